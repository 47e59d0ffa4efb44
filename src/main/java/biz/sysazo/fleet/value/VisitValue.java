/*
 * Holds one visit destination, filled by Gson through the SerializedName keys, copied from a
 * domain Visit, or rebuilt from a Parcel. It converts back out to a database row, a Visit, a route
 * request, a map RouteSpot, a parking popup and a parcel. Coordinates are ints, and a latitude and
 * longitude that are both 0 mean "no location". Where a parking location exists it is preferred
 * over the visit location for routing, centering and popups. The along-side and toll flags are
 * digit strings that the getters normalise with defaults, and equality depends only on the visit
 * id.
 */
package biz.sysazo.fleet.value;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.visit3.AddressAccuracy;
import app.visit3.AddressCode;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;

import com.google.gson.annotations.SerializedName;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.route.NTCarRoadCategory;
import com.sysazo.components.routesearch.route.NTRouteSpotLocation;
import com.sysazo.components.routesearch.route.RouteSpotRequest;

import geo.GeoCoordinate;
import app.mapcommon.MapFeatureHost;
import route2.SpotItem;
import app.traffic.model.MapTypes;
import route.marker.GuidanceMarkerType;
import app.route.model.RouteSpot;
import app.route.model.VisitRouteSpot;
import domain.toll.TollType;
import app.util2.ParcelUtils;
import app.visit2.Customer;
import app.visit2.Visit;

import java.util.List;

/**
 * 訪問先情報
 */
public class VisitValue extends AbsSpotDetailValue {

    /**
     * Rebuilds instances through the private Parcel constructor, whose read order must match
     * writeToParcel exactly.
     */
    public static final Parcelable.Creator<VisitValue> CREATOR = new Parcelable.Creator<VisitValue>() {
        @Override
        public VisitValue createFromParcel(Parcel parcel) {
            return new VisitValue(parcel);
        }

        @Override
        public VisitValue[] newArray(int size) {
            return new VisitValue[size];
        }
    };

    @SerializedName("visitId")
    long mVisitId;
    @SerializedName("visitCode")
    String mVisitCode;
    @SerializedName("visitName")
    String mVisitName;
    @SerializedName("visitNameKana")
    String mVisitNameKana;
    @SerializedName("address")
    String mAddress;
    @SerializedName("zipCode")
    String mZipCode;
    @SerializedName("tel")
    String mPhoneNumber;
    /**
     * Visit coordinates are ints; when both are 0, hasVisitGeoLocation treats the visit as having
     * no location.
     */
    @SerializedName("lat")
    int mLatitude;
    @SerializedName("lon")
    int mLongitude;
    @SerializedName("visitAddressCode")
    String mVisitAddressCode;
    @SerializedName("visitAccuracy")
    String mVisitAccuracy;
    @SerializedName("specialInstruction")
    String mSpecialInstruction;
    @SerializedName("parkingName")
    String mParkingName;
    @SerializedName("parkingNameKana")
    String mParkingNameKana;
    /**
     * These stay 0 when the source Visit's parking coordinate is invalid, and
     * hasParkingGeoLocation reads that as "no parking spot".
     */
    @SerializedName("parkingLat")
    int mParkingLatitude;
    @SerializedName("parkingLon")
    int mParkingLongitude;
    @SerializedName("parkingAccuracy")
    String mParkingAccuracy;
    /**
     * Holds "1" or "0" and is read through getDefaultAlongSideFlg, which replaces empty or
     * non-digit values with "0".
     */
    @SerializedName("dispSideFlg")
    String mDefaultAlongSideFlgString;
    /**
     * Holds "2" for toll and "1" otherwise, and is read through getTollRoadType, which falls back
     * to "1".
     */
    @SerializedName("tollroadType")
    String mTollRoadType;
    @SerializedName("visitUpdateDatetime")
    long mUpdateDateTime;
    @SerializedName("definitiveFlg")
    String mDefinitiveFlg;
    @SerializedName("judgeDistance")
    String mJudgeDistance;
    @SerializedName("judgeStoptime")
    String mJudgeStoptime;
    // "1"/"0" once set explicitly; empty means the default along-side flag applies
    private String mSelectedFlg = "";
    @SerializedName("customer")
    CustomerValue mCustomerValue;
    @SerializedName("fileList")
    List<FileUploadValue> mFileUploadList;

