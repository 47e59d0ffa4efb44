package app.map.overlay3;

import app.gl.GraphicContext;
import app.map.render.MapGLContext;
import app.map.render.RenderContext;

/**
 * A module of the map engine that runs beside the layers: it follows the engine's lifecycle and
 * sees every frame's camera, without drawing itself.
 */
public abstract class OverlayBase {

    protected final MapGLContext context;

    protected OverlayBase(MapGLContext context) {
        this.context = context;
    }

    public abstract void onInit();

    public void onResume() {
    }

    public void onPause() {
    }

    public void onUpdate(GraphicContext graphicContext, RenderContext renderContext) {
    }

    public void onDetach() {
    }

    /** Asks the map for a redraw. */
    protected void refresh() {
        context.getMapHelper().invalidate();
    }
}
