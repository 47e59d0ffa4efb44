/*
 * Wraps Android logging: debug output is off by default and returns -1 when suppressed, while
 * warnings always log.
 */
package app.codec;

import android.util.Log;

public abstract class DebugLog {
    private static boolean enabled = false;

    public static int debug(String tag, String msg) {
        if(!enabled)
            return -1;

        return Log.d(tag, msg);
    }

    public static int warn(String tag, String msg) {
        return Log.w(tag, msg);
    }
}
