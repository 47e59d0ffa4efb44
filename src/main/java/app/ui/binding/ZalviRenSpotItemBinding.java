/*
 * Binds a spot result row from list_item_spot_result_spot: address and name text views under a
 * FrameLayout root. inflate creates the row detached, adds it to parent only when asked, and
 * passes it to bind. bind finds both views and either returns the binding or throws
 * NullPointerException naming the first view it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.sysazo.fleet.R;

public final class ZalviRenSpotItemBinding implements ViewBinding {
    private final FrameLayout rootView;

    @NonNull
    public final TextView spotAddressText;
    @NonNull
    public final TextView spotNameText;

    @NonNull
    public static ZalviRenSpotItemBinding bind(@NonNull View rootView) {
        // Address is looked up before name. id names the first one missing when the exception is
        // thrown.
        int id = R.id.spot_result_list_item_spot_address;
        // The search covers only views below rootView.
        TextView spotAddressText = ViewBindings.findChildViewById(rootView, R.id.spot_result_list_item_spot_address);
        if (spotAddressText != null) {
            id = R.id.spot_result_list_item_spot_name;
            TextView spotNameText = ViewBindings.findChildViewById(rootView, R.id.spot_result_list_item_spot_name);
            if (spotNameText != null) {
                // Both views exist at this point. The root cast assumes a FrameLayout.
                return new ZalviRenSpotItemBinding((FrameLayout) rootView, spotAddressText, spotNameText);
            }
        }
        // Example: a row with an address but no name view reports spot_result_list_item_spot_name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    private ZalviRenSpotItemBinding(@NonNull FrameLayout rootView, @NonNull TextView spotAddressText, @NonNull TextView spotNameText) {
        this.rootView = rootView;
        this.spotAddressText = spotAddressText;
        this.spotNameText = spotNameText;
    }

    @NonNull
    public static ZalviRenSpotItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so that inflate returns the row itself. A non-null
        // parent still supplies its layout parameters.
        View root = inflater.inflate(R.layout.list_item_spot_result_spot, parent, false);
        if (attachToParent) {
            // Attaching happens here, before bind, so the binding holds the attached views.
            parent.addView(root);
        }
        return bind(root);
    }
}
