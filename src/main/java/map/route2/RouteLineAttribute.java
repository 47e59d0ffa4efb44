/*
 * Immutable description of a route line: draw priority, plus inline and outline widths and colors.
 * equals and hashCode cover all five fields, so the class serves as a value key in
 * RouteLineInfoCache, where equal attributes share one built line info.
 */
package map.route2;

import kotlin.jvm.internal.Intrinsics;

import display.BorderColor;

public final class RouteLineAttribute {
    private final BorderColor inlineColor;
    private final float inlineWidth;
    private final BorderColor outlineColor;
    private final float outlineWidth;
    private final int priority;

    /**
     * Widths are unscaled units. RouteLineInfoCache multiplies them by the screen density. Both
     * colors must be non-null.
     */
    public RouteLineAttribute(int priority,
                              float inlineWidth,
                              BorderColor inlineColor,
                              float outlineWidth,
                              BorderColor outlineColor) {
        Intrinsics.checkNotNullParameter(inlineColor, "inlineColor");
        Intrinsics.checkNotNullParameter(outlineColor, "outlineColor");
        this.priority = priority;
        this.inlineWidth = inlineWidth;
        this.inlineColor = inlineColor;
        this.outlineWidth = outlineWidth;
        this.outlineColor = outlineColor;
    }

    public final BorderColor getInlineColor() {
        return inlineColor;
    }

    public final float getInlineWidth() {
        return inlineWidth;
    }

    public final BorderColor getOutlineColor() {
        return outlineColor;
    }

    public final float getOutlineWidth() {
        return outlineWidth;
    }

    public final int getPriority() {
        return priority;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RouteLineAttribute)) {
            return false;
        }
        RouteLineAttribute other = (RouteLineAttribute) o;
        if (priority != other.priority) {
            return false;
        }
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, which keeps
        // equals consistent with Float.hashCode.
        if (Float.compare(inlineWidth, other.inlineWidth) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(inlineColor, other.inlineColor)) {
            return false;
        }
        if (Float.compare(outlineWidth, other.outlineWidth) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(outlineColor, other.outlineColor)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same five fields as equals with the usual multiplier of 31, so equal
        // attributes always hash alike.
        return (((Integer.hashCode(priority) * 31 + Float.hashCode(inlineWidth)) * 31 + inlineColor.hashCode()) * 31
                + Float.hashCode(outlineWidth)) * 31 + outlineColor.hashCode();
    }

    @Override
    public String toString() {
        return "RouteLineAttribute(priority=" + priority + ", inlineWidth=" + inlineWidth + ", inlineColor=" + inlineColor
                + ", outlineWidth=" + outlineWidth + ", outlineColor=" + outlineColor + ")";
    }

}
