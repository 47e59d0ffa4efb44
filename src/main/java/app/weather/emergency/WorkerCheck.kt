package app.weather.emergency

import app.result.Result

/** A check the weather emergency worker runs; its result is what the worker reports. */
interface WorkerCheck {
    suspend fun check(): Result<*>
}
