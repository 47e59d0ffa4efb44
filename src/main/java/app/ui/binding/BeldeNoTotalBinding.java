/*
 * Gives typed access to a charge text view and a title text view that sit under a LinearLayout
 * root. bind looks the two up in a fixed order, charge first. It returns a binding only when both
 * are present; otherwise it throws, naming the first ID that was missing. The constructor is
 * private and called only from bind, so every stored view is non-null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.sysazo.fleet.R;

public final class BeldeNoTotalBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView totalCharge;

    @NonNull
    public final TextView totalTitle;

    private BeldeNoTotalBinding(
            @NonNull LinearLayout root,
            @NonNull TextView totalCharge,
            @NonNull TextView totalTitle) {
        this.root = root;
        this.totalCharge = totalCharge;
        this.totalTitle = totalTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static BeldeNoTotalBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The charge view is checked first, so when both views are absent it is the charge ID
            // that the exception names.
            id = R.id.route_charge_total_charge;
            TextView totalCharge = ViewBindings.findChildViewById(rootView, id);
            if (totalCharge == null) {
                break missingId;
            }

            id = R.id.route_charge_total_title;
            TextView totalTitle = ViewBindings.findChildViewById(rootView, id);
            if (totalTitle == null) {
                break missingId;
            }

            return new BeldeNoTotalBinding((LinearLayout) rootView, totalCharge, totalTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
