package compass;

import orientation.SensorListener;

/**
 * Receives each gyroscope sample from CompassScheduler.
 */
public interface CompassListener extends SensorListener {
    void onCompassReading(CompassReading reading);
}
