package sensor;

import heading.HeadingData;
import orientation.SensorListener;

/**
 * Receives the device orientation from MotionSensorManager, and the accuracy of each reading.
 */
public interface HeadingListener extends SensorListener {
    void onHeadingData(HeadingData heading);

    void onCompassChanged(float accuracy);
}
