/*
 * Provides static logging entry points that take a tag, a message and an optional Throwable, plus
 * a single eager INSTANCE. Every method body is empty, so each call returns at once without
 * output.
 */
package app.log;

public final class Logger {
    public static final Logger INSTANCE;

    private Logger() { }

    public static final void logMessage(final String tag, final String msg) {
    }

    public static final void logMessageWithThrowable(final String tag, final String msg, final Throwable tr) {
    }

    public static final void logErrorWithThrowable(final String tag, final String msg, final Throwable tr) {
    }

    public static final void logNotice(final String tag, final String msg) {
    }

    public static final void logWarningWithThrowable(final String tag, final String msg, final Throwable tr) {
    }

    public static final void logInfoWithThrowable(final String tag, final String msg, final Throwable tr) {
    }

    public static final void logThrowable(final String tag, final Throwable tr) {
    }

    static {
        // Built in the static initializer, so INSTANCE exists as soon as the class loads; the
        // private constructor prevents any other instance.
        Logger instance = new Logger();
        INSTANCE = instance;
    }
}
