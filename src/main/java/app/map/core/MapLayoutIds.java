/*
 * Holds layout resource IDs for the map stub and the overlay as integer constants.
 */
package app.map.core;

/**
 * マップで使われるレイアウトリソースの参照エントリ。
 */
public abstract class MapLayoutIds {

    public static final int layoutMapStub = 2131493039;
    public static final int layoutMapOverlay = 2131493311;
}
