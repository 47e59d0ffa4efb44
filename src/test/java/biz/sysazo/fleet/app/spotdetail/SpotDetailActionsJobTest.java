package biz.sysazo.fleet.app.spotdetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.fragment2.MapSpotDetailFragment2;
import app.peltaria.PeltaRiaTopFragment;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.menu.MenuActivity;
import biz.sysazo.fleet.app.navigationmap.ui.activity.NavigationMapActivity;
import biz.sysazo.fleet.app.normalmap.ui.activity.NormalMapActivity;
import biz.sysazo.fleet.tools.Driver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

/** The buttons of a spot's detail on the map: quick go hands the spot on to the navigation screen. */
@RunWith(RobolectricTestRunner.class)
public class SpotDetailActionsJobTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Driver.startBackend();
        Driver.logIn();
    }

    @After
    public void tearDown() {
        AppDataStore.getInstance().reset();
        server.stop();
    }

    /** The map from the menu, on its search top: the day's visits are listed there. */
    private static NormalMapActivity openSearchTop() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ListView rows = ((androidx.fragment.app.ListFragment) menu.getSupportFragmentManager()
                .findFragmentById(R.id.twende_fragment_container)).getListView();
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        NormalMapActivity map = Robolectric.buildActivity(NormalMapActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        shadowOf(map).clickMenuItem(R.id.menu_normal_map_search);
        Driver.waitFor(() -> map.getSupportFragmentManager().findFragmentById(R.id.twende_fragment_container) instanceof PeltaRiaTopFragment);
        return map;
    }

    private static View shown(NormalMapActivity map, int id) {
        Fragment top = map.getSupportFragmentManager().findFragmentById(R.id.twende_fragment_container);
        return top != null && top.getView() != null ? top.requireView().findViewById(id) : null;
    }

    /** The first of the day's visits on the search top (row 0 is the list's title). */
    private static View visitRow(NormalMapActivity map) {
        ViewGroup visits = (ViewGroup) shown(map, R.id.search_schedule_visit_container);
        View row = visits != null && visits.getChildCount() > 1 ? visits.getChildAt(1) : null;
        return row != null && row.findViewById(R.id.spot_search_list_item_sub_title) != null ? row : null;
    }

    @Test
    public void quickGoFromAVisitStartsTheNavigationScreen() throws Exception {
        NormalMapActivity map = openSearchTop();
        Driver.waitFor(() -> visitRow(map) != null);
        visitRow(map).performClick();
        Driver.waitFor(() -> map.getSupportFragmentManager().findFragmentById(R.id.twende_fragment_container) instanceof MapSpotDetailFragment2
                && shown(map, R.id.map_spot_to_add_visit_button) != null && shown(map, R.id.map_spot_to_add_visit_button).isEnabled());
        shown(map, R.id.map_spot_to_add_visit_button).performClick();
        Intent started = Driver.nextStarted(5000);
        assertEquals(NavigationMapActivity.class.getName(), started.getComponent().getClassName());
    }
}
