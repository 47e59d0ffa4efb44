/*
 * Holds one delivery schedule: its route search settings, an origin (orv) and a destination (dnv)
 * office, and a list of matters. It is filled by Gson from JSON, by DeliveryCursor from database
 * rows, or from a Parcel. After JSON input, syncChildValues turns the office time strings into
 * numeric time keys and pushes the shared route settings into both offices and every matter.
 * DeliveryCursor.peek does the same push while it reads a row. toContentValues writes the columns
 * that peek reads back, and the package-level static accessors let the cursor fill the private
 * fields.
 */
package biz.sysazo.fleet.value;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.cursor.CursorGroup;
import app.cursor.ValueCursor;
import app.util2.DateFormatUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class DeliveryValue implements Parcelable {

    /**
     * The delivery status itself is held in mDeliveryStatus as a plain String, not as this enum.
     */
    public enum DeliveryStatus {
        DELIVERY_INIT,
        DELIVERY_START,
        DELIVERY_FINISH
    }

    @SerializedName("deliveryOrder")
    private int mDeliveryOrder;

    @SerializedName("deliveryStartTime")
    private long mDeliveryStartTime;

    @SerializedName("carTypeCode")
    private String mCarTypeCode;

    @SerializedName("traffic")
    private String mTraffic;

    @SerializedName("smartIC")
    private String mSmartIc;

    @SerializedName("expartRoute")
    private String mExpertRoute;

    @SerializedName("searchPriority")
    private String mSearchPriority;

    @SerializedName("routeLineInfoList")
    private List<String> mRouteLineInfoList;

    /**
     * Holds text in "yyyyMMdd HH:mm" form. syncChildValues converts it into orvTime. The string
     * itself is neither parceled nor stored in ContentValues; only the derived orvTime is.
     */
    @SerializedName("estimateOrvDateTime")
    private String mOrvOfficeTimeString;

    /**
     * Destination counterpart of mOrvOfficeTimeString; syncChildValues converts it into dnvTime.
     */
    @SerializedName("estimateDnvDateTime")
    private String mDnvOfficeTimeString;

    @SerializedName("templateId")
    private String mTemplateId;

    @SerializedName("totalTime")
    private int mTotalTime;

    @SerializedName("totalDistance")
    private int mTotalDistance;

    @SerializedName("matterList")
    private List<MatterValue> mMatterList;

    @SerializedName("orvOffice")
    private OfficeValue mOrvOfficeValue;

    @SerializedName("dnvOffice")
    private OfficeValue mDnvOfficeValue;

    @SerializedName("spRegisterFlg")
    private String mSpRegisterFlg;

    @SerializedName("deliveryStatus")
    private String mDeliveryStatus;

    @SerializedName("scheduleLatestRequestDatetime")
    private String mScheduleLatestRequestDatetime;

    @SerializedName("ralsaVanSetId")
    private String mRalsaVanSetId;

    /**
     * Holds the origin time as the digits of a "yyyyMMddHHmm" key read as a long. It stays 0 while
     * unset, and peek turns 0 into an empty time string for the office.
     */
    private long orvTime;
    private long dnvTime;
    /**
     * Holds the target day as a yyyyMMdd number, stored under the "_id" column. 0 means unset, and
     * syncChildValues then passes a null date to the offices and matters.
     */
    private int targetDate;

    /**
     * Leaves every field at its default, for Gson and for DeliveryCursor.peek, which then fills
     * the fields through the static setters.
     */
    private DeliveryValue() {
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them: the fixed numbers and
     * strings, then the tagged optional sections, then the trailing strings and the route list.
     */
    private DeliveryValue(Parcel parcel) {
        targetDate = parcel.readInt();
        orvTime = parcel.readLong();
        dnvTime = parcel.readLong();
        mTotalTime = parcel.readInt();
        mTotalDistance = parcel.readInt();
        mDeliveryOrder = parcel.readInt();
        mDeliveryStartTime = parcel.readLong();
        mCarTypeCode = parcel.readString();
        mTraffic = parcel.readString();
        mSmartIc = parcel.readString();
        mExpertRoute = parcel.readString();
        mSearchPriority = parcel.readString();

        // optional sections, each preceded by its tag, until a null tag
        String tag;
        // Each recognised tag is followed by its payload, and the loop stops at the null tag the
        // writer appends. A missing section leaves its field null. Because the matter section is
        // written only when the list has items, an empty matter list comes back as null.
        while ((tag = parcel.readString()) != null) {
            if (TextUtils.equals(tag, "matterList")) {
                mMatterList = parcel.createTypedArrayList(MatterValue.CREATOR);
            } else if (TextUtils.equals(tag, "orvOffice")) {
                mOrvOfficeValue = parcel.readParcelable(OfficeValue.class.getClassLoader());
            } else if (TextUtils.equals(tag, "dnvOffice")) {
                mDnvOfficeValue = parcel.readParcelable(OfficeValue.class.getClassLoader());
            }
        }

        mTemplateId = parcel.readString();
        mSpRegisterFlg = parcel.readString();
        mDeliveryStatus = parcel.readString();
        mScheduleLatestRequestDatetime = parcel.readString();
        mRalsaVanSetId = parcel.readString();
        // readStringList fills a list that already exists, so a fresh empty list is created for it
        // first.
        mRouteLineInfoList = new ArrayList<String>();
        parcel.readStringList(mRouteLineInfoList);
    }

    /**
     * Call this after Gson has filled the object, and again after setTargetDateString, because the
     * offices and matters keep the date and settings they were last given. A targetDate of 0 or
     * less is sent as a null date string. Each office receives its converted time key, and every
     * matter is initialised with the date, order, route settings, van set id and route line list.
     */
    public void syncChildValues() {
        String targetDateString = null;
        if (targetDate > 0) {
            targetDateString = String.valueOf(targetDate);
        }

        if (mOrvOfficeValue != null) {
            String orvTimeString = convertToDateTimeKey(mOrvOfficeTimeString);
            // convertToDateTimeKey returns "" when it fails, and the digit check keeps parseLong
            // from throwing. When the check fails, orvTime keeps its previous value while the
            // office is still given the empty string.
            if (!TextUtils.isEmpty(orvTimeString) && TextUtils.isDigitsOnly(orvTimeString)) {
                orvTime = Long.parseLong(orvTimeString);
            }
            mOrvOfficeValue.setSchedule(targetDateString,
                    mDeliveryOrder,
                    mCarTypeCode,
                    orvTimeString,
                    mTraffic,
                    mSmartIc,
                    mExpertRoute,
                    mSearchPriority );
        }

        if (mDnvOfficeValue != null) {
            String dnvTimeString = convertToDateTimeKey(mDnvOfficeTimeString);
            if (!TextUtils.isEmpty(dnvTimeString) && TextUtils.isDigitsOnly(dnvTimeString)) {
                dnvTime = Long.parseLong(dnvTimeString);
            }
            mDnvOfficeValue.setSchedule(targetDateString,
                    mDeliveryOrder,
                    mCarTypeCode,
                    dnvTimeString,
                    mTraffic,
                    mSmartIc,
                    mExpertRoute,
                    mSearchPriority);
        }

        if (mMatterList != null && !mMatterList.isEmpty()) {
            for (MatterValue m : mMatterList) {
                m.initialize(targetDateString,
                        mDeliveryOrder,
                        mTraffic,
                        mSmartIc,
                        mExpertRoute,
                        mSearchPriority,
                        mCarTypeCode,
                        mRalsaVanSetId,
                        mRouteLineInfoList);
            }
        }
    }

    /**
     * Parses "yyyyMMdd HH:mm" and reformats it as "yyyyMMddHHmm", which drops the space and the
     * colon; for example, a value ending in " 09:30" ends in "0930". Empty or unparseable input
     * gives "".
     */
    private static String convertToDateTimeKey(String datetime) {
        if (TextUtils.isEmpty(datetime)) {
            return "";
        }

        Date parsed = DateFormatUtils.parseDate(datetime, "yyyyMMdd HH:mm");
        if (parsed == null) {
            return "";
        }

        return DateFormatUtils.formatDateOrBlank(parsed, "yyyyMMddHHmm");
    }

    /**
     * Reads delivery rows, paired with a group of matter cursors that move to the same position as
     * the delivery row.
     */
    public static class DeliveryCursor extends ValueCursor<DeliveryValue> {

        private CursorGroup<MatterValue.MatterCursor> matterCursor;

        public DeliveryCursor(Cursor c, CursorGroup<MatterValue.MatterCursor> matterCursor) {
            super(c);
            this.matterCursor = matterCursor;
        }

        @Override
        public boolean moveToPosition(int position) {
            // The matter group is moved first. If it cannot reach the position, the delivery
            // cursor stays where it is and false is returned, so the group needs one matter cursor
            // for each delivery row.
            if (matterCursor != null) {
                if (!matterCursor.moveToPosition(position)) {
                    return false;
                }
            }
            return super.moveToPosition(position);
        }

        @Override
        public DeliveryValue peek() {
            DeliveryValue d = new DeliveryValue();

            setTargetDate(d, getInt("_id", 0));

            final String targetDateString = String.valueOf(getTargetDate(d));

            setDeliveryOrder(d, getInt("_dlvorder", 0));
            setDeliveryStartTime(d, getLong("_dlvstarttime", 0L));
            setCarTypeCode(d, getString("_cartypecode", ""));
            setTraffic(d, getString("_traffic", ""));
            setSmartIc(d, getString("_smartic", ""));
            setExpertRoute(d, getString("_expertroute", ""));
            setSearchPriority(d, getString("_searchPriority", ""));

            setOrvTime(d, getLong("_orvtime", 0L));
            setOrvOfficeValue(d, buildOrvOffice());
            if (getOrvOfficeValue(d) != null) {
                getOrvOfficeValue(d).setSchedule(targetDateString,
                        getDeliveryOrder(d),
                        getCarTypeCode(d),
                        getOrvTime(d) > 0 ? String.valueOf(getOrvTime(d)) : "",
                        getTraffic(d),
                        getSmartIc(d),
                        getExpertRoute(d),
                        getSearchPriority(d));
            }

            setDnvTime(d, getLong("_dnvtime", 0L));
            setDnvOfficeValue(d, buildDnvOffice());
            if (getDnvOfficeValue(d) != null) {
                getDnvOfficeValue(d).setSchedule(targetDateString,
                        getDeliveryOrder(d),
                        getCarTypeCode(d),
                        getDnvTime(d) > 0 ? String.valueOf(getDnvTime(d)) : "",
                        getTraffic(d),
                        getSmartIc(d),
                        getExpertRoute(d),
                        getSearchPriority(d));
            }

            setTotalTime(d, getInt("_totaltime", 0));
            setTotalDistance(d, getInt("_totaldistance", 0));

            // The matters are built here but initialised only further down, once the van set id
            // and route line list they need have been set.
            setMatterList(d, buildMatters());
            setTemplateId(d, getString("_templateid", ""));
            setSpRegisterFlg(d, getString("_spRegisterFlg", ""));
            setDeliveryStatus(d, getString("_deliveryStatus", ""));
            setScheduleLatestRequestDatetime(d, getString("_scheduleLatestRequestDatetime", ""));

            setRalsaVanSetId(d, getString("_routesetid", ""));
            setRouteLineInfoList(d, buildRouteLineInfo());

            if (getMatterList(d) != null) {
                for (MatterValue m : getMatterList(d)) {
                    m.initialize(targetDateString,
                            getDeliveryOrder(d),
                            getTraffic(d),
                            getSmartIc(d),
                            getExpertRoute(d),
                            getSearchPriority(d),
                            getCarTypeCode(d),
                            getRalsaVanSetId(d),
                            getRouteLineInfoList(d));
                }
            }

            return d;
        }

        private OfficeValue buildOrvOffice() {
            long orvId = getLong("_orvofid", 0L);
            // The id is read as a long, so a missing column or a value of 0 or less yields no
            // origin office. The office fields are assigned directly, and missing text columns
            // stay null.
            if (orvId <= 0L) {
                // 整合性が取れていない配送物は返さない。
                return null;
            }

            OfficeValue orv = new OfficeValue();
            orv.mOfficeId = orvId;
            orv.mOfficeId = getInt("_orvofid", 0);
            orv.mOfficeCode = getString("_orv_ocode", null);
            orv.mOfficeName = getString("_orv_oname", null);
            orv.mOfficeNameKana = getString("_orv_onamekana", null);
            orv.mAddress = getString("_orv_oaddr", null);
            orv.mZipCode = getString("_orv_ozip", null);
            orv.mPhoneNumber = getString("_orv_otel", null);
            orv.mLatitude = getInt("_orv_olat", 0);
            orv.mLongitude = getInt("_orv_olon", 0);
            return orv;
        }

        private OfficeValue buildDnvOffice() {
            // Same rule for the destination office: a missing or non-positive "_dnvofid" yields
            // null.
            long orvId = getLong("_dnvofid", 0L);
            if (orvId <= 0L) {
                // 整合性が取れていない配送物は返さない。
                return null;
            }

            OfficeValue dnv = new OfficeValue();
            dnv.mOfficeId = orvId;
            dnv.mOfficeCode = getString("_dnv_ocode", null);
            dnv.mOfficeName = getString("_dnv_oname", null);
            dnv.mOfficeNameKana = getString("_dnv_onamekana", null);
            dnv.mAddress = getString("_dnv_oaddr", null);
            dnv.mZipCode = getString("_dnv_ozip", null);
            dnv.mPhoneNumber = getString("_dnv_otel", null);
            dnv.mLatitude = getInt("_dnv_olat", 0);
            dnv.mLongitude = getInt("_dnv_olon", 0);
            return dnv;
        }

        /**
         * Collects every matter from the group's current cursor. Each matter is then tagged with
         * the number of matters that share its merge id, counting itself. For example, two matters
         * with merge id A and one with B give 2, 2 and 1. This compares every pair, so the work
         * grows with the square of the matter count.
         */
        private List<MatterValue> buildMatters() {
            if (matterCursor == null) {
                return null;
            }

            MatterValue.MatterCursor matters = matterCursor.getCursor();
            List<MatterValue> matterList = new ArrayList<MatterValue>();
            matters.moveToFirst();
            for (MatterValue m : matters) {
                matterList.add(m);
            }

            for (MatterValue m : matterList) {
                int mergeCount = 0;
                for (MatterValue childCandidate : matterList) {
                    if (childCandidate.getMergeMatterIdString().equals(m.getMergeMatterIdString())) {
                        mergeCount++;
                    }
                }
                m.setAdditionalFlag(mergeCount);
            }

            // No matters is reported as null, matching the Parcel form, where an empty list is not
            // written.
            return matterList.isEmpty() ? null : matterList;
        }

        /**
         * The column holds the list joined with commas, so "a,b" becomes [a, b], and an item that
         * contains a comma does not round-trip. Arrays.asList returns a fixed-size list, unlike
         * the growable empty list returned when the column is empty.
         */
        private List<String> buildRouteLineInfo() {
            String array = getString("_routeLineInfoList", "");
            if (array == null || array.isEmpty()) {
                return new ArrayList<String>();
            }
            return Arrays.asList(array.split(","));
        }

        @Override
        public void close() {
            super.close();

            // Closes every matter cursor in the group along with this cursor, so the caller only
            // closes the DeliveryCursor.
            if (matterCursor != null) {
                for (MatterValue.MatterCursor mc : matterCursor) {
                    mc.close();
                }
            }
        }

    }

    /**
     * A matter counts as primary when its own id equals its merge id. The result is a new list,
     * empty when there are no matters.
     */
    public List<MatterValue> getPrimaryMatters() {
        List<MatterValue> matters = new ArrayList<MatterValue>();
        if (mMatterList == null || mMatterList.isEmpty()) {
            return matters;
        }
        for (MatterValue m : mMatterList) {
            if (m.getMatterIdString().equals(m.getMergeMatterIdString())) {
                matters.add(m);
            }
        }
        return matters;
    }

    /**
     * Lists the ids of every matter in the given merge group, including the primary matter, whose
     * merge id equals its own id.
     */
    public List<String> getMatterIdsFor(String mergeMatterId) {
        List<String> matterIds = new ArrayList<String>();
        if (mMatterList == null || mMatterList.isEmpty()) {
            return matterIds;
        }
        for (MatterValue m : mMatterList) {
            if (m.getMergeMatterIdString().equals(mergeMatterId)) {
                matterIds.add(m.getMatterIdString());
            }
        }
        return matterIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order here defines the Parcel layout that the private Parcel constructor reads
        // back.
        parcel.writeInt(targetDate);
        parcel.writeLong(orvTime);
        parcel.writeLong(dnvTime);
        parcel.writeInt(mTotalTime);
        parcel.writeInt(mTotalDistance);
        parcel.writeInt(mDeliveryOrder);
        parcel.writeLong(mDeliveryStartTime);
        parcel.writeString(mCarTypeCode);
        parcel.writeString(mTraffic);
        parcel.writeString(mSmartIc);
        parcel.writeString(mExpertRoute);
        parcel.writeString(mSearchPriority);
        // getMatterCount is 0 for both a null and an empty list, so neither writes a matter
        // section.
        if (getMatterCount() > 0) {
            parcel.writeString("matterList");
            parcel.writeTypedList(mMatterList);
        }
        if (mOrvOfficeValue != null) {
            parcel.writeString("orvOffice");
            parcel.writeParcelable(mOrvOfficeValue, 0);
        }
        if (mDnvOfficeValue != null) {
            parcel.writeString("dnvOffice");
            parcel.writeParcelable(mDnvOfficeValue, 0);
        }
        // null tag ends the optional sections
        parcel.writeString(null);
        parcel.writeString(mTemplateId);
        parcel.writeString(mSpRegisterFlg);
        parcel.writeString(mDeliveryStatus);
        parcel.writeString(mScheduleLatestRequestDatetime);
        parcel.writeString(mRalsaVanSetId);
        parcel.writeStringList(mRouteLineInfoList);
    }

    /**
     * Uses the column names that DeliveryCursor.peek reads. Only the office ids are written, as
     * text from getOfficeIdText; the office detail columns peek reads, such as "_orv_ocode", and
     * the matters are not set here. The route line list is joined with commas and left out when
     * null.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", targetDate);
        values.put("_dlvorder", mDeliveryOrder);
        values.put("_dlvstarttime", mDeliveryStartTime);
        values.put("_cartypecode", mCarTypeCode);
        values.put("_traffic", mTraffic);
        values.put("_smartic", mSmartIc);
        values.put("_expertroute", mExpertRoute);
        values.put("_searchPriority", mSearchPriority);

        values.put("_orvtime", orvTime);
        values.put("_dnvtime", dnvTime);
        values.put("_totaltime", mTotalTime);
        values.put("_totaldistance", mTotalDistance);

        if (mOrvOfficeValue != null) {
            values.put("_orvofid", mOrvOfficeValue.getOfficeIdText());
        }
        if (mDnvOfficeValue != null) {
            values.put("_dnvofid", mDnvOfficeValue.getOfficeIdText());
        }

        values.put("_templateid", mTemplateId);
        values.put("_spRegisterFlg", mSpRegisterFlg);
        values.put("_deliveryStatus", mDeliveryStatus);
        values.put("_scheduleLatestRequestDatetime", mScheduleLatestRequestDatetime);
        values.put("_routesetid", mRalsaVanSetId);
        if (mRouteLineInfoList != null) {
            values.put("_routeLineInfoList", String.join(",", mRouteLineInfoList));
        }

        return values;
    }

    /**
     * These package-level static accessors let DeliveryCursor reach the private fields without
     * exposing public setters.
     */
    static void setTargetDate(DeliveryValue d, int date) {
        d.targetDate = date;
    }

    static void setDeliveryOrder(DeliveryValue d, int order) {
        d.mDeliveryOrder = order;
    }

    static void setDeliveryStartTime(DeliveryValue d, long time) {
        d.mDeliveryStartTime = time;
    }

    static void setCarTypeCode(DeliveryValue d, String type) {
        d.mCarTypeCode = type;
    }

    static void setTraffic(DeliveryValue d, String traffic) {
        d.mTraffic = traffic;
    }

    static void setSmartIc(DeliveryValue d, String smartIc) {
        d.mSmartIc = smartIc;
    }

    static void setExpertRoute(DeliveryValue d, String expertRoute) {
        d.mExpertRoute = expertRoute;
    }

    static void setSearchPriority(DeliveryValue d, String searchPriority) {
        d.mSearchPriority = searchPriority;
    }

    static void setOrvTime(DeliveryValue d, long time) {
        d.orvTime = time;
    }

    static void setDnvTime(DeliveryValue d, long time) {
        d.dnvTime = time;
    }

    static void setMatterList(DeliveryValue d, List<MatterValue> list) {
        d.mMatterList = list;
    }

    static void setOrvOfficeValue(DeliveryValue d, OfficeValue value) {
        d.mOrvOfficeValue = value;
    }

    static void setDnvOfficeValue(DeliveryValue d, OfficeValue value) {
        d.mDnvOfficeValue = value;
    }

    static void setTotalTime(DeliveryValue d, int time) {
        d.mTotalTime = time;
    }

    static void setTotalDistance(DeliveryValue d, int distance) {
        d.mTotalDistance = distance;
    }

    static void setTemplateId(DeliveryValue d, String templateId) {
        d.mTemplateId = templateId;
    }

    static void setSpRegisterFlg(DeliveryValue d, String spRegisterFlg) {
        d.mSpRegisterFlg = spRegisterFlg;
    }

    static void setDeliveryStatus(DeliveryValue d, String deliveryStatus) {
        d.mDeliveryStatus = deliveryStatus;
    }

    static void setScheduleLatestRequestDatetime(DeliveryValue d, String requestDatetime) {
        d.mScheduleLatestRequestDatetime = requestDatetime;
    }

    static void setRalsaVanSetId(DeliveryValue d, String routeSetId) {
        d.mRalsaVanSetId = routeSetId;
    }

    static void setRouteLineInfoList(DeliveryValue d, List<String> list) {
        d.mRouteLineInfoList = list;
    }

    static int getTargetDate(DeliveryValue d) {
        return d.targetDate;
    }

    static String getTraffic(DeliveryValue d) {
        return d.mTraffic;
    }

    static String getSmartIc(DeliveryValue d) {
        return d.mSmartIc;
    }

    static String getExpertRoute(DeliveryValue d) {
        return d.mExpertRoute;
    }

    static String getSearchPriority(DeliveryValue d) {
        return d.mSearchPriority;
    }

    static long getOrvTime(DeliveryValue d) {
        return d.orvTime;
    }

    static long getDnvTime(DeliveryValue d) {
        return d.dnvTime;
    }

    static List<MatterValue> getMatterList(DeliveryValue d) {
        return d.mMatterList;
    }

    static OfficeValue getOrvOfficeValue(DeliveryValue d) {
        return d.mOrvOfficeValue;
    }

    public OfficeValue getOrvOffice() {
        return mOrvOfficeValue;
    }

    static OfficeValue getDnvOfficeValue(DeliveryValue d) {
        return d.mDnvOfficeValue;
    }

    static int getDeliveryOrder(DeliveryValue d) {
        return d.mDeliveryOrder;
    }

    static String getRalsaVanSetId(DeliveryValue d) {
        return d.mRalsaVanSetId;
    }

    static String getCarTypeCode(DeliveryValue delivery) {
        return delivery.mCarTypeCode;
    }

    static List<String> getRouteLineInfoList(DeliveryValue d) {
        return d.mRouteLineInfoList;
    }

    public static final Parcelable.Creator<DeliveryValue> CREATOR
            = new Parcelable.Creator<DeliveryValue>() {

        @Override
        public DeliveryValue createFromParcel(Parcel parcel) {
            return new DeliveryValue(parcel);
        }

        @Override
        public DeliveryValue[] newArray(int size) {
            return new DeliveryValue[size];
        }

    };


    //public/////////////////////////////////////////////////////////////////////////////////////////
    public Date getDeliveryStartDate() {
        // Treats mDeliveryStartTime as epoch milliseconds, so an unset value of 0 gives the epoch
        // itself.
        return new Date(mDeliveryStartTime);
    }

    public OfficeValue getDnvOffice() {
        return mDnvOfficeValue;
    }

    /**
     * A null matter list counts as 0, the same as an empty one.
     */
    public int getMatterCount() {
        return (mMatterList == null) ? 0 : mMatterList.size();
    }

    public List<MatterValue> getMatterList() {
        return mMatterList;
    }

    public String getTargetDateString() {
        // An unset date is returned as "0", not as an empty string.
        return Integer.toString(targetDate);
    }

    public void setTargetDateString(String strDate) {
        // The string is checked against yyyyMMdd before parsing, and an eight-digit day fits in an
        // int. The offices and matters keep the old date until syncChildValues runs again.
        DateFormatUtils.validateDateFormat(strDate, "yyyyMMdd", "Schedule target date is not date format yyyyMMdd");

        this.targetDate = Integer.parseInt(strDate);
    }

    public int getDeliveryOrder() {
        return mDeliveryOrder;
    }

    public String getDeliveryStatus() {
        return mDeliveryStatus;
    }

    public String getScheduleLatestRequestDatetime() {
        return mScheduleLatestRequestDatetime;
    }

    public String getTemplateId() {
        return mTemplateId;
    }

    public int getTotalTime() {
        return mTotalTime;
    }

    public int getTotalDistance() {
        return mTotalDistance;
    }
}
