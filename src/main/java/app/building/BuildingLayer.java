/*
 * Draws buildings on the map through a native building renderer and asks for another frame when
 * the renderer needs one. setPalette swaps the palette and clears cached meshes. drawFrame does
 * nothing until a palette is set, and it also clears the cache whenever the palette's mode differs
 * from the last mode seen. Drawing, palette changes, exclusion rects and destroy are synchronized
 * on the layer, so they never interleave.
 */
package app.building;

import android.graphics.Rect;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.gl.building.NTNvBuildingRenderer;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

import app.gl.GraphicContext;
import app.input.TouchEvent;
import app.map.render.MapState;
import app.map.render.RenderContext;

import layer.BaseLayer;

public class BuildingLayer extends BaseLayer {
    /**
     * Starts at -1, so the first frame drawn with a palette whose mode is not -1 clears the cache
     * once.
     */
    private static int defaultMode = -1;

    private final NTNvBuildingRenderer renderer;
    private INTNvPalette palette = null;
    private int currentMode = defaultMode;

    public BuildingLayer(INTNvMeshLoader loader, RenderContext env) {
        super(env);
        renderer = new NTNvBuildingRenderer(loader);
    }

    @Override
    public void onAttach(GraphicContext g) {

    }

    @Override
    public void onUnload() {

    }

    @Override
    protected synchronized void drawFrame(GraphicContext g, RenderContext env) {
        final MapState camera = renderContext.getCamera();
        // Nothing is drawn until setPalette has supplied a palette.
        if(palette == null) return;
        // a palette mode change invalidates the cached building meshes
        if(currentMode != palette.getMode()) {
            currentMode = this.palette.getMode();
            renderer.clearCache();
        }
        // A true result from draw adds another render request, so frames keep coming as long as
        // the renderer reports it.
        if(renderer.draw(g, camera))
            super.requestRender();
    }

    @Override
    protected boolean handleTouch(TouchEvent event) {
        return false;
    }

    public synchronized void setExcludeRects(Rect[] excludes) {
        // An empty array is ignored, so the exclusion rects set earlier stay in effect. A null
        // array throws NullPointerException here.
        if(excludes.length == 0) return;
        renderer.setExcludes(excludes);
    }

    public synchronized void setPalette(INTNvPalette newpal) {
        // Setting the same palette instance again does nothing and keeps the cache.
        if(this.palette == newpal) return;
        this.palette = newpal;
        renderer.setPalette(newpal);
        renderer.clearCache();
    }

    @Override
    public synchronized void onDestroy() {
        renderer.destroy();
    }
}
