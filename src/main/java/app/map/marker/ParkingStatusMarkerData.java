/*
 * Describes a parking marker whose pin is chosen once, in the constructor, from its ParkingStatus.
 * Priority is fixed at LOW and the title is empty. equals, hashCode and toString use only the
 * three constructor arguments: coordinate, status and click callback. isSameAs simply delegates to
 * equals.
 */
package app.map.marker;

import app.poi.ParkingStatus;
import geo.GeoCoordinate;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import map.traffic.Priority;

public final class ParkingStatusMarkerData implements MapMarkerData {

  public ParkingStatusMarkerData(
      GeoCoordinate coordinate,
      ParkingStatus parkingStatus,
      Function1 onMarkerClick) {
    this.coordinate = coordinate;
    this.parkingStatus = parkingStatus;
    this.onMarkerClick = onMarkerClick;
    MarkerPin markerPin;
    // Maps each status to its pin, so CROWDED gives PARKING_CROWDED_PIN. A null status throws
    // NullPointerException at the switch. Any ParkingStatus constant without a case here reaches
    // default and throws NoWhenBranchMatchedException.
    switch (parkingStatus) {
      case AVAILABLE:
        markerPin = MarkerPin.PARKING_AVAILABLE_PIN;
        break;
      case CROWDED:
        markerPin = MarkerPin.PARKING_CROWDED_PIN;
        break;
      case FULL:
        markerPin = MarkerPin.PARKING_FULL_PIN;
        break;
      case CLOSED:
        markerPin = MarkerPin.PARKING_CLOSED_PIN;
        break;
      case UNKNOWN:
        markerPin = MarkerPin.PARKING_UNKNOWN_PIN;
        break;
      default:
        throw new NoWhenBranchMatchedException();
    }
    pin = markerPin;
    priority = Priority.LOW;
    title = "";
  }

  @Override public String toString() {
    return "ParkingStatusMarkerData(coordinate=" + this.coordinate + ", parkingStatus=" + this.parkingStatus + ", onMarkerClick=" + this.onMarkerClick + ')';
  }

  @Override public int hashCode() {
    // Combines coordinate, status and callback hashes with multiplier 31. The pin is derived from
    // the status, and priority and title are constant, so leaving them out keeps hashCode
    // consistent with equals.
    return ((this.coordinate.hashCode() * 31 + this.parkingStatus.hashCode()) * 31 + this.onMarkerClick.hashCode());
  }

  @Override public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof ParkingStatusMarkerData)) return false;
    ParkingStatusMarkerData that = (ParkingStatusMarkerData) obj;
    if (!Intrinsics.areEqual(coordinate, that.coordinate)) return false;
    if (parkingStatus != that.parkingStatus) return false;
    if (!Intrinsics.areEqual(onMarkerClick, that.onMarkerClick)) return false;
    return true;
  }

  /**
   * Because this is plain equals, two markers at the same spot with the same status still differ
   * unless their callback objects are equal.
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

  private final ParkingStatus parkingStatus;

  @Override public Function1 getOnMarkerClick() {
    return this.onMarkerClick;
  }

  private final Function1 onMarkerClick;
}
