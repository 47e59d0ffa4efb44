/*
 * Binds a list header's FrameLayout root and its name text view. inflate builds the header layout,
 * adds it to the parent on request and passes it to bind, which throws with the name view's
 * resource name when that view is missing.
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
 * Generated binding class for layout "list_header_planning_office.xml".
 */
public final class PlanningOfficeHeaderBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView name;

    private PlanningOfficeHeaderBinding(@NonNull FrameLayout rootView, @NonNull TextView name) {
        this.rootView = rootView;
        this.name = name;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlanningOfficeHeaderBinding bind(@NonNull View view) {
        int id;
        missingId: {
            // The generic id is searched only under this root, so a view with the same id
            // elsewhere in the hierarchy is not picked up.
            id = R.id.name;
            TextView name = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (name == null) {
                break missingId;
            }

            return new PlanningOfficeHeaderBinding((FrameLayout) view, name);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PlanningOfficeHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_header_planning_office, parent, false);
        // attachToParent true requires a non-null parent, as addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
