/*
 * Holds view resource IDs for the map view and its container as integer constants.
 */
package app.map.core;

/**
 * マップで使われるViewリソースの参照エントリ。
 */
public abstract class MapIds {

    public static final int idMapView = 2131296500;
    public static final int idMapContainer = 2131296884;

}
