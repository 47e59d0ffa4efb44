/*
 * A numbered list of stations that can be passed in Android Parcels. writeToParcel writes the
 * sequence, then the count, then each station in list order. StationGroupCreator reads that same
 * layout and calls Station.CREATOR once per counted entry, so the order of the list is kept. The
 * constructor keeps the given list by reference.
 */
package app.station;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class StationGroup implements Parcelable {
   public static final Creator<StationGroup> CREATOR = new StationGroupCreator();
   private final int sequence;
   private final List stations;

   public StationGroup(int sequence, List items) {
      Intrinsics.checkNotNullParameter(items, "items");
      this.sequence = sequence;
      this.stations = items;
   }

   public final int getSequence() {
      return this.sequence;
   }

   public final List<Station> getStations() {
      return this.stations;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      Intrinsics.checkNotNullParameter(out, "out");
      out.writeInt(this.sequence);
      List stations = this.stations;
      int size = stations.size();
      out.writeInt(size);

      // Each element is cast to Station as it is written, so a list holding any other type throws
      // here.
      for(Station station : (List<Station>) stations) {
         station.writeToParcel(out, flags);
      }

   }

   public static final class StationGroupCreator implements Creator {
      @Override
      public final StationGroup createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         int sequence = parcel.readInt();
         int size = parcel.readInt();
         ArrayList stations = new ArrayList<>(size);
         // The loop runs exactly size times, so a count of 2 reads two stations and a count of 0
         // gives an empty list.
         for (int index = 0; index != size; index++) {
            stations.add(Station.CREATOR.createFromParcel(parcel));
         }

         return new StationGroup(sequence, stations);
      }

      @Override
      public final StationGroup[] newArray(int size) {
         return new StationGroup[size];
      }
   }
}
