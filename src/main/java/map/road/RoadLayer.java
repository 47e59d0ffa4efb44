/*
 * Draws roads through an NTNvRoadRenderer built from a mesh loader, using the palette given to
 * setPalette. The layer starts disabled, ignores touches, and draws nothing until a palette is
 * set.
 */
package map.road;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.gl.road.NTNvRoadRenderer;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

import app.gl.GraphicContext;
import app.input.TouchEvent;
import layer.BaseLayer;
import app.map.render.RenderContext;

public class RoadLayer extends BaseLayer {
    private INTNvPalette palette;
    private final NTNvRoadRenderer roadRenderer;

    public RoadLayer(INTNvMeshLoader loader, RenderContext renderContext) {
        super(renderContext);
        this.roadRenderer = new NTNvRoadRenderer(loader);
        // The layer starts disabled, so it has to be enabled through BaseLayer before it shows.
        super.setEnabled(false);
    }

    @Override
    public void drawBackground(GraphicContext graphicContext) {
    }

    @Override
    protected void draw(GraphicContext graphicContext, RenderContext renderContext) {
        // Until setPalette is called, each frame skips roads rather than passing a null palette to
        // the renderer.
        if (this.palette == null) {
            return;
        }
        this.roadRenderer.draw(graphicContext, renderContext.getProjectionCamera(), this.palette);
    }

    @Override
    protected boolean handleTouch(TouchEvent touchEvent) {
        return false;
    }

    public void setPalette(INTNvPalette palette) {
        this.palette = palette;
    }

    @Override
    public void onDestroy() {
        // Releases the renderer itself, while onUnload only clears its painter.
        this.roadRenderer.destroy();
    }

    @Override
    public void onUnload() {
        this.roadRenderer.clearPainter();
    }
}
