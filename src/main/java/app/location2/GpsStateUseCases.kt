package app.location2

import app.repository2.GpsRepository
import app.repository2.LocationRepository
import geo.RetryState
import geo.SelfLocation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import location.ObserveGpsGotState

/**
 * The positioning and GPS states kept by [GpsRepository]: the GPS state is its retry state (got while
 * it may retry, not got after two misses in a row and at the start), the positioning state its flag.
 */
class ObserveGpsGotStateImpl(private val gpsRepository: GpsRepository) : ObserveGpsGotState {
    @Suppress("UNCHECKED_CAST")
    override fun observe(): Flow<Boolean> = (gpsRepository.observeLocation() as Flow<RetryState>).map { it.canRetry }
}

/** Forgets the GPS state: back to not got, as at the start. */
class ClearGpsGotStateImpl(private val gpsRepository: GpsRepository) : ClearGpsGotState {
    override suspend fun execute() {
        gpsRepository.saveLocation(RetryState.FAILED_TWICE)
    }
}

class UpdatePositioningStateImpl(private val gpsRepository: GpsRepository) : UpdatePositioningState {
    override suspend fun execute(isPositioning: Boolean) {
        gpsRepository.setLocationEnabled(isPositioning)
    }
}

class ObservePositioningUseCaseImpl(private val gpsRepository: GpsRepository) : ObservePositioningUseCase {
    @Suppress("UNCHECKED_CAST")
    override fun observe(): Flow<Boolean> = gpsRepository.observeLocationUpdates() as Flow<Boolean>
}

/** Keeps the new self location in the location cache. */
class SaveSelfLocationImpl(private val locationRepository: LocationRepository) : SaveSelfLocation {
    override suspend fun execute(selfLocation: SelfLocation) {
        locationRepository.cacheLocation(selfLocation)
    }
}
