package app.map.render2;

import android.content.Context;

import app.gl.GraphicContext;
import app.gl.QuadRenderer;
import app.input.TouchEvent;
import layer.BaseLayer;
import app.map.render.MapState;
import app.map.render.RenderContext;

/**
 * A map layer that draws a textured quad over the sky area, limited to a clip rectangle. Each of
 * the four clip bounds uses -1 to mean unset. resetClip, which the constructor calls, puts every
 * bound back to -1, and drawSky draws nothing until all four are set to something else. The touch,
 * pre-draw and lifecycle hooks do nothing.
 */
public class SkyOverlayRenderer extends BaseLayer {
    private Context context;
    private QuadRenderer skyRenderer;
    private float clipLeft, clipTop, clipRight, clipBottom;

    public SkyOverlayRenderer(Context context, RenderContext renderContext) {
        super(renderContext);
        this.context = context;
        this.skyRenderer = new QuadRenderer();
        this.resetClip();
    }

    @Override
    public void onPreDraw(GraphicContext graphicContext) {
    }

    @Override
    protected synchronized void drawSky(GraphicContext graphicContext, RenderContext renderContext) {
        // Drawing needs every bound to be set; a single bound still at -1 skips the frame.
        if (this.clipLeft != -1 && this.clipTop != -1 && this.clipRight != -1 && this.clipBottom != -1) {
            MapState MapState = renderContext.getMapState();
            // The orthographic projection is set first so that the quad is placed in screen units,
            // starting at the bottom edge of the sky rectangle and spanning the client width and
            // height.
            MapState.setProjectionOrtho2D();
            float skyPosTop = MapState.getSkyRect().bottom;
            float skyWidth = MapState.getClientWidth();
            float skyHeight = MapState.getClientHeight();
            this.skyRenderer.draw(graphicContext, MapState, null, 0.0f, skyPosTop, skyWidth, skyHeight, this.clipLeft, this.clipTop, this.clipRight, this.clipBottom);
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    protected boolean onTouchEvent(TouchEvent event) {
        return false;
    }

    /**
     * Synchronized with drawSky, so a frame never reads a clip rectangle that is only partly
     * reset.
     */
    public synchronized void resetClip() {
        this.clipLeft = -1.0f;
        this.clipTop = -1.0f;
        this.clipRight = -1.0f;
        this.clipBottom = -1.0f;
    }

    @Override
    public synchronized void onUnload() {
    }
}
