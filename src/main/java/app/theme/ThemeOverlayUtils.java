/*
 * Wraps a context in the theme overlay named by the materialThemeOverlay attribute, then puts the
 * view's own theme attribute back on top. wrap reads the overlay from the attribute set and the
 * default style, and getThemeFromAttrs reads the view's theme. Both read a TypedArray and recycle
 * it before returning.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.R;
import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeOverlayUtils {
    // 16842752 is android.R.attr.theme
    private static final int[] themeAttrs = {16842752, R.attr.theme};
    private static final int[] styleAttrs = {R.attr.materialThemeOverlay};

    private static int getThemeFromAttrs(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, themeAttrs);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        int resourceId2 = obtainStyledAttributes.getResourceId(1, 0);
        obtainStyledAttributes.recycle();
        // Prefers android:theme and falls back to the library's theme attribute. A result of 0
        // means neither is set.
        return resourceId == 0 ? resourceId2 : resourceId;
    }

    private static int getStyleResId(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, styleAttrs, defStyleAttr, defStyleRes);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        return resourceId;
    }

    public static Context wrap(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        int styleResId = getStyleResId(context, attributeSet, defStyleAttr, defStyleRes);
        boolean isWrapper = context instanceof ContextThemeWrapper;
        if (styleResId == 0) {
            return context;
        }
        // The context is already wrapped in this same overlay, so wrapping it again would only
        // nest an identical theme.
        if (isWrapper && ((ContextThemeWrapper) context).getThemeResId() == styleResId) {
            return context;
        }
        ContextThemeWrapper themeContextWrapper2 = new ContextThemeWrapper(context, styleResId);
        int themeFromAttrs = getThemeFromAttrs(context, attributeSet);
        if (themeFromAttrs != 0) {
            // The style is applied with force set to true, so the view's explicit theme overrides
            // values the overlay set.
            themeContextWrapper2.getTheme().applyStyle(themeFromAttrs, true);
        }
        return themeContextWrapper2;
    }
}
