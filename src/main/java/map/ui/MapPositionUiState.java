/*
 * Holds the immutable camera position of the map: center coordinate, zoom index, direction and
 * tilt, plus an optional region to fit and an optional centering area offset. Every with and
 * without method calls copy$default with a mask that keeps all properties but one, so changing one
 * field never resets the others. Direction and tilt are plain floats that are compared, hashed and
 * printed through the MapDirection and MapTilt helpers. Companion.getDefault supplies the starting
 * position, and isCenterCoordinateSpecified reports whether the center has moved off the default
 * coordinate.
 */
package map.ui;

import app.map.orientation.MapDirection;
import app.map.orientation.MapTilt;
import map.layout.BorderWidth;
import geo.GeoCoordinate;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import map.traffic.MapRegionOptions;

public final class MapPositionUiState {
   public static final MapPositionUiState.Companion Companion = new MapPositionUiState.Companion((DefaultConstructorMarker)null);
   /**
    * Never null: the private constructor and copy both check it.
    */
   private final GeoCoordinate centerCoordinate;
   private final float direction;
   /**
    * Null means no centering area offset is applied; withoutCenteringAreaOffset returns to this
    * value.
    */
   private final BorderWidth specifiedCenteringAreaOffset;
   /**
    * Null means no region is requested; withoutRegion returns to this value.
    */
   private final MapPositionUiState.Region specifiedRegion;
   private final float tilt;
   private final float zoomIndex;

   /**
    * Public entry to the private constructor. The marker argument only gives the signature a
    * distinct shape and is never read.
    */
   public MapPositionUiState(GeoCoordinate centerCoordinate, float zoomIndex, float direction, float tilt, MapPositionUiState.Region specifiedRegion, BorderWidth specifiedCenteringAreaOffset, DefaultConstructorMarker marker) {
      this(centerCoordinate, zoomIndex, direction, tilt, specifiedRegion, specifiedCenteringAreaOffset);
   }

   /**
    * The only place fields are assigned. All other constructors and copy end up here, so the null
    * check on the center coordinate always runs.
    */
   private MapPositionUiState(GeoCoordinate centerCoordinate, float zoomIndex, float direction, float tilt, MapPositionUiState.Region specifiedRegion, BorderWidth specifiedCenteringAreaOffset) {
      Intrinsics.checkNotNullParameter(centerCoordinate, "centerCoordinate");
      this.centerCoordinate = centerCoordinate;
      this.zoomIndex = zoomIndex;
      this.direction = direction;
      this.tilt = tilt;
      this.specifiedRegion = specifiedRegion;
      this.specifiedCenteringAreaOffset = specifiedCenteringAreaOffset;
   }

   // Bits 16 and 32 of mask default the region and the centering area offset to null.
   public MapPositionUiState(GeoCoordinate centerCoordinate, float zoomIndex, float direction, float tilt, MapPositionUiState.Region specifiedRegion, BorderWidth specifiedCenteringAreaOffset, int mask, DefaultConstructorMarker marker) {
      // With mask 48, as passed by Companion.getDefault, both nullable properties become null
      // whatever values were passed in.
      this(centerCoordinate, zoomIndex, direction, tilt, (mask & 16) != 0 ? null : specifiedRegion, (mask & 32) != 0 ? null : specifiedCenteringAreaOffset, (DefaultConstructorMarker)null);
   }

   // Each set bit in mask keeps the current value of that property.
   public static MapPositionUiState copy$default(
           MapPositionUiState state, GeoCoordinate centerCoordinate, float zoomIndex, float direction, float tilt, MapPositionUiState.Region specifiedRegion, BorderWidth specifiedCenteringAreaOffset, int mask, Object marker
   ) {
      // Bit layout: 1 center, 2 zoom index, 4 direction, 8 tilt, 16 region, 32 offset. A clear bit
      // takes the argument instead of the current value.
      return state.copy(
              (mask & 1) != 0 ? state.centerCoordinate : centerCoordinate,
              (mask & 2) != 0 ? state.zoomIndex : zoomIndex,
              (mask & 4) != 0 ? state.direction : direction,
              (mask & 8) != 0 ? state.tilt : tilt,
              (mask & 16) != 0 ? state.specifiedRegion : specifiedRegion,
              (mask & 32) != 0 ? state.specifiedCenteringAreaOffset : specifiedCenteringAreaOffset
      );
   }

