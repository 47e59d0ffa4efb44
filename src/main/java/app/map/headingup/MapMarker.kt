package app.map.headingup

import biz.sysazo.fleet.R

/**
 * The compass button for one heading-up setting: its icon, and what a click runs.
 */
class MapMarker(
    val isHeadingUp: Boolean,
    val onClick: suspend () -> Unit,
) {
    val iconRes: Int
        get() = if (isHeadingUp) R.drawable.map_compass_needle_pressed else R.drawable.map_compass_needle
}
