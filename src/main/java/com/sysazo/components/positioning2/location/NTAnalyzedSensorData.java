/*
 * Holds the results of one pass of sensor analysis: eight sets of accelerometer axis statistics,
 * gyroscope stop and shake flags, whether speed can be estimated from the accelerometer, an
 * angular velocity, and the sample counts. Every field except replayed is filled through a plain
 * setter after construction. Until then the statistics are null, the flags false and the numbers
 * 0. replayed is fixed when the object is built, and the no-argument constructor fixes it at
 * false.
 */
package com.sysazo.components.positioning2.location;

/**
 * What the sensor analysis found over its window: per-axis accelerometer statistics, whether the
 * gyroscope saw a stop or a shake, and the sensor counts.
 */
public class NTAnalyzedSensorData {
    /**
     * X, Y, XY and Z are paired with an Org set of the same four axes. Each is a separate
     * NTStatisticAnalyzeData, and each getter returns the stored object as it is, or null if it
     * was never set.
     */
    private NTStatisticAnalyzeData mAnalyzeAccelX;
    private NTStatisticAnalyzeData mAnalyzeAccelY;
    private NTStatisticAnalyzeData mAnalyzeAccelXY;
    private NTStatisticAnalyzeData mAnalyzeAccelZ;
    private NTStatisticAnalyzeData mAnalyzeAccelOrgX;
    private NTStatisticAnalyzeData mAnalyzeAccelOrgY;
    private NTStatisticAnalyzeData mAnalyzeAccelOrgXY;
    private NTStatisticAnalyzeData mAnalyzeAccelOrgZ;
    /**
     * Defaults to false, so a result with no gyroscope analysis reports neither a stop nor a
     * shake.
     */
    private boolean stopFromGyro;
    private boolean shakeGyro;
    private boolean canEstimableVelocityFromAccel;
    /**
     * The counts and gyroAngleVelocity are plain ints starting at 0; a getter cannot tell a count
     * of 0 from one that was never set.
     */
    private int accelSensorCount;
    private int gyroAngleVelocity;
    private int gyroSensorCount;
    /**
     * Final, so a result cannot switch between live and replayed once it is built.
     */
    private final boolean replayed;

    public NTAnalyzedSensorData() {
        // Delegates to the one-argument constructor with false, so a result built this way counts
        // as live.
        this(false);
    }

    /**
     * @param replayed true when the data was read back from a log rather than analysed live
     */
    public NTAnalyzedSensorData(boolean replayed) {
        this.replayed = replayed;
    }

    public NTStatisticAnalyzeData getAnalyzeAccelX() {
        return mAnalyzeAccelX;
    }

    public void setAnalyzeAccelX(NTStatisticAnalyzeData data) {
        this.mAnalyzeAccelX = data;
    }

    public NTStatisticAnalyzeData getAnalyzeAccelY() {
        return mAnalyzeAccelY;
    }

    public void setAnalyzeAccelY(NTStatisticAnalyzeData data) {
        this.mAnalyzeAccelY = data;
    }

    public NTStatisticAnalyzeData getAnalyzeAccelXY() {
        return mAnalyzeAccelXY;
    }

    public void setAnalyzeAccelXY(NTStatisticAnalyzeData data) {
        this.mAnalyzeAccelXY = data;
    }

    public NTStatisticAnalyzeData getAnalyzeAccelZ() {
        return mAnalyzeAccelZ;
    }

    public void setAnalyzeAccelZ(NTStatisticAnalyzeData data) {
        this.mAnalyzeAccelZ = data;
    }

    public NTStatisticAnalyzeData getAnalyzeAccelOrgX() {
        return mAnalyzeAccelOrgX;
    }

    public void setAnalyzeAccelOrgX(NTStatisticAnalyzeData data) {
        this.mAnalyzeAccelOrgX = data;
    }

    public NTStatisticAnalyzeData getAnalyzeAccelOrgY() {
        return mAnalyzeAccelOrgY;
    }

    public void setAnalyzeAccelOrgY(NTStatisticAnalyzeData data) {
        this.mAnalyzeAccelOrgY = data;
    }

    public NTStatisticAnalyzeData getAnalyzeAccelOrgXY() {
        return mAnalyzeAccelOrgXY;
    }

    public void setAnalyzeAccelOrgXY(NTStatisticAnalyzeData data) {
        this.mAnalyzeAccelOrgXY = data;
    }

    public NTStatisticAnalyzeData getAnalyzeAccelOrgZ() {
        return mAnalyzeAccelOrgZ;
    }

    public void setAnalyzeAccelOrgZ(NTStatisticAnalyzeData data) {
        this.mAnalyzeAccelOrgZ = data;
    }

    public boolean isStopFromGyro() {
        return stopFromGyro;
    }

    public void setStopFromGyro(boolean stopFromGyro) {
        this.stopFromGyro = stopFromGyro;
    }

    public boolean isShakeGyro() {
        return shakeGyro;
    }

    public void setShakeGyro(boolean shakeGyro) {
        this.shakeGyro = shakeGyro;
    }

    /**
     * Lacks the is prefix the other boolean getters use. It returns the flag stored by
     * setCanEstimableVelocityFromAccel, which is false by default.
     */
    public boolean canEstimableVelocityFromAccel() {
        return canEstimableVelocityFromAccel;
    }

    public void setCanEstimableVelocityFromAccel(boolean canEstimableVelocityFromAccel) {
        this.canEstimableVelocityFromAccel = canEstimableVelocityFromAccel;
    }

    public int getAccelSensorCount() {
        return accelSensorCount;
    }

    public void setAccelSensorCount(int accelSensorCount) {
        this.accelSensorCount = accelSensorCount;
    }

    public int getGyroAngleVelocity() {
        return gyroAngleVelocity;
    }

    public void setGyroAngleVelocity(int gyroAngleVelocity) {
        this.gyroAngleVelocity = gyroAngleVelocity;
    }

    public int getGyroSensorCount() {
        return gyroSensorCount;
    }

    public void setGyroSensorCount(int gyroSensorCount) {
        this.gyroSensorCount = gyroSensorCount;
    }
}
