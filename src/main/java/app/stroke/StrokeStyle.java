package app.stroke;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

/**
 * Stroke style types.
 */
public abstract class StrokeStyle {
    /**
     * Stroke width.
     */
    final float width;

    /**
     * Width is fixed at construction and handed to each created painter.
     */
    StrokeStyle(float width) {
        this.width = width;
    }

    /**
     * Creates a painter for this style.
     */
    abstract INTNvGLStrokePainter createPainter();
}
