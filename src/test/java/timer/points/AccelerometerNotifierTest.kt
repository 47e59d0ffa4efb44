/*
 * Drives PeriodicNotifier through Robolectric's shadow SensorManager. The test registers a fake
 * accelerometer, sends one sample, and advances the main looper in 100 ms steps. A listener added
 * with period 100 should get one point per step, and no more points after removal.
 */
package timer.points

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import java.time.Duration

/** The accelerometer notifier hands the filtered, negated sample to its listeners on its period. */
@RunWith(RobolectricTestRunner::class)
class AccelerometerNotifierTest {

    @Test
    fun listenerGetsTheSampleEachPeriodUntilRemoved() {
        val context = RuntimeEnvironment.getApplication()
        val sensors = shadowOf(context.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        // The sensor is registered with the shadow manager so that the event sent below can reach
        // the notifier.
        sensors.addSensor(accelerometer)

        val points = mutableListOf<TimedPoint>()
        val listener = object : TimedPointListener {
            override fun onPointChanged(timedPoint: TimedPoint) { points.add(timedPoint) }
        }
        val notifier = PeriodicNotifier(context)
        // With period 100, each 100 ms idle below is expected to give exactly one callback.
        assertTrue(notifier.addListener(listener, 100))

        val event = SensorEventBuilder.newBuilder().setSensor(accelerometer)
            .setValues(floatArrayOf(1f, 2f, 9.8f)).setTimestamp(5_000_000L).build()
        sensors.sendSensorEventToListeners(event)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(1, points.size)
        assertEquals(5_000_000L, points[0].timestamp)
        // Only the sign is checked, because the sample is filtered, so a z of 9.8 need not come
        // back as exactly -9.8.
        assertTrue("the sample is negated", points[0].positionZ < 0)

        // No new sensor event is sent, yet a second point arrives, so the last sample is repeated
        // each period.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(2, points.size)

        assertTrue(notifier.removeListener(listener))
        // Three more periods pass after removal and the count stays at 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(2, points.size)
    }
}
