/*
 * Builds lists of route-line stroke painters for the map renderer. Each list holds selectors
 * listed from widest (12 dp) to narrowest (3 dp), and each selector creates a solid or dashed
 * painter for a route category. The border list uses fixed grays and ignores the category. The
 * solid list colors each line through resolveColorScheme, and the arrow list is the solid list
 * plus a bitmap dash stroke. Widths come from screen density at call time.
 */
package map.route;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import biz.sysazo.fleet.R;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeDashPainter;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeSolidPainter;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvRs6RoutePaintSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * ルート線を描く絵師の一覧を作る。
 */
public abstract class RoutePainters
{
    /**
     * 通行区分（高速・一般・規制等）に応じた配色の型録。
     */
    private enum RouteColorScheme {
        /**
         * Each entry holds opaque ARGB ints in the order main, border, outline. The solid and
         * arrow lists use them on the 12, 6 and 3 dp strokes in that order.
         */
        ORDINARY(0xFF0A6400, 0xFF0AFA46, 0xFFB9FAA5),
        EXPRESS(0xFF005587, 0xFF00FFFA, 0xFFB4FFF0),
        MINOR_STREET(0xFF732819, 0xFFFF9B9B, 0xFFFFBEB4),
        RESTRICTED_DAY(0xFF191919, 0xFF9B9B9B, 0xFFC8C8C8),
        RESTRICTED_NIGHT(0xFFF0F0F0, 0xFF323232, 0xFF5A5A5A);

        public final int mainColor;
        public final int borderColor;
        public final int outlineColor;

        private RouteColorScheme(int main, int border, int outline)
        {
            this.mainColor = main;
            this.borderColor = border;
            this.outlineColor = outline;
        }
    }

    /**
     * Package-level entry point that the category-colored selectors call; it only delegates to
     * resolveColorScheme.
     */
    static RouteColorScheme getColorScheme(NTNvRs6RoutePaintSelector.NTRs6RouteCategory cat)
    {
        return resolveColorScheme(cat);
    }

    /**
     * カテゴリに関わらず灰色の三重線を描く絵師たち。
     */
    public static List createBorderPainters(final Context context)
    {
        // Scales dp to pixels. For example, a density of 2.0 gives strokes of 24, 12 and 6 px.
        final float dpi = context.getResources().getDisplayMetrics().density;
        final float borderWidth = 12.0f * dpi;
        final float insideWidth = 6.0f * dpi;
        final float outlineWidth = 3.0f * dpi;

        final List painters = new ArrayList(3);

        painters.add(new NTNvRs6RoutePaintSelector() {
            @Override
            protected INTNvGLStrokePainter onCreatePainter(final NTNvRs6RoutePaintSelector.NTRs6RouteCategory category)
            {
                // Category is ignored, so every route category gets the same dark gray at the
                // widest width.
                return new NTNvGLStrokeSolidPainter(0xFF606060, borderWidth);
            }
        });

        painters.add(new NTNvRs6RoutePaintSelector() {
            @Override
            protected INTNvGLStrokePainter onCreatePainter(final NTNvRs6RoutePaintSelector.NTRs6RouteCategory category)
            {
                return new NTNvGLStrokeSolidPainter(0xFF888888, insideWidth);
            }
        });

        painters.add(new NTNvRs6RoutePaintSelector() {
            @Override
            protected INTNvGLStrokePainter onCreatePainter(final NTNvRs6RoutePaintSelector.NTRs6RouteCategory category)
            {
                return new NTNvGLStrokeSolidPainter(0xFFA0A0A0, outlineWidth);
            }
        });

        return painters;
    }

