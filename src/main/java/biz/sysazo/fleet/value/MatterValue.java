/*
 * Holds one matter record and moves it between four forms: Gson-annotated fields, an Android
 * Parcel, a ContentValues row, and a database row read back through the nested MatterCursor. Many
 * spot-detail and map methods from the base class delegate to the attached VisitValue and fall
 * back to an empty string, null, false or -1 when no visit is attached. Others are served from the
 * route fields set by initialize, such as trafficInfo, expertRouteInfo or routeSetId. initialize
 * validates and stores the delivery date and order that toContentValues writes, and stamps this
 * matter's id on child items. MatterCursor rebuilds the matter, its visit and its customer from
 * one row, and takes timezone and file lists from a map and two side cursors that it also closes,
 * rewinds and observes.
 */
package biz.sysazo.fleet.value;

import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTGeoLocation;

import app.cursor.ValueCursor;
import com.google.gson.annotations.SerializedName;
import app.mapcommon.MapFeatureHost;
import route2.SpotItem;
import app.route.model.RouteSpot;
import app.route.model.MatterRouteSpot;
import app.route.model.VisitRouteSpot;
import app.util2.DateFormatUtils;
import app.util2.ParcelUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MatterValue extends AbsSpotDetailValue implements Serializable {

    /**
     * The schedule day as an eight-digit yyyyMMdd integer parsed in initialize;
     * getDeliveryDateString returns it as plain decimal text, so an unset value gives "0".
     */
    private int deliveryDate;

    /**
     * Position in the delivery schedule; initialize rejects values below 1, while MatterCursor
     * reads the column with a default of 0.
     */
    private int deliveryOrder;

    @SerializedName("matterId")
    private long mMatterId;

    @SerializedName("matterCode")
    private String mMatterCode;

    @SerializedName("matterName")
    private String mMatterName;

    @SerializedName("matterContent")
    private String mMatterContent;

    @SerializedName("workingTime")
    private String mWorkingTime;

    @SerializedName("matterAssignDate")
    private String mMatterAssignDate;

    @SerializedName("matterPreferDate")
    private String mMatterPreferDate;

    @SerializedName("matterPreferTime")
    private String mMatterPreferTime;

    @SerializedName("matterPreferDateType")
    private String mMatterPreferDateType;

    @SerializedName("matterPreferTimezoneList")
    private List<MatterPreferTimezoneValue> mMatterPreferTimezoneList;

    @SerializedName("registerDatetime")
    private String mRegisterDatetime;

    @SerializedName("estimateArrivalDateTime")
    private String mEstimateArrivalDateTime;

    /**
     * Status id; it can be replaced through setTelvaNiaId and is stored in the _sid column.
     */
    @SerializedName("telvaNiaId")
    private int mTelvaNiaId;

    @SerializedName("matterOrder")
    private int mMatterOrder;

    @SerializedName("carTypeCode")
    private String mCarTypeCode;

    /**
     * Text flag parsed by isVisible; only "true", in any letter case, counts as true.
     */
    private String trafficInfo;

    /**
     * Text flag parsed by isEditable with the same rule as trafficInfo.
     */
    private String smartIcInfo;

    /**
     * Decimal text that getSortOrder turns into an int.
     */
    private String expertRouteInfo;

    /**
     * Returned unchanged by getNote.
     */
    private String searchPriority;

    @SerializedName("visit")
    private VisitValue mVisitValue;

    /**
     * Returned unchanged by getRank.
     */
    private String routeSetId;

    /**
     * Raw list of strings: comma-joined in toContentValues, split back in MatterCursor, and
     * carried in parcels with writeStringList.
     */
    private List routeLineInfoList;

    @SerializedName("fileList")
    private List<FileUploadValue> mFileUploadList;

    @SerializedName("mergeMatterId")
    private long mMergeMatterId;

    /**
     * Travels in parcels, but toContentValues does not store it and MatterCursor does not read it,
     * so a database round trip leaves it 0.
     */
    private int additionalFlag;

    /**
     * Used by MatterCursor.peek, which then fills every field directly from the current row.
     */
    private MatterValue() {
        super();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a change to one must be
     * mirrored in the other or every later field is read from shifted data. Because writeToParcel
     * writes most strings through getters, fields such as mMatterName come back as "" rather than
     * null, while trafficInfo and routeSetId keep a null.
     */
    public MatterValue(final Parcel source) {
        deliveryDate = source.readInt();
        deliveryOrder = source.readInt();
        mMatterId = source.readLong();
        mMatterCode = source.readString();
        mMatterName = source.readString();
        mMatterContent = source.readString();
        mWorkingTime = source.readString();
        mMatterAssignDate = source.readString();
        mMatterPreferDate = source.readString();
        mMatterPreferTime = source.readString();
        mMatterPreferDateType = source.readString();
        // Keyed read paired with writeTypedListWithKey, which writeToParcel calls only when the
        // list is non-null.
        mMatterPreferTimezoneList = ParcelUtils.readTypedListIfKey(source, "matterPreferTimezoneValue", MatterPreferTimezoneValue.CREATOR);
        mRegisterDatetime = source.readString();
        mEstimateArrivalDateTime = source.readString();
        mTelvaNiaId = source.readInt();
        mMatterOrder = source.readInt();
        mCarTypeCode = source.readString();
        trafficInfo = source.readString();
        smartIcInfo = source.readString();
        expertRouteInfo = source.readString();
        searchPriority = source.readString();
        mVisitValue = (VisitValue) ParcelUtils.readParcelableIfKey(source, "visitValue", VisitValue.class.getClassLoader());
        mFileUploadList = ParcelUtils.readTypedListIfKey(source, "fileUploadList", FileUploadValue.CREATOR);
        mMergeMatterId = source.readLong();
        additionalFlag = source.readInt();
        routeSetId = source.readString();
        // readStringList fills an existing list, so a fresh one is created first.
        routeLineInfoList = new ArrayList();
        source.readStringList(routeLineInfoList);
    }

    /**
     * 到着予定日時があればそれを、なければ希望日付と希望時刻から日時を返す
     *
     * @return 到着予定日付時刻
     */
    @Override
    public Date getDate() {
        // An arrival estimate takes priority over the preferred date; TextUtils.isEmpty treats
        // both null and "" as absent.
        if (!TextUtils.isEmpty(mEstimateArrivalDateTime)) {
            return DateFormatUtils.parseDate(mEstimateArrivalDateTime, "yyyyMMdd HH:mm");
        } else if (!(TextUtils.isEmpty(mMatterPreferDate) || TextUtils.isEmpty(mMatterPreferTime))) {
            // Both preferred date and time must be non-empty; joining them with one space makes
            // the text match the same "yyyyMMdd HH:mm" pattern used for the arrival estimate.
            return DateFormatUtils.parseDate(mMatterPreferDate + " " + mMatterPreferTime, "yyyyMMdd HH:mm");
        } else {
            return null; //無
        }
    }

    public String getMatterIdString() {
        return String.valueOf(mMatterId);
    }

    public long getMatterId() {
        return mMatterId;
    }

    public String getMatterCode() {
        // These string getters turn a null field into "", and writeToParcel calls several of them,
        // so those fields never reach a parcel as null.
        return mMatterCode != null ? mMatterCode : "";
    }

    public String getMatterName() {
        return mMatterName != null ? mMatterName : "";
    }

    public String getMatterContent() {
        return mMatterContent != null ? mMatterContent : "";
    }

    public String getWorkingTime() {
        return mWorkingTime != null ? mWorkingTime : "";
    }

    public String getMatterAssignDate() {
        return mMatterAssignDate != null ? mMatterAssignDate : "";
    }

    public String getMatterPreferDate() {
        return mMatterPreferDate != null ? mMatterPreferDate : "";
    }

    public String getMatterPreferTime() {
        return mMatterPreferTime != null ? mMatterPreferTime : "";
    }

    public String getMatterPreferDateType() {
        return mMatterPreferDateType != null ? mMatterPreferDateType : "";
    }

    /**
     * Unlike the string getters, this may return null when no timezone list was loaded.
     */
    public List getMatterPreferTimezoneList() {
        return mMatterPreferTimezoneList;
    }

    public String getRegisterDatetime() {
        return mRegisterDatetime != null ? mRegisterDatetime : "";
    }

    public String getEstimateArrivalDateTime() {
        return mEstimateArrivalDateTime != null ? mEstimateArrivalDateTime : "";
    }

    public int getTelvaNiaId() {
        return mTelvaNiaId;
    }

    public String getTelvaNiaIdString() {
        return String.valueOf(mTelvaNiaId);
    }

    @Override
    public int getStatusCode() {
        // -1 marks that no visit is attached.
        return mVisitValue == null ? -1 : mVisitValue.getStatusCode();
    }

    @Override
    public String getSubtitle() {
        // The subtitle is the car type code.
        return mCarTypeCode != null ? mCarTypeCode : "";
    }

    public String getMergeMatterIdString() {
        return String.valueOf(mMergeMatterId);
    }

    @Override
    public String getName() {
        return mVisitValue == null ? "" : mVisitValue.getName();
    }

    @Override
    public String getKana() {
        return mVisitValue == null ? "" : mVisitValue.getKana();
    }

    @Override
    public String getTypeName() {
        return mVisitValue == null ? "" : mVisitValue.getTypeName();
    }

    @Override
    public String getDescription() {
        return mVisitValue == null ? "" : mVisitValue.getDescription();
    }

    @Override
    public String getNote() {
        return searchPriority;
    }

    @Override
    public String getImageName() {
        return mVisitValue == null ? "" : mVisitValue.getImageName();
    }

    @Override
    public boolean isVisible() {
        // Only "true", in any letter case, gives true, so values such as "1" or "yes" read as
        // false.
        return trafficInfo == null ? false : Boolean.parseBoolean(trafficInfo);
    }

    @Override
    public boolean isEditable() {
        return smartIcInfo == null ? false : Boolean.parseBoolean(smartIcInfo);
    }

    @Override
    public String getRank() {
        return routeSetId;
    }

    @Override
    public int getSortOrder() {
        // When non-null the text must be a decimal integer or Integer.valueOf throws
        // NumberFormatException; "12" gives 12 and null gives 0.
        return expertRouteInfo == null ? 0 : Integer.valueOf(expertRouteInfo);
    }

    @Override
    public boolean isSelected() {
        return mVisitValue == null ? false : mVisitValue.isSelected();
    }

    @Override
    public void setSelected(final boolean selected) {
        if (mVisitValue != null) {
            mVisitValue.setSelected(selected);
        }
    }

    public void setTelvaNiaId(final int statusId) {
        mTelvaNiaId = statusId;
    }

    public VisitValue getVisitValue() {
        return mVisitValue;
    }

    public List getFileUploadList() {
        return mFileUploadList;
    }

    @Override
    public RouteSpot toMapItem() {
        // A matter without a visit has no map item; otherwise the visit's item is cast to
        // VisitRouteSpot and wrapped with this matter id, so VisitValue.toMapItem must return that
        // type or a ClassCastException follows.
        if (mVisitValue == null) {
            return null;
        }
        return MatterRouteSpot.create(mMatterId, (VisitRouteSpot) mVisitValue.toMapItem());
    }

    @Override
    public SpotItem createNamePopup(final MapFeatureHost host) {
        return mVisitValue == null ? null : mVisitValue.createNamePopup(host);
    }

    @Override
    public SpotItem createLinkPopup(final MapFeatureHost host) {
        return mVisitValue == null ? null : mVisitValue.createLinkPopup(host);
    }

    @Override
    public NTGeoLocation getLocation() {
        return mVisitValue == null ? null : mVisitValue.getLocation();
    }

    @Override
    public boolean hasLocation() {
        return mVisitValue == null ? false : mVisitValue.hasLocation();
    }

    @Override
    public boolean isSelectable() {
        return mVisitValue == null ? false : mVisitValue.isSelectable();
    }

    @Override
    public int getSectionIndex() {
        return mVisitValue == null ? -1 : mVisitValue.getSectionIndex();
    }

    @Override
    public NTGeoLocation getCenterLocation() {
        return mVisitValue == null ? null : mVisitValue.getCenterLocation();
    }

    @Override
    public List getContents() {
        // Returns the held list itself, so changes by the caller change this matter; lists built
        // by MatterCursor from a non-empty column are fixed-size Arrays.asList lists.
        return routeLineInfoList;
    }

    @Override
    public com.sysazo.components.routesearch.route.RouteSpotRequest getRoute() {
        return mVisitValue == null ? null : mVisitValue.getRoute();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        // The write order must match the read order in the Parcel constructor field for field.
        parcel.writeInt(deliveryDate);
        parcel.writeInt(deliveryOrder);
        parcel.writeLong(mMatterId);
        parcel.writeString(getMatterCode());
        parcel.writeString(getMatterName());
        parcel.writeString(getMatterContent());
        parcel.writeString(getWorkingTime());
        parcel.writeString(getMatterAssignDate());
        parcel.writeString(getMatterPreferDate());
        parcel.writeString(getMatterPreferTime());
        parcel.writeString(getMatterPreferDateType());
        // Paired with the keyed read in the constructor; a null list writes nothing here.
        if (mMatterPreferTimezoneList != null) {
            ParcelUtils.writeTypedListWithKey(parcel, "matterPreferTimezoneValue", mMatterPreferTimezoneList);
        }
        parcel.writeString(getRegisterDatetime());
        parcel.writeString(getEstimateArrivalDateTime());
        parcel.writeInt(mTelvaNiaId);
        parcel.writeInt(mMatterOrder);
        // getSubtitle writes mCarTypeCode with null as "", whereas getNote below writes
        // searchPriority unchanged.
        parcel.writeString(getSubtitle());
        parcel.writeString(trafficInfo);
        parcel.writeString(smartIcInfo);
        parcel.writeString(expertRouteInfo);
        parcel.writeString(getNote());
        ParcelUtils.writeParcelableWithKey(parcel, "visitValue", mVisitValue, 0);
        ParcelUtils.writeTypedListWithKey(parcel, "fileUploadList", mFileUploadList);
        parcel.writeLong(mMergeMatterId);
        parcel.writeInt(additionalFlag);
        parcel.writeString(routeSetId);
        // Paired with readStringList at the end of the Parcel constructor.
        parcel.writeStringList(routeLineInfoList);
    }

    public static final Parcelable.Creator<MatterValue> CREATOR = new Parcelable.Creator<MatterValue>() {
        @Override
        public MatterValue createFromParcel(Parcel source) {
            return new MatterValue(source);
        }

        @Override
        public MatterValue[] newArray(int size) {
            return new MatterValue[size];
        }
    };

    public boolean isSameRegisterDate(final MatterValue matter) {
        // Register times are parsed with seconds but compared only on their yyyyMMdd day, so two
        // times at different hours of the same day match; matter must be non-null.
        final Date my = DateFormatUtils.parseDate(getRegisterDatetime(), "yyyyMMdd HH:mm:ss");
        final Date target = DateFormatUtils.parseDate(matter.getRegisterDatetime(), "yyyyMMdd HH:mm:ss");
        return DateFormatUtils.formatDateOrBlank(my, "yyyyMMdd").equals(DateFormatUtils.formatDateOrBlank(target, "yyyyMMdd"));
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof MatterValue) {
            final MatterValue object = (MatterValue) obj;
            // Identity is the matter id alone, so two values with the same id but different visits
            // or dates are equal, and hashCode uses the same id.
            return this.mMatterId == object.mMatterId;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the id the way Long.hashCode does, by XORing its high and low 32 bits: an id of 5
        // gives 5, and 2^32 + 1 gives 0.
        return (int) (mMatterId ^ (mMatterId >>> 32));
    }

    public ContentValues toContentValues() {
        final ContentValues cv = new ContentValues();
        // Both values come from initialize or from a cursor row; otherwise they are 0.
        cv.put("_yyyymmdd", deliveryDate);
        cv.put("_dlvorder", deliveryOrder);

        // 案件情報
        cv.put("_mid", mMatterId);
        // Fields are put raw, so a null string becomes a null column, unlike the "" produced by
        // the getters and parcels.
        cv.put("_mcode", mMatterCode);
        cv.put("_mname", mMatterName);
        cv.put("_mcontent", mMatterContent);
        cv.put("_wtime", mWorkingTime);
        cv.put("_assigndate", mMatterAssignDate);
        cv.put("_predate", mMatterPreferDate);
        cv.put("_pretime", mMatterPreferTime);
        cv.put("_predatetype", mMatterPreferDateType);
        cv.put("_registerdatetime", mRegisterDatetime);
        cv.put("_arvtime", mEstimateArrivalDateTime);
        cv.put("_sid", mTelvaNiaId);
        cv.put("_morder", mMatterOrder);
        cv.put("_cartypecode", mCarTypeCode);
        cv.put("_traffic", trafficInfo);
        cv.put("_smartic", smartIcInfo);
        cv.put("_expertroute", expertRouteInfo);
        cv.put("_searchPriority", searchPriority);
        cv.put("_mergemid", mMergeMatterId);

        // 訪問情報
        if (mVisitValue != null) {
            // Only the visit id is stored; MatterCursor expects the visit's own columns, such as
            // _vcode, in the same row.
            cv.put("_vid", mVisitValue.getVisitId());
        }

        // ルート情報
        cv.put("_routesetid", routeSetId);

        if (routeLineInfoList != null) {
            // Joined with commas and split on commas by readRouteLineInfoList, so an entry that
            // itself contains a comma comes back as several entries, and an empty list is stored
            // as "" and read back as an empty list. A null list leaves the column out.
            cv.put("_routeLineInfoList", String.join(",", routeLineInfoList));
        }

        return cv;
    }

    public void initialize(final String deliveryDate, final int deliveryOrder, final String trafficInfo,
                           final String smartIcInfo, final String expertRouteInfo, final String searchPriority,
                           final String carTypeCode, final String routeSetId, final List routeLineList) {
        DateFormatUtils.validateDateFormat(deliveryDate, "yyyyMMdd", "Schedule target date is not date format yyyyMMdd");
        // This check throws IllegalStateException before any field is assigned, so a rejected
        // order leaves the object unchanged.
        if (deliveryOrder <= 0) {
            throw new IllegalStateException("Delivery Order is not over zero");
        }
        // An eight-digit yyyyMMdd string always fits in an int, since it stays below 2^31.
        this.deliveryDate = Integer.parseInt(deliveryDate);
        this.deliveryOrder = deliveryOrder;
        this.trafficInfo = trafficInfo;
        this.smartIcInfo = smartIcInfo;
        this.expertRouteInfo = expertRouteInfo;
        this.searchPriority = searchPriority;
        this.mCarTypeCode = carTypeCode;
        this.routeSetId = routeSetId;
        this.routeLineInfoList = routeLineList;

        // Child timezone and file items take this matter's current id, so mMatterId must already
        // be set when initialize runs.
        if (mMatterPreferTimezoneList != null && mMatterPreferTimezoneList.size() > 0) {
            for (final MatterPreferTimezoneValue preferTime : mMatterPreferTimezoneList) {
                preferTime.setMatterId(this.mMatterId);
            }
        }

        if (mFileUploadList != null && mFileUploadList.size() > 0) {
            for (final FileUploadValue value : mFileUploadList) {
                FileUploadValue.setMatterId(value, this.mMatterId);
            }
        }
    }

    public int getMatterOrder() {
        return mMatterOrder;
    }

    public int getDeliveryOrder() {
        return deliveryOrder;
    }

    public String getDeliveryDateString() {
        return String.valueOf(deliveryDate);
    }

    public void setVisitInfo(String selectVisitName) {
        // Renames only an attached visit; without a visit the call has no effect.
        if(mVisitValue != null) {
            mVisitValue.setVisitName(selectVisitName);
        }
    }

    public void setAdditionalFlag(int additionalFlag) {
        this.additionalFlag = additionalFlag;
    }


    /**
     * 訪問先情報+Schedule Order+Matterの情報を持っている
     */
    public static class MatterCursor extends ValueCursor<MatterValue> {
        /**
         * Side cursor whose rows become the file list of each peeked matter; this cursor closes,
         * rewinds and observes it together with the main cursor.
         */
        private FileUploadValue.FileUploadValueCursor fileUploadCursor;
        private FileUploadValue.FileUploadValueCursor visitFileUploadCursor;
        /**
         * Timezone lists keyed by the matter id as decimal text, so id 42 is looked up under "42".
         */
        private Map<String, List<MatterPreferTimezoneValue>> preferTimezoneMap;

        public MatterCursor(final Cursor cursor, final Map<String, List<MatterPreferTimezoneValue>> preferTimezoneMap,
                            final FileUploadValue.FileUploadValueCursor fileUploadCursor,
                            final FileUploadValue.FileUploadValueCursor visitFileUploadCursor) {
            super(cursor);
            this.preferTimezoneMap = preferTimezoneMap;
            this.fileUploadCursor = fileUploadCursor;
            this.visitFileUploadCursor = visitFileUploadCursor;
        }

        @Override
        public MatterValue peek() {
            // Each peek builds a new value from the current row and does not move the main cursor.
            final MatterValue value = new MatterValue();
            value.deliveryDate = getInt("_yyyymmdd", 0);
            value.deliveryOrder = getInt("_dlvorder", 0);
            value.mMatterId = getLong("_mid", 0L);
            value.mMatterCode = getString("_mcode", null);
            value.mMatterName = getString("_mname", null);
            value.mMatterContent = getString("_mcontent", null);
            value.mWorkingTime = getString("_wtime", null);
            value.mMatterAssignDate = getString("_assigndate", null);
            value.mMatterPreferDate = getString("_predate", null);
            value.mMatterPreferTime = getString("_pretime", null);
            value.mMatterPreferDateType = getString("_predatetype", null);

            // With no map or no entry for this id, the list stays null.
            if (preferTimezoneMap != null && preferTimezoneMap.get(Long.toString(value.mMatterId)) != null) {
                value.mMatterPreferTimezoneList = preferTimezoneMap.get(Long.toString(value.mMatterId));
            }
            value.mRegisterDatetime = getString("_registerdatetime", null);
            value.mEstimateArrivalDateTime = getString("_arvtime", null);
            value.mTelvaNiaId = getInt("_sid", 0);
            value.mMatterOrder = getInt("_morder", 0);
            value.mCarTypeCode = getString("_cartypecode", null);
            value.trafficInfo = getString("_traffic", null);
            value.smartIcInfo = getString("_smartic", null);
            value.expertRouteInfo = getString("_expertroute", null);
            value.searchPriority = getString("_searchPriority", null);
            // The visit is read first, and it reads from the separate visit file cursor rather
            // than the matter file cursor.
            value.mVisitValue = readVisitValue();
            value.mFileUploadList = readFileUploadList();
            value.mMergeMatterId = getLong("_mergemid", 0L);

            // ルート情報取得
            final String routeSetId = getString("_routesetid", "");
            value.routeSetId = routeSetId;
            value.routeLineInfoList = readRouteLineInfoList();

            return value;
        }

        private List readRouteLineInfoList() {
            final String strRouteLineList = getString("_routeLineInfoList", "");
            // A missing or empty column gives a new, mutable empty list; any other text gives a
            // fixed-size list of its comma-separated parts.
            if (strRouteLineList == null || strRouteLineList.isEmpty()) {
                return new ArrayList();
            }

            return Arrays.asList(strRouteLineList.split(","));
        }

        private VisitValue readVisitValue() {
            final long visitId = getLong("_vid", 0L);
            // A visit id of 0 or below means the row has no visit, so every getter that delegates
            // to the visit falls back to its default.
            if (visitId <= 0) {
                return null;
            }

            final VisitValue visitValue = new VisitValue();
            visitValue.mVisitId = visitId;
            visitValue.mVisitCode = getString("_vcode", null);
            visitValue.mVisitName = getString("_vname", null);
            visitValue.mVisitNameKana = getString("_vnamekana", null);
            visitValue.mCustomerValue = readCustomerValue();
            visitValue.mAddress = getString("_vaddr", null);
            visitValue.mZipCode = getString("_vzip", null);
            visitValue.mPhoneNumber = getString("_vtel", null);
            // Coordinates are stored as ints in the visit, not as doubles.
            visitValue.mLatitude = getInt("_vlat", 0);
            visitValue.mLongitude = getInt("_vlon", 0);
            visitValue.mVisitAddressCode = getString("_vaddresscode", null);
            visitValue.mVisitAccuracy = getString("_vaccuracy", null);
            visitValue.mSpecialInstruction = getString("_vspecial", null);
            visitValue.mParkingName = getString("_vpname", null);
            visitValue.mParkingNameKana = getString("_vpnamekana", null);
            visitValue.mParkingLatitude = getInt("_vplat", 0);
            visitValue.mParkingLongitude = getInt("_vplon", 0);
            // Negative parking coordinates are clamped to 0, replacing the raw values read just
            // above; for example, -5 becomes 0.
            visitValue.mParkingLatitude = Math.max(getInt("_vplat", 0), 0);
            visitValue.mParkingLongitude = Math.max(getInt("_vplon", 0), 0);
            visitValue.mParkingAccuracy = getString("_vpaccuracy", null);
            visitValue.mDefaultAlongSideFlgString = getString("_vdsflg", null);
            visitValue.mTollRoadType = getString("_vtrflg", null);
            visitValue.mUpdateDateTime = getLong("_vuptime", 0L);
            visitValue.mDefinitiveFlg = getString("_vdefinitiveflg", null);
            visitValue.mJudgeDistance = getString("_vjudgedistance", null);
            visitValue.mJudgeStoptime = getString("_vjudgestoptime", null);

            visitValue.mFileUploadList = readVisitFileUploadList();
            return visitValue;
        }

        CustomerValue readCustomerValue() {
            final long customerId = getLong("_vcustomerid", 0L);
            // A customer id of 0 or below means the row has no customer, and the visit keeps a
            // null customer.
            if (customerId <= 0) {
                return null;
            }

            final CustomerValue customerValue = new CustomerValue();
            customerValue.mCustomerId = customerId;
            customerValue.mCustomerCode = getString("_ccode", null);
            customerValue.mCustomerName = getString("_cname", null);
            customerValue.mCustomerNameKana = getString("_cnamekana", null);
            return customerValue;
        }

        List readFileUploadList() {
            // A missing or empty side cursor gives null rather than an empty list, matching how an
            // empty result is returned below.
            if (fileUploadCursor == null || fileUploadCursor.getCount() == 0) {
                return null;
            }

            final List list = new ArrayList<>();
            // Every row of the side cursor is taken, with no filter on matter id; null rows are
            // skipped, and if none remain the result is null.
            for (final FileUploadValue value : (Iterable<FileUploadValue>) fileUploadCursor) {
                if (value != null) {
                    list.add(value);
                }
            }
            return list.isEmpty() ? null : list;
        }

        List readVisitFileUploadList() {
            if (visitFileUploadCursor == null || visitFileUploadCursor.getCount() == 0) {
                return null;
            }

            final List list = new ArrayList<>();
            for (final FileUploadValue value : (Iterable<FileUploadValue>) visitFileUploadCursor) {
                if (value != null) {
                    list.add(value);
                }
            }
            return list.isEmpty() ? null : list;
        }

        @Override
        public void close() {
            // The main cursor is closed first, then each side cursor that exists.
            super.close();
            if (fileUploadCursor != null) {
                fileUploadCursor.close();
            }
            if (visitFileUploadCursor != null) {
                visitFileUploadCursor.close();
            }
        }

        @Override
        public boolean moveToFirst() {
            // Side cursors are rewound along with the main one; only the main cursor's result is
            // returned, and theirs are ignored.
            if (fileUploadCursor != null) {
                fileUploadCursor.moveToFirst();
            }
            if (visitFileUploadCursor != null) {
                visitFileUploadCursor.moveToFirst();
            }
            return super.moveToFirst();
        }

        @Override
        public void registerContentObserver(final ContentObserver observer) {
            // Changes in either side cursor reach the caller's observer as a non-self change,
            // posted through a handler on the main looper, so one observer hears about matter rows
            // and file rows alike.
            super.registerContentObserver(observer);
            if (fileUploadCursor != null) {
                fileUploadCursor.registerContentObserver(new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange) {
                        super.onChange(selfChange);
                        observer.onChange(false);
                    }
                });
            }
            if (visitFileUploadCursor != null) {
                visitFileUploadCursor.registerContentObserver(new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange) {
                        super.onChange(selfChange);
                        observer.onChange(false);
                    }
                });
            }
        }
    }
}
