package app.geo;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * One tile of the map's Web Mercator tiling: its column x (east), row y (south) and zoom level.
 */
public class TileCoord {

    private final int x;
    private final int y;
    private final int zoom;

    public TileCoord(int x, int y, int zoom) {
        this.x = x;
        this.y = y;
        this.zoom = zoom;
    }

    /** The tile that holds the location at the zoom level. */
    public TileCoord(NTGeoLocation location, int zoom) {
        this(column(location.getLongitude(), zoom), row(location.getLatitude(), zoom), zoom);
    }

    private static int column(double longitude, int zoom) {
        return (int) Math.floor((longitude + 180.0) / 360.0 * (1 << zoom));
    }

    private static int row(double latitude, int zoom) {
        double s = Math.sin(Math.toRadians(latitude));
        double mercatorY = 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
        return (int) Math.floor(mercatorY * (1 << zoom));
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZoom() {
        return zoom;
    }

    /** The tile levels zoom levels up that holds this one; null above zoom level 0. */
    public TileCoord getParent(int levels) {
        return zoom - levels < 0 ? null : new TileCoord(x >> levels, y >> levels, zoom - levels);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TileCoord)) return false;
        TileCoord other = (TileCoord) o;
        return x == other.x && y == other.y && zoom == other.zoom;
    }

    @Override
    public int hashCode() {
        return (zoom * 31 + x) * 31 + y;
    }

    @Override
    public String toString() {
        return zoom + "/" + x + "/" + y;
    }
}
