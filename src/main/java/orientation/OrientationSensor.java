/*
 * Collects Android sensor readings in one shared instance and turns accelerometer and
 * magnetic-field samples into heading data. Sensor callbacks smooth the accelerometer and magnetic
 * vectors with a low-pass blend, sum gyroscope readings and track proximity. A background thread
 * started for code 4 reads the filtered vectors every 60 ms, builds a rotation matrix, remaps it
 * to the axis that gravity dominates and stores azimuth, pitch and roll. The sensorTypes list
 * records which codes callers use: the accelerometer, gyroscope and orientation getters return
 * null for codes absent from it. registerSensor and unregisterSensor consult the same list, so the
 * order of these calls relative to addSensorType and removeSensorType matters.
 */
package orientation;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import heading.HeadingData;

import proximity.DistanceState;

import timer.points.TimedPoint;

import compass.CompassReading;

public class OrientationSensor implements SensorEventListener, Runnable {
	
	
	private final SensorManager sensorManager;
	private final Display display;
	private final int bufferSize 				= 16;
	
	private Method rotationMethod 				= null;
	private static OrientationSensor instance 	= null;	
	private HeadingData orientationData 		= null;
	private DistanceState distanceState 		= null;
	private int accuracy 						= -1;
	private float prevMagneticX, prevMagneticY, prevMagneticZ 	= 0;
	private float rawMagneticX, rawMagneticY, rawMagneticZ 		= 0;
	private long lastTimestamp;
	private float lastProximity 				= -1;
	private float filteredMagneticX, filteredMagneticY, filteredMagneticZ = 0;
	private float prevAccelX, prevAccelY, prevAccelZ 			= 0;
	private float rawAccelX, rawAccelY, rawAccelZ 				= 0;
	private float filteredAccelX, filteredAccelY, filteredAccelZ = 0;
	private long accelTimestamp = 0;
	/**
	 * Gravity in m/s². In run, a component at or beyond half of it (4.9) counts as the dominant
	 * axis.
	 */
	private static float gravity = 9.8f;
	private float gyroSumX, gyroSumY, gyroSumZ = 0;
	private long gyroTimestamp = 0;
	private float lightLux = Float.MIN_NORMAL;
	/**
	 * Holds the codes added through addSensorType. Duplicates are kept and counted, and every
	 * access synchronizes on the list.
	 */
	private final List sensorTypes;
	/**
	 * The heading thread, which is non-null only between registering and unregistering code 4.
	 */
	private Thread thread = null;
	
	
	private OrientationSensor(Context context) {
		super();
		
		sensorTypes = new ArrayList();
		
		prevMagneticX = 0.0F;
		prevMagneticY = 0.0F;
		prevMagneticZ = 0.0F;
		rawMagneticX = 0.0F;
		rawMagneticY = 0.0F;
		rawMagneticZ = 0.0F;
		filteredMagneticX = 0.0F;
		filteredMagneticY = 0.0F;
		filteredMagneticZ = 0.0F;
		
		prevAccelX = 0.0F;
		prevAccelY = 0.0F;
		prevAccelZ = 0.0F;
		rawAccelX = 0.0F;
		rawAccelY = 0.0F;
		rawAccelZ = 0.0F;
		filteredAccelX = 0.0F;
		filteredAccelY = 0.0F;
		filteredAccelZ = 0.0F;
		
		accelTimestamp = 0;
		
		gyroSumX = 0.0F;
		gyroSumY = 0.0F;
		gyroSumZ = 0.0F;
		
		gyroTimestamp = 0;
		
		lightLux = Float.MIN_NORMAL;
		
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// If getRotation is missing, rotationMethod stays null and getDisplayRotation falls back.
		findRotationMethod();
	}
	
	
	/**
	 * Weights the new sample by 0.9 and the previous one by 0.1, so a previous value of 2 and a
	 * new value of 10 give 9.2.
	 */
	private float lowPass(float previousData, float newData) {
		return (float) (newData * 0.9) + (float) (previousData * 0.1);
	}
	
	
	/**
	 * All-zero vectors are ignored. prevAccel is shifted from raw only after filtering, so the
	 * blend uses the raw sample from two updates earlier: for samples a, b, c the third result is
	 * 0.9c + 0.1a. The method is synchronized with run's copy, so run never reads a half-updated
	 * triple.
	 */
	private synchronized void updateAccel(float[] vector) {
		if(0 == vector[0] && 0 ==  vector[1] && 0 == vector[2]) return;
		
		filteredAccelX = lowPass(prevAccelX, vector[0]);
		filteredAccelY = lowPass(prevAccelY, vector[1]);
		filteredAccelZ = lowPass(prevAccelZ, vector[2]);
		
		prevAccelX = rawAccelX;
		prevAccelY = rawAccelY;
		prevAccelZ = rawAccelZ;
		
		rawAccelX = vector[0];
		rawAccelY = vector[1];
		rawAccelZ = vector[2];
	}
	
	
	/**
	 * Uses the same scheme as updateAccel for the magnetic vector.
	 */
	private synchronized void updateMagnetic(float[] vector) {
		if(0 == vector[0] && 0 ==  vector[1] && 0 == vector[2]) return;
		
		filteredMagneticX = lowPass(prevMagneticX, vector[0]);
		filteredMagneticY = lowPass(prevMagneticY, vector[1]);
		filteredMagneticZ = lowPass(prevMagneticZ, vector[2]);
		
		prevMagneticX = rawMagneticX;
		prevMagneticY = rawMagneticY;
		prevMagneticZ = rawMagneticZ;
		
		rawMagneticX = vector[0];
		rawMagneticY = vector[1];
		rawMagneticZ = vector[2];
	}
	
