package positioning2;

import android.os.Looper;

/**
 * Ends the private looper of a controller's HandlerThread.
 */
public final class LooperHelper {
    private LooperHelper() {
    }

    /**
     * Messages already due are handled first; later ones are dropped.
     */
    public static void release(Looper looper) {
        if (looper != null) {
            looper.quitSafely();
        }
    }
}
