package app.compress;

/**
 * Default screen values.
 */
public abstract class ScreenMetrics {
    private static final String TAG = UrlUtils.class.getSimpleName();
    private static float scale = 1.0F;
    private static int roundedValue = -1;
    private static double exactValue = -1.0;
    private static int screenWidth = 240;
    private static int screenHeight = 320;

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    /**
     * Returns the rounded value when it is preferred and differs from the exact one by more than 40,
     * else the exact value.
     */
    public static double getValue(boolean preferRounded) {
        if (preferRounded && Math.abs(roundedValue - exactValue) > 40.0) {
            return roundedValue;
        }
        return exactValue;
    }
}
