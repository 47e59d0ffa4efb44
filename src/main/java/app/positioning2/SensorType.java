/*
 * Lists the sensor kinds that can be logged, each with the fixed string code written for it. The
 * codes are not consecutive, so use getCode, not ordinal().
 */
package app.positioning2;

public enum SensorType {

    ACCELEROMETER("1"),         // 加速度
    GYROSCOPE("4"),             // ジャイロ
    MAGNETIC_FIELD("5"),        // 地磁気
    PRESSURE("6"),              // 気圧
    ORIENTATION("7"),           // 方向ベクトル
    OBD2("9"),                  // OBD-II
    ANALYZED_SENSOR("10");      // 解析済みセンサー値

    private final String code;

    SensorType(String code) {
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }
}
