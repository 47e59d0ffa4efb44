package app.compress;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <B>Logger Facility</B>
 * <P>
 * Use the <code>init</code> method to initialize the facility.<br/>
 * Use the other methods for logging purposes.
 */
public abstract class Logger {
    private static final int LOGCAT = 1;
    private static final int FILE = 2;
    private static final int BOTH = 3;
    private static final int VERBOSE = 1;
    private static final int DEBUG = 2;
    private static final int INFO = 3;
    private static final int WARN = 4;
    private static final int ERROR = 5;
    private static final String LOG_FORMAT_SPEC = "%-8d";
    private static final String LOG_FORMAT_TAG = "%-25s";
    private static int outputMode = LOGCAT;
    private static int logLevel = WARN;
    private static SimpleDateFormat DTF;
    private static String fname;
    private static boolean bInitOk = false;
    private static long[] countLogs = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private static int countItems = countLogs.length;

    private static String withCallerInfo(String tag) {

        StackTraceElement ste = new Throwable().getStackTrace()[2];
        return tag + "("+ste.getFileName()+",Line:"+ste.getLineNumber()+")";
    }

    /**
     * <B>debug</B>
     * <P>
     * Writes to the log a message with <code>Debug</code> level and automatically adds
     * source file-name, line number to the message
     * @param tag Name to be used as the source id.
     * @param msg message
     * @return the result of the logcat call (0 if none)
     */
    public static int debug(String tag, String msg) {
        if (bInitOk) {
            return log(withCallerInfo(tag), msg, DEBUG);
        } else {
            return 0;
        }
    }

    /**
     * <B>init</B>
     * <P>
     * Initializes the Log facility with configuration settings found in configName.<br>
     * <br>
     * <B>Configuration file format</B>   <br>
     * <P>
     * level=V        //Valid values are [V, D, I, W, E]<br>
     * stream=BOTH    //Valid values are [LOGCAT, FILE, BOTH]<br>
     * <br/>
     * @param root Directory of the configuration file.
     * @param log This is the directory of log file.
     * @param configName Configuration file-name.
     */
    public static synchronized void init(String root, String log, String configName) {
        bInitOk = loadConfig(new File(root + "/" + configName), new File(log));
        if (bInitOk && FILE == (outputMode & FILE)) {
            fname = log + "/NTLog_" + new SimpleDateFormat("yyyyMMdd_HHmm").format(new Date(System.currentTimeMillis())) + ".log";
            DTF = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
        }
    }

    private static String prefixTag(String tag) {
        return "NTLog:" + tag;
    }

    private static void parseLevel(String line) {
        if ("V".equals(line)) {
            logLevel = VERBOSE;
        } else if ("D".equals(line)) {
            logLevel = DEBUG;
        } else if ("I".equals(line)) {
            logLevel = INFO;
        } else if ("W".equals(line)) {
            logLevel = WARN;
        } else if ("E".equals(line)) {
            logLevel = ERROR;
        }
    }

