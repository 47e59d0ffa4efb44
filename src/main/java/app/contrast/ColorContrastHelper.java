/*
 * Tints surface-colored values with the theme's elevation overlay color, by an amount that grows
 * with elevation. The constructor reads the enabled flag, overlay color, surface color and screen
 * density from the context's theme once. adjustColor blends only when the flag is on and the
 * color, with alpha ignored, equals the surface color; any other color comes back unchanged.
 */
package app.contrast;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public class ColorContrastHelper {
    private final int blendColor;
    private final int contrastColor;
    private final float density;
    private final boolean enabled;

    public ColorContrastHelper(Context context) {
        this.enabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.blendColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        this.contrastColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        this.density = context.getResources().getDisplayMetrics().density;
    }

    private boolean matchesContrastColor(int i) {
        return ColorUtils.setAlphaComponent(i, 255) == this.contrastColor;
    }

    // Grows with the logarithm of f measured in dp, capped at 1.
    public float computeAlphaFactor(float f) {
        float density = this.density;
        if (density <= 0.0f || f <= 0.0f) {
            return 0.0f;
        }
        // Example: f of 8 at density 2 is 4 dp, log1p(4) is about 1.609, times 4.5 is 7.24, plus 2
        // is 9.24, giving 0.0924.
        return Math.min(((((float) Math.log1p((double) (f / density))) * 4.5f) + 2.0f) / 100.0f, 1.0f);
    }

    public int blendTowardsFallback(int i, float f) {
        float computeAlphaFactor = computeAlphaFactor(f);
        int alpha = Color.alpha(i);
        // The overlay is layered over an opaque copy of the input, and then the input's original
        // alpha is put back.
        return ColorUtils.setAlphaComponent(
                MaterialColors.layer(ColorUtils.setAlphaComponent(i, 255), this.blendColor, computeAlphaFactor), alpha);
    }

    public int adjustColor(int i, float f) {
        return (!this.enabled || !matchesContrastColor(i)) ? i : blendTowardsFallback(i, f);
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
