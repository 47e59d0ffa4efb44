/*
 * Binds a special instruction block: a LinearLayout root holding an edit Button and the
 * instruction TextView. bind finds the button first, then the text, and throws a
 * NullPointerException naming the first missing id. The binding is built only when both exist, and
 * it sets no content itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import biz.sysazo.fleet.R;

public final class VisitDetailInstructionBinding implements androidx.viewbinding.ViewBinding {
    private final LinearLayout rootView;

    public final Button editButton;

    public final TextView instructionText;

    private VisitDetailInstructionBinding(LinearLayout rootView,
                                          Button editButton,
                                          TextView instructionText) {
        this.rootView = rootView;
        this.editButton = editButton;
        this.instructionText = instructionText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static VisitDetailInstructionBinding bind(View rootView) {
        int id;
        // Left by break with id naming the first missing view.
        missingId: {
            // The button lookup comes first, so a layout lacking both views reports the edit
            // button id.
            id = R.id.visit_detail_special_instruction_edit_button;
            Button editButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (editButton == null) {
                break missingId;
            }

            id = R.id.visit_detail_special_instruction_text;
            TextView instructionText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (instructionText == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed; a root that is not a LinearLayout
            // raises ClassCastException here.
            return new VisitDetailInstructionBinding((LinearLayout) rootView, editButton,
                    instructionText);
        }
        // Converts the id of the failed lookup into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
