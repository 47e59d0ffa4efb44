/*
 * Drives a spot's detail on the map, starting from the main menu and ending with the requests sent
 * to the server. openSearchTop opens the map from menu row 1 and switches it to its search top.
 * shown and find look up views and fragments that appear later, and each step waits for them with
 * Driver.waitFor before it clicks. One test uses quick go from the first visit row. The other two
 * register a new visit, from a searched spot or from a long-pressed point, then add it as a matter
 * through a confirm dialog and a delivery-number picker.
 */
package biz.sysazo.fleet.app.spotdetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Menu;
import android.view.Window;
import android.widget.SearchView;
import android.widget.ListView;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fragment2.MapSpotDetailSinglePageFragment;
import app.peltaria.PeltaRiaTopFragment;
import app.zalviren.ZalviRenRecyclerFragment;
import dialog3.DeliveryNumberSelectDialogFragment;
import dialog3.RegisterVisitDialogFragment;
import dialog3.ConfirmRegisterMatterDialog;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.menu.MenuActivity;
import biz.sysazo.fleet.app.navigationmap.ui.activity.NavigationMapActivity;
import biz.sysazo.fleet.app.normalmap.ui.activity.NormalMapActivity;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The buttons of a spot's detail on the map: quick go hands the spot on to the navigation screen; a found spot, or a long-pressed point (an address), is registered as a new visit and added as a matter. */
@RunWith(RobolectricTestRunner.class)
public class SpotDetailActionsJobTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        // Each test starts logged in with Driver's defaults before any activity is built.
        Driver.logIn();
    }

    /** The map from the menu, on its search top: the day's visits are listed there. */
    public static NormalMapActivity openSearchTop() throws Exception {
        // Built and set up so that its list fragment exists; row 1 of that list opens the map.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ListView rows = ((androidx.fragment.app.ListFragment) menu.getSupportFragmentManager()
                .findFragmentById(R.id.twende_fragment_container)).getListView();
        // performItemClick needs a view, a position and an id, so the row's view is taken from the
        // adapter; position and id are both 1.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        // The map is built from the intent the menu tried to start, because Robolectric records
        // started activities without launching them.
        NormalMapActivity map = Robolectric.buildActivity(NormalMapActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        shadowOf(map).clickMenuItem(R.id.menu_normal_map_search);
        // The search top replaces the container's fragment after the menu click, so the wait polls
        // for it.
        Driver.waitFor(() -> map.getSupportFragmentManager().findFragmentById(R.id.twende_fragment_container) instanceof PeltaRiaTopFragment);
        return map;
    }

    public static View shown(NormalMapActivity map, int id) {
        Fragment top = map.getSupportFragmentManager().findFragmentById(R.id.twende_fragment_container);
        // Returns null until the top fragment exists and has a view, so callers can poll it.
        // requireView is reached only once getView is non-null, and findViewById may still return
        // null.
        return top != null && top.getView() != null ? top.requireView().findViewById(id) : null;
    }

    /** The first of the day's visits on the search top (row 0 is the list's title). */
    public static View visitRow(NormalMapActivity map) {
        ViewGroup visits = (ViewGroup) shown(map, R.id.search_schedule_visit_container);
        // Child 0 is the list's title, so a container whose only child is the title yields null.
        View row = visits != null && visits.getChildCount() > 1 ? visits.getChildAt(1) : null;
        // A row without the sub-title view is rejected as well.
        return row != null && row.findViewById(R.id.spot_search_list_item_sub_title) != null ? row : null;
    }

    @Test
    public void quickGoFromAVisitStartsTheNavigationScreen() throws Exception {
        NormalMapActivity map = openSearchTop();
        Driver.waitFor(() -> visitRow(map) != null);
        // Looked up again rather than kept from the wait, since the lambda only returns a boolean.
        visitRow(map).performClick();
        // Waits until the detail page is on top and its button is enabled, so the click below is
        // not ignored.
        Driver.waitFor(() -> map.getSupportFragmentManager().findFragmentById(R.id.twende_fragment_container) instanceof MapSpotDetailSinglePageFragment
                && shown(map, R.id.map_spot_to_add_visit_button) != null && shown(map, R.id.map_spot_to_add_visit_button).isEnabled());
        shown(map, R.id.map_spot_to_add_visit_button).performClick();
        Intent started = Driver.nextStarted(5000);
        assertEquals(NavigationMapActivity.class.getName(), started.getComponent().getClassName());
    }

    /** The fragment of the given type anywhere under the manager, or null. */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        // The walk is depth-first in the manager's order, and each fragment is checked before its
        // children, so the first match in that walk is returned.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            // Only the child managers of added fragments are searched, because
            // getChildFragmentManager throws on a fragment that is not attached.
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    @Test
    public void aFoundSpotIsRegisteredAsANewVisitThenAddedAsAMatter() throws Exception {
        NormalMapActivity map = openSearchTop();
        // A MenuBuilder receives the inflated options so the search view can be reached; setQuery
        // with true then submits "Sample" at once instead of only typing it.
        Menu options = new com.android.internal.view.menu.MenuBuilder(map);
        map.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, options);
        ((SearchView) options.findItem(R.id.menu_search).getActionView()).setQuery("Sample", true);
        Driver.waitFor(() -> {
            ZalviRenRecyclerFragment list = find(map.getSupportFragmentManager(), ZalviRenRecyclerFragment.class);
            RecyclerView rows = list != null && list.getView() != null ? list.requireView().findViewById(R.id.spot_result_recycler) : null;
            RecyclerView.ViewHolder first = rows != null ? rows.findViewHolderForAdapterPosition(0) : null;
            // performClick returns true only when a click listener ran, so the wait keeps trying
            // until the first result row exists and handles the click.
            return first != null && first.itemView.performClick();
        });
        Driver.waitFor(() -> map.getSupportFragmentManager().findFragmentById(R.id.twende_fragment_container) instanceof MapSpotDetailSinglePageFragment
                && shown(map, R.id.map_spot_to_navigation_button) != null && shown(map, R.id.map_spot_to_navigation_button).isEnabled());
        // On a found spot this button opens the register-visit dialog, which the next wait
        // expects.
        shown(map, R.id.map_spot_to_navigation_button).performClick();
        // Both checks are needed: the dialog fragment must be added, and its AlertDialog must be
        // the latest one shown.
        Driver.waitFor(() -> find(map.getSupportFragmentManager(), RegisterVisitDialogFragment.class) != null
                && ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Driver.waitFor(() -> !backend.server().received("data/RegisterVisit").isEmpty());
        assertEquals("Sample Fuel Stand", backend.server().received("data/RegisterVisit").get(0).get("visitName")); // the found spot's name, as the dialog offers it
        // "add it as a matter?": yes, then the second delivery of the day
        Driver.waitFor(() -> find(map.getSupportFragmentManager(), ConfirmRegisterMatterDialog.class) != null);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Driver.waitFor(() -> find(map.getSupportFragmentManager(), DeliveryNumberSelectDialogFragment.class) != null);
        android.app.AlertDialog orders = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker picker = (NumberPicker) shadowOf(orders).getView();
        // A value of 1 leads to deliveryOrder "2" in the request checked below, while the
        // long-press test confirms without setting the picker and gets "1".
        picker.setValue(1);
        orders.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Driver.waitFor(() -> !backend.server().received("data/CreateAssignMatter").isEmpty());
        assertEquals("2", backend.server().received("data/CreateAssignMatter").get(0).get("deliveryOrder"));
        // The visit id sent with the matter is looked up on the server, which ties the matter to
        // the visit registered just before.
        assertEquals("Sample Fuel Stand", backend.server().visit(backend.server().received("data/CreateAssignMatter").get(0).get("visitId")).get("visitName").getAsString());
    }

    @Test
    public void aLongPressedPointIsRegisteredAsANewVisit() throws Exception {
        // Opens the map as openSearchTop does, but stays on the map instead of switching to
        // search.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ListView rows = ((androidx.fragment.app.ListFragment) menu.getSupportFragmentManager()
                .findFragmentById(R.id.twende_fragment_container)).getListView();
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        NormalMapActivity map = Robolectric.buildActivity(NormalMapActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        Driver.waitFor(() -> {
            Fragment mapFragment = map.getSupportFragmentManager().findFragmentById(R.id.twende_map_container);
            ViewGroup container = mapFragment.requireView().findViewById(R.id.map_container);
            // The map view is added to its container later, so the wait holds until the
            // container's first child is a MapFrameLayout.
            return container.getChildCount() > 0 && container.getChildAt(0) instanceof mapview.MapFrameLayout;
        });
        View view = ((ViewGroup) map.getSupportFragmentManager().findFragmentById(R.id.twende_map_container)
                .requireView().findViewById(R.id.map_container)).getChildAt(0);
        // the map moved over the seed's city, as a drag does (no fix has placed it yet)
        ((mapview.MapFrameLayout) view).getMap().moveToLocation(new com.sysazo.components.common.location.NTGeoLocation(35.6812, 139.7671), false);
        long now = android.os.SystemClock.uptimeMillis();
        // Sends only a down event at x 100, y 200 in the map view, with no up event.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 100f, 200f, 0));
        // Advancing the main looper by one second while the finger is still down lets the view's
        // long-press handling run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // held: a long press
        // The long press opens a detail for the point, and its button then starts registration as
        // it does for a found spot.
        Driver.waitFor(() -> shown(map, R.id.map_spot_to_navigation_button) != null);
        shown(map, R.id.map_spot_to_navigation_button).performClick();
        Driver.waitFor(() -> find(map.getSupportFragmentManager(), RegisterVisitDialogFragment.class) != null
                && ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Driver.waitFor(() -> !backend.server().received("data/RegisterVisit").isEmpty());
        // the new visit stands at the pressed point, under the address found there
        assertEquals(backend.server().received("address/GetXY").get(0).get("lat"), backend.server().received("data/RegisterVisit").get(0).get("lat"));
        assertEquals(backend.server().received("address/GetXY").get(0).get("lon"), backend.server().received("data/RegisterVisit").get(0).get("lon"));
        assertEquals("Sample Pref North City", backend.server().received("data/RegisterVisit").get(0).get("visitName"));
        // the address added as a matter to the first delivery of the day
        Driver.waitFor(() -> find(map.getSupportFragmentManager(), ConfirmRegisterMatterDialog.class) != null);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The picker is confirmed without a change, which gives deliveryOrder "1" below.
        Driver.waitFor(() -> find(map.getSupportFragmentManager(), DeliveryNumberSelectDialogFragment.class) != null);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Driver.waitFor(() -> !backend.server().received("data/CreateAssignMatter").isEmpty());
        assertEquals("1", backend.server().received("data/CreateAssignMatter").get(0).get("deliveryOrder"));
        // As in the found-spot test, the matter's visit id resolves on the server to the visit
        // just registered.
        assertEquals("Sample Pref North City", backend.server().visit(backend.server().received("data/CreateAssignMatter").get(0).get("visitId")).get("visitName").getAsString());
    }
}
