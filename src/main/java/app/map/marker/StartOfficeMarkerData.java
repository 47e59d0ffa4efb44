/*
 * Describes the marker for the starting office: icon START_OFFICE, priority NORMAL, empty title.
 * The coordinate is the only value that varies, so equals, hashCode and toString depend on it
 * alone. No click callback is stored.
 */
package app.map.marker;

import geo.GeoCoordinate;
import kotlin.jvm.internal.Intrinsics;
import map.traffic.Priority;

public final class StartOfficeMarkerData implements MapMarkerData {

  public StartOfficeMarkerData(GeoCoordinate coordinate) {
    this.coordinate = coordinate;
    pin = MarkerPin.START_OFFICE;
    priority = Priority.NORMAL;
    title = "";
  }

  @Override public String toString() {
    return "StartOfficeMarkerData(coordinate=" + this.coordinate + ')';
  }

  @Override public int hashCode() {
    // Two instances at equal coordinates are equal and share this hash.
    return this.coordinate.hashCode();
  }

  @Override public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof StartOfficeMarkerData)) return false;
    StartOfficeMarkerData that = (StartOfficeMarkerData) obj;
    if (!Intrinsics.areEqual(coordinate, that.coordinate)) return false;
    return true;
  }

  @Override public boolean isSameAs(MapMarkerData other) {
    return equals(other);
  }

  @Override public GeoCoordinate getCoordinate() {
    return this.coordinate;
  }

  private final GeoCoordinate coordinate;

  @Override public MarkerIcon getCategory() {
    return this.pin;
  }

  private final MarkerIcon pin;

  @Override public Priority getPriority() {
    return this.priority;
  }

  private final Priority priority;

  @Override public String getTitle() {
    return this.title;
  }

  private final String title;
}
