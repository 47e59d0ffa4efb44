package menu

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.SearchView
import androidx.core.view.MenuProvider
import biz.sysazo.fleet.R

/**
 * The search field of the spot search top: opened as soon as the menu is made, a submitted query
 * goes to onQueryTextSubmit and closing the field to onMenuItemActionCollapse.
 */
class SearchCallbacks(
    private val onSearchViewCreated: (SearchView) -> Unit,
    private val onMenuItemActionCollapse: () -> Unit,
    private val onQueryTextSubmit: (String) -> Unit,
) : MenuProvider {

    private var searchView: SearchView? = null

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_search, menu)
        menu.findItem(R.id.menu_search)?.apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
            setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: MenuItem): Boolean = true
                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    onMenuItemActionCollapse.invoke()
                    return true
                }
            })
            // Expanded at once so the field is open when the screen appears.
            expandActionView()
            (actionView as? SearchView)?.let {
                searchView = it
                it.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String?): Boolean {
                        onQueryTextSubmit.invoke(query.orEmpty())
                        return false
                    }

                    override fun onQueryTextChange(newText: String?): Boolean = false
                })
                onSearchViewCreated.invoke(it)
            }
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false

    /** Takes the focus (and so the keyboard) off the search field. */
    fun dismissSearch() {
        searchView?.clearFocus()
    }
}
