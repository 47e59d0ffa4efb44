package biz.sysazo.fleet.app.modifymap;

import static biz.sysazo.fleet.app.schedule.ScheduleMapJobsTest.openMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.modifymap.ui.activity.ModifyMapActivity;
import biz.sysazo.fleet.app.schedule.ScheduleActivity;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

/** Fixing a visit's pin, or adding its parking spot, from a matter card: a drag moves the map under the pin, the pin's position is saved to the server and the screen closes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ModifyMapJobTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void savingAVisitsPinFromItsCardSendsItAndCloses() throws Exception {
        Map<String, String> sent = dragAndSave(R.id.matter_menu_visit);
        assertEquals("502", sent.get("visitId"));
        assertEquals(dragged, Integer.parseInt(sent.get("lat"))); // the pin where the map was dragged to
        assertTrue(Integer.parseInt(sent.get("lat")) > 128370960 && Integer.parseInt(sent.get("lon")) > 503083440); // north-east of the visit's own pin
    }

    @Test
    public void addingAParkingSpotFromTheCardSendsItBesideTheVisit() throws Exception {
        Map<String, String> sent = dragAndSave(R.id.matter_menu_parking);
        assertEquals(dragged, Integer.parseInt(sent.get("parkingLat")));
        assertEquals("128370960", sent.get("lat")); // the visit's own pin stays
    }

    @Test
    public void deletingTheParkingSpotFromTheMenuSendsTheVisitWithoutIt() throws Exception {
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class, Driver.logIn()).setup().get();
        openMenu(schedule, "Blue Bakery", R.id.matter_menu_parking); // the card shows: the visit is in the store
        Driver.nextStarted(10000);
        // as the card's parking entry opens it for a visit that has a parking spot
        ModifyMapActivity modify = Robolectric.buildActivity(ModifyMapActivity.class,
                ModifyMapActivity.Companion.newParkingIntent(schedule, 502, true)).setup().get();
        long settled = System.currentTimeMillis() + 2000; // the visit loads from the schedule store
        Driver.waitFor(() -> System.currentTimeMillis() > settled);
        shadowOf(modify).clickMenuItem(R.id.menu_delete_parking);
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Driver.waitFor(() -> !backend.server().received("data/UpdateVisitLocation").isEmpty());
        Driver.waitFor(modify::isFinishing);
        Map<String, String> sent = backend.server().received("data/UpdateVisitLocation").get(0);
        assertEquals("128370960", sent.get("lat")); // the visit's own pin stays; no parking place is sent
        assertFalse(sent.containsKey("parkingLat"));
    }

    private int dragged;

    /** Opens the screen from the card's menu entry, drags the map, saves and waits for the screen to close: what was sent. */
    private Map<String, String> dragAndSave(int menuEntry) throws Exception {
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class, Driver.logIn()).setup().get();
        openMenu(schedule, "Blue Bakery", menuEntry);
        Intent started = Driver.nextStarted(10000);
        assertEquals(ModifyMapActivity.class.getName(), started.getComponent().getClassName());
        ModifyMapActivity modify = Robolectric.buildActivity(ModifyMapActivity.class, started).setup().get();
        Driver.waitFor(() -> mapView(modify) != null && modify.findViewById(R.id.map_modify_to_decide) != null);

        long settled = System.currentTimeMillis() + 2000; // the visit loads from the schedule store
        Driver.waitFor(() -> System.currentTimeMillis() > settled);
        mapview.MapFrameLayout map = (mapview.MapFrameLayout) mapView(modify);
        assertEquals(128370960, map.getMap().getCenterLocation().getLatitudeMillSec()); // the map opens on the visit's pin
        assertEquals(503083440, map.getMap().getCenterLocation().getLongitudeMillSec());
        long now = SystemClock.uptimeMillis(); // a drag down and to the left: the pin at the centre goes north-east
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200f, 400f, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 150f, 450f, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100f, 500f, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 100f, 500f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the engine's frames report the camera
        dragged = map.getMap().getCenterLocation().getLatitudeMillSec();
        modify.findViewById(R.id.map_modify_to_decide).performClick();
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Driver.waitFor(() -> !backend.server().received("data/UpdateVisitLocation").isEmpty());
        Driver.waitFor(modify::isFinishing); // saved: the screen reports back and closes
        return backend.server().received("data/UpdateVisitLocation").get(0);
    }

    private static View mapView(ModifyMapActivity activity) {
        return Driver.findByType(activity.findViewById(R.id.map_container), mapview.MapFrameLayout.class);
    }
}