   public final MapPositionUiState copy(GeoCoordinate centerCoordinate, float zoomIndex, float direction, float tilt, MapPositionUiState.Region specifiedRegion, BorderWidth specifiedCenteringAreaOffset) {
      Intrinsics.checkNotNullParameter(centerCoordinate, "centerCoordinate");
      return new MapPositionUiState(centerCoordinate, zoomIndex, direction, tilt, specifiedRegion, specifiedCenteringAreaOffset, (DefaultConstructorMarker)null);
   }

   public final GeoCoordinate getCenterCoordinate() {
      return this.centerCoordinate;
   }

   public final float getDirection() {
      return this.direction;
   }

   public final BorderWidth getSpecifiedCenteringAreaOffset() {
      return this.specifiedCenteringAreaOffset;
   }

   public final MapPositionUiState.Region getSpecifiedRegion() {
      return this.specifiedRegion;
   }

   public final float getTilt() {
      return this.tilt;
   }

   public final float getZoomIndex() {
      return this.zoomIndex;
   }

   public final boolean isCenterCoordinateSpecified() {
      // Compares against GeoCoordinate.Companion.getDefault(). A center set explicitly to that
      // same coordinate therefore still reports false.
      return !Intrinsics.areEqual(this.centerCoordinate, GeoCoordinate.Companion.getDefault());
   }

   public final MapPositionUiState withCenterCoordinate(GeoCoordinate centerCoordinate) {
      Intrinsics.checkNotNullParameter(centerCoordinate, "centerCoordinate");
      // Mask 62 (2+4+8+16+32) keeps every property except the center, which takes the new
      // coordinate. The zero and null placeholders are ignored.
      return copy$default(this, centerCoordinate, 0.0F, 0.0F, 0.0F, (MapPositionUiState.Region)null, (BorderWidth)null, 62, (Object)null);
   }

   public final MapPositionUiState withCenteringAreaOffset(BorderWidth offset) {
      Intrinsics.checkNotNullParameter(offset, "offset");
      // Mask 31 (1+2+4+8+16) keeps everything except the offset, which takes the given value.
      return copy$default(this, (GeoCoordinate)null, 0.0F, 0.0F, 0.0F, (MapPositionUiState.Region)null, offset, 31, (Object)null);
   }

   public final MapPositionUiState withRegion(MapPositionUiState.Region region) {
      Intrinsics.checkNotNullParameter(region, "region");
      // Mask 47 (1+2+4+8+32) keeps everything except the region, which takes the given value.
      return copy$default(this, (GeoCoordinate)null, 0.0F, 0.0F, 0.0F, region, (BorderWidth)null, 47, (Object)null);
   }

   public final MapPositionUiState withoutCenteringAreaOffset() {
      // Uses the same mask 31 as withCenteringAreaOffset, but the null argument is what gets
      // through, so the offset is cleared and the rest kept.
      return copy$default(this, (GeoCoordinate)null, 0.0F, 0.0F, 0.0F, (MapPositionUiState.Region)null, (BorderWidth)null, 31, (Object)null);
   }

