/*
 * Describes a length as a value resolved against a Context when it is needed: Fixed returns its
 * pixel count and ResourceBorderWidth reads a dimension resource. plus and orElse build anonymous
 * wrappers that resolve both operands only when toPixels is called, so a combined width follows
 * the current resources.
 */
package map.layout;

import android.content.Context;

/**
 * A length given either in pixels or as a dimension resource, resolved when it is laid out.
 */
public abstract class BorderWidth {

    public abstract float toPixels(Context context);

    /** The sum of this length and the other one. */
    public final BorderWidth plus(final BorderWidth other) {
        // The wrapper has no equals override, so two sums compare equal only when they are the
        // same object.
        return new BorderWidth() {
            @Override
            public float toPixels(Context context) {
                return BorderWidth.this.toPixels(context) + other.toPixels(context);
            }
        };
    }

    /** This length, or the other one where this comes to no pixels. */
    public final BorderWidth orElse(final BorderWidth other) {
        return new BorderWidth() {
            @Override
            public float toPixels(Context context) {
                float pixels = BorderWidth.this.toPixels(context);
                // Zero or negative counts as no pixels, and the other length is resolved only
                // then: Fixed(0) orElse Fixed(8) gives 8, while Fixed(4) orElse Fixed(8) gives 4.
                return pixels > 0f ? pixels : other.toPixels(context);
            }
        };
    }

    public static final class Fixed extends BorderWidth {

        private final int pixels;

        public Fixed(int pixels) {
            this.pixels = pixels;
        }

        public final int getPixels() {
            return this.pixels;
        }

        @Override
        public float toPixels(Context context) {
            // The int widens to float, and the Context is not used, so no resource lookup happens.
            return this.pixels;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Fixed && ((Fixed) other).pixels == this.pixels;
        }

        @Override
        public int hashCode() {
            return Integer.hashCode(this.pixels);
        }
    }

    public static final class ResourceBorderWidth extends BorderWidth {

        private final int dimenRes;

        public ResourceBorderWidth(int dimenRes) {
            this.dimenRes = dimenRes;
        }

        public final int getDimenRes() {
            return this.dimenRes;
        }

        @Override
        public float toPixels(Context context) {
            // getDimension returns pixels already scaled for the display density and keeps any
            // fraction.
            return context.getResources().getDimension(this.dimenRes);
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof ResourceBorderWidth && ((ResourceBorderWidth) other).dimenRes == this.dimenRes;
        }

        @Override
        public int hashCode() {
            return Integer.hashCode(this.dimenRes);
        }
    }
}
