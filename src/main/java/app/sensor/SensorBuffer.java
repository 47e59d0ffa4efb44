/*
 * Buffers recent readings from one default sensor within a time window and lets a caller drain
 * them in arrival order. The listener and drainSamples share this object's monitor, so each drain
 * takes every sample gathered so far and empties the buffer. start and stop register the listener
 * under a separate fair lock. Samples are stamped with wall-clock milliseconds on arrival, and
 * accelerometer values are stored negated.
 */
package app.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayDeque;
import java.util.concurrent.locks.ReentrantLock;

public class SensorBuffer {
    private final ReentrantLock lock = new ReentrantLock(true);
    private final ArrayDeque samples = new ArrayDeque();
    /**
     * Largest allowed span in milliseconds between the oldest and newest buffered sample.
     */
    private int windowMillis = 2000;

    private final SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            synchronized (SensorBuffer.this) {
                // Ignores events whose type differs from this buffer's sensor.
                if (event.sensor.getType() != sensor.getType()) {
                    return;
                }
                SensorSample sample = new SensorSample(event);
                SensorSample newest;
                samples.addLast(sample);
                // Drops the oldest samples until the span fits. For stamps 0, 1500 and 2600, the
                // sample at 0 goes because 2600 exceeds 2000, and 1500 stays because 1100 does
                // not. A lone sample always stays, since its span is 0.
                while (windowMillis < ((SensorSample) samples.getLast()).timestamp - ((SensorSample) samples.getFirst()).timestamp){
                    samples.removeFirst();
                }
                newest = (SensorBuffer.SensorSample) samples.getLast();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    };

    private final SensorManager sensorManager;
    private final Sensor sensor;




    public SensorBuffer(Context context, int sensorId) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null when the device lacks that sensor type; start and stop
        // then do nothing.
        sensor = sensorManager.getDefaultSensor(sensorId);
    }


    /**
     * Samples come out oldest first, and the buffer is left empty.
     */
    public synchronized SensorSample[] drainSamples() {
        SensorSample[] output = new SensorSample[samples.size()];
        samples.toArray(output);
        samples.clear();
        return output;
    }

    public void start() {
        lock.lock();
        try {
            if (sensor != null) {
                sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        } finally {
            lock.unlock();
        }
    }

    public void stop() {
        lock.lock();
        try {
            if (sensor != null) {
                sensorManager.unregisterListener(listener, sensor);
            }
        } finally {
            lock.unlock();
        }
    }

    public static class SensorSample implements Cloneable {
        private long timestamp;
        private float[] values;

        SensorSample(SensorEvent event) {
            // Stamped with wall-clock arrival time rather than the event's own timestamp, so the
            // window measures real elapsed milliseconds.
            timestamp = System.currentTimeMillis();
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // Accelerometer readings are stored with every component's sign flipped; other
                // types get a copy of the event array.
                this.values = negate(event.values);
            } else {
                this.values = event.values.clone();
            }
        }

        private float[] negate(float[] input) {
            float[] output = new float[input.length];

            for (int i = 0; i < output.length; i++) {
                output[i] = input[i] * -1.0f;
            }
            return output;
        }

        @Override
        public SensorBuffer.SensorSample clone() {
            SensorBuffer.SensorSample sample = null;

            try {
                // Since the values array is cloned too, the copy and the original can be
                // accumulated independently.
                sample = (SensorBuffer.SensorSample) super.clone();
                sample.timestamp = this.timestamp;
                sample.values = this.values.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

            return sample;
        }

        public float getValue(int index) {
            return this.values[index];
        }

        public long getTimestamp() {
            return this.timestamp;
        }

        /**
         * Adds the other sample's values into this one element by element; when the lengths differ
         * it returns false and changes nothing.
         */
        public boolean accumulate(SensorBuffer.SensorSample otherSample) {
            if (this.values.length != otherSample.values.length) {
                return false;
            } else {
                for (int i = 0; i < this.values.length; ++i) {
                    this.values[i] += otherSample.values[i];
                }

                return true;
            }
        }
    }


    public interface BufferListener {
    }
}
