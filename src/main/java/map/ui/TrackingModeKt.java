/*
 * Maps a MapPositionTrackingUiState to a MapTypes follow mode: NONE when not tracking, otherwise
 * heading-up or north-up follow according to the heading flag. The default tracking state
 * therefore maps to NONE.
 */
package map.ui;

import app.traffic.model.MapTypes;
import kotlin.jvm.internal.Intrinsics;

public abstract class TrackingModeKt {
   public static final MapTypes.FollowMode toFollowMode(MapPositionTrackingUiState state) {
      Intrinsics.checkNotNullParameter(state, "<this>");
      boolean tracking = state.isTracking();
      MapTypes.FollowMode mode;
      if (!tracking) {
         mode = MapTypes.FollowMode.NONE;
      } else if (state.isHeadingUp()) {
         mode = MapTypes.FollowMode.FOLLOW_HEADINGUP;
      } else {
         mode = MapTypes.FollowMode.FOLLOW_NORTHING;
      }

      return mode;
   }
}
