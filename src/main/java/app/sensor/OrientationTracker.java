/*
 * Computes a compass heading in degrees from accelerometer and magnetometer readings, corrected
 * for how the device is held and how the display is rotated. A listener copies raw readings into
 * fixed arrays while holding this object's monitor, and getAzimuth reads them under that same
 * monitor. It builds a rotation matrix, remaps its axes by the detected pose and adds a rotation
 * offset. start and stop register and unregister both sensors under a separate fair lock, and the
 * heading stays 0 until both sensors have delivered a non-zero reading.
 */
package app.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.WindowManager;

import java.util.concurrent.locks.ReentrantLock;

public class OrientationTracker {
    /**
     * Guards only start and stop; being reentrant, it lets start call stop while already holding
     * it.
     */
    private final ReentrantLock lock = new ReentrantLock(true);

    private float azimuth;
    /**
     * Latest raw readings, written by sensorListener and read by updateAzimuth, both while
     * synchronized on this object.
     */
    private final float[] accelerometerValues = new float[3];
    private final float[] magnetometerValues = new float[3];
    /**
     * Copy of the accelerometer reading taken along with the rotation matrix, used to pick the
     * DisplayOrientation.
     */
    private final float[] gravity = new float[3];
    private final float[] rotationMatrix = new float[9];
    private final float[] remappedMatrix = new float[9];
    private final float[] orientationAngles = new float[3];


    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            synchronized (OrientationTracker.this) {
                if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    System.arraycopy(event.values, 0, accelerometerValues, 0, accelerometerValues.length);
                } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                    System.arraycopy(event.values, 0, magnetometerValues, 0, magnetometerValues.length);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private Context context;
    private SensorManager sensorManager;
    private WindowManager windowManager;
    private Sensor accelerometer;
    private Sensor magnetometer;

