/*
 * Adds the code-scan register menu to its host and runs the supplied callback when the Register
 * item is tapped. The callback is invoked with no arguments on every tap. Taps on any other item
 * return false so the host can handle them.
 */
package codescan2;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;

import biz.sysazo.fleet.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CodeScanRegisterMenuProvider implements MenuProvider {

    private final Function0 registerAction;

    public CodeScanRegisterMenuProvider(Function0 onClickRegisterButton) {
        Intrinsics.checkNotNullParameter(onClickRegisterButton, "onClickRegisterButton");
        // The callback is kept as given and may run many times, once per tap.
        this.registerAction = onClickRegisterButton;
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
        menuInflater.inflate(R.menu.menu_codescan_registermatter, menu);

        // Show the Register button in the action bar when there is room
        MenuItem registerItem = menu.findItem(R.id.menu_codescan_register);
        registerItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        // Returning true tells the host the tap is consumed.
        if (menuItem.getItemId() == R.id.menu_codescan_register) {
            registerAction.invoke();
            return true;
        }
        return false;
    }
}
