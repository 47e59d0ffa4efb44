/*
 * Binds the start row of a route search layout to typed fields: container, arrow view, border,
 * icon, side switch and text. bind expects an already inflated view and finds each child by ID. It
 * returns the binding only when all six exist; otherwise it throws a NullPointerException with the
 * resource name of the first missing ID. It mirrors RouteSearchGoalBinding, with an extra border
 * view.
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

public final class RouteSearchStartBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ArrowView startArrowView;

    /**
     * Kept as a plain View, so a view of any type under route_search_start_border satisfies the
     * lookup.
     */
    @NonNull
    public final View startBorder;

    @NonNull
    public final ImageView startIcon;

    @NonNull
    public final RelativeLayout startLayout;

    @NonNull
    public final Switch startSideSwitch;

    @NonNull
    public final TextView startText;

    /**
     * Private; bind supplies every view after checking it is non-null.
     */
    private RouteSearchStartBinding(@NonNull FrameLayout rootView, @NonNull ArrowView startArrowView,
            @NonNull View startBorder, @NonNull ImageView startIcon,
            @NonNull RelativeLayout startLayout, @NonNull Switch startSideSwitch,
            @NonNull TextView startText) {
        this.rootView = rootView;
        this.startArrowView = startArrowView;
        this.startBorder = startBorder;
        this.startIcon = startIcon;
        this.startLayout = startLayout;
        this.startSideSwitch = startSideSwitch;
        this.startText = startText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RouteSearchStartBinding bind(@NonNull View rootView) {
        // Tracks the lookup in progress for the exception message.
        int id;
        // The container route_search_start is looked up first, then the arrow view, border, icon,
        // switch and text. A missing container is therefore reported ahead of any missing child.
        missingId: {
            id = R.id.route_search_start;
            RelativeLayout startLayout = ViewBindings.findChildViewById(rootView, id);
            if (startLayout == null) {
                break missingId;
            }

            id = R.id.route_search_start_arrow_view;
            ArrowView startArrowView = ViewBindings.findChildViewById(rootView, id);
            if (startArrowView == null) {
                break missingId;
            }

            id = R.id.route_search_start_border;
            View startBorder = ViewBindings.findChildViewById(rootView, id);
            if (startBorder == null) {
                break missingId;
            }

            id = R.id.route_search_start_icon;
            ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
            if (startIcon == null) {
                break missingId;
            }

            id = R.id.route_search_start_side_switch;
            Switch startSideSwitch = ViewBindings.findChildViewById(rootView, id);
            if (startSideSwitch == null) {
                break missingId;
            }

            id = R.id.route_search_start_text;
            TextView startText = ViewBindings.findChildViewById(rootView, id);
            if (startText == null) {
                break missingId;
            }

            // The constructor order puts the arrow view first and the container fourth, unlike the
            // lookup order.
            return new RouteSearchStartBinding((FrameLayout) rootView, startArrowView, startBorder,
                    startIcon, startLayout, startSideSwitch, startText);
        }
        // Reached only after a break, with id naming the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
