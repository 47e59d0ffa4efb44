/*
 * Supplies an options menu whose search item is expanded as soon as the menu is built, and relays
 * SearchView events to the constructor callbacks. onCreateMenu must run before clearSearchFocus,
 * because it is the only place the SearchView is captured. Query submission, focus changes and
 * collapse are passed to the caller. Text changes and menu item selections are not consumed.
 */
package app.matter2

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.SearchView
import androidx.core.view.MenuProvider
import biz.sysazo.fleet.R

class SearchMenuProvider(
    private val onSearchViewCreated: (SearchView) -> Unit,
    private val onMenuItemActionCollapse: () -> Boolean,
    private val onQueryTextFocusChange: (Boolean) -> Unit,
    private val onQueryTextSubmit: (String?) -> Boolean
) : MenuProvider {

    /**
     * Set in onCreateMenu; calling clearSearchFocus before the menu is created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var searchView: SearchView

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // メニュー項目の追加
        menuInflater.inflate(R.menu.menu_create_allocation, menu)

        // SearchView の設定
        menu.findItem(R.id.menu_search).apply {
            // The expand listener is installed before expandActionView, so the immediate expansion
            // already passes through it. If the collapse callback returns false, the item stays
            // expanded.
            setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: MenuItem): Boolean = true
                override fun onMenuItemActionCollapse(item: MenuItem): Boolean =
                    onMenuItemActionCollapse.invoke()
            })

            expandActionView()
            // The action view must be a SearchView, or the cast throws. Its listeners are attached
            // before onSearchViewCreated runs, so the caller receives a fully wired view.
            actionView.let {
                searchView = it as SearchView
                it.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String?): Boolean {
                        return onQueryTextSubmit.invoke(query)
                    }

                    // Returning false leaves text changes to the SearchView's default handling;
                    // only submission is forwarded.
                    override fun onQueryTextChange(newText: String?): Boolean = false
                })
                it.setOnQueryTextFocusChangeListener{ view, hasFocus -> onQueryFocusChanged(view, hasFocus) }
                onSearchViewCreated.invoke(it)
            }

        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false

    // SearchView のフォーカス処理
    private fun onQueryFocusChanged(view: View?, hasFocus: Boolean) {
        onQueryTextFocusChange.invoke(hasFocus)
    }

    // 必要な場合にフォーカスをクリアするメソッド
    fun clearSearchFocus() {
        searchView.clearFocus()
    }
}
