/*
 * A flat designated-route record holding the car type, start and end visit ids, validity dates,
 * route and search settings, a via point and the set id. It moves between a database row, a Parcel
 * and JSON. The Cursor constructor and toContentValues use the same nine column names, and the
 * Parcel constructor mirrors writeToParcel. isEnabled checks the stored validity period against
 * the current date.
 */
package biz.sysazo.fleet.value;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import app.util2.DateFormatUtils;

/**
 * 指定ルート
 */
public class RalsaVanValue implements Parcelable {
    public static final Parcelable.Creator<RalsaVanValue> CREATOR = new Parcelable.Creator<RalsaVanValue>() {
        @Override
        public RalsaVanValue createFromParcel(Parcel in) {
            return new RalsaVanValue(in);
        }

        @Override
        public RalsaVanValue[] newArray(int size) {
            return new RalsaVanValue[size];
        }
    };
    /**
     * 車両種別ID
     */
    @SerializedName("carTypeId")
    private int mCarTypeId;
    /**
     * 終了日時
     */
    @SerializedName("endEnableDate")
    private long mEndEnableDate;
    /**
     * 開始日時
     */
    @SerializedName("startEnableDate")
    private long mStartEnableDate;
    /**
     * 終点
     */
    @SerializedName("endVisitId")
    private int mEndVisitId;
    /**
     * 始点
     */
    @SerializedName("startVisitId")
    private int mStartVisitId;
    /**
     * ルート
     */
    @SerializedName("routeLineInfo")
    private int mRouteLineInfo;
    /**
     * 検索方式
     */
    @SerializedName("searchPriority")
    private int mSearchPriority;
    /**
     * 経由地
     */
    @SerializedName("viaPoint")
    private String mViaPoint;
    /**
     * ID
     */
    @SerializedName("ralsaVanSetId")
    private int mRalsaVanSetId;

    /**
     * The cursor must already be on a row that has all nine columns, since getColumnIndex returns
     * -1 for a missing column. The set id comes from the column "designated_route_set_id".
     */
    public RalsaVanValue(Cursor cursor) {
        mCarTypeId = cursor.getInt(cursor.getColumnIndex("car_type_id"));
        mEndEnableDate = cursor.getLong(cursor.getColumnIndex("end_enable_date"));
        mStartEnableDate = cursor.getLong(cursor.getColumnIndex("start_enable_date"));
        mEndVisitId = cursor.getInt(cursor.getColumnIndex("end_visit_id"));
        mStartVisitId = cursor.getInt(cursor.getColumnIndex("start_visit_id"));
        mRouteLineInfo = cursor.getInt(cursor.getColumnIndex("route_line_info"));
        mViaPoint = cursor.getString(cursor.getColumnIndex("via_point"));
        mSearchPriority = cursor.getInt(cursor.getColumnIndex("search_priority"));
        mRalsaVanSetId = cursor.getInt(cursor.getColumnIndex("designated_route_set_id"));
    }

    /**
     * Reads the end date before the start date, the same order writeToParcel writes them; swapping
     * only one side would exchange the two dates.
     */
    public RalsaVanValue(Parcel in) {
        mCarTypeId = in.readInt();
        mEndEnableDate = in.readLong();
        mStartEnableDate = in.readLong();
        mEndVisitId = in.readInt();
        mStartVisitId = in.readInt();
        mRouteLineInfo = in.readInt();
        mViaPoint = in.readString();
        mSearchPriority = in.readInt();
        mRalsaVanSetId = in.readInt();
    }

    /**
     * A row built here can be read back by the Cursor constructor, since the keys match its column
     * names. A null via point is stored as a null value.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("car_type_id", mCarTypeId);
        values.put("end_enable_date", mEndEnableDate);
        values.put("start_enable_date", mStartEnableDate);
        values.put("end_visit_id", mEndVisitId);
        values.put("start_visit_id", mStartVisitId);
        values.put("route_line_info", mRouteLineInfo);
        values.put("via_point", mViaPoint);
        values.put("search_priority", mSearchPriority);
        values.put("designated_route_set_id", mRalsaVanSetId);
        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 車両種別IDを取得.
     *
     * @return
     */
    public int getCarTypeId() {
        return mCarTypeId;
    }

    /**
     * ルートを取得.
     *
     * @return
     */
    public int getRouteLineInfo() {
        return mRouteLineInfo;
    }

    /**
     * 適用期限内か.
     *
     * @return
     */
    public boolean isEnabled() {
        // now is taken once so both comparisons use the same instant. The stored dates are turned
        // into Date objects as epoch milliseconds.
        Date now = new Date();
        // True only when compareDay of the start date against now is at least 0 and compareDay of
        // the end date against now is at most 0; both conditions must hold.
        return DateFormatUtils.compareDay(new Date(mStartEnableDate), now) >= 0 && DateFormatUtils.compareDay(new Date(mEndEnableDate), now) <= 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mCarTypeId);
        dest.writeLong(mEndEnableDate);
        dest.writeLong(mStartEnableDate);
        dest.writeInt(mEndVisitId);
        dest.writeInt(mStartVisitId);
        dest.writeInt(mRouteLineInfo);
        dest.writeString(mViaPoint);
        dest.writeInt(mSearchPriority);
        dest.writeInt(mRalsaVanSetId);
    }
}
