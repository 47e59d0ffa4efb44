package applog;

/**
 * Where the debug log is written: set once when the navigation library starts with the debug log
 * enabled.
 */
public final class Logger {

    private static String basePath;
    private static String logDirectory;
    private static String fileSuffix;

    private Logger() {
    }

    public static synchronized void init(String basePath, String logDirectory, String fileSuffix) {
        Logger.basePath = basePath;
        Logger.logDirectory = logDirectory;
        Logger.fileSuffix = fileSuffix;
    }
}
