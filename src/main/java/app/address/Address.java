/*
 * An immutable Parcelable value that holds an address string, its kana reading, an address code
 * and a GeoCoordinate. Equality and the hash use all four fields. copy builds a new instance and
 * leaves this one unchanged. In the parcel, three strings come first and then the coordinate's own
 * data, so writeToParcel and AddressCreator must use the same order; a mismatch misreads every
 * field after it.
 */
package app.address;

import android.os.Parcel;
import android.os.Parcelable;

import geo.GeoCoordinate;

import org.jetbrains.annotations.NotNull;

public final class Address implements Parcelable {

    @NotNull
    public static final Creator<Address> CREATOR = new AddressCreator();
    @NotNull
    private final String address;
    @NotNull
    private final String addressKana;
    @NotNull
    private final String addressCode;
    @NotNull
    private final GeoCoordinate coordinate;

    public Address(
            @NotNull String address,
            @NotNull String addressKana,
            @NotNull String addressCode,
            @NotNull GeoCoordinate coordinate
    ) {
        this.address = address;
        this.addressKana = addressKana;
        this.addressCode = addressCode;
        this.coordinate = coordinate;
    }

    // Default-argument bridge for copy(): a set mask bit keeps the source's value.
    public static Address copy$default(
            Address source,
            String address,
            String addressKana,
            String addressCode,
            GeoCoordinate coordinate,
            int mask,
            Object unused
    ) {
        // Example: mask 5 sets bits 1 and 4, so address and addressCode come from source while
        // addressKana and coordinate come from the arguments. The trailing Object is never read.
        return source.copy(
                (mask & 1) != 0 ? source.address : address,
                (mask & 2) != 0 ? source.addressKana : addressKana,
                (mask & 4) != 0 ? source.addressCode : addressCode,
                (mask & 8) != 0 ? source.coordinate : coordinate
        );
    }

    @NotNull
    public final GeoCoordinate getCoordinate() {
        return coordinate;
    }

    @NotNull
    public final Address copy(
            @NotNull String address,
            @NotNull String addressKana,
            @NotNull String addressCode,
            @NotNull GeoCoordinate coordinate
    ) {
        return new Address(address, addressKana, addressCode, coordinate);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors or other special contents are flagged in this
        // parcel.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Address)) return false;

        Address other = (Address) o;

        if (!address.equals(other.address)) return false;
        if (!addressKana.equals(other.addressKana)) return false;
        if (!addressCode.equals(other.addressCode)) return false;
        if (!coordinate.equals(other.coordinate)) return false;
        return true;
    }

    @NotNull
    public final String getAddress() {
        return address;
    }

    @Override
    public int hashCode() {
        // Combines, with the usual 31 multiplier, the same four fields that equals compares, so
        // equal addresses always hash alike.
        int result = address.hashCode();
        result = 31 * result + addressKana.hashCode();
        result = 31 * result + addressCode.hashCode();
        result = 31 * result + coordinate.hashCode();
        return result;
    }

    @NotNull
    public final String getAddressKana() {
        return addressKana;
    }

    @NotNull
    public final String getAddressCode() {
        return addressCode;
    }

    @Override
    public String toString() {
        return "Address(" +
                "address=" + address +
                ", addressKana=" + addressKana +
                ", addressCode=" + addressCode +
                ", coordinate=" + coordinate +
                ')';
    }

    @Override
    public void writeToParcel(
            @NotNull Parcel out,
            int flags
    ) {
        out.writeString(address);
        out.writeString(addressKana);
        out.writeString(addressCode);
        // The coordinate writes itself after the three strings, and createFromParcel passes the
        // parcel to GeoCoordinate.CREATOR at the same point.
        coordinate.writeToParcel(out, flags);
    }

    public static final class AddressCreator implements Creator {

        @Override
        @NotNull
        public final Address createFromParcel(@NotNull Parcel parcel) {
            // Java evaluates arguments from left to right, so the three readString calls take
            // address, addressKana and addressCode in the order writeToParcel wrote them.
            return new Address(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    GeoCoordinate.CREATOR.createFromParcel(parcel)
            );
        }

        @Override
        @NotNull
        public final Address[] newArray(int size) {
            return new Address[size];
        }
    }
}
