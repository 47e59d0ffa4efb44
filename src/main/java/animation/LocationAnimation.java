/*
 * Moves a geographic position from a start location to an end location over the duration. Latitude
 * and longitude are interpolated separately, and a new location is passed to the listener on each
 * step.
 */
package animation;

import com.sysazo.components.common.location.NTGeoLocation;

public class LocationAnimation extends Animation {

    private NTGeoLocation start;

    private NTGeoLocation end;

    private LocationListener locationListener;

    public LocationAnimation(NTGeoLocation s, NTGeoLocation e) {
        // Keeps its own NTGeoLocation instances, built from the arguments, to interpolate between.
        start = new NTGeoLocation(s);
        end = new NTGeoLocation(e);
    }

    @Override
    public boolean advance(long current) {
        // A new object is built on every step, so a listener may keep the location it receives.
        NTGeoLocation location = new NTGeoLocation();
        boolean finished;
        // At or past the duration the result is exactly end. With a duration of 0 the animation
        // finishes on its first step, before any division by duration.
        if (current >= duration) {
            finished = true;
            location.set(end);
        } else {
            finished = false;
            if (interpolator != null) {
                double result = interpolator.interpolate(current, duration);
                // Both axes use the same fraction, so the path is a straight line in latitude and
                // longitude. With latitude 35.0 going to 36.0 at fraction 0.5, the latitude is
                // 35.5.
                location.set(start.getLatitude() + (end.getLatitude() - start.getLatitude())
                        * result, start.getLongitude()
                        + (end.getLongitude() - start.getLongitude()) * result);
            } else {
                location.set(start.getLatitude() + (end.getLatitude() - start.getLatitude())
                        * (current / (double)duration), start.getLongitude()
                        + (end.getLongitude() - start.getLongitude()) * (current / (double)duration));

            }
        }
        if (locationListener != null) {
            locationListener.onLocation(location);
        }
        return finished;
    }

    public interface LocationListener {
        void onLocation(NTGeoLocation location);
    }

    public void setLocationListener(LocationListener listener) {
        this.locationListener = listener;
    }

}
