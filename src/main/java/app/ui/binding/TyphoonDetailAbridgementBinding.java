/*
 * Binds a key and value text pair for a typhoon detail abridgement list item to typed fields.
 * inflate inflates the list item layout and optionally adds it to a parent before calling bind.
 * bind also works on a view inflated elsewhere, and it throws a NullPointerException naming the
 * first of the two IDs it cannot find.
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

/**
 * A {@link ViewBinding} for {@link R.layout#list_item_typhoon_detail_abridgement}.
 */
public final class TyphoonDetailAbridgementBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView abridgementKey;

    @NonNull
    public final TextView abridgementValue;

    /**
     * Private; only bind constructs instances, after both lookups succeed.
     */
    private TyphoonDetailAbridgementBinding(@NonNull LinearLayout rootView,
            @NonNull TextView abridgementKey, @NonNull TextView abridgementValue) {
        this.rootView = rootView;
        this.abridgementKey = abridgementKey;
        this.abridgementValue = abridgementValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TyphoonDetailAbridgementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the item root rather than the parent, which bind needs, while the
        // parent still supplies layout parameters.
        View root = inflater.inflate(R.layout.list_item_typhoon_detail_abridgement, parent, false);
        // If attachToParent is true and parent is null, addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TyphoonDetailAbridgementBinding bind(@NonNull View rootView) {
        int id;
        // The key is looked up before the value, so with both absent the message names
        // typhoon_detail_abridgement_key.
        missingId: {
            id = R.id.typhoon_detail_abridgement_key;
            TextView abridgementKey = ViewBindings.findChildViewById(rootView, id);
            if (abridgementKey == null) {
                break missingId;
            }

            id = R.id.typhoon_detail_abridgement_value;
            TextView abridgementValue = ViewBindings.findChildViewById(rootView, id);
            if (abridgementValue == null) {
                break missingId;
            }

            // Requires a LinearLayout root, or the cast throws.
            return new TyphoonDetailAbridgementBinding((LinearLayout) rootView, abridgementKey,
                    abridgementValue);
        }
        // id here is the ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
