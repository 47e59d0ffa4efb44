/*
 * Judges from GPS speed samples whether the vehicle is stopping or driving, plus a pause state and
 * a non-driver state that outside reports trigger. update() converts each sample to km/h, records
 * it with the position, and switches between STOPPING and DRIVING only after the speed stays past
 * a threshold for a set time, using one shared timestamp. onNonDriverDetected() moves to
 * PAUSE_THE_CHECK, or to NON_DRIVER after repeated reports, and sends the last recorded sample to
 * the server. update() ends the pause after 300000 ms, and one instance is shared through
 * getInstance().
 */
package biz.sysazo.fleet.app;

import android.content.Context;

import java.math.BigDecimal;

import fleet.request.VoidRequest;

/**
 * 車の走行状態を判定するクラス
 */
public final class DrivingStateDetector {

    private static DrivingStateDetector instance;

    public enum DrivingState {
        STOPPING,         //停止
        DRIVING,          //走行中
        PAUSE_THE_CHECK,  //一時停止
        NON_DRIVER,       //非走行者
        NO_CHANGE,        //現状維持
    }

    private final int invalidValue = -1;
    private final int speedMaxKmh = 200;
    private final int stoppingTimeoutMillis = 5000;
    private final int drivingTimeoutMillis = 1000;
    private final int checkInvalidTimeoutMillis = 300000;
    /**
     * Driving starts after at least 20 km/h for over 5000 ms and ends after at most 10 km/h for
     * over 1000 ms; the gap between the two speeds keeps the state from flipping on small changes.
     */
    private final int startSpeedKmh = 20;
    private final int stoppingSpeedKmh = 10;
    private final int nonDriverCount = 3;

    /**
     * Start of the current threshold run in epoch milliseconds, or -1 when no run is being timed.
     * Both directions share it, and every switch between them clears it.
     */
    private long elpasedSecondForStopping = invalidValue;
    private long checkInvalidTime = invalidValue;
    private int invalidCount = 0;
    private DrivingState state = DrivingState.STOPPING;
    private int latitudeMillSec = 0;
    private int longitudeMillSec = 0;
    private int speedKmh = 0;

    private DrivingStateDetector() {
        // nop
    }

    /**
     * インスタンス返す
     * @return
     */
    public static DrivingStateDetector getInstance() {
        if (instance != null) {
            return instance;
        } else {
            instance = new DrivingStateDetector();
        }
        return instance;
    }

    /**
     * True while the last judged state is DRIVING, the state the limited-while-driving screens
     * restrict.
     */
    public boolean isRestricted() {
        return state == DrivingState.DRIVING;
    }

    /**
     * 車が動いているか、止まっているかを判定する
     * @param gpsSpeedMillimeterPerSecond 速度情報
     * @return {@link DrivingState}を元に判定結果を返す
     */
    public DrivingState update(long gpsSpeedMillimeterPerSecond, int latitudeMillSec, int longitudeMillSec) {
        // The raw converted speed is stored for onNonDriverDetected even when it is out of range.
        int currentSpeedKmh = convKmhSpeed(gpsSpeedMillimeterPerSecond);
        this.speedKmh = currentSpeedKmh;
        this.latitudeMillSec = latitudeMillSec;
        this.longitudeMillSec = longitudeMillSec;

        // 範囲外の速度は0として扱う（記録用の値はそのまま）
        if(currentSpeedKmh < 0 || currentSpeedKmh > speedMaxKmh) {
            currentSpeedKmh = 0;
        }

        // NON_DRIVER and PAUSE_THE_CHECK return NO_CHANGE, even when the pause ends and the state
        // becomes STOPPING here; the next sample then runs the STOPPING check.
        if( state == DrivingState.NON_DRIVER) {
            return DrivingState.NO_CHANGE;
        }

        if( state == DrivingState.PAUSE_THE_CHECK ) {
            if(isCheckWastedTimeout()){
                applyState(DrivingState.STOPPING);
            }
            return DrivingState.NO_CHANGE;
        }

        // In STOPPING and DRIVING, the return value is the state after this sample, whether or not
        // it changed.
        if( state == DrivingState.STOPPING ) {
            if(isStoppingTimeout(currentSpeedKmh)){
                applyState(DrivingState.DRIVING);
                return DrivingState.DRIVING;
            }
            return DrivingState.STOPPING;
        }

        if( state == DrivingState.DRIVING ) {
            if(isLocomotionTimeout(currentSpeedKmh)) {
                applyState(DrivingState.STOPPING);
                return DrivingState.STOPPING;
            }
            return DrivingState.DRIVING;
        }

        return DrivingState.NO_CHANGE;
    }

