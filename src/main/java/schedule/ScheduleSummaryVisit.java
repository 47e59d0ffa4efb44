/*
 * Holds an immutable summary of one scheduled visit: its id, name, address, phone number, the
 * accuracy of the visit and parking addresses, and the visit and parking coordinates. All values
 * are set once by the constructor and read back through getters. The only derived state is a flag
 * saying whether a usable parking coordinate is present. Equality, hashing and the text form cover
 * the same eight stored fields in the same order, and the id goes through VisitId helpers.
 */
package schedule;

import app.visit3.AddressAccuracy;
import app.visit3.VisitId;
import geo.GeoCoordinate;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduleSummaryVisit {
    private final String address;
    private final AddressAccuracy parkingAddressAccuracy;
    private final GeoCoordinate parkingCoordinate;
    private final String phoneNumber;
    private final String visitName;
    private final AddressAccuracy visitAddressAccuracy;
    private final GeoCoordinate visitCoordinate;
    private final long visitId;

    /**
     * Computed once in the constructor from parkingCoordinate. It is left out of equals and
     * hashCode because it follows from that stored field.
     */
    private final boolean hasParkingCoordinate;

    /**
     * Name, address, phone number and visit coordinate must be non-null, and the checks throw
     * before any field is assigned. Both accuracies and the parking coordinate may be null.
     */
    private ScheduleSummaryVisit(long visitId, String visitName, String address, String phoneNumber, AddressAccuracy visitAddressAccuracy, AddressAccuracy parkingAddressAccuracy, GeoCoordinate visitCoordinate, GeoCoordinate parkingCoordinate) {
        Intrinsics.checkNotNullParameter(visitName, "visitName");
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        Intrinsics.checkNotNullParameter(visitCoordinate, "visitCoordinate");
        this.visitId = visitId;
        this.visitName = visitName;
        this.address = address;
        this.phoneNumber = phoneNumber;
        this.visitAddressAccuracy = visitAddressAccuracy;
        this.parkingAddressAccuracy = parkingAddressAccuracy;
        this.visitCoordinate = visitCoordinate;
        this.parkingCoordinate = parkingCoordinate;
        // A parking coordinate counts only when it is present and valid. Null gives false, and a
        // non-null coordinate whose isValid() returns false also gives false, so a non-null
        // getParkingCoordinate() does not by itself mean this flag is true.
        this.hasParkingCoordinate = parkingCoordinate != null && parkingCoordinate.isValid();
    }

    /**
     * Ignores the marker argument and forwards every other value unchanged to the private
     * constructor, so the same null checks and flag computation apply.
     */
    public /* synthetic */ ScheduleSummaryVisit(long visitId, String visitName, String address, String phoneNumber, AddressAccuracy visitAddressAccuracy, AddressAccuracy parkingAddressAccuracy, GeoCoordinate visitCoordinate, GeoCoordinate parkingCoordinate, DefaultConstructorMarker defaultConstructorMarker) {
        this(visitId, visitName, address, phoneNumber, visitAddressAccuracy, parkingAddressAccuracy, visitCoordinate, parkingCoordinate);
    }

    public final long getVisitId() {
        return this.visitId;
    }

    public final String getVisitName() {
        return this.visitName;
    }

    public final String getAddress() {
        return this.address;
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    public final AddressAccuracy getVisitAddressAccuracy() {
        return this.visitAddressAccuracy;
    }

    public final AddressAccuracy getParkingAddressAccuracy() {
        return this.parkingAddressAccuracy;
    }

    public final GeoCoordinate getVisitCoordinate() {
        return this.visitCoordinate;
    }

    public final boolean hasParkingCoordinate() {
        return this.hasParkingCoordinate;
    }

    public final GeoCoordinate getParkingCoordinate() {
        return this.parkingCoordinate;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScheduleSummaryVisit)) {
            return false;
        }
        ScheduleSummaryVisit scheduleSummaryVisit = (ScheduleSummaryVisit) obj;
        // The id is compared through VisitId.valuesEqual, and below it is hashed and printed
        // through VisitId helpers, which keeps all three consistent.
        if (!VisitId.valuesEqual(this.visitId, scheduleSummaryVisit.visitId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.visitName, scheduleSummaryVisit.visitName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.address, scheduleSummaryVisit.address)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.phoneNumber, scheduleSummaryVisit.phoneNumber)) {
            return false;
        }
        // Accuracies are compared by reference, so two nulls match and a null never matches a
        // non-null value.
        if (this.visitAddressAccuracy != scheduleSummaryVisit.visitAddressAccuracy) {
            return false;
        }
        if (this.parkingAddressAccuracy != scheduleSummaryVisit.parkingAddressAccuracy) {
            return false;
        }
        return Intrinsics.areEqual(this.visitCoordinate, scheduleSummaryVisit.visitCoordinate) && Intrinsics.areEqual(this.parkingCoordinate, scheduleSummaryVisit.parkingCoordinate);
    }

    @Override 
    public int hashCode() {
        // Folds the fields with multiplier 31 in the order equals checks them. A null accuracy or
        // parking coordinate adds 0 to its slot, while the later multiplications still apply.
        int result = ((((((((((VisitId.hashCodeOf(this.visitId) * 31) + this.visitName.hashCode()) * 31) + this.address.hashCode()) * 31) + this.phoneNumber.hashCode()) * 31) + (this.visitAddressAccuracy == null ? 0 : this.visitAddressAccuracy.hashCode())) * 31) + (this.parkingAddressAccuracy == null ? 0 : this.parkingAddressAccuracy.hashCode())) * 31;
        GeoCoordinate visitCoordinate = this.visitCoordinate;
        int result2 = (result + visitCoordinate.hashCode()) * 31;
        GeoCoordinate parkingCoordinate = this.parkingCoordinate;
        return result2 + (parkingCoordinate != null ? parkingCoordinate.hashCode() : 0);
    }

    public String toString() {
        return "ScheduleSummaryVisit(visitId=" + VisitId.toStringOf(this.visitId) + ", visitName=" + this.visitName + ", address=" + this.address + ", phoneNumber=" + this.phoneNumber + ", visitAddressAccuracy=" + this.visitAddressAccuracy + ", parkingAddressAccuracy=" + this.parkingAddressAccuracy + ", visitCoordinate=" + this.visitCoordinate + ", parkingCoordinate=" + this.parkingCoordinate + ")";
    }
}
