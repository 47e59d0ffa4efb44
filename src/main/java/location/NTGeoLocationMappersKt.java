/*
 * Converts between NTGeoLocation and GeoCoordinate. toMapCoordinate turns each axis value from
 * getLatitudeMillSec and getLongitudeMillSec into a Degree via fromMilliSecOrUnspecified.
 * toNTGeoLocation passes the coordinate's latitude and longitude straight to the NTGeoLocation
 * constructor.
 */
package location;

import com.sysazo.components.common.location.NTGeoLocation;

import geo.GeoCoordinate;

import app.map.orientation.Degree;

import kotlin.jvm.internal.Intrinsics;

public abstract class NTGeoLocationMappersKt {
   public static final GeoCoordinate toMapCoordinate(NTGeoLocation $this$toMapCoordinate) {
      // Both converters reject a null receiver before reading it.
      Intrinsics.checkNotNullParameter($this$toMapCoordinate, "<this>");
      Degree.Companion companion = Degree.Companion;
      return new GeoCoordinate(companion.fromMilliSecOrUnspecified($this$toMapCoordinate.getLatitudeMillSec()), companion.fromMilliSecOrUnspecified($this$toMapCoordinate.getLongitudeMillSec()), null);
   }

   public static final NTGeoLocation toNTGeoLocation(GeoCoordinate $this$toNTGeoLocation) {
      Intrinsics.checkNotNullParameter($this$toNTGeoLocation, "<this>");
      return new NTGeoLocation($this$toNTGeoLocation.getLatitude(), $this$toNTGeoLocation.getLongitude());
   }
}
