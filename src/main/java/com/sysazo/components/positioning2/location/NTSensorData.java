/*
 * Bundles one sampling of sensor input for positioning: pressure, angle, accelerometer and
 * gyroscope sample lists, magnetic field, OBD2 speed and the sensor data preprocessed for map
 * matching. Instances come from SensorDataBuilder, and the built object holds the builder's lists
 * and array by reference rather than as copies. Three-axis samples are AxisDataSet values, created
 * either from a SensorBuffer sample or from explicit values. The two list getters hand out fresh
 * arrays, while the magnetic field array and the analyzed data are returned as stored.
 */
package com.sysazo.components.positioning2.location;

import java.util.ArrayList;
import java.util.List;
import app.sensor.SensorBuffer;

/**
 * センサーから取得できる情報を保持するクラス。
 */
public class NTSensorData {

    private final float mPressure;
    private final float mAngle;
    private final List<AxisDataSet> mAcceles;
    private final List<AxisDataSet> mGyros;
    /**
     * May be null: the builder default is null and getMagneticField returns it unchanged.
     */
    private final float[] mMagneticField;
    // マップマッチ用にセンサーデータを処理した結果を保持。
    private final NTAnalyzedSensorData mAnalyzedSensorData;
    /**
     * -1 when no OBD2 speed was set.
     */
    private final int mObd2Speed;

    /**
     * コンストラクタ
     */
    public NTSensorData() {
        // An untouched builder gives zero pressure and angle, empty sample lists, no magnetic
        // field, a fresh NTAnalyzedSensorData and an OBD2 speed of -1.
        this(new SensorDataBuilder());
    }

    /**
     * Keeps references to the builder's lists and array, so samples added through the same builder
     * after build also show up in this instance.
     */
    private NTSensorData(final SensorDataBuilder builder) {
        mPressure = builder.pressure;
        mAngle = builder.angle;
        mAcceles = builder.acceles;
        mGyros = builder.gyros;
        mMagneticField = builder.magneticField;
        mAnalyzedSensorData = builder.analyzedSensorData;
        mObd2Speed = builder.obd2Speed;
    }

    /**
     * センサから取得した加速度情報を取得します。
     *
     * @return 加速度
     */
    public AxisDataSet[] getAcceles() {
        // A new array is made on each call, so callers can alter it without touching the stored
        // list; an empty list gives a zero-length array.
        final AxisDataSet[] sets = new AxisDataSet[mAcceles.size()];
        if (mAcceles.isEmpty()) {
            return sets;
        }
        // The array already matches the list size, so toArray fills and returns that same array
        // instead of allocating another.
        return mAcceles.toArray(sets);
    }

    /**
     * マップマッチ用のセンサデータ処理結果を取得します。
     *
     * @return マップマッチ用のセンサデータ
     */
    NTAnalyzedSensorData getAnalyzedSensorData() {
        return mAnalyzedSensorData;
    }

    /**
     * センサから取得した角度を取得します。
     *
     * @return 角度
     */
    public float getAngle() {
        return mAngle;
    }

    /**
     * センサから取得した角速度情報を取得します。
     *
     * @return 角速度
     */
    public AxisDataSet[] getGyros() {
        // Same approach as getAcceles, applied to the gyroscope list.
        final AxisDataSet[] sets = new AxisDataSet[mGyros.size()];
        if (mGyros.isEmpty()) {
            return sets;
        }
        return mGyros.toArray(sets);
    }

    /**
     * センサから取得した磁場情報を取得します。
     *
     * @return 磁場
     */
    public float[] getMagneticField() {
        return mMagneticField;
    }

    /**
     * OBD2速度を取得。
     *
     * @return OBD2速度
     */
    public int getObd2Speed() {
        return mObd2Speed;
    }

    /**
     * センサから取得した気圧を取得します。
     *
     * @return 気圧
     */
    public float getPressure() {
        return mPressure;
    }

    /**
     * センサーから取得できる3軸分のデータを保持するクラス。
     */
    public static class AxisDataSet {
        private final float x;
        private final float y;
        private final float z;
        private final long timestamp;

        /**
         * コンストラクタ
         */
        public AxisDataSet(final SensorBuffer.SensorSample sample) {
            // Channels 0, 1 and 2 of the sample become x, y and z, along with the sample's
            // timestamp.
            this.timestamp = sample.getTimestamp();
            this.x = sample.getValue(0);
            this.y = sample.getValue(1);
            this.z = sample.getValue(2);
        }

        /**
         * コンストラクタ
         *
         * @param timestamp タイムスタンプ
         * @param x         x
         * @param y         y
         * @param z         z
         */
        public AxisDataSet(final long timestamp, final float x, final float y, final float z) {
            this.timestamp = timestamp;
            this.x = x;
            this.y = y;
            this.z = z;
        }

