/*
 * Binds a parking result row from list_item_spot_result_parking: four text views for capacity,
 * hours, price and spot name under a FrameLayout root. inflate creates the row and hands it to
 * bind. bind collects the four views in a fixed order, then either builds the binding or throws
 * NullPointerException with a resource name, so a caller never receives a binding with a null
 * field.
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

public final class ParkingZalviRenItemBinding implements ViewBinding {
    private final FrameLayout rootView;

    @NonNull
    public final TextView parkCapacityText;
    @NonNull
    public final TextView parkHoursText;
    @NonNull
    public final TextView parkPriceText;
    @NonNull
    public final TextView spotNameText;

    @NonNull
    public static ParkingZalviRenItemBinding bind(@NonNull View rootView) {
        // id is moved to each ID before its lookup, so when a lookup returns null the exception
        // names the first missing ID. Lookups stop at the first null.
        int id = R.id.list_item_spot_result_park_capacity;
        // The search covers only views below rootView.
        TextView parkCapacityText = ViewBindings.findChildViewById(rootView, R.id.list_item_spot_result_park_capacity);
        if (parkCapacityText != null) {
            id = R.id.list_item_spot_result_park_hours;
            TextView parkHoursText = ViewBindings.findChildViewById(rootView, R.id.list_item_spot_result_park_hours);
            if (parkHoursText != null) {
                id = R.id.list_item_spot_result_park_price;
                TextView parkPriceText = ViewBindings.findChildViewById(rootView, R.id.list_item_spot_result_park_price);
                if (parkPriceText != null) {
                    id = R.id.spot_result_list_item_spot_name;
                    TextView spotNameText = ViewBindings.findChildViewById(rootView, R.id.spot_result_list_item_spot_name);
                    if (spotNameText != null) {
                        // Only at this point are all four views known to exist. Casting the root
                        // to FrameLayout fails with ClassCastException for any other root type.
                        return new ParkingZalviRenItemBinding((FrameLayout) rootView, parkCapacityText, parkHoursText, parkPriceText, spotNameText);
                    }
                }
            }
        }
        // Example: a row that lacks only the price view passes the first two lookups, sets id to
        // list_item_spot_result_park_price, and reports that name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    private ParkingZalviRenItemBinding(@NonNull FrameLayout rootView, @NonNull TextView parkCapacityText, @NonNull TextView parkHoursText, @NonNull TextView parkPriceText, @NonNull TextView spotNameText) {
        this.rootView = rootView;
        this.parkCapacityText = parkCapacityText;
        this.parkHoursText = parkHoursText;
        this.parkPriceText = parkPriceText;
        this.spotNameText = spotNameText;
    }

    @NonNull
    public static ParkingZalviRenItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The row is inflated detached so that inflate returns it and not parent. A non-null
        // parent still supplies its layout parameters.
        View root = inflater.inflate(R.layout.list_item_spot_result_parking, parent, false);
        if (attachToParent) {
            // When attachToParent is true, the row joins parent before bind runs, so the binding
            // refers to the attached views.
            parent.addView(root);
        }
        return bind(root);
    }
}
