/*
 * Records positioning log entries for upload to a log server. start validates that the configured
 * directory is writable, stores the config and creates a PositioningLogSender. Each record call
 * first saves entries to a PositioningLogStore. Once the configured interval has passed,
 * archiveAndSend writes all stored lines into one gzip file in the log directory, empties the
 * store and asks the sender to send. stop clears the config first, so later record calls do
 * nothing, then flushes a final archive before shutting the sender down.
 */
package positioning.log;

import android.content.Context;
import android.os.SystemClock;

import app.positioning.store.PositioningLogStore;
import app.positioning2.LogData;
import com.sysazo.components.common.location.NTDatum;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

import app.logformat.AppLog;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import poslog.ServerLogConfig;
import poslog2.PositioningLogSender;

public final class PositioningLogRecorder {
    private static final String TAG;
    public static final Companion companion = new Companion();
    /**
     * Value from SystemClock.elapsedRealtime, which counts from boot and ignores wall-clock
     * changes; 0 means no baseline yet.
     */
    private long lastSavedTime;
    private final Context context;
    private final PositioningLogStore store;
    private final SimpleDateFormat dateFormatter;
    private ServerLogConfig option;
    private PositioningLogSender sender;

    public static final class Companion {
        private Companion() {
        }
    }

    static {
        String simpleName = PositioningLogRecorder.class.getSimpleName();
        TAG = simpleName;
    }

    public PositioningLogRecorder(Context context) {
        this.context = context;
        this.store = new PositioningLogStore(context);
        this.dateFormatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
    }

    private final String getTimestamp() {
        SimpleDateFormat simpleDateFormat = this.dateFormatter;
        Calendar instance = Calendar.getInstance(Locale.getDefault());
        String format = simpleDateFormat.format(instance.getTime());
        return format;
    }

    /**
     * Creates or overwrites the file rather than appending, writing one UTF-8 line per string into
     * a gzip stream; returns false instead of throwing on IOException.
     */
    private final boolean writeCompressedFile(File file, List<String> lines) {
        try (GZIPOutputStream stream = new GZIPOutputStream(new FileOutputStream(file));
             OutputStreamWriter writer = new OutputStreamWriter(stream, Charsets.UTF_8);
             BufferedWriter bufferedWriter = new BufferedWriter(writer, 8192)) {
            for (String line : lines) {
                bufferedWriter.write(line);
                bufferedWriter.newLine();
            }
            bufferedWriter.flush();
            return true;
        } catch (IOException e) {
            AppLog.Companion.error("exception during saving data : " + file, e);
            return false;
        }
    }

    /**
     * An existing non-directory path is rejected, an existing directory must be writable, and a
     * missing one counts as writable only if mkdirs succeeds.
     */
    private final boolean isWritableDirectory(File file) {
        boolean writable;
        if (file.exists()) {
            if (!file.isDirectory()) {
                file = null;
            }
            writable = file != null ? file.canWrite() : false;
        } else {
            writable = file.mkdirs();
        }
        return writable;
    }

    private final boolean archiveAndSend(ServerLogConfig serverLogConfig) {
        List loadLogs = this.store.loadLogs();
        // An empty store produces no file and returns false, so record keeps its old baseline and
        // tries again on the next call.
        if (loadLogs.isEmpty()) {
            return false;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("PositioningLog_");
        stringBuilder.append(getTimestamp());
        stringBuilder.append(".gz");
        if (!writeCompressedFile(new File(serverLogConfig.getLogDirectory(), stringBuilder.toString()), loadLogs)) {
            return false;
        }
        // The store is cleared only after the gzip file was written, so a failed write keeps the
        // entries for the next attempt.
        this.store.clearLogs();
        PositioningLogSender positioningLogSender = this.sender;
        if (positioningLogSender != null) {
            positioningLogSender.sendLogs();
        }
        return true;
    }

    private final PositioningLogSender.Config createSenderConfig(ServerLogConfig serverLogConfig) {
        String url = serverLogConfig.getLogServerType().getUrl();
        String name = serverLogConfig.getLogServerType().getName();
        String uuid = serverLogConfig.getUuid();
        // When the configured uuid fails the StringsKt.isBlank check, the id from
        // AppLog.Companion.getUuid(context) is used instead.
        if (StringsKt.isBlank(uuid)) {
            uuid = null;
        }
        String deviceId = uuid == null ? AppLog.Companion.getUuid(this.context) : uuid;
        String serviceName = serverLogConfig.getServiceName();
        NTDatum datum = serverLogConfig.getDatum();
        String logDirectory = serverLogConfig.getLogDirectory();
        int maxSize = serverLogConfig.getMaxSize();
        // Arguments are positional, so their order has to match the PositioningLogSender.Config
        // constructor.
        return new PositioningLogSender.Config(url, name, deviceId, serviceName, datum, logDirectory, maxSize);
    }

    public final void release() {
        PositioningLogSender positioningLogSender = this.sender;
        if (positioningLogSender != null) {
            positioningLogSender.shutdown();
        }
        // The sender is shut down but option is not cleared, so isStarted can still report true
        // afterwards.
        this.store.close();
    }

    public final boolean isStarted() {
        return this.option != null;
    }

    public final void record(LogData[] data) {
        ServerLogConfig serverLogConfig = this.option;
        if (serverLogConfig != null) {
            for (LogData log : data) {
                // Entries are stored before the interval check, so the batch being recorded is
                // included in any archive made in this call.
                this.store.insertLog(log);
            }
            long elapsedRealtime = SystemClock.elapsedRealtime();
            long last = this.lastSavedTime;
            // The first call after start only sets the baseline, e.g. interval 60000 and baseline
            // 10000: a call at 50000 does nothing, and a call at 70000 archives since 60000 >=
            // 60000.
            if (last == 0) {
                this.lastSavedTime = elapsedRealtime;
            } else if (elapsedRealtime - last >= serverLogConfig.getIntervalMillis()) {
                if (archiveAndSend(serverLogConfig)) {
                    // The baseline moves only on success, so a failed or empty archive is retried
                    // on every later call until one succeeds.
                    this.lastSavedTime = elapsedRealtime;
                }
            }
        }
    }

    public final boolean start(ServerLogConfig serverLogConfig) {
        // A second start without stop is refused, keeping the existing sender and config.
        if (this.option != null) {
            return false;
        }
        File file = new File(serverLogConfig.getLogDirectory());
        if (!isWritableDirectory(file)) {
            file = null;
        }
        if (file == null) {
            return false;
        }
        this.option = serverLogConfig;
        this.lastSavedTime = 0;
        this.sender = new PositioningLogSender(this.context, createSenderConfig(serverLogConfig));
        return true;
    }

    /**
     * option is cleared before the final archive so a concurrent or later record cannot begin
     * another one; the sender is shut down only after archiveAndSend has called sendLogs on it.
     */
    public final void stop() {
        ServerLogConfig serverLogConfig = this.option;
        this.option = null;
        if (serverLogConfig != null) {
            archiveAndSend(serverLogConfig);
        }
        PositioningLogSender positioningLogSender = this.sender;
        if (positioningLogSender != null) {
            positioningLogSender.shutdown();
        }
        this.sender = null;
    }
}
