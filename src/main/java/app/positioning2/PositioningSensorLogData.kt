/*
 * Formats one sensor reading as a comma-separated log line. equals, hashCode and toString are
 * written by hand because the data class defaults would compare and print the FloatArray by
 * identity, not by its contents.
 */
package app.positioning2

import app.logformat.AppLog
import java.util.Date

data class PositioningSensorLogData(
    override val timestamp: Long,
    val sensorType: SensorType,
    val values: FloatArray
) : LogData {

    /**
     * The count field is values.size, so fields written as empty still count. For example, values
     * [1.0, Float.MIN_VALUE] add ",1.0," after the prefix.
     */
    override fun toLogString(): String = values
        .joinToString(
            prefix = "${AppLog.formatDate(Date(timestamp))},${AppComponents.SENSOR.code},3.2,${sensorType.code},${values.size}",
            separator = "",
        ) { value ->
            // a value equal to the sentinel is written as an empty field
            if (value != Float.MIN_VALUE) ",$value" else ","
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PositioningSensorLogData

        if (timestamp != other.timestamp) return false
        if (sensorType != other.sensorType) return false
        if (!values.contentEquals(other.values)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + sensorType.hashCode()
        result = 31 * result + values.contentHashCode()
        return result
    }

    override fun toString(): String =
        "NTPositioningSensorLogData(timestamp=$timestamp, sensorType=$sensorType, values=${values.contentToString()})"

}
