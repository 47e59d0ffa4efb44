/*
 * Opens the route search screen the way a driver does from the map, then checks two ways a spot
 * gets onto the route. A matter of the day picked in the start field's spot search first shows its
 * detail and then fills the start. An address found from the goal field opens its city list, and
 * that row's route button fills the goal. routeSearch goes through helpers of
 * SpotDetailActionsJobTest and builds RouteMapActivity from the intent that the detail's dialog
 * started. The other helpers look in twende_fragment_container or walk the view and fragment
 * trees. Most steps wait, because the searches answer later.
 */
package biz.sysazo.fleet.app.routemap;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.Menu;
import android.view.Window;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.fragment2.MapSpotDetailSinglePageFragment;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.normalmap.ui.activity.NormalMapActivity;
import biz.sysazo.fleet.app.routemap.ui.activity.RouteMapActivity;
import biz.sysazo.fleet.app.search.RoutePeltaRiaTopFragment;
import biz.sysazo.fleet.app.search.result.ZalviRenAddressListFragment;
import biz.sysazo.fleet.app.search.result.ZalviRenListFragment;
import biz.sysazo.fleet.app.spotdetail.RouteSpotDetailFragment;
import biz.sysazo.fleet.app.spotdetail.SpotDetailActionsJobTest;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.view.search.result.AddressResultAdapter;
import biz.sysazo.fleet.tools.Driver;
import biz.sysazo.fleet.value.MatterValue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The route search screen's spot search: a matter of the day picked there shows its detail, and the detail sets it on the route. */
@RunWith(RobolectricTestRunner.class)
public class RouteSpotSearchJobTest {
    /**
     * The rule's server records each request, and the address test reads what was sent to
     * address/Get.
     */
    @Rule
    public final Backend backend = new Backend();

    /** The route search screen as the driver opens it: the map's search, a visit of the day, its detail's route search, "to here". */
    private static RouteMapActivity routeSearch() throws Exception {
        // Only the effect of logging in is needed; openSearchTop opens the map itself.
        Driver.logIn();
        NormalMapActivity map = SpotDetailActionsJobTest.openSearchTop();
        // The visit row appears only once the search top has loaded, so it is awaited before the
        // click.
        Driver.waitFor(() -> SpotDetailActionsJobTest.visitRow(map) != null);
        SpotDetailActionsJobTest.visitRow(map).performClick();
        // The detail's route search button is awaited until the detail fragment is shown and the
        // button exists and is enabled, so the click lands on a ready button.
        Driver.waitFor(() -> map.getSupportFragmentManager().findFragmentById(R.id.twende_fragment_container) instanceof MapSpotDetailSinglePageFragment
                && SpotDetailActionsJobTest.shown(map, R.id.map_spot_to_route_search_button) != null
                && SpotDetailActionsJobTest.shown(map, R.id.map_spot_to_route_search_button).isEnabled());
        SpotDetailActionsJobTest.shown(map, R.id.map_spot_to_route_search_button).performClick();
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // the dialog's "to here" row
        // nextStarted returns the intent that the chosen row launched, and the route screen is
        // built from it.
        return Robolectric.buildActivity(RouteMapActivity.class, Driver.nextStarted(5000)).setup().get();
    }

    @Test
    public void aMatterPickedForTheStartShowsItsDetailThenBecomesTheStart() throws Exception {
        RouteMapActivity routeMap = routeSearch();
        // The spot search lists the day's matters only after it loads, so the wait checks both the
        // fragment type and a matter row.
        routeMap.findViewById(R.id.route_search_start).performClick(); // the start field opens the spot search, the day's matters on it
        Driver.waitFor(() -> shown(routeMap) instanceof RoutePeltaRiaTopFragment && matterRow(shown(routeMap).getView()) != null);
        View row = matterRow(shown(routeMap).getView());
        // The matter is read from the row's tag before the click, so its visit name can be
        // compared on the screens that follow.
        MatterValue matter = (MatterValue) row.getTag(R.id.spot_search_list_item_data_tag);
        row.performClick();
        Driver.waitFor(() -> shown(routeMap) instanceof RouteSpotDetailFragment && shown(routeMap).getView() != null);
        assertEquals(matter.getVisitValue().getName(), text(shown(routeMap).getView(), R.id.spot_name_text));

        // requireView would throw if the detail had no view; the earlier wait made sure it had
        // one.
        shown(routeMap).requireView().findViewById(R.id.spot_to_set_route).performClick();
        Driver.waitFor(() -> routeMap.findViewById(R.id.route_search_start_text) != null);
        assertEquals(matter.getVisitValue().getName(), text(routeMap.getWindow().getDecorView(), R.id.route_search_start_text));
    }

