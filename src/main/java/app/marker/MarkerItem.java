/*
 * Overlay for a line marker: a target location, a fill color and width, a border color and height,
 * and an optional floor index and bitmap, all read by MarkerRenderer each frame. The
 * package-private getters hand on inherited overlay values under the names the renderer uses. The
 * style setters call requestUpdate after changing fields.
 */
package app.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;

import app.overlay3.Overlay;

public class MarkerItem extends Overlay {
    private int floorIndex;
    private NTGeoLocation location;
    private float width;
    private int color;
    private float height;
    private int borderColor;
    private Bitmap bitmap;

    public MarkerItem(Context applicationContext) {
        super(applicationContext);
        this.location = new NTGeoLocation();
        this.floorIndex = -1;
        this.bitmap = null;
        this.color = -8947713;
        this.borderColor = -1;
        // resetDefaults runs after the fields above are assigned, so width and height also receive
        // their density-based default here.
        resetDefaults();
    }

    final float toFloorLevel(final NTFloorData ntFloorData) {
        return super.getHeight(ntFloorData);
    }

    float getHeightOffset() {
        return super.getScale();
    }

    NTGeoLocation getBaseLocation() {
        return super.getLocation();
    }

    public final synchronized Bitmap getBitmap() {
        return this.bitmap;
    }

    public final synchronized int getFloorIndex() {
        return this.floorIndex;
    }

    public int getColor() {
        return this.color;
    }

    public float getWidth() {
        return this.width;
    }

    public int getBorderColor() {
        return this.borderColor;
    }

    public float getHeight() {
        return this.height;
    }

    public NTGeoLocation getTargetLocation() {
        return this.location;
    }

    final PointF getPoint() {
        return super.getPosition();
    }

    boolean isVisible() {
        return super.isInView();
    }

    public void resetDefaults() {
        // Width and height default to one density unit in pixels, which is 3.0 on a screen with
        // density 3.
        final float n = 1.0f * this.context.getResources().getDisplayMetrics().density;
        this.color = -8947713;
        this.borderColor = -1;
        this.height = n;
        this.width = n;
    }

    public void setStyle(final int color, final float width) {
        this.color = color;
        this.width = width;
        this.requestUpdate();
    }

    public void setBorderStyle(final int n, final float height) {
        this.borderColor = n;
        this.height = height;
        this.requestUpdate();
    }

    /**
     * Copies the value into the existing location object instead of replacing it. A renderer still
     * holding that object from getTargetLocation therefore sees the new position.
     */
    public void setLocation(final NTGeoLocation e) {
        this.location.set(e);
        this.requestUpdate();
    }
}
