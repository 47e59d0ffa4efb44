/*
 * Binds the title and subtitle text views of a FrameLayout list item and can inflate that layout
 * itself. inflate creates the view tree, optionally adds it to the parent, then hands it to bind.
 * bind throws with the resource name of the first missing text view.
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
 * Generated binding class for layout "list_item_spot_search_matter_error_container.xml".
 */
public final class PeltaRiaMatterErrorBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final TextView title;

    private PeltaRiaMatterErrorBinding(@NonNull FrameLayout rootView, @NonNull TextView subTitle,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.subTitle = subTitle;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PeltaRiaMatterErrorBinding bind(@NonNull View view) {
        int id;
        // The subtitle is checked before the title, so a layout missing both reports the subtitle
        // id.
        missingId: {
            id = R.id.spot_search_list_item_sub_title;
            TextView subTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.spot_search_list_item_title;
            TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            return new PeltaRiaMatterErrorBinding((FrameLayout) view, subTitle, title);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PeltaRiaMatterErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater give the root layout
        // parameters for that parent, while attaching is left to the step below.
        View root = inflater.inflate(R.layout.list_item_spot_search_matter_error_container, parent, false);
        // With attachToParent true the parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