	/**
	 * Adds each non-zero reading to a running sum that only resetGyro clears, so getGyroData
	 * reports the total since the last reset.
	 */
	private void accumulateGyro(float[] vector) {
		if(0 == vector[0] && 0 ==  vector[1] && 0 == vector[2]) return;
		
		gyroSumX += vector[0];
		gyroSumY += vector[1];
		gyroSumZ += vector[2];
	}
	
	
	/**
	 * Calls the reflected getRotation; any failure, including a null method, falls back to
	 * getOrientation.
	 */
	private int getDisplayRotation(Display display) {
		try {
			return (Integer) this.rotationMethod.invoke(display);
		} catch (Exception ex) {
			return display.getOrientation();
		}
	}
	
	
	private void findRotationMethod() {
		try {
			this.rotationMethod = Display.class.getMethod("getRotation");
		}
		catch (Exception e) { 
			// no need to do anything...
		}
	}
	
	/**
	 * Repeated values are ignored; a value smaller than the last gives NEAR, and a larger one
	 * gives FAR.
	 */
	private void onProximityChanged(float proximity) {
		float previousProximity = lastProximity;
		if (proximity == previousProximity) return;
		else lastProximity = proximity;
		
		distanceState = new DistanceState((proximity < previousProximity) ? DistanceState.Zone.NEAR : DistanceState.Zone.FAR);
		
		synchronized(sensorTypes) {
			ArrayList notifiables = new ArrayList(sensorTypes.size());
			notifiables.addAll(sensorTypes);
			notifiables.trimToSize();
	
		}
	}
	
	private float toDegrees(float radians) {
		return (float)(180.0f * radians/Math.PI);
	}
	
	
	public boolean addSensorType(int type) {
		
		synchronized(sensorTypes) {
			if(!sensorTypes.add(type)) return false;
		}
		return true;
	}
	
	/**
	 * The class-level lock ensures only one instance is created. unregisterSensor drops the
	 * instance when no codes remain, and the next call builds a fresh one.
	 */
	public static synchronized OrientationSensor getInstance(Context context) {
		if(null == instance) 
			instance = new OrientationSensor(context);
		
		return instance;
	}
	
	
	public TimedPoint getAccelerometerData() {
		if(0 >= countSensorType(Sensor.TYPE_ACCELEROMETER)) return null;
		
		return new TimedPoint(-1.0f * filteredAccelX, -1.0f * filteredAccelY, -1.0f * filteredAccelZ, accelTimestamp);
	}
	
