/*
 * Writes and reads optional Parcel values tagged by a string key. A writer puts the key and then
 * the value, and writes nothing when the value is null or a list is empty. The matching reader
 * reads a string, and when it is not the expected key it rewinds the data position and returns
 * null, so readers must run in the same order as the writers.
 */
package app.util2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link Parcel} 関係のユーティリティ.
 *
 */

public abstract class ParcelUtils {

    public static Parcelable readParcelableIfKey(Parcel parcel, String expectedKey, ClassLoader loader) {
        if ((null == parcel)
                || TextUtils.isEmpty(expectedKey)
                || (null == loader)) {
            return null;
        }
        // Remembered so a non-matching key leaves the parcel where it was for the next reader.
        final int initialPosition = parcel.dataPosition();
        final String actualKey = parcel.readString();
        if (TextUtils.equals(actualKey, expectedKey)) {
            return parcel.readParcelable(loader);
        }
        // 戻して値なし
        parcel.setDataPosition(initialPosition);
        return null;
    }

    public static ArrayList readTypedListIfKey(Parcel parcel, String expectedKey, Parcelable.Creator creator) {
        if ((null == parcel)
                || TextUtils.isEmpty(expectedKey)
                || (null == creator)) {
            return null;
        }
        final int initialPosition = parcel.dataPosition();
        final String actualKey = parcel.readString();
        if (TextUtils.equals(actualKey, expectedKey)) {
            return parcel.createTypedArrayList(creator);
        }
        // 戻して値なし
        parcel.setDataPosition(initialPosition);
        return null;
    }

    public static void writeParcelableWithKey(Parcel parcel, String key, Parcelable value, int flags) {
        if ((null == parcel)
                || TextUtils.isEmpty(key)
                || (null == value)) {
            return;
        }
        parcel.writeString(key);
        parcel.writeParcelable(value, flags);
    }

    /**
     * An empty list writes nothing, so reading it back gives null rather than an empty list.
     */
    public static void writeTypedListWithKey(Parcel parcel, String key, List list) {
        if ((null == parcel)
                || TextUtils.isEmpty(key)
                || (null == list)
                || list.isEmpty()) {
            return;
        }
        parcel.writeString(key);
        parcel.writeTypedList(list);
    }
}
