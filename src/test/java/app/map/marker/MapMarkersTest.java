/*
 * Tests map marker data. A VisitMarkerData gives its visit pin category, makes popup-shown and
 * popup-hidden copies that still count as the same marker, and passes its click handler on by
 * reference. NumberedMarkerIcon's factory gives numbered icons from 1 to 200 inclusive and the
 * plain pin for any number outside that range.
 */
package app.map.marker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import geo.GeoCoordinate;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.Test;

/** Map markers: a visit's callout and numbered pins. */
public class MapMarkersTest {
    /**
     * One shared handler instance, so assertSame can follow it through the copies.
     */
    private static final Function1<Object, Unit> OPEN = marker -> Unit.INSTANCE;

    @Test
    public void visitMarkerShowsAndHidesItsCalloutAndStaysTheSameMarker() {
        VisitMarkerData marker = new VisitMarkerData(42L, GeoCoordinate.of(128_451_000, 503_164_000),
                "Depot", "Gate 2", false, OPEN);
        assertSame(MarkerPin.VISIT_PIN, marker.getCategory());

        // copyWithPopup returns a PopupMarkerData whose popup is shown, and copyWithoutPopup
        // returns one whose popup is hidden.
        PopupMarkerData shown = marker.copyWithPopup();
        assertTrue(shown.isPopupShown());
        assertFalse(shown.copyWithoutPopup().isPopupShown());
        // isSameAs links the original and its copy as one marker, while equals tells them apart.
        assertTrue(marker.isSameAs(shown));
        assertNotEquals(marker, shown);
        assertSame(OPEN, shown.getOnMarkerClick());
    }

    @Test
    public void numbersOutside1To200FallBackToThePlainPin() {
        // 0 and 201 sit just outside the range, and 1 and 200 are its inclusive ends.
        assertSame(MarkerPin.PLAIN_PIN, NumberedMarkerIcon.FACTORY.forIconNumber(0));
        assertSame(MarkerPin.PLAIN_PIN, NumberedMarkerIcon.FACTORY.forIconNumber(201));
        assertTrue(NumberedMarkerIcon.FACTORY.forIconNumber(200) instanceof NumberedMarkerIcon);
        assertTrue(NumberedMarkerIcon.FACTORY.forIconNumber(1) instanceof NumberedMarkerIcon);
    }
}
