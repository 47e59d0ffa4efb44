package menu

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import biz.sysazo.fleet.R

/**
 * A menu provider with one edit item: [onCreated] sets the item up when the menu is built and
 * [onMenuItemSelected] runs when it is tapped.
 */
class EditMenuProvider(
    private val onCreated: (MenuItem) -> Unit,
    private val onMenuItemSelected: () -> Unit,
) : MenuProvider {

    private var editItem: MenuItem? = null

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        val item = menu.add(Menu.NONE, R.id.menu_edit, Menu.NONE, R.string.menu_edit_title)
        editItem = item
        onCreated(item)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId != R.id.menu_edit) return false
        this.onMenuItemSelected.invoke()
        return true
    }

    /** Enables or disables the edit item once the menu has been built; before that, does nothing. */
    fun setEditEnabled(enabled: Boolean) {
        editItem?.isEnabled = enabled
    }
}
