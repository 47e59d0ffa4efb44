/*
 * prefetchSpots returns immediately, because the repository's clearSettings call runs in a
 * coroutine on applicationScope and is not tied to the caller's lifetime.
 */
package ui.peltaria

import app.repository2.PeltaRiaRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PeltaRiaPrefetcher(
    private val peltaRiaRepository: PeltaRiaRepository,
    private val applicationScope: CoroutineScope
) : SpotPrefetch {

    override fun prefetchSpots() {
        applicationScope.launch {
            peltaRiaRepository.clearSettings()
        }
    }
}
