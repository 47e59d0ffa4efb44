/*
 * Contract for every map marker model: icon, coordinate, priority, title and an identity test,
 * plus five gesture callbacks. The callback getters default to shared do-nothing instances from
 * DefaultImpls, so an implementation only overrides the ones it reacts to. MapMarkerView reads
 * these values when it builds a marker and invokes the callbacks on gestures.
 */
package app.map.marker;

import geo.GeoCoordinate;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import map.traffic.Priority;

public interface MapMarkerData {

    MarkerIcon getCategory();

	GeoCoordinate getCoordinate();

	default Function1 getOnMarkerClick() { return DefaultImpls.getNoOpMarkerClick(this); }

	default Function3 getOnMarkerDrag() { return DefaultImpls.getNoOpMarkerDrag(this); }

	default Function1 getOnMarkerDragCancel() { return DefaultImpls.getNoOpMarkerDragCancel(this); }

	default Function1 getOnMarkerDragEnd() { return DefaultImpls.getNoOpMarkerDragEnd(this); }

	default Function1 getOnMarkerDragStart() { return DefaultImpls.getNoOpMarkerDragStart(this); }

    Priority getPriority();

	String getTitle();

    /**
     * Identity test used in place of reference equality; every implementation shown routes it to
     * equals.
     */
    boolean isSameAs(MapMarkerData other);

    // Default callbacks that do nothing
    abstract class DefaultImpls {

		/**
		 * Each getter ignores its argument and returns the same singleton, so one instance serves
		 * all markers.
		 */
		public static Function1 getNoOpMarkerClick(final MapMarkerData mapMarkerDataX) {
			return NoOpMarkerClick.INSTANCE;
		}

		public static Function3 getNoOpMarkerDrag(final MapMarkerData mapMarkerDataX) {
			return NoOpMarkerDrag.INSTANCE;
		}

		public static Function1 getNoOpMarkerDragCancel(final MapMarkerData mapMarkerDataX) {
			return NoOpMarkerDragCancel.INSTANCE;
		}

		public static Function1 getNoOpMarkerDragEnd(final MapMarkerData mapMarkerDataX) {
			return NoOpMarkerDragEnd.INSTANCE;
		}

		public static Function1 getNoOpMarkerDragStart(final MapMarkerData mapMarkerDataX) {
			return NoOpMarkerDragStart.INSTANCE;
		}
	}
}
