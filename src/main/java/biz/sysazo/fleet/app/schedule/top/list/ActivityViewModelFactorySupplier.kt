/*
 * Looks up the hosting activity's default view model factory on each invoke, and throws through
 * requireActivity if the fragment is detached.
 */
package biz.sysazo.fleet.app.schedule.top.list

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactorySupplier(private val fragment: Fragment) : () -> ViewModelProvider.Factory {

	override fun invoke(): ViewModelProvider.Factory {
		return fragment.requireActivity().defaultViewModelProviderFactory
	}
}
