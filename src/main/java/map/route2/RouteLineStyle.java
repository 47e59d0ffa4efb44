/*
 * Two route line styles that turn an inline color code into a RouteLineAttribute. ACTIVE keeps the
 * given color for the inline and draws at priority 2 with widths 8 and 13. INACTIVE replaces the
 * inline color with a resource color and draws at priority 1 with widths 5 and 10. Both styles
 * switch to highlight resource colors when the code equals the highlight code.
 */
package map.route2;

import app.map.core.LineColor;

import display.BorderColor;

import kotlin.jvm.internal.Intrinsics;

public enum RouteLineStyle {
    ACTIVE {
        @Override
        public RouteLineAttribute createAttribute(String defaultInlineColorCode) {
            Intrinsics.checkNotNullParameter(defaultInlineColorCode, "defaultInlineColorCode");
            boolean isHighlight = isHighlightColor(defaultInlineColorCode);
            return new RouteLineAttribute(
                    2,
                    8.0f,
                    new BorderColor.BorderColorHex(defaultInlineColorCode),
                    13.0f,
                    isHighlight ?
                            new BorderColor.LineFillResource(LineColor.ACTIVE_OUTLINE_HIGHLIGHT) :
                            new BorderColor.LineFillResource(LineColor.ACTIVE_OUTLINE)
            );
        }
    },
    INACTIVE {
        @Override
        public RouteLineAttribute createAttribute(String defaultInlineColorCode) {
            Intrinsics.checkNotNullParameter(defaultInlineColorCode, "defaultInlineColorCode");
            boolean isHighlight = isHighlightColor(defaultInlineColorCode);
            return new RouteLineAttribute(
                    1,
                    5.0f,
                    isHighlight ?
                            new BorderColor.LineFillResource(LineColor.INACTIVE_INLINE_HIGHLIGHT) :
                            new BorderColor.LineFillResource(LineColor.INACTIVE_INLINE),
                    10.0f,
                    isHighlight ?
                            new BorderColor.LineFillResource(LineColor.INACTIVE_OUTLINE_HIGHLIGHT) :
                            new BorderColor.LineFillResource(LineColor.INACTIVE_OUTLINE)
            );
        }
    };

    public abstract RouteLineAttribute createAttribute(String defaultInlineColorCode);

    protected final boolean isHighlightColor(String code) {
        Intrinsics.checkNotNullParameter(code, "<this>");
        // An exact, case-sensitive string match, so "#00fffa" or a code without the leading '#' is
        // not treated as highlight.
        return Intrinsics.areEqual(code, "#00FFFA");
    }

}
