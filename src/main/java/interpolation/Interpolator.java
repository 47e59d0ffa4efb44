package interpolation;

/** Maps the time passed in an animation to its progress, 0 at the start and 1 at the end. */
public interface Interpolator {
    double interpolate(long current, long duration);
}
