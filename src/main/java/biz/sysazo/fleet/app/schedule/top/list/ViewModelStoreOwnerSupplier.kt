/*
 * Forwards to the given provider on every call, so the owner is looked up fresh each time and
 * never cached.
 */
package biz.sysazo.fleet.app.schedule.top.list

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerSupplier(private val provider: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {

	override fun invoke(): ViewModelStoreOwner {
		return provider()
	}
}
