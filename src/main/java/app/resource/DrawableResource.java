package app.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * A drawable given as a resource id, resolved with the context of the view that shows it.
 */
public final class DrawableResource {
    private final int resId;

    public DrawableResource(int resId) {
        this.resId = resId;
    }

    public Drawable toDrawable(Context context) {
        return ContextCompat.getDrawable(context, resId);
    }
}
