/*
 * Bridges a LocationController and the device sensors to a single LocationProviderListener. start
 * stores the listener, asks the controller for updates on the given looper, and starts the sensors
 * chosen by travel mode; stop reverses both. A location update that arrives at least 500 ms after
 * the previous notification drains the accelerometer and gyroscope buffers and reduces each to
 * about 20 samples. It then adds pressure, azimuth and magnetic values and passes them, with the
 * latest satellite list, to the listener. Provider status and failure callbacks go through
 * getListener, which substitutes a no-op listener while none is set.
 */
package com.sysazo.components.positioning2.location;

import android.content.Context;
import android.hardware.Sensor;
import android.location.Location;
import android.os.Looper;

import java.util.List;

import app.location.LocationController;
import app.location.LocationObserver;
import app.location.SatelliteSnapshot;
import registry.LocationRegistry;
import registry.RegistryListener;
import app.sensor.OrientationTracker;
import app.sensor.PressureSensor;
import app.sensor.SensorBuffer;

/**
 * 共通動作(測位元管理/ライフサイクル管理/センサ測位の処理)基底クラス.<br>
 *
 */
public abstract class AbstractLocationProvider implements com.sysazo.components.positioning2.location.LocationProvider, LocationObserver, RegistryListener {

    /** 共通動作インターフェース空実装 */
    private static final com.sysazo.components.positioning2.location.LocationProviderListener NO_OP_LISTENER =
            new com.sysazo.components.positioning2.location.LocationProviderListener() {
                @Override
                public void onProviderFailed() {
                    // NO_OP
                }

                @Override
                public void onStatusChanged(LocationController.Provider aProvider, boolean aEnabled) {
                    // NO_OP
                }

                @Override
                public void onLocationChanged(long aSystemTime, android.location.Location aLocation, List aSatellites, NTSensorData aSensorData) {
                    // NO_OP
                }
            };

    /** OBD値を有効とみなす最終FIXからの経過時間 */
    private static final float MAX_FIX_INTERVAL_FOR_SENSORS = 1100f;
    /** センサログ整形後の目標サイズ */
    private static final int TARGET_SENSOR_BUFFER_SIZE = 20;

    /** GPS測位元取得のためのアイテム */
    private final LocationController locationSource;
    /** 気圧センサ */
    private final PressureSensor barometer;
    /** 地磁気センサ */
    private final OrientationTracker orientationSensor;
    /** 加速度センサバッファ */
    private final SensorBuffer accelerometer;
    /** ジャイロセンサバッファ */
    private final SensorBuffer gyroscope;

    /** 共通動作インターフェース. nullの場合、getListener()はNO_OP_LISTENERを返す. */
    private com.sysazo.components.positioning2.location.LocationProviderListener listener;

    /** onLocationChangedの最終呼び出し時刻. */
    private long lastUpdateTime;
    /** OBDログの有効時使用 最終FIX取得時刻 */
    private long lastFixTime;
    /** センサログ、OBDログが有効か否か. */
    private boolean sensorsEnabled;
    /** 最終通知時の衛星リスト. */
    private List satelliteList;
    /** センサー処理が開始済みか否か. */
    private boolean running = false;

    /** OBD値. 0以下の場合は設定しない. */
    private int obdSpeed;

    public AbstractLocationProvider(Context c) {
        locationSource = new LocationController(c);
        barometer = new PressureSensor(c);
        orientationSensor = new OrientationTracker(c);
        accelerometer = new SensorBuffer(c, Sensor.TYPE_ACCELEROMETER);
        gyroscope = new SensorBuffer(c, Sensor.TYPE_GYROSCOPE);
        // Because the clock starts at construction, onLocationUpdate drops any fix in the first
        // 500 ms; for example, a fix 300 ms after construction is not forwarded.
        lastUpdateTime = System.currentTimeMillis(); // Prevent early calls
        lastFixTime = 0;
        sensorsEnabled = false;
        // Registers this object as a RegistryListener only when the registry instance exists;
        // otherwise construction goes on without registering.
        if (LocationRegistry.getInstance() != null) {
            LocationRegistry.getInstance().register(this);
        }
        // -1 keeps the OBD branch in createSensorData off, since that branch needs a positive
        // speed.
        obdSpeed = -1;
    }

    /**
     * 走行モードに応じて処理調整.<br>
     * 車モードの場合、気圧センサ/加速度センサ/ジャイロセンサを開始する.<br>
     * 自転車モードの場合、気圧センサを開始する.<br>
     * 方位センサは常時開始する.<br>
     *
     * @param travelMode 走行モード
     */
    private void applyTravelMode(TravelMode travelMode) {
        // For any mode other than CAR or BIKE, only the orientation tracker below is started.
        if (travelMode == TravelMode.CAR) {
            barometer.start();

            // 加速度センサー
            accelerometer.start();

            // ジャイロセンサー
            gyroscope.start();

        } else if (travelMode == TravelMode.BIKE) {
            barometer.start();
        }

        // 地磁気センサー
        orientationSensor.start();

        // Set only after the sensors for the mode are started; cancelDeferredStart and
        // deferStartWithFused return early while this is true.
        running = true;
    }

