/*
 * Parcelable latitude/longitude pair whose two ints are Degree values, compared, hashed, printed
 * and parcelled through Degree's static helpers. The two-argument constructor is private, so
 * instances come from the nested Factory, the marker constructor or the parcel Creator.
 * Factory.create passes each raw int through Degree.Companion.fromMilliSecOrUnspecified, and
 * createDefault fills both sides with Degree's unspecified value. A coordinate counts as valid
 * only when both components are specified, and the IfValid getters return null otherwise.
 */
package geo;

import android.os.Parcel;
import android.os.Parcelable;

import app.map.orientation.Degree;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GeoCoordinate implements Parcelable {
  /**
   * Must be initialised before INVALID, which calls createDefault on it while the class is being
   * initialised.
   */
  public static final Factory FACTORY = new Factory(null);

  /**
   * Companion aliases the same Factory instance as FACTORY.
   */
  public static final Factory Companion = FACTORY;

  /** Both components unspecified. */
  public static final GeoCoordinate INVALID = FACTORY.createDefault();

  public static final Parcelable.Creator<GeoCoordinate> CREATOR = new Creator();

  private final int latitude;

  private final int longitude;

  private GeoCoordinate(int latitude, int longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }

  public static final GeoCoordinate of(int latitude, int longitude) {
    return FACTORY.create(latitude, longitude);
  }

  public static final GeoCoordinate empty() {
    return FACTORY.empty();
  }

  public static final GeoCoordinate defaultValue() {
    return FACTORY.getDefault();
  }

  /**
   * Both components must be specified, so a coordinate with only one specified side is still
   * invalid.
   */
  public final boolean isValid() {
    return (Degree.isSpecified_impl(this.latitude) && Degree.isSpecified_impl(this.longitude));
  }

  public final int getLatitude() {
    return this.latitude;
  }

  public int describeContents() {
    return 0;
  }

  public final int getLongitude() {
    return this.longitude;
  }

  /**
   * Returns the boxed latitude for a valid coordinate and null otherwise, so the unspecified
   * marker never reaches callers as a number.
   */
  public final Integer getLatitudeIfValid() {
    Integer latitude;
    GeoCoordinate coordinate = isValid() ? this : null;
    if (coordinate != null) {
      latitude = coordinate.latitude;
    } else {
      latitude = null;
    }

    return latitude;
  }

  public final Integer getLongitudeIfValid() {
    Integer longitude;
    GeoCoordinate coordinate = isValid() ? this : null;
    if (coordinate != null) {
      longitude = coordinate.longitude;
    } else {
      longitude = null;
    }

    return longitude;
  }

  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof GeoCoordinate)) {
      return false;
    } else {
      GeoCoordinate that = (GeoCoordinate)other;
      if (!Degree.equals_impl0(this.latitude, that.latitude)) {
        return false;
      } else {
        return Degree.equals_impl0(this.longitude, that.longitude);
      }
    }
  }

  public int hashCode() {
    // Combines the latitude hash times 31 with the longitude hash, matching equals, which compares
    // both components.
    int result = Degree.hashCode_impl(this.latitude);
    result = result * 31 + Degree.hashCode_impl(this.longitude);
    return result;
  }

  public String toString() {
    String lat = Degree.toString_impl(this.latitude);
    String lon = Degree.toString_impl(this.longitude);
    return "GeoCoordinate(lat=" + lat + ", lon=" + lon + ")";
  }

  public void writeToParcel(Parcel out, int flags) {
    Intrinsics.checkNotNullParameter(out, "out");
    // Latitude is written before longitude, and Creator.createFromParcel reads them back in this
    // order; swapping either side would swap the coordinates.
    Degree.writeToParcel_impl(this.latitude, out, flags);
    Degree.writeToParcel_impl(this.longitude, out, flags);
  }

  /**
   * Stores the values as given, without the conversion that Factory.create applies.
   */
  public GeoCoordinate(int latitude, int longitude, DefaultConstructorMarker marker) {
    this(latitude, longitude);
  }

  public static final class Factory {
    public final GeoCoordinate createDefault() {
      return new GeoCoordinate(Degree.Companion.getUnspecified(), Degree.Companion.getUnspecified(), (DefaultConstructorMarker)null);
    }

    /**
     * Both empty and getDefault return a fresh coordinate equal to INVALID.
     */
    public final GeoCoordinate empty() {
      return createDefault();
    }

    public final GeoCoordinate getDefault() {
      return createDefault();
    }

    /**
     * Fixed coordinate built from decimal degrees through Degree.Companion.fromDegrees.
     */
    public final GeoCoordinate createTokyo() {
      return new GeoCoordinate(Degree.Companion.fromDegrees(35.67766759D), Degree.Companion.fromDegrees(139.76807247D), (DefaultConstructorMarker)null);
    }

    /**
     * Each raw int goes through fromMilliSecOrUnspecified, which may yield the unspecified value,
     * so the result can be invalid; check isValid before use.
     */
    public final GeoCoordinate create(int latitude, int longitude) {
      return new GeoCoordinate(Degree.Companion.fromMilliSecOrUnspecified(latitude), Degree.Companion.fromMilliSecOrUnspecified(longitude), (DefaultConstructorMarker)null);
    }

    private Factory() {
    }

    public Factory(DefaultConstructorMarker marker) {
      this();
    }
  }

  public static final class Creator implements android.os.Parcelable.Creator<GeoCoordinate> {
    public GeoCoordinate createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      // Each Degree is read from the parcel and unwrapped to its int, in writeToParcel's
      // latitude-then-longitude order.
      int latitude = Degree.CREATOR.createFromParcel(parcel).getMilliSec();
      int longitude = Degree.CREATOR.createFromParcel(parcel).getMilliSec();
      return new GeoCoordinate(latitude, longitude, (DefaultConstructorMarker)null);
    }

    public GeoCoordinate[] newArray(int size) {
      return new GeoCoordinate[size];
    }
  }
}
