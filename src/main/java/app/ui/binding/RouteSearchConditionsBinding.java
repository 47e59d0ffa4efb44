/*
 * Gives typed access to seven child views under a LinearLayout root: two image views, two
 * RelativeLayout areas each paired with a text view, and a button. bind resolves the seven IDs in
 * declaration order and constructs the binding only when all are found. The first absent ID is
 * turned into its resource name and thrown as a NullPointerException. The root is cast to
 * LinearLayout last, so a layout with another root type fails with ClassCastException only once
 * every child is present.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.sysazo.fleet.R;

public final class RouteSearchConditionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView routeImgCheck;

    @NonNull
    public final ImageView routeImgTime;

    /**
     * Each area is bound as a RelativeLayout and its text as a separate TextView; both IDs must
     * resolve to those types or bind fails.
     */
    @NonNull
    public final RelativeLayout searchConditionsArea;

    @NonNull
    public final TextView searchConditionsText;

    @NonNull
    public final RelativeLayout searchDateArea;

    @NonNull
    public final TextView searchDateText;

    /**
     * Typed as Button, so the search ID must resolve to a Button or a subclass of it.
     */
    @NonNull
    public final Button searchButton;

    /**
     * Private, so bind is the only caller and every argument has already been checked non-null.
     */
    private RouteSearchConditionsBinding(
            @NonNull LinearLayout root,
            @NonNull ImageView routeImgCheck,
            @NonNull ImageView routeImgTime,
            @NonNull RelativeLayout searchConditionsArea,
            @NonNull TextView searchConditionsText,
            @NonNull RelativeLayout searchDateArea,
            @NonNull TextView searchDateText,
            @NonNull Button searchButton) {
        this.root = root;
        this.routeImgCheck = routeImgCheck;
        this.routeImgTime = routeImgTime;
        this.searchConditionsArea = searchConditionsArea;
        this.searchConditionsText = searchConditionsText;
        this.searchDateArea = searchDateArea;
        this.searchDateText = searchDateText;
        this.searchButton = searchButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static RouteSearchConditionsBinding bind(@NonNull View rootView) {
        // Left on the ID of the lookup that failed when a break leaves the block.
        int id;
        missingId:
        {
            id = R.id.route_img_check;
            ImageView routeImgCheck = ViewBindings.findChildViewById(rootView, id);
            if (routeImgCheck == null) {
                break missingId;
            }

            id = R.id.route_img_time;
            ImageView routeImgTime = ViewBindings.findChildViewById(rootView, id);
            if (routeImgTime == null) {
                break missingId;
            }

            id = R.id.route_search_conditions_area;
            RelativeLayout searchConditionsArea = ViewBindings.findChildViewById(rootView, id);
            if (searchConditionsArea == null) {
                break missingId;
            }

            id = R.id.route_search_conditions_text;
            TextView searchConditionsText = ViewBindings.findChildViewById(rootView, id);
            if (searchConditionsText == null) {
                break missingId;
            }

            id = R.id.route_search_date_area;
            RelativeLayout searchDateArea = ViewBindings.findChildViewById(rootView, id);
            if (searchDateArea == null) {
                break missingId;
            }

            id = R.id.route_search_date_text;
            TextView searchDateText = ViewBindings.findChildViewById(rootView, id);
            if (searchDateText == null) {
                break missingId;
            }

            // The button is checked last; its ID is reported only when the six earlier lookups all
            // succeeded.
            id = R.id.route_search_search_btn;
            Button searchButton = ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }

            return new RouteSearchConditionsBinding((LinearLayout) rootView, routeImgCheck,
                    routeImgTime, searchConditionsArea, searchConditionsText, searchDateArea,
                    searchDateText, searchButton);
        }
        // Runs only after a break, since the block otherwise returns.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
