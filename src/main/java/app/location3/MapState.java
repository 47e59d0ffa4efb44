package app.location3;

import android.content.Context;
import android.graphics.PointF;

import com.sysazo.components.common.location.GeoRegion;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.NTMapOptions;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import app.geo.CameraPositionOptions;
import app.geo.FloatRect;
import app.geo.LocationFix;
import app.geo.Padding;
import app.mapcommon.MapConstants;

/**
 * The map's camera state: center, tile zoom, direction and tilt in the camera, plus the zoom
 * table, the heading, the tilt cap, the padding and the center pixel.
 *
 * A zoom "level" is a position in the zoom table: level 3 is table[3], and 3.5 lies halfway
 * between table[3] and table[4]. A "zoom" is the camera's tile zoom.
 */
public class MapState
{
    // Meters per pixel at tile zoom 0 on the equator, for 256 px tiles.
    private static final double METERS_PER_PIXEL_AT_ZOOM_0 = 156543.03392;

    private final NTMapOptions options;
    private final float[] zoomTable;
    private final NTNvCamera camera = new NTNvCamera();

    private float heading;
    private float maxTilt = Float.MAX_VALUE;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    // Set by setCenterPixel; until then the center lies in the middle of the padded view, moved by
    // the options' center offset ratio (percent of half the view size).
    private PointF centerPixel;

    public MapState(Context context, NTMapOptions options)
    {
        this.options = options;
        // Options that give no table step through the app's own table.
        this.zoomTable = options.getZoomTable() != null ? options.getZoomTable() : MapConstants.zoomLevels;
        reset();
    }

    /**
     * Back to the options' start: their center, direction and zoom (the zoom index when set, else
     * the base zoom level), no heading, no tilt cap, no padding and no center pixel.
     */
    public void reset()
    {
        if (options.getCenterLocation() != null) {
            camera.setLocation(options.getCenterLocation());
        }
        camera.setDirection(options.getDirection());
        camera.setTilt(0);
        setZoom(options.getZoomIndex() != 0 ? options.getZoomIndex() : options.getBaseZoomLevel());
        heading = 0;
        maxTilt = Float.MAX_VALUE;
        paddingLeft = paddingTop = paddingRight = paddingBottom = 0;
        centerPixel = null;
    }

    public NTNvCamera getCamera()
    {
        return camera;
    }

    public NTGeoLocation getCenterLocation()
    {
        return camera.getLocation();
    }

    public void setCenterLocation(NTGeoLocation location)
    {
        camera.setLocation(location);
    }

    public float getCurrentZoom()
    {
        return camera.getTileZoomLevel();
    }

    /** The zoom is kept within the table's first and last entries. */
    public void setZoom(float zoom)
    {
        camera.setTileZoomLevel(Math.max(getMinZoomLevel(), Math.min(getMaxZoomLevel(), zoom)));
    }

    /** The level at the smallest scale, the table's last (most zoomed in), as getZoomLevel counts. */
    public float getMinZoom()
    {
        return zoomTable.length - 1;
    }

    /** The level at the largest scale, the table's first (most zoomed out), as getZoomLevel counts. */
    public float getMaxZoom()
    {
        return 0;
    }

    public float getMinZoomLevel()
    {
        return zoomTable[0];
    }

    public float getMaxZoomLevel()
    {
        return zoomTable[zoomTable.length - 1];
    }

    /** The zoom of a level; levels outside the table give its first or last entry. */
    public float toZoomLevel(float level)
    {
        if (level <= 0) {
            return zoomTable[0];
        }
        int last = zoomTable.length - 1;
        if (level >= last) {
            return zoomTable[last];
        }
        int index = (int) level;
        float fraction = level - index;
        return zoomTable[index] + (zoomTable[index + 1] - zoomTable[index]) * fraction;
    }

    /** The level of the current zoom, the reverse of toZoomLevel. */
    public float getZoomLevel()
    {
        return levelOf(getCurrentZoom());
    }

    private float levelOf(float zoom)
    {
        int last = zoomTable.length - 1;
        if (zoom <= zoomTable[0]) {
            return 0;
        }
        if (zoom >= zoomTable[last]) {
            return last;
        }
        int index = 0;
        while (zoomTable[index + 1] <= zoom) {
            index++;
        }
        return index + (zoom - zoomTable[index]) / (zoomTable[index + 1] - zoomTable[index]);
    }

