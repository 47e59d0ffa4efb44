/*
 * Binds the loading list item's FrameLayout root and its one title view. inflate builds the
 * layout, attaches it on request and then runs bind, which throws with the title's resource name
 * if that view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import biz.sysazo.fleet.R;

/**
 * Generated binding class for layout "list_item_spot_search_matter_loading_container.xml".
 */
public final class PeltaRiaMatterLoadingBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView title;

    private PeltaRiaMatterLoadingBinding(@NonNull FrameLayout rootView, @NonNull TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PeltaRiaMatterLoadingBinding bind(@NonNull View view) {
        int id;
        missingId: {
            // Uses the same title id as the error list item, so both layouts expose their title
            // under one id.
            id = R.id.spot_search_list_item_title;
            TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            return new PeltaRiaMatterLoadingBinding((FrameLayout) view, title);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PeltaRiaMatterLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the parent only supplies layout parameters;
        // attachToParent true then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.list_item_spot_search_matter_loading_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
