/*
 * Describes an immutable parking marker attached to a visit, with a title, popup text and
 * visibility. Unlike the other markers here, its priority is supplied by the caller, while the pin
 * is always PARKING_PIN. The popup is toggled only through copyWithPopup and copyWithoutPopup,
 * which keep the priority. equals and hashCode cover all seven constructor values. isSameAs covers
 * every value except visibility.
 */
package app.map.marker;

import geo.GeoCoordinate;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import map.traffic.Priority;

public final class VisitParkingMarkerData implements PopupMarkerData {

  public VisitParkingMarkerData(long visitId,
      GeoCoordinate coordinate, String title, String callOutText, Priority markerPriority,
      boolean isCallOutVisible, Function1 onMarkerClick) {
    // All five reference arguments are checked before assignment, so a null priority or callback
    // fails construction at once.
    Intrinsics.checkNotNullParameter(coordinate, "coordinate");
    Intrinsics.checkNotNullParameter(title, "title");
    Intrinsics.checkNotNullParameter(callOutText, "callOutText");
    Intrinsics.checkNotNullParameter(markerPriority, "markerPriority");
    Intrinsics.checkNotNullParameter(onMarkerClick, "onMarkerClick");
    this.visitId = visitId;
    this.coordinate = coordinate;
    this.title = title;
    this.callOutText = callOutText;
    this.priority = markerPriority;
    this.isCallOutVisible = isCallOutVisible;
    this.onMarkerClick = onMarkerClick;
    // The pin does not depend on the priority or on any other argument.
    pin = MarkerPin.PARKING_PIN;
  }

  // Default-arguments constructor: set bits in mask select the default values.
  public VisitParkingMarkerData(
      long visitId, GeoCoordinate coordinate,
      String title, String callOutText, Priority markerPriority, boolean isCallOutVisible,
      Function1 onMarkerClick, int mask, DefaultConstructorMarker marker) {
    // Bits follow parameter position. 0x10 is markerPriority, which defaults to LOWEST. 0x20 is
    // isCallOutVisible, which defaults to false. 0x40 is onMarkerClick, which defaults to the
    // no-op callback. For example, mask 0x70 applies all three defaults, and mask 0x20 keeps the
    // caller's priority and callback but hides the popup.
    this(visitId, coordinate, title, callOutText,
        (mask & 0x10) != 0 ? Priority.LOWEST : markerPriority,
        (mask & 0x20) != 0 ? false : isCallOutVisible,
        (mask & 0x40) != 0 ? (Function1) VisitParkingMarkerDataNoOpMarkerClick.INSTANCE : onMarkerClick);
  }

  /**
   * Passes the current priority through, so hiding the popup never resets it to LOWEST.
   */
  @Override public PopupMarkerData copyWithoutPopup() {
    return new VisitParkingMarkerData(visitId, getCoordinate(), getTitle(), getText(),
        getPriority(), false, getOnMarkerClick());
  }

  /**
   * Identity check, then exact class, then visit id, coordinate, title, text, priority and
   * callback, stopping at the first difference. Visibility is never compared.
   */
  @Override public boolean isSameAs(MapMarkerData other) {
    Intrinsics.checkNotNullParameter(other, "other");
    if (this == other) {
      return true;
    } else if (!VisitParkingMarkerData.class.equals(other.getClass())) {
      return false;
    } else {
      VisitParkingMarkerData that = (VisitParkingMarkerData) other;
      if (this.visitId != that.visitId) {
        return false;
      }

      if (!Intrinsics.areEqual(getCoordinate(), other.getCoordinate())) {
        return false;
      }

      if (!Intrinsics.areEqual(getTitle(), other.getTitle())) {
        return false;
      }

      if (!Intrinsics.areEqual(getText(), that.getText())) {
        return false;
      }

      // Priority is compared by reference, so markers differing only in priority are not the same.
      if (getPriority() != other.getPriority()) {
        return false;
      }

      return Intrinsics.areEqual(getOnMarkerClick(), other.getOnMarkerClick());
    }
  }

  @Override public String toString() {
    return "VisitParkingMarkerData(visitId=" + this.visitId + ", coordinate=" + this.coordinate + ", title=" + this.title + ", callOutText=" + this.callOutText + ", markerPriority=" + this.priority + ", isCallOutVisible=" + this.isCallOutVisible + ", onMarkerClick=" + this.onMarkerClick + ')';
  }

  @Override public int hashCode() {
    // Folds the id, coordinate, title and text with multiplier 31, then priority, visibility (1 or
    // 0) and callback. Because visibility is included, the hash matches equals but not isSameAs.
    int result = ((Long.hashCode(this.visitId) * 31 + this.coordinate.hashCode()) * 31 + this.title.hashCode()) * 31 + this.callOutText.hashCode();
    result = result * 31 + this.priority.hashCode();
    result = result * 31 + (this.isCallOutVisible ? 1 : 0);
    result = result * 31 + this.onMarkerClick.hashCode();
    return result;
  }

  @Override public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof VisitParkingMarkerData)) return false;
    VisitParkingMarkerData that = (VisitParkingMarkerData) obj;
    if (this.visitId != that.visitId) return false;
    if (!Intrinsics.areEqual(this.coordinate, that.coordinate)) return false;
    if (!Intrinsics.areEqual(this.title, that.title)) return false;
    if (!Intrinsics.areEqual(this.callOutText, that.callOutText)) return false;
    if (this.priority != that.priority) return false;
    if (this.isCallOutVisible != that.isCallOutVisible) return false;
    if (!Intrinsics.areEqual(this.onMarkerClick, that.onMarkerClick)) return false;
    return true;
  }

  @Override public GeoCoordinate getCoordinate() {
    return this.coordinate;
  }

  private final GeoCoordinate coordinate;

  @Override public MarkerIcon getCategory() {
    return this.pin;
  }

  private final MarkerIcon pin;

  @Override public String getText() {
    return this.callOutText;
  }

  private final String callOutText;

  @Override public Priority getPriority() {
    return this.priority;
  }

  private final Priority priority;

  @Override public String getTitle() {
    return this.title;
  }

  private final String title;

  @Override public boolean isPopupShown() {
    return this.isCallOutVisible;
  }

  private final boolean isCallOutVisible;

  /**
   * Same as copyWithoutPopup except that visibility is forced to true.
   */
  @Override public PopupMarkerData copyWithPopup() {
    return new VisitParkingMarkerData(this.visitId, this.getCoordinate(), this.getTitle(), this.getText(), this.getPriority(), true, this.getOnMarkerClick());
  }

  public final long getVisitId() {
    return this.visitId;
  }

  private final long visitId;

  @Override public Function1 getOnMarkerClick() {
    return this.onMarkerClick;
  }

  private final Function1 onMarkerClick;
}
