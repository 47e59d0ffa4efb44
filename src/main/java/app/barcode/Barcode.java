/*
 * An immutable Parcelable that pairs a scanned code string with its BarcodeFormat, plus textAt to
 * cut a sub-range out of the code by a CodeScanTextPosition. The format crosses the parcel as its
 * enum name and comes back through BarcodeFormat.valueOf, so reading depends on the constant names
 * matching on both sides.
 */
package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import app.codescan2.CodeScanTextPosition;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Barcode implements Parcelable {

    @NotNull
    public static final Creator<Barcode> CREATOR = new BarcodeCreator();
    @NotNull
    private final String code;
    @NotNull
    private final BarcodeFormat formatType;

    public Barcode(
            @NotNull String code,
            @NotNull BarcodeFormat formatType
    ) {
        this.code = code;
        this.formatType = formatType;
    }

    @Nullable
    public final String textAt(@NotNull CodeScanTextPosition position) {
        // Any failure while cutting out the range yields null.
        try {
            // The Kotlin range substring treats the end as inclusive; for example, a range 2..4 on
            // "ABCDEFG" gives "CDE".
            return StringsKt.substring(code, position.getRange());
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Barcode)) return false;

        Barcode barcode = (Barcode) o;

        if (!code.equals(barcode.code)) return false;
        // Enum constants are single instances, so comparing identity is enough.
        return formatType == barcode.formatType;
    }

    @NotNull
    public final String getCode() {
        return code;
    }

    @NotNull
    public final BarcodeFormat getFormatType() {
        return formatType;
    }

    @Override
    public int hashCode() {
        int result = code.hashCode();
        result = 31 * result + formatType.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "TWDBarcode(" +
                "code=" + code +
                ", formatType=" + formatType +
                ')';
    }

    @Override
    public void writeToParcel(
            @NotNull Parcel out,
            @SuppressWarnings("unused") int flags
    ) {
        out.writeString(code);
        // Written by name, not ordinal, so reordering BarcodeFormat constants keeps old parcels
        // readable. Renaming a constant makes valueOf throw when the parcel is read.
        out.writeString(formatType.name());
    }

    public static final class BarcodeCreator implements Creator {

        @Override
        @NotNull
        public final Barcode createFromParcel(@NotNull Parcel parcel) {
            // The code is read first and the format second, matching writeToParcel.
            return new Barcode(parcel.readString(), BarcodeFormat.valueOf(parcel.readString()));
        }

        @Override
        @SuppressWarnings("unused")
        @NotNull
        public final Barcode[] newArray(int size) {
            return new Barcode[size];
        }
    }
}
