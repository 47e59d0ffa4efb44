/*
 * Describes a plain pin marker tied to a visit id, with PLAIN_PIN, LOW priority and an empty title
 * fixed. Equality, hashing and isSameAs use the visit id, the coordinate and the click callback.
 * None of the arguments is null-checked here.
 */
package app.map.marker;

import geo.GeoCoordinate;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import map.traffic.Priority;

public final class SimpleVisitMarkerData implements MapMarkerData {

  public SimpleVisitMarkerData(long visitId,
      GeoCoordinate coordinate, Function1 onMarkerClick) {
    this.visitId = visitId;
    this.coordinate = coordinate;
    this.onMarkerClick = onMarkerClick;
    title = "";
    pin = MarkerPin.PLAIN_PIN;
    priority = Priority.LOW;
  }

  @Override public String toString() {
    return "SimpleVisitMarkerData(visitId=" + this.visitId + ", coordinate=" + this.coordinate + ", onMarkerClick=" + this.onMarkerClick + ')';
  }

  @Override public int hashCode() {
    // Long.hashCode folds the 64-bit id into an int, so id 5 gives 5. The result is then (5·31 +
    // coordinateHash)·31 + callbackHash.
    return ((Long.hashCode(this.visitId) * 31 + this.coordinate.hashCode()) * 31 + this.onMarkerClick.hashCode());
  }

  @Override public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof SimpleVisitMarkerData)) return false;
    SimpleVisitMarkerData that = (SimpleVisitMarkerData) obj;
    if (visitId != that.visitId) return false;
    if (!Intrinsics.areEqual(coordinate, that.coordinate)) return false;
    if (!Intrinsics.areEqual(onMarkerClick, that.onMarkerClick)) return false;
    return true;
  }

  /**
   * Markers at the same coordinate are still distinct when their visit ids differ.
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

  private final long visitId;

  @Override public Function1 getOnMarkerClick() {
    return this.onMarkerClick;
  }

  private final Function1 onMarkerClick;
}
