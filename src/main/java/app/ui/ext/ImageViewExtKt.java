/*
 * Sets an ImageView's drawable from an optional DrawableResource, resolving it with the view's own
 * context.
 */
package app.ui.ext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import app.resource.DrawableResource;

/**
 * ImageView에 DrawableResource를 바인딩하는 확장 함수
 */
public abstract class ImageViewExtKt {
    public static final void setImageFromResource(ImageView $this$setImageFromResource, DrawableResource iconResId) {
        Intrinsics.checkNotNullParameter($this$setImageFromResource, "<this>");
        Drawable drawable = null;
        // A null resource clears the image by passing null to setImageDrawable instead of leaving
        // the previous drawable in place.
        if (iconResId != null) {
            Context context = $this$setImageFromResource.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            drawable = iconResId.toDrawable(context);
        }
        $this$setImageFromResource.setImageDrawable(drawable);
    }
}
