/*
 * Supplies the schedule screen's menu and routes refresh and edit taps to two callbacks. It also
 * lets the screen swap a progress view onto the refresh item and show or hide the edit item. Items
 * found in onCreateMenu are kept in fields so later calls can change them; before the menu exists
 * those calls only record state or do nothing. An edit visibility chosen before creation is
 * applied when the menu is inflated.
 */
package schedule3;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.core.view.MenuProvider;

import biz.sysazo.fleet.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduleMenuProvider implements MenuProvider {

    private final Function0 refreshAction;
    private final Function0 editAction;
    /**
     * Refresh item found in onCreateMenu, used by showRefreshProgress and collapseRefresh; stays
     * null if the menu has no such item.
     */
    private MenuItem refreshMenuItem;

    /**
     * Holds the edit item found in onCreateMenu, which setEditVisible toggles.
     */
    private MenuItem refreshItem;
    /**
     * Remembered so a menu created later starts with the last requested visibility.
     */
    private boolean editVisible;

    private final boolean refreshActionViewPresent = refreshMenuItem != null ? refreshMenuItem.getActionView() != null : false;

    public ScheduleMenuProvider(Function0 onClickRefresh, Function0 onClickEdit) {
        Intrinsics.checkNotNullParameter(onClickRefresh, "onClickRefresh");
        Intrinsics.checkNotNullParameter(onClickEdit, "onClickEdit");
        this.refreshAction = onClickRefresh;
        this.editAction = onClickEdit;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        switch (menuItem.getItemId()) {
            case R.id.menu_refresh:
                refreshAction.invoke();
                return true;
            case R.id.menu_edit:
                editAction.invoke();
                return true;
            // Any other id returns false so the host or another provider can handle it.
            default:
                return false;
        }
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
        menuInflater.inflate(R.menu.menu_schedule, menu);

        refreshMenuItem = menu.findItem(R.id.menu_refresh);
        if (refreshMenuItem != null) {
            refreshMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }

        MenuItem editItem = menu.findItem(R.id.menu_edit);
        if (editItem != null) {
            editItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            // Applies the visibility last passed to setEditVisible, or false if it was never
            // called.
            editItem.setVisible(editVisible);
        } else {
            editItem = null;
        }
        refreshItem = editItem;
        if (editItem != null) {
            editItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
    }

    /**
     * Acts only while an action view is set: it collapses that view and removes it from the item.
     */
    public final void collapseRefresh() {
        MenuItem menuItem = refreshMenuItem;
        if (menuItem != null && menuItem.getActionView() != null) {
            menuItem.collapseActionView();
            menuItem.setActionView((View) null);
        }
    }

    public final void setEditVisible(boolean visible) {
        // The value is stored first so it survives menu recreation, and it is applied now only if
        // the edit item already exists.
        editVisible = visible;
        MenuItem menuItem = refreshItem;
        if (menuItem != null) {
            menuItem.setVisible(visible);
        }
    }

    public final void showRefreshProgress() {
        MenuItem menuItem = refreshMenuItem;
        // The null check keeps a repeated call from replacing a progress view that is already
        // shown.
        if (menuItem != null && menuItem.getActionView() == null) {
            menuItem.setActionView(R.layout.menu_action_refresh_progress);
            menuItem.expandActionView();
        }
    }

}
