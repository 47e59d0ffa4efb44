/*
 * A map layer that hands drawing to an NTNvThunderRenderer, whose density is set from the display
 * metrics at construction. Each frame, onDraw passes the camera to the renderer and requests
 * another render when draw returns true. onDraw and the setters are synchronized on this layer, so
 * a change of color, mesh loader, 3D mode or cache never runs during a draw call. Touch events are
 * not handled.
 */
package thunder;

import android.content.Context;

import com.sysazo.components.map3.render.ndk.gl.thunder.NTNvThunderRenderer;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import app.gl.GraphicContext;

import app.input.TouchEvent;

import layer.BaseLayer;

import app.map.render.RenderContext;

public class ThunderLayer extends BaseLayer {
    private NTNvThunderRenderer thunder = new NTNvThunderRenderer();

    public ThunderLayer(Context context, RenderContext renderContext) {
        super(renderContext);
        this.thunder.setDensity(context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected boolean onTouchEvent(TouchEvent ev) {
        return false;
    }

    @Override
    public void prepare(GraphicContext context) {
    }

    @Override
    protected synchronized void onDraw(GraphicContext context, RenderContext rc) {
        // A true result asks for one more frame, so drawing repeats until the renderer returns
        // false.
        if (this.thunder.draw(context, rc.getCamera())) {
            this.requestRender();
        }

    }

    public synchronized void clearCache() {
        this.thunder.clearDataCache();
    }

    public synchronized void setColor(int red, int green, int blue, int alpha, int density) {
        this.thunder.setColor(red, green, blue, alpha, density);
    }

    public synchronized void setMeshLoader(NTNvHeapMeshLoader meshLoader) {
        this.thunder.setMeshLoader(meshLoader);
    }

    public synchronized void set3DEnabled(boolean isEnabled) {
        this.thunder.switch3D(isEnabled);
    }

    @Override
    public void onDestroy() {
        this.thunder.destroy();
    }

    @Override
    public void onUnload() {
    }
}
