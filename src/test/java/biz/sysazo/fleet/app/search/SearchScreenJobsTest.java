/*
 * Drives the map's search screens: the map opened from the menu's second row, its search top,
 * history words searched again, submitted queries, result lists scrolled to load more, and an
 * address drilled down. History rows go straight into the Room database through runBlocking.
 * Longer result lists come from seedMore, which rewrites the backend seed and restarts the server.
 * The assertions read the parameters the Backend rule's server recorded for poi/SearchFenmetia and
 * address/Get. Helpers shown, find, clickRow and scrolledTo give null or false while a view is not
 * ready, so they can sit inside Driver.waitFor polls.
 */
package biz.sysazo.fleet.app.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.SearchView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.entity.SearchHistoryEntity;
import app.peltaria.PeltaRiaTopFragment;
import app.peltaria.result.PeltaRiaResultPagerFragment;
import app.spot.addressdetail.ZalviRenAddressListFragment;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.menu.MenuActivity;
import biz.sysazo.fleet.app.normalmap.ui.activity.NormalMapActivity;
import biz.sysazo.fleet.infra.database.database.SearchHistoryRoomDatabase;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The map's search screens: a word of the search history searched again; an address of the results drilled down. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenJobsTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        Driver.logIn();
    }

    /** The map from the menu, on its search top. */
    private static NormalMapActivity openSearchTop() throws Exception {
        // The menu is built with no intent; its rows are the list of a ListFragment in
        // twende_fragment_container.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ListView rows = ((androidx.fragment.app.ListFragment) menu.getSupportFragmentManager()
                .findFragmentById(R.id.twende_fragment_container)).getListView();
        // Clicks position 1 with a view the adapter builds; the map activity is then built from
        // the intent the menu started.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        NormalMapActivity map = Robolectric.buildActivity(NormalMapActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        // The search item replaces the container's fragment with the search top.
        shadowOf(map).clickMenuItem(R.id.menu_normal_map_search);
        Driver.waitFor(() -> shown(map) instanceof PeltaRiaTopFragment);
        return map;
    }

    /** The driver types query into the search box of the map's menu and submits it. */
    private static void searchFor(NormalMapActivity map, String query) {
        // An options menu filled by the activity's own onCreatePanelMenu exposes the inflated
        // SearchView, and setQuery with true also submits it.
        Menu options = new com.android.internal.view.menu.MenuBuilder(map);
        map.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, options);
        ((SearchView) options.findItem(R.id.menu_search).getActionView()).setQuery(query, true);
    }

    private static Fragment shown(NormalMapActivity map) {
        // Whatever fragment is in the container now, null before the first commit.
        return map.getSupportFragmentManager().findFragmentById(R.id.twende_fragment_container);
    }

    /**
     * Depth-first over each fragment and its children; a match needs a view, and children are
     * searched only on added fragments, since getChildFragmentManager throws on a detached one.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        // Null when nothing matches yet, so callers keep waiting.
        return null;
    }

    @Test
    public void aWordOfTheSearchHistoryIsSearchedAgain() throws Exception {
        // Calls the DAO's suspend insert on the IO dispatcher and blocks until it ends; done is
        // the continuation passed as its last argument.
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, done) -> SearchHistoryRoomDatabase.provider
                .getDatabase(RuntimeEnvironment.getApplication()).getSearchHistoryDao()
                .insert(SearchHistoryEntity.create("Grocer", System.currentTimeMillis()), done));
        NormalMapActivity map = openSearchTop();
        Driver.waitFor(() -> {
            // Child 0 of the history container is its title, so child 1 is the newest word.
            ViewGroup history = shown(map).getView() != null ? shown(map).requireView().findViewById(R.id.search_history_container) : null;
            View row = history != null && history.getChildCount() > 1 ? history.getChildAt(1) : null;
            TextView title = row != null ? row.findViewById(R.id.spot_search_list_item_title) : null;
            // Clicks only once the row's title reads Grocer; the wait ends when performClick
            // reports a handled click.
            return title != null && "Grocer".contentEquals(title.getText()) && row.performClick();
        });
        Driver.waitFor(() -> !backend.server().received("poi/SearchFenmetia").isEmpty());
        assertEquals("Grocer", backend.server().received("poi/SearchFenmetia").get(0).get("keyword"));
    }

    @Test
    public void anOlderWordFromTheHistorysMoreListIsSearchedAgain() throws Exception {
        // Times are one minute apart: for i = 0, Fuel is 60000 × 4 = 240000 ms old, and Mart at i
        // = 3 is 60000 ms old.
        String[] words = {"Fuel", "Corner", "Green", "Mart"}; // oldest first: the top shows the last three
        for (int i = 0; i < words.length; i++) {
            SearchHistoryEntity entity = SearchHistoryEntity.create(words[i], System.currentTimeMillis() - 60000 * (words.length - i));
            // entity is a new local on each pass, so the lambda captures that pass's value.
            BuildersKt.runBlocking(Dispatchers.getIO(), (scope, done) -> SearchHistoryRoomDatabase.provider
                    .getDatabase(RuntimeEnvironment.getApplication()).getSearchHistoryDao().insert(entity, done));
        }
        NormalMapActivity map = openSearchTop();
        Driver.waitFor(() -> { // the title, three words, then the "more" row
            ViewGroup history = shown(map).getView() != null ? shown(map).requireView().findViewById(R.id.search_history_container) : null;
            // Five children means the top has loaded; child 4 is the more row.
            return history != null && history.getChildCount() == 5 && history.getChildAt(4).performClick();
        });
        // Row 4 may be off screen: if clickRow finds no holder, scrolledTo scrolls and returns
        // false, so the next poll tries the click again.
        Driver.waitFor(() -> shown(map) instanceof app.peltaria.more.PeltaRiaHistoryMoreFragment2 // after the divider, the oldest word
                && (clickRow(shown(map), R.id.spot_search_more_list, 4) || scrolledTo(shown(map), R.id.spot_search_more_list, 4)));
        Driver.waitFor(() -> !backend.server().received("poi/SearchFenmetia").isEmpty());
        assertEquals("Fuel", backend.server().received("poi/SearchFenmetia").get(0).get("keyword"));
    }

    /** The fragment's recycler scrolled to the position, as the user does, and a frame (16 ms) let pass to lay it out; false, to wait on. */
    private static boolean scrolledTo(Fragment fragment, int recyclerId, int position) {
        ((RecyclerView) fragment.requireView().findViewById(recyclerId)).scrollToPosition(position);
        // Moves the main looper's clock on by 16 ms, running the layout the scroll posted.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        // Always false, so the wait carries on to the next poll.
        return false;
    }

    /** The first row of the fragment's recycler, clicked; false while there is none. */
    private static boolean clickRow(Fragment fragment, int recyclerId) {
        return clickRow(fragment, recyclerId, 0);
    }

    /** The row at the position of the fragment's recycler, clicked; false while there is none. */
    private static boolean clickRow(Fragment fragment, int recyclerId, int position) {
        RecyclerView rows = fragment != null && fragment.getView() != null ? fragment.requireView().findViewById(recyclerId) : null;
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which keeps
        // the wait going.
        RecyclerView.ViewHolder first = rows != null ? rows.findViewHolderForAdapterPosition(position) : null;
        return first != null && first.itemView.performClick();
    }

    @Test
    public void theVisitsPageScrolledToItsEndAsksForTheRestOfTheVisits() throws Exception {
        // Adds 21 copies of the first visit, i from 1 to 21: visitId 5101 to 5121 and names Depot
        // 1 to Depot 21.
        seedMore("visits", 21, (visit, i) -> { // a full first page of 20 and one more
            visit.addProperty("visitId", String.valueOf(5100 + i));
            visit.addProperty("visitName", "Depot " + i);
        });
        Driver.logIn();
        NormalMapActivity map = openSearchTop();
        searchFor(map, "Depot");
        Driver.waitFor(() -> find(map.getSupportFragmentManager(), zalviren.ZalviRenListFragment.class) != null);
        // Requests sent so far; the paging request is the first one after them, at index asked.
        int asked = backend.server().received("poi/SearchFenmetia").size(); // the search itself
        Driver.waitFor(() -> { // the driver swipes the 20 shown visits up to the end of the list
            RecyclerView rows = find(map.getSupportFragmentManager(), zalviren.ZalviRenListFragment.class).requireView().findViewById(R.id.spot_result_recycler);
            // Scrolls one list height on each poll until a new search request arrives.
            rows.scrollBy(0, rows.getHeight());
            return backend.server().received("poi/SearchFenmetia").size() > asked;
        });
        // The follow-up carries a spotCnt of 9.
        assertEquals("9", backend.server().received("poi/SearchFenmetia").get(asked).get("spotCnt")); // more visits
    }

    @Test
    public void anAddressOfTheResultsIsDrilledDown() throws Exception {
        NormalMapActivity map = openSearchTop();
        searchFor(map, "Sample");
        Driver.waitFor(() -> find(map.getSupportFragmentManager(), PeltaRiaResultPagerFragment.class) != null
                && map.findViewById(R.id.spot_search_result_pager) != null);
        ViewPager2 pager = map.findViewById(R.id.spot_search_result_pager);
        // Waits for more than one page before moving to the second.
        Driver.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() > 1);
        pager.setCurrentItem(1); // the addresses' page, after the visits'
        // Clicks the first row of the address list on that page.
        Driver.waitFor(() -> clickRow(find(map.getSupportFragmentManager(), app.search.zalviren.ZalviRenListFragment.class), R.id.spot_result_recycler));
        Driver.waitFor(() -> shown(map) instanceof ZalviRenAddressListFragment
                && ((RecyclerView) map.findViewById(R.id.spot_result_address_list)).getAdapter().getItemCount() == 2); // the two cities
        // The drill-down asks address/Get for code 13.
        assertEquals("13", backend.server().received("address/Get").get(0).get("addressCode"));
        // The first row's spot name reads Sample Pref.
        assertEquals("Sample Pref", ((TextView) map.findViewById(R.id.spot_result_list_item_spot_name)).getText().toString());
    }

    @Test
    public void theLastStationOfTheResultsIsLoadedAtTheListsEnd() throws Exception {
        // Adds 21 station copies named Depot Station 1 to Depot Station 21.
        seedMore("stations", 21, (depot, i) -> depot.addProperty("name", "Depot Station " + i)); // a full first page of 20, and one more
        Driver.logIn();
        NormalMapActivity map = openSearchTop();
        searchFor(map, "Depot");
        // the stations' page, the only one, swiped to its end (the 20 stations and the loading row): the 21st is asked for
        Driver.waitFor(() -> {
            // The stations' page may be null until the results show, so each poll looks it up
            // again.
            Fragment page = find(map.getSupportFragmentManager(), spot.result.list.ZalviRenRecyclerListFragment.class);
            if (page != null) {
                ((RecyclerView) page.requireView().findViewById(R.id.spot_result_recycler)).scrollBy(0, 100000);
            }
            // Ends once a request with a spotCnt of 1 has been sent.
            return backend.server().received("poi/SearchFenmetia").stream().anyMatch(sent -> "1".equals(sent.get("spotCnt")));
        });
        // That request repeats the typed keyword.
        assertEquals("Depot", backend.server().received("poi/SearchFenmetia").stream()
                .filter(sent -> "1".equals(sent.get("spotCnt"))).findFirst().get().get("keyword"));
    }

    /** Restarts the backend replacement on the seed with count more copies of list's first entry, each set by number. */
    private void seedMore(String list, int count, java.util.function.BiConsumer<com.google.gson.JsonObject, Integer> number) throws Exception {
        // Reads stubs/backend-seed.json relative to the working directory, as UTF-8.
        com.google.gson.JsonObject seed = com.google.gson.JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/backend-seed.json")), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        com.google.gson.JsonArray entries = seed.getAsJsonArray(list);
        for (int i = 1; i <= count; i++) {
            // A deep copy of entry 0 each time, so the setters change only that copy; copies go
            // after the existing entries, growing the list by count.
            com.google.gson.JsonObject entry = entries.get(0).getAsJsonObject().deepCopy();
            number.accept(entry, i);
            entries.add(entry);
        }
        // The rewritten seed goes to a temp file removed when the JVM exits.
        java.io.File file = java.io.File.createTempFile("seed", ".json");
        file.deleteOnExit();
        java.nio.file.Files.write(file.toPath(), seed.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // The running server is stopped before startAgain brings it up again.
        backend.server().stop();
        // Set only around startAgain and cleared in finally even if the restart throws, so the
        // override does not carry over to later tests in the JVM.
        System.setProperty("fleet.backend.seed", file.getPath());
        try {
            backend.startAgain();
        } finally {
            System.clearProperty("fleet.backend.seed");
        }
    }
}
