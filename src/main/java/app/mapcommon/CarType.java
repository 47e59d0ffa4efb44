/*
 * Enumerates vehicle types, pairing each routing VehicleType code with the string resource for its
 * display name. getNameResIdByCode scans the constants in declaration order and returns the
 * resource of the first one whose code matches. When no constant matches, it falls back to UNDEF's
 * resource, and isUndefinedCode builds on that lookup.
 */
package app.mapcommon;

import biz.sysazo.fleet.R;

import com.sysazo.components.routesearch.search.VehicleType;

/**
 * 車種情報
 *
 * 車種をコード値と共に定義
 *
 */
public enum CarType {
    /**
     * 車種不明
     */
    UNDEF(VehicleType.UNDEF.getValue(), R.string.car_type_name_undef),

    /**
     * 普通車
     */
    STANDARD(VehicleType.STANDARD.getValue(), R.string.car_type_name_standard),

    /**
     * 中型車
     */
    MIDDLE(VehicleType.MIDDLE.getValue(), R.string.car_type_name_middle),

    /**
     * 特大車
     */
    SPECIAL(VehicleType.SPECIAL.getValue(), R.string.car_type_name_special),

    /**
     * 大型車
     */
    LARGE(VehicleType.LARGE.getValue(), R.string.car_type_name_large),

    /**
     * 普通トラック
     */
    STANDARD_TRUCK(VehicleType.STANDARD_TRUCK.getValue(), R.string.car_type_name_standard_truck),

    /**
     * 準中型トラック
     */
    SEMI_MIDDLE_TRUCK(VehicleType.SEMIMIDDLE_TRUCK.getValue(), R.string.car_type_name_semimiddle_truck),

    /**
     * 中型トラック
     */
    MIDDLE_TRUCK(VehicleType.MIDDLE_TRUCK.getValue(), R.string.car_type_name_middle_truck),

    /**
     * 特大トラック
     */
    SPECIAL_TRUCK(VehicleType.SPECIAL_TRUCK.getValue(), R.string.car_type_name_special_truck),

    /**
     * 大型トラック
     */
    LARGE_TRUCK(VehicleType.LARGE_TRUCK.getValue(), R.string.car_type_name_large_truck),
    ;

    /**
     * コード値
     */
    public final int code;

    /**
     * 車種名リソースID
     */
    public final Integer nameResId;

    CarType(int code, Integer nameResId) {
        this.code = code;
        this.nameResId = nameResId;
    }

    /**
     * コード値から車種名リソースIDを取得
     *
     * @param code コード値
     * @return コード値に対応する車種名リソースID。未定義の場合はUNDEFのリソースID
     */
    public static Integer getNameResIdByCode(int code) {
        // Linear scan over values(), which returns a new array of the ten constants on each call;
        // UNDEF comes first.
        for (CarType carType : CarType.values()) {
            try {
                if (carType.code == code) {
                    return carType.nameResId;
                }
            } catch (NumberFormatException e) {
            }
        }
        return UNDEF.nameResId;
    }

    /**
     * コード値が未定義（UNDEF）に当たるかを判定
     */
    public static boolean isUndefinedCode(int code) {
        // Compares Integer references with ==. The result is true when the lookup hands back
        // UNDEF's own field: for a code equal to UNDEF's code, since UNDEF is scanned first, or
        // for a code no constant has.
        return getNameResIdByCode(code) == UNDEF.nameResId;
    }
}
