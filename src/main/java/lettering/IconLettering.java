/*
 * Draws a single icon resource as a map label. The texture is loaded on the first drawLabel call
 * and its native size is cached. Each draw then scales that size by the modifier's scale, when a
 * modifier is given, and by the item's own scale, and uses the item's margin as the alpha.
 */
package lettering;

import android.content.Context;

import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfoModifier;

import app.gl.GraphicContext;
import app.map.render.RenderContext;
import app.overlay.TextureImage;

public class IconLettering extends LetteringItem {

    private TextureImage drawable;
    private int iconId;
    private float iconWidth;
    private float iconHeight;
    private Context context;

    public IconLettering(Context context, int iconId) {
        this.context = context;
        this.iconId = iconId;
    }

    @Override
    public void drawLabel(GraphicContext gl, RenderContext renderContext, NTMapSpotLetteringStyleInfoModifier modifier) {
        // A null texture means first use or a prior release, so the texture and its cached size
        // are rebuilt here.
        if (drawable == null) {
            drawable = new TextureImage(context, gl, iconId, renderContext.getTextureCache());
            iconWidth = drawable.getImageWidth();
            iconHeight = drawable.getImageHeight();
        }
        drawable.setAlpha(getMargin());

        float w = iconWidth;
        float h = iconHeight;

        if (modifier != null) {
            w *= modifier.getScale();
            h *= modifier.getScale();
        }

        drawable.drawRegion(gl, renderContext.getMapState(), 0f, 0f, iconWidth, iconHeight, getOffset().x, getOffset().y, w * getScale(), h * getScale(), true);
    }

    @Override
    protected void release(GraphicContext gl) {
        if (drawable != null) {
            drawable.release(gl);
            drawable = null;
        }
    }
}
