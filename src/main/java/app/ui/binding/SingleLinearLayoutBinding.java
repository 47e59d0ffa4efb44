/*
 * Wraps a LinearLayout root with no child lookups; layout and getRoot() both return the root
 * itself. bind rejects a null view with a NullPointerException whose message is "rootView", and a
 * view that is not a LinearLayout fails on the cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

public final class SingleLinearLayoutBinding implements androidx.viewbinding.ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout layout;

    private SingleLinearLayoutBinding(LinearLayout rootView,
                                      LinearLayout layout) {
        this.rootView = rootView;
        this.layout = layout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SingleLinearLayoutBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        LinearLayout layout = (LinearLayout) rootView;

        return new SingleLinearLayoutBinding((LinearLayout) rootView, layout);
    }
}
