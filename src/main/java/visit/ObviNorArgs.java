/*
 * Immutable triple of coordinate, name and address, all required to be non-null. The companion
 * builds one from a Station, an Address or a Poi by pulling those values out of each. copy and
 * copyDefault produce modified copies, and copyDefault takes a bitmask saying which arguments to
 * replace with the receiver's current values.
 */
package visit;

import app.address.Address;
import geo.GeoCoordinate;
import app.poi.Poi;
import app.station.Station;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ObviNorArgs {
    public static final ObviNorArgsCompanion companion = new ObviNorArgsCompanion(null);

    private final GeoCoordinate coordinate;
    private final String name;
    private final String address;

    /**
     * Bit 1 keeps the receiver's coordinate, bit 2 its name and bit 4 its address; clear bits use
     * the passed argument. Example: mask 6 keeps name and address and takes the new coordinate.
     * The result still goes through copy's null checks.
     */
    public static ObviNorArgs copyDefault(ObviNorArgs receiver, GeoCoordinate coordinate, String name, String address, int mask, Object o) {
        if ((mask & 1) != 0) {
            coordinate = receiver.coordinate;
        }
        if ((mask & 2) != 0) {
            name = receiver.name;
        }
        if ((mask & 4) != 0) {
            address = receiver.address;
        }
        return receiver.copy(coordinate, name, address);
    }

    /**
     * Builds a fresh instance. Nulls are rejected here, and the constructor checks them again.
     */
    public final ObviNorArgs copy(GeoCoordinate coordinate, String name, String address) {
        Intrinsics.checkNotNullParameter(coordinate, "coordinate");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(address, "address");
        return new ObviNorArgs(coordinate, name, address);
    }

    public final String getAddress() {
        return this.address;
    }

    public final GeoCoordinate getCoordinate() {
        return this.coordinate;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public int hashCode() {
        // No null guards are needed, because the constructor rejects null for all three fields.
        return (((this.coordinate.hashCode() * 31) + this.name.hashCode()) * 31) + this.address.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ObviNorArgs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.coordinate, ((ObviNorArgs) other).coordinate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, ((ObviNorArgs) other).name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.address, ((ObviNorArgs) other).address)) {
            return false;
        }
        return true;
    }

    public ObviNorArgs(GeoCoordinate coordinate, String name, String address) {
        Intrinsics.checkNotNullParameter(coordinate, "coordinate");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(address, "address");
        this.coordinate = coordinate;
        this.name = name;
        this.address = address;
    }

    @Override
    public String toString() {
        return "ObviNorArgs(coordinate=" + this.coordinate + ", name=" + this.name + ", address=" + this.address + ")";
    }

    public static final class ObviNorArgsCompanion {
        private ObviNorArgsCompanion() {
        }

        public /* synthetic */ ObviNorArgsCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final ObviNorArgs fromStation(Station station) {
            Intrinsics.checkNotNullParameter(station, "station");
            // Mask 4 selects the marker constructor's default, so a station-based value gets an
            // empty address.
            return new ObviNorArgs(station.getCoordinate(), station.getName(), null, 4, null);
        }

        public final ObviNorArgs fromAddress(Address address) {
            Intrinsics.checkNotNullParameter(address, "address");
            // The address text fills both the name and the address.
            return new ObviNorArgs(address.getCoordinate(), address.getAddress(), address.getAddress());
        }

        public final ObviNorArgs fromPoi(Poi poi) {
            Intrinsics.checkNotNullParameter(poi, "poi");
            return new ObviNorArgs(poi.getCoordinate(), poi.getName(), poi.getAddress());
        }
    }

    /**
     * Mask bit 2 replaces the name and bit 4 replaces the address with an empty string. The
     * coordinate has no default and must always be given.
     */
    public /* synthetic */ ObviNorArgs(GeoCoordinate coordinate, String name, String address, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(coordinate, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? "" : address);
    }
}
