/*
 * Converts a LocationFix into a MapPositionUiState. The fix location is turned into the center
 * coordinate through the NTGeoLocation mapper, and other fix values fill the zoom, direction and
 * tilt slots. Mask 48 leaves the region and centering area offset null.
 */
package map.ui;

import app.geo.LocationFix;
import app.map.orientation.MapDirection;
import app.map.orientation.MapTilt;
import com.sysazo.components.common.location.NTGeoLocation;
import geo.GeoCoordinate;
import kotlin.jvm.internal.Intrinsics;
import location.NTGeoLocationMappersKt;

public abstract class MapPositionUiStateKt {
   public static final MapPositionUiState toMapPositionUiState(LocationFix fix) {
      Intrinsics.checkNotNullParameter(fix, "<this>");
      NTGeoLocation location = fix.getLocation();
      Intrinsics.checkNotNullExpressionValue(location, "location");
      GeoCoordinate coordinate = NTGeoLocationMappersKt.toMapCoordinate(location);
      float direction = MapDirection.constructor_impl(fix.getSpeed());
      float tilt = MapTilt.constructor_impl(fix.getAccuracy());
      return new MapPositionUiState(coordinate, fix.getBearing(), direction, tilt, null, null, 48, null);
   }
}
