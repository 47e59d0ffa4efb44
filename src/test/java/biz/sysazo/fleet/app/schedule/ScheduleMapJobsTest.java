/*
 * Robolectric tests that follow a matter card to NormalMapActivity, checking the started intent's
 * extras and then building the map from that same intent. openMenu is shared: it taps a card until
 * a chosen menu entry is shown, then taps that entry, and ScheduleGoJobsTest relies on it.
 */
package biz.sysazo.fleet.app.schedule;

import static biz.sysazo.fleet.app.schedule.ScheduleJobsTest.findText;
import static biz.sysazo.fleet.app.schedule.ScheduleJobsTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import app.fragment2.MapSpotDetailSinglePageFragment;
import app.visit2.Visit;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.normalmap.ui.activity.NormalMapActivity;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** From a matter card to the map screens: the matter's visit on NormalMapActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ScheduleMapJobsTest {
    /**
     * This rule provides a fresh stub server for each test.
     */
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void theMattersAddressOpensItsVisitOnTheMap() throws Exception {
        ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class, Driver.logIn()).setup().get();
        View root = activity.getWindow().getDecorView();
        assertNotNull(waitForText(root, "Blue Bakery", 10000));
        ((View) findText(root, "Blue Bakery").getParent()).findViewById(R.id.MatterPlaceAddressTextView).performClick();
        Intent started = Driver.nextStarted(10000);
        assertEquals(NormalMapActivity.class.getName(), started.getComponent().getClassName());
        // The Visit extra must carry the id and name of the tapped matter's visit.
        Visit visit = started.getParcelableExtra("visit");
        assertEquals(502L, visit.getVisitId());
        assertEquals("Blue Bakery", visit.getVisitName());
        NormalMapActivity map = Robolectric.buildActivity(NormalMapActivity.class, started).setup().get();
        // The map screen, built from the same intent, must add its spot detail fragment, tagged
        // with that fragment's class name.
        Driver.waitFor(() -> map.getSupportFragmentManager().findFragmentByTag(MapSpotDetailSinglePageFragment.class.getName()) != null);
    }

    @Test
    public void aDesignatedRouteMattersAddressShowsItsRouteLineOnTheMap() throws Exception {
        // This login uses the three-argument form for a second driver account.
        ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class, Driver.logIn("C001", "driver2", "pass2")).setup().get();
        View root = activity.getWindow().getDecorView();
        // the address on the card of driver2's one matter (9005 of run 1, on the designated route of route line 701)
        waitForText(root, "3-3 Sample St", 10000).performClick();
        Intent started = Driver.nextStarted(10000);
        assertEquals(NormalMapActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("carTypeCode")); // the 2t truck
        assertEquals(java.util.Arrays.asList("701"), started.getStringArrayListExtra("routeLineInfoList"));
        // The route line extras must still lead the map to show its spot detail fragment.
        NormalMapActivity map = Robolectric.buildActivity(NormalMapActivity.class, started).setup().get();
        Driver.waitFor(() -> map.getSupportFragmentManager().findFragmentByTag(MapSpotDetailSinglePageFragment.class.getName()) != null);
    }

    /** Opens the card of the visit and taps one of its menu entries. */
    public static void openMenu(ScheduleActivity activity, String visit, int menuId) throws Exception {
        // The card must exist first, because findText in the loop below is dereferenced without a
        // null check.
        View root = activity.getWindow().getDecorView();
        assertNotNull(waitForText(root, visit, 10000));
        View entry = null;
        // Taps are repeated until the entry is found and shown inside the card, for up to 10 s in
        // total.
        for (long end = System.currentTimeMillis() + 10000; entry == null && System.currentTimeMillis() < end; ) {
            ((View) findText(root, visit).getParent()).performClick();
            Driver.waitFor(() -> true);
            // After the tap the name is looked up again, then the loop climbs to the ancestor
            // whose parent is the RecyclerView, which is the list item holding the menu.
            View card = findText(root, visit);
            while (!(card.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
                card = (View) card.getParent();
            }
            // An entry that exists but is not shown counts as not found, so the loop taps again.
            entry = card.findViewById(menuId) != null && card.findViewById(menuId).isShown() ? card.findViewById(menuId) : null;
        }
        entry.performClick();
    }
}
