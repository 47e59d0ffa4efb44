/*
 * Draws a rainfall layer on the map by passing each frame and every setting to one native rainfall
 * renderer. drawFrame, clearCache and all setters synchronize on the overlay, so a setting change
 * never runs in the middle of a frame's draw.
 */
package app.rainfall;

import android.content.Context;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.render.ndk.gl.rainfall.NTNvRainfallRenderer;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import app.gl.GraphicContext;

import app.input.TouchEvent;

import app.map.render.RenderContext;

import layer.BaseLayer;

public class RainfallOverlay extends BaseLayer {

    /**
     * Created with the overlay and released only in onDestroy.
     */
    private NTNvRainfallRenderer renderer = new NTNvRainfallRenderer();

    public RainfallOverlay(Context context, RenderContext renderContext) {
        super(renderContext);
        // Display density is passed once at construction, so it is not updated if the density
        // changes later.
        renderer.setDensity(context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected synchronized void drawFrame(GraphicContext graphicContext, RenderContext renderContext) {
        // the renderer reports that another frame is needed
        if (renderer.draw(graphicContext, renderContext.getCamera())) {
            requestRender();
        }

    }

    /**
     * Always returns false, so this layer never reports a touch hit.
     */
    @Override
    protected boolean hitTest(TouchEvent touchEvent) {
        return false;
    }

    @Override
    public void onDestroy() {
        renderer.destroy();
    }

    @Override
    public void onPrepare(GraphicContext graphicContext) {

    }

    @Override
    public void onUnload() {

    }

    public synchronized void clearCache() {
        renderer.clearDataCache();
    }

    public synchronized void setBaseDatum(NTDatum datum) {
        renderer.setBaseDatum(datum);
    }

    public synchronized void setColor(int color0, int color1, int color2, int color3, int color4) {
        renderer.setColor(color0, color1, color2, color3, color4);
    }

    public synchronized void setDetail(boolean hightDetail) {
        renderer.setDetail(hightDetail);
    }

    public synchronized void setMeshLoader(NTNvHeapMeshLoader meshLoader) {
        renderer.setMeshLoader(meshLoader);
    }

    public synchronized void setSnowEdge(boolean innerEdge) {
        renderer.setSnowEdge(innerEdge);
    }

    public synchronized void set3D(boolean enable) {
        renderer.switch3D(enable);
    }
}
