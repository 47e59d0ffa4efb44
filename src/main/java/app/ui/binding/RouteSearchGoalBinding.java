/*
 * Binds the goal row of a route search layout to typed fields: its container, icon, text, side
 * switch and ArrowView. bind searches an already inflated view for each of these by ID. It either
 * returns a binding with all five or throws a NullPointerException naming the first ID it could
 * not find. RouteSearchStartBinding has the same shape for the start row, plus a border view.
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

public final class RouteSearchGoalBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * bind assigns the view found under route_search_goal_arrow_view to this ArrowView type, so a
     * view of another class with that ID fails the assignment.
     */
    @NonNull
    public final ArrowView goalArrowView;

    @NonNull
    public final ImageView goalIcon;

    @NonNull
    public final RelativeLayout goalLayout;

    @NonNull
    public final Switch goalSideSwitch;

    @NonNull
    public final TextView goalText;

    private RouteSearchGoalBinding(@NonNull FrameLayout rootView, @NonNull ArrowView goalArrowView,
            @NonNull ImageView goalIcon, @NonNull RelativeLayout goalLayout,
            @NonNull Switch goalSideSwitch, @NonNull TextView goalText) {
        this.rootView = rootView;
        this.goalArrowView = goalArrowView;
        this.goalIcon = goalIcon;
        this.goalLayout = goalLayout;
        this.goalSideSwitch = goalSideSwitch;
        this.goalText = goalText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RouteSearchGoalBinding bind(@NonNull View rootView) {
        // Set before each lookup so the exception names the view that was not found.
        int id;
        // The container route_search_goal is looked up first, before its children. For example,
        // with both it and route_search_goal_text absent, the message names route_search_goal.
        missingId: {
            id = R.id.route_search_goal;
            RelativeLayout goalLayout = ViewBindings.findChildViewById(rootView, id);
            if (goalLayout == null) {
                break missingId;
            }

            id = R.id.route_search_goal_arrow_view;
            ArrowView goalArrowView = ViewBindings.findChildViewById(rootView, id);
            if (goalArrowView == null) {
                break missingId;
            }

            id = R.id.route_search_goal_icon;
            ImageView goalIcon = ViewBindings.findChildViewById(rootView, id);
            if (goalIcon == null) {
                break missingId;
            }

            id = R.id.route_search_goal_side_switch;
            Switch goalSideSwitch = ViewBindings.findChildViewById(rootView, id);
            if (goalSideSwitch == null) {
                break missingId;
            }

            id = R.id.route_search_goal_text;
            TextView goalText = ViewBindings.findChildViewById(rootView, id);
            if (goalText == null) {
                break missingId;
            }

            // Argument order follows the constructor rather than the lookup order: the arrow view
            // comes first and the container third.
            return new RouteSearchGoalBinding((FrameLayout) rootView, goalArrowView, goalIcon,
                    goalLayout, goalSideSwitch, goalText);
        }
        // Reachable only by a break out of the block above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
