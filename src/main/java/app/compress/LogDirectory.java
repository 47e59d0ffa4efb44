package app.compress;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Class representing directory where the Log writes the logs.
 * <p>
 * Each day we have own directory, which name has the format yyyyMMdd.
 */
public abstract class LogDirectory {

    /**
     * Directory with logs
     */
    private static String logsDir;

    /**
     * Most top directory with logs
     */
    private static String generalLogsDirectory;

    /**
     * Returns current directory where logs are currently written.
     *
     * @return Directory where logs are written now.
     */
    public static String getCurrentDir() {
        return logsDir;
    }

    /**
     * Sets the most top directory where the logs will be written.
     * <p>
     * The directory for the current day is created inside it.
     *
     * @param aDir The most top directory.
     */
    public static void setBaseDir(String aDir) {
        if (null == aDir) {
            logsDir = null;
            generalLogsDirectory = null;
        } else {
            DateFormat format = new SimpleDateFormat("yyyyMMdd");
            logsDir = aDir + File.separator + format.format(new Date());
            generalLogsDirectory = aDir;

            File dirFile = new File(logsDir);
            if (!dirFile.exists()) {
                dirFile.mkdir();
            }
        }
    }
}
