/*
 * Drives the planning screen end to end under Robolectric against the `Backend` rule's server,
 * checking both what the screen shows and the requests that server records. Each test reaches the
 * planning screen the same way: `openPlanning` logs in, waits for the schedule and taps its edit
 * action, and `editFirstDelivery` then opens the day's delivery. The helpers `openAddList`,
 * `addAndSave` and `savePlan` build on that in order: pick an add-matter way, check a row, add it,
 * then confirm the save. Assertions read the server's received requests by endpoint name and
 * index, so they depend on how many calls of each kind came before them.
 */
package biz.sysazo.fleet.app.planning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.schedule.ScheduleActivity;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import app.core.SchedulePrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The planning screen's jobs, opened as the schedule's edit action opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class PlanningJobsTest {
    /**
     * Created again for each test instance, so every test starts against its own server and its
     * own record of received requests.
     */
    @Rule
    public final Backend backend = new Backend();
    /**
     * Kept from `openPlanning` so a test can pause and resume the same planning activity, as
     * `aSaveAnsweredWhileThePlanIsPausedShowsItsResultOnReturn` does.
     */
    private org.robolectric.android.controller.ActivityController<PlanningActivity> planningController;

    /** Logs in, opens the schedule and taps its edit action: the planning screen of today. */
    private PlanningActivity openPlanning() throws Exception {
        // `setup()` takes the activity through create, start and resume, so its first data load
        // has already been started.
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class, Driver.logIn()).setup().get();
        // The seed's delivery name showing on the schedule is the signal that its data arrived;
        // the edit action is tapped only after that.
        Driver.waitFor(() -> find(schedule.getWindow().getDecorView(), "Green Grocer") != null);
        // Calls the menu handler directly with a fake item rather than opening the options menu.
        schedule.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.menu_edit));
        // The 5000 is handed to `nextStarted` as its limit; the test fails if no next activity is
        // started.
        Intent next = Driver.nextStarted(5000);
        // Makes sure the edit action led to the planning screen before that intent is used to
        // build it.
        assertEquals(PlanningActivity.class.getName(), next.getComponent().getClassName());
        planningController = Robolectric.buildActivity(PlanningActivity.class, next).setup();
        return planningController.get();
    }

    @Test
    public void theDaysDeliveryShowsItsMatters() throws Exception {
        // This test taps the container itself rather than using `editFirstDelivery`, so it can
        // check the route request and the one-row list separately.
        PlanningActivity planning = openPlanning();
        View root = planning.getWindow().getDecorView();
        Driver.waitFor(() -> root.findViewById(R.id.matter_edit_container) != null);
        root.findViewById(R.id.matter_edit_container).performClick();
        // Opening the delivery sends a route search; the list is read only once that request has
        // reached the server.
        Driver.waitFor(() -> !backend.server().received("route/SearchRoundRoute").isEmpty());
        ListView matters = planning.findViewById(android.R.id.list);
        Driver.waitFor(() -> matters.getAdapter() != null && matters.getAdapter().getCount() == 1);
        // The route request for the opened delivery carries exactly the id of its single matter.
        assertEquals("9001", backend.server().received("route/SearchRoundRoute").get(0).get("matterIdList"));
    }

    /** Opens the edit screen of the day's first delivery; gives it once its first cost calculation came back. */
    private PlanningActivity editFirstDelivery() throws Exception {
        PlanningActivity planning = openPlanning();
        // The container is looked up again after the wait because it is only added once the
        // planning data has loaded.
        Driver.waitFor(() -> planning.findViewById(R.id.matter_edit_container) != null);
        planning.findViewById(R.id.matter_edit_container).performClick();
        // Done once the route request has arrived and no dialog is still showing (none ever shown,
        // or the latest one closed). Callers can then tap the edit screen without a
        // cost-calculation dialog in the way.
        Driver.waitFor(() -> !backend.server().received("route/SearchRoundRoute").isEmpty()
                && !(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        return planning;
    }

    @Test
    public void theAutomaticSortAsksForTheBestOrder() throws Exception {
        PlanningActivity planning = editFirstDelivery();
        // Asks for a confirmation dialog first; only its positive button sends the sort request.
        planning.findViewById(R.id.matter_optimizing_sort_btn).performClick();
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The first route search came from opening the delivery, so the sort request is the second
        // one, at index 1.
        Driver.waitFor(() -> backend.server().received("route/SearchRoundRoute").size() == 2);
        // The sort request is expected to carry `orderFlg` of "0", unlike the request that opened
        // the delivery.
        assertEquals("0", backend.server().received("route/SearchRoundRoute").get(1).get("orderFlg"));
        Driver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(planning.getString(R.string.toast_matter_sort_complete), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewDeliveryTakesTheOfficesPicked() throws Exception {
        // The preference is set before the screen is built so that the screen reads it when it
        // starts; that setting is what makes the offices pickable for a new delivery.
        SchedulePrefs.getInstance(RuntimeEnvironment.getApplication()).setAllocationOfficeEdit(true); // the driver's own setting
        PlanningActivity planning = openPlanning();
        Driver.waitFor(() -> planning.findViewById(R.id.add_delivery_btn) != null);
        planning.findViewById(R.id.add_delivery_btn).performClick();
        // Waits for the dialog and for the office list inside it to show the depot, not just for
        // the dialog to open.
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "North Depot") != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.planning_ok_button).performClick();
        // The tag string must match the one the screen uses when it adds the edit fragment.
        Driver.waitFor(() -> planning.getSupportFragmentManager().findFragmentByTag("DeliveryEditFragment") != null);
        TextView office = planning.findViewById(R.id.dnv_office);
        assertTrue(office.getText().toString().contains("North Depot"));
        // The office list is fetched exactly once across the dialog and the edit screen that
        // follows it.
        assertEquals(1, backend.server().received("data/GetOfficeList").size());
    }

    /** Adds the matter named from the add-matter way at the given row to the delivery being edited, and saves the plan. */
    private void addAndSave(PlanningActivity planning, int way, String matterName, String matterId) throws Exception {
        // `way` is the row index in the add-matter dialog. Callers here pass 0 for past unfinished
        // matters and 1 for unassigned ones.
        app.matter2.MatterListFragment list = openAddList(planning, way);
        // This only checks that the named matter appears somewhere in the list. The tap below
        // always goes to the row at position 1, and the matter id assertion after it shows whether
        // that row was the intended matter.
        assertNotNull(find(list.getListView(), matterName));
        list.getListView().performItemClick(list.getListView().getChildAt(1), 1, 1);
        list.getView().findViewById(R.id.add_with_counter).performClick();
        // The done button appearing again shows the screen went back from the matter list to the
        // edit screen.
        Driver.waitFor(() -> planning.findViewById(R.id.matter_edit_comp_btn) != null);
        ListView plan = planning.findViewById(android.R.id.list);
        // The day's delivery started with one matter (see `theDaysDeliveryShowsItsMatters`), so a
        // successful add makes two rows, with the new one at position 1.
        assertEquals(2, plan.getAdapter().getCount());
        assertEquals(matterId, ((biz.sysazo.fleet.value.DeliveryItemValue) plan.getAdapter().getItem(1)).getMatterId());
        // The id is wrapped in quotes so that a longer id containing it, such as 90031 for 9003,
        // would not match.
        assertTrue(savePlan(planning).contains("\"" + matterId + "\""));
    }

    /** Taps the add-matter button and picks the way at the given row; gives the matter list once it shows rows. */
    private app.matter2.MatterListFragment openAddList(PlanningActivity planning, int way) throws Exception {
        planning.findViewById(R.id.planning_add_matter).performClick();
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView ways = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // With a null view, only the position and id are used to select the way.
        ways.performItemClick(null, way, way);
        // The fragment tag is the one the planning screen itself uses, so this finds whichever
        // list fragment it added for the chosen way.
        Driver.waitFor(() -> planning.getSupportFragmentManager().findFragmentByTag(PlanningActivity.planningListFragmentTag) != null);
        app.matter2.MatterListFragment list = (app.matter2.MatterListFragment)
                planning.getSupportFragmentManager().findFragmentByTag(PlanningActivity.planningListFragmentTag);
        // Requires more than one child so that the row at position 1, which callers tap, exists.
        Driver.waitFor(() -> list.getListAdapter() != null && list.getListView().getChildCount() > 1);
        return list;
    }

    @Test
    public void aListedMattersDetailShowsItsVisitAndItsTapChecksTheMatter() throws Exception {
        PlanningActivity planning = editFirstDelivery();
        app.matter2.MatterListFragment list = openAddList(planning, 1);
        // This presses the detail button inside the row instead of tapping the row itself, so the
        // row's check state is not toggled by this step.
        list.getListView().getChildAt(1).findViewById(R.id.matter_result_list_item_detail_button).performClick();
        // The detail replaces the content of the container, so the fragment found there is checked
        // for its type.
        Driver.waitFor(() -> planning.getSupportFragmentManager().findFragmentById(R.id.twende_fragment_container) instanceof MatterDetailFragment);
        View detail = planning.getSupportFragmentManager().findFragmentById(R.id.twende_fragment_container).getView();
        assertEquals("Tools", ((TextView) detail.findViewById(R.id.VisitDetailMatterName)).getText().toString());
        assertEquals("Red Hardware", ((TextView) detail.findViewById(R.id.visit_detail_spot_name)).getText().toString());
        // The detail's button is expected to check the matter, which the checkbox then shows.
        detail.findViewById(R.id.linear_visit_place_detail_no_button).performClick();
        assertTrue(((android.widget.CheckBox) detail.findViewById(R.id.matter_detail_checkbox)).isChecked());
        // Pops the detail at once so that the list fragment's view is back before its rows are
        // read.
        planning.getSupportFragmentManager().popBackStackImmediate();
        Driver.waitFor(() -> list.getListView().getChildCount() > 1);
        // The check set on the detail screen is carried back to the same row in the list.
        assertTrue(((android.widget.CheckBox) list.getListView().getChildAt(1).findViewById(R.id.list_matter_checkbox)).isChecked());
    }

    /** Taps the edit screen's done button and confirms; gives the delivery list the backend replacement kept. */
    private String savePlan(PlanningActivity planning) throws Exception {
        // Requires the edit screen to be showing; its done button first opens a confirmation
        // dialog.
        planning.findViewById(R.id.matter_edit_comp_btn).performClick();
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The update toast is the point at which the save has finished; the request read below has
        // already reached the server by then.
        Driver.waitFor(() -> planning.getString(R.string.toast_update_completed).equals(ShadowToast.getTextOfLatestToast()));
        // Reads the first update request, so this helper gives the right result only when it is
        // the first save in the test.
        return backend.server().received("data/UpdatePlanningSchedule").get(0).get("deliveryList");
    }

    @Test
    public void aMatterCheckedInTheListIsAssignedToTheDatePicked() throws Exception {
        // Way 1 is the unassigned list; its row at position 1 is the one checked below.
        PlanningActivity planning = editFirstDelivery();
        app.matter2.MatterListFragment list = openAddList(planning, 1); // the unassigned list: Tools
        // The assign item is read from the menu Robolectric recorded for the activity and then
        // passed to the menu handler twice.
        android.view.MenuItem assign = org.robolectric.Shadows.shadowOf(planning).getOptionsMenu().findItem(R.id.menu_addmatter_assign);
        planning.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, assign); // nothing checked: the list's no-selection error
        // With nothing checked, the assign action shows the no-selection error fragment instead of
        // the date picker.
        Driver.waitFor(() -> planning.getSupportFragmentManager().findFragmentByTag("NoSelectMatterErrorDialogFragment") != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the error is dismissed, the row is checked and the same assign item is used again.
        list.getListView().performItemClick(list.getListView().getChildAt(1), 1, 1);
        planning.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, assign);
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dates = (AlertDialog) ShadowDialog.getLatestDialog();
        dates.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // tomorrow, as the picker opens
        // Waits for a dialog other than the date picker, since the picker itself may still be the
        // latest dialog at first.
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() != dates && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // no run stored that day: a first one
        Driver.waitFor(() -> !backend.server().received("data/AssignMatter").isEmpty());
        // Builds the expected date the same way the picker's default is expected to be set: the
        // app's offset now, plus one day.
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        tomorrow.setTime(app.util2.DateFormatUtils.getNowWithOffset());
        tomorrow.add(java.util.Calendar.DAY_OF_MONTH, 1);
        java.util.Map<String, String> sent = backend.server().received("data/AssignMatter").get(0);
        // `yyyyMMdd` with `Locale.US` keeps the digits and their order fixed whatever the device
        // locale is.
        assertEquals(new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(tomorrow.getTime()), sent.get("yyyymmdd"));
        assertEquals("9003", sent.get("matterIdList"));
        // The assigned matter is expected to be first in the new run of that day.
        assertEquals("1", sent.get("deliveryOrder"));
    }

    @Test
    public void aFullPageWithAPlannedMatterStillLoadsTheNextPage() throws Exception {
        // The seed holds Tools plus 55 copies, 56 unassigned in all. A first page of 50 includes
        // Tools, so once Tools is in the plan that page shows 49 rows.
        seedUnassignedMatters(55); // Tools and 55 more: a full first page of 50 and a second one
        PlanningActivity planning = editFirstDelivery();
        app.matter2.MatterListFragment first = openAddList(planning, 1);
        first.getListView().performItemClick(first.getListView().getChildAt(1), 1, 1); // Tools, now in the plan
        first.getView().findViewById(R.id.add_with_counter).performClick();
        Driver.waitFor(() -> planning.findViewById(R.id.matter_edit_comp_btn) != null);
        // Counts the list requests so far so that only those made after the list is reopened are
        // checked.
        int asked = backend.server().received("data/GetNotAssignedMatter").size();
        app.matter2.MatterListFragment list = openAddList(planning, 1); // its first page still holds Tools
        // 49 rows means Tools was left out of the full first page.
        Driver.waitFor(() -> list.getListAdapter().getCount() == 49);
        for (int i = 0; i < 10; i++) {
            // Scrolls by one list height ten times to reach the end of the list, where the next
            // page is asked for.
            list.getListView().scrollListBy(list.getListView().getHeight()); // the driver scrolls to the end
        }
        // Two more requests are expected: the reopened list's first page, then the next page.
        Driver.waitFor(() -> backend.server().received("data/GetNotAssignedMatter").size() == asked + 2);
        // The next page is expected to start at offset 49, the number of rows shown, and not at
        // the page size of 50.
        assertEquals("49", backend.server().received("data/GetNotAssignedMatter").get(asked + 1).get("offset"));
        // 55 rows means every crate is listed and Tools is not.
        Driver.waitFor(() -> list.getListAdapter().getCount() == 55);
    }

    /** Restarts the backend replacement on the seed with count more unassigned matters at Tools' visit. */
    private void seedUnassignedMatters(int count) throws Exception {
        // The base seed is read from the working directory as UTF-8 and parsed with Gson.
        com.google.gson.JsonObject seed = com.google.gson.JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/backend-seed.json")), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        com.google.gson.JsonArray matters = seed.getAsJsonArray("matters");
        com.google.gson.JsonObject tools = null;
        for (com.google.gson.JsonElement matter : matters) {
            // Finds Tools (9003) so that each copy shares its visit and other fields.
            if ("9003".equals(matter.getAsJsonObject().get("matterId").getAsString())) {
                tools = matter.getAsJsonObject();
            }
        }
        // For a count of 55 this adds ids 9101 to 9155, named "Crate 1" to "Crate 55".
        for (int i = 1; i <= count; i++) {
            // `deepCopy` gives each crate its own object, so changing its id and name leaves Tools
            // and the other crates unchanged.
            com.google.gson.JsonObject crate = tools.deepCopy();
            crate.addProperty("matterId", String.valueOf(9100 + i));
            crate.addProperty("matterName", "Crate " + i);
            matters.add(crate);
        }
        // The edited seed goes to a temporary file that is deleted when the JVM exits.
        java.io.File file = java.io.File.createTempFile("seed", ".json");
        file.deleteOnExit();
        java.nio.file.Files.write(file.toPath(), seed.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // The running server is stopped first; the rule then starts it again while the property
        // points to the new seed.
        backend.server().stop();
        System.setProperty("fleet.backend.seed", file.getPath());
        try {
            backend.startAgain();
        } finally {
            // Cleared in `finally`, so the property is set only while `startAgain` runs, even if
            // that call throws.
            System.clearProperty("fleet.backend.seed");
        }
    }

    @Test
    public void anUnassignedMatterAddedToTheDeliveryIsSavedAndScheduled() throws Exception {
        PlanningActivity planning = editFirstDelivery();
        // Tools, 9003, comes from way 1; the row then has to appear on the saved plan.
        addAndSave(planning, 1, "Tools", "9003"); // past unfinished, unassigned, visits: the unassigned list
        // The schedule is opened again with a plain intent; it has to show the new matter's visit,
        // which is the spot the detail screen shows for Tools.
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class,
                new Intent(planning, ScheduleActivity.class)).setup().get();
        Driver.waitFor(() -> find(schedule.getWindow().getDecorView(), "Red Hardware") != null);
    }

    @Test
    public void aPastUnfinishedMatterMovesToTheDayPlanned() throws Exception {
        PlanningActivity planning = editFirstDelivery();
        addAndSave(planning, 0, "Eggs", "9004");
        // The past-unfinished list is fetched exactly once on this path.
        assertEquals(1, backend.server().received("data/GetNotFinishedPastMatter").size());
        // The expected day is taken from the device clock, formatted the same way as in the
        // request.
        String today = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date());
        assertEquals(today, backend.server().received("data/UpdatePlanningSchedule").get(0).get("yyyymmdd"));
    }

    @Test
    public void aRegisteredVisitFoundBySearchBecomesAMatterOfTheDelivery() throws Exception {
        PlanningActivity planning = editFirstDelivery();
        planning.findViewById(R.id.planning_add_matter).performClick();
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        Driver.waitFor(() -> planning.getSupportFragmentManager().findFragmentByTag(PlanningActivity.createAllocationFragmentTag) != null);
        // The search view is the action view of the menu item Robolectric recorded for the
        // activity.
        android.widget.SearchView search = (android.widget.SearchView) org.robolectric.Shadows.shadowOf(planning)
                .getOptionsMenu().findItem(R.id.menu_search).getActionView();
        // `true` submits the query as well as setting its text.
        search.setQuery("Hardware", true);
        CreateAllocationFragment visits = (CreateAllocationFragment)
                planning.getSupportFragmentManager().findFragmentByTag(PlanningActivity.createAllocationFragmentTag);
        Driver.waitFor(() -> visits.getListAdapter() != null && visits.getListView().getChildCount() > 0);
        visits.getListView().performItemClick(visits.getListView().getChildAt(0), 0, 0);
        visits.getView().findViewById(R.id.add_with_counter).performClick();
        Driver.waitFor(() -> planning.findViewById(R.id.matter_edit_comp_btn) != null);
        ListView plan = planning.findViewById(android.R.id.list);
        assertEquals(2, plan.getAdapter().getCount());
        String saved = savePlan(planning);
        // The saved delivery list has to hold a visit list that includes visit 503. The string is
        // passed as the assertion message so a failure shows it.
        assertTrue(saved, saved.contains("\"visitList\"") && saved.contains("503"));
    }

    @Test
    public void aSaveAnsweredWhileThePlanIsPausedShowsItsResultOnReturn() throws Exception {
        PlanningActivity planning = editFirstDelivery();
        app.matter2.MatterListFragment list = openAddList(planning, 1);
        list.getListView().performItemClick(list.getListView().getChildAt(1), 1, 1);
        list.getView().findViewById(R.id.add_with_counter).performClick();
        Driver.waitFor(() -> planning.findViewById(R.id.matter_edit_comp_btn) != null);
        planning.findViewById(R.id.matter_edit_comp_btn).performClick();
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the tap's task shows the save's spinner, which sends the plan; the screen pauses before the answer
        for (int i = 0; i < 50 && !(saving(planning) != null && saving(planning).isResumed()); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        }
        // Pauses the activity so that the answer arrives while the screen is not resumed.
        planningController.pause();
        // Waits for the server to receive the save and for the non-zero `PlanningUpdateRequest`
        // preference that is expected to record the answer while the screen is paused.
        Driver.waitFor(() -> !backend.server().received("data/UpdatePlanningSchedule").isEmpty()
                && android.preference.PreferenceManager.getDefaultSharedPreferences(planning).getInt("PlanningUpdateRequest", 0) != 0);
        // On resume, the screen is expected to show the stored result as the update toast.
        planningController.resume();
        Driver.waitFor(() -> planning.getString(R.string.toast_update_completed).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Returns the first save progress fragment the activity's fragment manager holds, or null when
     * there is none.
     */
    private static androidx.fragment.app.Fragment saving(PlanningActivity planning) {
        for (androidx.fragment.app.Fragment fragment : planning.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof app.dialog6.DeliverySaveProgressDialogFragment) return fragment;
        }
        return null;
    }

    /**
     * Package-private and static so that `PlanningRouteJobsTest` uses it too. Matches the first
     * text view, by `Driver.find`, whose text contains the given string rather than equals it.
     */
    static View find(View view, String text) {
        return Driver.find(view, shown -> shown instanceof TextView && ((TextView) shown).getText().toString().contains(text));
    }
}
