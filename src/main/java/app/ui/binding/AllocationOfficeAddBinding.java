/*
 * Binds the views of the allocation-office add dialog layout to typed fields, so callers can reach
 * them without repeated lookups. A caller either uses inflate, which inflates the layout and hands
 * its root to bind, or calls bind directly on a root that was inflated elsewhere. bind looks up
 * each view by ID in a fixed order. The first required view that is absent stops the search and
 * raises a NullPointerException naming its ID. Only planningOkProgress may be absent, and it is
 * then stored as null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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
 * A {@link ViewBinding} for {@link R.layout#dialog_planning_allocation_office_add}.
 */
public final class AllocationOfficeAddBinding implements ViewBinding {
    /**
     * Root of the inflated layout. bind casts the view it is given to FrameLayout, so a root of
     * any other type fails with a ClassCastException before construction.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CheckBox allocationOfficeEditCheckbox;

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
    public final Button planningOkButton;

    /**
     * This is the only view in this binding that may be null. bind stores whatever the lookup
     * returned without checking it, so callers must test for null before using it.
     */
    @Nullable
    public final ProgressBar planningOkProgress;

    @NonNull
    public final RelativeLayout planningProgress;

    @NonNull
    public final RecyclerView planningRecyclerView;

    private AllocationOfficeAddBinding(@NonNull FrameLayout rootView,
            @NonNull CheckBox allocationOfficeEditCheckbox, @NonNull LinearLayout dnvOfficeContainer,
            @NonNull TextView dnvOfficeText, @NonNull LinearLayout orvOfficeContainer,
            @NonNull TextView orvOfficeText, @NonNull TextView planningCancelText,
            @NonNull TextView planningError, @NonNull Button planningOkButton,
            @Nullable ProgressBar planningOkProgress, @NonNull RelativeLayout planningProgress,
            @NonNull RecyclerView planningRecyclerView) {
        this.rootView = rootView;
        this.allocationOfficeEditCheckbox = allocationOfficeEditCheckbox;
        this.dnvOfficeContainer = dnvOfficeContainer;
        this.dnvOfficeText = dnvOfficeText;
        this.orvOfficeContainer = orvOfficeContainer;
        this.orvOfficeText = orvOfficeText;
        this.planningCancelText = planningCancelText;
        this.planningError = planningError;
        this.planningOkButton = planningOkButton;
        this.planningOkProgress = planningOkProgress;
        this.planningProgress = planningProgress;
        this.planningRecyclerView = planningRecyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AllocationOfficeAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root, which bind needs. A non-null
        // parent still supplies the layout parameters.
        View root = inflater.inflate(R.layout.dialog_planning_allocation_office_add, parent, false);
        // When attachToParent is true, parent must be non-null despite its @Nullable mark, or
        // addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AllocationOfficeAddBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after a break it names exactly the view that
        // was not found.
        int id;
        // Each required lookup breaks out of this block on null, which skips the return and
        // reaches the exception below. Lookups run in this order, so with two views missing only
        // the earlier one is reported. For example, allocation_office_edit_checkbox is named
        // before dnv_office_container.
        missingId: {
            id = R.id.allocation_office_edit_checkbox;
            CheckBox allocationOfficeEditCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (allocationOfficeEditCheckbox == null) {
                break missingId;
            }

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

            id = R.id.planning_ok_button;
            Button planningOkButton = ViewBindings.findChildViewById(rootView, id);
            if (planningOkButton == null) {
                break missingId;
            }

            // Optional view: may be absent from some layout variants
            ProgressBar planningOkProgress = ViewBindings.findChildViewById(rootView,
                    R.id.planning_ok_progress);

            // The optional ProgressBar lookup just above neither assigns id nor is checked, so a
            // null from it passes straight into the constructor.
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

            // Every required view is non-null at this point. The cast assumes the layout root is a
            // FrameLayout.
            return new AllocationOfficeAddBinding((FrameLayout) rootView, allocationOfficeEditCheckbox,
                    dnvOfficeContainer, dnvOfficeText, orvOfficeContainer, orvOfficeText,
                    planningCancelText, planningError, planningOkButton, planningOkProgress,
                    planningProgress, planningRecyclerView);
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
