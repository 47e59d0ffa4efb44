/*
 * Holds two flags for map following: whether the camera tracks the current position and whether
 * the view is heading-up. withTracking and withHeadingUp each change one flag through copy$default
 * and keep the other. Companion.getDefault starts with tracking off and heading-up on.
 * TrackingModeKt turns the pair into a MapTypes follow mode.
 */
package map.ui;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MapPositionTrackingUiState {
   public static final MapPositionTrackingUiState.Companion Companion = new MapPositionTrackingUiState.Companion((DefaultConstructorMarker)null);
   private final boolean isHeadingUp;
   private final boolean isTracking;

   public MapPositionTrackingUiState(boolean isTracking, boolean isHeadingUp) {
      this.isTracking = isTracking;
      this.isHeadingUp = isHeadingUp;
   }

   // Each set bit in mask keeps the current value of that property.
   public static MapPositionTrackingUiState copy$default(MapPositionTrackingUiState state, boolean isTracking, boolean isHeadingUp, int mask, Object marker) {
      return state.copy((mask & 1) != 0 ? state.isTracking : isTracking, (mask & 2) != 0 ? state.isHeadingUp : isHeadingUp);
   }

   public final MapPositionTrackingUiState copy(boolean isTracking, boolean isHeadingUp) {
      return new MapPositionTrackingUiState(isTracking, isHeadingUp);
   }

   public final boolean isHeadingUp() {
      return this.isHeadingUp;
   }

   public final boolean isNotTracking() {
      return !this.isTracking;
   }

   public final boolean isTracking() {
      return this.isTracking;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MapPositionTrackingUiState)) {
         return false;
      } else {
         MapPositionTrackingUiState state = (MapPositionTrackingUiState)other;
         if (this.isTracking != state.isTracking) {
            return false;
         } else {
            return this.isHeadingUp == state.isHeadingUp;
         }
      }
   }

   public final MapPositionTrackingUiState withHeadingUp(boolean isHeadingUp) {
      // Mask 1 keeps the current isTracking, so the false passed for it is ignored. For example, a
      // tracking state stays tracking after withHeadingUp(false).
      return copy$default(this, false, isHeadingUp, 1, (Object)null);
   }

   public final MapPositionTrackingUiState withTracking(boolean isTracking) {
      // Mask 2 keeps the current isHeadingUp, so the false placeholder never reaches the new
      // state.
      return copy$default(this, isTracking, false, 2, (Object)null);
   }

   public int hashCode() {
      // Combines the flags as tracking*31+headingUp, so the four possible states hash to 0, 1, 31
      // and 32, with no collisions.
      int tracking = this.isTracking ? 1 : 0;
      int headingUp = this.isHeadingUp ? 1 : 0;
      return tracking * 31 + headingUp;
   }

   public String toString() {
      return "MapPositionTrackingUiState(isTracking=" + this.isTracking + ", isHeadingUp=" + this.isHeadingUp + ")";
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      private Companion() {
      }

      public final MapPositionTrackingUiState getDefault() {
         // Heading-up is preset, so turning on tracking alone later produces a heading-up follow.
         return new MapPositionTrackingUiState(false, true);
      }
   }
}
