/*
 * Binds an edit footer layout: a nested spacer section wrapped in its own SpaceBinding, plus a
 * special-instruction text view. bind finds the spacer's view by ID, binds it through
 * SpaceBinding.bind, and then finds the text view. It throws a NullPointerException naming the
 * first required ID it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.sysazo.fleet.R;

public final class EditFooterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds a binding for the nested spacer section rather than the raw view. The view it wraps is
     * the one found under edit_footer_spacer.
     */
    @NonNull
    public final SpaceBinding editFooter;

    @NonNull
    public final TextView visitDetailSpecialInstructionText;

    private EditFooterBinding(@NonNull LinearLayout rootView,
            @NonNull SpaceBinding editFooter,
            @NonNull TextView visitDetailSpecialInstructionText) {
        this.rootView = rootView;
        this.editFooter = editFooter;
        this.visitDetailSpecialInstructionText = visitDetailSpecialInstructionText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditFooterBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.edit_footer_spacer;
            View editFooter = ViewBindings.findChildViewById(rootView, id);
            if (editFooter == null) {
                break missingId;
            }
            // This runs before the text view lookup, so any failure inside SpaceBinding.bind
            // surfaces before a missing visit_detail_special_instruction_text is detected.
            SpaceBinding binding_editFooter = SpaceBinding.bind(editFooter);

            id = R.id.visit_detail_special_instruction_text;
            TextView visitDetailSpecialInstructionText = ViewBindings.findChildViewById(rootView, id);
            if (visitDetailSpecialInstructionText == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, and any other root type throws a
            // ClassCastException here.
            return new EditFooterBinding((LinearLayout) rootView, binding_editFooter,
                    visitDetailSpecialInstructionText);
        }
        // id still names whichever of the two lookups returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
