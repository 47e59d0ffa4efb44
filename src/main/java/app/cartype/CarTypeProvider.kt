package app.cartype

import vehicle.type.CarType

/**
 * The car type of the logged-in user.
 */
interface CarTypeProvider {
    suspend fun getCarType(): CarType
}