    /**
     * Leaves every field at its Java default and mSelectedFlg empty, so the getters' null-to-""
     * fallbacks apply until fields are assigned.
     */
    VisitValue() {
    }

    /**
     * Copies a Visit but never sets the accuracy, definitive, judge or file-list fields, so they
     * stay null; the customer is wrapped only when the Visit has one.
     */
    public VisitValue(Visit visit) {
        this.mVisitId = visit.getVisitId();
        this.mVisitCode = visit.getVisitCode();
        this.mVisitName = visit.getVisitName();
        this.mVisitNameKana = visit.getVisitNameKana();
        this.mAddress = visit.getAddress();
        this.mZipCode = visit.getZipCode();
        this.mPhoneNumber = visit.getTel();
        this.mLatitude = visit.getCoordinate().getLatitude();
        this.mLongitude = visit.getCoordinate().getLongitude();
        this.mVisitAddressCode = visit.getVisitAddressCode();
        this.mSpecialInstruction = visit.getSpecialInstruction();
        this.mParkingName = visit.getParkingName();
        this.mParkingNameKana = visit.getParkingNameKana();
        GeoCoordinate parkingCoordinate = visit.getParkingCoordinate();
        // An invalid parking coordinate leaves both parking fields at 0 rather than copying
        // whatever the coordinate holds.
        if (parkingCoordinate.isValid()) {
            this.mParkingLatitude = parkingCoordinate.getLatitude();
            this.mParkingLongitude = parkingCoordinate.getLongitude();
        }
        this.mDefaultAlongSideFlgString = visit.isConsidersAlongSide() ? "1" : "0";
        TollType type = visit.getTollRoadType();
        // TOLL becomes "2" and every other TollType becomes "1", which toSpotValue and toMapItem
        // later read back as FREE.
        switch (type) {
            case TOLL:
                this.mTollRoadType = "2";
                break;
            default:
                this.mTollRoadType = "1";
                break;
        }
        this.mUpdateDateTime = visit.getVisitUpdateDatetime();
        this.mCustomerValue = visit.getCustomer() != null ? new CustomerValue(visit.getCustomer()) : null;
    }

    /**
     * Reads fields in the same order writeToParcel writes them; the customer and file list use
     * keyed helpers whose keys must match the ones used when writing.
     */
    private VisitValue(Parcel parcel) {
        this.mVisitId = parcel.readLong();
        this.mVisitCode = parcel.readString();
        this.mVisitName = parcel.readString();
        this.mVisitNameKana = parcel.readString();
        this.mAddress = parcel.readString();
        this.mZipCode = parcel.readString();
        this.mPhoneNumber = parcel.readString();
        this.mLatitude = parcel.readInt();
        this.mLongitude = parcel.readInt();
        this.mVisitAddressCode = parcel.readString();
        this.mVisitAccuracy = parcel.readString();
        this.mSpecialInstruction = parcel.readString();
        this.mParkingName = parcel.readString();
        this.mParkingNameKana = parcel.readString();
        this.mParkingLatitude = parcel.readInt();
        this.mParkingLongitude = parcel.readInt();
        this.mParkingAccuracy = parcel.readString();
        this.mDefaultAlongSideFlgString = parcel.readString();
        this.mTollRoadType = parcel.readString();
        this.mUpdateDateTime = parcel.readLong();
        this.mDefinitiveFlg = parcel.readString();
        this.mJudgeDistance = parcel.readString();
        this.mJudgeStoptime = parcel.readString();
        this.mSelectedFlg = parcel.readString();
        this.mCustomerValue = (CustomerValue) ParcelUtils.readParcelableIfKey(parcel, "customerValue", CustomerValue.class.getClassLoader());
        this.mFileUploadList = ParcelUtils.readTypedListIfKey(parcel, "fileUploadList", FileUploadValue.CREATOR);
    }

