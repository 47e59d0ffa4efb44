package app.typhoon.ui

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/** A detail screen over the map, built on its layout. */
abstract class BaseDetailFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {

    /** Whether this screen takes the back press itself. */
    open fun isBackHandled(): Boolean = false
}
