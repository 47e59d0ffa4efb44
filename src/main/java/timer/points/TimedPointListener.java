/*
 * Callback that receives each TimedPoint PeriodicNotifier delivers to its registered listeners.
 */
package timer.points;

import orientation.SensorListener;

public interface TimedPointListener extends SensorListener {
    void onPointChanged(TimedPoint timedPoint);
}
