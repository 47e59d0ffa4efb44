/*
 * Runnable that hands the layout's measured height to the fragment's spot pager button height
 * refresh when run.
 */
package app.spotdetail.ui

import android.view.View
import android.widget.LinearLayout

/**
 * 計測後のレイアウトの高さをフラグメントに反映する。
 */
internal class LayoutHeightRunnable(
    private val view: View,
    private val fragment: MapSpotDetailContentFragment,
    private val layout: LinearLayout
) : Runnable {

    override fun run() {
        // measuredHeight stays 0 until the layout has been measured.
        fragment.requestSpotPagerButtonHeightRefresh(layout.measuredHeight)
    }
}
