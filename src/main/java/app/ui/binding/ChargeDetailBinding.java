/*
 * Binds the two text views of a charge detail row, its name and its amount, to typed fields.
 * Callers pass an already inflated view to bind. bind looks up both views by ID and throws a
 * NullPointerException naming the first one that is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.sysazo.fleet.R;

public final class ChargeDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView chargeAmount;

    @NonNull
    public final TextView chargeName;

    /**
     * Reached only through bind, after both lookups have succeeded.
     */
    private ChargeDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView chargeAmount,
            @NonNull TextView chargeName) {
        this.rootView = rootView;
        this.chargeAmount = chargeAmount;
        this.chargeName = chargeName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChargeDetailBinding bind(@NonNull View rootView) {
        int id;
        // The amount is looked up before the name, so if both are absent the message names
        // charge_detail_charge_amount.
        missingId: {
            id = R.id.charge_detail_charge_amount;
            TextView chargeAmount = ViewBindings.findChildViewById(rootView, id);
            if (chargeAmount == null) {
                break missingId;
            }

            id = R.id.charge_detail_charge_name;
            TextView chargeName = ViewBindings.findChildViewById(rootView, id);
            if (chargeName == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws a ClassCastException.
            return new ChargeDetailBinding((LinearLayout) rootView, chargeAmount, chargeName);
        }
        // Reached only by a break, with id still holding the ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
