/*
 * Returns the hosting activity's view model store, so view models stored through it share the
 * activity's scope rather than the fragment's.
 */
package biz.sysazo.fleet.app.schedule.top.list

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreSupplier(private val fragment: Fragment) : () -> ViewModelStore {

	override fun invoke(): ViewModelStore {
		return fragment.requireActivity().viewModelStore
	}
}