    public OrientationTracker(Context context) {
        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Recomputes the heading on every call from the latest stored readings rather than returning a
     * cached value.
     */
    public float getAzimuth() {
        updateAzimuth();
        return azimuth;
    }

    /**
     * Returns the live array the listener overwrites, so its contents change with later readings.
     */
    public float[] getMagnetometerValues() {
        return magnetometerValues;
    }

    public boolean start() {
        lock.lock();
        try {
            // Each sensor is looked up and registered only if not already held, so repeated start
            // calls do not register it twice.
            if (accelerometer == null) {
                accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                if (accelerometer != null) {
                    sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
                }
            }
            if (magnetometer == null) {
                magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                if (magnetometer != null) {
                    sensorManager.registerListener(sensorListener, magnetometer, SensorManager.SENSOR_DELAY_UI);
                }
            }

            // If either sensor is absent, stop unregisters whichever one was registered, leaving
            // the tracker fully stopped.
            if (accelerometer == null || magnetometer == null) {
                stop();
                return false;
            } else {
                return true;
            }
        } finally {
            lock.unlock();
        }
    }

    public void stop() {
        lock.lock();
        try {
            if (accelerometer != null) {
                sensorManager.unregisterListener(sensorListener, accelerometer);
                accelerometer = null;
            }
            if (magnetometer != null) {
                sensorManager.unregisterListener(sensorListener, magnetometer);
                magnetometer = null;
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Wraps a degree value into range; for example -30 gives 360 + (-30) = 330, and 400 gives 40.
     */
    private static float normalizeDegrees(float rads) {
        if (rads < 0.0f) {
            return 360.0f + (rads % 360.0f);
        } else {
            return rads % 360.0f;
        }
    }

    private void updateAzimuth() {
        synchronized (this) {
            // Until both sensors have reported, one array is still all zeros, so the heading is
            // set to 0 instead of being built from an incomplete matrix.
            if (allZero(accelerometerValues) || allZero(magnetometerValues)) {
                azimuth = 0.0f;
                return;
            }
            gravity[0] = accelerometerValues[0];
            gravity[1] = accelerometerValues[1];
            gravity[2] = accelerometerValues[2];

            // The inclination matrix is not needed, so null is passed for it.
            SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magnetometerValues);
        }
        OrientationTracker.DisplayOrientation displayOrientation = getDisplayOrientation();
        // The pose's remapX and remapY choose which device axes become X and Y of the remapped
        // matrix; getOrientation then stores the azimuth, in radians, in element 0.
        SensorManager.remapCoordinateSystem(rotationMatrix, displayOrientation.remapX, displayOrientation.remapY, remappedMatrix);
        SensorManager.getOrientation(remappedMatrix, orientationAngles);

        // Display.getRotation returns 0 to 3 for quarter turns, so this yields 0, 90, 180 or 270
        // degrees.
        int rotation = windowManager.getDefaultDisplay().getRotation() * 90;
        // Example: an azimuth of 1.0 rad is about 57.3 degrees; in LANDSCAPE with rotation 90 the
        // offset is 0, so the result stays about 57.3.
        azimuth = normalizeDegrees(((float) Math.toDegrees(orientationAngles[0])) + displayOrientation.adjustAzimuth(rotation));
    }

    private static boolean allZero(float[] values) {
        for (float value : values) {
            if (value != 0) {
                return false;
            }
        }
        return true;
    }

    private OrientationTracker.DisplayOrientation getDisplayOrientation() {
        // Tests z, then y, then x against plus or minus 4.9, and the first axis past the threshold
        // wins; gravity (6, 0, 8) gives DISPLAY_UP even though x also passes.
        if (gravity[2] >= 4.9f) {
            return OrientationTracker.DisplayOrientation.DISPLAY_UP;
        } else if (gravity[2] <= -4.9f) {
            return OrientationTracker.DisplayOrientation.DISPLAY_DOWN;
        } else if (gravity[1] >= 4.9f) {
            return OrientationTracker.DisplayOrientation.PORTRAIT;
        } else if (gravity[1] <= -4.9f) {
            return OrientationTracker.DisplayOrientation.PORTRAIT_REVERSE;
        } else if (gravity[0] >= 4.9f) {
            return OrientationTracker.DisplayOrientation.LANDSCAPE;
        } else if (gravity[0] <= -4.9f) {
            return OrientationTracker.DisplayOrientation.LANDSCAPE_REVERSE;
        } else {
            return OrientationTracker.DisplayOrientation.UNKNOWN;
        }
    }

    /**
     * Each pose carries the axis pair for remapCoordinateSystem and a rule that turns the display
     * rotation in degrees into an azimuth correction.
     */
    public enum DisplayOrientation {
        DISPLAY_UP(SensorManager.AXIS_X, SensorManager.AXIS_Y) {
            @Override
            int adjustAzimuth(int angle) {
                return angle;
            }
        },
        DISPLAY_DOWN(SensorManager.AXIS_MINUS_X, SensorManager.AXIS_Y) {
            @Override
            int adjustAzimuth(int angle) {
                return -angle;
            }
        },
        PORTRAIT(SensorManager.AXIS_X, SensorManager.AXIS_Z) {
            @Override
            int adjustAzimuth(int angle) {
                return angle;
            }
        },
        PORTRAIT_REVERSE(SensorManager.AXIS_MINUS_X, SensorManager.AXIS_MINUS_Z) {
            @Override
            int adjustAzimuth(int angle) {
                return -angle;
            }
        },
        LANDSCAPE(SensorManager.AXIS_Z, SensorManager.AXIS_MINUS_X) {
            @Override
            int adjustAzimuth(int angle) {
                // Example: rotation 90 gives an offset of 0, and rotation 0 gives -90.
                return angle - 90;
            }
        },
        LANDSCAPE_REVERSE(SensorManager.AXIS_MINUS_Z, SensorManager.AXIS_X) {
            @Override
            int adjustAzimuth(int angle) {
                return angle - 270;
            }
        },
        UNKNOWN(SensorManager.AXIS_X, SensorManager.AXIS_Y) {
            @Override
            int adjustAzimuth(int angle) {
                // No correction is applied when no axis passes the threshold, whatever the display
                // rotation.
                return 0;
            }
        };

        private int remapX;
        private int remapY;

        DisplayOrientation(int remapX, int remapY) {
            this.remapX = remapX;
            this.remapY = remapY;
        }

        abstract int adjustAzimuth(int angle);
    }
}
