package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.sysazo.fleet.R;

/**
 * Binding for one map layer row: checkbox, image, title and message.
 */
public final class LayerSwitchItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox layerEnabledCheckbox;
    @NonNull
    public final ImageView layerImage;
    @NonNull
    public final TextView layerMessageText;
    @NonNull
    public final TextView layerTitleText;

    @NonNull
    public static LayerSwitchItemBinding bind(@NonNull View rootView) {
        // Lookups run checkbox, image, message, title. id2 holds the ID being sought, so the
        // exception names the first one missing.
        int id2 = R.id.layer_enabled_checkbox;
        CheckBox findViewById = ViewBindings.findChildViewById(rootView, R.id.layer_enabled_checkbox);
        if (findViewById != null) {
            id2 = R.id.layer_image;
            ImageView findViewById2 = ViewBindings.findChildViewById(rootView, R.id.layer_image);
            if (findViewById2 != null) {
                id2 = R.id.layer_message;
                TextView findViewById3 = ViewBindings.findChildViewById(rootView, R.id.layer_message);
                if (findViewById3 != null) {
                    id2 = R.id.layer_title;
                    TextView findViewById4 = ViewBindings.findChildViewById(rootView, R.id.layer_title);
                    if (findViewById4 != null) {
                        // The root must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        return new LayerSwitchItemBinding((ConstraintLayout) rootView, findViewById, findViewById2, findViewById3, findViewById4);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id2)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private LayerSwitchItemBinding(@NonNull ConstraintLayout rootView2, @NonNull CheckBox layerEnabledCheckbox2, @NonNull ImageView layerImage2, @NonNull TextView layerMessageText2, @NonNull TextView layerTitleText2) {
        this.rootView = rootView2;
        this.layerEnabledCheckbox = layerEnabledCheckbox2;
        this.layerImage = layerImage2;
        this.layerMessageText = layerMessageText2;
        this.layerTitleText = layerTitleText2;
    }

    @NonNull
    public static LayerSwitchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached keeps the returned view the row itself, not the parent. When
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.layout_switch_map_layer_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
