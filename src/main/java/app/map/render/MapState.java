package app.map.render;

import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;

/**
 * The map view's camera state: what the view draws this frame, and the scratch copies that
 * layers move to another datum or size.
 */
public class MapState extends NTNvGLCamera {

    public void dispose() {
        destroy();
    }
}
