/*
 * Squares the linear progress, so halfway in time, t = 0.5, gives a progress of 0.25.
 */
package interpolation;

/** Starts slowly and speeds up. */
public class EaseInInterpolator implements Interpolator {
    @Override
    public double interpolate(long current, long duration) {
        double t = new LinearInterpolator().interpolate(current, duration);
        return t * t;
    }
}
