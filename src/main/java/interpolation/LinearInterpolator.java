package interpolation;

/** Progress grows evenly with time. */
public class LinearInterpolator implements Interpolator {
    @Override
    public double interpolate(long current, long duration) {
        return duration <= 0 ? 1.0 : (double) current / duration;
    }
}
