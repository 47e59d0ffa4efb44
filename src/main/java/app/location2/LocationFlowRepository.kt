/*
 * Exposes the cached self-location stream, adjusted by the GPS repository's state. Each value from
 * the location repository passes through a wrapping collector. That collector reads the Boolean
 * returned by getLastLocation and then forwards either the original value or a reduced copy.
 */
package app.location2

import app.repository2.GpsRepository
import app.repository2.LocationRepository
import geo.SelfLocation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import location.ObserveSelfLocation

class LocationFlowRepository(
    private val locationRepository: LocationRepository,
    private val gpsRepository: GpsRepository,
) : MatterCardMenuUseCase, ObserveSelfLocation {

    /**
     * Delegates so that both interfaces hand out the same adjusted stream.
     */
    override fun observe(): Flow<SelfLocation> = observeLocation()

    override fun observeLocation(): Flow<SelfLocation> {
        val cachedLocationFlow = locationRepository.observeLocationChanges() as Flow<SelfLocation>
        // The flow is cold: nothing is read until collect is called, and the GPS check is repeated
        // for every emitted value.
        return object : Flow<SelfLocation> {
            override suspend fun collect(collector: FlowCollector<SelfLocation>) {
                cachedLocationFlow.collect(object : FlowCollector<SelfLocation> {
                    override suspend fun emit(value: SelfLocation) {
                        // Without GPS only the coordinate is kept; the other fields fall back to their defaults
                        val adjustedSelfLocation = if (gpsRepository.getLastLocation() as Boolean) {
                            value
                        } else {
                            SelfLocation(value.coordinate, 0f, null, null, 14, null)
                        }
                        // Emission happens inside the upstream collect, so a slow downstream
                        // collector also holds back the repository flow.
                        collector.emit(adjustedSelfLocation)
                    }
                })
            }
        }
    }
}
