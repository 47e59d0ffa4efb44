/*
 * Colour values that become an ARGB int only when toColor is called with a Context. Each subclass
 * compares by its single field, so two objects with the same resource id, or the same hex text,
 * count as the same colour.
 */
package display;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

/**
 * A colour given either as a colour resource or as a "#RRGGBB" text, resolved when it is shown.
 */
public abstract class BorderColor {

    public abstract int toColor(Context context);

    public static final class LineFillResource extends BorderColor {

        private final int colorRes;

        public LineFillResource(int colorRes) {
            this.colorRes = colorRes;
        }

        public final int getColorRes() {
            return this.colorRes;
        }

        @Override
        public int toColor(Context context) {
            // The colour is looked up through the context, so theme or night-mode resources decide
            // the value.
            return ContextCompat.getColor(context, this.colorRes);
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof LineFillResource && ((LineFillResource) other).colorRes == this.colorRes;
        }

        @Override
        public int hashCode() {
            // Hashes the same int that equals compares, so objects that are equal always hash
            // alike.
            return Integer.hashCode(this.colorRes);
        }
    }

    public static final class BorderColorHex extends BorderColor {

        private final String hex;

        public BorderColorHex(String hex) {
            this.hex = hex;
        }

        public final String getHex() {
            return this.hex;
        }

        @Override
        public int toColor(Context context) {
            // The text is parsed again on every call by Color.parseColor, which throws
            // IllegalArgumentException for text it cannot read.
            return Color.parseColor(this.hex);
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof BorderColorHex && ((BorderColorHex) other).hex.equals(this.hex);
        }

        @Override
        public int hashCode() {
            return this.hex.hashCode();
        }
    }
}
