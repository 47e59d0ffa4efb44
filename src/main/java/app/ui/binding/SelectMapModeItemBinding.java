/*
 * Binds an item layout rooted at a ConstraintLayout with an image, a title, a message and a radio
 * button. inflate creates the item layout and passes the new root to bind. bind resolves the four
 * child IDs in order and throws, naming the first one missing. bind can also be called on its own,
 * on a view inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.sysazo.fleet.R;

/**
 * Binding class for layout R.layout.layout_select_map_mode_item
 */
public final class SelectMapModeItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView modeImage;

    @NonNull
    public final TextView modeMessage;

    @NonNull
    public final RadioButton modeSelectRadioButton;

    @NonNull
    public final TextView modeTitle;

    private SelectMapModeItemBinding(
            @NonNull ConstraintLayout root,
            @NonNull ImageView modeImage,
            @NonNull TextView modeMessage,
            @NonNull RadioButton modeSelectRadioButton,
            @NonNull TextView modeTitle) {
        this.root = root;
        this.modeImage = modeImage;
        this.modeMessage = modeMessage;
        this.modeSelectRadioButton = modeSelectRadioButton;
        this.modeTitle = modeTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SelectMapModeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater create layout params suited to
        // the parent's type without adding the view. The call therefore returns the item's own
        // root rather than the parent.
        View root = inflater.inflate(R.layout.layout_select_map_mode_item, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it; with false,
        // a null parent is allowed and the item stays detached.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so a missing child ID throws only after the view
        // has already been attached to parent.
        return bind(root);
    }

    @NonNull
    public static SelectMapModeItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.mode_image;
            ImageView modeImage = ViewBindings.findChildViewById(rootView, id);
            if (modeImage == null) {
                break missingId;
            }

            id = R.id.mode_message;
            TextView modeMessage = ViewBindings.findChildViewById(rootView, id);
            if (modeMessage == null) {
                break missingId;
            }

            id = R.id.mode_select_radio_button;
            RadioButton modeSelectRadioButton = ViewBindings.findChildViewById(rootView, id);
            if (modeSelectRadioButton == null) {
                break missingId;
            }

            id = R.id.mode_title;
            TextView modeTitle = ViewBindings.findChildViewById(rootView, id);
            if (modeTitle == null) {
                break missingId;
            }

            return new SelectMapModeItemBinding((ConstraintLayout) rootView, modeImage,
                    modeMessage, modeSelectRadioButton, modeTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
