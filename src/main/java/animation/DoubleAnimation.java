/*
 * Moves a double from a start value to an end value over the duration, and pushes each computed
 * value to an optional listener.
 */
package animation;

public class DoubleAnimation extends Animation {

    private double start;

    private double end;

    private DoubleListener doubleListener;

    public DoubleAnimation(double s, double e) {
        start = s;
        end = e;
    }

    @Override
    public boolean advance(long current) {
        double value = 0;
        boolean finished;
        // Once elapsed time reaches the duration, the value snaps exactly to end. A duration of 0
        // therefore finishes on the first step and never reaches the division.
        if (current >= duration) {
            finished = true;
            value = end;
        } else {
            finished = false;
            if (interpolator != null) {
                double result = interpolator.interpolate(current, duration);
                // With start 10, end 20 and an interpolated fraction of 0.25, the value is 10 + 10
                // * 0.25 = 12.5.
                value = start + (end - start) * result;
            } else {
                value = start + (end - start) * current / duration;
            }
        }
        if (doubleListener != null) {
            doubleListener.onValue(value);
        }
        return finished;
    }

    public interface DoubleListener {
        void onValue(double value);
    }

    public void setDoubleListener(DoubleListener listener) {
        this.doubleListener = listener;
    }
}
