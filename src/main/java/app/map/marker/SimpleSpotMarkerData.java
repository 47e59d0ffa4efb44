/*
 * Describes a plain pin marker at a coordinate, with PLAIN_PIN, LOW priority and an empty title
 * always fixed. Only the coordinate and the click callback vary, and those two alone drive equals,
 * hashCode and toString. The masked constructor can substitute the shared
 * SimpleSpotNoOpMarkerClick for the callback.
 */
package app.map.marker;

import geo.GeoCoordinate;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import map.traffic.Priority;

public final class SimpleSpotMarkerData implements MapMarkerData {

  public SimpleSpotMarkerData(GeoCoordinate coordinate,
      Function1 onMarkerClick) {
    this.coordinate = coordinate;
    this.onMarkerClick = onMarkerClick;
    title = "";
    pin = MarkerPin.PLAIN_PIN;
    priority = Priority.LOW;
  }

  // Default-arguments constructor: set bits in mask select the default values.
  public SimpleSpotMarkerData(GeoCoordinate coordinate, Function1 onMarkerClick,
      int mask, DefaultConstructorMarker marker) {
    // Bit value 2 stands for the second parameter, onMarkerClick. With mask 2 the passed callback
    // is ignored and SimpleSpotNoOpMarkerClick.INSTANCE is used. The coordinate has no default
    // bit, so it is always taken as given.
    this(coordinate,
        ((mask & 2) != 0
            ? (Function1) SimpleSpotNoOpMarkerClick.INSTANCE
            : onMarkerClick));
  }

  @Override public String toString() {
    return "SimpleSpotMarkerData(coordinate=" + this.coordinate + ", onMarkerClick=" + this.onMarkerClick + ')';
  }

  @Override public int hashCode() {
    // With a coordinate hash h and a callback hash c, the result is 31·h + c.
    return (this.coordinate.hashCode() * 31 + this.onMarkerClick.hashCode());
  }

  @Override public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof SimpleSpotMarkerData)) return false;
    SimpleSpotMarkerData that = (SimpleSpotMarkerData) obj;
    if (!Intrinsics.areEqual(coordinate, that.coordinate)) return false;
    if (!Intrinsics.areEqual(onMarkerClick, that.onMarkerClick)) return false;
    return true;
  }

  /**
   * Same test as equals: the coordinate and the callback must both match.
   */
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

  @Override public Function1 getOnMarkerClick() {
    return this.onMarkerClick;
  }

  private final Function1 onMarkerClick;
}
