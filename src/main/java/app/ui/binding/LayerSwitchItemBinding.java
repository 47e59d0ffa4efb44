/*
 * Gives typed access to one row of a layer switch list: a checkbox, an image and two text views
 * under a ConstraintLayout root. inflate builds the row from layout_switch_map_layer_item and then
 * calls bind. bind finds the four children, throws NullPointerException naming the first one it
 * cannot find, and otherwise passes them all to the private constructor.
 */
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
        // Lookups run checkbox, image, message, title. id holds the ID being sought, so the
        // exception names the first one missing.
        int id = R.id.layer_enabled_checkbox;
        // findChildViewById looks only below rootView, so the root's own ID never matches.
        CheckBox layerEnabledCheckbox = ViewBindings.findChildViewById(rootView, R.id.layer_enabled_checkbox);
        if (layerEnabledCheckbox != null) {
            id = R.id.layer_image;
            ImageView layerImage = ViewBindings.findChildViewById(rootView, R.id.layer_image);
            if (layerImage != null) {
                id = R.id.layer_message;
                TextView layerMessageText = ViewBindings.findChildViewById(rootView, R.id.layer_message);
                if (layerMessageText != null) {
                    id = R.id.layer_title;
                    TextView layerTitleText = ViewBindings.findChildViewById(rootView, R.id.layer_title);
                    if (layerTitleText != null) {
                        // Reached only when all four lookups succeed. The root cast assumes a
                        // ConstraintLayout and throws ClassCastException otherwise.
                        return new LayerSwitchItemBinding((ConstraintLayout) rootView, layerEnabledCheckbox, layerImage, layerMessageText, layerTitleText);
                    }
                }
            }
        }
        // Example: if the image is present but the message text is missing, id was last set to
        // layer_message, and that resource name is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private LayerSwitchItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox layerEnabledCheckbox, @NonNull ImageView layerImage, @NonNull TextView layerMessageText, @NonNull TextView layerTitleText) {
        this.rootView = rootView;
        this.layerEnabledCheckbox = layerEnabledCheckbox;
        this.layerImage = layerImage;
        this.layerMessageText = layerMessageText;
        this.layerTitleText = layerTitleText;
    }

    @NonNull
    public static LayerSwitchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes inflate return the row itself rather than
        // parent, while a non-null parent still supplies layout parameters.
        View root = inflater.inflate(R.layout.layout_switch_map_layer_item, parent, false);
        if (attachToParent) {
            // The row is added only on request. In both cases bind receives the row root, not the
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }
}
