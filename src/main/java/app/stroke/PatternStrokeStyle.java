package app.stroke;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeColorPainter;

import java.util.Arrays;

/**
 * Pattern Stroke style.
 * <p>
 * Pattern stroke will be drawn with specified color and pattern.
 * 例
 * {@code patterns // {[線幅, 余白幅], [線幅, 余白幅]・・・}}
 */
public class PatternStrokeStyle extends StrokeStyle {
    private final int color;
    private final float[] pattern;

    private boolean outlined;

    /**
     * @param width   線幅(dp)
     * @param color   色
     * @param pattern パターン {[線幅, 余白幅], [線幅, 余白幅]・・・}
     */
    public PatternStrokeStyle(float width, int color, float[] pattern) {
        super(width);
        // The alpha is forced to opaque. For example, 0x00FF0000 becomes 0xFFFF0000.
        this.color = 0xFF000000 | color;//アルファ値0xFFで設定
        this.pattern = pattern;
        this.outlined = false;
    }

    /* (非 Javadoc)
     * @see app.stroke.StrokeStyle#createPainter()
     */
    @Override
    INTNvGLStrokePainter createPainter() {
        // A null pattern, or one with fewer than two entries, falls back to the painter without a
        // pattern.
        if (pattern != null && pattern.length > 1) {
            return new NTNvGLStrokeColorPainter(color, width, outlined, pattern);
        } else {
            return new NTNvGLStrokeColorPainter(color, width, outlined, false);
        }
    }

    /**
     * 線の輪郭描画設定 Set whether to draw outlined area or not.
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
        if (!(obj instanceof PatternStrokeStyle)) {
            return false;
        }
        PatternStrokeStyle o = (PatternStrokeStyle) obj;

        return width == o.width && color == o.color && Arrays.equals(pattern, o.pattern) &&
                outlined == o.outlined;
    }

    @Override
    public int hashCode() {
        // Equal styles give equal hashes. Widths that differ only in the fraction, such as 2.0 and
        // 2.5, share the width term.
        return (int) width ^ color ^ Arrays.hashCode(pattern) ^ Boolean.valueOf(outlined).hashCode();
    }
}
