/*
 * Immutable location fix bundling a GeoCoordinate, a SelfDirection heading stored as a float, an
 * optional accuracy and an optional GPS time. The coordinate's validity is computed once in the
 * constructor and cached. equals and hashCode cover the four constructor inputs but not the cached
 * flag, which follows from the coordinate anyway. Instances come from the public marker
 * constructors, which forward to the private one.
 */
package geo;

import java.time.LocalDateTime;

import app.map.orientation.SelfDirection;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SelfLocation {
  private final GeoCoordinate coordinate;

  private final float direction;

  private final Float accuracy;

  private final LocalDateTime gpsTime;

  /**
   * Copied from coordinate.isValid() at construction; GeoCoordinate holds only final fields, so
   * the cached value does not go stale.
   */
  private final boolean coordinateValid;

  public final Float getAccuracy() {
    return this.accuracy;
  }

  public final GeoCoordinate getCoordinate() {
    return this.coordinate;
  }

  public final float getDirection() {
    return this.direction;
  }

  public final LocalDateTime getGpsTime() {
    return this.gpsTime;
  }

  public final boolean isCoordinateValid() {
    return this.coordinateValid;
  }

  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof SelfLocation)) {
      return false;
    } else {
      SelfLocation that = (SelfLocation)other;
      if (!Intrinsics.areEqual(this.coordinate, that.coordinate)) {
        return false;
      } else if (!SelfDirection.equals_impl0(this.direction, that.direction)) {
        return false;
      } else if (!Intrinsics.areEqual(this.accuracy, that.accuracy)) {
        return false;
      } else {
        return Intrinsics.areEqual(this.gpsTime, that.gpsTime);
      }
    }
  }

  /**
   * Combines the fields in equals order with factor 31, using 0 for a null accuracy or gpsTime;
   * coordinate is never null, so it is hashed directly.
   */
  public int hashCode() {
    int result = this.coordinate.hashCode();
    result = result * 31 + SelfDirection.hashCode_impl(this.direction);
    int shifted = result * 31;
    int fieldHash = this.accuracy == null ? 0 : this.accuracy.hashCode();
    result = shifted + fieldHash;
    result = result * 31;
    fieldHash = this.gpsTime == null ? 0 : this.gpsTime.hashCode();
    return result + fieldHash;
  }

  public String toString() {
    GeoCoordinate coordinate = this.coordinate;
    String direction = SelfDirection.toString_impl(this.direction);
    Float accuracy = this.accuracy;
    LocalDateTime gpsTime = this.gpsTime;
    return "SelfLocation(coordinate=" + coordinate + ", direction=" + direction + ", accuracy=" + accuracy + ", gpsTime=" + gpsTime + ")";
  }

  private SelfLocation(GeoCoordinate coordinate, float direction, Float accuracy, LocalDateTime gpsTime) {
    // A null coordinate fails here, so coordinate and coordinateValid can be read without null
    // checks.
    Intrinsics.checkNotNullParameter(coordinate, "coordinate");
    this.coordinate = coordinate;
    this.direction = direction;
    this.accuracy = accuracy;
    this.gpsTime = gpsTime;
    this.coordinateValid = this.coordinate.isValid();
  }

  /**
   * Bit 2 sets direction to SelfDirection.constructor_impl(0.0F), bit 4 sets accuracy to null, and bit 8
   * sets gpsTime to null. No bit covers coordinate, so a coordinate must always be passed.
   */
  public SelfLocation(GeoCoordinate coordinate, float direction, Float accuracy, LocalDateTime gpsTime, int flag, DefaultConstructorMarker marker) {
    // Passing null as the marker selects the five-argument constructor; for example, flag 12 keeps
    // direction but clears accuracy and gpsTime.
    this(coordinate,
        (flag & 2) != 0 ? SelfDirection.constructor_impl(0.0F) : direction,
        (flag & 4) != 0 ? null : accuracy,
        (flag & 8) != 0 ? null : gpsTime,
        null);
  }

  public SelfLocation(GeoCoordinate coordinate, float direction, Float accuracy, LocalDateTime gpsTime, DefaultConstructorMarker marker) {
    this(coordinate, direction, accuracy, gpsTime);
  }
}
