package interpolation;

/** Starts slowly, speeds up in the middle and slows down towards the end. */
public class InOutInterpolator implements Interpolator {
    @Override
    public double interpolate(long current, long duration) {
        double t = new LinearInterpolator().interpolate(current, duration);
        return t < 0.5 ? 2.0 * t * t : 1.0 - 2.0 * (1.0 - t) * (1.0 - t);
    }
}
