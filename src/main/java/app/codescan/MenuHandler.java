/*
 * Adds the code-scan options menu to a host and forwards taps on its "next" item to a callback
 * supplied at construction. onCreateMenu inflates the menu and sets that item's show-as-action
 * mode, and onMenuItemSelected runs the callback only for that item.
 */
package app.codescan;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;

import kotlin.jvm.functions.Function0;

import biz.sysazo.fleet.R;

import kotlin.jvm.internal.Intrinsics;

public final class MenuHandler implements MenuProvider {

        // === Fields ===
    private final Function0 nextButtonListener;

    public MenuHandler(Function0 onClickNextButton) {
        super();
        Intrinsics.checkNotNullParameter(onClickNextButton, "onClickNextButton");
        this.nextButtonListener = onClickNextButton;
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
        menuInflater.inflate(R.menu.menu_codescan, menu);
        // The inflated menu must contain this id; otherwise findItem returns null and the next
        // line throws.
        MenuItem item = menu.findItem(R.id.menu_codescan_next);
        item.setShowAsAction(1);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        boolean slick = false;

        // Returning false for any other item leaves it unconsumed, so other menu handlers can
        // still process it.
        if (menuItem.getItemId() == R.id.menu_codescan_next) {
            this.nextButtonListener.invoke();
            slick = true;
        }

        return slick;
    }

 }
