package app.spotdetail.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that asks for the previous spot page; the scope is ignored.
 */
internal class PageRefresher(private val fragment: MapSpotDetailContentFragment) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.sharedViewModel.emitSpotBackPage()
    }
}
