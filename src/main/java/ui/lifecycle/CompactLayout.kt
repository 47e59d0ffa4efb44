package ui.lifecycle

import androidx.fragment.app.Fragment
import app.util2.DeviceStateUtils

/** A phone-sized screen, where the spot detail keeps its texts short. */
fun Fragment.isCompactLayout(): Boolean = !DeviceStateUtils.isTablet(requireContext())
