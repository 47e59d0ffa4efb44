/*
 * Robolectric tests of LocationDatabase, which stores GPS log rows through the app's content
 * provider. A header and its track rows are linked by a shared start timestamp, inserted, queried
 * back and deleted. The rows read back are packed into a LogPacket whose byte size and last
 * sequence are checked. A second test marks one track as not matched to a route and expects only
 * that row to change.
 */
package app.locationlog

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The GPS log's header and track rows go through the log's content provider and come back as a packet. */
@RunWith(RobolectricTestRunner::class)
class GpsLogStoreJobTest {

    /**
     * A track row belongs to the header with the same start timestamp; time orders the rows, and
     * lat and lon are plain integers.
     */
    private fun record(start: Long, time: Int, lat: Int, lon: Int) = LocationRecord().apply {
        setStartTimeStamp(start); setTime(time); setLat(lat); setLon(lon)
    }

    @Test
    fun headerAndTracksAreStoredReadBackAndDeleted() {
        val context = RuntimeEnvironment.getApplication()
        // the device creates the declared provider at start; Robolectric on first use
        context.contentResolver.acquireContentProviderClient("biz.sysazo.fleet.provider.gpslog")!!.close()
        // This start timestamp ties the header to both tracks and is the key for the queries and
        // the delete.
        val start = 1_700_000_000_000L
        val header = GpsLogHeader().apply { setStartTimeStamp(start); setVersion(3); setUniqueId(42) }
        // Each insert returns true when the row was stored.
        assertTrue(LocationDatabase.insertHeader(context, header))
        assertTrue(LocationDatabase.insertTrack(context, record(start, 1, 128_000_000, 503_000_000)))
        assertTrue(LocationDatabase.insertTrack(context, record(start, 2, 128_000_100, 503_000_100)))

        val headers = LocationDatabase.queryHeaders(context)
        assertEquals(1, headers.size)
        assertEquals(42, (headers[0] as GpsLogHeader).uniqueId)
        val tracks = LocationDatabase.queryTracks(context, start)
        // Tracks come back in time order, 1 then 2.
        assertEquals(listOf(1, 2), tracks.map { (it as LocationRecord).time })
        assertEquals(128_000_100, (tracks[1] as LocationRecord).lat)

        val packet = LogPacket(headers[0] as GpsLogHeader, tracks, false)
        val one = (tracks[0] as LocationRecord).toBytes().size
        // The packet's size is the header's encoding plus two track encodings, with both tracks
        // taken to encode to the same length as the first.
        assertEquals((headers[0] as GpsLogHeader).toBytes().size + 2 * one, packet.toBytes().size)
        // lastSeq equals the time of the last track, 2.
        assertEquals(2, packet.lastSeq)

        // Deleting by start removes both the tracks and the header.
        assertTrue(LocationDatabase.deleteRecords(context, start))
        // isNullOrEmpty accepts either a null result or an empty list.
        assertTrue(LocationDatabase.queryTracks(context, start).isNullOrEmpty())
        assertTrue(LocationDatabase.queryHeaders(context).isNullOrEmpty())
    }

    @Test
    fun markRouteUnmatchedMarksOnlyThatTrack() {
        val context = RuntimeEnvironment.getApplication()
        context.contentResolver.acquireContentProviderClient("biz.sysazo.fleet.provider.gpslog")!!.close()
        // A different start timestamp from the first test's.
        val start = 1_700_000_100_000L
        assertTrue(LocationDatabase.insertTrack(context, record(start, 1, 128_000_000, 503_000_000)))
        assertTrue(LocationDatabase.insertTrack(context, record(start, 2, 128_000_100, 503_000_100)))

        // Marks only the track with time 2 under this start.
        assertTrue(LocationDatabase.markRouteUnmatched(context, start, 2))
        val tracks = LocationDatabase.queryTracks(context, start)
        // The untouched track keeps 0 and the marked one holds −1; toInt allows the comparison
        // with a list of Int.
        assertEquals(listOf(0, -1), tracks.map { (it as LocationRecord).routeMatchType.toInt() })
    }
}
