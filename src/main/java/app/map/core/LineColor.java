/*
 * Gathers color resource ids as static constants. The class is abstract and declares nothing to
 * implement, so it serves only as a namespace for these fields.
 */
package app.map.core;

import biz.sysazo.fleet.R;

/**
 * マップの線と図形で使われる色リソースの参照エントリ。
 */
public abstract class LineColor {
    public static final int fill = R.color.figure_line_fill;
    public static final int stroke = R.color.figure_line_stroke;
    public static final int outline = R.color.figure_line_outline;
    /**
     * Route colors: each ACTIVE or INACTIVE entry has a HIGHLIGHT partner, and there is no active
     * inline entry.
     */
    public static final int ACTIVE_OUTLINE = R.color.mapjava_route_active_outline;
    public static final int ACTIVE_OUTLINE_HIGHLIGHT = R.color.mapjava_route_active_outline_highlight;
    public static final int INACTIVE_INLINE = R.color.mapjava_route_inactive_inline;
    public static final int INACTIVE_INLINE_HIGHLIGHT = R.color.mapjava_route_inactive_inline_highlight;
    public static final int INACTIVE_OUTLINE = R.color.mapjava_route_inactive_outline;
    public static final int INACTIVE_OUTLINE_HIGHLIGHT = R.color.mapjava_route_inactive_outline_highlight;
}
