/*
 * Appends LogData records as UTF-8 lines to files in the configured save directory whose names
 * start with the configured log name. write picks the newest such file by name and appends the
 * records to it. It starts a new timestamped file when none exists or, unless the settings are
 * unlimited, when the newest file has passed the buffer size. After writing, it deletes the oldest
 * file once the estimated total reaches the maximum. Until setSettings is called, and after
 * clearSettings, writing, trimming and zip deletion do nothing.
 */
package io;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.positioning2.LogData;
import poslog.PosLogConfig;
import app.util.CoreUtils;

public class EventFileWriter {

    private static final String tag = "a";

    /**
     * Null means the writer is off: write, trimOldFiles and deleteEventZip return at once and
     * isEnabled reports false.
     */
    private PosLogConfig settings = null;

    EventFileWriter() {
    }

    private File getFile(String fileName) {
        return new File(settings.getSaveDir(), fileName);
    }

    /**
     * The name is the log name, an underscore, then the 14-digit timestamp. Returns null when
     * creation throws; write then skips the records but still trims.
     */
    private File createLogFile() {
        File file = getFile(settings.getLogName() + "_" + currentTimestamp());
        try {
            file.createNewFile();
        } catch (IOException e) {
            Log.e(tag, "fail to create new file : $file", e);
            return null;
        }
        return file;
    }

    // 合計サイズが上限に達したら最も古いファイルを削除する
    private void trimOldFiles() {
        if (settings == null) {
            return;
        }
        // Counts every file except the newest as full at buffer size. With buffer 100, max 500 and
        // six files, 100*5 = 500, so the oldest file is deleted; with five files, 400 stays below
        // 500 and nothing is deleted. At most one file goes per call.
        int count = listLogFiles().length - 1;
        if (settings.getMaxFileSize() <= settings.getBufferSize() * count) {
            String filename = findOldestFile();
            if (filename != null) {
                if (!getFile(filename).delete()) {
                    Log.e(tag, "file max size is over, but can't delete oldest file", null);
                }
            } else {
                Log.e(tag, "file max size is over, but can't find oldest file", null);
            }
        }
    }

    private String findNewestFile() {
        String newest = null;
        for (String item : listLogFiles()) {
            // Names share the prefix and a fixed-width timestamp, so plain string order follows
            // creation order; with no files the result is null.
            if (newest == null || newest.compareTo(item) < 0) {
                newest = item;
            }
        }
        return newest;
    }

    private String findOldestFile() {
        String oldest = null;
        for (String item : listLogFiles()) {
            if (oldest == null || oldest.compareTo(item) > 0) {
                oldest = item;
            }
        }
        return oldest;
    }

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN);

    private static String currentTimestamp() {
        return dateFormat.format(Calendar.getInstance(Locale.JAPAN).getTime());
    }

    private String[] listLogFiles() {
        File dir = settings.getSaveDir();
        final String prefix = settings.getLogName();
        String[] list = dir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.startsWith(prefix);
            }
        });
        // File.list returns null when the directory is missing or unreadable, so callers get an
        // empty array instead.
        return list != null ? list : new String[0];
    }

    private void writeRecords(File file, LogData... records) {
        FileOutputStream fos = null;
        OutputStreamWriter osw = null;
        BufferedWriter writer = null;
        try {
            // Append mode, so records are added after what an existing file already holds.
            fos = new FileOutputStream(file, true);    // true = append
            osw = new OutputStreamWriter(fos, "UTF-8");
            writer = new BufferedWriter(osw);
            for (LogData data : records) {
                writer.write(data.toLogString());
                writer.newLine();
            }
            writer.flush();
            writer.close();
        } catch (IOException e) {
            // Reached only on failure; closing each layer quietly releases the stream whichever
            // one threw. On the success path writer.close closes the whole chain.
            CoreUtils.closeQuietly(writer);
            CoreUtils.closeQuietly(osw);
            CoreUtils.closeQuietly(fos);
            Log.e(tag, "exception during saving data : $file", e);
        }
    }

    void deleteEventZip(String dirName) {
        if (settings == null) {
            return;
        }
        String[] list = listLogFiles();
        if (list.length == 0) {
            return; // ログファイルが無い場合はzipも消さない
        }
        // The zip path comes from the argument, not from the configured save directory.
        File file = new File(dirName + "/EventFile.zip");
        file.delete();
    }

    public boolean isEnabled() {
        return (settings != null);
    }

    void write(LogData... records) {
        if (settings == null)
            return;

        String filename = findNewestFile();
        File file;
        if (TextUtils.isEmpty(filename)) {
            file = createLogFile();
        } else {
            file = getFile(filename);
            // The size check runs before writing, so a batch still lands in the current file even
            // if it pushes past buffer size; the next write then starts a new file.
            if (!settings.isUnlimited() && file.length() > settings.getBufferSize()) {
                file = createLogFile();
            }
        }

        if (file != null) {
            writeRecords(file, records);
        }

        if (!settings.isUnlimited()) {
            trimOldFiles();
        }
    }

    void setSettings(PosLogConfig settings) {
        this.settings = settings;
    }

    void clearSettings() {
        this.settings = null;
    }
}
