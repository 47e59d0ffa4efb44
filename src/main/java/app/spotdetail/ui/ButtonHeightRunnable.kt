/*
 * Runnable that hands the button's measured height to the fragment's spot pager button height
 * refresh when run.
 */
package app.spotdetail.ui

import android.view.View
import android.widget.Button

/**
 * 計測後のボタンの高さをフラグメントに反映する。
 */
internal class ButtonHeightRunnable(
    private val view: View,
    private val fragment: MapSpotDetailContentFragment,
    private val button: Button
) : Runnable {

    override fun run() {
        // measuredHeight is 0 until the button has been measured.
        fragment.requestSpotPagerButtonHeightRefresh(button.measuredHeight)
    }
}
