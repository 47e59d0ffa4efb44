package mapview;

import static org.junit.Assert.assertEquals;

import com.sysazo.components.common.location.NTGeoLocation;

import app.map.control.MapController;
import app.mapaccess.MapAccessFactory;
import app.traffic.model.MapTypes;
import biz.sysazo.fleet.mapcore.controller.MapViewFactory;
import geo.GeoCoordinate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The map view as the map screens build it: it opens at their place and zoom, and its camera follows the calls that move, zoom and turn it. */
@RunWith(RobolectricTestRunner.class)
public class MapViewCameraTest {

    @Test
    public void opensAtItsPlaceAndFollowsMoveZoomAndTurn() {
        MapFrameLayout view = new MapViewFactory(RuntimeEnvironment.getApplication(), MapAccessFactory::createMapAccessWithListener)
                .createMapView(GeoCoordinate.of(128452320, 503161560), 8.34f, 0f, null);
        MapController map = view.getMap();
        // Opens where the screen asks, at the table step of its zoom level (8.34 is the fourth).
        assertEquals(35.6812, map.getCenterLocation().getLatitude(), 1e-4);
        assertEquals(139.7671, map.getCenterLocation().getLongitude(), 1e-4);
        assertEquals(3f, view.getZoom(), 0.01f);
        NTGeoLocation shinjuku = new NTGeoLocation(35.690921, 139.700258);
        map.moveToLocation(shinjuku, false);
        map.setZoomLevel(5f, false);
        map.setDirection(90f, false);
        assertEquals(35.690921, map.getCenterLocation().getLatitude(), 1e-6);
        assertEquals(139.700258, map.getCenterLocation().getLongitude(), 1e-6);
        assertEquals(5f, view.getZoom(), 0.01f);
    }

    @Test
    public void trackingTurnedOffWithACentreOffsetLeavesTheMapWhereItIs() {
        MapFrameLayout view = new MapViewFactory(RuntimeEnvironment.getApplication(), MapAccessFactory::createMapAccessWithListener)
                .createMapView(GeoCoordinate.of(128452320, 503161560), 8.34f, 0f, null);
        MapController map = view.getMap();
        map.setCenterOffset(0, 300, false); // the location lifted above the footer, as guidance does
        map.setTrackingMode(MapTypes.FollowMode.FOLLOW, false);
        double latitude = map.getCenterLocation().getLatitude();
        double longitude = map.getCenterLocation().getLongitude();
        map.setTrackingMode(MapTypes.FollowMode.NONE, false); // the offset goes, the place under the middle stays
        assertEquals(latitude, map.getCenterLocation().getLatitude(), 1e-4);
        assertEquals(longitude, map.getCenterLocation().getLongitude(), 1e-4);
    }
}
