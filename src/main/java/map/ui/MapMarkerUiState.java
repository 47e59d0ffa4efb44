/*
 * Holds the immutable list of markers drawn on the map and derives new states from it. plusMarkers
 * appends, minusMarkers drops markers matched through MapMarkerData.isSameAs, and withMarkers
 * replaces the whole list. Each of them returns a fresh instance through copy, so a state already
 * handed out never changes. Equality and hashing delegate to the list, so two states holding equal
 * lists compare equal.
 */
package map.ui;

import app.map.marker.MapMarkerData;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MapMarkerUiState {
   /**
    * Never null: the main constructor and copy both check it, and the mask constructor routes
    * through the main constructor.
    */
   private final List markerDataList;

   public MapMarkerUiState(List markerDataList) {
      Intrinsics.checkNotNullParameter(markerDataList, "markerDataList");
      this.markerDataList = markerDataList;
   }

   // Bit 1 of mask selects the default (empty) marker list.
   public MapMarkerUiState(List markerDataList, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? CollectionsKt.emptyList() : markerDataList);
   }

   public final MapMarkerUiState copy(List markerDataList) {
      Intrinsics.checkNotNullParameter(markerDataList, "markerDataList");
      return new MapMarkerUiState(markerDataList);
   }

   public final List getMarkerDataList() {
      return markerDataList;
   }

   /**
    * Builds a new list with the current markers first, followed by addList. Duplicates are kept,
    * so adding a marker that is already present makes it appear twice.
    */
   public final MapMarkerUiState plusMarkers(List addList) {
      Intrinsics.checkNotNullParameter(addList, "addList");
      return this.copy(CollectionsKt.plus((Collection) markerDataList, (Iterable) addList));
   }

   /**
    * Compares each current marker against every entry of removeList, so the cost grows with the
    * product of both sizes. Kept markers stay in their original order, and an empty removeList
    * keeps every marker.
    */
   public final MapMarkerUiState minusMarkers(List removeList) {
      Intrinsics.checkNotNullParameter(removeList, "removeList");
      Collection remaining = new ArrayList<>();

      // Keep only markers that match none of the markers to remove.
      for (Object element : (Iterable) markerDataList) {
         MapMarkerData markerData = (MapMarkerData) element;
         boolean matched = false;
         if (!removeList.isEmpty()) {
            Iterator iterator = removeList.iterator();
            while (iterator.hasNext()) {
               // The match uses isSameAs rather than equals, so a remove entry can drop a marker
               // it is not equal to. The first match ends the scan for that marker.
               if (markerData.isSameAs((MapMarkerData) iterator.next())) {
                  matched = true;
                  break;
               }
            }
         }

         if (!matched) {
            remaining.add(element);
         }
      }

      return this.copy((List) remaining);
   }

   public final MapMarkerUiState withMarkers(List markerDataList) {
      Intrinsics.checkNotNullParameter(markerDataList, "markerDataList");
      return this.copy(markerDataList);
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MapMarkerUiState)) {
         return false;
      } else if (!Intrinsics.areEqual(markerDataList, ((MapMarkerUiState)other).markerDataList)) {
         return false;
      } else {
         return true;
      }
   }

   public int hashCode() {
      return markerDataList.hashCode();
   }

   public String toString() {
      return "MapMarkerUiState(markerDataList=" + markerDataList + ")";
   }
}
