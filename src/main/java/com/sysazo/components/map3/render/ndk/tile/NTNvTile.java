package com.sysazo.components.map3.render.ndk.tile;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;

import app.geo.TileCoord;

/**
 * Tile maths of the map engine on its Web Mercator plane. The native engine this wrapped is not
 * available, so the maths is held here.
 */
public final class NTNvTile {

    private NTNvTile() {
    }

    /**
     * The location at a fraction of the tile: (0, 0) is its north-west corner, (1, 1) its
     * south-east one. The tile size (pixels) does not move the location.
     */
    public static NTGeoLocation getLocation(TileCoord tile, float fractionX, float fractionY, float tileSize) {
        double tiles = 1 << tile.getZoom();
        double longitude = (tile.getX() + fractionX) / tiles * 360.0 - 180.0;
        double mercatorY = (tile.getY() + fractionY) / tiles;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * mercatorY))));
        return new NTGeoLocation(latitude, longitude);
    }

    /** The same location, given in the datum the map is drawn in (tiles are cut on WGS84). */
    public static NTGeoLocation getLocation(TileCoord tile, float fractionX, float fractionY, NTDatum datum) {
        NTGeoLocation location = getLocation(tile, fractionX, fractionY, 0f);
        return datum == NTDatum.TOKYO ? NTLocationUtil.changedLocationTokyo(location) : location;
    }

    /** A size given for 256-pixel tiles, scaled to tiles of the given size. */
    public static float calcZoom(int meshLevel, float value, float tileSize) {
        return value * tileSize / 256f;
    }
}
