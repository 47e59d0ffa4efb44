/*
 * Maps a boolean to a View's visibility.
 */
package app.ui.ext;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * View의 가시성 확장 함수
 */
public abstract class ViewVisibilityKt {
    public static final void setVisible(View $this$setVisible, boolean visible) {
        Intrinsics.checkNotNullParameter($this$setVisible, "<this>");
        // false uses GONE rather than INVISIBLE, so a hidden view takes no layout space.
        $this$setVisible.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
