package app.typhoon.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel

/** The view model of the same type held by the parent fragment. */
internal inline fun <reified VM : ViewModel> Fragment.parentViewModel(): Lazy<VM> =
    viewModels({ requireParentFragment() })
