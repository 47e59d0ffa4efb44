package ui.lifecycle

import android.content.res.Configuration
import androidx.fragment.app.Fragment

/** True while the fragment's screen is in landscape. */
fun Fragment.isLandscape(): Boolean =
    resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
