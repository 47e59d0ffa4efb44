package app.spotdetail.ui

import biz.sysazo.fleet.app.spotdetail.content.SpotDetailItem
import kotlinx.coroutines.CoroutineScope

/**
 * アイテムの ID でスポット詳細を共有 ViewModel に読み込ませる。
 */
internal class SpotDetailLoader(
    private val fragment: MapSpotDetailContentFragment,
    private val item: SpotDetailItem
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope is ignored; each call hands item's phone number to the activity's shared ViewModel.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.detailViewModel.emitNamedSelection(item.phoneNumber)
    }
}
