package app.spotdetail.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that reloads the page controller; the scope is ignored.
 */
internal class PageReloader(private val fragment: MapSpotDetailContentFragment) :
    suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.pageController.reload()
    }
}
