/*
 * Declares four consecutive int mode codes, 1 through 4, as compile-time constants.
 */
package app.mapscreen;

public abstract class ModeConstants {
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    public static final int MODE_FOUR = 4;
}
