/*
 * Holds an immutable pair of strings that can travel in an Android Parcel. writeToParcel writes
 * the key and then the value, and the Parcel constructor, used by CREATOR, reads them back in the
 * same order.
 */
package net.jalvovia;

import android.os.Parcel;
import android.os.Parcelable;

public class StringPair implements Parcelable {
    public static final Parcelable.Creator<StringPair> CREATOR = new Parcelable.Creator<StringPair>() {
        @Override
        public StringPair createFromParcel(Parcel parcel) {
            return new StringPair(parcel);
        }

        @Override
        public StringPair[] newArray(int size) {
            return new StringPair[size];
        }
    };
    private final String key;
    private final String value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public StringPair(Parcel parcel) {
        // Must read in the order writeToParcel writes. Reversing the two reads would swap key and
        // value.
        this.key = parcel.readString();
        this.value = parcel.readString();
    }

    public String getKey() {
        return this.key;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special contents such as file descriptors.
        return 0;
    }

    public String getValue() {
        return this.value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.key);
        parcel.writeString(this.value);
    }
}
