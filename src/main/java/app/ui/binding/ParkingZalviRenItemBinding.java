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

/**
 * Holds the four text views of one parking result row, looked up once so callers need no further
 * view lookups.
 */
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
        // id2 is moved to each ID before its lookup, so when a lookup returns null the exception
        // names the first missing ID. Lookups stop at the first null.
        int id2 = R.id.list_item_spot_result_park_capacity;
        TextView findViewById = ViewBindings.findChildViewById(rootView, R.id.list_item_spot_result_park_capacity);
        if (findViewById != null) {
            id2 = R.id.list_item_spot_result_park_hours;
            TextView findViewById2 = ViewBindings.findChildViewById(rootView, R.id.list_item_spot_result_park_hours);
            if (findViewById2 != null) {
                id2 = R.id.list_item_spot_result_park_price;
                TextView findViewById3 = ViewBindings.findChildViewById(rootView, R.id.list_item_spot_result_park_price);
                if (findViewById3 != null) {
                    id2 = R.id.spot_result_list_item_spot_name;
                    TextView findViewById4 = ViewBindings.findChildViewById(rootView, R.id.spot_result_list_item_spot_name);
                    if (findViewById4 != null) {
                        // The root is cast to FrameLayout, so a root of another type fails here
                        // with ClassCastException, not with the missing-view exception.
                        return new ParkingZalviRenItemBinding((FrameLayout) rootView, findViewById, findViewById2, findViewById3, findViewById4);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id2)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    private ParkingZalviRenItemBinding(@NonNull FrameLayout rootView2, @NonNull TextView parkCapacityText2, @NonNull TextView parkHoursText2, @NonNull TextView parkPriceText2, @NonNull TextView spotNameText2) {
        this.rootView = rootView2;
        this.parkCapacityText = parkCapacityText2;
        this.parkHoursText = parkHoursText2;
        this.parkPriceText = parkPriceText2;
        this.spotNameText = spotNameText2;
    }

    @NonNull
    public static ParkingZalviRenItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps the returned view the row itself, not the parent, so
        // bind gets the right root. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.list_item_spot_result_parking, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
