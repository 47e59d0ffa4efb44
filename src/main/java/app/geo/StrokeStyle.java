/*
 * Immutable set of three packed ARGB colors for fill, stroke and outline. It is usually made
 * through the Builder, which starts from shared defaults and lets callers override single colors
 * before build.
 */
package app.geo;

import android.graphics.Color;

public class StrokeStyle {
    private static final int DEFAULT_FILL_COLOR;
    private static final int DEFAULT_STROKE_COLOR;
    private static final int DEFAULT_OUTLINE_COLOR;
    private final int strokeColor;
    private final int fillColor;
    private final int outlineColor;

    static {
        // All three defaults share one RGB value. Fill and stroke use alpha 30 of 255, and the
        // outline is more opaque at 140.
        DEFAULT_FILL_COLOR = Color.argb(30, 0, 64, 255);
        DEFAULT_STROKE_COLOR = Color.argb(30, 0, 64, 255);
        DEFAULT_OUTLINE_COLOR = Color.argb(140, 0, 64, 255);
    }

    public StrokeStyle(final int fillColor, final int strokeColor, final int outlineColor) {
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.outlineColor = outlineColor;
    }

    public static Builder builder() {
        return new Builder();
    }

    public int getStrokeColor() {
        return this.strokeColor;
    }

    public int getFillColor() {
        return this.fillColor;
    }

    public int getOutlineColor() {
        return this.outlineColor;
    }

    public static final class Builder {
        private int fillColor;
        private int strokeColor;
        private int outlineColor;

        /**
         * Because the builder starts from the defaults, build always yields a complete style even
         * if no setter was called.
         */
        public Builder() {
            this.fillColor = StrokeStyle.DEFAULT_FILL_COLOR;
            this.strokeColor = StrokeStyle.DEFAULT_STROKE_COLOR;
            this.outlineColor = StrokeStyle.DEFAULT_OUTLINE_COLOR;
        }

        public Builder setStrokeColor(final int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        /**
         * Copies the current values into a new style, so later setter calls on the builder do not
         * affect styles already built.
         */
        public StrokeStyle build() {
            return new StrokeStyle(this.fillColor, this.strokeColor, this.outlineColor);
        }

        public Builder setFillColor(final int fillColor) {
            this.fillColor = fillColor;
            return this;
        }

        public Builder setOutlineColor(final int outlineColor) {
            this.outlineColor = outlineColor;
            return this;
        }
    }
}
