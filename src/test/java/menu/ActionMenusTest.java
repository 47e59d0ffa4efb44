/*
 * Inflates the spot result list's map menu and the code scan's next menu into one shared RoboMenu,
 * then selects each item through its own provider. The callbacks count taps, and a count of
 * exactly one each shows that each selection ran its own callback once and not the other's.
 */
package menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;

import app.codescan.MenuHandler;
import biz.sysazo.fleet.R;
import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/** The spot result list's map action and the code scan's next action reach their screens' handlers from their menus. */
@RunWith(RobolectricTestRunner.class)
public class ActionMenusTest {

    @Test
    public void theMapAndNextActionsHandTheirTapOn() {
        Context context = RuntimeEnvironment.getApplication();
        Menu menu = new RoboMenu(context);
        // One counter per handler, kept in an array so the lambdas can increment it.
        int[] taps = new int[2];
        // The callbacks are Kotlin functions returning Unit, so each lambda ends with
        // Unit.INSTANCE.
        MapMenuProvider map = new MapMenuProvider(() -> { taps[0]++; return Unit.INSTANCE; });
        MenuHandler next = new MenuHandler(() -> { taps[1]++; return Unit.INSTANCE; });
        // Both providers inflate into the same menu, so both items can be found there.
        map.onCreateMenu(menu, new MenuInflater(context));
        next.onCreateMenu(menu, new MenuInflater(context));

        // A true return means the provider handled the item.
        assertTrue(map.onMenuItemSelected(menu.findItem(R.id.menu_view_map)));
        assertTrue(next.onMenuItemSelected(menu.findItem(R.id.menu_codescan_next)));
        assertEquals(1, taps[0]);
        assertEquals(1, taps[1]);
    }
}
