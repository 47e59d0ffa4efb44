/*
 * Builds the default two-stroke route style as a list of two route paint selectors whose painters
 * draw solid strokes scaled by screen density. The wide dark green stroke is added first and the
 * narrow bright green one second. PaintedRouteItem falls back to this list when it gets no route
 * selectors.
 */
package app.route.items;

import android.graphics.Color;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeSolidPainter;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvRs6RoutePaintSelector;

import java.util.ArrayList;

public class PaintSelectorList extends ArrayList
{

    private final float outerWidth = 16F;
    private final int outerColor;
    private final float innerWidth = 8F;
    private final int innerColor;

    public PaintSelectorList(final float density)
    {
        outerColor = Color.argb(255, 10, 100, 0);
        innerColor = Color.argb(255, 0, 255, 70);
        // Outer width is 16 times density, so at density 2 the painter gets a 32-pixel stroke; the
        // category argument is ignored, so every route category gets the same stroke.
        add(new NTNvRs6RoutePaintSelector() {

            @Override
            protected INTNvGLStrokePainter onCreatePainter(NTNvRs6RoutePaintSelector.NTRs6RouteCategory category)
            {
                return new NTNvGLStrokeSolidPainter(outerColor, density * 16F);
            }

        });
        // Inner width is 8 times density, half the outer one, e.g. 16 pixels at density 2.
        add(new NTNvRs6RoutePaintSelector() {

            @Override
            protected INTNvGLStrokePainter onCreatePainter(NTNvRs6RoutePaintSelector.NTRs6RouteCategory category)
            {
                return new NTNvGLStrokeSolidPainter(innerColor, density * 8F);
            }

        });
    }
}