        /**
         * タイムスタンプを取得します。
         *
         * @return タイムスタンプ
         */
        public long getTimeStamp() {
            return timestamp;
        }

        /**
         * x軸の値を取得します。
         *
         * @return x軸の値
         */
        public float getX() {
            return x;
        }

        /**
         * y軸の値を取得します。
         *
         * @return y軸の値
         */
        public float getY() {
            return y;
        }

        /**
         * z軸の値を取得します。
         *
         * @return z軸の値
         */
        public float getZ() {
            return z;
        }
    }

    /**
     * ビルダークラスです。
     */
    public static class SensorDataBuilder {
        private float pressure = 0.0f;
        private float angle = 0.0f;
        private List<AxisDataSet> acceles = new ArrayList<AxisDataSet>();
        private List<AxisDataSet> gyros = new ArrayList<AxisDataSet>();
        private float[] magneticField = null;
        private NTAnalyzedSensorData analyzedSensorData = new NTAnalyzedSensorData();
        private int obd2Speed = -1;

        /**
         * 加速度を追加します。
         *
         * @param samples 加速度
         * @return SensorDataBuilder
         */
        public SensorDataBuilder addAcceles(final SensorBuffer.SensorSample[] samples) {
            // Appends one AxisDataSet per sample, in array order, to the current list, which after
            // setAcceles is the caller's own list.
            for (SensorBuffer.SensorSample sample : samples) {
                acceles.add(new NTSensorData.AxisDataSet(sample));
            }
            // SensorDataBuilder.this is the same object as this here; returning it allows chained
            // calls.
            return SensorDataBuilder.this;
        }

        /**
         * 加速度を設定します。
         *
         * @param samples 加速度
         * @return SensorDataBuilder
         */
        public SensorDataBuilder setAcceles(final List<AxisDataSet> samples) {
            // Replaces rather than merges: samples added earlier are dropped, and the given list
            // is kept by reference.
            acceles = samples;
            return SensorDataBuilder.this;
        }

        /**
         * マップマッチ用の処理結果データを設定します。
         *
         * @param result 処理結果データ
         * @return SensorDataBuilder
         */
        SensorDataBuilder setAnalyzedSensorData(final NTAnalyzedSensorData result) {
            // Package-private, so only code in this package can replace the default analyzed data.
            analyzedSensorData = result;
            return SensorDataBuilder.this;
        }

        /**
         * 角度を設定します。
         *
         * @param angle 角度
         * @return SensorDataBuilder
         */
        public SensorDataBuilder setAngle(final float angle) {
            this.angle = angle;
            return SensorDataBuilder.this;
        }

        /**
         * ビルドします。
         *
         * @return インスタンス
         */
        public NTSensorData build() {
            // Building twice from one builder yields instances that share the same sample lists.
            return new NTSensorData(SensorDataBuilder.this);
        }

        /**
         * 角速度を設定します。
         *
         * @param samples 角速度
         * @return SensorDataBuilder
         */
        public SensorDataBuilder setGyros(final List<AxisDataSet> samples) {
            // Replaces the gyroscope list, discarding samples added earlier through addGyros, just
            // as setAcceles does for acceleration.
            gyros = samples;
            return SensorDataBuilder.this;
        }

        /**
         * 角速度を追加します。
         *
         * @param samples 角速度
         * @return SensorDataBuilder
         */
        public SensorDataBuilder addGyros(final SensorBuffer.SensorSample[] samples) {
            // Converts each sample in order through the SensorSample constructor of AxisDataSet.
            for (SensorBuffer.SensorSample sample : samples) {
                gyros.add(new NTSensorData.AxisDataSet(sample));
            }
            return SensorDataBuilder.this;
        }

        /**
         * 磁場を設定します。
         *
         * @param field 磁場
         * @return SensorDataBuilder
         */
        public SensorDataBuilder setMagneticField(final float[] field) {
            // Stores the array itself, so later edits by the caller show through getMagneticField.
            magneticField = field;
            return SensorDataBuilder.this;
        }

        /**
         * OBD2速度を設定します。
         *
         * @param speed OBD2速度
         * @return SensorDataBuilder
         */
        public SensorDataBuilder setObd2Speed(final int speed) {
            // Overrides the -1 default.
            obd2Speed = speed;
            return SensorDataBuilder.this;
        }

        /**
         * 気圧を設定します。
         *
         * @param pressure 気圧
         * @return SensorDataBuilder
         */
        public SensorDataBuilder setPressure(final float pressure) {
            this.pressure = pressure;
            return SensorDataBuilder.this;
        }
    }
}
