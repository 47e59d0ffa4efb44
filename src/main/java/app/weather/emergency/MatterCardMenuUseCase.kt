package app.weather.emergency

import weather.emergency.SyneLio

/**
 * Stores the latest weather emergency.
 */
interface MatterCardMenuUseCase {
    suspend operator fun invoke(emergency: SyneLio)
}
