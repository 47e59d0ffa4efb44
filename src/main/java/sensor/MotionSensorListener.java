package sensor;

import heading.HeadingData;

/**
 * Hands one orientation reading from MotionSensorManager to a HeadingListener: the reading,
 * then its accuracy.
 */
public class MotionSensorListener {
    public void onMotion(HeadingListener listener, HeadingData heading) {
        listener.onHeadingData(heading);
        listener.onCompassChanged(heading.getAccuracy());
    }
}
