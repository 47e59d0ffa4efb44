package uiutil

import android.app.Activity
import android.content.res.Configuration
import androidx.fragment.app.FragmentActivity

/** Orientation and up-navigation helpers shared by the map screens. */
object ActivityNavigator {

    @JvmStatic
    fun isPortrait(activity: Activity): Boolean =
        activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    /** Goes one screen up inside the activity: the top back-stack entry is popped, if there is one. */
    @JvmStatic
    fun navigateUp(activity: FragmentActivity) {
        val fragmentManager = activity.supportFragmentManager
        if (fragmentManager.backStackEntryCount > 0 && !fragmentManager.isStateSaved) {
            fragmentManager.popBackStack()
        }
    }
}
