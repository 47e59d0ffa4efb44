/*
 * Describes an immutable visit marker that carries a title and a popup callout text, using
 * VISIT_PIN and HIGH priority. Showing or hiding the popup never mutates an instance.
 * copyWithPopup and copyWithoutPopup build a new one that differs only in visibility. equals and
 * hashCode cover all six constructor values, including visibility. isSameAs leaves visibility out,
 * so the shown and hidden copies of one marker count as the same marker.
 */
package app.map.marker;

import geo.GeoCoordinate;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import map.traffic.Priority;

public final class VisitMarkerData implements PopupMarkerData {

  public VisitMarkerData(long visitId,
      GeoCoordinate coordinate, String title, String callOutText,
      boolean isCallOutVisible, Function1 onMarkerClick) {
    // Every reference argument is checked before any field is assigned. A null therefore fails
    // construction with an exception and never yields a partly built marker.
    Intrinsics.checkNotNullParameter(coordinate, "coordinate");
    Intrinsics.checkNotNullParameter(title, "title");
    Intrinsics.checkNotNullParameter(callOutText, "callOutText");
    Intrinsics.checkNotNullParameter(onMarkerClick, "onMarkerClick");
    this.visitId = visitId;
    this.coordinate = coordinate;
    this.title = title;
    this.callOutText = callOutText;
    this.isCallOutVisible = isCallOutVisible;
    this.onMarkerClick = onMarkerClick;
    pin = MarkerPin.VISIT_PIN;
    this.priority = Priority.HIGH;
  }

  // Default-arguments constructor: set bits in mask select the default values.
  public VisitMarkerData(long visitId, GeoCoordinate coordinate, String title, String callOutText,
      boolean isCallOutVisible, Function1 onMarkerClick, int mask, DefaultConstructorMarker marker) {
    // Bits follow parameter position. 0x10 is the fifth parameter, isCallOutVisible, which
    // defaults to false. 0x20 is the sixth, onMarkerClick, which defaults to the no-op callback.
    // For example, mask 0x30 gives a marker with a hidden popup and a no-op click. The first four
    // parameters have no default bit.
    this(visitId, coordinate, title, callOutText, ((mask & 0x10) != 0) ? false : isCallOutVisible,
        (mask & 0x20) != 0 ? (Function1) VisitMarkerDataNoOpMarkerClick.INSTANCE : onMarkerClick);
  }

  /**
   * Keeps the visit id, coordinate, title, text and callback, and forces visibility to false. On
   * an already hidden marker it returns an equal but distinct instance.
   */
  @Override public PopupMarkerData copyWithoutPopup() {
    return new VisitMarkerData(visitId, getCoordinate(), getTitle(), getText(), false,
        getOnMarkerClick());
  }

  @Override public boolean isSameAs(MapMarkerData other) {
    Intrinsics.checkNotNullParameter(other, "other");
    if (this == other) {
      return true;
    } else if (!VisitMarkerData.class.equals(other.getClass())) {
      return false;
    } else {
      VisitMarkerData that = (VisitMarkerData) other;
      if (this.visitId != that.visitId) {
        return false;
      }

      // other and that are the same object here, so reading fields through either gives the same
      // values.
      if (!Intrinsics.areEqual(getCoordinate(), other.getCoordinate())) {
        return false;
      }

      if (!Intrinsics.areEqual(getTitle(), other.getTitle())) {
        return false;
      }

      if (!Intrinsics.areEqual(getText(), that.getText())) {
        return false;
      }

      // isCallOutVisible is never compared, so a marker and its copyWithPopup result are treated
      // as the same.
      return Intrinsics.areEqual(getOnMarkerClick(), other.getOnMarkerClick());
    }
  }

  @Override public String toString() {
    return "VisitMarkerData(visitId=" + this.visitId + ", coordinate=" + this.coordinate + ", title=" + this.title + ", callOutText=" + this.callOutText + ", isCallOutVisible=" + this.isCallOutVisible + ", onMarkerClick=" + this.onMarkerClick + ')';
  }

  /**
   * Hashes all six fields in constructor order, with the boolean as 1 or 0. It agrees with equals,
   * but two markers that are isSameAs yet differ in visibility hash differently.
   */
  @Override public int hashCode() {
    int result = Long.hashCode(this.visitId) * 31 + this.coordinate.hashCode();
    result = result * 31 + this.title.hashCode();
    result = result * 31 + this.callOutText.hashCode();
    result = result * 31 + (this.isCallOutVisible ? 1 : 0);
    result = result * 31 + this.onMarkerClick.hashCode();
    return result;
  }

  @Override public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof VisitMarkerData)) return false;
    VisitMarkerData that = (VisitMarkerData) obj;
    if (this.visitId != that.visitId) return false;
    if (!Intrinsics.areEqual(this.coordinate, that.coordinate)) return false;
    if (!Intrinsics.areEqual(this.title, that.title)) return false;
    if (!Intrinsics.areEqual(this.callOutText, that.callOutText)) return false;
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

  /**
   * The popup text exposed through the popup interface is the callOutText constructor argument.
   */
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

  /**
   * Popup visibility is stored as isCallOutVisible and only changes through a copy.
   */
  @Override public boolean isPopupShown() {
    return this.isCallOutVisible;
  }

  private final boolean isCallOutVisible;

  /**
   * Mirror of copyWithoutPopup that forces visibility to true and keeps every other value.
   */
  @Override public PopupMarkerData copyWithPopup() {
    return new VisitMarkerData(this.visitId, this.getCoordinate(), this.getTitle(), this.getText(), true, this.getOnMarkerClick());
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
