/*
 * Shares one gyroscope feed among listeners through the OrientationSensor singleton. Every add
 * registers and enables the sensor type, and the first listener also starts the delayed task.
 * Every remove disables and unregisters the type, and the task is cancelled once none remain. Each
 * run reads the latest gyro data, hands the same reading object to every listener, and schedules
 * itself again while the list is non-empty.
 */
package compass;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import orientation.DelayedTask;
import orientation.OrientationSensor;

/**
 * Pushes the OrientationSensor's latest gyroscope sample (its code 8) to every listener on a
 * delayed, self-repeating schedule, while listeners remain.
 */
public class CompassScheduler extends DelayedTask {
    private static final int GYROSCOPE = 8;

    /**
     * Copy-on-write, so the unsynchronized run can iterate while listeners are added or removed.
     */
    private final List<CompassListener> listeners = new CopyOnWriteArrayList<>();

    public CompassScheduler(Context context) {
        super(context);
    }

    /**
     * A delay of zero or less removes the listener instead of adding it.
     */
    public synchronized boolean addListener(CompassListener listener, int delay) {
        if (delay <= 0) {
            return removeListener(listener);
        }
        // The inherited delay field is one value for the whole scheduler, so each add overwrites
        // it and the last add's delay is the one kept.
        this.delayMillis = delay;
        if (!listeners.add(listener)) {
            return false;
        }
        canStart();
        isEnabled();
        return true;
    }

    public synchronized boolean removeListener(CompassListener listener) {
        if (!listeners.remove(listener)) {
            return false;
        }
        isActive();
        onTick();
        return true;
    }

    @Override
    protected synchronized boolean canStart() {
        return OrientationSensor.getInstance(this.context).registerSensor(GYROSCOPE);
    }

    @Override
    protected synchronized boolean isEnabled() {
        boolean added = OrientationSensor.getInstance(this.context).addSensorType(GYROSCOPE);
        // Only the step to exactly one listener schedules the task; later adds leave the running
        // schedule alone.
        if (added && listeners.size() == 1) {
            super.schedule();
        }
        return added;
    }

    @Override
    protected synchronized boolean isActive() {
        boolean removed = OrientationSensor.getInstance(this.context).removeSensorType(GYROSCOPE);
        if (removed && listeners.isEmpty()) {
            super.cancel();
        }
        return removed;
    }

    @Override
    protected void onTick() {
        OrientationSensor.getInstance(this.context).unregisterSensor(GYROSCOPE);
    }

    @Override
    public void run() {
        CompassReading reading = OrientationSensor.getInstance(this.context).getGyroData();
        if (reading != null) {
            for (CompassListener listener : listeners) {
                listener.onCompassReading(reading);
            }
        }
        if (!listeners.isEmpty()) {
            super.schedule();
        }
    }
}
