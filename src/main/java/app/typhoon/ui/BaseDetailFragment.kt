package app.typhoon.ui

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

/** A detail screen over the map, built on its layout; its view models come from the Hilt activity's graph. */
abstract class BaseDetailFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {

    /** Whether this screen takes the back press itself. */
    open fun isBackHandled(): Boolean = false

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(requireActivity(), super.defaultViewModelProviderFactory)
}
