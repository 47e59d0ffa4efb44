/*
 * Draws one bitmap as a screen-space sprite pinned to a geographic location on a GL map.
 * Subclasses supply the bitmap through createBitmap. draw builds a texture from it the first time
 * the sprite has no current image, and builds it again after markDirty. draw and getHitArea both
 * switch the camera to an orthographic 2D projection, project the location to client coordinates,
 * place the sprite there and then restore the perspective projection.
 */
package typhoon.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;

import app.gl.GraphicContext;
import app.traffic.model.MapTypes;
import app.overlay.AnchoredTexture;
import app.screen.Box;
import app.screen.Point2;
import app.overlay2.MapSprite;

public abstract class ImageOverlay
{
    /**
     * Set by markDirty and cleared only in draw, where it makes the sprite release its textures so
     * the next texture reflects the changed settings.
     */
    private boolean dirty = false;
    private Context context;
    private NTGeoLocation location;
    private MapSprite marker;

    public ImageOverlay(Context context, NTGeoLocation location) {
        this.context = context;
        this.location = location;
        // This starting position is replaced through setPosition before every draw and hit test.
        this.marker = new MapSprite(Float.MIN_VALUE, Float.MIN_VALUE);
    }

    /**
     * Creates a bitmap only to measure it, then recycles it at once; returns 0 when the subclass
     * produces none.
     */
    public int getBitmapHeight() {
        Bitmap bitmap = this.createBitmap(this.context);
        if (bitmap == null) return 0;
        int height = bitmap.getHeight();
        bitmap.recycle();
        return height;
    }

    protected abstract Bitmap createBitmap(Context context);

    public void detach(GraphicContext graphicContext) {
        this.marker.releaseImages(graphicContext);
    }

    public void draw(GraphicContext graphicContext, NTNvGLCamera camera) {
        // Without a location nothing is drawn and no texture is created.
        if (this.location == null) return;

        if (this.dirty) {
            // The release happens here, not in markDirty, because it needs the GraphicContext that
            // only draw receives.
            this.marker.releaseImages(graphicContext);
            this.dirty = false;
        }

        if (this.marker.getCurrentImage() == null) {
            Bitmap bitmap = this.createBitmap(this.context);
            if (bitmap == null) return;
            this.marker.setImageForState(new AnchoredTexture(graphicContext, bitmap), MapSprite.ImageState.NORMAL);
            // The bitmap is recycled once the texture has been built from it.
            bitmap.recycle();
        }

        camera.setProjectionOrtho2D();
        PointF point = camera.worldToClient(location);
        this.marker.setPosition(point.x, point.y);
        this.marker.draw(graphicContext, camera);
        camera.setProjectionPerspective();
    }

    public void onStart() {

    }

    /**
     * Drops the images without a GraphicContext; the next draw builds a new texture.
     */
    public void clear() {
        this.marker.clearImages();
    }

    public Box getHitArea(NTNvGLCamera camera) {
        camera.setProjectionOrtho2D();
        PointF point = camera.worldToClient(location);
        this.marker.setPosition(point.x, point.y);
        Box bounds = this.marker.getBounds();
        camera.setProjectionPerspective();
        return bounds;
    }

    public void setAnchor(MapTypes.Anchor anchor) {
        this.marker.setAnchor(anchor);
    }

    public void setOffset(Point2 point2) {
        this.marker.setOffset(point2);
    }

    protected void markDirty() {
        this.dirty = true;
    }
}
