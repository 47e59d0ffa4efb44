package app.map.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.input.TileCodeParser;

@RunWith(RobolectricTestRunner.class)
public class MapStateTest {

    private static final NTGeoLocation TOKYO_STATION = new NTGeoLocation(35.681236, 139.767125);

    private MapState camera;

    @Before
    public void openAtTokyoStation() {
        camera = new MapState();
        camera.setClientSize(1080f, 1920f);
        camera.setLocation(TOKYO_STATION);
        camera.setTileZoomLevel(16f);
    }

    @Test
    public void opensCentredOnItsLocationAndFollowsPanZoomAndRotate() {
        PointF centre = camera.worldToClient(TOKYO_STATION);
        assertEquals(540f, centre.x, 0.01f);
        assertEquals(960f, centre.y, 0.01f);

        // Pan: the point 100 px right of the centre becomes the centre.
        camera.setLocation(camera.clientToWorld(640f, 960f));
        PointF old = camera.worldToClient(TOKYO_STATION);
        assertEquals(440f, old.x, 0.5f);
        assertEquals(960f, old.y, 0.5f);

        // Zoom in one level: offsets from the centre double.
        camera.setTileZoomLevel(17f);
        assertEquals(340f, camera.worldToClient(TOKYO_STATION).x, 1f);

        // Rotate to east-up: what lay to the west of the centre now lies below it.
        camera.setDirection(90f);
        PointF rotated = camera.worldToClient(TOKYO_STATION);
        assertEquals(540f, rotated.x, 1f);
        assertEquals(1160f, rotated.y, 1f);
        assertEquals(90f, camera.getDirection(), 0f);
        camera.setDirection(-90f);
        assertEquals(270f, camera.getDirection(), 0f);
    }

    @Test
    public void viewHoldsItsCentreAndNotFarPlaces() {
        assertTrue(camera.getBoundingRect().contains(TOKYO_STATION));
        assertTrue(camera.isLocationInView(TOKYO_STATION));
        assertTrue(!camera.isLocationInView(new NTGeoLocation(34.702485, 135.495951)));
    }

    @Test
    public void meshesRequestedForTheViewAreTheGridMeshesUnderIt() {
        // Zoom 16 asks for third-level meshes; Tokyo Station lies in 5339-46-11.
        assertTrue(TileCodeParser.toMeshCodes(camera.calcMeshArray(), 3).contains("53394611"));

        // Zoom 8 asks for first-level meshes.
        camera.setTileZoomLevel(8f);
        assertTrue(TileCodeParser.toMeshCodes(camera.calcMeshArray(), 0).contains("5339"));
    }
}
