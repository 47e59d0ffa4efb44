/*
 * Binds optional text and left-icon resources to a TextView, resolving each against the view's
 * context; a null resource clears what the view shows.
 */
package app.ui.ext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import app.resource.DrawableResource;
import app.text.TextResource;

/**
 * TextView의 텍스트/아이콘 바인딩을 위한 확장 함수
 */
public abstract class TextViewExtKt {
    public static final void setTextResource(TextView $this$setTextResource, TextResource textRes) {
        Intrinsics.checkNotNullParameter($this$setTextResource, "<this>");
        String text = null;
        if (textRes != null) {
            Context context = $this$setTextResource.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            text = textRes.toText(context);
        }
        // With a null textRes, setText(null) leaves the TextView showing empty text.
        $this$setTextResource.setText(text);
    }

    public static final void setLeftDrawable(TextView $this$setLeftDrawable, DrawableResource iconResId) {
        Intrinsics.checkNotNullParameter($this$setLeftDrawable, "<this>");
        Drawable drawable = null;
        if (iconResId != null) {
            Context context = $this$setLeftDrawable.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            drawable = iconResId.toDrawable(context);
        }
        // Only the left slot gets a drawable; top, right and bottom are set to null, and a null
        // resource removes the left icon too. Intrinsic bounds size the icon by its own width and
        // height.
        $this$setLeftDrawable.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }
}