	public CompassReading getGyroData() {
		if(0 >= countSensorType(8)) return null;
		return new CompassReading(gyroSumX, gyroSumY, gyroSumZ, gyroTimestamp);
	}
	
	/**
	 * Reads the field once, so the null check and the clone use the same object even if the thread
	 * replaces it; callers receive a copy.
	 */
	public HeadingData getOrientationData() {
		
		HeadingData data = orientationData;
		if(null == data) return null;
		if(0 >= countSensorType(4)) return null;
		
		return data.clone();
	}
	
	
	public float getLightLux() {
		return this.lightLux;
	}
	
	
	/**
	 * Counts every entry equal to the code, so a code added twice needs two removals before it
	 * counts as zero.
	 */
	public int countSensorType(int type) {
		synchronized(sensorTypes) {
			if (sensorTypes.isEmpty()) {
				return 0;
			}
			
			int result = 0;
			
			Iterator itr = sensorTypes.iterator();
			while (itr.hasNext()) {
				Integer current = (Integer)itr.next();
				if ((current != null) && (current.intValue() == type)) {
					result++;
				}
			}
			return result;
		}
	}

	
	/**
	 * Zeroes the raw, previous and filtered values, so the filter restarts as if no sample had
	 * arrived.
	 */
	public void resetAccel() {
		
		rawAccelX = 0.0F;
		rawAccelY = 0.0F;
		rawAccelZ = 0.0F;
	
		prevAccelX = 0.0F;
		prevAccelY = 0.0F;
		prevAccelZ = 0.0F;
		
		filteredAccelX = 0.0F;
		filteredAccelY = 0.0F;
		filteredAccelZ = 0.0F;  
	}
	
	public void resetGyro() {
		
		gyroSumX = 0.0F;
		gyroSumY = 0.0F;
		gyroSumZ = 0.0F;
	}
	
	public void resetMagnetic() {
		
		prevMagneticX = 0.0F;
		prevMagneticY = 0.0F;
		prevMagneticZ = 0.0F;
		
		rawMagneticX = 0.0F;
		rawMagneticY = 0.0F;
		rawMagneticZ = 0.0F;
		
		filteredMagneticX = 0.0F;
		filteredMagneticY = 0.0F;
		filteredMagneticZ = 0.0F;
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		//not interested in accuracy changes
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		
		switch (event.sensor.getType()) {
		case Sensor.TYPE_GYROSCOPE:
			gyroTimestamp = event.timestamp;
			float[] gyroEvent = event.values.clone();
			accumulateGyro(gyroEvent);
			break;
		case Sensor.TYPE_MAGNETIC_FIELD:
			float[] magneticEvent = event.values.clone();
			updateMagnetic(magneticEvent);
			// Stored in milliseconds for HeadingData, because event timestamps are in nanoseconds.
			lastTimestamp = event.timestamp / 1000000L;
			accuracy = event.accuracy;
			break;
		case Sensor.TYPE_PRESSURE:
			lightLux = event.values[0];
			break;
		case Sensor.TYPE_ACCELEROMETER:
			accelTimestamp = event.timestamp;
			float[] accelEvent = event.values.clone();
			updateAccel(accelEvent);
			break;
		case Sensor.TYPE_PROXIMITY:
			// -1 means no reading yet. Seeding with the maximum range makes the first real reading
			// compare against it.
			if (this.lastProximity == -1) {
				this.lastProximity = event.sensor.getMaximumRange();
			}
			float[] proximityEvent = event.values.clone();
			onProximityChanged(proximityEvent[0]);
			break;
		default:
			break;
		}
	}

