/*
 * Wraps an int font-size setting with value equality and turns it into a text scale factor.
 * Instances come only from of(), which stores the int as given; the static helpers compare, hash
 * and print a raw int the same way the wrapper does, and toScaleFactor maps a setting to a
 * multiplier.
 */
package app.display;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * FontSize比率を表す
 *
 * @param value 表示上の値
 */
public final class MapFontSize {

    private MapFontSize(int value) {
        this.value = value;
    }

    ;

    /**
     * Any int is held; nothing here limits its range.
     */
    private final int value;

    @Override
    public String toString() {
        return "MapFontSize(value=" + value + ")";
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(value);
    }

    @Override
    public boolean equals(Object other){
        if (!(other instanceof MapFontSize)) return false;
        MapFontSize that = (MapFontSize)other;
        return this.value == that.value;
    }


    public int getValue() {
        return value;
    }

    public static final Companion Companion = new Companion(null);

        /**
         * デフォルト値
         */
        private static final int DEFAULT_VALUE = coerce(50);

    /**
     * Returns 50, the same value Companion.getDefaultValue reads.
     */
    public static final int defaultValue() {
        return DEFAULT_VALUE;
    }

    /**
     * 外から使用するインタフェース
     */
    public  final static MapFontSize of(int value){
        return new MapFontSize(value);
    }

    /**
     * MapFontSizeの内部値を生成する（値はそのまま使う）
     */
    public static int coerce(int value){
        return value;
    }

    /**
     * Lets a raw int be compared with a MapFontSize; null or any other type gives false.
     */
    public static boolean equalsImpl(int value, Object other) {
        if (!(other instanceof MapFontSize)) return false;
        return value == ((MapFontSize) other).getValue();
    }

    public static final boolean equalsImpl0(int value, int other) {
        return value == other;
    }

    public static int hashCodeImpl(int value) {
        return Integer.hashCode(value);
    }

    public static String toStringImpl(int value) {
        return "MapFontSize(value=" + value + ")";
    }

      public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}

        public final int getDefaultValue() {
            return DEFAULT_VALUE;
        }
    }

    /**
     * MapFontSizeから文字サイズの倍率を求める
     */
    public static final float toScaleFactor(int value) {
        // Shifts by 50 and divides by 100, so 50 gives 1.0, 0 gives 0.5 and 150 gives 2.0; -40
        // gives exactly 0.1, and anything lower, such as -45 giving 0.05, is held at the 0.1
        // floor.
        return Math.max((value + 50) / 100f, 0.1f);
    }
}
