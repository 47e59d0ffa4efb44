/*
 * Robolectric tests of GpsLocationProvider that feed fixes through the shadow LocationManager.
 * listenTo asks the provider for updates and collects each LocationInfo in a queue. The first test
 * uses GPS alone and checks the delivered values. The second asks for fused first, lets that
 * request fail, and expects GPS fixes to be delivered instead. Each test releases the provider at
 * the end.
 */
package app.location4

import android.content.Context
import android.location.Location
import android.location.LocationManager
import app.location5.LocationUpdateCallback
import app.location5.LocationInfo
import biz.sysazo.fleet.tools.Driver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** A fix from the device's GPS reaches the listener that asked for positions. */
@RunWith(RobolectricTestRunner::class)
class GpsLocationJobTest {

    @Test
    fun gpsFixReachesTheListener() {
        val context = RuntimeEnvironment.getApplication()
        // setGpsOnly is called before requestUpdate, so the request goes straight to GPS.
        val provider = GpsLocationProvider(context)
        provider.setGpsOnly()
        val received = listenTo(provider)

        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            // An accuracy of 20 falls in level 0, and the bearing of 90 must be carried over to
            // the result.
            latitude = 35.681236; longitude = 139.767125; accuracy = 20f; bearing = 90f; time = 1_700_000_000_000
        }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The shadow hands the fix to listeners registered for its provider, here GPS.
        shadowOf(manager).simulateLocation(fix)

        // Waits up to five seconds; if nothing arrives, poll returns null and the cast fails the
        // test.
        val info = received.poll(5, TimeUnit.SECONDS) as GpsData
        // Coordinates are compared within 1e-5 degrees.
        assertEquals(35.681236, info.location.latitude, 1e-5)
        assertEquals(139.767125, info.location.longitude, 1e-5)
        assertEquals(90f, info.bearing)
        assertEquals(0, info.accuracyLevel)
        // Stops the updates this test requested.
        provider.release()
    }

    @Test
    fun gpsTakesOverWhenFusedFails() {
        val context = RuntimeEnvironment.getApplication()
        val provider = GpsLocationProvider(context)
        // Fused first, GPS after; fused has no services here, so its request fails.
        provider.switchAfterFused()
        val received = listenTo(provider)

        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 35.681236; longitude = 139.767125; accuracy = 20f; time = 1_700_000_000_000
        }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var info: LocationInfo? = null
        // The GPS listener only exists once the fused request has failed, so a single early
        // simulateLocation could find no one listening; the fix is re-sent until one is received.
        Driver.waitFor {
            shadowOf(manager).simulateLocation(fix)
            // poll() without a timeout returns null at once when the queue is empty, so each try
            // is a single check.
            info = received.poll()
            info != null
        }
        // info is a var written inside the lambda, so Kotlin cannot smart-cast it and the cast is
        // spelled out.
        assertEquals(35.681236, (info as GpsData).location.latitude, 1e-5)
        provider.release()
    }

    /** Asks provider for positions and gives the queue its fixes arrive in. */
    private fun listenTo(provider: GpsLocationProvider): LinkedBlockingQueue<LocationInfo> {
        // A blocking queue gives the first test a timed wait on the next fix.
        val received = LinkedBlockingQueue<LocationInfo>()
        // requestUpdate reports whether the request started; expiry, restart and failure callbacks
        // are ignored.
        val started = provider.requestUpdate(object : LocationUpdateCallback {
            override fun onLocation(locationInfo: LocationInfo) { received.add(locationInfo) }
            override fun onExpired() {}
            override fun onRestart(autocalled: Boolean) {}
            override fun onRequestFailed() {}
        })
        assertEquals(true, started)
        return received
    }
}
