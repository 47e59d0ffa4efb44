/*
 * Binds the compass layout. After inflating, it finds the arrow image and the compass button under
 * the root and exposes them as fields, and it fails at once if either is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import biz.sysazo.fleet.R;

/** Binds map_compass_view.xml: the views its users look up, by id. */
public final class MapCompassBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView mapCompassArrow;

    @NonNull
    public final ImageButton mapCompassButton;

    private MapCompassBinding(@NonNull FrameLayout rootView, @NonNull ImageView mapCompassArrow, @NonNull ImageButton mapCompassButton) {
        this.rootView = rootView;
        this.mapCompassArrow = mapCompassArrow;
        this.mapCompassButton = mapCompassButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MapCompassBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the XML root are not applied until some
        // container adds the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MapCompassBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.map_compass_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MapCompassBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The lookups run in order and id is set before each one, so the error names the first
            // missing view. If both are absent, only the arrow is reported.
            id = R.id.map_compass_arrow;
            ImageView mapCompassArrow = ViewBindings.findChildViewById(rootView, id);
            if (mapCompassArrow == null) {
                break missingId;
            }

            id = R.id.map_compass_button;
            ImageButton mapCompassButton = ViewBindings.findChildViewById(rootView, id);
            if (mapCompassButton == null) {
                break missingId;
            }

            // The cast requires a FrameLayout root in map_compass_view.xml, or it throws
            // ClassCastException.
            return new MapCompassBinding((FrameLayout) rootView, mapCompassArrow, mapCompassButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName turns the numeric id into its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
