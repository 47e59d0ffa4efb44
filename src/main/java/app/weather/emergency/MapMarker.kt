package app.weather.emergency

import app.result.Result
import weather.emergency.SyneLioNotificationData

/**
 * Fetches the weather emergency notification data (a SyneLioNotificationData on success).
 */
interface MapMarker {
    suspend fun fetch(): Result<SyneLioNotificationData>
}
