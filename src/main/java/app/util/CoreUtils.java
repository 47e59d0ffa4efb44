/*
 * Small static helpers for closing streams quietly and for Android handlers and loopers.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.io.IOException;

public abstract class CoreUtils {
    public static void closeQuietly(Closeable obj) {
        if (obj != null) {
            try {
                obj.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static Handler createHandler() {
        try {
            // The no-argument Handler binds to the calling thread's looper and throws when that
            // thread has none, in which case the main looper is used.
            return new Handler();
        } catch (RuntimeException ignored) {
            return new Handler(Looper.getMainLooper());
        }
    }

    public static boolean isQuitSafelySupported() {
        return true;
    }

    public static void quitLooper(Looper looper) {
        if (looper != null) {
            if (isQuitSafelySupported()) {
                // quitSafely lets messages already due run before the looper stops, while quit
                // drops all pending messages; isQuitSafelySupported always returns true here.
                looper.quitSafely();
            } else {
                looper.quit();
            }
        }
    }
}