    /**
     * カテゴリ別配色の三重線に、破線矢印の絵師を加えた一覧。
     */
    public static List createArrowPainters(final Context context)
    {
        final float dpi = context.getResources().getDisplayMetrics().density;
        final float borderWidth = 12.0f * dpi;
        final float insideWidth = 6.0f * dpi;
        final float outlineWidth = 3.0f * dpi;

        final List painters = new ArrayList(4);
        painters.add(new NTNvRs6RoutePaintSelector() {
            @Override
            protected INTNvGLStrokePainter onCreatePainter(NTNvRs6RoutePaintSelector.NTRs6RouteCategory category)
            {
                // The widest stroke takes the category's main color, the middle one its border
                // color and the narrowest its outline color.
                return new NTNvGLStrokeSolidPainter(getColorScheme(category).mainColor, borderWidth);
            }
        });

        painters.add(new NTNvRs6RoutePaintSelector() {
            @Override
            protected INTNvGLStrokePainter onCreatePainter(NTNvRs6RoutePaintSelector.NTRs6RouteCategory category)
            {
                return new NTNvGLStrokeSolidPainter(getColorScheme(category).borderColor, insideWidth);
            }
        });

        painters.add(new NTNvRs6RoutePaintSelector() {
            @Override
            protected INTNvGLStrokePainter onCreatePainter(NTNvRs6RoutePaintSelector.NTRs6RouteCategory category)
            {
                return new NTNvGLStrokeSolidPainter(getColorScheme(category).outlineColor, outlineWidth);
            }
        });

        painters.add(new NTNvRs6RoutePaintSelector() {
            @Override
            protected INTNvGLStrokePainter onCreatePainter(NTNvRs6RoutePaintSelector.NTRs6RouteCategory category)
            {
                // The arrow bitmap is decoded on each call and its pixel width is passed to the
                // dash painter. The bitmap is recycled once the painter is built, so it is not
                // reused across categories.
                final Bitmap arrowBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.map_route_dash_arrow);
                final NTNvGLStrokeDashPainter dashPainter = new NTNvGLStrokeDashPainter(arrowBitmap, arrowBitmap.getWidth());
                arrowBitmap.recycle();
                return dashPainter;
            }
        });

        return painters;
    }

    /**
     * カテゴリ別の配色で三重線を描く絵師たち。
     */
    public static List createSolidPainters(final Context context)
    {
        final float dpi = context.getResources().getDisplayMetrics().density;
        final float borderWidth = 12.0f * dpi;
        final float insideWidth = 6.0f * dpi;
        final float outlineWidth = 3.0f * dpi;

        final List painters = new ArrayList(3);
        painters.add(new NTNvRs6RoutePaintSelector() {
            @Override
            protected INTNvGLStrokePainter onCreatePainter(NTNvRs6RoutePaintSelector.NTRs6RouteCategory category)
            {
                return new NTNvGLStrokeSolidPainter(getColorScheme(category).mainColor, borderWidth);
            }
        });
        painters.add(new NTNvRs6RoutePaintSelector() {
            @Override
            protected INTNvGLStrokePainter onCreatePainter(NTNvRs6RoutePaintSelector.NTRs6RouteCategory category)
            {
                return new NTNvGLStrokeSolidPainter(getColorScheme(category).borderColor, insideWidth);
            }
        });
        painters.add(new NTNvRs6RoutePaintSelector() {
            @Override
            protected INTNvGLStrokePainter onCreatePainter(NTNvRs6RoutePaintSelector.NTRs6RouteCategory category)
            {
                return new NTNvGLStrokeSolidPainter(getColorScheme(category).outlineColor, outlineWidth);
            }
        });

        return painters;
    }

    /**
     * カテゴリに応じて配色を択ぶ。規制区間は昼の型を使う。
     */
    private static RouteColorScheme resolveColorScheme(final NTNvRs6RoutePaintSelector.NTRs6RouteCategory category)
    {
        // ORDINARY is the fallback for every category other than TOLL, UNWARRANTED and RESTRICTED.
        RouteColorScheme result = RouteColorScheme.ORDINARY;
        switch (category) {
        case TOLL:
            result = RouteColorScheme.EXPRESS;
            break;
        case UNWARRANTED:
            result = RouteColorScheme.MINOR_STREET;
            break;
        case RESTRICTED:
            result = RouteColorScheme.RESTRICTED_DAY;
            break;
        default:
            break;
        }
        return result;
    }
}
