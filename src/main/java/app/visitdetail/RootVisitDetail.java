/*
 * Parcelable value holding a visit's id, name and coordinate, plus an optional parking name and
 * parking coordinate. Instances come from Companion.fromVisit, which copies fields from a Visit,
 * or from Creator.createFromParcel. Both go through the private constructor, which requires a
 * non-null name and coordinate. The id is kept as a raw long and goes through VisitId helpers for
 * equality, hashing, printing and parceling. writeToParcel and createFromParcel must keep the same
 * field order: boxed id, name, coordinate, parking name, parking coordinate.
 */
package app.visitdetail;

import android.os.Parcel;
import android.os.Parcelable;

import geo.GeoCoordinate;

import app.visit2.Visit;

import app.visit3.VisitId;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RootVisitDetail implements Parcelable {

    /**
     * Holds the fromVisit factory, reached as RootVisitDetail.companion.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Android's Parcelable contract requires this static CREATOR field to rebuild instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<RootVisitDetail> CREATOR = new Creator();
    private final long id;
    private final String name;
    private final GeoCoordinate coordinate;
    /**
     * The parking name and parking coordinate may be null; the constructor checks only name and
     * coordinate.
     */
    private final String parkingName;
    private final GeoCoordinate parkingCoordinate;

    /**
     * Public entry point that only forwards to the private constructor; fromVisit and
     * createFromParcel pass null as the marker.
     */
    public /* synthetic */ RootVisitDetail(long id, String name, GeoCoordinate coordinate, String parkingName, GeoCoordinate parkingCoordinate, DefaultConstructorMarker defaultConstructorMarker) {
        this(id, name, coordinate, parkingName, parkingCoordinate);
    }

    private RootVisitDetail(long id, String name, GeoCoordinate coordinate, String parkingName, GeoCoordinate parkingCoordinate) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(coordinate, "coordinate");
        this.id = id;
        this.name = name;
        this.coordinate = coordinate;
        this.parkingName = parkingName;
        this.parkingCoordinate = parkingCoordinate;
    }

    public final String getParkingName() {
        return this.parkingName;
    }

    public final GeoCoordinate getCoordinate() {
        return this.coordinate;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no special objects, such as file descriptors, are written to
        // the parcel.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RootVisitDetail)) {
            return false;
        }
        RootVisitDetail rootVisitDetail = (RootVisitDetail)obj;
        // Ids are compared through VisitId.valuesEqual to stay consistent with hashCode's use of
        // VisitId.hashCodeOf.
        return VisitId.valuesEqual(this.id, rootVisitDetail.id) && Intrinsics.areEqual(this.name, rootVisitDetail.name) && Intrinsics.areEqual(this.coordinate, rootVisitDetail.coordinate) && Intrinsics.areEqual(this.parkingName, rootVisitDetail.parkingName) && Intrinsics.areEqual(this.parkingCoordinate, rootVisitDetail.parkingCoordinate);
    }

    public final long getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public int hashCode() {
        // Hashes id, name, coordinate, parking name and parking coordinate in that order,
        // multiplying by 31 between steps. A null parking field adds 0.
        int iHashCodeOf = ((((VisitId.hashCodeOf(this.id) * 31) + this.name.hashCode()) * 31) + this.coordinate.hashCode()) * 31;
        String str = this.parkingName;
        int iHashCode = (iHashCodeOf + (str == null ? 0 : str.hashCode())) * 31;
        GeoCoordinate geoCoordinate = this.parkingCoordinate;
        return iHashCode + (geoCoordinate != null ? geoCoordinate.hashCode() : 0);
    }

    public final GeoCoordinate getParkingCoordinate() {
        return this.parkingCoordinate;
    }

    @Override
    public String toString() {
        // The id is printed through VisitId.toStringOf rather than as a plain long.
        String string = VisitId.toStringOf(this.id);
        String name = this.name;
        GeoCoordinate coordinate = this.coordinate;
        String parkingName = this.parkingName;
        GeoCoordinate parkingCoordinate = this.parkingCoordinate;
        return "RootVisitDetail(id=" + string + ", name=" + name + ", coordinate=" + coordinate + ", parkingName=" + parkingName + ", parkingCoordinate=" + parkingCoordinate + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The id is written as a boxed VisitId Parcelable, so createFromParcel reads a Parcelable
        // back and unwraps it with getValue.
        out.writeParcelable(VisitId.box(this.id), i);
        out.writeString(this.name);
        out.writeParcelable(this.coordinate, i);
        // Parcel.writeString accepts null, so a missing parking name reads back as null; the
        // parking coordinate behaves the same through writeParcelable.
        out.writeString(this.parkingName);
        out.writeParcelable(this.parkingCoordinate, i);
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final RootVisitDetail fromVisit(Visit visit) {
            // Throws if visit is null. The visit's name and coordinate must also be non-null, or
            // the constructor's checks fail.
            Intrinsics.checkNotNullParameter(visit, "visit");
            // The Visit's id goes through VisitId.of before it is stored.
            return new RootVisitDetail(VisitId.of(visit.getVisitId()), visit.getVisitName(), visit.getCoordinate(), visit.getParkingName(), visit.getParkingCoordinate(), null);
        }
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final RootVisitDetail createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads the fields in exactly the order writeToParcel wrote them, using
            // RootVisitDetail's class loader to resolve VisitId and GeoCoordinate. A null name or
            // coordinate read back fails the constructor's checks.
            return new RootVisitDetail(((VisitId) parcel.readParcelable(RootVisitDetail.class.getClassLoader())).getValue(), parcel.readString(), (GeoCoordinate) parcel.readParcelable(RootVisitDetail.class.getClassLoader()), parcel.readString(), (GeoCoordinate) parcel.readParcelable(RootVisitDetail.class.getClassLoader()), null);
        }

        @Override
        public final RootVisitDetail[] newArray(int i) {
            // Returns an array of i null slots, as Parcelable.Creator needs when unparceling
            // arrays.
            return new RootVisitDetail[i];
        }
    }
}
