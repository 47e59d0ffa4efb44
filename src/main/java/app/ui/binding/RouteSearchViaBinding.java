/*
 * Gives typed access to a row of five views under a FrameLayout root: a RelativeLayout container,
 * a custom ArrowView, an icon, a Switch and a text view. bind checks the five IDs in the order the
 * fields are declared. It throws a NullPointerException naming the first ID not found. On success
 * it casts the root and hands everything to the private constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.uicommon.widget.ArrowView;

public final class RouteSearchViaBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final RelativeLayout viaContainer;

    /**
     * ArrowView comes from the app's own widget package; the view at this ID must be that class or
     * a subclass for the assignment in bind to succeed.
     */
    @NonNull
    public final ArrowView viaArrowView;

    @NonNull
    public final ImageView viaIcon;

    /**
     * Bound as the framework android.widget.Switch; a view of an unrelated class at this ID fails
     * with ClassCastException.
     */
    @NonNull
    public final Switch viaSideSwitch;

    @NonNull
    public final TextView viaText;

    private RouteSearchViaBinding(
            @NonNull FrameLayout root,
            @NonNull RelativeLayout viaContainer,
            @NonNull ArrowView viaArrowView,
            @NonNull ImageView viaIcon,
            @NonNull Switch viaSideSwitch,
            @NonNull TextView viaText) {
        this.root = root;
        this.viaContainer = viaContainer;
        this.viaArrowView = viaArrowView;
        this.viaIcon = viaIcon;
        this.viaSideSwitch = viaSideSwitch;
        this.viaText = viaText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static RouteSearchViaBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The container is a RelativeLayout found by ID below the FrameLayout root, not the
            // root itself, because findChildViewById never matches rootView.
            id = R.id.route_search_via;
            RelativeLayout viaContainer = ViewBindings.findChildViewById(rootView, id);
            if (viaContainer == null) {
                break missingId;
            }

            id = R.id.route_search_via_arrow_view;
            ArrowView viaArrowView = ViewBindings.findChildViewById(rootView, id);
            if (viaArrowView == null) {
                break missingId;
            }

            id = R.id.route_search_via_icon;
            ImageView viaIcon = ViewBindings.findChildViewById(rootView, id);
            if (viaIcon == null) {
                break missingId;
            }

            id = R.id.route_search_via_side_switch;
            Switch viaSideSwitch = ViewBindings.findChildViewById(rootView, id);
            if (viaSideSwitch == null) {
                break missingId;
            }

            id = R.id.route_search_via_text;
            TextView viaText = ViewBindings.findChildViewById(rootView, id);
            if (viaText == null) {
                break missingId;
            }

            // The FrameLayout cast happens only after all five lookups succeed.
            return new RouteSearchViaBinding((FrameLayout) rootView, viaContainer, viaArrowView,
                    viaIcon, viaSideSwitch, viaText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
