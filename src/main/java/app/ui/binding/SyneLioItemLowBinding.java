/*
 * Binds the fragment_weather_emergency_item_low layout. It has the same shape as
 * SyneLioItemHighBinding: a LinearLayout root with one required item_name text view. The
 * one-argument inflate passes no parent and no attaching. The three-argument inflate inflates
 * detached, attaches on request, then calls bind, which returns the binding or throws
 * NullPointerException naming item_name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.sysazo.fleet.R;

public final class SyneLioItemLowBinding implements ViewBinding {
    private final LinearLayout rootView;

    @NonNull
    public final TextView itemNameText;

    @NonNull
    public static SyneLioItemLowBinding bind(@NonNull View rootView) {
        TextView findViewById = ViewBindings.findChildViewById(rootView, R.id.item_name);
        if (findViewById != null) {
            // Casting the root fails with ClassCastException unless it is a LinearLayout.
            return new SyneLioItemLowBinding((LinearLayout) rootView, findViewById);
        }
        // The message always names item_name, the single lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.item_name)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private SyneLioItemLowBinding(@NonNull LinearLayout rootView, @NonNull TextView itemNameText) {
        this.rootView = rootView;
        this.itemNameText = itemNameText;
    }

    @NonNull
    public static SyneLioItemLowBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the layout's root layout parameters are not applied until some
        // caller adds the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SyneLioItemLowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation keeps the returned view the item root. A non-null parent still
        // supplies layout parameters.
        View root = inflater.inflate(R.layout.fragment_weather_emergency_item_low, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
