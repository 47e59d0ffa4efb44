/*
 * Every helper is a stateless companion function except getUuid, which reads and writes one
 * private preferences file.
 */
package app.logformat

import android.content.Context
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * Shared helpers of the positioning logs: the date column, error output and this install's id.
 */
class AppLog {
    companion object {
        private const val TAG = "AppLog"
        private const val PREFS = "app_log"
        private const val KEY_UUID = "uuid"

        /**
         * A new formatter is built on each call, so no SimpleDateFormat instance is shared between
         * threads; the output uses a 24-hour clock, millisecond precision and US-locale digits.
         */
        fun formatDate(date: Date): String =
            SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", Locale.US).format(date)

        fun error(message: String, throwable: Throwable?) {
            Log.e(TAG, message, throwable)
        }

        fun getUuid(context: Context): String {
            val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            // The first call generates a random UUID and stores it with apply(), which writes in
            // the background; later calls read back the stored value unchanged.
            return prefs.getString(KEY_UUID, null)
                ?: UUID.randomUUID().toString().also { prefs.edit().putString(KEY_UUID, it).apply() }
        }
    }
}
