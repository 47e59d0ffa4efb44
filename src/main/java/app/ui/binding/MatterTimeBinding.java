/*
 * Binds six text views of a time section to typed fields: a title and a value each for desired,
 * estimated and work time. bind works on an already inflated view and looks up each ID in turn. It
 * builds the binding only when all six exist; otherwise it throws a NullPointerException naming
 * the first missing ID. MatterTimeDetailBinding looks up the same six IDs plus two more, so any
 * root that passes its lookups also passes these.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.sysazo.fleet.R;

public final class MatterTimeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView desiredTimeText;

    @NonNull
    public final TextView desiredTimeTitle;

    @NonNull
    public final TextView estimatedTimeText;

    @NonNull
    public final TextView estimatedTimeTitle;

    @NonNull
    public final TextView workTimeText;

    @NonNull
    public final TextView workTimeTitle;

    /**
     * Parameters pair each text with its title, and bind passes them in that order.
     */
    private MatterTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView desiredTimeText,
            @NonNull TextView desiredTimeTitle, @NonNull TextView estimatedTimeText,
            @NonNull TextView estimatedTimeTitle, @NonNull TextView workTimeText,
            @NonNull TextView workTimeTitle) {
        this.rootView = rootView;
        this.desiredTimeText = desiredTimeText;
        this.desiredTimeTitle = desiredTimeTitle;
        this.estimatedTimeText = estimatedTimeText;
        this.estimatedTimeTitle = estimatedTimeTitle;
        this.workTimeText = workTimeText;
        this.workTimeTitle = workTimeTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MatterTimeBinding bind(@NonNull View rootView) {
        // Records the ID currently being looked up, so the exception after the block names the one
        // that failed.
        int id;
        // Lookup order is desired, estimated, then work, with each text before its title. For
        // example, with MatterDesiredTimeTitle and MatterWorkTimeText both absent, the message
        // names MatterDesiredTimeTitle.
        missingId: {
            id = R.id.MatterDesiredTimeText;
            TextView desiredTimeText = ViewBindings.findChildViewById(rootView, id);
            if (desiredTimeText == null) {
                break missingId;
            }

            id = R.id.MatterDesiredTimeTitle;
            TextView desiredTimeTitle = ViewBindings.findChildViewById(rootView, id);
            if (desiredTimeTitle == null) {
                break missingId;
            }

            id = R.id.MatterEstimatedTimeText;
            TextView estimatedTimeText = ViewBindings.findChildViewById(rootView, id);
            if (estimatedTimeText == null) {
                break missingId;
            }

            id = R.id.MatterEstimatedTimeTitle;
            TextView estimatedTimeTitle = ViewBindings.findChildViewById(rootView, id);
            if (estimatedTimeTitle == null) {
                break missingId;
            }

            id = R.id.MatterWorkTimeText;
            TextView workTimeText = ViewBindings.findChildViewById(rootView, id);
            if (workTimeText == null) {
                break missingId;
            }

            id = R.id.MatterWorkTimeTitle;
            TextView workTimeTitle = ViewBindings.findChildViewById(rootView, id);
            if (workTimeTitle == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root, and the arguments follow the constructor's
            // text-then-title order.
            return new MatterTimeBinding((LinearLayout) rootView, desiredTimeText, desiredTimeTitle,
                    estimatedTimeText, estimatedTimeTitle, workTimeText, workTimeTitle);
        }
        // Reached only through a break, with id still set to the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
