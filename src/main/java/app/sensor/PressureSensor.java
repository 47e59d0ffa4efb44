/*
 * Keeps the latest reading from the device's default pressure sensor. start and stop register and
 * unregister one listener under a fair lock. The listener stores the first value of each pressure
 * event, and getPressure returns it without taking the lock.
 */
package app.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.concurrent.locks.ReentrantLock;

public class PressureSensor {
    private final ReentrantLock lock = new ReentrantLock(true);

    private final Context context;
    private final SensorManager sensorManager;
    private Sensor pressureSensor;
    private float pressure;

    public PressureSensor(Context context) {
        this.context = context;
        sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Returns 0 before the first event arrives and after stop.
     */
    public float getPressure() {
        return pressure;
    }

    public boolean start() {
        lock.lock();
        try {
            // Already registered, so success is reported without registering again.
            if (pressureSensor != null) {
                return true;
            }
            pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);

            if(pressureSensor != null) {
                sensorManager.registerListener(listener, pressureSensor, SensorManager.SENSOR_DELAY_UI);
                return true;
            }
        } finally {
            lock.unlock();
        }

        // Reached only when the device has no default pressure sensor.
        return false;
    }

    public void stop() {
        lock.lock();
        try {
            if (pressureSensor == null) {
                return;
            }
            sensorManager.unregisterListener(listener, pressureSensor);
            // Reset so that a stopped sensor reads 0 rather than its last value.
            pressure = 0.0f;
            pressureSensor = null;
        } finally {
            lock.unlock();
        }
    }


    private final SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Only pressure events update the stored value; any other type is ignored.
            if(event.sensor.getType() == Sensor.TYPE_PRESSURE) {
                pressure = event.values[0];
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            sensor.getType();
        }
    };

    public interface Callback {
    }
}
