/*
 * Holds a navigation goal as a Parcelable: its coordinate, an optional parking coordinate and a
 * list of nearby parking POIs. Equality and hashing cover all three fields. writeToParcel writes
 * the coordinate, the parking coordinate, the list size and then each element.
 * NavigationGoalSpotCreator reads them back in that same order, so the two must change together.
 */
package app.navigation3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.poi.Poi;
import geo.GeoCoordinate;

/**
 * ナビゲーションで使用するゴール.
 */
public final class NavigationGoalSpot implements Parcelable {
    public static final Parcelable.Creator<NavigationGoalSpot> CREATOR = new NavigationGoalSpotCreator();
    private final GeoCoordinate coordinate;
    private final GeoCoordinate parkingCoordinate;
    /**
     * Raw list that the getter exposes as List<Poi> and writeToParcel casts element by element to
     * Parcelable. It is stored and returned as the same reference passed in.
     */
    private final List aroundParkingList;

    public NavigationGoalSpot(GeoCoordinate coordinate, GeoCoordinate parkingCoordinate, List aroundParkingList) {
        this.coordinate = coordinate;
        this.parkingCoordinate = parkingCoordinate;
        this.aroundParkingList = aroundParkingList;
    }

    public final List<Poi> getAroundParkingList() {
        return this.aroundParkingList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NavigationGoalSpot)) {
            return false;
        }
        NavigationGoalSpot spot = (NavigationGoalSpot) other;
        if (!java.util.Objects.equals(this.coordinate, spot.coordinate)) {
            return false;
        }
        if (!java.util.Objects.equals(this.parkingCoordinate, spot.parkingCoordinate)) {
            return false;
        }
        if (!java.util.Objects.equals(this.aroundParkingList, spot.aroundParkingList)) {
            return false;
        }
        return true;
    }

    public final GeoCoordinate getCoordinate() {
        return this.coordinate;
    }

    public final GeoCoordinate getParkingCoordinate() {
        return this.parkingCoordinate;
    }

    /**
     * Combines the fields as (coordinate*31 + parking)*31 + list, with a null parking coordinate
     * counted as 0. For example, hashes 2, null and 5 give (62+0)*31+5 = 1927.
     */
    @Override
    public int hashCode() {
        int result = this.coordinate.hashCode() * 31;
        GeoCoordinate geoCoordinate = this.parkingCoordinate;
        return ((result + (geoCoordinate == null ? 0 : geoCoordinate.hashCode())) * 31) + this.aroundParkingList.hashCode();
    }

    @Override
    public String toString() {
        GeoCoordinate geoCoordinate = this.coordinate;
        GeoCoordinate geoCoordinate2 = this.parkingCoordinate;
        List list = this.aroundParkingList;
        return "NavigationGoalSpot(coordinate=" + geoCoordinate + ", parkingCoordinate=" + geoCoordinate2 + ", aroundParkingList=" + list + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeParcelable accepts a null parkingCoordinate, which readParcelable later returns as
        // null.
        out.writeParcelable(this.coordinate, flags);
        out.writeParcelable(this.parkingCoordinate, flags);
        List list = this.aroundParkingList;
        // The size goes first so the reader knows how many elements follow; a list of 2 writes 2,
        // then both elements.
        out.writeInt(list.size());
        for (Parcelable parcelable : (List<Parcelable>) list) {
            out.writeParcelable(parcelable, flags);
        }
    }

    /**
     * CREATOR.
     */
    public static final class NavigationGoalSpotCreator implements Parcelable.Creator {
        @Override
        public final NavigationGoalSpot createFromParcel(Parcel parcel) {
            // Reads in write order (coordinate, parking coordinate, size, elements), all with this
            // class's loader.
            GeoCoordinate geoCoordinate = (GeoCoordinate) parcel.readParcelable(NavigationGoalSpot.class.getClassLoader());
            GeoCoordinate geoCoordinate2 = (GeoCoordinate) parcel.readParcelable(NavigationGoalSpot.class.getClassLoader());
            int size = parcel.readInt();
            ArrayList arrayList = new ArrayList(size);
            // Runs exactly size times; a size of 0 yields an empty list.
            for (int i = 0; i != size; i++) {
                arrayList.add(parcel.readParcelable(NavigationGoalSpot.class.getClassLoader()));
            }
            return new NavigationGoalSpot(geoCoordinate, geoCoordinate2, arrayList);
        }

        @Override
        public final NavigationGoalSpot[] newArray(int size) {
            return new NavigationGoalSpot[size];
        }
    }

}
