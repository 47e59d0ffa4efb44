/*
 * Collects the map feature's enumerated constants for display modes, themes, anchors, road and
 * traffic classes, weather levels, time offsets and regulation categories, plus a small
 * name-and-bytes holder and a height helper. Many enums pair each constant with an int or string
 * code kept in a field, and many add a static lookup (fromCode, fromValue, fromNumber, fromKey,
 * fromName, fromDepth) that scans or switches over the constants to turn a raw code back into a
 * constant. The lookups differ on unmatched input: some return a fallback constant such as
 * UNKNOWN, TOP_LEFT, GENERAL or LEVEL_NONE, others return null, so callers must check which case
 * applies. Apart from the constants and the SnowCover list built at class initialisation, the
 * types hold no static state, and no call order is needed.
 */
package app.traffic.model;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;

/**
 * Map関連の定義クラス
 *
 */
public abstract class MapTypes {

    /**
     * マップ表示種別
     *
     */
    public enum MapMode {
        /** 通常 */
        NORMAL(0x0000),
        /** 交差点用 */
        INTERSECTION_ORDINARY(0x0001),
        /** 高速分岐用 */
        INTERSECTION_EXPRESS(0x0002),
        /** 屋内マップ */
        INDOOR_MAP(0x0003),
        /** 交通情報 */
        TRAFFIC_INFO(0x0004),
        /** ルート編集 */
        ROUTE_CUSTOMIZE(0x0005);

        /**
         * Raw mode code, 0x0000 to 0x0005 in declaration order; it stays inside the low four bits,
         * so it does not overlap the DisplayTheme codes.
         */
        int value;

        MapMode(int value) {
            this.value = value;
        }

        /**
         * 値を取得
         *
         * @return 値
         */
        public int getValue() {
            return value;
        }
    }

    /**
     * マップの表示テーマ
     *
     */
    public enum DisplayTheme {
        /** 昼 */
        DAY(0x0000),
        /** 夜 */
        NIGHT(0x0010),
        /** 昼夜自動判定 */
        AUTOMATIC(0x0020);

        /**
         * Theme codes step by 0x10 (0x00, 0x10, 0x20) and leave the low four bits clear, so a
         * theme code and a MapMode code can be combined with bitwise OR without colliding, e.g.
         * NIGHT | INTERSECTION_EXPRESS gives 0x12.
         */
        int value;

        DisplayTheme(int value) {
            this.value = value;
        }

        /**
         * テーマの値を取得
         *
         * @return テーマの値
         */
        public int getValue() {
            return value;
        }
    }

    /**
     * マップのラベルスタイル
     *
     */
    public enum MapLabelStyle {
        DEFAULT,
        TOWN
    }

    /**
     * マップ種別
     *
     */
    public enum MapType {
        /** 地図 */
        NORMAL,
        /** 航空写真 */
        SATELLITE,
    }

    /**
     * 単位種別
     *
     */
    public enum UnitType {
        /** 度 */
        DEGREE("degree"),
        /** ミリ秒 */
        MILLI_SEC("millisec");

        /**
         * Lowercase text for the unit, returned unchanged by getLabel, e.g. MILLI_SEC gives
         * "millisec".
         */
        String label;

        UnitType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * エンジンの描画レイヤー
     *
     */
    public enum RenderType {
        /** サーフェス描画 */
        SURFACE,
        /** テクスチャ描画 */
        TEXTURE
    }

    /**
     * フォロー種別
     *
     */
    public enum FollowMode {
        /** フォロー無し */
        NONE,
        /** 現在地フォロー */
        FOLLOW,
        /** ヘディングアップ固定 */
        FOLLOW_HEADINGUP,
        /** 北方向固定 */
        FOLLOW_NORTHING
    }

    /**
     * クリアランス調整モード 拡大・縮小時のクリアランス（記号表示）動作を選択する
     *
     */
    public enum ClearanceMode {
        /** 全件一括 */
        ALL_CLEAR,
        /** 1記号ずつ */
        STEP_BY_STEP
    }

    /**
     * アンカー位置
     *
     */
    public enum Anchor {
        /** 左上 */
        TOP_LEFT(0x0001),
        /** 上 */
        TOP(0x0002),
        /** 右上 */
        TOP_RIGHT(0x0003),
        /** 左 */
        LEFT(0x0004),
        /** 中央 */
        CENTER(0x0005),
        /** 右 */
        RIGHT(0x0006),
        /** 左下 */
        BOTTOM_LEFT(0x0007),
        /** 下 */
        BOTTOM(0x0008),
        /** 右下 */
        BOTTOM_RIGHT(0x0009);

        /**
         * Codes 1 to 9 run row by row from top-left to bottom-right of a 3×3 grid, e.g. CENTER is
         * 5 and BOTTOM_LEFT is 7.
         */
        int value;

        Anchor(int value) {
            this.value = value;
        }

        /**
         * 値からアンカーを取得
         *
         * @param value 値
         * @return 対応するアンカー。該当しない場合は{@link #TOP_LEFT}
         */
        public static Anchor fromCode(int value) {
            // Each case mirrors a constructor code, so fromCode(a.value) returns a for every
            // constant; 0, negative codes and anything above 9 reach the default branch.
            switch (value) {
                case 0x0001:
                    return TOP_LEFT;
                case 0x0002:
                    return TOP;
                case 0x0003:
                    return TOP_RIGHT;
                case 0x0004:
                    return LEFT;
                case 0x0005:
                    return CENTER;
                case 0x0006:
                    return RIGHT;
                case 0x0007:
                    return BOTTOM_LEFT;
                case 0x0008:
                    return BOTTOM;
                case 0x0009:
                    return BOTTOM_RIGHT;
                default:
                    return TOP_LEFT;
            }
        }
    }

    /**
     * 2つの領域の関係性を定義する
     */
    public enum RelativePosition {
        /**
         * 左側
         */
        LEFT_OF,
        /**
         * 右側
         */
        RIGHT_OF,
        /**
         * 上側
         */
        ABOVE,
        /**
         * 下側
         */
        BELOW,
        /**
         * 重なる
         */
        OVER
    }

