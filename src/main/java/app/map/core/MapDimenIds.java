/*
 * Holds dimension resource IDs as integer constants; ScaleBarCalculator reads the top and inset
 * values through Resources.
 */
package app.map.core;

/**
 * マップで使われるDimenリソースの参照エントリ。
 */
public abstract class MapDimenIds {
    public static final int dimenMapBottom = 2131165500;
    public static final int dimenMapInset = 2131165321;
    public static final int dimenMapTop = 2131165499;
}
