/*
 * Binds the delivery map layout with the same eight-slot table, the same casts and the same
 * forwarding to the summary card as DeliveryMapBindingImpl. The two classes differ only in name.
 * mapBindings fills the slots, the private constructor hands them to FragmentDeliveryMapBinding,
 * and invalidateAll at the end of construction schedules the first rebind. mDirtyFlags is shared
 * by executeBindings, hasPendingBindings and invalidateAll, always under the object's lock.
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

public class FragmentDeliveryMapBindingLandImpl extends FragmentDeliveryMapBinding {
    /**
     * The card layout is included under the root in slot 0 and lands in slot 1.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * View IDs map to slots 2 to 7. Each slot must agree with the cast at the same index in the
     * private constructor.
     */
    private static final SparseIntArray sViewsWithIds;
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

    public FragmentDeliveryMapBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentDeliveryMapBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (ImageView) bindings[5], (ImageButton) bindings[4], (FrameLayout) bindings[2], (DeliveryMapBaseBinding) bindings[1], (Guideline) bindings[3], (VicsTimeView) bindings[7], (ZoomControllerView) bindings[6]);
        // All bits are set, so the binding counts as pending until executeBindings first runs.
        this.mDirtyFlags = -1;
        // The card must be registered as a child before invalidateAll below touches it.
        setContainedBinding(this.layoutMatterSummaryCard);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's layout tag once mapping is done. setRootTag then ties this binding to
        // the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the card the same owner, so anything it observes follows this screen's lifecycle.
        this.layoutMatterSummaryCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // With no variables of its own, a rebind only runs the card's pending bindings.
        ViewDataBinding.executeBindingsOn(this.layoutMatterSummaryCard);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The binding stays pending while the card still has work, even when this object's own
        // flags are 0.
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
        // Requests the rebind that later clears the flag to 0.
        requestRebind();
    }
}