    /**
     * カメラのフォーカスモード制御設定定義用
     */
    public enum FocusMode {
        /**
         * Holds two of the three names used by CameraFocusMode; nothing in this class converts
         * between the two enums.
         */
        MAP_CENTER,
        TOUCH_FOCUS,
    }

    /**
     * カメラのフォーカスモード
     */
    public enum CameraFocusMode {
        /**
         * 地図表示領域中央で制御する。
         */
        MAP_CENTER,
        /**
         * ユーザの指に追従する。
         */
        TOUCH_FOCUS,
        /**
         * ユーザの指に追従するが、地図表示領域中央で表示する。
         */
        TOUCH_FOCUS_CENTERFING
    }

    /**
     * オーバーレイ設定時の情報表示モード
     *
     */
    public enum OverlapDisplay {
        /**オーバーレイ 表示無し*/
        NONE,
        /**オーバーレイ 表示あり*/
        OVERLAP,
        /**オーバーレイ 注記付き表示あり*/
        OVERLAP_WITH_ANNOTATION
    }

    /**
     * オーバーレイ設定種別.
     *
     */
    public enum OverlapType {
        /**オーバーレイ 表示無し*/
        NONE(0x0000),
        /**オーバーレイ 表示あり*/
        OVERLAP(0x0001),
        /**オーバーレイ 柔軟な表示あり*/
        FLEXIBLE_OVERLAP(0x0002);

        /**
         * Public and final, so callers read the code directly; there is no getter and no reverse
         * lookup from the code.
         */
        public final int value;

        OverlapType(int value) {
            this.value = value;
        }
    }

    /**
     * 高速分岐 詳細拡大図の表示種別.
     *
     */
    public enum FitMode {
        /**デフォルト*/
        DEFAULT,
        /**フィット*/
        FIT
    }

    /**
     * 地図データ情報の種別定義
     *
     */
    public enum InfoType {
        /** 降雨情報 */
        RAINFALL,
        /** 標高情報 */
        ELEVATION,
        /** 花粉情報 */
        POLLEN,
        /** 混雑情報 */
        CROWD_INFO,
        /** 風情報 */
        WINDBLOW
    }

    /**
     * Pairs a name with a byte array; the constructor stores the array reference as given and
     * getData returns that same reference, so a write through either side is seen by the other.
     * Neither argument is checked for null.
     */
    public static class NamedData {

        private final String name;

        private final byte data[];

        public NamedData(final String name, final byte data[]) {
            this.name = name;
            this.data = data;
        }

