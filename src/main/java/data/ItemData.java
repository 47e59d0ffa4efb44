/*
 * Carries what the marker layer needs to draw one item: a geographic location, a screen point, its
 * region, a source bitmap and the size figures. Every field is fixed except the image, which
 * releaseImage can drop once the caller is done with it.
 */
package data;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;

/**
 * One item for the marker layer: where it stands, its image and its size on screen.
 */
public class ItemData {
    private final Coordinate location;
    private final PointF point;
    private final NTMapRegion region;
    /**
     * Not final, so releaseImage can clear it; getImage returns null afterwards.
     */
    private Bitmap image;
    private final float width;
    private final float height;
    private final float scale;
    private final float ratio;

    public ItemData(Coordinate location, PointF point, NTMapRegion region, Bitmap image,
            float width, float height, float scale, float ratio) {
        this.location = location;
        this.point = point;
        this.region = region;
        this.image = image;
        this.width = width;
        this.height = height;
        this.scale = scale;
        this.ratio = ratio;
    }

    public Coordinate getLocation() {
        return location;
    }

    public PointF getPoint() {
        return point;
    }

    public NTMapRegion getRegion() {
        return region;
    }

    public Bitmap getImage() {
        return image;
    }

    /**
     * Recycles the source image once its texture is built.
     */
    public void releaseImage() {
        // The null check makes repeat calls harmless, because only the first call recycles. A
        // recycled bitmap can no longer be drawn.
        if (image != null) {
            image.recycle();
            image = null;
        }
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getScale() {
        return scale;
    }

    public float getRatio() {
        return ratio;
    }

    /**
     * A latitude and longitude in degrees.
     */
    public static class Coordinate {
        /**
         * Both fields are final, so a Coordinate never changes after it is built.
         */
        private final double lat;
        private final double lon;

        public Coordinate(double lat, double lon) {
            this.lat = lat;
            this.lon = lon;
        }

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }
    }
}