    /**
     * ログを目標サイズまで間引く.<br>
     *
     * @param samples ログデータ配列
     * @return 整形済みログデータ配列
     */
    private static SensorBuffer.SensorSample[] decimateSamples(SensorBuffer.SensorSample[] samples) {
        // Keeps every interval-th sample so that at most 20 remain. Example: 50 samples give
        // interval 2.5 and newSize 20, which takes indices 0, 2, 5, 7, 10 … 47. With 10 samples
        // the interval is raised to 1 and all 10 are kept. An empty input gives an empty result.
        // The selected elements are the input objects, not copies.
        float interval = samples.length / (float) TARGET_SENSOR_BUFFER_SIZE;
        if (interval < 1f) {
            interval = 1f;
        }
        int newSize = (int) (samples.length / interval);
        SensorBuffer.SensorSample[] array = new SensorBuffer.SensorSample[newSize];
        for (int i = 0; i < newSize; i++) {
            // Stops if the rounded index would reach the end of the input; any slots not filled
            // then stay null.
            if (samples.length <= (int) (i * interval)) {
                break;
            }
            array[i] = samples[(int) (i * interval)];
        }
        return array;
    }

    /**
     * ログを目標サイズにまとめる.<br>
     *
     * @param samples ログデータ配列
     * @return 整形済みログデータ配列
     */
    private static SensorBuffer.SensorSample[] mergeSamples(SensorBuffer.SensorSample[] samples) {
        // Groups consecutive samples into at most 20 buckets. Each bucket starts with a clone of
        // its first sample and accumulates the following samples until i reaches (int)(j *
        // interval). Example: 50 samples with interval 2.5 open buckets at indices 0, 2, 5, 7, 10
        // …, so each bucket holds 2 or 3 samples.
        float interval = samples.length / (float) TARGET_SENSOR_BUFFER_SIZE;
        if (interval < 1f) {
            interval = 1f;
        }
        int newSize = (int) (samples.length / interval);
        SensorBuffer.SensorSample[] array = new SensorBuffer.SensorSample[newSize];
        for (int i = 0, j = 0; i < samples.length; i++) {
            // At i = 0 this test is false because (int)(0 * interval) is 0, so array[j - 1] is
            // only reached once j is at least 1.
            if (i < (int) (j * interval)) {
                array[j - 1].accumulate(samples[i]);
            } else {
                // Once all newSize buckets are open, a sample that would open another one ends the
                // merge, and the remaining samples are dropped.
                if (newSize <= j) {
                    return array;
                }
                // Cloning lets accumulate change the bucket without altering the drained input
                // sample.
                array[j] = samples[i].clone();
                j++;
            }
        }
        return array;
    }

    @Override
    public void start(TravelMode travelMode, Looper callbackLooper, com.sysazo.components.positioning2.location.LocationProviderListener listener) {
        // Stored before updates are requested, so callbacks that arrive after this call see this
        // listener.
        this.listener = listener;
        locationSource.startUpdates(this, 1000L, callbackLooper);
        applyTravelMode(travelMode);
    }

    @Override
    public void onProviderEnabledChanged(LocationController.Provider provider, boolean enabled) {
        // Goes through getListener, so a status change before start, or with a null listener,
        // reaches the no-op listener and is ignored.
        getListener().onStatusChanged(provider, enabled);
    }

    @Override
    public synchronized void onSatellitesChanged(LocationController.Provider aProvider, SatelliteSnapshot aSnapshot) {
        // Only the latest snapshot is kept. Being synchronized with onLocationUpdate means
        // notifyLocation never reads the list while it is being replaced. Until the first
        // snapshot, the list passed on is null.
        satelliteList = aSnapshot.getSatellites();
    }

    @Override
    public void stop() {
        // Stops updates and every sensor whatever the travel mode was; running is cleared last.
        locationSource.stopUpdates();

        barometer.stop();
        orientationSensor.stop();

        accelerometer.stop();
        gyroscope.stop();

        running = false;
    }

    @Override
    public void destroy() {
        // Only the location controller is shut down here; the sensors are stopped by stop.
        locationSource.shutdown();
    }

    @Override
    public void onProviderFailed(LocationController.Provider aProvider) {
        getListener().onProviderFailed();
    }

    @Override
    public android.location.Location getLocation() {
        // Returns the controller's last location directly, without the 500 ms notification
        // throttle.
        return locationSource.getLastLocation();
    }

