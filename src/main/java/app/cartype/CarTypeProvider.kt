package app.cartype

import vehicle.type.CarType

/** Gives the car type of the signed-in user. */
interface CarTypeProvider {
    suspend fun getCarType(): CarType
}
