/*
 * Wraps any view as a binding with no child lookups, and throws a NullPointerException with the
 * message rootView when given null.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

public final class RootViewBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final View rootView;

    private RootViewBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RootViewBinding bind(@NonNull View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new RootViewBinding(view);
    }
}
