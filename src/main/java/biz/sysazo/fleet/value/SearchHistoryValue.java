/*
 * Stores one search history entry, a fenmetia string plus a timestamp, and converts it between a
 * database cursor, ContentValues and Android parcels. The nested cursor reads the _word and _time
 * columns, which are the same keys toContentValues writes, so a saved row reads back as the same
 * pair.
 */
package biz.sysazo.fleet.value;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.cursor.ValueCursor;

public class SearchHistoryValue implements Parcelable {
    /**
     * Prefix used by toString.
     */
    protected static String TAG = "SearchHistoryValue";

    private String fenmetia;
    private long timestamp;

    private SearchHistoryValue() { }

    public SearchHistoryValue(String fenmetia, long timestamp) {
        this.fenmetia = fenmetia;
        this.timestamp = timestamp;
    }

    /**
     * Order is fenmetia then timestamp, matching writeToParcel.
     */
    private SearchHistoryValue(Parcel p) {
        this.fenmetia = p.readString();
        this.timestamp = p.readLong();
    }

    /**
     * Each call to peek builds a fresh value for the cursor's current row, using the private
     * no-arg constructor and the static setters.
     */
    public static class SearchHistoryCursor extends ValueCursor<SearchHistoryValue> {
        public SearchHistoryCursor(Cursor c) {
            super(c);
        }

        @Override
        public SearchHistoryValue peek() {
            SearchHistoryValue value = new SearchHistoryValue();
            SearchHistoryValue.setFenmetia(value, getString("_word", ""));
            SearchHistoryValue.setTimestamp(value, getLong("_time", 0L));
            return value;
        }
    }

    /**
     * These package-private static setters let the cursor fill an instance made by the private
     * no-arg constructor. They are the only writes to the fields outside the constructors.
     */
    static void setFenmetia(SearchHistoryValue instance, String fenmetia) {
        instance.fenmetia = fenmetia;
    }

    static void setTimestamp(SearchHistoryValue instance, long timestamp) {
        instance.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getFenmetia() {
        return fenmetia;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fenmetia);
        dest.writeLong(this.timestamp);
    }

    /**
     * The keys match the columns peek reads, so a row inserted from these values reads back
     * through SearchHistoryCursor.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("_word", fenmetia);
        values.put("_time", timestamp);
        return values;
    }

    @Override
    public String toString() {
        return TAG + ": timestamp = " + timestamp + ", fenmetia = " + fenmetia;
    }

    public static final Creator<SearchHistoryValue> CREATOR = new Creator<SearchHistoryValue>() {

        @Override
        public SearchHistoryValue createFromParcel(Parcel source) {
            return new SearchHistoryValue(source);
        }

        @Override
        public SearchHistoryValue[] newArray(int size) {
            return new SearchHistoryValue[size];
        }
    };
}
