/*
 * Holds one dead-reckoning output as an immutable set of raw integer and flag fields, copied from
 * a Builder by the private constructor. The public no-argument constructor uses a fresh Builder,
 * so every field takes the builder's defaults: INVAlID_DATA for time, position, direction,
 * velocity and correction mode, and zero or false for the rest. Fields marked @Keep are preserved
 * by name through code shrinking. Getters for direction and velocity rescale the raw integers,
 * while getLocation and getCorrectionMode turn raw values into objects and map sentinels to null
 * or NONE.
 */
package com.sysazo.components.positioning2.location;

import com.sysazo.components.common.location.NTGeoLocation;

import androidx.annotation.Keep;

public class NTDeadReckoningResult {

    @Keep
    private final int mLatitude;
    @Keep
    private final int mLongitude;
    @Keep
    private final int mAltitude;
    @Keep
    private final int mDirection;
    @Keep
    private final long mVelocity;
    @Keep
    private final int mCorrectionMode;
    @Keep
    private final boolean mIsFixed;
    @Keep
    private final boolean mIsAppliedGpsCorrectRatio;
    @Keep
    private final boolean mEnableHardwareVelocity;
    @Keep
    private final boolean mIsForceFixing;
    @Keep
    private final int mStableContinueTime;

    private final long mTimeStamp;
    private final int mLearnRatio;
    private final int mCorrectRatio;
    private final double mPressure;
    private final NTAnalyzedSensorData mAnalyzedSensorData;
    private final float mForwardAcceleration;
    private final boolean mIsUseCradle;
    private final boolean mIsCompletedCalibration;
    private final float[] mForwardAccelerations;

    /**
     * INVAlID_ACCEL equals Float.MAX_VALUE and INVAlID_DATA equals Integer.MAX_VALUE; both mark a
     * value as absent.
     */
    static public final float INVAlID_ACCEL = 3.4028235E38f;
    static public final int INVAlID_DATA = 2147483647;

    private NTDeadReckoningResult(Builder builder) {
        mTimeStamp = builder.timeStamp;
        mLatitude = builder.latitude;
        mLongitude = builder.longitude;
        mAltitude = builder.altitude;
        mDirection = builder.direction;
        mVelocity = builder.velocity;
        mCorrectionMode = builder.correctionMode;
        mIsFixed = builder.isFixed;
        mIsForceFixing = builder.isForceFixing;
        mStableContinueTime = builder.stableContinueTime;
        mLearnRatio = builder.learnRatio;
        mCorrectRatio = builder.correctRatio;
        mPressure = builder.pressure;
        mAnalyzedSensorData = builder.analyzedSensorData;
        mForwardAcceleration = builder.forwardAcceleration;
        mIsUseCradle = builder.isUseCradle;
        mIsCompletedCalibration = builder.isCompletedCalibration;
        mIsAppliedGpsCorrectRatio = builder.isAppliedGpsCorrectRatio;
        mEnableHardwareVelocity = builder.enableHardwareVelocity;
        // The array reference is stored as is, and getForwardAccelerations returns that same
        // array, so writes to it change this result.
        mForwardAccelerations = builder.forwardAccelerations;
    }

    public NTDeadReckoningResult() {
        this(new Builder());
    }

    public boolean enableHardwareVelocity() {
        return mEnableHardwareVelocity;
    }

    public int getAltitude() {
        return mAltitude;
    }

    NTAnalyzedSensorData getAnalyzedSensorData() {
        return mAnalyzedSensorData;
    }

    public int getCorrectRatio() {
        return mCorrectRatio;
    }

    public CorrectionMode getCorrectionMode() {
        // fromValue needs an exact match with a single flag, so the default INVAlID_DATA, or a
        // combined value such as 0x0003, maps to NONE.
        return CorrectionMode.fromValue(mCorrectionMode);
    }

    public float getDirection() {
        // The raw value is in tenths of a degree, so 1234 becomes 123.4. The sentinel comes back
        // as float 2.14748365E9, which still equals INVAlID_DATA in a comparison because the int
        // is promoted to the same float.
        return mDirection != INVAlID_DATA? mDirection / 10f : INVAlID_DATA;
    }

