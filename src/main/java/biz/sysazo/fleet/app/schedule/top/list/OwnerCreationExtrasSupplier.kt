/*
 * Resolves creation extras in a fixed order: the caller's provider, then the owner's defaults when
 * the owner has a default factory, else CreationExtras.Empty.
 */
package biz.sysazo.fleet.app.schedule.top.list

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class OwnerCreationExtrasSupplier(
    private val extrasProvider: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

	override fun invoke(): CreationExtras {
        val res = extrasProvider?.invoke()
        // The owner Lazy is forced only when no provider is given or it returns null.
        if (res != null) {
            return res
        }
        val ownerObj = owner.value
		return (ownerObj as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
	}
}
