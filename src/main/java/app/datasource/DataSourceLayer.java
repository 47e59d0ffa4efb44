/*
 * Map layer that draws polygons from a native data source through PolygonRenderHost, using
 * standard alpha blending. Nothing is drawn until setDataSource supplies a source. drawFrame
 * requests another render whenever the renderer's draw returns true. Unlike the building layer, no
 * method here is synchronized.
 */
package app.datasource;

import app.gl.BlendFactor;
import app.gl.GraphicContext;
import app.gl.NativeDataSourceImpl;
import app.gl.PolygonRenderHost;
import app.input.TouchEvent;
import app.map.render.RenderContext;

import layer.BaseLayer;

public final class DataSourceLayer extends BaseLayer {
    public DataSourceLayer(RenderContext env) {
        super(env);
    }

    private final PolygonRenderHost renderer = new PolygonRenderHost();
    private NativeDataSourceImpl dataSource = null;

    @Override
    public void onAttach(GraphicContext g) {

    }

    @Override
    public void onUnload() {

    }

    @Override
    protected void drawFrame(GraphicContext g, RenderContext env) {
        if ((g == null) || (env == null) || (this.dataSource == null))
            return;
        // Source-over alpha blending is set before each draw, so translucent polygons mix with
        // what is already drawn beneath them.
        g.setBlendFunc(
            BlendFactor.SRC_ALPHA,
            BlendFactor.ONE_MINUS_SRC_ALPHA
        );

        if (
            this.renderer.draw(
                g,
                env.getCamera()
            )
        ) {
            super.requestRender();
        }
    }

    @Override
    protected boolean handleTouch(TouchEvent event) {
        return false;
    }

    /**
     * Passing null clears the source, and drawFrame then skips drawing.
     */
    public final void setDataSource(NativeDataSourceImpl newdatasource) {
        this.dataSource = newdatasource;
        this.renderer.setDataSource(newdatasource);
    }

    @Override
    public void onDestroy() {
        this.renderer.destroy();
    }
}