   public final MapPositionUiState withoutRegion() {
      // Mask 47 with a null region clears the region and leaves the other five properties
      // untouched.
      return copy$default(this, (GeoCoordinate)null, 0.0F, 0.0F, 0.0F, (MapPositionUiState.Region)null, (BorderWidth)null, 47, (Object)null);
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MapPositionUiState)) {
         return false;
      } else {
         MapPositionUiState state = (MapPositionUiState)other;
         if (!Intrinsics.areEqual(this.centerCoordinate, state.centerCoordinate)) {
            return false;
         } else if (Float.compare(this.zoomIndex, state.zoomIndex) != 0) {
            return false;
         } else if (!MapDirection.equals_impl0(this.direction, state.direction)) {
            return false;
         } else if (!MapTilt.equals_impl0(this.tilt, state.tilt)) {
            return false;
         } else if (!Intrinsics.areEqual(this.specifiedRegion, state.specifiedRegion)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.specifiedCenteringAreaOffset, state.specifiedCenteringAreaOffset);
         }
      }
   }

   public int hashCode() {
      // Folds the four non-null properties with multiplier 31 in field order. The two nullable
      // properties follow and add 0 when null.
      int result = (((this.centerCoordinate.hashCode() * 31 + Float.hashCode(this.zoomIndex)) * 31 + MapDirection.hashCode_impl(this.direction)) * 31 + MapTilt.hashCode_impl(this.tilt)) * 31;
      MapPositionUiState.Region region = this.specifiedRegion;
      result = (result + (region == null ? 0 : region.hashCode())) * 31;
      BorderWidth offset = this.specifiedCenteringAreaOffset;
      return result + (offset != null ? offset.hashCode() : 0);
   }

   public String toString() {
      GeoCoordinate coordinate = this.centerCoordinate;
      String directionText = MapDirection.toString_impl(this.direction);
      String tiltText = MapTilt.toString_impl(this.tilt);
      MapPositionUiState.Region region = this.specifiedRegion;
      BorderWidth offset = this.specifiedCenteringAreaOffset;
      return "MapPositionUiState(centerCoordinate=" + coordinate + ", zoomIndex=" + this.zoomIndex + ", direction=" + directionText + ", tilt=" + tiltText + ", specifiedRegion=" + region + ", specifiedCenteringAreaOffset=" + offset + ")";
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      private Companion() {
      }

      public final MapPositionUiState getDefault() {
         // Default position: the default coordinate, zoom index 11, the default direction and tilt
         // 0. Mask 48 forces region and offset to null.
         return new MapPositionUiState(GeoCoordinate.Companion.getDefault(), 11.0F, MapDirection.Companion.getDefault(), MapTilt.constructor_impl(0.0F), (MapPositionUiState.Region)null, (BorderWidth)null, 48, (DefaultConstructorMarker)null);
      }
   }

   /**
    * A region for the camera to fit: a coordinate list plus MapRegionOptions. Both are required,
    * and equality compares both by value.
    */
   public static final class Region {
      private final List coordinates;
      private final MapRegionOptions options;

      public Region(List coordinates, MapRegionOptions options) {
         Intrinsics.checkNotNullParameter(coordinates, "coordinates");
         Intrinsics.checkNotNullParameter(options, "options");
         this.coordinates = coordinates;
         this.options = options;
      }

      public final List getCoordinates() {
         return this.coordinates;
      }

      public final MapRegionOptions getOptions() {
         return this.options;
      }

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof MapPositionUiState.Region)) {
            return false;
         } else {
            MapPositionUiState.Region region = (MapPositionUiState.Region)other;
            if (!Intrinsics.areEqual(this.coordinates, region.coordinates)) {
               return false;
            } else {
               return Intrinsics.areEqual(this.options, region.options);
            }
         }
      }

      public int hashCode() {
         // Combines the coordinates and options as coordinates*31+options. Both fields are
         // non-null, so no null branch is needed.
         return this.coordinates.hashCode() * 31 + this.options.hashCode();
      }

      public String toString() {
         List coordinateList = this.coordinates;
         MapRegionOptions regionOptions = this.options;
         return "Region(coordinates=" + coordinateList + ", options=" + regionOptions + ")";
      }
   }
}
