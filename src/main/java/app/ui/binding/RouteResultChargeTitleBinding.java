/*
 * Wraps a LinearLayout root that has a single required text view. bind looks that view up and
 * returns a binding holding it; if the view is absent, it throws a NullPointerException that names
 * the missing ID. The root is cast only after the lookup succeeds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.sysazo.fleet.R;

public final class RouteResultChargeTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView chargeTitleText;

    private RouteResultChargeTitleBinding(
            @NonNull LinearLayout root,
            @NonNull TextView chargeTitleText) {
        this.root = root;
        this.chargeTitleText = chargeTitleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static RouteResultChargeTitleBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.route_result_charge_title_text;
            TextView chargeTitleText = ViewBindings.findChildViewById(rootView, id);
            if (chargeTitleText == null) {
                break missingId;
            }

            return new RouteResultChargeTitleBinding((LinearLayout) rootView, chargeTitleText);
        }
        // With only one lookup, the reported ID is always the charge title text ID;
        // getResourceName turns it into its readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