	/**
	 * Loops until unregisterSensor interrupts it; any exception ends the thread. Each pass clears
	 * orientationData while every filtered magnetic value is zero and otherwise recomputes it,
	 * then sleeps for 60 ms.
	 */
	@Override
	public void run() {
		float azimuth = 0;
		float pitchDegrees = 0;
		float rollDegrees = 0;
		
		float pitch = 0;
		float roll = 0;
		int rotationDegrees = 0;
		int rotation = 0;	
		float[] currentRotationMatrix = new float[16];
		float[] currentOrientationMatrix = new float[16];
		float[] matrixValues = new float[3];
				
		try {
			while (true) {
				
				if (0 == filteredMagneticX && 0 == filteredMagneticY && 0 == filteredMagneticZ) {
					orientationData = null;
				} else {

					/* obtain the orientation */
					
					rotation = getDisplayRotation(display);
					switch(rotation) { // display rotation in degrees
					case Surface.ROTATION_90: rotationDegrees = 90; break;
					case Surface.ROTATION_180: rotationDegrees = 180; break;
					case Surface.ROTATION_270: rotationDegrees = 270; break;
					case Surface.ROTATION_0: default: rotationDegrees = 0; break;
					} 
					
					float[] geomagneticMatrix;
					float[] gravityArray;
					// Copies the filtered vectors under the same lock as the update methods, so
					// each triple comes from a single sample.
					synchronized(this) {
						geomagneticMatrix = new float[] {filteredMagneticX, filteredMagneticY, filteredMagneticZ};
						gravityArray = new float[] {filteredAccelX, filteredAccelY, filteredAccelZ};
					}
					
					SensorManager.getRotationMatrix(currentRotationMatrix, null, gravityArray, geomagneticMatrix);
					
					// remap according to the axis that gravity dominates
			        if (gravityArray[2] >= gravity/2) {
			        	SensorManager.remapCoordinateSystem(currentRotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Y, currentOrientationMatrix);
			        } else if (gravityArray[2] <= (-1*gravity)/2) {
			        	SensorManager.remapCoordinateSystem(currentRotationMatrix, SensorManager.AXIS_MINUS_X, SensorManager.AXIS_Y, currentOrientationMatrix);
			        	rotationDegrees *= -1;
			        } else if (gravityArray[1] >= gravity/2) {
			        	SensorManager.remapCoordinateSystem(currentRotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Z, currentOrientationMatrix);
			        } else if (gravityArray[1] <= (-1*gravity)/2) {
			        	SensorManager.remapCoordinateSystem(currentRotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Z, currentOrientationMatrix);
			        	rotationDegrees *= -1;
			        } else {
			        	if (gravityArray[0] >= gravity/2) {
			        		SensorManager.remapCoordinateSystem(currentRotationMatrix, SensorManager.AXIS_Z, SensorManager.AXIS_MINUS_X, currentOrientationMatrix);
			        		rotationDegrees -= 90;
			        	} else if (gravityArray[0] <= (-1*gravity)/2) {
			        		SensorManager.remapCoordinateSystem(currentRotationMatrix, SensorManager.AXIS_MINUS_Z, SensorManager.AXIS_X, currentOrientationMatrix);
			        		rotationDegrees -= 270;
			        	} else {
			        		SensorManager.remapCoordinateSystem(currentRotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Y, currentOrientationMatrix);
			        		rotationDegrees = 0;
			        	}
			        }

					SensorManager.getOrientation(currentOrientationMatrix, matrixValues);

					pitch = matrixValues[1];
					roll = matrixValues[2];

					// The sum is reduced modulo 360 and then wrapped into [0, 360). For example,
					// -30 + 90 = 60, and 350 + 90 = 440 becomes 80.
					azimuth = (toDegrees(matrixValues[0]) + rotationDegrees) % 360.0f;
					if(0.0f > azimuth) azimuth+= 360.0f;
					else if(360.0f <= azimuth) azimuth -= 360.0f;
					
					pitchDegrees = toDegrees(pitch);
					rollDegrees = toDegrees(-1.0f * roll);

					orientationData = new HeadingData((int) azimuth, (int) pitchDegrees, (int) rollDegrees, accuracy, lastTimestamp);
				}
				
				
				Thread.sleep(36 + 24);
			}
		} catch (Exception ex) {
			// interrupted: stop computing
		}
	}
	
