/*
 * Holds one spot, built from a Poi model or a Parcel. It turns back into a Poi, a map item, a
 * popup item and a route request. Parking status is kept as a text code in mNote ("0" available,
 * "1" crowded, "2" full, "3" closed, "7" unknown), which is read back for the icon choice and in
 * toSpotModel. Several base-class accessors are served by other fields, so getPhoneText and
 * getSummary carry the provider and spot ids that toMapItem, getRoute and writeToParcel rely on.
 * The selection flag is the only field changed after construction.
 */
package biz.sysazo.fleet.value;

import android.os.Parcel;
import android.os.Parcelable;

import biz.sysazo.fleet.R;
import geo.GeoCoordinate;
import com.google.gson.annotations.SerializedName;
import app.traffic.model.MapTypes;
import app.mapcommon.MapFeatureHost;
import route2.SpotItem;
import app.poi.ParkingStatus;
import app.poi.Poi;
import app.poi.SpotCategory;
import app.poi.SpotType;
import app.route.model.PoiRouteSpot;
import app.route.model.RouteSpot;
import app.util2.ParcelUtils;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.route.NTCarRoadCategory;
import com.sysazo.components.routesearch.route.NTRouteSpotLocation;
import com.sysazo.components.routesearch.route.RouteSpotRequest;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Spotの情報を保持するValueオブジェクト
 */
public class SpotItemValue extends AbsSpotDetailValue {
    /**
     * Starts false and is not copied from a Poi. Only setSelected and the Parcel constructor
     * change it.
     */
    private boolean selected = false;
    @SerializedName(value = "name")
    private String mName;
    @SerializedName(value = "nameKana")
    private String mNameKana;
    @SerializedName(value = "address")
    private String mAddress;
    @SerializedName(value = "addressCode")
    private String mAddressCode;
    @SerializedName(value = "zipCode")
    private String mZipCode;
    @SerializedName(value = "tel")
    private String mPhoneNumber;
    @SerializedName(value = "category")
    private CategoryValue mCategory;
    @SerializedName(value = "provId")
    private String mProvId;
    @SerializedName(value = "spotId")
    private String mSpotId;
    @SerializedName(value = "lat")
    private int mLatitude;
    @SerializedName(value = "lon")
    private int mLongitude;
    /**
     * Has no JSON name here. It is filled from the Poi's toll-road type and read as "1" when null.
     * A value of "2" makes getRoute mark the road as express.
     */
    private String kind;
    @SerializedName(value = "distance")
    private int mDistance;
    /**
     * Parking status code set by the Poi constructor. It stays null when the Poi has no parking
     * status.
     */
    @SerializedName(value = "note")
    private String mNote;
    @SerializedName(value = "gsDetail")
    private SpotGsDetail mGsDetail;
    @SerializedName(value = "parkingDetail")
    private SpotParkingDetail mParkingDetail;
    /**
     * The Poi constructor leaves this null, and getSpotTagModels treats null as no tags.
     */
    @SerializedName(value = "spotTagList")
    private List<SpotTagValue> mSpotTagList;

    public String getNameKana() {
        return mNameKana == null ? "" : mNameKana;
    }

    public CategoryValue getCategory() {
        return mCategory;
    }

    public String getAddress() {
        return mAddress == null ? "" : mAddress;
    }

    public String getAddressCode() {
        return mAddressCode == null ? "" : mAddressCode;
    }

    public String getNote2() {
        return mNote == null ? "" : mNote;
    }

    public int getDistance() {
        return mDistance;
    }

    public SpotGsDetail getGsDetail() {
        return mGsDetail;
    }

    public SpotParkingDetail getParkingDetail() {
        return mParkingDetail;
    }

    public String getPhoneNumber() {
        return mPhoneNumber == null ? "" : mPhoneNumber;
    }

    /**
     * Null reads as "1", so only an explicit "2" turns on the express road category in getRoute.
     */
    public String getKind() {
        return kind == null ? "1" : kind;
    }

    public String getName2() {
        return mName == null ? "" : mName;
    }

    public String getZipCode() {
        return mZipCode == null ? "" : mZipCode;
    }

