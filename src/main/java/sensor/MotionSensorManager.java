/*
 * Polls the orientation sensor on a repeating schedule for one HeadingListener at a time. start
 * records the listener and delay, registers the sensor, then adds the sensor type and schedules
 * the first run. Each run reads one reading, passes it through MotionSensorListener to the
 * listener, and schedules itself again. stop does the reverse: it removes the sensor type, cancels
 * the schedule, then unregisters the sensor. The start and stop methods are synchronized on the
 * instance.
 */
package sensor;

import android.content.Context;

import heading.HeadingData;
import orientation.DelayedTask;
import orientation.OrientationSensor;

/**
 * Reads the OrientationSensor's orientation (its code 4) on a self-repeating schedule and hands
 * each reading to the started HeadingListener through the MotionSensorListener.
 */
public class MotionSensorManager extends DelayedTask {
    private static final int ORIENTATION = 4;

    /**
     * Replaceable through setListener; run skips delivery but keeps rescheduling while this is
     * null.
     */
    private MotionSensorListener motionListener = new MotionSensorListener();
    private HeadingListener headingListener;

    public MotionSensorManager(Context context) {
        super(context);
    }

    public void setListener(MotionSensorListener listener) {
        this.motionListener = listener;
    }

    public synchronized void start(HeadingListener listener, int intervalMillis) {
        // A second start is ignored while a listener is held, even when it passes a different
        // listener or interval.
        if (this.headingListener != null) {
            return;
        }
        this.headingListener = listener;
        // The interval is set before anything is scheduled so the first run already uses it.
        this.delayMillis = intervalMillis;
        // Registers the sensor first, because the sensor type is added to it afterwards in
        // isEnabled.
        canStart();
        isEnabled();
    }

    public synchronized void stop(HeadingListener listener) {
        // Only the listener that started polling can stop it; any other listener is ignored.
        if (this.headingListener != listener) {
            return;
        }
        // Cleared first, so a run that is already queued sees null and stops without delivering or
        // rescheduling.
        this.headingListener = null;
        // Removes the sensor type and cancels the schedule before the sensor itself is
        // unregistered.
        isActive();
        onTick();
    }

    @Override
    protected boolean canStart() {
        return OrientationSensor.getInstance(this.context).registerSensor(ORIENTATION);
    }

    @Override
    protected boolean isEnabled() {
        boolean added = OrientationSensor.getInstance(this.context).addSensorType(ORIENTATION);
        if (added) {
            // Schedules the first run only when the sensor type was actually added.
            super.schedule();
        }
        return added;
    }

    @Override
    protected boolean isActive() {
        boolean removed = OrientationSensor.getInstance(this.context).removeSensorType(ORIENTATION);
        super.cancel();
        return removed;
    }

    @Override
    protected void onTick() {
        OrientationSensor.getInstance(this.context).unregisterSensor(ORIENTATION);
    }

    @Override
    public void run() {
        // Reads the field once into a local, so a concurrent stop cannot null it between the check
        // and the delivery.
        HeadingListener listener = this.headingListener;
        if (listener == null) {
            return;
        }
        HeadingData heading = OrientationSensor.getInstance(this.context).getOrientationData();
        if (heading != null && this.motionListener != null) {
            this.motionListener.onMotion(listener, heading);
        }
        // Reschedules even when no reading was available, so polling continues until stop clears
        // the listener.
        super.schedule();
    }
}
