/*
 * Supplies CreationExtras for a ViewModel lookup: the provider's result when it is non-null,
 * otherwise the hosting activity's defaults.
 */
package app.spotdetail.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasLambda(
    private val provider: (() -> CreationExtras?)?,
    private val fragment: Fragment
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // Falls back when provider is null or returns null. requireActivity throws if the fragment
        // is detached.
        return provider?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
