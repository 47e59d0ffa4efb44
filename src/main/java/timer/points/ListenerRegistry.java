/*
 * Keeps the listeners for periodic point updates and drives the hooks a subclass implements.
 * register adds a listener through updateListener and, on success, calls canStart and then
 * isEnabled. unregister removes a listener and, on success, calls isActive and then onTick. The
 * list is a CopyOnWriteArrayList, so it can be iterated while listeners are added or removed.
 */
package timer.points;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import orientation.DelayedTask;
import orientation.OrientationSensor;
import orientation.SensorListener;

public abstract class ListenerRegistry extends DelayedTask {
    protected List<TimedPointListener> listeners;

    public ListenerRegistry(Context context) {
        super(context);
        this.listeners = new CopyOnWriteArrayList();
    }

    protected boolean register(SensorListener listener, int delay) {
        // The cast throws ClassCastException for a SensorListener that is not a
        // TimedPointListener.
        boolean updateListener = updateListener((TimedPointListener) listener, delay);
        if (updateListener) {
            canStart();
            isEnabled();
        }
        return updateListener;
    }

    protected boolean unregister(SensorListener listener) {
        // The value -1 routes the call into the removal branch of updateListener.
        boolean updateListener = updateListener((TimedPointListener) listener, -1);
        if (updateListener) {
            isActive();
            onTick();
        }
        return updateListener;
    }

    // A null listener drops the whole list; a non-positive delay removes the listener, a positive one adds it.
    private boolean updateListener(TimedPointListener timedPointListener, int delay) {
        // The sensor instance is used only when a null listener drops the list.
        OrientationSensor orientationSensor = OrientationSensor.getInstance(this.context);
        List<TimedPointListener> list = this.listeners;
        boolean changed = false;
        // Once the list has been dropped, every later call finds it null and returns false without
        // changing anything.
        if (list != null) {
            if (timedPointListener == null) {
                this.listeners = null;
                return orientationSensor.removeSensorType(1);
            } else if (delay <= 0) {
                return list.remove(timedPointListener);
            } else {
                // Set before the add, so the newest positive delay applies to the whole registry
                // and not only to this listener. For example, adding with 200 and then with 50
                // leaves the delay at 50.
                this.delayMillis = delay;
                return list.add(timedPointListener);
            }
        }
        return changed;
    }

    public boolean addListener(TimedPointListener timedPointListener, int delay) {
        return register(timedPointListener, delay);
    }

    public boolean removeListener(TimedPointListener timedPointListener) {
        return unregister(timedPointListener);
    }
}
