/*
 * Binds a MatterSummaryUiModel to a delivery-map summary card. setState stores the model and marks
 * it dirty, and executeBindings later copies the model's texts and visibility flags onto the
 * views. A bit field records what changed: 0x1 for a new state and 0x2 for a full rebind. The
 * field is read and cleared under the instance lock, so a flag raised during a pass is kept for
 * the next one. A click on the action button goes through a PositionClickListener to
 * onPositionClick, which asks the current model to open its detail, and the constructor's
 * invalidateAll makes the first pass both fill the views and attach that listener.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.view.PositionClickListener;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.schedule.deliverymap.MatterSummaryUiModel;

/**
 * Generated class from data binding.
 */
public class DeliveryMapMatterSummaryBinding extends DeliveryMapBaseBinding
        implements PositionClickListener.PositionClickCallback {

    /**
     * No included layouts are mapped, so mapBindings fills the array only from this layout's own
     * views.
     */
    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    /**
     * Maps layout ids to slots in the bindings array; only the barrier (slot 11) and the badge
     * caption (slot 12) are located by id here.
     */
    @NonNull
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    /**
     * One listener shared by the action button, built in the constructor with id 1 and attached
     * only on a pass whose flags include 0x2.
     */
    @NonNull
    private final View.OnClickListener clickListener;
    // 0x1: state changed, 0x2: initial binding
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final AppCompatButton actionButton2;
    @NonNull
    private final LinearLayoutCompat badgeLayout;


    static {
        viewsWithIds.put(R.id.delivery_map_matter_summary_date_barrier, 11);
        viewsWithIds.put(R.id.delivery_map_matter_summary_badge_caption, 12);
    }

    public DeliveryMapMatterSummaryBinding(
            final @NonNull DataBindingComponent dataBindingComponent,
            final @NonNull View root
    ) {
        // Locates all 13 views into one array before the private constructor casts them by slot;
        // slots 11 and 12 come through viewsWithIds and the rest are filled by mapBindings from
        // the layout itself.
        this(dataBindingComponent, root,
                ViewDataBinding.mapBindings(
                        dataBindingComponent,
                        root,
                        13,
                        includedLayouts,
                        viewsWithIds
                )
        );
    }

    private DeliveryMapMatterSummaryBinding(
            final @NonNull DataBindingComponent dataBindingComponent,
            final @NonNull View root,
            final @NonNull Object[] bindings
    ) {
        // Hands the parent its text views and barrier by slot, with 0 observable fields and null
        // for the one view slot this layout does not supply; slot 0 (root), 6 (badge layout) and
        // 10 (action button) stay in this class.
        super(
                dataBindingComponent,
                root,
                0,
                (TextView) bindings[3],
                (TextView) bindings[12],
                (TextView) bindings[7],
                (TextView) bindings[9],
                (TextView) bindings[8],
                (Barrier) bindings[11],
                null,
                (TextView) bindings[5],
                (TextView) bindings[1],
                (TextView) bindings[4],
                (TextView) bindings[2]
        );
        // Clears each located view's tag once it has been mapped into a field.
        this.summaryText.setTag(null);
        this.statusText.setTag(null);
        this.countText.setTag(null);
        this.addressText.setTag(null);
        this.detailText.setTag(null);
        this.nameText.setTag(null);
        this.timeText.setTag(null);
        this.memoText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionButton2 = (AppCompatButton) bindings[10];
        this.actionButton2.setTag(null);
        this.badgeLayout = (LinearLayoutCompat) bindings[6];
        this.badgeLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new PositionClickListener(this, 1);
        // Replaces the all-ones starting flags with 0x2 and schedules the first pass, so the
        // listener is attached even if setState is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops a pending 0x1, which costs nothing because either
            // bit triggers the same view updates.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the next executeBindings resets the flags to 0.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void setState(@Nullable MatterSummaryUiModel state) {
        this.mState = state;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // Notifies listeners of property id 5 before asking for a rebind; with flags at 0x1 the
        // next pass refreshes every view but does not reattach the click listener.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final void onPositionClick(int position, View view) {
        // The position and view arguments are not used, and a click with no model set does
        // nothing.
        @Nullable final MatterSummaryUiModel state = this.mState;
        // state != null
        boolean stateJavaLangObjectNull = false;


        stateJavaLangObjectNull = (state) != (null);
        if (stateJavaLangObjectNull) {


            state.openDetail();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step, so a change made while views are being
        // updated sets new bits for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean stateNeedsAttention = false;
        java.lang.String stateVisitName = null;
        biz.sysazo.fleet.app.schedule.deliverymap.MatterSummaryUiModel state =
                this.mState;
        boolean stateHasSpecialInstruction = false;
        app.text.TextResource stateBadgeText = null;
        java.lang.String stateOrder = null;
        boolean stateIsMergeMatter = false;
        boolean stateHasParking = false;
        app.text.TextResource stateEtaText = null;
        java.lang.String stateAddress = null;
        boolean stateHasPreferDate = false;
        boolean stateHasEstimateArrival = false;
        app.text.TextResource stateSummary = null;

        // Either bit (mask 0x3) triggers a full read; with a null state every local keeps its
        // default, so every visibility call gets false and every text gets null.
        if ((dirtyFlags & 0x3L) != 0) {


            if (state != null) {
                // read state.visitName
                stateVisitName = state.getVisitName();
                // read state.hasSpecialInstruction
                stateHasSpecialInstruction = state.getHasSpecialInstruction();
                // read state.badgeText
                stateBadgeText = state.getBadgeText();
                // read state.isMergeMatter
                stateIsMergeMatter = state.isMergeMatter();
                // read state.order
                stateOrder = state.getOrder();
                // read state.hasPreferDate
                stateHasPreferDate = state.getHasPreferDate();
                // read state.address
                stateAddress = state.getAddress();
                // read state.hasParking
                stateHasParking = state.getHasParking();
                // read state.etaText
                stateEtaText = state.getEtaText();
                // read state.isNeedsAttention
                stateNeedsAttention = state.isNeedsAttention();
                // read state.hasEstimateArrival
                stateHasEstimateArrival = state.getHasEstimateArrival();
                // read state.summary
                stateSummary = state.getSummary();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Each text view gets one model field and each visibility call one boolean. For
            // example, isMergeMatter true shows statusText, which holds badgeText. Plain strings
            // go through setTextIfChanged and TextResource values through setTextResource.
            app.text.TextViewUtils.setTextIfChanged(this.summaryText, stateAddress);
            app.ui.ext.ViewVisibilityKt.setVisible(this.statusText, stateIsMergeMatter);
            app.ui.ext.TextViewExtKt.setTextResource(this.statusText, stateBadgeText);
            app.ui.ext.ViewVisibilityKt.setVisible(this.countText, stateHasParking);
            app.ui.ext.ViewVisibilityKt.setVisible(this.addressText, stateHasSpecialInstruction);
            app.ui.ext.ViewVisibilityKt.setVisible(this.detailText, stateHasEstimateArrival);
            app.ui.ext.TextViewExtKt.setTextResource(this.detailText, stateEtaText);
            app.text.TextViewUtils.setTextIfChanged(this.nameText, stateOrder);
            app.ui.ext.ViewVisibilityKt.setVisible(this.timeText, stateHasPreferDate);
            app.ui.ext.TextViewExtKt.setTextResource(this.timeText, stateSummary);
            app.text.TextViewUtils.setTextIfChanged(this.memoText, stateVisitName);
            app.ui.ext.ViewVisibilityKt.setVisible(this.badgeLayout, stateNeedsAttention);
        }
        // Only the 0x2 bit attaches the listener: flags 0x1 from setState give 0x1 & 0x2 = 0 and
        // skip this step, while the constructor's 0x2 attaches the listener once.
        if ((dirtyFlags & 0x2L) != 0) {

            this.actionButton2.setOnClickListener(this.clickListener);
        }
    }
}
