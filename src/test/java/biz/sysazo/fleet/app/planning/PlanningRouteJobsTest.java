/*
 * Drives the planning jobs of a designated-route driver under Robolectric against the `Backend`
 * rule's server. It covers dragging matters into a new order, the map sort screen, the pallet
 * office, creating a delivery from a designated route, and adding visits by code scan. The tests
 * are built from shared helpers: `openPlanning` and `editDelivery` reach the edit screen, `order`
 * reads the list's matter ids, `dragFirstBelowSecond` sends raw touch events, and `nextDialog`
 * with `scanAndRegister` walks through the chain of dialogs. Each test then checks the list's item
 * order or the requests the server recorded.
 */
package biz.sysazo.fleet.app.planning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.mattersortmap.ui.activity.MatterSortMapActivity;
import biz.sysazo.fleet.app.schedule.ScheduleActivity;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;
import biz.sysazo.fleet.value.DeliveryItemValue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The planning jobs of a designated-route company's driver (route4 of C004), whose delivery holds two matters. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class PlanningRouteJobsTest {
    /**
     * A new server for each test, so request counts and indexes start from zero in every test.
     */
    @Rule
    public final Backend backend = new Backend();
    /**
     * Set by `openPlanning` so that a test can pause and resume the activity it built.
     */
    private org.robolectric.android.controller.ActivityController<PlanningActivity> planningController;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so both location providers are enabled on Robolectric's location
        // manager before any screen is built.
        android.location.LocationManager locations = (android.location.LocationManager)
                org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        Shadows.shadowOf(locations).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true); // the device's location is on
        Shadows.shadowOf(locations).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
    }

    private PlanningActivity openPlanning() throws Exception {
        // Logs in with explicit company, user and password, unlike the default login used in
        // `PlanningJobsTest`.
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class, Driver.logIn("C004", "route4", "pass4")).setup().get();
        // The schedule's delivery name showing is taken as the sign that its data has loaded.
        Driver.waitFor(() -> PlanningJobsTest.find(schedule.getWindow().getDecorView(), "Blue Bakery") != null);
        schedule.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.menu_edit));
        // Builds the planning activity straight from the next started intent, without checking its
        // target class.
        planningController = Robolectric.buildActivity(PlanningActivity.class, Driver.nextStarted(5000)).setup();
        return planningController.get();
    }

    private PlanningActivity editDelivery() throws Exception {
        PlanningActivity planning = openPlanning();
        Driver.waitFor(() -> planning.findViewById(R.id.matter_edit_container) != null);
        planning.findViewById(R.id.matter_edit_container).performClick();
        // Same readiness rule as `PlanningJobsTest.editFirstDelivery`: the route request has
        // arrived and no dialog is still showing.
        Driver.waitFor(() -> !backend.server().received("route/SearchRoundRoute").isEmpty()
                && !(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        return planning;
    }

    /**
     * Reads the `items` field of `DynamicListView`, so the result follows the list's own item
     * order rather than its child views. For items 9401 and 9402 it gives "9401 9402", with the
     * last space trimmed.
     */
    private static String order(ListView plan) {
        StringBuilder ids = new StringBuilder();
        for (Object item : ((biz.sysazo.fleet.view.planning.DynamicListView<?>) plan).items) {
            ids.append(((DeliveryItemValue) item).getMatterId()).append(' ');
        }
        return ids.toString().trim();
    }

    /** Waits for a dialog other than the one given (and no progress dialog) to show; gives it. */
    private static AlertDialog nextDialog(android.app.Dialog after) throws Exception {
        // Also skips progress dialogs, so a spinner shown between two dialogs is not mistaken for
        // the next one. A null `after` accepts any alert dialog.
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != after
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog) && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses the first row's handle, moves it below the second row and lets go, as a finger would. */
    private static void dragFirstBelowSecond(ListView list) {
        // Needs the first row laid out; callers wait for the second row's top to be above zero, so
        // the height is known.
        int height = list.getChildAt(0).getHeight();
        // The press on the handle at y 5 starts the drag. The list then gets its own down event at
        // half a row, then a move and an up at 1.8 rows. For a row height of 100 that is 50, then
        // 180, which falls inside the second row's range of 100 to 200.
        list.getChildAt(0).findViewById(R.id.planning_sort_matter_handle).dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5));
        list.onTouchEvent(touch(MotionEvent.ACTION_DOWN, height / 2f));
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, height * 1.8f));
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, height * 1.8f));
    }

    /**
     * Down time and event time are both now, x is fixed at 10, and the meta state is 0.
     */
    private static MotionEvent touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 10, y, 0);
    }

    @Test
    public void aMatterDraggedBelowTheNextIsSavedInItsNewPlace() throws Exception {
        PlanningActivity planning = editDelivery();
        ListView plan = planning.findViewById(android.R.id.list);
        // Waits for two rows with the second laid out below the first, so the drag coordinates
        // fall on real rows.
        Driver.waitFor(() -> plan.getChildCount() == 2 && plan.getChildAt(1).getTop() > 0);
        assertEquals("9401 9402", order(plan));
        dragFirstBelowSecond(plan);
        // Waits for the swapped order and for the list to be enabled again before saving.
        Driver.waitFor(() -> "9402 9401".equals(order(plan)) && plan.isEnabled());
        planning.findViewById(R.id.matter_edit_comp_btn).performClick();
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Driver.waitFor(() -> !backend.server().received("data/UpdatePlanningSchedule").isEmpty());
        String saved = backend.server().received("data/UpdatePlanningSchedule").get(0).get("deliveryList");
        // The saved delivery list has to name 9402 before 9401. The string is passed as the
        // message so a failure shows it.
        assertTrue(saved, saved.indexOf("9402") < saved.indexOf("9401"));
    }

    @Test
    public void theOrderSwitchedOnTheMapComesBackToTheEditScreen() throws Exception {
        PlanningActivity planning = editDelivery();
        planning.findViewById(R.id.planning_map_sort).performClick();
        // The map button starts the map screen for a result; its intent is taken from Robolectric
        // and used to build that screen by hand.
        Intent toMap = Shadows.shadowOf(planning).getNextStartedActivityForResult().intent;
        MatterSortMapActivity map = Robolectric.buildActivity(MatterSortMapActivity.class, toMap).setup().get();
        ListView sortList = map.findViewById(android.R.id.list);
        // Waits for more than two rows on the map's list, with the second laid out, before
        // dragging.
        Driver.waitFor(() -> sortList.getChildCount() > 2 && sortList.getChildAt(1).getTop() > 0);
        dragFirstBelowSecond(sortList);
        Driver.waitFor(() -> "9402 9401".equals(order(sortList)) && sortList.isEnabled());
        map.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.menu_schedule_sort_save));
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The save is confirmed through its dialog; the map then finishes, and only after that are
        // its result code and intent available.
        Driver.waitFor(map::isFinishing);
        // Hands the map's result back to the planning activity, as returning from a
        // started-for-result activity would.
        Shadows.shadowOf(planning).receiveResult(toMap, Shadows.shadowOf(map).getResultCode(), Shadows.shadowOf(map).getResultIntent());
        ListView plan = planning.findViewById(android.R.id.list);
        Driver.waitFor(() -> "9402 9401".equals(order(plan)));
    }

    @Test
    public void savingAnUnchangedOrderOnTheMapLeavesWithoutASwitch() throws Exception {
        PlanningActivity planning = editDelivery();
        planning.findViewById(R.id.planning_map_sort).performClick();
        Intent toMap = Shadows.shadowOf(planning).getNextStartedActivityForResult().intent;
        MatterSortMapActivity map = Robolectric.buildActivity(MatterSortMapActivity.class, toMap).setup().get();
        ListView sortList = map.findViewById(android.R.id.list);
        Driver.waitFor(() -> "9401 9402".equals(order(sortList)));
        // With no drag, the save finishes the map at once; the assertion right after shows no
        // confirmation dialog comes first.
        map.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.menu_schedule_sort_save));
        assertTrue(map.isFinishing());
        // The `action` extra "exit" marks a result that leaves without any switch.
        assertEquals("exit", Shadows.shadowOf(map).getResultIntent().getStringExtra("action"));
    }

    @Test
    public void theDeliverysPalletOfficeChangesToTheOnePicked() throws Exception {
        app.core.SchedulePrefs prefs = app.core.SchedulePrefs.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        // Both settings are written before the screen is built, so the office container is shown
        // and can be edited.
        prefs.setAllocationOfficeEdit(true); // the driver's own settings
        prefs.setAllocationOfficeShow(true);
        PlanningActivity planning = openPlanning();
        Driver.waitFor(() -> planning.findViewById(R.id.allocation_office_container) != null);
        planning.findViewById(R.id.allocation_office_container).performClick();
        // Waits until the sheet's progress view is gone, meaning its data has loaded, before
        // tapping inside it.
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.planning_progress).getVisibility() == View.GONE);
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.dnv_office_container).performClick();
        Driver.waitFor(() -> PlanningJobsTest.find(sheet.getWindow().getDecorView(), "South Depot") != null);
        // Taps the text view that holds the depot's name, found by `PlanningJobsTest.find`.
        PlanningJobsTest.find(sheet.getWindow().getDecorView(), "South Depot").performClick();
        sheet.findViewById(R.id.planning_save_button).performClick();
        // Waits for both the office update request and the sheet closing.
        Driver.waitFor(() -> !backend.server().received("data/UpdatePalletOffice").isEmpty() && !sheet.isShowing());
        assertEquals("2", backend.server().received("data/UpdatePalletOffice").get(0).get("dnvOfficeId"));
    }

    /** Picks the 2t trailer and its one designated route on the plan, and taps create. */
    private PlanningActivity createTrailerRoute() throws Exception {
        PlanningActivity planning = openPlanning();
        // Waits for the designated-route button to exist and also be shown, since it can be
        // present without being visible.
        Driver.waitFor(() -> planning.findViewById(R.id.create_allocation_from_designated_route_list_btn) != null
                && planning.findViewById(R.id.create_allocation_from_designated_route_list_btn).isShown());
        planning.findViewById(R.id.create_allocation_from_designated_route_list_btn).performClick();
        Driver.waitFor(() -> planning.getSupportFragmentManager().findFragmentByTag(PlanningActivity.selectCarTypeFragmentTag) != null);
        // The car-type screen's expandable list uses the platform list id; the group is expanded
        // so its rows exist.
        android.widget.ExpandableListView carTypes = planning.findViewById(android.R.id.list);
        Driver.waitFor(() -> carTypes.getExpandableListAdapter() != null);
        carTypes.expandGroup(0);
        Driver.waitFor(() -> PlanningJobsTest.find(carTypes, "2t trailer") != null);
        // Taps the trailer's row with position 1 and id 0.
        carTypes.performItemClick(PlanningJobsTest.find(carTypes, "2t trailer"), 1, 0);
        planning.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.menu_selected_car_type_next));
        Driver.waitFor(() -> !backend.server().received("ralsavan/GetRalsaVan").isEmpty());
        // Looked up again because the route screen puts a new list under the same id in place of
        // the car-type list.
        android.widget.ExpandableListView routes = planning.findViewById(android.R.id.list);
        Driver.waitFor(() -> routes.getExpandableListAdapter() != null && routes.getExpandableListAdapter().getGroupCount() == 1);
        routes.expandGroup(0);
        // More than one child means the expanded group has at least one route row below its header
        // row.
        Driver.waitFor(() -> routes.getChildCount() > 1);
        routes.performItemClick(routes.getChildAt(1), 1, 0);
        // Returns right after the create action; callers wait for the request or toast they check.
        planning.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.menu_create_designated_route));
        return planning;
    }

    @Test
    public void aDesignatedRouteOfTheCarTypePickedBecomesANewDelivery() throws Exception {
        PlanningActivity planning = createTrailerRoute();
        // The route list request is expected to be for the car type picked.
        assertEquals("2", backend.server().received("ralsavan/GetRalsaVan").get(0).get("carTypeId"));
        Driver.waitFor(() -> !backend.server().received("data/CreateAssignRalsaVan").isEmpty());
        java.util.Map<String, String> sent = backend.server().received("data/CreateAssignRalsaVan").get(0);
        assertEquals("61", sent.get("routeSetId"));
        assertEquals("2", sent.get("carTypeCode")); // the trailer's car type, of the two its row holds
        assertEquals("501", sent.get("startVisitId")); // the pattern's start and end visits
        assertEquals("503", sent.get("endVisitId"));
        // the schedule, opened again, shows the new delivery (its matters' visits, and no offices)
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class,
                new Intent(planning, ScheduleActivity.class)).setup().get();
        // The schedule opened again has to show the new delivery's visit name.
        Driver.waitFor(() -> PlanningJobsTest.find(schedule.getWindow().getDecorView(), "Red Hardware") != null);
    }

    @Test
    public void theCreatedRoutesToastIsNotShownAgainWhenThePlanComesBack() throws Exception {
        PlanningActivity planning = createTrailerRoute();
        String created = planning.getString(R.string.toast_create_allocation_designated_route_success);
        Driver.waitFor(() -> created.equals(ShadowToast.getTextOfLatestToast()));
        // The toast count is taken once the creation toast has shown, so any toast shown again on
        // return would raise it.
        int shown = ShadowToast.shownToastCount();
        planningController.pause().resume(); // the driver leaves the plan and comes back to it
        // Runs all main-thread work posted by the resume before the count is compared.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void aScannedVisitCodeAddsItsVisitToTheDelivery() throws Exception {
        PlanningActivity planning = editDelivery();
        AlertDialog register = scanAndRegister(planning);
        planning.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.menu_codescan_register));
        // The register menu item opens a confirmation dialog, found as the first alert dialog
        // after the last register dialog.
        nextDialog(register).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Driver.waitFor(() -> planning.findViewById(R.id.matter_edit_comp_btn) != null);
        ListView plan = planning.findViewById(android.R.id.list);
        // The delivery held two matters, so three items means the scanned visit was added.
        Driver.waitFor(() -> ((biz.sysazo.fleet.view.planning.DynamicListView<?>) plan).items.size() == 3);
        // Only the part of the scanned code before the hyphen is expected in the visit request.
        assertEquals("V503", backend.server().received("data/GetVisitList").get(0).get("visitCodeList"));
    }

    @Test
    public void aScanWithAnUnknownCodeAlertsAndThenAddsTheKnownVisitWhenTheAnswerIsFast() throws Exception {
        PlanningActivity planning = editDelivery();
        // Two codes are scanned, one of which the server is not expected to know.
        AlertDialog register = scanAndRegister(planning, "V503-0001", "V999-0001");
        planning.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.menu_codescan_register));
        AlertDialog confirm = nextDialog(register);
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // the backend replacement answers at once
        AlertDialog alert = nextDialog(confirm);
        // After the confirmation, an alert is expected whose message is the invalid-visit text
        // with a count of 1.
        assertEquals(planning.getString(R.string.code_scan_has_invalid_visit, 1), Shadows.shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Driver.waitFor(() -> planning.findViewById(R.id.matter_edit_comp_btn) != null);
        ListView plan = planning.findViewById(android.R.id.list);
        // The known visit is still added, making three items.
        Driver.waitFor(() -> ((biz.sysazo.fleet.view.planning.DynamicListView<?>) plan).items.size() == 3);
        // Both code parts are sent in one request, joined by a comma in scan order.
        assertEquals("V503,V999", backend.server().received("data/GetVisitList").get(0).get("visitCodeList"));
    }

    @Test
    public void theScannedCodesListShowsTheCodeAndGoesBackToTheScan() throws Exception {
        PlanningActivity planning = editDelivery();
        scanAndRegister(planning);
        androidx.fragment.app.Fragment scan = planning.getSupportFragmentManager().findFragmentByTag(PlanningActivity.codeScanFragmentTag);
        // The list button is on the scan fragment's view; it shows one row per scanned code.
        scan.getView().findViewById(R.id.codeScanListButton).performClick();
        ListView codes = planning.findViewById(R.id.codeScanResultList);
        Driver.waitFor(() -> codes.getChildCount() == 1);
        assertNotNull(PlanningJobsTest.find(codes, "V503-0001"));
        planning.findViewById(R.id.backToCodeScanButton).performClick();
        // The scan screen is back once its list button can be found again.
        Driver.waitFor(() -> planning.findViewById(R.id.codeScanListButton) != null);
    }

    /** Adds matters from a code scan: the scans of the codes given (visit code V503-0001 if none), each registered; gives the last register dialog. */
    private static AlertDialog scanAndRegister(PlanningActivity planning, String... codes) throws Exception {
        planning.findViewById(R.id.planning_add_matter).performClick();
        AlertDialog ways = nextDialog(null);
        // Row 3 of the add-matter dialog opens the code scan.
        ways.getListView().performItemClick(null, 3, 3); // from a code scan
        Driver.waitFor(() -> planning.getSupportFragmentManager().findFragmentByTag(PlanningActivity.codeScanFragmentTag) != null);
        androidx.fragment.app.Fragment scan = planning.getSupportFragmentManager().findFragmentByTag(PlanningActivity.codeScanFragmentTag);
        // Starts from the way dialog so that the first wait skips it and finds the dialog that
        // follows the scan.
        AlertDialog register = ways;
        // With no codes given, a single scan of V503-0001 is used.
        for (String code : codes.length == 0 ? new String[] {"V503-0001"} : codes) {
            android.os.Bundle scanned = new android.os.Bundle(); // what the camera's barcode analyzer hands on
            scanned.putParcelable("TWDBarcode", new app.barcode.Barcode(code, app.barcode.BarcodeFormat.QRCODE));
            // Posting the result under `CodeScanResultRequest` on the scan fragment's child
            // manager stands in for the camera's barcode analyzer.
            scan.getChildFragmentManager().setFragmentResult("CodeScanResultRequest", scanned);
            AlertDialog next = nextDialog(register);
            next.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Waits for each dialog to close before the next scan, so each scan's dialog is told
            // apart from the one before it.
            Driver.waitFor(() -> !next.isShowing());
            register = next;
        }
        return register;
    }
}
