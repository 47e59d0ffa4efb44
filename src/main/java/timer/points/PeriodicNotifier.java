/*
 * Periodically pushes the sensor singleton's latest accelerometer point to every registered
 * listener. isEnabled schedules the task when the first listener is added, and isActive cancels it
 * when the last one is removed. Each run notifies the listeners, then reschedules itself while any
 * remain. canStart and onTick register and unregister sensor type 1.
 */
package timer.points;

import android.content.Context;

import java.util.List;

import orientation.OrientationSensor;

public class PeriodicNotifier extends ListenerRegistry {
    @Override
    protected void onTick() {
        OrientationSensor.getInstance(this.context).unregisterSensor(1);
    }

    @Override
    protected synchronized boolean canStart() {
        return OrientationSensor.getInstance(this.context).registerSensor(1);
    }

    @Override
    protected synchronized boolean isEnabled() {
        boolean addSensorType = OrientationSensor.getInstance(this.context).addSensorType(1);
        // A size of 1 right after an add means this is the first listener, so the schedule starts
        // only once.
        if (addSensorType && this.listeners.size() == 1) {
            super.schedule();
        }
        return addSensorType;
    }

    @Override
    protected synchronized boolean isActive() {
        boolean removeSensorType = OrientationSensor.getInstance(this.context).removeSensorType(1);
        // Cancels only after a successful removal leaves no listeners, so a removal that fails
        // keeps the schedule running.
        if (removeSensorType && this.listeners.size() == 0) {
            super.cancel();
        }
        return removeSensorType;
    }

    public PeriodicNotifier(Context context) {
        super(context);
    }

    public boolean notifyListeners() {
        List<TimedPointListener> list = this.listeners;
        if (list == null) {
            return false;
        }
        TimedPoint accelerometerData = OrientationSensor.getInstance(this.context).getAccelerometerData();
        // Without a reading yet, no listener is called and false is returned; the next run tries
        // again.
        if (accelerometerData == null) {
            return false;
        }
        for (TimedPointListener timedPointListener : list) {
            timedPointListener.onPointChanged(accelerometerData);
        }
        return true;
    }

    @Override // java.lang.Runnable
    public void run() {
        notifyListeners();
        // Rescheduling only while listeners remain ends the cycle once the last one is removed.
        if (this.listeners.size() != 0) {
            super.schedule();
        }
    }
}
