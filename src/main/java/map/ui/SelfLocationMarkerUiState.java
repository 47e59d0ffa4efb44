/*
 * Holds the self-location marker state as two flags: whether a GPS fix was obtained and whether
 * positioning is active. getGpsState combines them into one GpsState for display. copy$default
 * updates either flag while keeping the other.
 */
package map.ui;

import map.traffic.GpsState;

public final class SelfLocationMarkerUiState {
   /**
    * Has no getter; it is read only through getGpsState, equality, hashing and toString.
    */
   private final boolean isGpsGot;
   private final boolean isPositioning;

   public SelfLocationMarkerUiState(boolean isGpsGot, boolean isPositioning) {
      this.isGpsGot = isGpsGot;
      this.isPositioning = isPositioning;
   }

   // Each set bit in mask keeps the current value of that property.
   public static SelfLocationMarkerUiState copy$default(SelfLocationMarkerUiState state, boolean isGpsGot, boolean isPositioning, int mask, Object marker) {
      return state.copy((mask & 1) != 0 ? state.isGpsGot : isGpsGot, (mask & 2) != 0 ? state.isPositioning : isPositioning);
   }

   public final SelfLocationMarkerUiState copy(boolean isGpsGot, boolean isPositioning) {
      return new SelfLocationMarkerUiState(isGpsGot, isPositioning);
   }

   /**
    * With positioning off, the result is GPS_NOT_TRACKING regardless of isGpsGot. With positioning
    * on, it is GPS_SUCCESS when a fix was obtained and GPS_FAIL otherwise.
    */
   public final GpsState getGpsState() {
      GpsState status;
      if (!this.isPositioning) {
         status = GpsState.GPS_NOT_TRACKING;
      } else if (this.isGpsGot) {
         status = GpsState.GPS_SUCCESS;
      } else {
         status = GpsState.GPS_FAIL;
      }

      return status;
   }

   public final boolean isPositioning() {
      return this.isPositioning;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SelfLocationMarkerUiState)) {
         return false;
      } else {
         SelfLocationMarkerUiState state = (SelfLocationMarkerUiState)other;
         if (this.isGpsGot != state.isGpsGot) {
            return false;
         } else if (this.isPositioning != state.isPositioning) {
            return false;
         } else {
            return true;
         }
      }
   }

   public int hashCode() {
      // Combines the flags as gpsGot*31+positioning, giving 0, 1, 31 or 32 for the four states.
      int gpsGot = this.isGpsGot ? 1 : 0;
      int positioning = this.isPositioning ? 1 : 0;
      return gpsGot * 31 + positioning;
   }

   public String toString() {
      return "SelfLocationMarkerUiState(isGpsGot=" + this.isGpsGot + ", isPositioning=" + this.isPositioning + ")";
   }
}
