/*
 * Picks the owner's default view model factory when the owner offers one, otherwise the fragment's
 * own default factory.
 */
package biz.sysazo.fleet.app.schedule.top.list

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelFactorySupplier(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

	override fun invoke(): ViewModelProvider.Factory {
		// Reading owner.value forces the lazy owner on the first call and reuses it on later
		// calls.
		val ownerObj = owner.value
		val res = if (ownerObj is HasDefaultViewModelProviderFactory) {
            ownerObj.defaultViewModelProviderFactory
        } else null
        return res ?: fragment.defaultViewModelProviderFactory
	}
}
