/*
 * Thin instance wrappers over android.util.Log that pass tag, message and throwable straight
 * through and return Log's int result, giving Logger a single object to print through.
 */
package logging;

import android.util.Log;

public class LogPrinter {
    protected int debug(String tag, String msg) {
        return Log.d(tag, msg);
    }

    protected int debugWithThrowable(String tag, String msg, Throwable tr) {
        return Log.d(tag, msg, tr);
    }

    protected int error(String tag, String msg, Throwable tr) {
        return Log.e(tag, msg, tr);
    }

    protected int warn(String tag, String msg) {
        return Log.w(tag, msg);
    }

    protected int warnWithThrowable(String tag, String msg, Throwable tr) {
        return Log.w(tag, msg, tr);
    }

    protected int warnThrowableOnly(String tag, Throwable tr) {
        return Log.w(tag, tr);
    }
}
