/*
 * Supplies view model creation extras: the given provider's result when it yields one, otherwise
 * the hosting activity's default extras.
 */
package biz.sysazo.fleet.app.schedule.top.list

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasSupplier(
    private val extrasProvider: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {

	override fun invoke(): CreationExtras {
        // requireActivity throws when the fragment is not attached to an activity.
        return extrasProvider?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
