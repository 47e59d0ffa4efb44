/*
 * Shows feedback dialogs in a Robolectric activity that implements OpinionSelectListener and
 * records each callback as a short string. Rows are tapped on the latest AlertDialog's list. The
 * first test expects 0-based row positions to reach the host as 1-based codes. The second test
 * checks that showing again while a dialog is open adds no fragment, and that a null
 * FragmentManager returns false.
 */
package app.opinion.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Feedback job: the genre and item lists report 1-based codes to the host, and show once per tag.
 */
@RunWith(RobolectricTestRunner.class)
public class OpinionSelectDialogTest {

    /**
     * The class is public and static so that Robolectric can create it by class, without an outer
     * instance.
     */
    public static class Host extends FragmentActivity implements OpinionSelectListener {
        /**
         * Callbacks append here in the order they arrive, as "genre N" or "item N".
         */
        final List<String> picked = new ArrayList<>();

        @Override
        public void onGenreSelected(int itemId) {
            picked.add("genre " + itemId);
        }

        @Override
        public void onItemSelected(int itemId) {
            picked.add("item " + itemId);
        }
    }

    private static void tapRow(int position) {
        // This assumes the most recent dialog shown is an AlertDialog holding a list.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The row's view is obtained from the adapter, then clicked with both position and id set
        // to the row position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void tappedGenreAndItemRowsReachTheHostAsCodes() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        FragmentManager fm = host.getSupportFragmentManager();

        assertTrue(GenreSelectDialog.showGenreSelectIfAbsent(fm, true));
        // Row 1 is expected to reach the host as "genre 2".
        tapRow(1);
        assertTrue(ItemSelectDialog.showItemSelectIfAbsent(fm, true));
        // Row 0 is expected to reach the host as "item 1".
        tapRow(0);

        assertEquals(List.of("genre 2", "item 1"), host.picked);
    }

    @Test
    public void aSecondShowWhileOneIsOpenAddsNoDialog() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        FragmentManager fm = host.getSupportFragmentManager();
        GenreSelectDialog.showGenreSelectIfAbsent(fm, true);
        int before = fm.getFragments().size();

        // The call still reports true when the dialog is already showing, yet the fragment count
        // stays the same.
        assertTrue(GenreSelectDialog.showGenreSelectIfAbsent(fm, true));
        assertEquals(before, fm.getFragments().size());
        // With no FragmentManager there is nowhere to show the dialog, so the call returns false.
        assertEquals(false, GenreSelectDialog.showGenreSelectIfAbsent(null, true));
    }
}
