package app.location4

import android.location.Location
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** How a device fix becomes GpsData: accuracy levels, optional values, and the parcel round trip. */
@RunWith(RobolectricTestRunner::class)
class GpsDataRulesTest {

    private fun fix(accuracy: Float) = Location("gps").apply {
        latitude = 35.0; longitude = 139.0; this.accuracy = accuracy; time = 1000
    }

    @Test
    fun accuracyIsBucketedIntoLevels() {
        assertEquals(0, GpsData(fix(64f)).accuracyLevel)
        assertEquals(1, GpsData(fix(64.5f)).accuracyLevel)
        assertEquals(1, GpsData(fix(256f)).accuracyLevel)
        assertEquals(4, GpsData(fix(300f)).accuracyLevel)
    }

    @Test
    fun aValueTheFixLacksKeepsItsEarlierSetting() {
        val data = GpsData(fix(10f).apply { bearing = 45f })
        assertFalse(data.isDefault)
        data.setFromLocation(fix(10f))
        assertEquals(45f, data.bearing)
    }

    @Test
    fun parcelRoundTripKeepsTheFix() {
        val data = GpsData(fix(100f).apply { speed = 12f })
        val parcel = Parcel.obtain()
        data.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val copy = GpsData.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        assertEquals(data.location, copy.location)
        assertEquals(12f, copy.speed)
        assertEquals(-1f, copy.bearingAccuracy)
        assertEquals(1, copy.accuracyLevel)
        assertEquals("gps", copy.provider)
        assertTrue(GpsData.isLocationEnabled(copy))
    }
}
