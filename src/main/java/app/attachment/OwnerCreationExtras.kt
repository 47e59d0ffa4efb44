/*
 * Resolves creation extras in order: the given function's result if it is non-null, then the lazy
 * owner's default extras if the owner provides them, otherwise CreationExtras.Empty.
 */
package app.attachment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class OwnerCreationExtras(
    private val extras: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        extras?.invoke()?.run { return this }
        (owner.value as? HasDefaultViewModelProviderFactory)?.run { return defaultViewModelCreationExtras }
        return CreationExtras.Empty
    }
}
