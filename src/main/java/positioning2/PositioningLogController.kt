/*
 * Runs positioning log work on a dedicated HandlerThread: public methods only post messages, and
 * the callback on that thread creates, drives and tears down a FileLogWriter and a
 * PositioningLogRecorder. The constructor queues setup before any caller can post, so later
 * messages find both objects created. Submitted LogData goes to the recorder first and then to the
 * writer. stop queues teardown, which stops and releases the recorder, clears the writer's options
 * and hands the looper to LooperHelper. The two status queries read volatile fields on the
 * caller's thread, so they can show state from before still-queued messages run.
 */
package positioning2

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import app.positioning2.LogData
import poslog.PosLogConfig
import poslog.ServerLogConfig
import positioning.log.FileLogWriter
import positioning.log.PositioningLogRecorder

class PositioningLogController(private val context: Context) {
    companion object {
        /**
         * Message codes for the callback's when; a code not listed here makes the callback report
         * the message as unhandled.
         */
        private const val KEY_SETUP = 98
        private const val KEY_TEAR_DOWN = 99
        private const val KEY_START_COLLECTOR = 0
        private const val KEY_STOP_COLLECTOR = 1
        private const val KEY_DISABLE_LISTENER = 3
        private const val KEY_OPTION = 2
        private const val KEY_DATA = 10
        private const val KEY_DELETE_FILES = 40
    }

    private val looper: Looper
    private val handler: Handler
    @Volatile
    private var listener: FileLogWriter? = null
    @Volatile
    private var dataCollector: PositioningLogRecorder? = null

    @Suppress("detekt.CyclomaticComplexMethod")
    private val callback = Handler.Callback { message ->
        var handled = true
        when (message.what) {
            KEY_SETUP -> {
                // The null checks keep a repeated setup from replacing objects that already exist.
                if (listener == null) listener = FileLogWriter()
                if (dataCollector == null) dataCollector = PositioningLogRecorder(context)
            }
            KEY_TEAR_DOWN -> {
                resetAll()
            }
            KEY_START_COLLECTOR -> {
                // A message whose obj is not a ServerLogConfig is dropped but still reported as
                // handled.
                val logStatus = message.obj as? ServerLogConfig ?: return@Callback handled
                dataCollector?.start(logStatus)
            }
            KEY_STOP_COLLECTOR -> {
                dataCollector?.stop()
            }
            KEY_DISABLE_LISTENER -> {
                if (listener != null) listener?.clearOption()
            }
            KEY_OPTION -> {
                val options = message.obj as? PosLogConfig ?: return@Callback handled
                listener?.setOption(options)
            }
            KEY_DATA -> {
                // Elements that are not LogData are filtered out; for example, an array of [a,
                // "x", b] dispatches only [a, b].
                val data = message.obj as? Array<*> ?: return@Callback handled
                dispatchData(data.filterIsInstance<LogData>().toTypedArray())
            }
            KEY_DELETE_FILES -> {
                deleteListenerFiles()
            }
            else -> {
                // Returning false lets the Handler fall back to its own handleMessage for unknown
                // codes.
                handled = false
            }
        }
        handled
    }

    init {
        // Adds this instance's hash code to the thread name.
        val threadName = "PositioningLogController@" + hashCode()
        val thread = HandlerThread(threadName)
        thread.start()
        looper = thread.looper
        handler = Handler(looper, callback)
        Message.obtain(handler, KEY_SETUP).sendToTarget()
    }

    fun stop() {
        Message.obtain(handler, KEY_TEAR_DOWN).sendToTarget()
    }

    fun isListenerEnabled(): Boolean {
        // Returns false until setup has created the writer on the handler thread.
        return listener?.isConfigured() ?: false
    }

    fun isCollectorEnabled(): Boolean {
        return dataCollector?.isStarted() ?: false
    }

    fun submitData(data: Array<LogData>) {
        Message.obtain(handler, KEY_DATA, data).sendToTarget()
    }

    fun submitOption(option: PosLogConfig) {
        Message.obtain(handler, KEY_OPTION, option).sendToTarget()
    }

    fun startCollector(option: ServerLogConfig) {
        Message.obtain(handler, KEY_START_COLLECTOR, option).sendToTarget()
    }

    fun disableListener() {
        Message.obtain(handler, KEY_DISABLE_LISTENER).sendToTarget()
    }

    fun stopCollector() {
        Message.obtain(handler, KEY_STOP_COLLECTOR).sendToTarget()
    }

    private fun deleteListenerFiles() {
        listener?.deleteAllFiles()
    }

    private fun dispatchData(data: Array<LogData>) {
        // The recorder sees each batch before the writer does.
        dataCollector?.record(data)
        listener?.writeLogs(data)
    }

    /**
     * Stops the recorder before releasing it; both fields keep their objects afterwards.
     */
    private fun resetAll() {
        dataCollector?.stop()
        listener?.clearOption()

        dataCollector?.release()

        LooperHelper.release(looper)
    }
}
