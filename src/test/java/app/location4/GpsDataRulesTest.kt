/*
 * Robolectric tests of GpsData built from an android Location. They check how the fix's accuracy
 * is bucketed into levels, and that setFromLocation keeps an earlier bearing when a later fix has
 * none.
 */
package app.location4

import android.location.Location
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** How a device fix becomes GpsData: accuracy levels and optional values. */
@RunWith(RobolectricTestRunner::class)
class GpsDataRulesTest {

    /**
     * Every fix has the same position and time; only accuracy changes, and no bearing is set.
     */
    private fun fix(accuracy: Float) = Location("gps").apply {
        latitude = 35.0; longitude = 139.0; this.accuracy = accuracy; time = 1000
    }

    @Test
    fun accuracyIsBucketedIntoLevels() {
        // The bucket edges: 64 is still level 0, 64.5 is level 1, 256 is still level 1, and 300 is
        // level 4.
        assertEquals(0, GpsData(fix(64f)).accuracyLevel)
        assertEquals(1, GpsData(fix(64.5f)).accuracyLevel)
        assertEquals(1, GpsData(fix(256f)).accuracyLevel)
        assertEquals(4, GpsData(fix(300f)).accuracyLevel)
    }

    @Test
    fun aValueTheFixLacksKeepsItsEarlierSetting() {
        // A fix with a bearing makes the data non-default, and the bearing-less fix that follows
        // leaves 45 in place.
        val data = GpsData(fix(10f).apply { bearing = 45f })
        assertFalse(data.isDefault)
        data.setFromLocation(fix(10f))
        assertEquals(45f, data.bearing)
    }
}
