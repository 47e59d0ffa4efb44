/*
 * Coroutine block that sets the button's visibility from canUseNavigation on the fragment's
 * ViewModel. The scope argument is not used.
 */
package app.spotdetail.ui

import android.view.View
import android.widget.Button
import biz.sysazo.fleet.app.spotdetail.content.MapSpotDetailContentViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * ボタンの表示/非表示を ViewModel の判定結果に合わせる。
 */
internal class ButtonVisibilityUpdater(
    private val button: Button,
    private val fragment: MapSpotDetailContentFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel: MapSpotDetailContentViewModel = fragment.viewModel
        // Gives VISIBLE when navigation is allowed. Otherwise gives GONE, which also removes the
        // button's space from the layout.
        button.visibility = if (viewModel.canUseNavigation()) View.VISIBLE else View.GONE
    }
}
