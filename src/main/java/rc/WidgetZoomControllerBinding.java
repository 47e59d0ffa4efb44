/*
 * Finds the zoom-in and zoom-out image buttons of widget_zoom_controller and holds them together
 * with the root view, either after inflating the layout into a parent or by searching a view tree
 * that already exists.
 */
package rc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import biz.sysazo.fleet.R;

/** Binds widget_zoom_controller.xml: the views its users look up, by id. */
public final class WidgetZoomControllerBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageButton zoomInButton;

    @NonNull
    public final ImageButton zoomOutButton;

    private WidgetZoomControllerBinding(@NonNull View rootView, @NonNull ImageButton zoomInButton, @NonNull ImageButton zoomOutButton) {
        this.rootView = rootView;
        this.zoomInButton = zoomInButton;
        this.zoomOutButton = zoomOutButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** The layout is a merge: its views go straight into parent, which becomes the root. */
    @NonNull
    public static WidgetZoomControllerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Java callers can pass null despite the annotation; this check fails fast and names the
        // argument.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // A non-null parent makes inflate attach the layout's views to it, so bind searches
        // parent.
        inflater.inflate(R.layout.widget_zoom_controller, parent);
        return bind(parent);
    }

    @NonNull
    public static WidgetZoomControllerBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so the error path after the block names the view that was
        // not found.
        missingId: {
            id = R.id.zoom_in_button;
            ImageButton zoomInButton = ViewBindings.findChildViewById(rootView, id);
            if (zoomInButton == null) {
                break missingId;
            }

            // This lookup runs only when the zoom-in button was found; if both buttons are
            // missing, the message names only zoom_in_button.
            id = R.id.zoom_out_button;
            ImageButton zoomOutButton = ViewBindings.findChildViewById(rootView, id);
            if (zoomOutButton == null) {
                break missingId;
            }

            return new WidgetZoomControllerBinding(rootView, zoomInButton, zoomOutButton);
        }
        // getResourceName turns the failed id into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
