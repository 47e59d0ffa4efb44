/*
 * Binds a point-of-interest result row from list_item_spot_result_poi: name, address and distance
 * text, a LinearLayout container, and a nested LargeCarTagBinding for the car tag view. bind finds
 * the five children in order and builds the nested binding as soon as the tag view is found. It
 * throws NullPointerException naming the first one missing. inflate creates the row detached,
 * attaches it to parent only on request, and then binds it.
 */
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
        // id follows the lookup in progress, so the exception names the first missing ID. Lookups
        // stop at the first null.
        int id = R.id.spot_large_car_tag;
        // The tag view is fetched as a plain View because LargeCarTagBinding.bind does its own
        // typing.
        View largeCarTagView = ViewBindings.findChildViewById(rootView, R.id.spot_large_car_tag);
        if (largeCarTagView != null) {
            // The found view becomes the root of the nested binding. That binding's own bind
            // requires an ic_large_car child and can throw before any later lookup here runs.
            LargeCarTagBinding largeCarTag = LargeCarTagBinding.bind(largeCarTagView);
            id = R.id.spot_search_result_list_item_spot_address;
            TextView spotAddressText = ViewBindings.findChildViewById(rootView, R.id.spot_search_result_list_item_spot_address);
            if (spotAddressText != null) {
                id = R.id.spot_search_result_list_item_spot_container;
                LinearLayout spotContainer = ViewBindings.findChildViewById(rootView, R.id.spot_search_result_list_item_spot_container);
                if (spotContainer != null) {
                    id = R.id.spot_search_result_list_item_spot_distance;
                    TextView spotDistanceText = ViewBindings.findChildViewById(rootView, R.id.spot_search_result_list_item_spot_distance);
                    if (spotDistanceText != null) {
                        id = R.id.spot_search_result_list_item_spot_name;
                        TextView spotNameText = ViewBindings.findChildViewById(rootView, R.id.spot_search_result_list_item_spot_name);
                        if (spotNameText != null) {
                            // Reached only after all five lookups succeed. The root cast assumes a
                            // FrameLayout.
                            return new PeltaRiaResultPoiItemBinding((FrameLayout) rootView, largeCarTag, spotAddressText, spotContainer, spotDistanceText, spotNameText);
                        }
                    }
                }
            }
        }
        // Example: with every view present except the distance text, id ends at
        // spot_search_result_list_item_spot_distance and that name is reported. The nested tag
        // binding was already built at that point but is dropped.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    private PeltaRiaResultPoiItemBinding(@NonNull FrameLayout rootView, @NonNull LargeCarTagBinding largeCarTag, @NonNull TextView spotAddressText, @NonNull LinearLayout spotContainer, @NonNull TextView spotDistanceText, @NonNull TextView spotNameText) {
        this.rootView = rootView;
        this.largeCarTag = largeCarTag;
        this.spotAddressText = spotAddressText;
        this.spotContainer = spotContainer;
        this.spotDistanceText = spotDistanceText;
        this.spotNameText = spotNameText;
    }

    @NonNull
    public static PeltaRiaResultPoiItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false keeps the returned view the row itself, and a
        // non-null parent still provides its layout parameters.
        View root = inflater.inflate(R.layout.list_item_spot_result_poi, parent, false);
        if (attachToParent) {
            // The manual add is the only attaching step, so bind sees the same view either way.
            parent.addView(root);
        }
        return bind(root);
    }
}
