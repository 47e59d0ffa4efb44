/*
 * Runs the positioning log controller end to end against the Backend rule's log server. Data
 * submitted to the controller is written to a local file when a PosLogConfig was given. When the
 * collector stops or the controller stops, what was recorded is archived as gzip and posted to the
 * server. Sending happens off the test thread, so each test polls for up to 10 s of wall time. The
 * first test also checks the local file and that the sent archive is deleted.
 */
package positioning2

import app.positioning2.LogData
import biz.sysazo.fleet.tools.Backend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import poslog.LogServerType
import poslog.PosLogConfig
import poslog.ServerLogConfig
import java.io.File
import java.util.zip.GZIPInputStream

/** The positioning log: written to its local file, archived, and posted to the log server. */
@RunWith(RobolectricTestRunner::class)
class PositioningLogJobTest {
    /**
     * The backend replacement; server().posLogs(name) lists the bodies posted for that log server.
     */
    @get:Rule
    val backend = Backend()

    /**
     * A log line that returns its text unchanged, so the sent and written lines can be compared
     * with the input.
     */
    private class Line(override val timestamp: Long, private val text: String) : LogData {
        override fun toLogString() = text
    }

    @After
    fun tearDown() {
        // System properties live for the whole JVM, so clearing them keeps the API scheme and host
        // from carrying into the next test.
        System.clearProperty("fleet.api.scheme")
        System.clearProperty("fleet.api.host")
    }

    @Test
    fun recordedLinesAreWrittenAndSentWhenTheRecordingEnds() {
        val context = RuntimeEnvironment.getApplication()
        val controller = PositioningLogController(context)
        // Setting the option before the collector starts is what gives the lines a local file
        // under the cache directory.
        controller.submitOption(PosLogConfig(context.cacheDir))
        controller.startCollector(ServerLogConfig(context, LogServerType.DEVELOP, "fleet", "uuid-1"))
        controller.submitData(arrayOf(Line(1, "gps,35.1,139.2"), Line(2, "gps,35.2,139.3")))
        controller.stopCollector() // ends the recording: the rest is archived and sent

        val deadline = System.currentTimeMillis() + 10_000
        // Sleeps in 50 ms steps until a post arrives or 10 s pass; the asserts below report a
        // timeout.
        while (backend.server().posLogs("develop").isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        val sent = backend.server().posLogs("develop")
        assertEquals(1, sent.size)
        // The posted body is gzip data whose lines are the submitted lines in order.
        assertEquals(listOf("gps,35.1,139.2", "gps,35.2,139.3"),
            GZIPInputStream(sent[0].inputStream()).bufferedReader().readLines())

        // single throws unless exactly one file named positioning_ is present, and listFiles()!!
        // fails if the directory was never made.
        val local = File(context.cacheDir, "poslog").listFiles()!!.single { it.name.startsWith("positioning_") }
        assertEquals(listOf("gps,35.1,139.2", "gps,35.2,139.3"), local.readLines())
        val archives = { File(context.filesDir, "poslog").listFiles()!!.filter { it.extension == "gz" } }
        // Shares the deadline of the send wait, then polls until no .gz archive is left under
        // files/poslog.
        while (archives().isNotEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue("a sent archive is deleted", archives().isEmpty())
        controller.stop()
    }

    @Test
    fun linesStillRecordedWhenTheLogStopsAreSent() {
        val context = RuntimeEnvironment.getApplication()
        val controller = PositioningLogController(context)
        // No PosLogConfig is submitted, so only the server side is exercised.
        controller.startCollector(ServerLogConfig(context, LogServerType.DEVELOP, "fleet", "uuid-1"))
        controller.submitData(arrayOf(Line(1, "gps,35.1,139.2")))
        // stop() without stopCollector() still archives and sends what was recorded.
        controller.stop()

        val deadline = System.currentTimeMillis() + 10_000
        while (backend.server().posLogs("develop").isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        val sent = backend.server().posLogs("develop")
        assertEquals(1, sent.size)
        assertEquals(listOf("gps,35.1,139.2"), GZIPInputStream(sent[0].inputStream()).bufferedReader().readLines())
    }
}
