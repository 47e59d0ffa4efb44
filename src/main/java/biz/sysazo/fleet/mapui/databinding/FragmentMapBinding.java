/*
 * View binding for the map fragment layout: inflate builds the view tree and bind looks up the two
 * required children by id, throwing as soon as either is absent.
 */
package biz.sysazo.fleet.mapui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import biz.sysazo.fleet.R;

/** Binds fragment_map.xml: the views its users look up, by id. */
public final class FragmentMapBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout mapContainer;

    @NonNull
    public final TextView mapCopyright;

    private FragmentMapBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout mapContainer, @NonNull TextView mapCopyright) {
        this.rootView = rootView;
        this.mapContainer = mapContainer;
        this.mapCopyright = mapCopyright;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so the returned view is the layout root itself,
        // which bind then casts. When attachToParent is true, the root is added by hand, so parent
        // must then be non-null.
        View root = inflater.inflate(R.layout.fragment_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMapBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block sends either failed lookup to a single error path, with id still
        // holding the id that failed. For example, a layout without map_copyright reports that
        // resource name.
        missingId: {
            id = R.id.map_container;
            FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
            if (mapContainer == null) {
                break missingId;
            }

            id = R.id.map_copyright;
            TextView mapCopyright = ViewBindings.findChildViewById(rootView, id);
            if (mapCopyright == null) {
                break missingId;
            }

            // The layout root must itself be a FrameLayout, or this cast throws
            // ClassCastException.
            return new FragmentMapBinding((FrameLayout) rootView, mapContainer, mapCopyright);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
