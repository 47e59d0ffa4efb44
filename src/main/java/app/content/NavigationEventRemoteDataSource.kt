/*
 * Converts navigation events into request objects and sends each one through a RequestExecutor,
 * which implements EventStore. Four event kinds are handled: destination sent, arrival time,
 * navigation finish and off-route. A private extension builds the request for each kind. It
 * branches on the NavigationDestination subtype, filling the ids that subtype carries and empty
 * strings in the other slots. Each public suspend method builds its request on the caller's
 * context and then runs only the execute call inside withContext(ioDispatcher). Only saveEventAt
 * retries and converts the response. The only shared state is the immutable formatters in the
 * companion.
 */
package app.content

import api.RequestExecutor
import app.delivery.ScheduleResponse
import app.result.Result
import app.schedule.model.FetchedScheduleContents
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import navigation.request.SendNavigationFinishEventRequest
import navigation.request.SendNavigationOffRouteEventRequest
import navigation.request.SendNavigationDestinationRequest
import navigation.request.UpdateNavigationArrivalTimeRequest
import navigation.route.NavigationDestination
import navigation.route.NavigationDestinationSendingEvent
import navigation.route.NavigationFinishEvent
import navigation.route.NavigationOffRouteEvent
import repository.EventStore

/**
 * Holds no mutable state. Every method reads only its arguments, these two constructor values and
 * the companion formatters, so concurrent calls do not interact here.
 */
