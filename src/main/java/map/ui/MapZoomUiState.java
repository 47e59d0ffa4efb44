/*
 * Holds one-step zoom requests, the zoom limits and an optional target zoom index. zoomIn and
 * zoomOut raise a request only when the matching limit has not been reached. reset clears both
 * requests, and the specified-index methods set or clear the target. Each goes through
 * copy$default with a mask that keeps the untouched fields. isMaxZoom and isMinZoom change only
 * when a constructor or copy is called directly.
 */
package map.ui;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MapZoomUiState {
   private final boolean isMaxZoom;
   private final boolean isMinZoom;
   /**
    * Asks the map for one zoom-in step. reset clears it; zoomOut leaves it as it is.
    */
   private final boolean shouldZoomIn;
   private final boolean shouldZoomOut;
   /**
    * Null means no target zoom index is requested.
    */
   private final Float specifiedZoomIndex;

   public MapZoomUiState(boolean shouldZoomIn, boolean shouldZoomOut, boolean isMaxZoom, boolean isMinZoom, Float specifiedZoomIndex) {
      this.shouldZoomIn = shouldZoomIn;
      this.shouldZoomOut = shouldZoomOut;
      this.isMaxZoom = isMaxZoom;
      this.isMinZoom = isMinZoom;
      this.specifiedZoomIndex = specifiedZoomIndex;
   }

   // Each set bit in mask replaces that property with its default (false or null).
   public MapZoomUiState(boolean shouldZoomIn, boolean shouldZoomOut, boolean isMaxZoom, boolean isMinZoom, Float specifiedZoomIndex, int mask, DefaultConstructorMarker marker) {
      // For example, mask 31 gives all four flags false and a null index, whatever values were
      // passed in.
      this((mask & 1) != 0 ? false : shouldZoomIn, (mask & 2) != 0 ? false : shouldZoomOut, (mask & 4) != 0 ? false : isMaxZoom, (mask & 8) != 0 ? false : isMinZoom,
              (mask & 16) != 0 ? null : specifiedZoomIndex);
   }

   // Each set bit in mask keeps the current value of that property.
   public static MapZoomUiState copy$default(MapZoomUiState state, boolean shouldZoomIn, boolean shouldZoomOut, boolean isMaxZoom, boolean isMinZoom, Float specifiedZoomIndex, int mask, Object marker) {
      // Bit layout: 1 shouldZoomIn, 2 shouldZoomOut, 4 isMaxZoom, 8 isMinZoom, 16
      // specifiedZoomIndex. A clear bit takes the argument.
      return state.copy((mask & 1) != 0 ? state.shouldZoomIn : shouldZoomIn, (mask & 2) != 0 ? state.shouldZoomOut : shouldZoomOut, (mask & 4) != 0 ? state.isMaxZoom : isMaxZoom,
              (mask & 8) != 0 ? state.isMinZoom : isMinZoom, (mask & 16) != 0 ? state.specifiedZoomIndex : specifiedZoomIndex);
   }

   public final MapZoomUiState copy(boolean shouldZoomIn, boolean shouldZoomOut, boolean isMaxZoom, boolean isMinZoom, Float specifiedZoomIndex) {
      return new MapZoomUiState(shouldZoomIn, shouldZoomOut, isMaxZoom, isMinZoom, specifiedZoomIndex);
   }

   public final boolean getShouldZoomIn() {
      return this.shouldZoomIn;
   }

   public final boolean getShouldZoomOut() {
      return this.shouldZoomOut;
   }

   public final Float getSpecifiedZoomIndex() {
      return this.specifiedZoomIndex;
   }

   public final boolean isMaxZoom() {
      return this.isMaxZoom;
   }

   public final boolean isMinZoom() {
      return this.isMinZoom;
   }

   public final MapZoomUiState zoomIn() {
      // Mask 30 keeps everything except shouldZoomIn, which becomes !isMaxZoom. At maximum zoom
      // the request is false, otherwise true. shouldZoomOut keeps its current value.
      return copy$default(this, !this.isMaxZoom, false, false, false, (Float)null, 30, (Object)null);
   }

   public final MapZoomUiState zoomOut() {
      // Mask 29 keeps everything except shouldZoomOut, which becomes !isMinZoom. shouldZoomIn
      // keeps its current value.
      return copy$default(this, false, !this.isMinZoom, false, false, (Float)null, 29, (Object)null);
   }

   public final MapZoomUiState reset() {
      // Mask 28 keeps the limits and the target index and sets both request flags to false.
      return copy$default(this, false, false, false, false, (Float)null, 28, (Object)null);
   }

   public final MapZoomUiState withoutSpecifiedZoomIndex() {
      // Mask 15 keeps the four flags. The null argument then clears the target index.
      return copy$default(this, false, false, false, false, (Float)null, 15, (Object)null);
   }

   public final MapZoomUiState withSpecifiedZoomIndex(float zoomIndex) {
      // Uses the same mask 15; the float is boxed to Float and becomes the new target.
      return copy$default(this, false, false, false, false, zoomIndex, 15, (Object)null);
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MapZoomUiState)) {
         return false;
      } else {
         MapZoomUiState state = (MapZoomUiState)other;
         if (this.shouldZoomIn != state.shouldZoomIn) {
            return false;
         } else if (this.shouldZoomOut != state.shouldZoomOut) {
            return false;
         } else if (this.isMaxZoom != state.isMaxZoom) {
            return false;
         } else if (this.isMinZoom != state.isMinZoom) {
            return false;
         } else if (!Intrinsics.areEqual(this.specifiedZoomIndex, state.specifiedZoomIndex)) {
            return false;
         } else {
            return true;
         }
      }
   }

   public int hashCode() {
      // Folds the four flags with multiplier 31 in field order, then adds the hash of the target
      // index, or 0 when it is null.
      int result = (this.shouldZoomIn ? 1 : 0) * 31;
      result = (result + (this.shouldZoomOut ? 1 : 0)) * 31;
      result = (result + (this.isMaxZoom ? 1 : 0)) * 31;
      result = (result + (this.isMinZoom ? 1 : 0)) * 31;
      Float zoomIndex = this.specifiedZoomIndex;
      return result + (zoomIndex == null ? 0 : zoomIndex.hashCode());
   }

   public String toString() {
      return "MapZoomUiState(shouldZoomIn=" + this.shouldZoomIn + ", shouldZoomOut=" + this.shouldZoomOut + ", isMaxZoom=" + this.isMaxZoom + ", isMinZoom=" + this.isMinZoom + ", specifiedZoomIndex=" + this.specifiedZoomIndex + ")";
   }
}
