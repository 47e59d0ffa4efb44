/*
 * Returns the same fragment given at construction every time it is invoked.
 */
package app.attachment

import androidx.fragment.app.Fragment

internal class FragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