class NavigationEventRemoteDataSource(
    private val contentRequestExecutor: RequestExecutor,
    private val ioDispatcher: CoroutineDispatcher,
) : EventStore {

    /**
     * The start time is formatted with navigationFormatter as a 14-digit year, month, day, hour,
     * minute and second string with no separators.
     */
    private fun NavigationDestinationSendingEvent.toNavigationParams(): SendNavigationDestinationRequest {
        val startTime = navigationStartDateTime.format(navigationFormatter)
        // When the flag is off, an empty string is sent, never "0".
        val isMatterSequential = if (isMatterSequentialEnabled) "1" else ""
        // The destination type picks which fields are filled. Matter sends visit, target date and
        // order. Office sends officeId, target date and order. Visit sends only visitId, and
        // NoDestination leaves all of them empty (left out of the query).
        return when (val destination = this.navigationDestination) {
            is NavigationDestination.MatterDestination -> {
                // The element strings are joined with commas and no spaces, so a list of 12 and 34
                // becomes "12,34", and an empty list becomes "".
                val matterId = destination.ixroVikIdList.joinToString(",")
                // The arguments are positional, so slot order carries the meaning: id list, then
                // visit, then office, then target date, then order. Moving a value into the wrong
                // slot changes the request silently.
                SendNavigationDestinationRequest(
                    startTime,
                    this.carTypeCode,
                    isMatterSequential,
                    matterId,
                    destination.visitId.toString(),
                    "",
                    destination.targetDate.format(dateFormatter),
                    destination.deliveryOrder.toString(),
                )
            }
            is NavigationDestination.OfficeDestination -> {
                SendNavigationDestinationRequest(
                    startTime,
                    this.carTypeCode,
                    isMatterSequential,
                    "",
                    "",
                    destination.officeId.toString(),
                    destination.targetDate.format(dateFormatter),
                    destination.deliveryOrder.toString(),
                )
            }
            is NavigationDestination.VisitDestination -> {
                SendNavigationDestinationRequest(
                    startTime,
                    this.carTypeCode,
                    isMatterSequential,
                    "",
                    destination.visitId.toString(),
                    "",
                    "",
                    ""
                )
            }
            else -> {
                // The else branch catches every subtype not matched above. A new
                // NavigationDestination subtype still compiles and reaches this branch, sending no
                // ids at all.
                SendNavigationDestinationRequest(
                    startTime,
                    this.carTypeCode,
                    isMatterSequential,
                    "",
                    "",
                    "",
                    "",
                    ""
                )
            }
        }
    }

    /**
     * The receiver is the arrival time, and the device parameter is the destination whose ids go
     * into the request. Unlike the other requests, the time here is formatted with minute
     * precision.
     */
    private fun LocalDateTime.toDateTimeParams(
        device: NavigationDestination,
        carTypeCode: String
    ): UpdateNavigationArrivalTimeRequest {
        // minuteFormatter drops the seconds, so 10:05:59 is sent as the 12-digit string ending in
        // "1005".
        val dateTime = this.format(minuteFormatter)
        return when (device) {
            is NavigationDestination.MatterDestination -> {
                // The matter case sends the single matterId in the ixroVikIdList field, while
                // the destination request sends the joined merged list. The finish and off-route
                // requests do the same.
                UpdateNavigationArrivalTimeRequest(
                    dateTime,
                    carTypeCode,
                    device.matterId.toString(),
                    device.visitId.toString(),
                    "",
                    device.targetDate.format(dateFormatter),
                    device.deliveryOrder.toString(),
                )
            }
            is NavigationDestination.OfficeDestination -> {
                // The office branch uses the same slot order as the matter branch: the id list and
                // visit slots stay empty and officeId fills the third id slot.
                UpdateNavigationArrivalTimeRequest(
                    dateTime,
                    carTypeCode,
                    "",
                    "",
                    device.officeId.toString(),
                    device.targetDate.format(dateFormatter),
                    device.deliveryOrder.toString(),
                )
            }
            is NavigationDestination.VisitDestination -> {
                UpdateNavigationArrivalTimeRequest(
                    dateTime,
                    carTypeCode,
                    "",
                    device.visitId.toString(),
                    "",
                    "",
                    "",
                )
            }
            else -> {
                // Every other subtype sends only the time and the car type code.
                UpdateNavigationArrivalTimeRequest(
                    dateTime,
                    carTypeCode,
                    "",
                    "",
                    "",
                    "",
                    "",
                )
            }
        }
    }

    /**
     * Builds the finish request. Location fields are taken from selfLocation only when it reports
     * a valid coordinate.
     */
    private fun NavigationFinishEvent.toSearchParams(): SendNavigationFinishEventRequest {
        // takeIf returns null for an invalid coordinate. In that case longitude, latitude,
        // accuracy and angle all become "", and the time falls back to currentDateTime.
        val location = selfLocation.takeIf { it.isCoordinateValid }
        // When the fix is valid, its GPS time is preferred over the device clock.
        val dateTime = (location?.gpsTime ?: currentDateTime).format(cacheFormatter)
        val longitude = location?.coordinate?.longitude?.toString() ?: ""
        val latitude = location?.coordinate?.latitude?.toString() ?: ""
        // toInt drops the fraction of a fractional value without rounding, so 12.9 is sent as
        // "12". The angle below is handled the same way.
        val accuracy = location?.accuracy?.toInt()?.toString() ?: ""
        val angle = location?.direction?.toInt()?.toString() ?: ""
        val carTypeCode = this.carTypeCode
        return when (val destination = navigationDestination) {
            is NavigationDestination.MatterDestination -> {
                // Slot order is time, car type, longitude, latitude, accuracy, angle, target date,
                // delivery order, matter id, visit id, office id.
                SendNavigationFinishEventRequest(
                    dateTime,
                    carTypeCode,
                    longitude,
                    latitude,
                    accuracy,
                    angle,
                    destination.targetDate.format(dateFormatter),
                    destination.deliveryOrder.toString(),
                    destination.matterId.toString(),
                    destination.visitId.toString(),
                    ""
                )
            }
            is NavigationDestination.OfficeDestination -> {
                SendNavigationFinishEventRequest(
                    dateTime,
                    carTypeCode,
                    longitude,
                    latitude,
                    accuracy,
                    angle,
                    destination.targetDate.format(dateFormatter),
                    destination.deliveryOrder.toString(),
                    "",
                    "",
                    destination.officeId.toString()
                )
            }
            is NavigationDestination.VisitDestination -> {
                // A visit destination has no target date or delivery order, so those slots go out
                // empty along with the matter and office ids.
                SendNavigationFinishEventRequest(
                    dateTime,
                    carTypeCode,
                    longitude,
                    latitude,
                    accuracy,
                    angle,
                    "",
                    "",
                    "",
                    destination.visitId.toString(),
                    ""
                )
            }
            else -> {
                SendNavigationFinishEventRequest(
                    dateTime,
                    carTypeCode,
                    longitude,
                    latitude,
                    accuracy,
                    angle,
                    "",
                    "",
                    "",
                    "",
                    ""
                )
            }
        }
    }

    /**
     * Mirrors toSearchParams for the off-route request. It uses the same valid-coordinate check,
     * GPS-time fallback and slot layout, but formats with detailFormatter.
     */
    private fun NavigationOffRouteEvent.toDetailParams(): SendNavigationOffRouteEventRequest {
        val location = selfLocation.takeIf { it.isCoordinateValid }
        val dateTime = (location?.gpsTime ?: currentDateTime).format(detailFormatter)
        val longitude = location?.coordinate?.longitude?.toString() ?: ""
        val latitude = location?.coordinate?.latitude?.toString() ?: ""
        val accuracy = location?.accuracy?.toInt()?.toString() ?: ""
        val angle = location?.direction?.toInt()?.toString() ?: ""
        val carTypeCode = this.carTypeCode
        return when (val destination = navigationDestination) {
            is NavigationDestination.MatterDestination -> {
                SendNavigationOffRouteEventRequest(
                    dateTime,
                    carTypeCode,
                    longitude,
                    latitude,
                    accuracy,
                    angle,
                    destination.targetDate.format(dateFormatter),
                    destination.deliveryOrder.toString(),
                    destination.matterId.toString(),
                    destination.visitId.toString(),
                    ""
                )
            }
            is NavigationDestination.OfficeDestination -> {
                SendNavigationOffRouteEventRequest(
                    dateTime,
                    carTypeCode,
                    longitude,
                    latitude,
                    accuracy,
                    angle,
                    destination.targetDate.format(dateFormatter),
                    destination.deliveryOrder.toString(),
                    "",
                    "",
                    destination.officeId.toString()
                )
            }
            is NavigationDestination.VisitDestination -> {
                SendNavigationOffRouteEventRequest(
                    dateTime,
                    carTypeCode,
                    longitude,
                    latitude,
                    accuracy,
                    angle,
                    "",
                    "",
                    "",
                    destination.visitId.toString(),
                    ""
                )
            }
            else -> {
                SendNavigationOffRouteEventRequest(
                    dateTime,
                    carTypeCode,
                    longitude,
                    latitude,
                    accuracy,
                    angle,
                    "",
                    "",
                    "",
                    "",
                    ""
                )
            }
        }
    }

    /**
     * Sends the finish request once, with no retry. The value returned is whatever execute
     * returns, because it is the last expression of the run block.
     */
    override suspend fun saveEvent(event: NavigationFinishEvent) = run {
        val params = event.toSearchParams()
        withContext(ioDispatcher) {
            contentRequestExecutor.execute(params)
        }
    }

    /**
     * Sends the destination request and then retries only on failure. It makes at most retryCount
     * + 1 calls in total, and it returns the result of the last call converted to the model.
     */
    override suspend fun saveEventAt(
        event: NavigationDestinationSendingEvent,
        retryCount: Int,
        retryDelayMillis: Long
    ): Result<FetchedScheduleContents?> {
        val params = event.toNavigationParams()
        var result = withContext(ioDispatcher) {
            // The cast to Result<ScheduleResponse?> is unchecked and relies on execute returning
            // that shape for a SendNavigationDestinationRequest.
            contentRequestExecutor.execute(params) as Result<ScheduleResponse?>
        }
        // Retries start only after an Error. When retryCount is 0 or negative, 1..retryCount is
        // empty and the first result is returned unchanged.
        if (result is Result.Error<*>) {
            for (attempt in 1..retryCount) {
                // The wait happens before each retry, not after the last one. With retryCount 2
                // and 500 ms, a call sequence of fail, wait, fail, wait, fail takes three calls
                // and about 1000 ms of delay.
                delay(retryDelayMillis)
                result = withContext(ioDispatcher) {
                    contentRequestExecutor.execute(params) as Result<ScheduleResponse?>
                }
                // The loop stops at the first Success. If every attempt fails, result holds the
                // last attempt's Error.
                if (result is Result.Success<*>) break
            }
        }
        // toModel runs on the success payload through a safe call, so a null ScheduleResponse
        // stays null in the returned Result.
        return result.map { it?.toModel() }
    }

    /**
     * Sends the off-route request once, with no retry, and returns execute's value unchanged.
     */
    override suspend fun deleteEvent(event: NavigationOffRouteEvent) = run {
        val params = event.toDetailParams()
        withContext(ioDispatcher) {
            contentRequestExecutor.execute(params)
        }
    }

    /**
     * Sends the arrival-time request once, with no retry. The car type code is passed in here
     * rather than read from an event object.
     */
    override suspend fun saveEventTime(
        time: LocalDateTime,
        device: NavigationDestination,
        carTypeCode: String
    ) = run {
        val updateDetailTimeParams = time.toDateTimeParams(device, carTypeCode)
        withContext(ioDispatcher) {
            contentRequestExecutor.execute(updateDetailTimeParams)
        }
    }

    /**
     * Three of these formatters share the 14-digit second-precision pattern: destination start
     * time, finish time and off-route time. minuteFormatter serves the arrival time, and
     * dateFormatter serves target dates in every request. Each formatter is immutable, so one
     * instance serves every call.
     */
    companion object {
        private val navigationFormatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmss")
        private val cacheFormatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmss")
        private val detailFormatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmss")
        private val minuteFormatter = DateTimeFormatter.ofPattern("yyyyMMddHHmm")
        private val dateFormatter = DateTimeFormatter.ofPattern("yyyyMMdd")
    }
}
