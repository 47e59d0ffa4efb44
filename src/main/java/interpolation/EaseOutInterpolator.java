package interpolation;

/** Starts fast and slows down towards the end. */
public class EaseOutInterpolator implements Interpolator {
    @Override
    public double interpolate(long current, long duration) {
        double rest = 1.0 - new LinearInterpolator().interpolate(current, duration);
        return 1.0 - rest * rest;
    }
}
