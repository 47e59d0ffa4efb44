/*
 * Produces movement in steps, not positions. Each call reports only the change since the last
 * call, so the listener can add each pair to a position.
 */
package animation;

/**
 * 時間の経過に従い、値を補間して変化させます。
 */
public class FloatPairAnimation extends Animation {

    /**
     * The target is the total displacement from zero, not an absolute end point.
     */
    private float targetX = 0;

    private float targetY = 0;

    /**
     * The running sum of the deltas already reported. It is subtracted from the next interpolated
     * offset.
     */
    private float lastX = 0;

    private float lastY = 0;

    private FloatPairListener floatPairListener;

    /**
     * 値を指定して生成します。
     * @param x Xの値を指定します。
     * @param y Yの値を指定します。
     */
    public FloatPairAnimation(float x, float y) {
        targetX = x;
        targetY = y;
    }

    @Override
    public boolean advance(long current) {
        boolean finished;
        float x, y;
        if (current >= duration) {
            finished = true;
            // The last step reports whatever remains, so the reported deltas always add up to
            // exactly the target.
            x = targetX - lastX;
            y = targetY - lastY;
        } else {
            finished = false;
            if (interpolator != null) {
                double result = interpolator.interpolate(current, duration);
                x = (float)(targetX * result - lastX);
                y = (float)(targetY * result - lastY);
            } else {
                // With targetX 100 and duration 200, current 50 reports 25. Current 100 reports 50
                // - 25 = 25, and the final step reports 100 - 50 = 50.
                x = (float)(targetX * (current / (double)duration) - lastX);
                y = (float)(targetY * (current / (double)duration) - lastY);
            }
        }
        if (floatPairListener != null) {
            floatPairListener.onPoint(x, y);
        }
        // The totals are updated only after the listener call, so the next step measures its delta
        // from the offset reported here.
        lastX += x;
        lastY += y;
        return finished;
    }

    @Override
    public synchronized void start(long start) {
        // A restarted animation, whether it ended or was cancelled, runs again from 0.
        lastX = 0;
        lastY = 0;
        super.start(start);
    }

    public interface FloatPairListener {
        void onPoint(float x, float y);
    }

    public void setFloatPairListener(FloatPairListener listener) {
        this.floatPairListener = listener;
    }

}
