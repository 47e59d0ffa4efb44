/*
 * Supplies ViewModel creation extras, using the given provider's result when both the provider and
 * that result are non-null, else the host activity's default extras.
 */
package app.attachment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityCreationExtras(
    private val provider: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        provider?.invoke()?.run { return this }
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
