/*
 * Extends the marker contract with popup text, a shown flag, copies with and without the popup,
 * and info-window click and long-click callbacks. The two callbacks default to shared no-op
 * instances. MapMarkerView checks for this type to attach a callout showing getText and to route
 * callout gestures to these callbacks.
 */
package app.map.marker;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public interface PopupMarkerData extends MapMarkerData {

	default Function1 getOnInfoWindowClick() { return DefaultImpls.getNoOpInfoWindowClick(this); }

	/**
	 * State flag that pairs with copyWithPopup and copyWithoutPopup, which return a
	 * PopupMarkerData rather than changing this one through a setter.
	 */
	boolean isPopupShown();

	default Function1 getOnInfoWindowLongClick() { return DefaultImpls.getNoOpInfoWindowLongClick(this); }

	PopupMarkerData copyWithPopup();

    PopupMarkerData copyWithoutPopup();

    String getText();

	abstract class DefaultImpls {

		public static Function1 getNoOpInfoWindowClick(final PopupMarkerData popupMarkerDataX) {
			return NoOpInfoWindowClick.INSTANCE;
		}

		public static Function1 getNoOpInfoWindowLongClick(final PopupMarkerData popupMarkerDataX) {
			return NoOpInfoWindowLongClick.INSTANCE;
		}

		/**
		 * These forwarders return the same singletons as MapMarkerData.DefaultImpls, so popup and
		 * plain markers share one set of drag defaults.
		 */
		public static Function3 getNoOpMarkerDrag(final PopupMarkerData popupMarkerDataX) {
			return MapMarkerData.DefaultImpls.getNoOpMarkerDrag(popupMarkerDataX);
		}

		public static Function1 getNoOpMarkerDragCancel(final PopupMarkerData popupMarkerDataX) {
			return MapMarkerData.DefaultImpls.getNoOpMarkerDragCancel(popupMarkerDataX);
		}

		public static Function1 getNoOpMarkerDragEnd(final PopupMarkerData popupMarkerDataX) {
			return MapMarkerData.DefaultImpls.getNoOpMarkerDragEnd(popupMarkerDataX);
		}

		public static Function1 getNoOpMarkerDragStart(final PopupMarkerData popupMarkerDataX) {
			return MapMarkerData.DefaultImpls.getNoOpMarkerDragStart(popupMarkerDataX);
		}
	}
}
