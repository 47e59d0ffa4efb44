/*
 * Derives an RGB fog color from a sky style pair and the current day or night theme, and applies
 * it both as the clear color and as the GL fog color. setStyle and setMode may arrive in either
 * order. The color is recomputed, and the listener told which style was picked, only once both are
 * set.
 */
package app.map.render;

import android.graphics.Color;

import app.gl.GraphicContext;
import app.map.sky.SkyOverlayPair;
import app.traffic.model.MapTypes;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLFog;

public class FogController {

    private SkyOverlayPair style;
    private MapTypes.DisplayTheme mode = null;
    /**
     * Channels in the range 0..1. They stay black (all zero) until both style and mode are known.
     */
    private float[] fogColor = new float[3];
    private FogListener listener;

    public interface FogListener {
        void onStyleChanged(SkyOverlayPair.Size2 size);
    }

    public void setClearColor(GraphicContext graphics) {
        graphics.clearColor(fogColor[0], fogColor[1], fogColor[2], 1.0f);
    }

    public FogController(FogListener listener) {
        this.listener = listener;
    }

    public void setStyle(SkyOverlayPair pair) {
        this.style = pair;
        applyColor();
    }

    public void setMode(MapTypes.DisplayTheme mode) {
        this.mode = mode;
        applyColor();
    }

    public void applyFog(GraphicContext graphics, NTNvProjectionCamera camera) {
        NTNvGLFog.SetColor(graphics, fogColor[0], fogColor[1], fogColor[2]);
        NTNvGLFog.Enable(graphics, camera);
        NTNvGLFog.Update(graphics, camera);
    }

    private void applyColor() {
        if (style == null) return;
        if (mode == null) return;
        SkyOverlayPair.Size2 selected = pickStyle();
        // getHeight() is read as a packed color. For example, 0xFF336699 gives 51/255 = 0.2, then
        // 0.4 and 0.6.
        fogColor[0] = Color.red(selected.getHeight()) / 255.0f;
        fogColor[1] = Color.green(selected.getHeight()) / 255.0f;
        fogColor[2] = Color.blue(selected.getHeight()) / 255.0f;
        listener.onStyleChanged(selected);
    }

    private SkyOverlayPair.Size2 pickStyle() {
        // Any theme other than DAY or NIGHT keeps this fresh, empty Size2.
        SkyOverlayPair.Size2 chosen = new SkyOverlayPair.Size2();
        if (mode == MapTypes.DisplayTheme.DAY) {
            chosen = style.getPrimary();
        } else if (mode == MapTypes.DisplayTheme.NIGHT) {
            chosen = style.getFallback();
        }
        return chosen;
    }
}