	/**
	 * Removes only the first matching entry, and also returns true when no entry matched.
	 */
	public boolean removeSensorType(int type) {
		synchronized (sensorTypes) {
			int size = sensorTypes.size();
			for (int i = 0; i < size; i++) {
				Integer current = (Integer) sensorTypes.get(i);
				if(current.intValue() != type) {
					continue;
				}
				
				try {
					sensorTypes.remove(i);
				} catch (Exception ex) {
					return false;
				}
				break;
			}
			return true;
		}
	}
	
	
	/**
	 * Registers the device sensor(s) backing the given type.
	 * Types: 1 accelerometer, 2 magnetic field, 4 orientation (accelerometer and
	 * magnetic field), 8 gyroscope, 16 proximity, 64 pressure.
	 */
	public boolean registerSensor(int type) {
		
		boolean registered = true;
		
		// Code 4 acts only while no code 4 entry is listed. It skips the accelerometer or magnetic
		// listener when code 1 or 2 is already listed, starts the heading thread once, and always
		// returns true.
		if(4 == type) {
			if(0 == countSensorType(4)) {
				if(0 == countSensorType(Sensor.TYPE_ACCELEROMETER)) {
					sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
				}
				if(0 == countSensorType(Sensor.TYPE_MAGNETIC_FIELD)) {
					sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
				}
				
				if(null == thread) {
					thread = new Thread(this); // start data calculation thread
					thread.start();
				}
			}
		} else {
			
			int idxType = -1;
			
			switch(type) {
			case 1:
			case 2:
				
				// already registered while orientation is in use
				if(0 == countSensorType(4)) {
					// Codes 1 and 2 are passed straight to getDefaultSensor.
					idxType = type;
				}
				break;
			case 8:
				
				idxType = Sensor.TYPE_GYROSCOPE;
				break;
			case 16:

				idxType = Sensor.TYPE_PROXIMITY;
				break;
			case 64:

				idxType = Sensor.TYPE_PRESSURE;
				break;
			default:
				
				break;
			}
			
			// Unknown codes, and codes 1 or 2 while code 4 is listed, register nothing and return
			// true.
			if(-1 != idxType) {
				registered = sensorManager.registerListener(this, sensorManager.getDefaultSensor(idxType), SensorManager.SENSOR_DELAY_UI);
			}
		}
		
		return registered;
	}
	
	/**
	 * Accelerometer, magnetic and code 4 sensors are released only once their codes no longer
	 * appear in the list, so callers remove a code before calling this. Released accelerometer or
	 * magnetic state is zeroed, so a later registration starts fresh.
	 */
	public void unregisterSensor(int type) {
		int idxType = -1;
		
		if(4 == type) {
			if(0 == countSensorType(4)) {
				if(0 == countSensorType(Sensor.TYPE_ACCELEROMETER)) {
					sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
					resetAccel();
				}
				if(0 == countSensorType(Sensor.TYPE_MAGNETIC_FIELD)) {
					sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD));
					resetMagnetic();
				}
				// Interrupting ends run's loop; clearing orientationData makes getOrientationData
				// return null until a new thread computes a heading.
				if(null != thread) {
					thread.interrupt();
					thread = null;
					this.orientationData = null;
				}
			}
		} else {
			
			switch(type) {
			case 8:
				
				idxType = Sensor.TYPE_GYROSCOPE;
				break;
			case 16:
				
				idxType = Sensor.TYPE_PROXIMITY;
				break;
			case 2:
				
				if(0 == countSensorType(4) && 0 == countSensorType(Sensor.TYPE_MAGNETIC_FIELD)) {
					idxType = Sensor.TYPE_MAGNETIC_FIELD;
					resetMagnetic();
				}
				break;
			case 1:
				
				if(0 == countSensorType(4) && 0 == countSensorType(Sensor.TYPE_ACCELEROMETER)) {
					idxType = Sensor.TYPE_ACCELEROMETER;
					resetAccel();
				}
				break;
			case 64:

				idxType = Sensor.TYPE_PRESSURE;
				break;
			default:
				
				break;
			}
			
			if(-1 != idxType) sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(idxType));
		}
		
		// drop the singleton once no types are requested
		synchronized(sensorTypes) {
			if(sensorTypes.isEmpty()) {
				instance = null;
			}
		}
	}
	
	
}
