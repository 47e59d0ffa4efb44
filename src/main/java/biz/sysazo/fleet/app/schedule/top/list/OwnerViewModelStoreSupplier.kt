/*
 * Returns the view model store of the lazily resolved owner, forcing the Lazy on first invoke.
 */
package biz.sysazo.fleet.app.schedule.top.list

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreSupplier(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {

	override fun invoke(): ViewModelStore {
		return owner.value.viewModelStore
	}
}
