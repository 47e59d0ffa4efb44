package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.sysazo.fleet.R;

/**
 * Binding for a POI result row. The large-car tag is an included layout with its own binding.
 */
public final class PeltaRiaResultPoiItemBinding implements ViewBinding {
    private final FrameLayout rootView;

    @NonNull
    public final LargeCarTagBinding largeCarTag;
    @NonNull
    public final TextView spotAddressText;
    @NonNull
    public final LinearLayout spotContainer;
    @NonNull
    public final TextView spotDistanceText;
    @NonNull
    public final TextView spotNameText;

    @NonNull
    public static PeltaRiaResultPoiItemBinding bind(@NonNull View rootView) {
        // id2 follows the lookup in progress, so the exception names the first missing ID. Lookups
        // stop at the first null.
        int id2 = R.id.spot_large_car_tag;
        // Found as a plain View because it is an included root. LargeCarTagBinding.bind then
        // requires ic_large_car inside it and throws with that ID if it is absent.
        View findViewById = ViewBindings.findChildViewById(rootView, R.id.spot_large_car_tag);
        if (findViewById != null) {
            LargeCarTagBinding largeCarTag2 = LargeCarTagBinding.bind(findViewById);
            id2 = R.id.spot_search_result_list_item_spot_address;
            TextView findViewById2 = ViewBindings.findChildViewById(rootView, R.id.spot_search_result_list_item_spot_address);
            if (findViewById2 != null) {
                id2 = R.id.spot_search_result_list_item_spot_container;
                LinearLayout findViewById3 = ViewBindings.findChildViewById(rootView, R.id.spot_search_result_list_item_spot_container);
                if (findViewById3 != null) {
                    id2 = R.id.spot_search_result_list_item_spot_distance;
                    TextView findViewById4 = ViewBindings.findChildViewById(rootView, R.id.spot_search_result_list_item_spot_distance);
                    if (findViewById4 != null) {
                        id2 = R.id.spot_search_result_list_item_spot_name;
                        TextView findViewById5 = ViewBindings.findChildViewById(rootView, R.id.spot_search_result_list_item_spot_name);
                        if (findViewById5 != null) {
                            // The root is cast to FrameLayout, so a root of another type throws
                            // ClassCastException here.
                            return new PeltaRiaResultPoiItemBinding((FrameLayout) rootView, largeCarTag2, findViewById2, findViewById3, findViewById4, findViewById5);
                        }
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

    private PeltaRiaResultPoiItemBinding(@NonNull FrameLayout rootView2, @NonNull LargeCarTagBinding largeCarTag2, @NonNull TextView spotAddressText2, @NonNull LinearLayout spotContainer2, @NonNull TextView spotDistanceText2, @NonNull TextView spotNameText2) {
        this.rootView = rootView2;
        this.largeCarTag = largeCarTag2;
        this.spotAddressText = spotAddressText2;
        this.spotContainer = spotContainer2;
        this.spotDistanceText = spotDistanceText2;
        this.spotNameText = spotNameText2;
    }

    @NonNull
    public static PeltaRiaResultPoiItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached keeps the returned view the row itself. When attachToParent is true,
        // parent must be non-null.
        View root = inflater.inflate(R.layout.list_item_spot_result_poi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
