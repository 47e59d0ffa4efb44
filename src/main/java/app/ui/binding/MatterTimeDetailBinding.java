/*
 * Binds eight text views of a detailed time section to typed fields. These are a title and a value
 * for desired, estimated and work time, plus a second desired-time title and value. bind takes an
 * already inflated view and looks up the IDs one at a time. It returns a binding only if all eight
 * are present; the first absent one ends the search with a NullPointerException carrying its
 * resource name. Six of its IDs are the ones MatterTimeBinding looks up, and this binding also
 * requires the two Second views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.sysazo.fleet.R;

public final class MatterTimeDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The Second text and title exist only in this binding. The other six fields come from IDs
     * shared with MatterTimeBinding.
     */
    @NonNull
    public final TextView desiredTimeText;

    @NonNull
    public final TextView desiredTimeTextSecond;

    @NonNull
    public final TextView desiredTimeTitle;

    @NonNull
    public final TextView desiredTimeTitleSecond;

    @NonNull
    public final TextView estimatedTimeText;

    @NonNull
    public final TextView estimatedTimeTitle;

    @NonNull
    public final TextView workTimeText;

    @NonNull
    public final TextView workTimeTitle;

    /**
     * Private, and bind is its only caller; bind passes views it has already checked against null.
     */
    private MatterTimeDetailBinding(@NonNull LinearLayout rootView,
            @NonNull TextView desiredTimeText, @NonNull TextView desiredTimeTextSecond,
            @NonNull TextView desiredTimeTitle, @NonNull TextView desiredTimeTitleSecond,
            @NonNull TextView estimatedTimeText, @NonNull TextView estimatedTimeTitle,
            @NonNull TextView workTimeText, @NonNull TextView workTimeTitle) {
        this.rootView = rootView;
        this.desiredTimeText = desiredTimeText;
        this.desiredTimeTextSecond = desiredTimeTextSecond;
        this.desiredTimeTitle = desiredTimeTitle;
        this.desiredTimeTitleSecond = desiredTimeTitleSecond;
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
    public static MatterTimeDetailBinding bind(@NonNull View rootView) {
        // The last ID tried, which is read after the block only when a lookup returned null.
        int id;
        // The order is desired text, desired second text, desired title, desired second title,
        // then estimated, then work. A missing view from the second pair is therefore reported
        // before any missing estimated or work view. For example, with
        // MatterDesiredTimeTitleSecond and MatterWorkTimeTitle both absent, the message names
        // MatterDesiredTimeTitleSecond.
        missingId: {
            id = R.id.MatterDesiredTimeText;
            TextView desiredTimeText = ViewBindings.findChildViewById(rootView, id);
            if (desiredTimeText == null) {
                break missingId;
            }

            id = R.id.MatterDesiredTimeTextSecond;
            TextView desiredTimeTextSecond = ViewBindings.findChildViewById(rootView, id);
            if (desiredTimeTextSecond == null) {
                break missingId;
            }

            id = R.id.MatterDesiredTimeTitle;
            TextView desiredTimeTitle = ViewBindings.findChildViewById(rootView, id);
            if (desiredTimeTitle == null) {
                break missingId;
            }

            id = R.id.MatterDesiredTimeTitleSecond;
            TextView desiredTimeTitleSecond = ViewBindings.findChildViewById(rootView, id);
            if (desiredTimeTitleSecond == null) {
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

            // The cast needs a LinearLayout root. The arguments follow the constructor order,
            // which matches the lookup order.
            return new MatterTimeDetailBinding((LinearLayout) rootView, desiredTimeText,
                    desiredTimeTextSecond, desiredTimeTitle, desiredTimeTitleSecond,
                    estimatedTimeText, estimatedTimeTitle, workTimeText, workTimeTitle);
        }
        // Turns the numeric id into a package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
