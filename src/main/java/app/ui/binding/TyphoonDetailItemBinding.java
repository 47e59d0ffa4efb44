/*
 * Binds the key and value text views of a typhoon detail list item to typed fields. It has the
 * same shape as TyphoonDetailAbridgementBinding but uses its own layout and IDs. inflate creates
 * the item and passes it to bind, and bind throws a NullPointerException naming the first missing
 * ID.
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
 * A {@link ViewBinding} for {@link R.layout#list_item_typhoon_detail}.
 */
public final class TyphoonDetailItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView typhoonItemKey;

    @NonNull
    public final TextView typhoonItemValue;

    /**
     * Private; bind is the only caller and passes both views non-null.
     */
    private TyphoonDetailItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView typhoonItemKey, @NonNull TextView typhoonItemValue) {
        this.rootView = rootView;
        this.typhoonItemKey = typhoonItemKey;
        this.typhoonItemValue = typhoonItemValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TyphoonDetailItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the item root; attaching, when asked
        // for, happens in the next step.
        View root = inflater.inflate(R.layout.list_item_typhoon_detail, parent, false);
        // Needs a non-null parent when attachToParent is true, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TyphoonDetailItemBinding bind(@NonNull View rootView) {
        int id;
        // The key is looked up before the value. If typhoon_detail_item_key is absent, the value
        // is never looked up.
        missingId: {
            id = R.id.typhoon_detail_item_key;
            TextView typhoonItemKey = ViewBindings.findChildViewById(rootView, id);
            if (typhoonItemKey == null) {
                break missingId;
            }

            id = R.id.typhoon_detail_item_value;
            TextView typhoonItemValue = ViewBindings.findChildViewById(rootView, id);
            if (typhoonItemValue == null) {
                break missingId;
            }

            // The cast to LinearLayout throws a ClassCastException for any other root type.
            return new TyphoonDetailItemBinding((LinearLayout) rootView, typhoonItemKey,
                    typhoonItemValue);
        }
        // Builds the message from the resource name of the ID that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
