package app.weather.emergency

import app.result.Result

/** A task the weather emergency worker runs; its result is what the worker reports. */
interface WorkerTask {
    suspend fun execute(): Result<*>
}
