/*
 * Gives typed access to an office entry inside a LinearLayout root: name, type and time texts, a
 * button layout, and navigation and route-search buttons. bind resolves the six children in a
 * fixed order and builds the binding only when all of them exist. Otherwise it throws, naming the
 * first absent id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import biz.sysazo.fleet.R;

public final class OfficeBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Held alongside the two buttons. All three are looked up from the root view independently,
     * not through this layout.
     */
    public final LinearLayout buttonLayout;
    public final TextView nameText;
    public final Button navigationButton;
    public final Button routeSearchButton;
    private final LinearLayout root;
    public final TextView timeText;
    public final TextView typeText;

    private OfficeBinding(LinearLayout root, LinearLayout buttonLayout, TextView nameText, Button navigationButton, Button routeSearchButton, TextView timeText, TextView typeText) {
        this.root = root;
        this.buttonLayout = buttonLayout;
        this.nameText = nameText;
        this.navigationButton = navigationButton;
        this.routeSearchButton = routeSearchButton;
        this.timeText = timeText;
        this.typeText = typeText;
    }

    /**
     * Six nested checks guard the constructor. For example, with the name text present but the
     * navigation button missing, id ends as the navigation button's id, and the route-search, time
     * and type lookups are skipped.
     */
    public static OfficeBinding bind(View view) {
        int id = R.id.OfficeButtonLayout;
        LinearLayout buttonLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (buttonLayout != null) {
            id = R.id.OfficeNameTextView;
            TextView nameText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (nameText != null) {
                id = R.id.OfficeNavigationButton;
                Button navigationButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (navigationButton != null) {
                    id = R.id.OfficeRouteSearchButton;
                    Button routeSearchButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (routeSearchButton != null) {
                        id = R.id.OfficeTimeTextView;
                        TextView timeText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (timeText != null) {
                            id = R.id.OfficeTypeTextView;
                            TextView typeText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (typeText != null) {
                                // The root cast happens only here, after all children were found,
                                // so a wrong root type throws ClassCastException rather than the
                                // missing-view exception.
                                return new OfficeBinding((LinearLayout) view, buttonLayout, nameText, navigationButton, routeSearchButton, timeText, typeText);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.root;
    }
}
