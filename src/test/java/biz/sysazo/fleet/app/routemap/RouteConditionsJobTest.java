/*
 * Drives the route search screen opened for matter 9101 as the goal, changes the car type and then
 * the arrival date and time through their dialogs, searches again and checks the rsp1 section of
 * the newest mapdealer/Get request the test backend received. The number of such requests is taken
 * once the first search ends, and the test waits for a request beyond it, so the section it reads
 * is from the new search.
 */
package biz.sysazo.fleet.app.routemap;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TimePicker;

import app.routemap2.StopType;
import app.routesearch.dialog.RouteSearchProgressDialog;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.routemap.ui.activity.RouteMapActivity;
import biz.sysazo.fleet.app.schedule.ScheduleActivity;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;
import biz.sysazo.fleet.value.MatterValue;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Route conditions set on the route search screen (car type, expert route, arrival date and time) reach the route server. */
@RunWith(RobolectricTestRunner.class)
public class RouteConditionsJobTest {
    /**
     * The rule's server records each request the app sends, by path, and the assertions read those
     * records.
     */
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void theChosenCarTypeAndArrivalTimeGoWithTheSearchForEveryPriority() throws Exception {
        // The schedule activity is only built, not set up, because it is needed only as the
        // context for createIntentFromSpot.
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class,
                Driver.logIn("C001", "driver3", "pass4")).get();
        // Matter 9101 must already be in the store when this runs; peek reads the cursor's current
        // row.
        MatterValue matter = ScheduleStore.getInstance().loadMatterById("9101").peek();
        RouteMapActivity routeMap = Robolectric.buildActivity(RouteMapActivity.class,
                RouteMapActivity.createIntentFromSpot(schedule, matter, StopType.GOAL)).setup().get();
        // The progress dialog fragment is gone only after the first search ends, so the count
        // taken next includes that search's request.
        Driver.waitFor(() -> routeMap.getSupportFragmentManager().findFragmentByTag(RouteSearchProgressDialog.class.getName()) == null); // the first search ended
        int searches = backend.server().received("mapdealer/Get").size();

        shadowOf(routeMap).clickMenuItem(R.id.menu_settings);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the condition list is laid out
        routeMap.findViewById(R.id.route_search_conditions_area).performClick();
        // getLatestDialog returns the dialog shown most recently, so it has to be read straight
        // after the click that opens it.
        AlertDialog conditions = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) conditions.findViewById(R.id.route_result_car_type_spinner)).setSelection(1); // 2t truck in place of the run's 4t truck
        conditions.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work that the OK button posted before the date dialog is opened.
        ShadowLooper.idleMainLooper();

        routeMap.findViewById(R.id.route_search_date_area).performClick();
        AlertDialog date = (AlertDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so the month 11, day 24 and 15:30 set below give the
        // assigntime 20261224153000 that the last assertion expects.
        date.findViewById(R.id.route_search_basis_dnv_radio).performClick();
        ((DatePicker) date.findViewById(R.id.datePicker)).updateDate(2026, 11, 24);
        ((TimePicker) date.findViewById(R.id.timePicker)).setHour(15);
        ((TimePicker) date.findViewById(R.id.timePicker)).setMinute(30);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        routeMap.findViewById(R.id.route_search_search_btn).performClick();
        // The wait ends only once a request beyond the earlier count has come in, so the last
        // entry is the new search.
        Driver.waitFor(() -> backend.server().received("mapdealer/Get").size() > searches);
        List<Map<String, String>> sent = backend.server().received("mapdealer/Get");
        String section = sent.get(sent.size() - 1).get("rsp1");
        // Each assertion passes the whole section as its message, so a failure prints what was
        // actually sent.
        assertTrue(section, section.startsWith("trans:1.priority:17_2_1_10.")); // recommended, toll roads, free, free only
        assertTrue(section, section.contains(".cartype:1.segmenttoll:2.")); // the 2t truck: a standard car, standard tolls
        assertTrue(section, section.contains("basis:1.assigntime:20261224153000"));
    }
}