    /**
     * poi and its coordinate must not be null. The nested category, GS and parking details are
     * copied only when present, and the tag list is left null.
     */
    public SpotItemValue(Poi poi) {
        this.mName = poi.getName();
        this.mNameKana = poi.getNameKana();
        this.mAddress = poi.getAddress();
        this.mAddressCode = poi.getAddressCode();
        this.mZipCode = poi.getZipCode();
        this.mPhoneNumber = poi.getTel();
        if (poi.getCategory() != null) {
            this.mCategory = new CategoryValue(poi.getCategory());
        } else {
            this.mCategory = null;
        }
        this.mProvId = poi.getProviderId();
        this.mSpotId = poi.getSpotId();
        this.mLatitude = poi.getCoordinate().getLatitude();
        this.mLongitude = poi.getCoordinate().getLongitude();
        this.kind = poi.getTollroadType();
        this.mDistance = poi.getDistance();

        // Encodes the status as a text code. toSpotModel and getAnnotationIconResId decode "0" to
        // "3" directly, and send "7", like any other code, to their unknown branch.
        if (poi.getParkingStatus() != null) {
            switch (poi.getParkingStatus()) {
                case AVAILABLE:
                    this.mNote = "0";
                    break;
                case CROWDED:
                    this.mNote = "1";
                    break;
                case FULL:
                    this.mNote = "2";
                    break;
                case CLOSED:
                    this.mNote = "3";
                    break;
                case UNKNOWN:
                    this.mNote = "7";
                    break;
                default:
                    break;
            }
        }

        if (poi.getGsDetail() != null) {
            this.mGsDetail = new SpotGsDetail(poi.getGsDetail());
        } else {
            this.mGsDetail = null;
        }

        if (poi.getParkingDetail() != null) {
            this.mParkingDetail = new SpotParkingDetail(poi.getParkingDetail());
        } else {
            this.mParkingDetail = null;
        }
    }

    /**
     * Reads in writeToParcel's order. Each ParcelUtils key must equal the key used at the same
     * position on the writing side. The selected flag comes back from "true"/"false" text.
     */
    public SpotItemValue(Parcel in) {
        this.mName = in.readString();
        this.mNameKana = in.readString();
        this.mAddress = in.readString();
        this.mAddressCode = in.readString();
        this.mZipCode = in.readString();
        this.mPhoneNumber = in.readString();
        this.mCategory = (CategoryValue) ParcelUtils.readParcelableIfKey(in, "categoryValue", CategoryValue.class.getClassLoader());
        this.mProvId = in.readString();
        this.mSpotId = in.readString();
        this.mLatitude = in.readInt();
        this.mLongitude = in.readInt();
        this.kind = in.readString();
        this.mDistance = in.readInt();
        this.mNote = in.readString();
        this.mGsDetail = (SpotGsDetail) ParcelUtils.readParcelableIfKey(in, "gsDetailValue", SpotGsDetail.class.getClassLoader());
        this.mParkingDetail = (SpotParkingDetail) ParcelUtils.readParcelableIfKey(in, "parkingDetailValue", SpotParkingDetail.class.getClassLoader());
        this.selected = Boolean.parseBoolean(in.readString());
        this.mSpotTagList = ParcelUtils.readTypedListIfKey(in, "parkingDetailValue", SpotTagValue.CREATOR);
    }

    /**
     * Like getPhoneText, getSummary, getKana and getImageName below, this base-class accessor
     * returns another field. Here it returns the address; the others return provider id, spot id,
     * phone number and zip code.
     */
    @Override
    public String getTypeName() {
        return getAddress();
    }

    @Override
    public String getPhoneText() {
        return mProvId == null ? "" : mProvId;
    }

