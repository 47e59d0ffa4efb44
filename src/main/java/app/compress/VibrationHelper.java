/*
 * Builds a vibration waveform from a pattern's pulse count and plays it once through the system
 * Vibrator. It returns early, logging a warning, if the app lacks the VIBRATE permission. The
 * Vibrator is looked up on first use and cached in a static field.
 */
package app.compress;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.util.Log;

/**
 * Helper for vibrating device
 */

public abstract class VibrationHelper {

    /**
     * Pulse counts fall from 4 for PATTERN_1 to 1 for PATTERN_4, and VIBRATION_NONE's 0 makes
     * vibrate do nothing.
     */
    public enum VibrationPattern {
        VIBRATION_NONE(0),
        VIBRATION_PATTERN_1(4),
        VIBRATION_PATTERN_2(3),
        VIBRATION_PATTERN_3(2),
        VIBRATION_PATTERN_4(1);

        private int pulses;

        VibrationPattern(int pulses) {
            this.pulses = pulses;
        }

        /**
         * Get the count in integer depending on the instance
         *
         * @return the count
         */
        public int getPulses() {
            return pulses;
        }
    }

    private static final String TAG = "n";

    public static boolean hasVibratePermission(Context context) {
        return context.getPackageManager().checkPermission(android.Manifest.permission.VIBRATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public static void vibrate(Context context, VibrationPattern pattern) {
        if (!hasVibratePermission(context)) {
            Log.w(TAG, "Vibrate permission is denied. Check your \"AndroidManifest.xml\"!");
            return;
        }

        final int count = pattern.getPulses();

        if (0 < count) {
            if (null == vibrator) {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            }

            // Even slots hold pauses and odd slots hold vibration times. For 2 pulses the array is
            // {0, 50, 200, 50}: slot 0 stays 0, so the first pulse starts at once.
            long[] pattern1 = new long[count * 2];

            for (int i = 0; i < pattern1.length; i += 2) {
                if (0 < i) {
                    pattern1[i] = 200; // time between
                }

                pattern1[i + 1] = 50; // vibration time
            }

            // A repeat index of -1 plays the waveform a single time.
            vibrator.vibrate(pattern1, -1);
        }
    }

    private static Vibrator vibrator;
}
