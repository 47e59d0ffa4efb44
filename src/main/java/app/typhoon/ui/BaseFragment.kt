package app.typhoon.ui

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/** A page of the typhoon detail pager, built on its layout. */
internal abstract class BaseFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId)
