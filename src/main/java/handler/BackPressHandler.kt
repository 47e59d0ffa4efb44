package handler

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider

/**
 * A menu provider for an edit screen: the up (home) item runs [onBack] instead of leaving at once.
 */
class BackPressHandler(private val onBack: () -> Unit) : MenuProvider {

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = Unit

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId != android.R.id.home) return false
        onBack()
        return true
    }
}
