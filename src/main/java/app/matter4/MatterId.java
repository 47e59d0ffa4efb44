/*
 * Wraps a long matter id so that it can travel in a Parcel. Its static helpers let code that keeps
 * the raw long compare, hash, print and parcel it without creating a wrapper. The instance methods
 * delegate to those helpers, so a raw value and its boxed form hash and print the same. The Parcel
 * form is one long, written by writeValueToParcel and read back by MatterIdCreator.
 */
package app.matter4;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class MatterId implements Parcelable {
    public static final Parcelable.Creator<MatterId> CREATOR = new MatterIdCreator();
    private final long value;

    public MatterId(long value) {
        this.value = value;
    }

    public static final boolean areEqual(long first, long second) {
        return first == second;
    }

    public static final MatterId box(long v) {
        return new MatterId(v);
    }

    public static int hashOf(long j) {
        return Long.hashCode(j);
    }

    public static String stringOf(long j) {
        return String.valueOf(j);
    }

    @Override
    public int describeContents() {
        return contentsFlags(this.value);
    }

    public final long unbox() {
        return this.value;
    }

    public final long getValue() {
        return this.value;
    }

    @Override
    public int hashCode() {
        return hashOf(this.value);
    }

    @Override
    public String toString() {
        return stringOf(this.value);
    }

    @Override
    public boolean equals(Object obj) {
        return valueEquals(this.value, obj);
    }

    /**
     * Only another MatterId with the same value is equal; a java.lang.Long holding the same number
     * is not.
     */
    public static boolean valueEquals(long j, Object obj) {
        return (obj instanceof MatterId) && j == ((MatterId) obj).unbox();
    }

    public static void writeValueToParcel(long j, Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeLong(j);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        writeValueToParcel(this.value, out, flags);
    }

    public static long identity(long j) {
        return j;
    }

    /**
     * Always 0, since the parcel holds only a plain long.
     */
    public static int contentsFlags(long j) {
        return 0;
    }

    /**
     * readFromParcel returns the raw long and createFromParcel boxes it; both consume exactly one
     * long.
     */
    public static final class MatterIdCreator implements Parcelable.Creator {
        public final long readFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return MatterId.identity(parcel.readLong());
        }

        @Override
        public final MatterId[] newArray(int i) {
            return new MatterId[i];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return MatterId.box(readFromParcel(parcel));
        }
    }
}
