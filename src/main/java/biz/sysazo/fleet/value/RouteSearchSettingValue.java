/*
 * Holds one stored route-search setting. It is filled from a database Cursor row or a Parcel. It
 * is written back out as ContentValues under the same column names, or into a Parcel in the same
 * field order. Both booleans travel as "true"/"false" text in the row and the parcel and are read
 * back with Boolean.parseBoolean, so null or any other text reads as false. The nested
 * RoutePriority enum ties a text priority key to a RoutePreference code and a label resource, and
 * falls back to RECOMMEND or the "other" label when no key matches.
 */
package biz.sysazo.fleet.value;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import biz.sysazo.fleet.R;

import com.sysazo.components.routesearch.search.RoutePreference;

import com.google.gson.annotations.SerializedName;

/**
 * 経路探索設定の情報を保持するValueオブジェクト
 */
public class RouteSearchSettingValue implements Parcelable {
    @SerializedName(value = "routeSearchSettingId")
    private int mRouteSearchSettingId;
    @SerializedName(value = "traffic")
    private boolean mTraffic;
    @SerializedName(value = "smartIC")
    private boolean mSmartIc;
    /**
     * The JSON key must stay "expartRoute" exactly as written, because Gson matches on that string
     * and not on the field name.
     */
    @SerializedName(value = "expartRoute")
    private int mExpertRoute;
    @SerializedName(value = "searchPriority")
    private String mSearchPriority;

    /**
     * Reads the cursor's current row, so the caller must position the cursor first. Every named
     * column must be in the projection, since getColumnIndex returns -1 for a missing column.
     */
    public RouteSearchSettingValue(Cursor cursor) {
        this.mRouteSearchSettingId = cursor.getInt(cursor.getColumnIndex("_id"));
        this.mTraffic = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("traffic")));
        this.mSmartIc = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("smart_ic")));
        this.mExpertRoute = cursor.getInt(cursor.getColumnIndex("expert_route"));
        this.mSearchPriority = cursor.getString(cursor.getColumnIndex("search_priority"));
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: int id, traffic text, smart IC
     * text, int expert route, then priority text. Changing one side alone shifts every later
     * field.
     */
    public RouteSearchSettingValue(final Parcel in) {
        this.mRouteSearchSettingId = in.readInt();
        this.mTraffic = Boolean.parseBoolean(in.readString());
        this.mSmartIc = Boolean.parseBoolean(in.readString());
        this.mExpertRoute = in.readInt();
        this.mSearchPriority = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getRouteSearchSettingId() {
        return mRouteSearchSettingId;
    }

    public boolean isTraffic() {
        return mTraffic;
    }

    public boolean isSmartIc() {
        return mSmartIc;
    }

    public int getExpertRoute() {
        return mExpertRoute;
    }

    /**
     * The stored setting holds no avoid-toll option, so a search built from it never avoids tolls.
     */
    public boolean isAvoidToll() {
        return false;
    }

    /**
     * The stored setting holds no avoid-highway option, so a search built from it never avoids
     * highways.
     */
    public boolean isAvoidHighway() {
        return false;
    }

    public String getSearchPriority() {
        return mSearchPriority;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getRouteSearchSettingId());
        dest.writeString(Boolean.toString(isTraffic()));
        dest.writeString(Boolean.toString(isSmartIc()));
        dest.writeInt(getExpertRoute());
        dest.writeString(getSearchPriority());
    }

    public static final Parcelable.Creator<RouteSearchSettingValue> CREATOR = new Parcelable.Creator<RouteSearchSettingValue>() {
        public RouteSearchSettingValue createFromParcel(Parcel in) {
            return new RouteSearchSettingValue(in);
        }

        public RouteSearchSettingValue[] newArray(int size) {
            return new RouteSearchSettingValue[size];
        }
    };

    /**
     * Uses the same column names and "true"/"false" text as the Cursor constructor, so a row saved
     * from this reads back into the same field values. The id goes in under "_id" as well.
     */
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", mRouteSearchSettingId);
        contentValues.put("traffic", Boolean.toString(mTraffic));
        contentValues.put("smart_ic", Boolean.toString(mSmartIc));
        contentValues.put("expert_route", mExpertRoute);
        contentValues.put("search_priority", mSearchPriority);
        return contentValues;
    }

    /**
     * Each constant pairs a text key, a RoutePreference code and a label resource. The keys are
     * what fromKey and getLabelResIdByKey match against.
     */
    public enum RoutePriority {
        TOLL("toll", RoutePreference.EXPRESS.getValue(), R.string.route_search_prty_express),
        FREE("free", RoutePreference.FREE.getValue(), R.string.route_search_prty_free),
        RECOMMEND("recommend", RoutePreference.RECOMMEND.getValue(), R.string.route_search_prty_recommend),
        FREE_STRONG("freestrong", RoutePreference.FREE_STRONG.getValue(), R.string.route_search_prty_freestrong);

        private int searchPriorityCode;
        private String key;
        private int labelResId;

        RoutePriority(String key, int searchPriorityCode, int labelResId) {
            this.key = key;
            this.searchPriorityCode = searchPriorityCode;
            this.labelResId = labelResId;
        }

        /**
         * Scans the constants in declaration order. A null or unmatched key falls through to
         * RECOMMEND, since key.equals(null) is false; for example "free" gives FREE but "express"
         * gives RECOMMEND.
         */
        public static RoutePriority fromKey(String key) {
            for (RoutePriority value : values()) {
                if (value.key.equals(key)) {
                    return value;
                }
            }
            return RECOMMEND;
        }

        /**
         * Turns the stored int back into a RoutePreference through RoutePreference.fromValue. The
         * int came from getValue() of the preference named in the constant's declaration.
         */
        public RoutePreference toSearchPriority() {
            return RoutePreference.fromValue(searchPriorityCode);
        }

        /**
         * Same scan as fromKey, but the fallback is the "other" label. An unknown key therefore
         * searches as RECOMMEND yet is labelled "other".
         */
        public static int getLabelResIdByKey(String key) {
            for (RoutePriority value : values()) {
                if (value.key.equals(key)) {
                    return value.labelResId;
                }
            }
            return R.string.route_search_prty_other;
        }

        /**
         * The label of the priority that searches with the given preference; the "other" label
         * when none does.
         */
        public static int getLabelResIdByPreference(RoutePreference preference) {
            // Compares by identity and returns the first constant, in declaration order, whose
            // preference matches.
            for (RoutePriority value : values()) {
                if (value.toSearchPriority() == preference) {
                    return value.labelResId;
                }
            }
            return R.string.route_search_prty_other;
        }
    }
}
