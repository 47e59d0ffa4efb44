/*
 * Builds map animations for the map controller. Each create method constructs one Animation
 * subclass from its start and end values and attaches the per-frame value listener. apply then
 * copies the duration and an interpolator from the timing and sets the state listener. The
 * animation is returned unstarted: its start time stays -1 until the caller runs start, and the
 * caller then drives it with update.
 */
package animate;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;

import animation.Animation;
import animation.AnimationTiming;
import animation.DoubleAnimation;
import animation.FloatPairAnimation;
import animation.LocationAnimation;
import animation.PointAnimation;
import app.map.control.MapController;

/**
 * Builds the camera animations: each takes its duration and interpolator from the timing, its
 * per-frame listener, and the listener told when it ends.
 */
public final class AnimationFactory {

    private AnimationFactory() {
    }

    public static LocationAnimation createLocationAnimation(NTGeoLocation start, NTGeoLocation end, AnimationTiming timing,
            LocationAnimation.LocationListener valueListener, MapController.StateListener listener) {
        LocationAnimation animation = new LocationAnimation(start, end);
        animation.setLocationListener(valueListener);
        return apply(animation, timing, listener);
    }

    public static DoubleAnimation createDoubleAnimation(double start, double end, AnimationTiming timing,
            DoubleAnimation.DoubleListener valueListener, MapController.StateListener listener) {
        DoubleAnimation animation = new DoubleAnimation(start, end);
        animation.setDoubleListener(valueListener);
        return apply(animation, timing, listener);
    }

    /**
     * A direction in degrees: turns the shorter way around the circle.
     */
    public static DoubleAnimation createDirectionAnimation(double start, double end, AnimationTiming timing,
            DoubleAnimation.DoubleListener valueListener, MapController.StateListener listener) {
        // Moves the smaller angle up one full turn whenever the gap exceeds 180. For example,
        // start 350 and end 10 differ by 340, so end becomes 370 and the animation runs 20 degrees
        // through 360 rather than 340 degrees backwards. Values passed to the listener can
        // therefore exceed 360.
        if (start > end) {
            if (start - end > 180) {
                end = 360 + end;
            }
        } else if (end - start > 180) {
            start = 360 + start;
        }
        return createDoubleAnimation(start, end, timing, valueListener, listener);
    }

    public static PointAnimation createPointAnimation(PointF start, PointF end, AnimationTiming timing,
            PointAnimation.PointListener valueListener, MapController.StateListener listener) {
        PointAnimation animation = new PointAnimation(start, end);
        animation.setPointListener(valueListener);
        return apply(animation, timing, listener);
    }

    public static FloatPairAnimation createFloatPairAnimation(float x, float y, AnimationTiming timing,
            FloatPairAnimation.FloatPairListener valueListener, MapController.StateListener listener) {
        FloatPairAnimation animation = new FloatPairAnimation(x, y);
        animation.setFloatPairListener(valueListener);
        return apply(animation, timing, listener);
    }

    /**
     * Returns the same instance typed as T, so each create method hands back its own subclass.
     * createInterpolator is called once for every animation built.
     */
    private static <T extends Animation> T apply(T animation, AnimationTiming timing, MapController.StateListener listener) {
        animation.setDuration(timing.getDuration());
        animation.setInterpolator(timing.createInterpolator());
        animation.setListener(listener);
        return animation;
    }
}