    /**
     * Entering DRIVING or STOPPING clears the shared timer so that the next check starts its own
     * run. Entering PAUSE_THE_CHECK stamps the start of the pause, and entering NON_DRIVER resets
     * the report count.
     */
    private void applyState(DrivingState state){
        this.state = state;
        switch (this.state) {
            case DRIVING:
                this.elpasedSecondForStopping = -1;
                break;
            case STOPPING:
            default:
                this.elpasedSecondForStopping = -1;
                break;
            case PAUSE_THE_CHECK:
                this.checkInvalidTime = System.currentTimeMillis();
                break;
            case NON_DRIVER:
                this.invalidCount = 0;
                break;
        }
    }

    /**
     * 停止時間がクリアされるかの判定
     * @param currentSpeedKmh 車の現在時速
     * @return 停止秒数がクリアされるならTrue。されないならFalse
     */
    private boolean isStoppingTimeout(int currentSpeedKmh){
        // E.g. samples of 25 km/h at 0, 3000 and 6000 ms: the first starts the run, the second is
        // 3000 ms in and gives false, and the third is 6000 ms in and gives true. Any sample below
        // 20 km/h restarts the run, and so does a negative elapsed time from a clock that moved
        // back.
        long timeNow = System.currentTimeMillis();
        long timeElpased = timeNow - this.elpasedSecondForStopping;
        if( currentSpeedKmh < startSpeedKmh ) { //現在の時速が再発進の速度に達していない
            this.elpasedSecondForStopping = -1;
        } else if(this.elpasedSecondForStopping == -1 || timeElpased < 0) { // 足切り
            this.elpasedSecondForStopping = System.currentTimeMillis();
        } else {
            if( timeElpased > stoppingTimeoutMillis){
                return true;
            }
        }
        return false;
    }

    /**
     * 走行状態がキャンセルされているかの判定
     * @param currentSpeedKmh 現在時速
     * @return 走行状態をキャンセル可能ならTrue。されないならFalse
     */
    private boolean isLocomotionTimeout(int currentSpeedKmh) {
        // Mirrors isStoppingTimeout with the test reversed: any sample above 10 km/h cancels the
        // run, and true comes once low speed has lasted over 1000 ms.
        long timeNow = System.currentTimeMillis();
        long timeElpased = timeNow - this.elpasedSecondForStopping;
        if(currentSpeedKmh > stoppingSpeedKmh) {
            this.elpasedSecondForStopping = -1;
        } else if(this.elpasedSecondForStopping == -1 || timeElpased < 0){ // 足切り
            this.elpasedSecondForStopping = System.currentTimeMillis();
        }else {
            if(timeElpased > drivingTimeoutMillis){
                return true;
            }
        }
        return false;
    }

    /**
     * キロメートル毎時速初期値
     * @param speedMillimeterPerSecond
     * @return ミリ毎秒からのキロメートル毎時速
     */
    private int convKmhSpeed(long speedMillimeterPerSecond) {
        // Multiplies by 3600, divides by 10000 and rounds half up to a whole number; e.g. 25 gives
        // 90000 / 10000 = 9.
        BigDecimal mmPerSec = new BigDecimal(speedMillimeterPerSecond);
        BigDecimal secPerHour = new BigDecimal(3600);
        BigDecimal mmPerKm = new BigDecimal(10000);

        return mmPerSec.multiply(secPerHour)
                .divide(mmPerKm, 0, BigDecimal.ROUND_HALF_UP)
                .intValue();
    }

    /**
     * 一時停止後のタイムアウトを確認する
     * @return タイムアウトが長かったらTrue、短かったらFalse
     */
    private boolean isCheckWastedTimeout() {
        // True once more than 300000 ms have passed since the pause began; a clock that moved back
        // restarts the wait instead.
        long timeNow = System.currentTimeMillis();
        long timeElpased = timeNow - this.checkInvalidTime;
        if (timeElpased < 0) {//足切り
            this.checkInvalidTime = System.currentTimeMillis();
            return false;
        } else {
            if (timeElpased > checkInvalidTimeoutMillis) {
                return true;
            }
        }
        return false;
    }

    /**
     * 非乗車判定が出たときの処理
     */
    public void onNonDriverDetected(Context context) {
        // The first and second reports pause the check. The third reaches nonDriverCount and sets
        // NON_DRIVER, which resets the count to 0, so a fourth report starts over with a pause.
        // The count is not reset when a pause times out.
        if(++this.invalidCount >= nonDriverCount){
            applyState(DrivingState.NON_DRIVER);
        } else {
            applyState(DrivingState.PAUSE_THE_CHECK);
        }
        // Sends the last position and speed recorded by update(), together with the class name of
        // the reporting context.
        new VoidRequest(context, latitudeMillSec, longitudeMillSec, speedKmh, context.getClass().getSimpleName()).execute();
    }

}
