package app.spotdetail.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that refreshes the page controller; the scope is ignored.
 */
internal class PageRefresher(private val fragment: MapSpotDetailContentFragment) :
    suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.pageController.refresh()
    }
}
