/*
 * Adds a save action to the host's menu, shows it in the action bar when there is room, and runs
 * the given callback when it is tapped.
 */
package app.codescan3;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;

import biz.sysazo.fleet.R;

import kotlin.jvm.functions.Function0;

public final class SaveMenuProvider implements MenuProvider {
    private final Function0 onClickSave;

    public SaveMenuProvider(Function0 onClickSave) {
        this.onClickSave = onClickSave;
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_save, menu);
        menu.findItem(R.id.menu_save).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        // Any other item returns false so the host's other handlers can process it.
        if (menuItem.getItemId() == R.id.menu_save) {
            onClickSave.invoke();
            return true;
        }
        return false;
    }
}