    public float getForwardAcceleration() {
        return mForwardAcceleration;
    }

    public float[] getForwardAccelerations() {
        return mForwardAccelerations;
    }

    public int getLatitude() {
        return mLatitude;
    }

    public int getLearnRatio() {
        return mLearnRatio;
    }

    public NTGeoLocation getLocation() {
        // Returns null if either coordinate holds the sentinel; otherwise builds a new
        // NTGeoLocation on each call.
        if (mLatitude == INVAlID_DATA || mLongitude == INVAlID_DATA) {
            return null;
        }
        return new NTGeoLocation(mLatitude, mLongitude);
    }

    public int getLongitude() {
        return mLongitude;
    }

    /**
     * Returns the raw long without the division by 100 that getVelocity applies.
     */
    long getOrgVelocity() {
        return mVelocity;
    }

    public double getPressure() {
        return mPressure;
    }

    public int getStableContinueTime() {
        return mStableContinueTime;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public float getVelocity() {
        // The raw value is in hundredths, so 2550 becomes 25.5. The long field is compared with
        // the widened int sentinel, so only 2147483647 counts as absent.
        return mVelocity != INVAlID_DATA ? mVelocity / 100.f : INVAlID_DATA;
    }

    public boolean isAppliedGpsCorrectRatio() {
        return mIsAppliedGpsCorrectRatio;
    }

    public boolean isCompletedCalibration() {
        return mIsCompletedCalibration;
    }

    public boolean isFixed() {
        return mIsFixed;
    }

    public boolean isForceFixing() {
        return mIsForceFixing;
    }

    public boolean isUseCradle() {
        return mIsUseCradle;
    }

    /**
     * 補正モードの列挙体
     */
    public enum CorrectionMode {
        CONFIDENCE(0x0001),
        COORDINATE(0x0002),
        DIRECTION(0x0004),
        PARTICLE(0x0008),
        FAILURE(0x0010),
        AUTONOMOUS_COORD(0x0020),
        AUTONOMOUS_DIR(0x0040),
        AUTONOMOUS(0x0080),
        NONE(0x0100),
        FORCE_FIX(0x0200);

        private final int value;

        CorrectionMode(int value) {
            this.value = value;
        }

        /**
         * Scans all constants in order; an unmatched code falls back to NONE instead of throwing.
         */
        private static CorrectionMode fromValue(int code) {
            CorrectionMode[] values = values();
            for (CorrectionMode mode : values) {
                if (code == mode.value) {
                    return mode;
                }
            }
            return NONE;
        }
    }

    public static class Builder {

        private long timeStamp;
        private int latitude;
        private int longitude;
        private int altitude;
        private int direction;
        private long velocity;
        private int correctionMode;
        private boolean isFixed;
        private boolean isForceFixing;
        private int stableContinueTime;
        private int learnRatio;
        private int correctRatio;
        private double pressure;
        private NTAnalyzedSensorData analyzedSensorData;
        private float forwardAcceleration;
        private boolean isUseCradle;
        private boolean isCompletedCalibration;
        private boolean isAppliedGpsCorrectRatio;
        private boolean enableHardwareVelocity;
        private float[] forwardAccelerations;

        public Builder() {
            // The long timestamp defaults to the int sentinel widened to 2147483647.
            timeStamp = INVAlID_DATA;
            latitude = INVAlID_DATA;
            longitude = INVAlID_DATA;
            altitude = INVAlID_DATA;
            direction = INVAlID_DATA;
            velocity = INVAlID_DATA;
            correctionMode = INVAlID_DATA;
            isFixed = false;
            isForceFixing = false;
            stableContinueTime = 0;
            learnRatio = 0;
            correctRatio = 0;
            pressure = 0d;
            // Each builder creates its own NTAnalyzedSensorData and an empty array, so these
            // defaults are never null and never shared between results.
            analyzedSensorData = new NTAnalyzedSensorData(false);
            forwardAcceleration = INVAlID_ACCEL;
            isUseCradle = false;
            isCompletedCalibration = false;
            isAppliedGpsCorrectRatio = false;
            enableHardwareVelocity = false;
            forwardAccelerations = new float[0];
        }

    }

}
