package lifecycle

import android.content.res.Configuration
import androidx.fragment.app.Fragment

/** The footer runs along the bottom in portrait, so only there does its minimum height apply. */
fun shouldUseMinFooterHeight(fragment: Fragment): Boolean =
    fragment.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
