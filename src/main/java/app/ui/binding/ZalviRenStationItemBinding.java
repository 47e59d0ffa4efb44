/*
 * Binds a station result row from list_item_spot_result_station: a FrameLayout root holding one
 * required name text view. inflate creates the row detached, attaches it to parent on request, and
 * calls bind, which returns the binding or throws NullPointerException naming
 * spot_result_list_item_spot_name.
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

public final class ZalviRenStationItemBinding implements ViewBinding {
    private final FrameLayout rootView;

    @NonNull
    public final TextView spotNameText;

    @NonNull
    public static ZalviRenStationItemBinding bind(@NonNull View rootView) {
        TextView findViewById = ViewBindings.findChildViewById(rootView, R.id.spot_result_list_item_spot_name);
        if (findViewById != null) {
            // The root cast assumes a FrameLayout and throws ClassCastException otherwise.
            return new ZalviRenStationItemBinding((FrameLayout) rootView, findViewById);
        }
        // The name view is the only lookup, so it is always the ID reported.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.spot_result_list_item_spot_name)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    private ZalviRenStationItemBinding(@NonNull FrameLayout rootView, @NonNull TextView spotNameText) {
        this.rootView = rootView;
        this.spotNameText = spotNameText;
    }

    @NonNull
    public static ZalviRenStationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation makes inflate return the row itself, while a non-null parent still
        // provides layout parameters.
        View root = inflater.inflate(R.layout.list_item_spot_result_station, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
