/*
 * Declares the views of the delivery map screen that both concrete bindings fill, and builds them
 * from the fragment_delivery_map layout. The constructor only stores references that a subclass
 * has already found in its bindings array. inflateInternal chooses the concrete subclass for the
 * inflated layout through the data binding mapper, so the result is cast back to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.mapui.widget.vics.VicsTimeView;
import biz.sysazo.fleet.mapui.widget.zoom.ZoomControllerView;

public abstract class FragmentDeliveryMapBinding extends ViewDataBinding {

    @NonNull
    public final ImageView compassArrow;
    @NonNull
    public final ImageButton compassBase;
    @NonNull
    public final FrameLayout container;
    /**
     * Binding of the included summary card. Both subclasses forward rebinds, invalidation and the
     * lifecycle owner to it.
     */
    @NonNull
    public final DeliveryMapBaseBinding layoutMatterSummaryCard;
    @NonNull
    public final Guideline partsGuideline;
    @NonNull
    public final VicsTimeView vicsTimeView;
    @NonNull
    public final ZoomControllerView zoomController;

    protected FragmentDeliveryMapBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView compassArrow, ImageButton compassBase, FrameLayout container, DeliveryMapBaseBinding layoutMatterSummaryCard, Guideline partsGuideline, VicsTimeView vicsTimeView, ZoomControllerView zoomController) {
        // _localFieldCount is 1 in both subclasses shown here.
        super(_bindingComponent, _root, _localFieldCount);
        this.compassArrow = compassArrow;
        this.compassBase = compassBase;
        this.container = container;
        this.layoutMatterSummaryCard = layoutMatterSummaryCard;
        this.partsGuideline = partsGuideline;
        this.vicsTimeView = vicsTimeView;
        this.zoomController = zoomController;
    }

    /** The screen binds no variables of its own. */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returning false tells the caller that the variable id was not taken.
        return false;
    }

    @NonNull
    public static FragmentDeliveryMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        // Delegates to the four-argument form with no binding component.
        return inflate(inflater, parent, attachToParent, null);
    }

    @NonNull
    public static FragmentDeliveryMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // The cast holds only if the mapper returns a subclass of this type for
        // fragment_delivery_map.
        return (FragmentDeliveryMapBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_delivery_map, parent, attachToParent, component);
    }
}
