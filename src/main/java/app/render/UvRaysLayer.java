/*
 * Map layer that hands the drawing of UV-ray data to an NTNvUvRaysRenderer, configured with the
 * screen density. The drawing and configuration methods (colors, mesh loader, cache clearing) are
 * synchronized on the layer, so those calls never overlap. draw requests another frame whenever
 * the renderer reports it needs one. Touch events are never consumed.
 */
package app.render;

import android.content.Context;
import android.graphics.Color;

import com.sysazo.components.map3.render.ndk.gl.uvrays.NTNvUvRaysRenderer;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import java.util.Iterator;
import java.util.Map;

import app.gl.GraphicContext;
import app.input.TouchEvent;
import layer.BaseLayer;
import app.map.render.RenderContext;
import app.traffic.model.MapTypes;

public class UvRaysLayer extends BaseLayer {
    private NTNvUvRaysRenderer renderer;

    public UvRaysLayer(Context context, RenderContext rc) {
        super(rc);

        final float density = context.getResources().getDisplayMetrics().density;

        renderer = new NTNvUvRaysRenderer();
        renderer.setDensity(density);
    }

    @Override
    public void prepare(GraphicContext gc) {

    }

    @Override
    protected synchronized void draw(GraphicContext gc, RenderContext rc) {
        // A true result from renderer.draw calls requestRedraw, so drawing continues frame after
        // frame while the renderer keeps returning true.
        if (renderer.draw(gc, rc.getViewport())) {
            requestRedraw();
        }
    }

    @Override
    protected boolean handleTouch(TouchEvent e) {
        return false;
    }

    public synchronized void clearCache() {
        renderer.clearDataCache();
    }

    public synchronized void setColor(int index, int alpha, int red, int green, int blue) {
        renderer.setColor(index, alpha, red, green, blue);
    }

    /**
     * Each key's getValue() becomes the renderer colour index, and the ARGB int is split into
     * channels. For example, 0x80FF0000 gives alpha 128, red 255, green 0 and blue 0. The raw map
     * must hold GustLevel keys and Integer values, or the casts in the loop throw.
     */
    public synchronized void setColors(Map colors) {
        Iterator<Map.Entry<MapTypes.GustLevel, Integer>> iter = colors.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<MapTypes.GustLevel, Integer> entry = iter.next();
            final Integer color = entry.getValue();
            final int index = entry.getKey().getValue();

            renderer.setColor(index, Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
        }
    }

    public synchronized void setMeshLoader(NTNvHeapMeshLoader loader) {
        renderer.setMeshLoader(loader);
    }

    @Override
    public void onUnload() {

    }

    @Override
    public void onDestroy() {
        renderer.destroy();
    }
}
