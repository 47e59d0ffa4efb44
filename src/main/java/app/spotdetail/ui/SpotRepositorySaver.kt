/*
 * Coroutine block that passes the provider to the shared ViewModel's emitAddVisit. The scope
 * argument is ignored.
 */
package app.spotdetail.ui

import kotlinx.coroutines.CoroutineScope
import app.obvinor.SpotDetailProvider

/**
 * SpotDetailProvider を共有 ViewModel に保存する。
 */
internal class SpotRepositorySaver(
    private val fragment: MapSpotDetailContentFragment,
    private val provider: SpotDetailProvider
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // No guard against repeats: invoking twice passes the same provider twice.
        fragment.sharedViewModel.emitAddVisit(provider)
    }
}
