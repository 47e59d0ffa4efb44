package app.stroke;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Utility class on stroke style.
 */
public abstract class StrokePainters {
    /**
     * Get new painter object which implements {@link INTNvGLStrokePainter} for the style.
     *
     * @param style Target style
     * @return New painter object, or null.
     */
    public static INTNvGLStrokePainter toPainter(StrokeStyle style) {
        // A null style throws NullPointerException.
        return style.createPainter();
    }

    /**
     * Get new painter objects which implement {@link INTNvGLStrokePainter} for the styles.
     * Styles whose painter is null are skipped.
     *
     * @param styles Target styles
     * @return New painter objects.
     */
    public static List toPainters(List styles) {
        // The output keeps the input order. A null list or a null element throws
        // NullPointerException.
        List painters = new ArrayList();
        for (Iterator i = styles.iterator(); i.hasNext(); ) {
            StrokeStyle style = (StrokeStyle) i.next();
            INTNvGLStrokePainter painter = style.createPainter();
            if (painter != null) {
                painters.add(painter);
            }
        }
        return painters;
    }
}