    private static boolean loadConfig(File configFile, File logWSDirectory) {
        if (!configFile.exists()) {
            return false;
        }
        if (!logWSDirectory.exists() || !logWSDirectory.isDirectory()) {
            return false;
        }
        logLevel = DEBUG;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(configFile)));
            String line = null;
            while ((line = reader.readLine()) != null) {
                if (line.indexOf("#") != 0) {
                    String[] strs = line.split("=");
                    if (strs.length == 2) {
                        if (strs[0].contains("level")) {
                            parseLevel(strs[1]);
                        } else if (strs[0].contains("stream")) {
                            parseOutputMode(strs[1]);
                        }
                    }
                }
            }
        } catch (IOException e) {
        } finally {
            try {
                if (null != reader) {
                    reader.close();
                }
            } catch (IOException e) {
            }
        }
        return true;
    }

    private static int logToLogcat(String tag, String msg,
                                   int level) {
        int ret = 0;
        switch (level) {
            case VERBOSE:
                ret = Log.v(tag, msg);
                break;
            case DEBUG:
                ret = Log.d(tag, msg);
                break;
            case INFO:
                ret = Log.i(tag, msg);
                break;
            case WARN:
                ret = Log.w(tag, msg);
                break;
            case ERROR:
                ret = Log.e(tag, msg);
                break;
            default:
                break;
        }

        return ret;
    }

    private static synchronized void logToFile(String tag, String msg, int level) {
        String mark = "";
        switch (level) {
            case VERBOSE:
                mark = "V";
                break;
            case DEBUG:
                mark = "D";
                break;
            case INFO:
                mark = "I";
                break;
            case WARN:
                mark = "W";
                break;
            case ERROR:
                mark = "E";
                break;
            default: // unknown
                break;
        }

        writeToFile(DTF.format(new Date(System.currentTimeMillis())) + "  " + mark + "  "
                + String.format(LOG_FORMAT_SPEC, android.os.Process.myPid()) + "    " + String.format(LOG_FORMAT_TAG, tag) + "    "
                + msg + "\r\n");
    }

    private static synchronized void writeToFile(String msg) {
        if (msg == null) {
            return;
        }

        Writer localWriter = null;
        try {
            localWriter = new FileWriter(new File(fname), true);
            localWriter.write(msg);
        } catch (IOException e) {
        } finally {
            try {
                if (null != localWriter) {
                    localWriter.close();
                }
            } catch (IOException e) {
            }
        }
    }

    private static int logException(String tag, Exception e, int level) {
        StackTraceElement ste = new Throwable().getStackTrace()[2];
        int line = ste.getLineNumber();
        return log(tag, e.getClass().getSimpleName() + " : " + e.getMessage() + "(" + line + ")", level);
    }

    private static int log(String tag, String msg, int level) {
        if (level < logLevel) {
            return 0;
        }
        int ret = 0;
        if (LOGCAT == (outputMode & LOGCAT)) {
            ret = logToLogcat(prefixTag(tag), msg, level);
        }

        if (null != fname && FILE == (outputMode & FILE)) {
            logToFile(prefixTag(tag), msg, level);
        }

        return ret;
    }

    private static void parseOutputMode(String line) {
        if ("LOGCAT".equals(line)) {
            outputMode = LOGCAT;
        } else if ("FILE".equals(line)) {
            outputMode = FILE;
        } else if ("BOTH".equals(line)) {
            outputMode = BOTH;
        }
    }

    private static void logStackTrace(String tag, Exception e, int level) {
        log(tag, "  NTLog::stackTrace >", level);

        StackTraceElement[] trace = e.getStackTrace();
        for (StackTraceElement traceElement : trace) {
            log(tag, traceElement.toString(), level);
        }
    }

    /**
     * <B>verbose</B>
     * <P>
     * Writes to the log a message with <code>Verbose</code> level and automatically adds
     * source file-name, line number to the message
     * @param tag Name to be used as the source id.
     * @param msg message
     * @return the result of the logcat call (0 if none)
     */
    public static int verbose(String tag, String msg) {
        if (bInitOk) {
            return log(withCallerInfo(tag), msg, VERBOSE);
        } else {
            return 0;
        }

    }

    /**
     * <B>warn</B>
     * <P>
     * Writes to the log a message with <code>Warn</code> level and automatically adds
     * source file-name, line number to the message
     * @param tag Name to be used as the source id.
     * @param msg message
     * @return the result of the logcat call (0 if none)
     */
    public static int warn(String tag, String msg) {
        if (bInitOk) {
            return log(withCallerInfo(tag), msg, WARN);
        } else {
            return log(tag, msg, WARN);
        }

    }

    /**
     * <B>warn (with Exception)</B>
     * <P>
     * Writes to the log a message with <code>Warn</code> level and, once initialized, automatically adds
     * source file-name, line number to the message, and exception stack info
     * @param tag Name to be used as the source id.
     * @param ex Exception object
     * @return the result of the logcat call (0 if none)
     */
    public static int warnWithException(String tag, Exception ex) {
        if (bInitOk) {
            int ret = logException(withCallerInfo(tag), ex, WARN);
            logStackTrace(tag, ex, WARN);
            return ret;
        } else {
            int ret = logException(tag, ex, WARN);
            return ret;
        }

    }

    /**
     * <B>info</B>
     * <P>
     * Writes to the log a message with <code>Info</code> level and automatically adds
     * source file-name, line number to the message
     * @param tag Name to be used as the source id.
     * @param msg message
     * @return the result of the logcat call (0 if none)
     */
    public static int info(String tag, String msg) {
        if (bInitOk) {
            return log(withCallerInfo(tag), msg, INFO);
        } else {
            return 0;
        }

    }

    /**
     * <B>error</B>
     * <P>
     * Writes to the log a message with <code>Error</code> level and automatically adds
     * source file-name, line number to the message
     * @param tag Name to be used as the source id.
     * @param msg message
     * @return the result of the logcat call (0 if none)
     */
    public static int error(String tag, String msg) {
        if (bInitOk) {
            return log(withCallerInfo(tag), msg, ERROR);
        } else {
            return log(tag, msg, ERROR);
        }

    }

    /**
     * <B>error with exception</B>
     * <P>
     * Writes to the log a message with <code>Error</code> level and, once initialized, automatically adds
     * source file-name, line number to the message, and exception stack info
     * @param tag Name to be used as the source id.
     * @param ex Exception object
     * @return the result of the logcat call (0 if none)
     */
    public static int errorWithException(String tag, Exception ex) {

        if (bInitOk) {
            int ret = logException(withCallerInfo(tag), ex, ERROR);
            logStackTrace(tag, ex, ERROR);
            return ret;
        } else {
            int ret = logException(tag, ex, ERROR);
            return ret;
        }
    }

}
