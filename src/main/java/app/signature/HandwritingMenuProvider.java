/*
 * Supplies the handwriting input menu with undo, redo and save items and turns each selection into
 * a call to one of three callbacks given at construction. The host inflates the menu through
 * onCreateMenu, then routes each tap to onMenuItemSelected.
 */
package app.signature;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;

import biz.sysazo.fleet.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class HandwritingMenuProvider implements MenuProvider {
    private final Function0 redoAction, saveAction, undoAction;

    public HandwritingMenuProvider(Function0 onClickUndo, Function0 onClickRedo, Function0 onClickSave) {
        Intrinsics.checkNotNullParameter(onClickUndo, "onClickUndo");
        Intrinsics.checkNotNullParameter(onClickRedo, "onClickRedo");
        Intrinsics.checkNotNullParameter(onClickSave, "onClickSave");
        this.undoAction = onClickUndo;
        this.redoAction = onClickRedo;
        this.saveAction = onClickSave;
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
        menuInflater.inflate(R.menu.menu_handwriting_input, menu);
        // 1 is SHOW_AS_ACTION_IF_ROOM, so each item shows as a toolbar button when there is space
        // and otherwise moves into the overflow menu.
        menu.findItem(R.id.menu_handwriting_undo).setShowAsAction(1);
        menu.findItem(R.id.menu_handwriting_redo).setShowAsAction(1);
        menu.findItem(R.id.menu_handwriting_save).setShowAsAction(1);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menu_handwriting_redo) {
            this.redoAction.invoke();
            return true;
        } else if (itemId == R.id.menu_handwriting_save) {
            this.saveAction.invoke();
            return true;
        } else if (itemId != R.id.menu_handwriting_undo) {
            return false;
        } else {
            this.undoAction.invoke();
            return true;
        }
    }
}
