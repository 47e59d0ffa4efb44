/*
 * Vehicle kinds for route guidance, each tied to a fixed integer code that getCode returns.
 */
package com.sysazo.components.routesearch.guidance;

/**
 * 車種種別。
 */
public enum VehicleType {
    /** 未設定 */
    NONE(0),
    /** 車 */
    CAR(1),
    /** バイク(自動二輪車) */
    BIKE(2),
    /** 自転車 */
    BICYCLE(3);

    private final int code;

    VehicleType(int code) {
        this.code = code;
    }
    
    /** コード番号取得 */
    public int getCode() {
        return code;
    }
}
