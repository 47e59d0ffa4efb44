/*
 * Drives GPS and positioning state through one GpsRepositoryImpl that every use case in a test
 * shares, so a change made through one use case is read back through another. The first test feeds
 * fixes and misses through GpsRefresher and reads the "got" flag after each one. The second test
 * caches a self-location, then reads it through LocationFlowRepository before and after
 * positioning is switched on. JUnit builds a new instance for each test method, so each test
 * starts from fresh state.
 */
package app.normalmap

import app.location2.ClearGpsGotStateImpl
import app.location2.GpsRefresher
import app.location2.LocationFlowRepository
import app.location2.ObserveGpsGotStateImpl
import app.location2.ObservePositioningUseCaseImpl
import app.location2.UpdatePositioningStateImpl
import app.repository2.GpsRepositoryImpl
import app.repository2.LocationRepositoryImpl
import app.state.DetailStateStore
import app.state.StatusStore
import geo.GeoCoordinate
import geo.SelfLocation
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import repository.Refreshable
import java.time.LocalDateTime

/** The GPS and positioning states the normal map's self-location marker and tracking rest on. */
class NormalMapLocationRulesTest {
    /**
     * This is the single shared state that every GPS use case below both writes and reads.
     */
    private val gps = GpsRepositoryImpl(StatusStore())
    private val gpsGot = ObserveGpsGotStateImpl(gps)

    @Test
    fun gpsIsGotFromAFixAndStaysGotOverOneMissButNotTwoNorAfterPositioningEnds() = runBlocking {
        assertFalse(gpsGot.observe().first()) // nothing got at the start
        val fix = GpsRefresher(gps)
        fix.execute(true)
        assertTrue(gpsGot.observe().first())
        // One miss right after a fix leaves the flag true. The second miss in a row, at 99, is
        // what clears it.
        fix.execute(false)
        assertTrue(gpsGot.observe().first())
        fix.execute(false)
        assertFalse(gpsGot.observe().first())
        // The flag is set again first, so that the clear at 102, not a miss, is what turns it
        // false.
        fix.execute(true)
        ClearGpsGotStateImpl(gps).execute()
        assertFalse(gpsGot.observe().first())
    }

    @Test
    fun whileNotPositioningTheSelfLocationKeepsOnlyItsCoordinate() = runBlocking {
        val cache = DetailStateStore()
        // This stub refreshes nothing. The test only reads the location put into the cache below.
        val locations = LocationRepositoryImpl(object : Refreshable {
            override suspend fun refresh(): Any? = null
        }, cache)
        val here = GeoCoordinate.of(128452320, 503161560)
        // The 10f is the value that accuracy reports once positioning is on.
        locations.cacheLocation(SelfLocation(here, 90f, 10f, LocalDateTime.of(2026, 1, 5, 9, 0), null))
        val selfLocation = LocationFlowRepository(locations, gps)

        assertFalse(ObservePositioningUseCaseImpl(gps).observe().first())
        // While positioning is off, the flow keeps the cached coordinate but gives a null
        // accuracy.
        val bare = selfLocation.observe().first()
        assertEquals(here, bare.coordinate)
        assertNull(bare.accuracy)

        UpdatePositioningStateImpl(gps).execute(true)
        assertTrue(ObservePositioningUseCaseImpl(gps).observe().first())
        assertEquals(10f, selfLocation.observe().first().accuracy!!, 0f)
    }
}
