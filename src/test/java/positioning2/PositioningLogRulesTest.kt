/*
 * Checks the positioning log recorder and the file writer on their own. The recorder can be
 * started only once. It archives and posts only after its configured interval has passed since the
 * first batch, and the test moves the Robolectric system clock to reach that point. The writer
 * ignores logs until it is given a PosLogConfig, starts a new file once a write passes the buffer
 * size, and can delete every file it wrote.
 */
package positioning2

import app.positioning2.LogData
import biz.sysazo.fleet.tools.Backend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import poslog.LogServerType
import poslog.PosLogConfig
import poslog.ServerLogConfig
import positioning.log.FileLogWriter
import positioning.log.PositioningLogRecorder
import java.io.File
import java.time.Duration

/** The recorder's start and archive-interval rules, and the file writer's rules. */
@RunWith(RobolectricTestRunner::class)
class PositioningLogRulesTest {
    @get:Rule
    val backend = Backend()
    /**
     * Read from Robolectric at each use rather than stored when the test object is made.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    private class Line(override val timestamp: Long, private val text: String) : LogData {
        override fun toLogString() = text
    }

    @After
    fun tearDown() {
        System.clearProperty("fleet.api.scheme")
        System.clearProperty("fleet.api.host")
    }

    /**
     * listFiles()!! fails if files/poslog does not exist, so this is only called once the recorder
     * has run.
     */
    private fun archives() = File(context.filesDir, "poslog").listFiles()!!.filter { it.extension == "gz" }

    @Test
    fun recorderStartsOnceAndArchivesOnlyAfterTheInterval() {
        val config = ServerLogConfig(context, LogServerType.PRODUCTION, "fleet", "")
        val recorder = PositioningLogRecorder(context)
        assertFalse(recorder.isStarted)
        assertTrue(recorder.start(config))
        // start returns false when the recorder is already started.
        assertFalse("a second start is refused", recorder.start(config))

        // Worked example with a 60000 ms interval: batches at 0 and 59999 ms send nothing, and the
        // batch at 60000 ms is the first to be sent.
        recorder.record(arrayOf(Line(1, "a"))) // the first batch starts the clock
        ShadowSystemClock.advanceBy(Duration.ofMillis(config.intervalMillis - 1))
        recorder.record(arrayOf(Line(2, "b")))
        // One millisecond short of the interval, nothing has been posted.
        assertTrue(backend.server().posLogs("production").isEmpty())

        ShadowSystemClock.advanceBy(Duration.ofMillis(1))
        recorder.record(arrayOf(Line(3, "c")))
        val deadline = System.currentTimeMillis() + 10_000
        // Posting happens off the test thread, so the check polls for up to 10 s of wall time.
        while (backend.server().posLogs("production").isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals(1, backend.server().posLogs("production").size)
        recorder.release()
    }

    @Test
    fun writerWritesNothingUntilConfiguredAndRotatesPastTheBufferSize() {
        val writer = FileLogWriter()
        val dir = File(context.cacheDir, "poslog")
        // Before setOption no directory is created, so the line is dropped.
        writer.writeLogs(arrayOf(Line(1, "dropped")))
        assertFalse(dir.exists())

        writer.setOption(PosLogConfig(context.cacheDir))
        // One character more than the buffer size, so this single write passes the limit and the
        // next write goes to a new file.
        val big = "x".repeat(PosLogConfig(context.cacheDir).bufferSize + 1)
        writer.writeLogs(arrayOf(Line(1, big)))
        Thread.sleep(1100) // file names carry the wall-clock time to the second
        writer.writeLogs(arrayOf(Line(2, "next")))
        // Names sort in time order, so the second file is the newer one and holds only the line
        // written after the rotation.
        val files = dir.listFiles()!!.sortedBy { it.name }
        assertEquals(2, files.size)
        assertEquals(listOf("next"), files[1].readLines())

        writer.deleteAllFiles()
        // The directory itself remains, so listFiles returns an empty array instead of null.
        assertEquals(0, dir.listFiles()!!.size)
    }
}
