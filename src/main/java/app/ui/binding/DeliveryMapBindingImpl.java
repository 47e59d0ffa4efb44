/*
 * Connects the delivery map layout's views to the fields of FragmentDeliveryMapBinding and keeps
 * its included summary card in step with it. The static block describes eight slots: slot 0 is the
 * root, slot 1 is the included card, and slots 2 to 7 are views found by ID. mapBindings fills
 * that array once, and the private constructor passes it to the base class. After that, every
 * rebind, invalidation and lifecycle owner change is forwarded to the card binding, because this
 * class binds no values of its own. mDirtyFlags is read and written only under the object's lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.mapui.widget.vics.VicsTimeView;
import biz.sysazo.fleet.mapui.widget.zoom.ZoomControllerView;

public class DeliveryMapBindingImpl extends FragmentDeliveryMapBinding {
    /**
     * Included layouts are keyed by the slot of their parent view. The card's parent is the root
     * in slot 0, and the card binding is placed in slot 1.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view ID to its slot in the bindings array. The slots must match the casts in the
     * private constructor: for example, delivery_map_compass_arrow at slot 5 becomes the ImageView
     * compassArrow.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * A nonzero value means bindings are pending. executeBindings sets it back to 0.
     */
    private long mDirtyFlags;
    private final ConstraintLayout rootLayout;

    static {
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes = includes;
        includes.setIncludes(0, new String[]{"layout_delivery_map_matter_summary_card"}, new int[]{1}, new int[]{R.layout.layout_delivery_map_matter_summary_card});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.delivery_map_container, 2);
        sViewsWithIds.put(R.id.delivery_map_parts_guideline, 3);
        sViewsWithIds.put(R.id.delivery_map_compass_base, 4);
        sViewsWithIds.put(R.id.delivery_map_compass_arrow, 5);
        sViewsWithIds.put(R.id.delivery_map_zoom, 6);
        sViewsWithIds.put(R.id.delivery_map_vics, 7);
    }

    public DeliveryMapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DeliveryMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (ImageView) bindings[5], (ImageButton) bindings[4], (FrameLayout) bindings[2], (DeliveryMapBaseBinding) bindings[1], (Guideline) bindings[3], (VicsTimeView) bindings[7], (ZoomControllerView) bindings[6]);
        // -1 has every bit set, so hasPendingBindings reports true from construction until the
        // first executeBindings.
        this.mDirtyFlags = -1;
        // Registers the card as a child binding before invalidateAll, which reaches into it.
        setContainedBinding(this.layoutMatterSummaryCard);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Once the views are mapped, the root's layout tag is no longer needed. setRootTag then
        // attaches this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.layoutMatterSummaryCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // This is the only work a rebind does here, because the screen itself has no variables.
        ViewDataBinding.executeBindingsOn(this.layoutMatterSummaryCard);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work inside the card also counts, so one check covers both bindings.
        if (this.layoutMatterSummaryCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.layoutMatterSummaryCard.invalidateAll();
        // Schedules executeBindings, which clears the flag set above.
        requestRebind();
    }
}
