/*
 * Collects four buttons from a spot action layout: add-visit, navigation, route search and gate.
 * bind looks them up in that order and throws with the resource name of the first missing one. The
 * root is kept as a plain View without a cast, so any container type is accepted.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import biz.sysazo.fleet.R;

public final class MapSpotActionBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final Button addVisitButton;

    @NonNull
    public final Button navigationButton;

    @NonNull
    public final Button routeSearchButton;

    @NonNull
    public final Button gateButton;

    private MapSpotActionBinding(@NonNull View rootView, @NonNull Button addVisitButton,
            @NonNull Button navigationButton, @NonNull Button routeSearchButton,
            @NonNull Button gateButton) {
        this.rootView = rootView;
        this.addVisitButton = addVisitButton;
        this.navigationButton = navigationButton;
        this.routeSearchButton = routeSearchButton;
        this.gateButton = gateButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MapSpotActionBinding bind(@NonNull View view) {
        int id;
        // id is updated before each lookup, so the break path reports the absent button; later
        // buttons are not searched once one is missing.
        missingId: {
            id = R.id.map_spot_to_add_visit_button;
            Button addVisitButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (addVisitButton == null) {
                break missingId;
            }

            id = R.id.map_spot_to_navigation_button;
            Button navigationButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (navigationButton == null) {
                break missingId;
            }

            id = R.id.map_spot_to_route_search_button;
            Button routeSearchButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (routeSearchButton == null) {
                break missingId;
            }

            id = R.id.spot_detail_gate_button;
            Button gateButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (gateButton == null) {
                break missingId;
            }

            // Reached only when all four lookups returned non-null views.
            return new MapSpotActionBinding(view, addVisitButton, navigationButton,
                    routeSearchButton, gateButton);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
