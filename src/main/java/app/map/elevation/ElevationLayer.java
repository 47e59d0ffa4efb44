/*
 * Draws elevation through an NTNvElevationRenderer that createRenderer builds, not the
 * constructor, and keeps requesting redraws while the renderer's draw returns true. Until
 * createRenderer runs, drawing, clearing and the setters do nothing, except setBaseDatum, which
 * needs the renderer to exist. The layer never takes touches.
 */
package app.map.elevation;

import android.content.Context;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.render.ndk.gl.elevation.NTNvElevationRenderer;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import app.gl.GraphicContext;
import app.input.TouchEvent;
import layer.BaseLayer;
import app.map.render.RenderContext;

/**
 * 標高用レイヤー.
 */
public class ElevationLayer extends BaseLayer {
    
    private Context context;
    
    /** レンダラ */
    private NTNvElevationRenderer elevationRenderer;

    /**
     * コンストラクタ.
     */
    public ElevationLayer(Context context, RenderContext renderer) {
        super(renderer);
        this.context = context;
    }
    
    @Override
    public void onDrawBefore(GraphicContext gc) {
    }
    
    @Override
    protected synchronized void onDrawContent(GraphicContext gc, RenderContext renderer) {
        if (elevationRenderer != null) {
            // A true result from draw asks the base layer for another frame, so drawing repeats as
            // long as the renderer keeps returning true.
            if (elevationRenderer.draw(gc, renderer.getMapState())) {
                super.requestRedraw();
            }
        }
    }
    
    @Override
    protected boolean isTouchable(TouchEvent event) {
        return false;
    }
    
    /**
     * レンダラの描画内容をクリアする
     */
    public synchronized void clearElevation() {
        if (elevationRenderer == null) {
            return;
        }
        elevationRenderer.clear();
    }
    
    public void createRenderer() {
        elevationRenderer = new NTNvElevationRenderer();
        // The screen density from display metrics is passed to the renderer right after creation.
        elevationRenderer.setDensity(context.getResources().getDisplayMetrics().density);
    }
    
    public synchronized void setBaseDatum(NTDatum datum) {
        elevationRenderer.setBaseDatum(datum);
    }
    
    public synchronized void setMeshLoader(NTNvHeapMeshLoader meshLoader) {
        if (elevationRenderer == null) {
            return;
        }
        elevationRenderer.setMeshLoader(meshLoader);
    }
    
    public void setThreeD(final boolean threeD) {
        if (elevationRenderer == null) {
            return;
        }
        elevationRenderer.switch3D(threeD);
    }

    /**
     * 破棄
     * このタイミングでレンダラのメモリを解放する
     */
    @Override
    public void onDestroy() {
        // With no renderer created there is nothing to free.
        if (elevationRenderer == null) {
            return;
        }
        elevationRenderer.destroy();
    }
    
    @Override
    public void onUnload() {
    }
}
