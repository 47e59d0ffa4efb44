package app.stroke;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeColorPainter;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeSolidPainter;

/**
 * Solid(単色) Stroke style.
 * <p>
 * Solid stroke will be drawn with specified color.
 */
public class SolidStrokeStyle extends StrokeStyle {
    private final int color;
    private final boolean solid;
    private boolean outlined;

    /**
     * 塗りつぶし表示
     *
     * @param width 線幅(dp)
     * @param color 色
     */
    public SolidStrokeStyle(float width, int color) {
        // The default is solid, so this constructor uses NTNvGLStrokeSolidPainter.
        this(width, color, true);
    }

    /**
     * @param width 線幅(dp)
     * @param color 色
     * @param solid falseにすると線表示
     */
    public SolidStrokeStyle(float width, int color, boolean solid) {
        super(width);
        // The alpha is forced to opaque, the same as in PatternStrokeStyle.
        this.color = 0xFF000000 | color;
        this.solid = solid;
        this.outlined = false;
    }

    /* (非 Javadoc)
     * @see app.stroke.StrokeStyle#createPainter()
     */
    @Override
    INTNvGLStrokePainter createPainter() {
        // A non-solid style uses the colour painter with no pattern.
        if (solid) {
            return new NTNvGLStrokeSolidPainter(color, width, isOutlined());
        } else {
            return new NTNvGLStrokeColorPainter(color, width, outlined, false);
        }
    }

    /**
     * Get whether the style will draw outlined area.
     *
     * @return true : draw outlined.
     */
    public boolean isOutlined() {
        return outlined;
    }

    /**
     * Set whether the style will draw outlined area or not.
     *
     * @param enable true : draw outlined area. false : don't.
     */

    public void setOutlined(boolean enable) {
        // outlined is part of equals and hashCode. Changing it after the style is used as a hash
        // key breaks lookups.
        outlined = enable;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SolidStrokeStyle)) {
            return false;
        }
        SolidStrokeStyle other = (SolidStrokeStyle) obj;
        return width == other.width && color == other.color && solid == other.solid &&
                outlined == other.outlined;
    }

    @Override
    public int hashCode() {
        // solid and outlined both contribute 1, so they cancel when both are true. This stays
        // consistent with equals.
        return (int) width ^ color ^ (solid ? 1 : 0) ^ (outlined ? 1 : 0);
    }

}