    @Test
    public void anAddressFoundForTheGoalListsItsCitiesThenBecomesTheGoal() throws Exception {
        RouteMapActivity routeMap = routeSearch();
        routeMap.findViewById(R.id.route_search_goal).performClick();
        // As in the goal search of RouteSearchRulesTest, the options menu is built by hand to
        // reach the menu_search SearchView.
        Menu options = new com.android.internal.view.menu.MenuBuilder(routeMap);
        routeMap.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, options);
        ((SearchView) options.findItem(R.id.menu_search).getActionView()).setQuery("Sample", true);
        // The lambda checks and acts at once: it returns true only after performItemClick has run
        // on the first row below the header views. For example, with one header view first is 1,
        // so the list must hold at least two rows.
        Driver.waitFor(() -> { // the addresses' page of the results: its first address
            ZalviRenListFragment page = addressPage(routeMap.getSupportFragmentManager());
            ListView rows = page != null && page.getView() != null ? page.getListView() : null;
            int first = rows != null ? rows.getHeaderViewsCount() : 0;
            return rows != null && rows.getCount() > first && rows.performItemClick(rows.getAdapter().getView(first, null, rows), first, first);
        });
        Driver.waitFor(() -> shown(routeMap) instanceof ZalviRenAddressListFragment && shown(routeMap).getView() != null
                && ((ListView) shown(routeMap).requireView().findViewById(android.R.id.list)).getAdapter() != null);
        // Only the first address/Get request is checked, and its addressCode must be 13.
        assertEquals("13", backend.server().received("address/Get").get(0).get("addressCode"));
        assertEquals("Sample Pref", text(shown(routeMap).getView(), R.id.spot_result_list_item_spot_name));

        shown(routeMap).requireView().findViewById(R.id.spot_result_list_item_route_set_button).performClick();
        Driver.waitFor(() -> routeMap.findViewById(R.id.route_search_goal_text) != null);
        assertEquals("Sample Pref", text(routeMap.getWindow().getDecorView(), R.id.route_search_goal_text));
    }

    /** The results' page that lists addresses, or null. */
    private static ZalviRenListFragment addressPage(FragmentManager fm) {
        // Searches depth first through each fragment and its children. The isAdded check keeps
        // getChildFragmentManager from being called on a fragment that has no host.
        for (Fragment f : fm.getFragments()) {
            // The page is identified by its AddressResultAdapter, not by its fragment class alone.
            if (f instanceof ZalviRenListFragment && ((ZalviRenListFragment) f).getListAdapter() instanceof AddressResultAdapter) {
                return (ZalviRenListFragment) f;
            }
            ZalviRenListFragment inner = f.isAdded() ? addressPage(f.getChildFragmentManager()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static Fragment shown(RouteMapActivity routeMap) {
        // Returns whichever fragment currently fills the screen's twende_fragment_container, which
        // the tests check by type.
        return routeMap.getSupportFragmentManager().findFragmentById(R.id.twende_fragment_container);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first row of the spot search that holds a matter of the day, or null. */
    private static View matterRow(View view) {
        // A row counts as a matter row when its data tag holds a MatterValue; other rows carry
        // other tags or none.
        return Driver.find(view, row -> row.getTag(R.id.spot_search_list_item_data_tag) instanceof MatterValue);
    }
}
