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
 * Binding for a spot result row with an address and a name.
 */
public final class ZalviRenSpotItemBinding implements ViewBinding {
    private final FrameLayout rootView;

    @NonNull
    public final TextView spotAddressText;
    @NonNull
    public final TextView spotNameText;

    @NonNull
    public static ZalviRenSpotItemBinding bind(@NonNull View rootView) {
        // Address is looked up before name. id2 names the first one missing when the exception is
        // thrown.
        int id2 = R.id.spot_result_list_item_spot_address;
        TextView findViewById = ViewBindings.findChildViewById(rootView, R.id.spot_result_list_item_spot_address);
        if (findViewById != null) {
            id2 = R.id.spot_result_list_item_spot_name;
            TextView findViewById2 = ViewBindings.findChildViewById(rootView, R.id.spot_result_list_item_spot_name);
            if (findViewById2 != null) {
                // The root must be a FrameLayout, or the cast throws ClassCastException instead.
                return new ZalviRenSpotItemBinding((FrameLayout) rootView, findViewById, findViewById2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id2)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    private ZalviRenSpotItemBinding(@NonNull FrameLayout rootView2, @NonNull TextView spotAddressText2, @NonNull TextView spotNameText2) {
        this.rootView = rootView2;
        this.spotAddressText = spotAddressText2;
        this.spotNameText = spotNameText2;
    }

    @NonNull
    public static ZalviRenSpotItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached keeps the returned view the row itself. When attachToParent is true,
        // parent must be non-null.
        View root = inflater.inflate(R.layout.list_item_spot_result_spot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
