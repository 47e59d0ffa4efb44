/*
 * Wraps one fragment as a function that returns that same instance on every call.
 */
package biz.sysazo.fleet.app.schedule.top.list

import androidx.fragment.app.Fragment

class FragmentSupplier(private val fragment: Fragment) : () -> Fragment {

	override fun invoke(): Fragment {
		return fragment
	}
}
