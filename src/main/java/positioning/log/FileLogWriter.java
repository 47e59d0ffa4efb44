/*
 * Appends log records as text lines to rotating files in a configured save directory, and does
 * nothing until setOption supplies a PosLogConfig. writeLogs picks the newest file whose name
 * starts with the log name. In limited mode it starts a new timestamped file once that file
 * exceeds the buffer size, appends the batch, then deletes the oldest file when the file count
 * passes the size cap. In unlimited mode one file keeps growing and gets a CSV header when empty.
 * All file discovery goes through listLogFiles, so every lookup sees only prefix-matched names.
 */
package positioning.log;

import app.positioning2.LogData;
import app.logformat.AppLog;
import kotlin.text.Charsets;
import poslog.PosLogConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public final class FileLogWriter {
    public static final Companion companion = new Companion();
    private PosLogConfig option;
    /**
     * Second-resolution, zero-padded, most-significant-first timestamps, so file names that share
     * a prefix sort lexicographically in creation order; findNewestFile and findOldestFile rely on
     * that.
     */
    private final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Treats each file except the newest as holding about bufferSize bytes, e.g. bufferSize 1000,
     * maxFileSize 5000: with 5 files 4000 < 5000 returns, with 6 files 5000 is not greater so the
     * oldest is deleted; at most one file goes per call.
     */
    private final void removeOldestFileIfNeeded() {
        PosLogConfig posLogConfig = this.option;
        if (posLogConfig != null) {
            int length = listLogFiles().length - 1;
            if (posLogConfig.getMaxFileSize() > posLogConfig.getBufferSize() * length) {
                return;
            }
            File findOldestFile = findOldestFile();
            if (findOldestFile == null) {
                AppLog.Companion.error("file max size is over, but can't find oldest file", null);
            } else if (!findOldestFile.delete()) {
                AppLog.Companion.error("file max size is over, but can't delete oldest file", null);
            }
        }
    }

    /**
     * Keeps the file with the greatest name; on equal names the first one listed wins, and an
     * empty listing yields null.
     */
    private final File findNewestFile() {
        File newest = null;
        for (File file : listLogFiles()) {
            if (newest != null) {
                String name = newest.getName();
                if (name.compareTo(file.getName()) >= 0) {
                    continue;
                }
            }
            newest = file;
        }
        return newest;
    }

    /**
     * Mirror of findNewestFile, keeping the smallest name, which by the timestamp naming is the
     * earliest file.
     */
    private final File findOldestFile() {
        File oldest = null;
        for (File file : listLogFiles()) {
            if (oldest != null) {
                String name = oldest.getName();
                if (name.compareTo(file.getName()) <= 0) {
                    continue;
                }
            }
            oldest = file;
        }
        return oldest;
    }

    private final String getTimestamp() {
        SimpleDateFormat simpleDateFormat = this.dateFormatter;
        Calendar instance = Calendar.getInstance(Locale.getDefault());
        String format = simpleDateFormat.format(instance.getTime());
        return format;
    }

    private final File[] listLogFiles() {
        PosLogConfig config = this.option;
        if (config != null) {
            // listFiles returns null when the directory is missing or cannot be read, which is
            // mapped to an empty array so callers can loop without a null check.
            File[] files = config.getSaveDir().listFiles(new PrefixFilter(config));
            if (files != null) {
                return files;
            }
        }
        return new File[0];
    }

    private final void appendLogs(File file, LogData... logs) {
        PosLogConfig config = this.option;
        if (config != null) {
            File saveDir = config.getSaveDir();
            if (saveDir != null) {
                // Creates the directory on first write, since FileOutputStream cannot create
                // missing parent directories and would throw.
                saveDir.mkdirs();
            }
        }
        // Opened in append mode, so an existing file keeps its content and a missing file is
        // created empty.
        try (FileOutputStream stream = new FileOutputStream(file, true);
             OutputStreamWriter writer = new OutputStreamWriter(stream, Charsets.UTF_8);
             BufferedWriter bufferedWriter = new BufferedWriter(writer, 8192)) {
            // A new, empty file gets the CSV header first
            if (stream.getChannel().size() == 0L) {
                PosLogConfig current = this.option;
                if (current != null && current.isUnlimited()) {
                    bufferedWriter.write("log,year,month,day,hour,min,sec,msec");
                    bufferedWriter.newLine();
                }
            }
            for (LogData log : logs) {
                bufferedWriter.write(log.toLogString());
                bufferedWriter.newLine();
            }
            bufferedWriter.flush();
        } catch (IOException e) {
            AppLog.Companion.error("exception during saving data : " + file, e);
        }
    }

    public final void deleteAllFiles() {
        for (File file : listLogFiles()) {
            // Reports files that could not be deleted, including ones removed between listing and
            // deletion, without stopping the loop.
            Boolean valueOf = Boolean.valueOf(file.delete());
            if (!valueOf.booleanValue()) {
                valueOf = null;
            }
            if (valueOf == null) {
                AppLog.Companion.error("can't delete or already deleted : " + file, null);
            }
        }
    }

    public final boolean isConfigured() {
        return this.option != null;
    }

    public final void writeLogs(LogData[] data) {
        PosLogConfig posLogConfig = this.option;
        if (posLogConfig != null) {
            File file = findNewestFile();
            if (file != null) {
                // Rotation is checked before writing, so a batch is always appended whole to the
                // chosen file and a file can end up larger than bufferSize.
                if (!posLogConfig.isUnlimited() && file.length() > posLogConfig.getBufferSize()) {
                    file = new File(posLogConfig.getSaveDir(), posLogConfig.getLogName() + '_' + getTimestamp() + ".log");
                }
            } else {
                file = new File(posLogConfig.getSaveDir(), posLogConfig.getLogName() + '_' + getTimestamp() + ".log");
            }
            // Passes a copy of the array to the varargs parameter.
            appendLogs(file, Arrays.copyOf(data, data.length));
            // Unlimited mode never deletes files.
            if (!posLogConfig.isUnlimited()) {
                removeOldestFileIfNeeded();
            }
        }
    }

    public final void setOption(PosLogConfig posLogConfig) {
        this.option = posLogConfig;
    }

    public final void clearOption() {
        this.option = null;
    }
}