        public byte[] getData() {
            return data;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * ルートマッチ種別
     * <p/>
     * <ul>
     * <li>DEFAULT：規定値
     * <li>ALONG_ROUTE：ルート状マッチ
     * <li>OFF_ROUTE：非ルート状マッチ
     * </ul>
     */
    public enum RouteMatchType {
        DEFAULT, ALONG_ROUTE, OFF_ROUTE
    }

    /**
     * 曜日種別定義
     *
     */
    public enum DayOfWeek {
        /**
         * Each value is the matching Calendar constant (SUNDAY is 1 through SATURDAY is 7), so it
         * compares directly with a Calendar.DAY_OF_WEEK field.
         */
        SUNDAY(Calendar.SUNDAY),
        MONDAY(Calendar.MONDAY),
        TUESDAY(Calendar.TUESDAY),
        WEDNESDAY(Calendar.WEDNESDAY),
        THURSDAY(Calendar.THURSDAY),
        FRIDAY(Calendar.FRIDAY),
        SATURDAY(Calendar.SATURDAY);


        public final int value;

        DayOfWeek(int value) {
            this.value = value;
        }

        /**
         * Linear scan over the seven constants; any value outside Calendar's 1 to 7 weekday range
         * returns null, so callers must handle a null result.
         */
        public static DayOfWeek fromValue(int value) {
            for (final DayOfWeek type : DayOfWeek.values()) {
                if (value == type.value) {
                    return type;
                }
            }
            return null;
        }

        public static DayOfWeek fromDate(final Date date) {
            // Calendar.getInstance uses the default time zone, so the weekday reflects that zone;
            // the same Date can give different days on devices in different zones.
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return fromValue(calendar.get(Calendar.DAY_OF_WEEK));
        }
    }

    /**
     * Each bus type carries a lowercase string key in a public final field; no lookup from the
     * string back to the constant is defined here.
     */
    public enum BusType {
        /** シャトルバス */
        SHUTTLE_BUS("shuttle_bus"),
        /** 路線バス */
        LOCAL_BUS("local_bus"),
        /** 高速バス */
        HIGHWAY_BUS("highway_bus"),
        /** その他のバス */
        OTHER_BUS("other_bus"),
        /** 特殊バス */
        SPECIAL_BUS("special_bus"),
        /** 連絡バス */
        CONTACT_BUS("contact_bus");

        public final String value;

        BusType(final String value) {
            this.value = value;
        }
    }

    /**
     * Lowercase string key per zone, read directly from the public final field.
     */
    public enum ZoneType {
        ZONE30("zone30"),
        PARK("park");

        public final String value;

        ZoneType(final String value) {
            this.value = value;
        }
    }

    /**
     * 車両種別定義
     * <p/>
     * <ul>
     * <li> UNDEF : 未定義<br/>
     * <li> STANDARD : 普通<br/>
     * <li> MIDDLE : 中型<br/>
     * <li> SPECIAL : 特殊<br/>
     * <li> LARGE : 大型<br/>
     * <li> STANDARD_TRUCK : トラック（普通）<br/>
     * <li> MIDDLE_TRUCK : トラック（中型）<br/>
     * <li> SPECIAL_TRUCK : トラック（特殊）<br/>
     * <li> LARGE_TRUCK : トラック（大型）<br/>
     * <li> LARGE_SPECIAL : 大特<br/>
     * <li> SMALL_SPECIAL : 小特<br/>
     * <li> LIGHT : 軽<br/>
     * <li> SEMIMIDDLE : 準中型<br/>
     * <li> SEMIMIDDLE_TRUCK : トラック（準中型）<br/>
     * </ul>
     */
    public enum VehicleType {
        /**
         * Codes run 0 to 11 and then 13 and 14; no constant has code 12, so bit 11 of a flag word
         * matches no vehicle type in hasFlag.
         */
        UNDEF(0), STANDARD(1), MIDDLE(2), SPECIAL(3), LARGE(4), STANDARD_TRUCK(5), MIDDLE_TRUCK(6), SPECIAL_TRUCK(7), LARGE_TRUCK(8), LARGE_SPECIAL(9), SMALL_SPECIAL(10), LIGHT(11), SEMIMIDDLE(13), SEMIMIDDLE_TRUCK(14);

        int value;

        VehicleType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /** ビットフラグに(値 - 1)ビット目が立っているかを判定する */
        public boolean hasFlag(final int flags) {
            // Code n tests bit n - 1: STANDARD (1) masks 0x1, LARGE (4) masks 0x8,
            // SEMIMIDDLE_TRUCK (14) masks 0x2000. With flags 0x9, STANDARD and LARGE return true
            // and MIDDLE returns false.
            return (flags & (0x01 << (getValue() - 1))) != 0;
        }
    }

    /**
     * 方向種別
     * <p/>
     * <ul>
     * <li> UNKNOWN : 不明
     * <li> NORTH : 北
     * <li> NORTH_NORTHEAST : 北北東
     * <li> NORTHEAST : 北東
     * <li> EAST_NORTHEAST : 東北東
     * <li> EAST : 東
     * <li> EAST_SOUTHEAST : 東南東
     * <li> SOUTHEAST : 南東
     * <li> SOUTH_SOUTHEAST : 南南東
     * <li> SOUTH : 南
     * <li> SOUTH_SOUTHWEST : 南南西
     * <li> SOUTHWEST : 南西
     * <li> WEST_SOUTHWEST : 西南西
     * <li> WEST : 西
     * <li> WEST_NORTHWEST : 西北西
     * <li> NORTHWEST : 北西
     * <li> NORTH_NORTHWEST : 北北西
     * </ul>
     */
    public enum WindDirection {
        /**
         * Numbers 0 to 15 go clockwise from north in sixteen equal steps, so EAST is 4, SOUTH 8
         * and WEST 12; UNKNOWN uses -1, outside that range.
         */
        NORTH(0),
        NORTH_NORTHEAST(1),
        NORTHEAST(2),
        EAST_NORTHEAST(3),
        EAST(4),
        EAST_SOUTHEAST(5),
        SOUTHEAST(6),
        SOUTH_SOUTHEAST(7),
        SOUTH(8),
        SOUTH_SOUTHWEST(9),
        SOUTHWEST(10),
        WEST_SOUTHWEST(11),
        WEST(12),
        WEST_NORTHWEST(13),
        NORTHWEST(14),
        NORTH_NORTHWEST(15),
        UNKNOWN(-1);

        private int number;

        private
        WindDirection(int number) {
            this.number = number;
        }

        /**
         * Scans in declaration order; -1 matches UNKNOWN directly, and any other number outside 0
         * to 15 falls through to the same UNKNOWN result.
         */
        public static WindDirection fromNumber(final int number) {
            for (final WindDirection windDirectionType : WindDirection.values()) {
                if (windDirectionType.getNumber() == number) {
                    return windDirectionType;
                }
            }
            return UNKNOWN;
        }

        public int getNumber() {
            return number;
        }
    }

    public enum TrafficLevel {
        /** 不明 */
        UNKNOWN,
        /** 順調 */
        FINE,
        /** 渋滞 */
        JAM,
        /** 混雑 */
        CONGESTION,
        /** 激混雑 */
        SUPER_CONGESTION;

        /**
         * 渋滞レベルを生成する
         *
         * @param displayId 表示帯ID
         * @param level レベル
         * @return 渋滞レベル
         */
        public static TrafficLevel fromCodes(final int displayId, final int level) {
            // The result depends only on displayId: 3 gives CONGESTION, 2 gives JAM, 1 gives FINE,
            // and any other id, such as 0 or 4, gives UNKNOWN.
            if (displayId == 3) {
                return CONGESTION;
            } else if (displayId == 2) {
                return JAM;
            } else {
                if (displayId == 1) {
                    return FINE;
                }
                return UNKNOWN;
            }
        }
    }

    /**
     * 道路クラス 道路種別定義
     * <p>
     * <ul>
     * <li>EXPRESS：高速道路
     * <li>NATIONAL：国道
     * <li>MAJOR_LOCAL：主要地方道
     * <li>PREFECTURE：都道府県道
     * <li>MINOR：その他
     * <li>UNKNOWN：不明
     * </ul>
     */
    public enum RoadClass {
        EXPRESS, NATIONAL, MAJOR_LOCAL, PREFECTURE, MINOR, UNKNOWN;

        /**
         * RoadClassインスタンスを生成
         * 
         * @param code 変換コード
         * @return コード値に一致する{@link RoadClass}
         */
        public static RoadClass fromCode(int code) {
            // The checks run in order, so each branch relies on the ones before it: 0, 8 and 10 or
            // more give UNKNOWN; 1 and 2 give EXPRESS; 3 gives NATIONAL; 4 and 5 give MAJOR_LOCAL;
            // 6 gives PREFECTURE; 7 and 9 reach the final MINOR branch.
            if(code == 0x00 || code == 0x08 || 10<=code) {
                return RoadClass.UNKNOWN;
            } else if(code <= 0x02) {
                return RoadClass.EXPRESS;
            } else if(code <= 0x03) {
                return RoadClass.NATIONAL;
            } else if(code <= 0x05) {
                return RoadClass.MAJOR_LOCAL;
            } else if(code <= 0x06) {
                return RoadClass.PREFECTURE;
            } else {
                return RoadClass.MINOR;
            }
        }
    }

    /**
     * 道路グレード
     * <p>
     * <ul>
     * <li>ORDINARY : すべて
     * <li>EXPRESS : 高速のみ
     * </ul>
     */
    public enum RoadGrade {
        /** すべての道路 */
        ORDINARY,
        /** 高速のみ */
        EXPRESS;

        /**
         * コードよりRoadGradeを生成する.
         *
         * @param code コード
         * @return コードに対応するRoadGrade
         */
        public static RoadGrade fromCode(final int code) {
            // Codes 1 and 2 give EXPRESS, the same codes RoadClass.fromCode treats as EXPRESS; 0,
            // negative codes and 3 or more give ORDINARY.
            if (code > 0 && code <= 0x02) {
                return RoadGrade.EXPRESS;
            } else {
                return RoadGrade.ORDINARY;
            }
        }
    }

    /** 渋滞描画タイプ */
    public enum TrafficSource {
        /** VICS渋滞表示 */
        VICS,
        /** プローブ渋滞表示 */
        PROBE,
        /** 両方の渋滞表示 */
        ALL,
        /** 表示しない */
        NONE,
    }

    /**
     * Lowercase key per probe source; TrafficSource also has ALL and NONE, which have no key here.
     */
    public enum ProbeSource{
        VICS("vics"),
        PROBE("probe");

        public String value;

        ProbeSource(String value){
            this.value = value;
        }
    }

    /**
     * 地図の天気表示項目<br>
     */
    public enum WeatherItem {
        /** 天気 */
        WEATHER,
        /** 気温 */
        TEMPERATURE,
        /** 風向・風速 */
        WIND_DIRECTION
    }

    /**
     * 読み込み結果種別<br>
     */
    public enum LoadResult{
        /** 失敗（再試行する） */
        FAILURE_WILL_RETRY,
        /** 空データとして成功扱い */
        SUCCESS_AS_EMPTY_DATA,
    }

    /**
     * ルート表示レイヤータイプ<br>
     */
    public enum RouteLayer {
        /** ルートの上レイヤーに描画 */
        OVER_ROUTE_LAYER,
        /** ルートの下レイヤーに描画 */
        UNDER_ROUTE_LAYER,
    }

    /**
     * 降水レベル種別
     */
    public enum PrecipitationLevel {
        /**
         * Levels 0 to 15 carry values equal to their ordinal; UNKNOWN uses -1, outside that range.
         */
        LEVEL_0(0), LEVEL_1(1), LEVEL_2(2), LEVEL_3(3), LEVEL_4(4), LEVEL_5(5), LEVEL_6(6), LEVEL_7(7), LEVEL_8(8), LEVEL_9(9), LEVEL_10(10), LEVEL_11(11), LEVEL_12(12), LEVEL_13(13), LEVEL_14(14), LEVEL_15(15), UNKNOWN(-1);

        private int value;

        private PrecipitationLevel(int value) {
            this.value = value;
        }

        /**
         * Linear scan; -1 matches UNKNOWN itself, and any value above 15 or below -1 also ends at
         * UNKNOWN, so the result is never null.
         */
        public static PrecipitationLevel fromValue(final int value) {
            for (final PrecipitationLevel precipitationLevel : PrecipitationLevel.values()) {
                if (precipitationLevel.getValue() == value) {
                    return precipitationLevel;
                }
            }
            return UNKNOWN;
        }

        public int getValue() {
            return value;
        }
    }

    public enum PastTimeOffset {
        /**
         * Offset from the current time in milliseconds, one hour being 3600000 ms; past offsets
         * are negative, e.g. SIX_HOUR_BEFORE is -6 × 3600000 = -21600000.
         */
        SIX_HOUR_BEFORE(-21600000), FIVE_HOUR_BEFORE(-18000000), FOUR_HOUR_BEFORE(-14400000), THREE_HOUR_BEFORE(-10800000), TWO_HOUR_BEFORE(-7200000), ONE_HOUR_BEFORE(-3600000), CURRENT_TIME(0);

        private int millis;

        private PastTimeOffset(int millis) {
            this.millis = millis;
        }
    }

    public enum FutureTimeOffset {
        /**
         * Hour n after now is n × 3600000 ms; the largest, 24 × 3600000 = 86400000, fits
         * comfortably in an int.
         */
        ONE_HOUR_AFTER(3600000),
        TWO_HOUR_AFTER(7200000),
        THREE_HOUR_AFTER(10800000),
        FOUR_HOUR_AFTER(14400000),
        FIVE_HOUR_AFTER(18000000),
        SIX_HOUR_AFTER(21600000),
        SEVEN_HOUR_AFTER(25200000),
        EIGHT_HOUR_AFTER(28800000),
        NINE_HOUR_AFTER(32400000),
        TEN_HOUR_AFTER(36000000),
        ELEVEN_HOUR_AFTER(39600000),
        TWELVE_HOUR_AFTER(43200000),
        THIRTEEN_HOUR_AFTER(46800000),
        FOURTEEN_HOUR_AFTER(50400000),
        FIFTEEN_HOUR_AFTER(54000000),
        SIXTEEN_HOUR_AFTER(57600000),
        SEVENTEEN_HOUR_AFTER(61200000),
        EIGHTEEN_HOUR_AFTER(64800000),
        NINETEEN_HOUR_AFTER(68400000),
        TWENTY_HOUR_AFTER(72000000),
        TWENTY_ONE_HOUR_AFTER(75600000),
        TWENTY_TWO_HOUR_AFTER(79200000),
        TWENTY_THREE_HOUR_AFTER(82800000),
        TWENTY_FOUR_HOUR_AFTER(86400000);

        private int millis;

        private FutureTimeOffset(int millis) {
            this.millis = millis;
        }
    }

    public enum TimeOffset {
        /**
         * Ten-minute steps of 600000 ms cover one hour either side of now, then hourly steps run
         * to six hours after; e.g. FORTY_MINUTES_BEFORE is -4 × 600000 = -2400000.
         */
        ONE_HOUR_BEFORE(-3600000),
        FIFTY_MINUTES_BEFORE(-3000000),
        FORTY_MINUTES_BEFORE(-2400000),
        THIRTY_MINUTES_BEFORE(-1800000),
        TWENTY_MINUTES_BEFORE(-1200000),
        TEN_MINUTES_BEFORE(-600000),
        CURRENT_TIME(0),
        TEN_MINUTES_AFTER(600000),
        TWENTY_MINUTES_AFTER(1200000),
        THIRTY_MINUTES_AFTER(1800000),
        FORTY_MINUTES_AFTER(2400000),
        FIFTY_MINUTES_AFTER(3000000),
        ONE_HOUR_AFTER(3600000),
        TWO_HOUR_AFTER(7200000),
        THREE_HOUR_AFTER(10800000),
        FOUR_HOUR_AFTER(14400000),
        FIVE_HOUR_AFTER(18000000),
        SIX_HOUR_AFTER(21600000);

        private int millis;

        private TimeOffset(int millis) {
            this.millis = millis;
        }
    }

    public enum HourlyOffset {
        /**
         * CURRENT_TIME at 0, then hour n is n × 3600000 ms up to 24 hours ahead.
         */
        CURRENT_TIME(0), ONE_HOUR_AFTER(3600000), TWO_HOUR_AFTER(7200000), THREE_HOUR_AFTER(10800000), FOUR_HOUR_AFTER(14400000), FIVE_HOUR_AFTER(18000000), SIX_HOUR_AFTER(21600000), SEVEN_HOUR_AFTER(25200000), EIGHT_HOUR_AFTER(28800000), NINE_HOUR_AFTER(32400000), TEN_HOUR_AFTER(36000000), ELEVEN_HOUR_AFTER(39600000), TWELVE_HOUR_AFTER(43200000), THIRTEEN_HOUR_AFTER(46800000), FOURTEEN_HOUR_AFTER(50400000), FIFTEEN_HOUR_AFTER(54000000), SIXTEEN_HOUR_AFTER(57600000), SEVENTEEN_HOUR_AFTER(61200000), EIGHTEEN_HOUR_AFTER(64800000), NINETEEN_HOUR_AFTER(68400000), TWENTY_HOUR_AFTER(72000000), TWENTY_ONE_HOUR_AFTER(75600000), TWENTY_TWO_HOUR_AFTER(79200000), TWENTY_THREE_HOUR_AFTER(82800000), TWENTY_FOUR_HOUR_AFTER(86400000);

        private int millis;

        private HourlyOffset(int millis) {
            this.millis = millis;
        }
    }

    public enum FullTimeOffset {
        /**
         * One hour before now (-3600000), now (0), then hourly offsets up to 24 hours ahead at
         * 86400000.
         */
        ONE_HOUR_BEFORE(-3600000),
        CURRENT_TIME(0),
        ONE_HOUR_AFTER(3600000),
        TWO_HOUR_AFTER(7200000),
        THREE_HOUR_AFTER(10800000),
        FOUR_HOUR_AFTER(14400000),
        FIVE_HOUR_AFTER(18000000),
        SIX_HOUR_AFTER(21600000),
        SEVEN_HOUR_AFTER(25200000),
        EIGHT_HOUR_AFTER(28800000),
        NINE_HOUR_AFTER(32400000),
        TEN_HOUR_AFTER(36000000),
        ELEVEN_HOUR_AFTER(39600000),
        TWELVE_HOUR_AFTER(43200000),
        THIRTEEN_HOUR_AFTER(46800000),
        FOURTEEN_HOUR_AFTER(50400000),
        FIFTEEN_HOUR_AFTER(54000000),
        SIXTEEN_HOUR_AFTER(57600000),
        SEVENTEEN_HOUR_AFTER(61200000),
        EIGHTEEN_HOUR_AFTER(64800000),
        NINETEEN_HOUR_AFTER(68400000),
        TWENTY_HOUR_AFTER(72000000),
        TWENTY_ONE_HOUR_AFTER(75600000),
        TWENTY_TWO_HOUR_AFTER(79200000),
        TWENTY_THREE_HOUR_AFTER(82800000),
        TWENTY_FOUR_HOUR_AFTER(86400000);

        private int millis;

        private FullTimeOffset(int millis) {
            this.millis = millis;
        }
    }

    public enum DurationHours {
        /**
         * There is no numeric field, so ordinals do not equal hour counts: NONE is ordinal 0 and
         * SIX_HOUR is ordinal 1.
         */
        NONE,
        SIX_HOUR,
        SEVEN_HOUR,
        EIGHT_HOUR,
        NINE_HOUR,
        TEN_HOUR,
        ELEVEN_HOUR,
        TWELVE_HOUR,
        THIRTEEN_HOUR,
        FOURTEEN_HOUR,
        FIFTEEN_HOUR,
        SIXTEEN_HOUR,
        SEVENTEEN_HOUR,
        EIGHTEEN_HOUR
    }

    public enum WeatherCode {
        /**
         * Codes are not contiguous; getValue returns the raw code, and no lookup from a code back
         * to a constant is defined here.
         */
        NONE(0),
        SUNNY(1),
        CLOUDY(4),
        RAINY(7),
        RAINY_OR_SNOWY(10),
        SNOWY(13);

        private int value;

        WeatherCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ForecastRange {
        THREE_DAYS,
        FIVE_DAYS,
    }

    public enum RainfallLevel {
        /**
         * Values 0 to 14 equal each constant's ordinal; there is no reverse lookup, so a value
         * outside that range has no constant.
         */
        LEVEL_0(0),
        LEVEL_1(1),
        LEVEL_2(2),
        LEVEL_3(3),
        LEVEL_4(4),
        LEVEL_5(5),
        LEVEL_6(6),
        LEVEL_7(7),
        LEVEL_8(8),
        LEVEL_9(9),
        LEVEL_10(10),
        LEVEL_11(11),
        LEVEL_12(12),
        LEVEL_13(13),
        LEVEL_14(14);

        private int value;

        RainfallLevel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum VisibilityLevel {
        /**
         * Values 0 to 6 equal the ordinal, read through getValue.
         */
        LEVEL_0(0),
        LEVEL_1(1),
        LEVEL_2(2),
        LEVEL_3(3),
        LEVEL_4(4),
        LEVEL_5(5),
        LEVEL_6(6);

        private int value;

        VisibilityLevel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum GustLevel {
        /**
         * Levels start at 1, so each value is its ordinal plus 1, e.g. LEVEL_5 has ordinal 4.
         */
        LEVEL_1(1),
        LEVEL_2(2),
        LEVEL_3(3),
        LEVEL_4(4),
        LEVEL_5(5),
        LEVEL_6(6),
        LEVEL_7(7),
        LEVEL_8(8),
        LEVEL_9(9),
        LEVEL_10(10),
        LEVEL_11(11),
        LEVEL_12(12),
        LEVEL_13(13);

        private int value;

        GustLevel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum AlertLevel {
        /**
         * LEVEL_NONE uses 0 and levels 1 to 4 follow, so each value equals its ordinal.
         */
        LEVEL_NONE(0),
        LEVEL_1(1),
        LEVEL_2(2),
        LEVEL_3(3),
        LEVEL_4(4),
        ;

        private int value;

        AlertLevel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ForecastOffset {
        /**
         * CURRENT_TIME at 0 and hour n at n × 3600000 ms, up to 86400000 for 24 hours.
         */
        CURRENT_TIME(0),
        ONE_HOUR_AFTER(3600000),
        TWO_HOUR_AFTER(7200000),
        THREE_HOUR_AFTER(10800000),
        FOUR_HOUR_AFTER(14400000),
        FIVE_HOUR_AFTER(18000000),
        SIX_HOUR_AFTER(21600000),
        SEVEN_HOUR_AFTER(25200000),
        EIGHT_HOUR_AFTER(28800000),
        NINE_HOUR_AFTER(32400000),
        TEN_HOUR_AFTER(36000000),
        ELEVEN_HOUR_AFTER(39600000),
        TWELVE_HOUR_AFTER(43200000),
        THIRTEEN_HOUR_AFTER(46800000),
        FOURTEEN_HOUR_AFTER(50400000),
        FIFTEEN_HOUR_AFTER(54000000),
        SIXTEEN_HOUR_AFTER(57600000),
        SEVENTEEN_HOUR_AFTER(61200000),
        EIGHTEEN_HOUR_AFTER(64800000),
        NINETEEN_HOUR_AFTER(68400000),
        TWENTY_HOUR_AFTER(72000000),
        TWENTY_ONE_HOUR_AFTER(75600000),
        TWENTY_TWO_HOUR_AFTER(79200000),
        TWENTY_THREE_HOUR_AFTER(82800000),
        TWENTY_FOUR_HOUR_AFTER(86400000);

        private int millis;

        private ForecastOffset(int millis) {
            this.millis = millis;
        }
    }

    public enum SnowCover {
        /**
         * Constants are declared from deepest to none; fromDepth returns the first one whose value
         * is small enough, so this descending order must be kept.
         */
        COVER_200CM(200),
        COVER_100CM(100),
        COVER_50CM(50),
        COVER_20CM(20),
        COVER_5CM(5),
        COVER_3CM(3),
        COVER_1CM(1),
        COVER_NONE(0);

        /** 宣言順とは逆順（値の昇順）に並べた一覧 */
        public static final Collection reversedValues = new LinkedList() {
            {
                // The static initialiser runs after the constants exist, so values() is complete
                // here; addFirst puts each later constant at the head, leaving COVER_NONE first
                // and COVER_200CM last.
                for (final SnowCover cover : SnowCover.values()) {
                    super.addFirst(cover);
                }
            }
        };

        private int value;

        private SnowCover(int value) {
            this.value = value;
        }

        public static SnowCover fromDepth(int depthMillis) {
            // Returns the deepest band not greater than the argument: 30 skips 200, 100 and 50 and
            // returns COVER_20CM, 1 returns COVER_1CM, and 250 returns COVER_200CM.
            for (final SnowCover cover : SnowCover.values()) {
                if (cover.getValue() <= depthMillis) {
                    return cover;
                }
            }
            // Reached only for negative arguments, since COVER_NONE (0) matches any value of 0 or
            // more inside the loop.
            return SnowCover.COVER_NONE;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ForecastStep {
        /**
         * Ten-minute steps of 600000 ms from now up to one hour, e.g. THIRTY_MINUTES_AFTER is 3 ×
         * 600000 = 1800000.
         */
        CURRENT_TIME(0),
        TEN_MINUTES_AFTER(600000),
        TWENTY_MINUTES_AFTER(1200000),
        THIRTY_MINUTES_AFTER(1800000),
        FORTY_MINUTES_AFTER(2400000),
        FIFTY_MINUTES_AFTER(3000000),
        ONE_HOUR_AFTER(3600000),;

        private int millis;

        private ForecastStep(int millis) {
            this.millis = millis;
        }
    }

    public enum RoadSurfaceState {
        /**
         * NONE uses 0 and the surface states follow at 1 to 4, so each value equals its ordinal.
         */
        NONE(0),
        FINE(1),
        SHERBET(2),
        FROZEN(3),
        COMPACTED_SNOW(4);

        private int value;

        private RoadSurfaceState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum IntensityLevel {
        /**
         * LEVEL_NONE uses 0 and levels 1 to 15 follow, so each value equals its ordinal.
         */
        LEVEL_NONE(0),
        LEVEL_1(1),
        LEVEL_2(2),
        LEVEL_3(3),
        LEVEL_4(4),
        LEVEL_5(5),
        LEVEL_6(6),
        LEVEL_7(7),
        LEVEL_8(8),
        LEVEL_9(9),
        LEVEL_10(10),
        LEVEL_11(11),
        LEVEL_12(12),
        LEVEL_13(13),
        LEVEL_14(14),
        LEVEL_15(15),
        ;

        private int value;

        private IntensityLevel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ScaleLevel {
        /**
         * LEVEL_NONE uses 0 and levels 1 to 9 follow.
         */
        LEVEL_NONE(0),
        LEVEL_1(1),
        LEVEL_2(2),
        LEVEL_3(3),
        LEVEL_4(4),
        LEVEL_5(5),
        LEVEL_6(6),
        LEVEL_7(7),
        LEVEL_8(8),
        LEVEL_9(9),
        ;

        private int value;

        private ScaleLevel(int value) {
            this.value = value;
        }

        /**
         * Linear scan; 0 and any value without a constant, such as 10 or -1, both give LEVEL_NONE,
         * so a caller cannot tell those cases apart from the result.
         */
        public static ScaleLevel fromValue(final int value) {
            for (final ScaleLevel scaleLevel : values()) {
                if (scaleLevel.getValue() == value) {
                    return scaleLevel;
                }
            }
            return LEVEL_NONE;
        }

        public int getValue() {
            return value;
        }
    }

    public enum CycloneType {
        /**
         * 台風
         */
        TYPHOON,
        /**
         * 熱帯低気圧
         */
        TROPICAL_DEPRESSION,
        /**
         * ハリケーン
         */
        HURRICANE,
        /**
         * 温帯低気圧
         */
        EXTRA_TROPICAL_CYCLONE,
        /**
         * なし（該当なし）
         */
        NONE;

        public static CycloneType fromCode(final int type) {
            // Codes 1 and 3 both give TROPICAL_DEPRESSION; 0, 2 and 4 each have their own
            // constant, and any other code, negative ones included, gives NONE.
            switch (type) {
                case 0:
                    return TYPHOON;
                case 1:
                case 3:
                    return TROPICAL_DEPRESSION;
                case 2:
                    return HURRICANE;
                case 4:
                    return EXTRA_TROPICAL_CYCLONE;
                default:
                    return NONE;
            }
        }
    }

    public enum RoadRestrictionType {
        /**
         * Keys differ from constant names (ROAD_CLOSED is "closed", CONSTRUCTION_SITE is
         * "construction"), so map incoming text with fromKey, not valueOf.
         */
        ROAD_CLOSED("closed"),
        NO_ENTRY("no_entry"),
        ENTRY_RAMP_CLOSED("entry_closed"),
        ENTRY_RAMP_RESTRICTED("entry_restricted"),
        ROAD_CLOSE_LARGE_SIZE_CAR("large_car_closed"),
        CHAIN("chain"),
        ONE_WAY_ALTERNATE("one_way_alternate"),
        TWO_WAY_TRAFFIC("two_way_traffic"),
        LANE_REGULATION("lane"),
        ACCIDENT("accident"),
        DISABLED_VEHICLE("disabled_vehicle"),
        CONSTRUCTION_SITE("construction"),
        WORK_OPERATION("work"),
        ICE_ROAD("ice_road"),
        TRAFFIC_OBSTACLE("obstacle"),
        FIRE("fire"),
        EXIT_CLOSED("exit_closed");

        public final String value;

        RoadRestrictionType(final String value){
            this.value = value;
        }

        public static RoadRestrictionType fromKey(final String key) {
            // TextUtils.isEmpty is true for both null and "", so either returns null before the
            // scan.
            if (TextUtils.isEmpty(key)) {
                return null;
            }
            for (final RoadRestrictionType item : values()) {
                // Exact, case-sensitive string match against each key; "Closed" matches nothing
                // and returns null.
                if (TextUtils.equals(key, item.value)) {
                    return item;
                }
            }
            return null;
        }
    }

    public enum ClosureType {
        /**
         * Keys are short lowercase words that differ from the constant names, so use fromName
         * rather than valueOf.
         */
        WINTER_CLOSED("winter"),
        DISASTER_CLOSED("disaster"),
        BIKE_CLOSED("bike");

        public final String value;

        ClosureType(final String value) {
            this.value = value;
        }

        public static ClosureType fromName(final String name) {
            // Null or empty input returns null without scanning.
            if (TextUtils.isEmpty(name)) {
                return null;
            }
            for (final ClosureType item : values()) {
                if (TextUtils.equals(name, item.value)) {
                    return item;
                }
            }
            return null;
        }
    }

    public enum MoveDirection {
        /**
         * 方向不明
         */
        UNKNOWN(0),
        /**
         * 上り
         */
        UP(1),
        /**
         * 下り
         */
        DOWN(2),
        /**
         * 内回り
         */
        INSIDE(3),
        /**
         * 外回り
         */
        OUTSIDE(4),
        /**
         * 東
         */
        TO_EAST(5),
        /**
         * 西
         */
        TO_WEST(6),
        /**
         * 南
         */
        TO_SOUTH(7),
        /**
         * 北
         */
        TO_NORTH(8);

        /**
         * Codes 0 to 8 follow declaration order, so each value equals its ordinal.
         */
        public final int value;

        MoveDirection(final int value) {
            this.value = value;
        }

        /**
         * 通行方向コードから{@link MoveDirection}を取得
         *
         * @param code 通行方向コード
         * @return 該当する{@link MoveDirection}。一致するコードが存在しない場合は{@link #UNKNOWN}
         */
        public static MoveDirection fromCode(final int code) {
            // Code 0 matches UNKNOWN directly, so UNKNOWN is returned both for that code and for
            // any code without a constant.
            for (final MoveDirection item : values()) {
                if (code == item.value) {
                    return item;
                }
            }
            return UNKNOWN;
        }
    }

    public enum ControlType {
        /**
         * Codes are sparse (0x01, 0x20, 0x22), so they cannot be used as ordinals or array
         * indexes.
         */
        CLOSED(0x01),
        TANDEM_REGULATION(0x20),
        DISPLACEMENT_REGULATION(0x22);

        public final int value;

        ControlType(final int value) {
            this.value = value;
        }

        /**
         * Linear scan; an unmatched code returns null instead of a default constant.
         */
        public static ControlType fromCode(final int code) {
            for (final ControlType item : values()) {
                if (code == item.value) {
                    return item;
                }
            }
            return null;
        }
    }

    public enum RegulationType {
        /**
         * Codes 0x01 to 0x06 follow declaration order, so each code is its ordinal plus 1.
         */
        CLOSED(0x01),
        NO_ENTRY(0x02),
        HEIGHT(0x03),
        WIDTH(0x04),
        WEIGHT(0x05),
        DANGEROUS_OBJECTS(0x06);

        public final int value;

        RegulationType(final int value) {
            this.value = value;
        }

        /**
         * An unmatched code, 0 included, returns null, so callers must check the result before
         * use.
         */
        public static RegulationType fromCode(final int code) {
            for (final RegulationType item : values()) {
                if (code == item.value) {
                    return item;
                }
            }
            return null;
        }
    }

    /** 19以下は2、それより大きい場合は整数部から19を引いた値を返す */
    public static int classifyHeight(final float height) {
        // The comparison uses the float before truncation; for example 19.0 returns 2, and 23.7
        // truncates to 23 and returns 23 - 19 = 4.
        if (height <= 19f) {
            return 2;
        }
        return (int) height - 19;
    }

    public enum HolidayMode {
        /**
         * 祝日を除外する
         */
        EXCLUDE_HOLIDAYS(0),
        /**
         * 祝日を含める
         */
        INCLUDE_HOLIDAYS(1),
        /**
         * 祝日を無視する
         */
        IGNORE_HOLIDAYS(2);

        public final int value;

        HolidayMode(final int value) {
            this.value = value;
        }

        /**
         * Linear scan over codes 0 to 2; any other value returns null.
         */
        public static HolidayMode fromValue(final int holidayMode) {
            for (final HolidayMode item : values()) {
                if (holidayMode == item.value) {
                    return item;
                }
            }
            return null;
        }
    }

    public enum EngineClass {
        /**
         * Each value is a string of digits, not an int, so comparisons against it are by text
         * unless the caller parses it.
         */
        LESS_50CC("49"),
        LESS_125CC("124"),
        LESS_250CC("249"),
        LESS_400CC("399"),
        ABOVE_400CC("400");

        public final String value;

        EngineClass(final String value) {
            this.value = value;
        }
    }

    public enum TurnRestriction {
        /**
         * 規制なし
         */
        GENERAL(0),
        /**
         * ＜直進のみ＞
         */
        STRAIGHT_ONLY(1),
        /**
         * ＜右折のみ＞
         */
        RIGHT_TURN_ONLY(2),
        /**
         * ＜左折のみ＞
         */
        LEFT_TURN_ONLY(3),
        /**
         * ＜左折以外＞
         */
        EXCEPT_LEFT_TURN(4),
        /**
         * ＜右折以外＞
         */
        EXCEPT_RIGHT_TURN(5),
        /**
         * ＜直進以外＞
         */
        EXCEPT_STRAIGHT(6),
        /**
         * 時間帯指定
         */
        SPECIFIC_TIME_PERIODS_GENERAL(128),
        /**
         * 時間帯指定＜直進のみ＞
         */
        SPECIFIC_TIME_PERIODS_STRAIGHT_ONLY(129),
        /**
         * 時間帯指定＜右折のみ＞
         */
        SPECIFIC_TIME_PERIODS_RIGHT_TURN_ONLY(130),
        /**
         * 時間帯指定＜左折のみ＞
         */
        SPECIFIC_TIME_PERIODS_LEFT_TURN_ONLY(131),
        /**
         * 時間帯指定＜左折以外＞
         */
        SPECIFIC_TIME_PERIODS_EXCEPT_LEFT_TURN(132),
        /**
         * 時間帯指定＜右折以外＞
         */
        SPECIFIC_TIME_PERIODS_EXCEPT_RIGHT_TURN(133),
        /**
         * 時間帯指定＜直進以外＞
         */
        SPECIFIC_TIME_PERIODS_EXCEPT_STRAIGHT(134);

        /**
         * Each timed variant's code is the matching untimed code plus 128 (bit 7 set), e.g. 129 is
         * 128 | 1 for STRAIGHT_ONLY; masking a code with 0x7F gives the untimed code.
         */
        public final int code;

        TurnRestriction(final int code) {
            this.code = code;
        }

        /**
         * An unmatched code gives GENERAL, the same constant returned for code 0, so unknown codes
         * are read as no restriction.
         */
        public static TurnRestriction fromCode(final int code) {
            for (final TurnRestriction item : values()) {
                if (code == item.code) {
                    return item;
                }
            }
            return GENERAL;
        }
    }

    public enum DayFlag {
        /**
         * Each day occupies one bit, from HOLIDAY at bit 0 to MONDAY at bit 7, so days combine
         * with OR (SATURDAY | SUNDAY is 0x0006) and are tested with (flags & value) != 0.
         */
        HOLIDAY(0x0001),
        SUNDAY(0x0002),
        SATURDAY(0x0004),
        FRIDAY(0x0008),
        THURSDAY(0x0010),
        WEDNESDAY(0x0020),
        TUESDAY(0x0040),
        MONDAY(0x0080);

        public final int value;

        DayFlag(final int value) {
            this.value = value;
        }
    }

    public enum Visibility {
        VISIBLE,INVISIBLE,TRANCELUCENT
    }

    /**
     * タイマー発火間隔種別
     *
     */
    public enum UpdateInterval {
        /**
         * 1分間隔
         */
        INTERVAL_1_MIN("com.sysazo.components.map3.internal.ACTION_UPDATE_TIMER_INTERVAL_1_MIN"),
        /**
         * 3分間隔
         */
        INTERVAL_3_MIN("com.sysazo.components.map3.internal.ACTION_UPDATE_TIMER_INTERVAL_3_MIN"),
        /**
         * 5分間隔
         */
        INTERVAL_5_MIN("com.sysazo.components.map3.internal.ACTION_UPDATE_TIMER_INTERVAL_5_MIN"),
        /**
         * 10分間隔
         */
        INTERVAL_10_MIN("com.sysazo.components.map3.internal.ACTION_UPDATE_TIMER_INTERVAL_10_MIN"),
        /**
         * 日付変更時
         */
        INTERVAL_DATE("com.sysazo.components.map3.internal.ACTION_UPDATE_TIMER_INTERVAL_DATE");

        /**
         * Action string stored per interval constant; each of the five strings is distinct, so a
         * received action can be matched back to one interval by string equality.
         */
        public String action;

        UpdateInterval(String action) {
            this.action = action;
        }
    }

    public enum TimerIntervalAction {
        /**
         * 1時間間隔
         */
        INTERVAL_HOUR("com.sysazo.components.map3.internal.ACTION_UPDATE_TIMER_INTERVAL_HOUR");

        /**
         * Action string for the hourly timer, kept separate from the UpdateInterval strings and
         * distinct from all of them.
         */
        public String action;

        TimerIntervalAction(String action) {
            this.action = action;
        }
    }
}