    /**
     * GPS取得情報リスナ. 前回通知から500ms以上経過している場合にリスナへ通知する.
     *
     * @param newLocation GPS測位情報
     */
    @Override
    public synchronized void onLocationUpdate(android.location.Location newLocation) {
        long systemTime = System.currentTimeMillis();
        // Example: with the last notification at 1000 ms, a fix at 1400 ms is dropped (400 < 500),
        // and a fix at 1500 ms is forwarded and becomes the new reference. Sensor buffers are
        // drained only when forwarding. lastUpdateTime advances even when newLocation is null and
        // notifyLocation sends nothing.
        if (systemTime - lastUpdateTime >= 500) {
            notifyLocation(systemTime, newLocation, createSensorData());
            lastUpdateTime = systemTime;
        }
    }

    /**
     * 測位未開始の場合、測位元の遅延開始を取り消す.
     */
    public void cancelDeferredStart() {
        if (isRunning()) {
            return;
        }
        locationSource.cancelDeferredStart();
    }

    public void disableFused() {
        locationSource.disableProvider(LocationController.Provider.FUSED);
    }

    /**
     * @return 測位開始されていれば true
     */
    @Override
    public boolean isRunning() {
        return running;
    }

    public void disableGps() {
        locationSource.disableProvider(LocationController.Provider.GPS);
    }

    /**
     * 測位未開始の場合、Fusedプロバイダを有効にして遅延開始する.<br>
     */
    public void deferStartWithFused() {
        if (isRunning()) {
            return;
        }
        locationSource.enableProvider(LocationController.Provider.FUSED);
        locationSource.deferStart();
    }

    /**
     * FUSEDプロバイダを有効にする
     */
    public void enableFused() {
        locationSource.enableProvider(LocationController.Provider.FUSED);
    }

    /**
     * GPSプロバイダを有効にする
     */
    public void enableGps() {
        locationSource.enableProvider(LocationController.Provider.GPS);
    }

    /**
     * 最新センサー情報Dataの作成.<br>
     *
     * @return 最新センサー情報Data
     */
    protected NTSensorData createSensorData() {
        // Builds a fresh snapshot on each call from whatever drainSamples returns for each buffer.
        // The accelerometer is thinned by picking samples, while the gyroscope is merged by
        // accumulating them.
        NTSensorData.SensorDataBuilder builder = new NTSensorData.SensorDataBuilder();

        // 気圧
        builder.setPressure(barometer.getPressure());

        // 方位
        builder.setAngle(orientationSensor.getAzimuth());

        // 加速度センサー
        builder.addAcceles(decimateSamples(accelerometer.drainSamples()));

        // ジャイロセンサー
        builder.addGyros(mergeSamples(gyroscope.drainSamples()));

        // 地磁気センサー
        builder.setMagneticField(orientationSensor.getMagnetometerValues());

        // OBD speed is set only when enabled with a positive speed. If the last fix is more than
        // 1100 ms old, Integer.MAX_VALUE is sent instead of the speed.
        if (sensorsEnabled && obdSpeed > 0) {
            int speed = obdSpeed;
            // Example: a fix 1000 ms old sends obdSpeed, while one 1200 ms old exceeds 1100 and
            // sends Integer.MAX_VALUE.
            float passedTime = System.currentTimeMillis() - lastFixTime;
            if (passedTime > MAX_FIX_INTERVAL_FOR_SENSORS) {
                speed = Integer.MAX_VALUE;
            }
            builder.setObd2Speed(speed);
        }

        return builder.build();
    }

    protected com.sysazo.components.positioning2.location.LocationProviderListener getListener() {
        // Read once into a local so that the null check and the return use the same value even if
        // start replaces the field meanwhile.
        LocationProviderListener l = listener;
        return l == null ? NO_OP_LISTENER : l;
    }

    /**
     * リスナに通知.<br>
     *
     * @param systemTime システム時間
     * @param location   GPS測位情報
     * @param sensorData 最新センサー情報
     */
    protected void notifyLocation(long systemTime, Location location,
                                  NTSensorData sensorData) {
        // Unlike getListener, a missing listener here means nothing is sent; a null location is
        // skipped too.
        LocationProviderListener l = listener;
        if (l != null && location != null) {
            l.onLocationChanged(systemTime, location, satelliteList, sensorData);
        }
    }

    protected void refreshLocationUpdates() {
        locationSource.refreshUpdates();
    }

    /**
     * OBDログ有効化/無効化.<br>
     *
     * @param aEnabled 有効の場合 true
     */
    public void setSensorsEnabled(boolean aEnabled) {
        // Only gates the OBD speed in createSensorData; it does not start or stop any sensor.
        sensorsEnabled = aEnabled;
    }
}
