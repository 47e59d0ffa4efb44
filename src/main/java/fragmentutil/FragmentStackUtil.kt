package fragmentutil

import androidx.fragment.app.FragmentManager

/** Looks at the fragments a FragmentManager holds. */
object FragmentStackUtil {

    /** True when the manager holds an added fragment that is shown (or any added one, with [includeHidden]). */
    @JvmStatic
    fun check(fragmentManager: FragmentManager, includeHidden: Boolean): Boolean =
        fragmentManager.fragments.any { it.isAdded && (includeHidden || !it.isHidden) }
}
