/*
 * Function object that returns the fragment it was built with on every call.
 */
package app.spotdetail.ui

import androidx.fragment.app.Fragment

internal class FragmentLambda(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
