/*
 * Holds typed references to an edit text field and a footer spacer, with the spacer wrapped in a
 * SpaceBinding. bind is the only entry: it checks both children, then calls the private
 * constructor with the root cast to LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.widget.ImeExtractedTextView;

public final class FragmentEditTextBinding implements ViewBinding {
    private final LinearLayout rootView;

    @NonNull
    public final ImeExtractedTextView editText;
    @NonNull
    public final SpaceBinding footerSpacer;

    @NonNull
    public static FragmentEditTextBinding bind(@NonNull View rootView) {
        // The spacer is checked first. id switches to edit_text only after that lookup fails, so
        // the message names whichever is missing first.
        int id = R.id.edit_footer_spacer;
        // findChildViewById searches the views below rootView, not rootView itself.
        View findViewById = ViewBindings.findChildViewById(rootView, R.id.edit_footer_spacer);
        if (findViewById != null) {
            SpaceBinding footerSpacer = SpaceBinding.bind(findViewById);
            ImeExtractedTextView editText = (ImeExtractedTextView) ViewBindings.findChildViewById(rootView, R.id.edit_text);
            if (editText != null) {
                // The cast assumes the root is a LinearLayout. Any other root fails here with
                // ClassCastException, after both lookups have passed.
                return new FragmentEditTextBinding((LinearLayout) rootView, footerSpacer, editText);
            }
            id = R.id.edit_text;
        }
        // Example: a root that has the spacer but no edit_text reports edit_text's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private FragmentEditTextBinding(@NonNull LinearLayout rootView, @NonNull SpaceBinding footerSpacer, @NonNull ImeExtractedTextView editText) {
        this.rootView = rootView;
        this.footerSpacer = footerSpacer;
        this.editText = editText;
    }
}
