/*
 * Draws a bitmap resource as a flat image over the sky area of the map. setImageResId picks the
 * resource and flags a reload. draw then gets the texture lazily through loadTexture, switches the
 * map state to a 2D orthographic projection, draws a cropped region into the sky rectangle and
 * switches back to perspective. Nothing is drawn while the sky area is under one pixel tall or no
 * resource is set.
 */
package app.map.sky;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import app.gl.GraphicContext;
import app.input.TouchEvent;
import app.map.render.MapState;
import app.map.render.RenderContext;
import app.overlay.TextureImage;

import layer.BaseLayer;

public class SkyOverlay extends BaseLayer {
    private final Context context;
    /**
     * -1 means no image is set; loadTexture then returns null and draw skips the frame.
     */
    private int imageResId;
    private TextureImage texture;
    private boolean forceReload;

    public SkyOverlay(Context context, RenderContext renderContext) {
        super(renderContext);
        this.context = context;
        imageResId = -1;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void prepare(GraphicContext context) {
    }

    @Override
    protected void draw(GraphicContext context, RenderContext renderContext) {
        final MapState state = renderContext.getMapState();
        final RectF rect = state.getSkyRect();
        if (rect.height() < 1F)
            return;

        final TextureImage texture = loadTexture(context);
        if (texture == null)
            return;

        // Example: a 512×256 image in a 400×100 sky rect has an excess of 112 and 156, so the
        // source region starts at x 56, y 156 and is 400×100. Where the image is smaller than the
        // rect, the excess clamps to 0 and the whole image is stretched in that dimension.
        state.setProjectionOrtho2D();
        // Crop the image to the sky area: centred horizontally, anchored at the bottom.
        texture.drawRegion(context, state,
                dd(texture.getImageWidth() > rect.width(), texture.getImageWidth() - rect.width(), 0) / 2f,
                dd(texture.getImageHeight() > rect.height(), texture.getImageHeight() - rect.height(), 0),
                texture.getImageWidth() - dd(texture.getImageWidth() > rect.width(), texture.getImageWidth() - rect.width(), 0),
                texture.getImageHeight() - dd(texture.getImageHeight() > rect.height(), texture.getImageHeight() - rect.height(), 0),
                0F, 0F, rect.width(), rect.height() + 1F, false);
        // Restores perspective right after the 2D draw, so the map state is back in its 3D
        // projection when draw returns.
        state.setProjectionPerspective();
    }

    /**
     * Yields x when constraint holds and y otherwise; draw uses it to clamp the image's excess
     * over the rect to zero.
     */
    private float dd(boolean constraint, float x, float y) {
        return constraint ? x : y;
    }

    @Override
    protected boolean onTouch(TouchEvent event) {
        return false;
    }

    /**
     * Reuses the current texture unless a reload is flagged. Otherwise it releases the old texture
     * before decoding the resource into a new one.
     */
    private TextureImage loadTexture(GraphicContext context) {
        if (!forceReload && texture != null)
            return texture;
        if (imageResId == -1)
            return null;
        if (texture != null)
            texture.release(context);
        return texture = new TextureImage(context, BitmapFactory.decodeResource(this.context.getResources(), imageResId));
    }

    public void setImageResId(int resId) {
        if (imageResId == resId)
            return;
        imageResId = resId;
        forceReload = true;
        requestRedraw();
    }

    @Override
    public void onUnload() {
        texture = null;
    }
}
