/*
 * Binds a visit detail block: a LinearLayout root with customer and spot name TextViews and three
 * Buttons for map, navigation and route search. bind finds the five children in that order and
 * throws a NullPointerException naming the first absent id, so a returned instance has every field
 * set. This class sets no text and no listeners on these views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import biz.sysazo.fleet.R;

public final class VisitDetailButtonsBinding implements androidx.viewbinding.ViewBinding {
    private final LinearLayout rootView;

    public final TextView customerNameText;

    public final TextView spotNameText;

    public final Button toMapButton;

    public final Button toNavigationButton;

    public final Button toRouteSearchButton;

    /**
     * Parameters follow the lookup order in bind: the two names first, then the three buttons.
     */
    private VisitDetailButtonsBinding(LinearLayout rootView,
                                      TextView customerNameText,
                                      TextView spotNameText, Button toMapButton,
                                      Button toNavigationButton,
                                      Button toRouteSearchButton) {
        this.rootView = rootView;
        this.customerNameText = customerNameText;
        this.spotNameText = spotNameText;
        this.toMapButton = toMapButton;
        this.toNavigationButton = toNavigationButton;
        this.toRouteSearchButton = toRouteSearchButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static VisitDetailButtonsBinding bind(View rootView) {
        int id;
        // Left by break with id naming the first missing view.
        missingId: {
            // Names are checked before buttons; for example, if the spot name and the map button
            // are both missing, only visit_detail_spot_name is reported.
            id = R.id.visit_detail_customer_name;
            TextView customerNameText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (customerNameText == null) {
                break missingId;
            }

            id = R.id.visit_detail_spot_name;
            TextView spotNameText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (spotNameText == null) {
                break missingId;
            }

            // Each button is cast to Button, so an id found on a view of another type raises
            // ClassCastException rather than the missing-view error.
            id = R.id.visit_detail_to_map_button;
            Button toMapButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (toMapButton == null) {
                break missingId;
            }

            id = R.id.visit_detail_to_navigation_button;
            Button toNavigationButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (toNavigationButton == null) {
                break missingId;
            }

            id = R.id.visit_detail_to_route_search_button;
            Button toRouteSearchButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (toRouteSearchButton == null) {
                break missingId;
            }

            // The root cast comes last; a root that is not a LinearLayout raises
            // ClassCastException only after all five children were found.
            return new VisitDetailButtonsBinding((LinearLayout) rootView, customerNameText,
                    spotNameText, toMapButton, toNavigationButton, toRouteSearchButton);
        }
        // Converts the id of the failed lookup into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
