/*
 * An immutable named coordinate that can be passed in Android Parcels. writeToParcel writes the
 * name and then the coordinate's own data, and StationCreator reads them back in that same order,
 * so the two must change together. Equality and hash code both combine name and coordinate.
 */
package app.station;

import android.os.Parcel;
import android.os.Parcelable;

import geo.GeoCoordinate;

import kotlin.jvm.internal.Intrinsics;

public final class Station implements Parcelable {
   public static final Creator<Station> CREATOR = new StationCreator();
   private final String name;
   private final GeoCoordinate coordinate;

   public Station(String name, GeoCoordinate coordinate) {
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(coordinate, "coordinate");
      this.name = name;
      this.coordinate = coordinate;
   }

   public final String getName() {
      return this.name;
   }

   public final GeoCoordinate getCoordinate() {
      return this.coordinate;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      Intrinsics.checkNotNullParameter(out, "out");
      out.writeString(this.name);
      // The coordinate writes its own fields, and createFromParcel reads them back through
      // GeoCoordinate.CREATOR.
      this.coordinate.writeToParcel(out, flags);
   }

   @Override
   public String toString() {
      return "Station(name=" + this.name + ", coordinate=" + this.coordinate + ')';
   }

   @Override
   public int hashCode() {
      int result = this.name.hashCode();
      // Standard 31-based combination: a name hash of 7 and a coordinate hash of 3 give 7 * 31 + 3
      // = 220.
      result = result * 31 + this.coordinate.hashCode();
      return result;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Station)) {
         return false;
      } else {
         Station that = (Station)other;
         if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.coordinate, that.coordinate);
         }
      }
   }

   public static final class StationCreator implements Creator {
      @Override
      public final Station createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         // The constructor rejects a null name, so a parcel holding null at this position fails
         // while the station is built.
         String name = parcel.readString();
         Object coordinate = GeoCoordinate.CREATOR.createFromParcel(parcel);
         return new Station(name, (GeoCoordinate)coordinate);
      }

      @Override
      public final Station[] newArray(int size) {
         return new Station[size];
      }
   }
}