    @Override
    public String getSummary() {
        return mSpotId == null ? "" : mSpotId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes through the getters, so null strings come back as "" and a null kind comes back as
     * "1". The provider and spot id slots are filled by getPhoneText and getSummary.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getName2());
        dest.writeString(getNameKana());
        dest.writeString(getAddress());
        dest.writeString(getAddressCode());
        dest.writeString(getZipCode());
        dest.writeString(getPhoneNumber());
        ParcelUtils.writeParcelableWithKey(dest, "categoryValue", mCategory, 0);
        dest.writeString(getPhoneText());
        dest.writeString(getSummary());
        dest.writeInt(mLatitude);
        dest.writeInt(mLongitude);
        dest.writeString(getKind());
        dest.writeInt(getDistance());
        dest.writeString(getNote2());
        ParcelUtils.writeParcelableWithKey(dest, "gsDetailValue", mGsDetail, 0);
        ParcelUtils.writeParcelableWithKey(dest, "parkingDetailValue", mParkingDetail, 0);
        dest.writeString(String.valueOf(selected));
        ParcelUtils.writeTypedListWithKey(dest, "parkingDetailValue", mSpotTagList);
    }

    @Override
    public NTGeoLocation getLocation() {
        return new NTGeoLocation(mLatitude, mLongitude);
    }

    @Override
    public String getName() {
        return getName2();
    }

    @Override
    public String getKana() {
        return getPhoneNumber();
    }

    @Override
    public String getImageName() {
        return getZipCode();
    }

    /**
     * Treats (0, 0) as no location, and createLinkPopup and getRoute then return null. A spot with
     * only one coordinate at 0 still counts as having a location.
     */
    @Override
    public boolean hasLocation() {
        return !(mLatitude == 0 && mLongitude == 0);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public static final Parcelable.Creator<SpotItemValue> CREATOR = new Parcelable.Creator<SpotItemValue>() {
        public SpotItemValue createFromParcel(Parcel in) {
            return new SpotItemValue(in);
        }

        public SpotItemValue[] newArray(int size) {
            return new SpotItemValue[size];
        }
    };

    /**
     * Does not check hasLocation. The spot id and provider id reach the map item through
     * getSummary and getPhoneText.
     */
    @Override
    public RouteSpot toMapItem() {
        return new PoiRouteSpot(
                GeoCoordinate.of(mLatitude, mLongitude),
                getName(), isSelected(), getSummary(), getPhoneText());
    }

    /**
     * A missing or non-parking category gives the visit icon. For parking, the note picks the
     * icon: "2" gives the full icon, while "7", "" or any unmatched code gives the unknown icon.
     */
    private int getAnnotationIconResId() {
        int annotationIconResId;
        if (getCategory() == null || !CategoryValue.CategoryType.PARKING.getCode().equals(getCategory().getType())) {
            annotationIconResId = R.drawable.annotation_popup_linkto_icon_visit;
        } else {
            final String note = getNote2();
            switch (note) {
                case "0": // 空あり
                    annotationIconResId = R.drawable.annotation_map_parking_available_img;
                    break;
                case "1": // 空少
                    annotationIconResId = R.drawable.annotation_map_parking_crowded_img;
                    break;
                case "2": // 満車
                    annotationIconResId = R.drawable.annotation_map_parking_full_img;
                    break;
                case "3": // 閉鎖
                    annotationIconResId = R.drawable.annotation_map_parking_closed_img;
                    break;
                default: // その他
                    annotationIconResId = R.drawable.annotation_map_parking_unknown_img;
                    break;
            }
        }
        return annotationIconResId;
    }

    /**
     * Converts each tag with toData. A null or empty list gives an empty immutable list.
     */
    private List getSpotTagModels() {
        if (mSpotTagList != null && !mSpotTagList.isEmpty()) {
            return mSpotTagList.stream()
                    .map(SpotTagValue::toData)
                    .collect(Collectors.toList());
        }
        return Collections.emptyList();
    }

    @Override
    public SpotItem createLinkPopup(MapFeatureHost host) {
        if (!hasLocation()) {
            return null;
        }
        // Anchors the item at its bottom edge at the spot's location, using the icon from
        // getAnnotationIconResId.
        final SpotItem item = new SpotItem(host, getAnnotationIconResId(), getLocation());
        item.setStyle(MapTypes.Anchor.BOTTOM);
        return item;
    }

    /**
     * The request takes the name as goal code, the spot id as start code, the provider id as start
     * name and getPriorityLevel as strength. The express road category is set only when kind is
     * "2".
     */
    @Override
    public RouteSpotRequest getRoute() {
        if (!hasLocation()) {
            return null;
        }
        final NTRouteSpotLocation routeLocation = new NTRouteSpotLocation(getLocation());
        if (getKind().equals("2")) {
            routeLocation.setRoadCategory(NTCarRoadCategory.EXPRESS);
        }
        final RouteSpotRequest request = new RouteSpotRequest(routeLocation);
        request.setGoalCode(getName());
        request.setStartCode(mSpotId);
        request.setStartName(mProvId);
        request.setStrength(getPriorityLevel());
        return request;
    }

    /**
     * getCategory() must not be null here, since it is dereferenced at once. Parking status is
     * decoded only for a parking category and stays null otherwise. For example, note "1" gives
     * CROWDED, while "7" or "" gives UNKNOWN.
     */
    public Poi toSpotModel() {
        final SpotCategory category = getCategory().toCategory();
        ParkingStatus parkingStatus = null;
        if (category.getType() == SpotType.PARKING) {
            final String note = getNote2();
            switch (note) {
                case "0": // 空あり
                    parkingStatus = ParkingStatus.AVAILABLE;
                    break;
                case "1": // 空少
                    parkingStatus = ParkingStatus.CROWDED;

                    break;
                case "2": // 満車
                    parkingStatus = ParkingStatus.FULL;
                    break;
                case "3": // 閉鎖
                    parkingStatus = ParkingStatus.CLOSED;
                    break;
                default: // その他
                    parkingStatus = ParkingStatus.UNKNOWN;
                    break;
            }
        }

        // Arguments follow the Poi constructor's order. Strings pass through the null-to-""
        // getters, and the GS and parking details are converted only when present.
        return new Poi(
                getName2(),
                getNameKana(),
                getAddress(),
                getAddressCode(),
                getZipCode(),
                getPhoneNumber(),
                category,
                getPhoneText(),
                getSummary(),
                GeoCoordinate.of(mLatitude, mLongitude),
                getKind(),
                getDistance(),
                parkingStatus,
                mGsDetail != null ? mGsDetail.toGsInfo() : null,
                mParkingDetail != null ? mParkingDetail.toSource() : null,
                getSpotTagModels()
        );
    }
}
