/*
 * Binds the views of the allocation-office modify dialog to typed fields. The dialog has two save
 * actions, a plain save button and a save-and-edit button, each paired with a progress bar.
 * inflate inflates the dialog layout, optionally adds it to a parent, and passes the root to bind;
 * bind can also be called on a root inflated elsewhere. Required views are found by ID in a fixed
 * order, and the first absent one raises a NullPointerException with its resource name. The two
 * progress bars are optional and become null fields when absent. Compared with
 * AllocationOfficeAddBinding, it has no edit checkbox and replaces the single OK button with the
 * two save buttons.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import biz.sysazo.fleet.R;

/**
 * A {@link ViewBinding} for {@link R.layout#dialog_planning_allocation_office_modify}.
 */
public final class PlanningAllocationOfficeModifyBinding implements ViewBinding {
    /**
     * Root view; bind casts the view it is given to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout dnvOfficeContainer;

    @NonNull
    public final TextView dnvOfficeText;

    @NonNull
    public final LinearLayout orvOfficeContainer;

    @NonNull
    public final TextView orvOfficeText;

    @NonNull
    public final TextView planningCancelText;

    @NonNull
    public final TextView planningError;

    @NonNull
    public final RelativeLayout planningProgress;

    @NonNull
    public final RecyclerView planningRecyclerView;

    @NonNull
    public final Button saveAndEditButton;

    /**
     * May be null when the layout lacks planning_save_and_edit_progress, so check it before
     * showing or hiding it.
     */
    @Nullable
    public final ProgressBar saveAndEditProgress;

    @NonNull
    public final Button saveButton;

    /**
     * Likewise nullable, for planning_save_progress.
     */
    @Nullable
    public final ProgressBar saveProgress;

    private PlanningAllocationOfficeModifyBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout dnvOfficeContainer, @NonNull TextView dnvOfficeText,
            @NonNull LinearLayout orvOfficeContainer, @NonNull TextView orvOfficeText,
            @NonNull TextView planningCancelText, @NonNull TextView planningError,
            @NonNull RelativeLayout planningProgress, @NonNull RecyclerView planningRecyclerView,
            @NonNull Button saveAndEditButton, @Nullable ProgressBar saveAndEditProgress,
            @NonNull Button saveButton, @Nullable ProgressBar saveProgress) {
        this.rootView = rootView;
        this.dnvOfficeContainer = dnvOfficeContainer;
        this.dnvOfficeText = dnvOfficeText;
        this.orvOfficeContainer = orvOfficeContainer;
        this.orvOfficeText = orvOfficeText;
        this.planningCancelText = planningCancelText;
        this.planningError = planningError;
        this.planningProgress = planningProgress;
        this.planningRecyclerView = planningRecyclerView;
        this.saveAndEditButton = saveAndEditButton;
        this.saveAndEditProgress = saveAndEditProgress;
        this.saveButton = saveButton;
        this.saveProgress = saveProgress;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlanningAllocationOfficeModifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false keeps the returned view the layout root for bind, while a non-null
        // parent still supplies the layout parameters.
        View root = inflater.inflate(R.layout.dialog_planning_allocation_office_modify, parent, false);
        // parent must not be null here even though it is marked @Nullable, because addView on null
        // throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing required view makes bind throw, so inflate either returns a complete binding
        // or throws.
        return bind(root);
    }

    @NonNull
    public static PlanningAllocationOfficeModifyBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup underway. The optional lookups do not assign it, so it never
        // names a progress bar.
        int id;
        // A null from any required lookup breaks out here and falls through to the exception. For
        // example, with dnv_office_text and planning_save_button both absent, the message names
        // dnv_office_text because it is looked up first.
        missingId: {
            id = R.id.dnv_office_container;
            LinearLayout dnvOfficeContainer = ViewBindings.findChildViewById(rootView, id);
            if (dnvOfficeContainer == null) {
                break missingId;
            }

            id = R.id.dnv_office_text;
            TextView dnvOfficeText = ViewBindings.findChildViewById(rootView, id);
            if (dnvOfficeText == null) {
                break missingId;
            }

            id = R.id.orv_office_container;
            LinearLayout orvOfficeContainer = ViewBindings.findChildViewById(rootView, id);
            if (orvOfficeContainer == null) {
                break missingId;
            }

            id = R.id.orv_office_text;
            TextView orvOfficeText = ViewBindings.findChildViewById(rootView, id);
            if (orvOfficeText == null) {
                break missingId;
            }

            id = R.id.planning_cancel_text;
            TextView planningCancelText = ViewBindings.findChildViewById(rootView, id);
            if (planningCancelText == null) {
                break missingId;
            }

            id = R.id.planning_error;
            TextView planningError = ViewBindings.findChildViewById(rootView, id);
            if (planningError == null) {
                break missingId;
            }

            id = R.id.planning_progress;
            RelativeLayout planningProgress = ViewBindings.findChildViewById(rootView, id);
            if (planningProgress == null) {
                break missingId;
            }

            id = R.id.planning_recycler_view;
            RecyclerView planningRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (planningRecyclerView == null) {
                break missingId;
            }

            id = R.id.planning_save_and_edit_button;
            Button saveAndEditButton = ViewBindings.findChildViewById(rootView, id);
            if (saveAndEditButton == null) {
                break missingId;
            }

            // Optional view: may be absent from some layout variants
            ProgressBar saveAndEditProgress = ViewBindings.findChildViewById(rootView,
                    R.id.planning_save_and_edit_progress);

            // The save-and-edit progress lookup just above is not checked, so a null from it flows
            // straight to the constructor.
            id = R.id.planning_save_button;
            Button saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            // Optional view: may be absent from some layout variants
            ProgressBar saveProgress = ViewBindings.findChildViewById(rootView,
                    R.id.planning_save_progress);

            // All required views are present at this point, and the cast requires a FrameLayout
            // root.
            return new PlanningAllocationOfficeModifyBinding((FrameLayout) rootView,
                    dnvOfficeContainer, dnvOfficeText, orvOfficeContainer, orvOfficeText,
                    planningCancelText, planningError, planningProgress, planningRecyclerView,
                    saveAndEditButton, saveAndEditProgress, saveButton, saveProgress);
        }
        // Converts id to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