    /**
     * Column names here are the row layout. The flag columns go through the normalising getters,
     * so they always hold digit strings, and the customer id column is added only when a customer
     * is present.
     */
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_vid", this.mVisitId);
        contentValues.put("_vcode", this.mVisitCode);
        contentValues.put("_vname", this.mVisitName);
        contentValues.put("_vnamekana", this.mVisitNameKana);
        contentValues.put("_vaddr", this.mAddress);
        contentValues.put("_vzip", this.mZipCode);
        contentValues.put("_vtel", this.mPhoneNumber);
        contentValues.put("_vlat", this.mLatitude);
        contentValues.put("_vlon", this.mLongitude);
        contentValues.put("_vaddresscode", this.mVisitAddressCode);
        contentValues.put("_vaccuracy", this.mVisitAccuracy);
        contentValues.put("_vspecial", this.mSpecialInstruction);
        contentValues.put("_vpname", this.mParkingName);
        contentValues.put("_vpnamekana", this.mParkingNameKana);
        contentValues.put("_vplat", Integer.valueOf(this.mParkingLatitude));
        contentValues.put("_vplon", Integer.valueOf(this.mParkingLongitude));
        contentValues.put("_vpaccuracy", this.mParkingAccuracy);
        contentValues.put("_vdsflg", getDefaultAlongSideFlg());
        contentValues.put("_vtrflg", getTollRoadType());
        contentValues.put("_vuptime", this.mUpdateDateTime);
        contentValues.put("_vdefinitiveflg", this.mDefinitiveFlg);
        contentValues.put("_vjudgedistance", this.mJudgeDistance);
        contentValues.put("_vjudgestoptime", this.mJudgeStoptime);
        CustomerValue customerValue = this.mCustomerValue;
        if (customerValue != null) {
            contentValues.put("_vcustomerid", Long.valueOf(customerValue.getCustomerId()));
        }
        return contentValues;
    }

    public String getAddress() {
        String str = this.mAddress;
        return str == null ? "" : str;
    }

    public String getVisitAddressCode() {
        String str = this.mVisitAddressCode;
        return str == null ? "" : str;
    }

    /**
     * Passes the stored string through only when it is non-empty and all digits, and returns "0"
     * otherwise. For example, null gives "0", "1" gives "1" and "x" gives "0"; a digit string such
     * as "5" is returned unchanged.
     */
    String getDefaultAlongSideFlg() {
        String str = this.mDefaultAlongSideFlgString;
        return (TextUtils.isEmpty(str) || !TextUtils.isDigitsOnly(this.mDefaultAlongSideFlgString)) ? "0" : str;
    }

    public CustomerValue getCustomer() {
        return this.mCustomerValue;
    }

    public String getDefinitiveFlg() {
        String str = this.mDefinitiveFlg;
        return str == null ? "" : str;
    }

    public List getFileUploadList() {
        return this.mFileUploadList;
    }

    public String getJudgeDistance() {
        return this.mJudgeDistance;
    }

    public String getJudgeStoptime() {
        return this.mJudgeStoptime;
    }

    /**
     * Returns an empty NTGeoLocation instead of one at 0,0 when the visit has no coordinates.
     */
    public NTGeoLocation getVisitGeoLocation() {
        if (hasVisitGeoLocation()) {
            return new NTGeoLocation(this.mLatitude, this.mLongitude);
        }
        return new NTGeoLocation();
    }

    public NTGeoLocation getParkingGeoLocation() {
        if (hasParkingGeoLocation()) {
            return new NTGeoLocation(this.mParkingLatitude, this.mParkingLongitude);
        }
        return new NTGeoLocation();
    }

    public String getParkingName() {
        String str = this.mParkingName;
        return str == null ? "" : str;
    }

    @Override
    public int getStatusCode() {
        return R.string.spot_detail_link_to_visit;
    }

    public String getParkingNameKana() {
        String str = this.mParkingNameKana;
        return str == null ? "" : str;
    }

    public String getPhoneNumber() {
        String str = this.mPhoneNumber;
        return str == null ? "" : str;
    }

    public String getSpecialInstruction() {
        String str = this.mSpecialInstruction;
        return str == null ? "" : str;
    }

    /**
     * Uses the same rule as getDefaultAlongSideFlg but falls back to "1". For example, "2" stays
     * "2", while "" or "a" gives "1".
     */
    String getTollRoadType() {
        String str = this.mTollRoadType;
        return (TextUtils.isEmpty(str) || !TextUtils.isDigitsOnly(this.mTollRoadType)) ? "1" : str;
    }

    public long getUpdateDateTime() {
        return this.mUpdateDateTime;
    }

    public String getVisitCodeText() {
        String str = this.mVisitCode;
        return str == null ? "" : str;
    }

    public long getVisitId() {
        return this.mVisitId;
    }

    /**
     * An id of 0 is treated as unset and shown as empty text; any other id is shown in decimal, so
     * 42 gives "42".
     */
    public String getVisitIdText() {
        long visitId = this.mVisitId;
        return visitId == 0 ? "" : String.valueOf(visitId);
    }

    public String getVisitNameText() {
        String str = this.mVisitName;
        return str == null ? "" : str;
    }

    public String getVisitNameKanaText() {
        String str = this.mVisitNameKana;
        return str == null ? "" : str;
    }

    /**
     * Prefers the kana reading, then the plain name, and returns "" when both are null or empty.
     */
    public String getDisplayNameKana() {
        if (!TextUtils.isEmpty(this.mVisitNameKana)) {
            return this.mVisitNameKana;
        }
        if (!TextUtils.isEmpty(this.mVisitName)) {
            return this.mVisitName;
        }
        return "";
    }

    /**
     * Adds a fixed leading character only when a zip code exists, so a null or empty zip gives ""
     * and never the bare prefix.
     */
    public String getZipCodeDisplay() {
        return TextUtils.isEmpty(this.mZipCode) ? "" : "\u3012" + this.mZipCode;
    }

    /**
     * Only a point with both values exactly 0 counts as missing; a point with one value at 0 still
     * counts as present.
     */
    public boolean hasVisitGeoLocation() {
        return this.mLatitude != 0 || this.mLongitude != 0;
    }

    public boolean hasParkingGeoLocation() {
        return this.mParkingLatitude != 0 || this.mParkingLongitude != 0;
    }

    public void setVisitName(String str) {
        this.mVisitName = str;
    }

    /**
     * Maps the normalised toll flag back to TollType: "1" gives FREE, "2" gives TOLL, and any
     * other digit string gives TollType.defaultType(). Zero coordinates are passed on as
     * GeoCoordinate.of(0, 0) without the has-location checks, and isSelected() supplies the
     * along-side choice.
     */
    public Visit toSpotValue() {
        GeoCoordinate coordinate = GeoCoordinate.of(this.mLatitude, this.mLongitude);
        GeoCoordinate parkingCoordinate = GeoCoordinate.of(this.mParkingLatitude, this.mParkingLongitude);
        Customer customer = this.mCustomerValue != null ? this.mCustomerValue.toCustomer() : null;
        TollType tollType;
        String tollRoadType = getTollRoadType();
        switch (tollRoadType) {
            case "1":
                tollType = TollType.FREE;
                break;
            case "2":
                tollType = TollType.TOLL;
                break;
            default:
                tollType = TollType.defaultType();
                break;
        }
        return new Visit(
                getVisitId(),
                getVisitCodeText(),
                getVisitNameText(),
                getVisitNameKanaText(),
                customer,
                getAddress(),
                this.mZipCode == null ? "" : this.mZipCode,
                getPhoneNumber(),
                coordinate,
                getVisitAddressCode(),
                getSpecialInstruction(),
                getParkingName(),
                getParkingNameKana(),
                parkingCoordinate,
                isSelected(),
                tollType,
                getUpdateDateTime()
        );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two instances are equal whenever their visit ids match, whatever the other fields hold;
     * hashCode follows the same rule so both can be used in hashed collections.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        return obj instanceof VisitValue ? this.mVisitId == ((VisitValue) obj).mVisitId : false;
    }

    /**
     * Folds the 64-bit id into 32 bits by XORing its high and low halves; for example, id 1 hashes
     * to 1.
     */
    @Override
    public int hashCode() {
        return (int) (this.mVisitId ^ (this.mVisitId >>> 32));
    }

    @Override
    public RouteSpotRequest getRoute() {
        // Without either location there is no destination, so no route request is built.
        if (!hasVisitGeoLocation() && !hasParkingGeoLocation()) {
            return null;
        }
        // The parking point becomes the route destination whenever it exists, and the visit point
        // is used only as a fallback.
        NTRouteSpotLocation nTRouteSpotLocation = hasParkingGeoLocation() ? new NTRouteSpotLocation(getParkingGeoLocation()) : new NTRouteSpotLocation(getVisitGeoLocation());
        // A toll flag of "2" requests the express road category; every other value requests
        // ORDINARY_UNWARRANTED.
        if ("2".equals(getTollRoadType())) {
            nTRouteSpotLocation.setRoadCategory(NTCarRoadCategory.EXPRESS);
        } else {
            nTRouteSpotLocation.setRoadCategory(NTCarRoadCategory.ORDINARY_UNWARRANTED);
        }
        RouteSpotRequest routeSpotRequest = new RouteSpotRequest(nTRouteSpotLocation);
        routeSpotRequest.setGoalCode(getName());
        // The address code becomes the label only when routing to the visit point itself and
        // AddressCode judges that code accurate to at least level B.
        if (!hasParkingGeoLocation() && AddressCode.isAccurateEnough(getVisitAddressCode(), AddressAccuracy.B)) {
            routeSpotRequest.setLabel(getVisitAddressCode());
        }
        routeSpotRequest.setStrength(getPriorityLevel());
        // The enabled state and via name are set only in market type one. There, a
        // dummy-definitive flag or a visit code containing "dummy" disables the spot. Otherwise
        // getRoute leaves the request's enabled state as RouteSpotRequest sets it.
        if (AppDataStore.getInstance().isMarketTypeOne()) {
            if (DefinitiveStatus.isDummyDefinitive(this.mDefinitiveFlg) || getVisitCodeText().contains("dummy")) {
                routeSpotRequest.setEnabled(false);
            } else {
                routeSpotRequest.setEnabled(true);
                routeSpotRequest.setViaName(getVisitNameText());
            }
        }
        return routeSpotRequest;
    }

    @Override
    public int getSectionIndex() {
        return R.string.spot_detail_link_to_parking;
    }

    /**
     * Centers on the parking point and returns an empty location when there is no parking point,
     * even if a visit location exists.
     */
    @Override
    public NTGeoLocation getCenterLocation() {
        return getParkingGeoLocation();
    }

    /**
     * The popup marks the parking spot only, so null comes back when there is none; it is anchored
     * at the bottom and typed as a spot pair.
     */
    @Override
    public SpotItem createNamePopup(MapFeatureHost mapFeatureHost) {
        if (!hasParkingGeoLocation()) {
            return null;
        }
        SpotItem spotItem = new SpotItem(mapFeatureHost, R.drawable.annotation_popup_linkto_icon_parking, getParkingGeoLocation());
        spotItem.setStyle(MapTypes.Anchor.BOTTOM);
        spotItem.setMarkerType(GuidanceMarkerType.SPOT_PAIR);
        return spotItem;
    }

    @Override
    public String getDescription() {
        return getParkingName();
    }

    @Override
    public String getTypeName() {
        return getAddress();
    }

    @Override
    public NTGeoLocation getLocation() {
        return getVisitGeoLocation();
    }

    @Override
    public String getName() {
        return getVisitNameText();
    }

    /**
     * The generic kana slot of the spot detail carries the phone number, not a kana reading.
     */
    @Override
    public String getKana() {
        return getPhoneNumber();
    }

    /**
     * The generic image-name slot carries the zip code, with null turned into "".
     */
    @Override
    public String getImageName() {
        String str = this.mZipCode;
        return str == null ? "" : str;
    }

    /**
     * Only visits that have a parking point can be selected.
     */
    @Override
    public boolean isSelectable() {
        return hasParkingGeoLocation();
    }

    @Override
    public boolean hasLocation() {
        return hasVisitGeoLocation();
    }

    /**
     * An explicit choice in mSelectedFlg wins. When it is empty, the normalised default along-side
     * flag decides. For example, an unset flag with dispSideFlg "1" gives true, while
     * setSelected(false) gives false whatever the default is.
     */
    @Override
    public boolean isSelected() {
        if (TextUtils.equals("1", this.mSelectedFlg.isEmpty() ? getDefaultAlongSideFlg() : this.mSelectedFlg)) {
            return true;
        }
        return false;
    }

    /**
     * Mirrors the Parcel constructor's read order. Most strings pass through null-to-"" getters,
     * so a round trip turns null into "", but the address code, definitive flag and judge fields
     * are written raw. The two flags are written in normalised form.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.mVisitId);
        parcel.writeString(getVisitCodeText());
        parcel.writeString(getVisitNameText());
        parcel.writeString(getVisitNameKanaText());
        parcel.writeString(getAddress());
        String str = this.mZipCode;
        parcel.writeString(str == null ? "" : str);
        parcel.writeString(getPhoneNumber());
        parcel.writeInt(this.mLatitude);
        parcel.writeInt(this.mLongitude);
        parcel.writeString(this.mVisitAddressCode);
        str = this.mVisitAccuracy;
        parcel.writeString(str == null ? "" : str);
        parcel.writeString(getSpecialInstruction());
        parcel.writeString(getParkingName());
        parcel.writeString(getParkingNameKana());
        parcel.writeInt(this.mParkingLatitude);
        parcel.writeInt(this.mParkingLongitude);
        str = this.mParkingAccuracy;
        parcel.writeString(str == null ? "" : str);
        parcel.writeString(getDefaultAlongSideFlg());
        parcel.writeString(getTollRoadType());
        parcel.writeLong(this.mUpdateDateTime);
        parcel.writeString(this.mDefinitiveFlg);
        parcel.writeString(this.mJudgeDistance);
        parcel.writeString(this.mJudgeStoptime);
        parcel.writeString(this.mSelectedFlg);
        ParcelUtils.writeParcelableWithKey(parcel, "customerValue", this.mCustomerValue, 0);
        ParcelUtils.writeTypedListWithKey(parcel, "fileUploadList", this.mFileUploadList);
    }

    /**
     * Stores an explicit choice, which from then on overrides the default along-side flag in
     * isSelected.
     */
    @Override
    public void setSelected(boolean z) {
        this.mSelectedFlg = z ? "1" : "0";
    }

    /**
     * Only "2" maps to TOLL and every other value maps to FREE, unlike toSpotValue, which sends
     * unknown digit strings to the default type. Zero coordinates are passed on as they are.
     */
    @Override
    public RouteSpot toMapItem() {
        TollType tollType;
        if ("2".equals(getTollRoadType())) {
            tollType = TollType.TOLL;
        } else {
            tollType = TollType.FREE;
        }
        return VisitRouteSpot.create(
                getName(),
                isSelected(),
                getVisitId(),
                GeoCoordinate.of(this.mLatitude, this.mLongitude),
                GeoCoordinate.of(this.mParkingLatitude, this.mParkingLongitude),
                tollType,
                getVisitAddressCode(),
                AppDataStore.getInstance().isMarketTypeOne(),
                DefinitiveStatus.isDummyDefinitive(this.mDefinitiveFlg)
        );
    }

    /**
     * Codes for the definitive flag; isDummyDefinitive compares by equals on the constant's code,
     * so a null or unknown flag gives false.
     */
    public enum DefinitiveStatus {
        PROVISIONAL("0"),
        DEFINITIVE("1"),
        DUMMY_DEFINITIVE("2");
        private String code;

        DefinitiveStatus(String str) {
            this.code = str;
        }

        public static boolean isDummyDefinitive(String str) {
            return DUMMY_DEFINITIVE.code.equals(str);
        }
    }
}