    /**
     * The camera that shows the whole area: its center, and as bearing the level at which its
     * span fits the view less the options' padding and margin. The options' tilt and direction
     * go in the accuracy and speed fields, as animateTo reads them.
     */
    public LocationFix calculateCameraPosition(GeoRegion area, CameraPositionOptions options)
    {
        float width = camera.getClientWidth() - paddingLeft - paddingRight;
        float height = camera.getClientHeight() - paddingTop - paddingBottom;
        LocationFix.Builder builder = new LocationFix.Builder();
        if (options != null) {
            Padding padding = options.getPadding();
            if (padding != null) {
                width -= padding.getLeft() + padding.getRight();
                height -= padding.getTop() + padding.getBottom();
            }
            FloatRect margin = options.getMargin();
            if (margin != null) {
                width -= margin.getLeft() + margin.getRight();
                height -= margin.getTop() + margin.getBottom();
            }
            builder.setAccuracy(options.getTilt());
            builder.setSpeed(options.getDirection());
        }
        NTGeoLocation center = new NTGeoLocation(area.center);
        double metersPerDegree = 111319.49079327357;
        double latMeters = area.span.getLatitudeMillSec() / 3600000.0 * metersPerDegree;
        double lonMeters = area.span.getLongitudeMillSec() / 3600000.0 * metersPerDegree
                * Math.cos(Math.toRadians(center.getLatitude()));
        double metersPerPixel = Math.max(lonMeters / Math.max(1f, width), latMeters / Math.max(1f, height));
        float zoom = metersPerPixel > 0
                ? (float) (Math.log(METERS_PER_PIXEL_AT_ZOOM_0 / metersPerPixel) / Math.log(2))
                : getMaxZoomLevel();
        builder.setLocation(center);
        builder.setBearing(levelOf(Math.max(getMinZoomLevel(), Math.min(getMaxZoomLevel(), zoom))));
        return builder.build();
    }

    /** The whole tile level a zoom draws its map data at. */
    public int getLevelForScale(float zoom)
    {
        return (int) Math.floor(zoom);
    }

    /** The tile zoom of a whole tile level: the level itself, kept within the table. */
    public int getLevelIndex(int level)
    {
        return Math.max((int) Math.floor(getMinZoomLevel()), Math.min((int) Math.floor(getMaxZoomLevel()), level));
    }

    /** The whole tile level at which the given distance in meters spans the view's width. */
    public int getLevelForDistance(float distance)
    {
        double metersPerPixel = distance / camera.getClientWidth();
        return getLevelForScale((float) (Math.log(METERS_PER_PIXEL_AT_ZOOM_0 / metersPerPixel) / Math.log(2)));
    }

    public float getDirection()
    {
        return camera.getDirection();
    }

    public void setDirection(float direction)
    {
        camera.setDirection(direction);
    }

    public float getHeading()
    {
        return heading;
    }

    public void setHeading(float heading)
    {
        this.heading = heading;
    }

    public float getTilt()
    {
        return camera.getTilt();
    }

    /** The tilt is kept between 0 and the cap set by setMaxTilt. */
    public void setTilt(float tilt)
    {
        camera.setTilt(Math.max(0, Math.min(maxTilt, tilt)));
    }

    /** A lower cap brings the current tilt down to it. */
    public void setMaxTilt(float maxTilt)
    {
        this.maxTilt = maxTilt;
        setTilt(getTilt());
    }

    public void setViewSize(int width, int height)
    {
        camera.setClientSize(width, height);
    }

    public void setPadding(int left, int top, int right, int bottom)
    {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    /** The left and bottom padding, the center offset that MapController2.setCenterOffset sets. */
    public PointF getCenterOffset()
    {
        return new PointF(paddingLeft, paddingBottom);
    }

    public void setCenterPixel(PointF pixel)
    {
        centerPixel = new PointF(pixel.x, pixel.y);
    }

    public int getCenterPixelX()
    {
        if (centerPixel != null) {
            return Math.round(centerPixel.x);
        }
        float halfWidth = (camera.getClientWidth() - paddingLeft - paddingRight) / 2f;
        return Math.round(paddingLeft + halfWidth + halfWidth * options.getCenterOffsetRatio().x / 100f);
    }

    public int getCenterPixelY()
    {
        if (centerPixel != null) {
            return Math.round(centerPixel.y);
        }
        float halfHeight = (camera.getClientHeight() - paddingTop - paddingBottom) / 2f;
        return Math.round(paddingTop + halfHeight + halfHeight * options.getCenterOffsetRatio().y / 100f);
    }

    /** True when the center pixel is not the middle of the view. */
    public boolean hasCenterOffset()
    {
        return getCenterPixelX() != Math.round(camera.getCenterPixelX()) || getCenterPixelY() != Math.round(camera.getCenterPixelY());
    }
}
