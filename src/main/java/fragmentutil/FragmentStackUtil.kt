package fragmentutil

import androidx.fragment.app.FragmentManager

/** Looks at the fragments a FragmentManager holds. */
object FragmentStackUtil {

    /** True when the manager can take no transaction now: it is destroyed, or its state is saved (unless [allowStateLoss]). */
    @JvmStatic
    fun check(fragmentManager: FragmentManager, allowStateLoss: Boolean): Boolean =
        fragmentManager.isDestroyed || (!allowStateLoss && fragmentManager.isStateSaved)
}
