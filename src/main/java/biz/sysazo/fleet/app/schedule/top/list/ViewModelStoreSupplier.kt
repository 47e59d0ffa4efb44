/*
 * Calls the provider on every invoke and returns the owner it gives, with no caching.
 */
package biz.sysazo.fleet.app.schedule.top.list

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreSupplier(private val provider: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {

	override fun invoke(): ViewModelStoreOwner {
		return provider()
	}
}
