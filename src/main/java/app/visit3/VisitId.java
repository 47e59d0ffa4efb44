/*
 * Wraps a long visit identifier as a Parcelable. Static helpers take the raw long and do the work,
 * and the instance methods delegate to them with their own value. Writing to a Parcel stores one
 * long, and ParcelCreator reads that long back and boxes it.
 */
package app.visit3;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class VisitId implements Parcelable {

	public static final Companion Companion = new Companion(null);

	public static final Parcelable.Creator<VisitId> CREATOR = new ParcelCreator();

	/**
	 * of returns its argument unchanged, so INVALID is -1, a value isValid rejects.
	 */
	private static final long INVALID = of(-1L);

	private final long value;

	public VisitId(final long value) {
		this.value = value;
	}

	public static final boolean valuesEqual(final long first, final long second) {
		return first == second;
	}

	public static int hashCodeOf(final long value) {
		return Long.hashCode(value);
	}

	public static final boolean isValid(final long value) {
		// Only positive values count as valid: 1 passes, while 0 and -1 fail.
		return value > 0L;
	}

	public static String toStringOf(final long value) {
		return "VisitId(value=" + value + ")";
	}

	public static final VisitId box(final long value) {
		return new VisitId(value);
	}

	public static void writeValueToParcel(final long value, Parcel out, int flags) {
		// Writes exactly one long; flags are ignored, and the read side must consume the same
		// single long.
		out.writeLong(value);
	}

	public static long of(final long value) {
		return value;
	}

	public static int describeContentsOf(final long value) {
		return 0;
	}

	public static boolean equalsOf(final long value, final Object other) {
		if (!(other instanceof VisitId)) {
			return false;
		}
		// Equal only to another VisitId with the same number; a Long holding that number is not
		// equal.
		return value == ((VisitId) other).value();
	}

	public final long value() {
		return value;
	}

	public final long getValue() {
		return value;
	}

	@Override
	public int describeContents() {
		return describeContentsOf(value);
	}

	@Override
	public boolean equals(final Object other) {
		return equalsOf(value, other);
	}

	@Override
	public int hashCode() {
		return hashCodeOf(value);
	}

	@Override
	public String toString() {
		return toStringOf(value);
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		writeValueToParcel(value, out, flags);
	}

	public static final class Companion {
		public Companion(final DefaultConstructorMarker marker) {
			this();
		}

		private Companion() {
		}
	}

	public static final class ParcelCreator implements Parcelable.Creator {

		public final long readValue(final Parcel parcel) {
			// Reads the single long written by writeValueToParcel; of passes it through unchanged.
			return VisitId.of(parcel.readLong());
		}

		@Override
		public final VisitId[] newArray(int size) {
			return new VisitId[size];
		}

		@Override
		public Object createFromParcel(Parcel parcel) {
			// Wraps the read value in a new VisitId without checking isValid, so non-positive ids
			// survive a parcel round trip.
			return VisitId.box(readValue(parcel));
		}
	}

}
