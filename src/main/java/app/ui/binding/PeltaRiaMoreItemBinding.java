/*
 * Wraps the FrameLayout root of the "more" list item, which has no child views to look up. inflate
 * builds the layout, adds it to the parent on request and binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import biz.sysazo.fleet.R;

/**
 * Generated binding class for layout "list_item_spot_search_more_container.xml".
 */
public final class PeltaRiaMoreItemBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private PeltaRiaMoreItemBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PeltaRiaMoreItemBinding bind(@NonNull View view) {
        // The only check bind makes; a non-null view that is not a FrameLayout fails on the cast
        // below.
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        return new PeltaRiaMoreItemBinding((FrameLayout) view);
    }

    @NonNull
    public static PeltaRiaMoreItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater sees the parent only for layout parameters; attaching is done separately
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.list_item_spot_search_more_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
