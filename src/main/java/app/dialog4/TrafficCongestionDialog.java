/*
 * Shows a TrafficCongestionDetail from its arguments in a data-bound dialog and clears the detail
 * in the shared MapCoreViewModel when the user taps or cancels it. The view model is resolved
 * lazily from the parent fragment's store through the TrafficCongestion store, extras and factory
 * getters, which share one owner lookup, so parent and dialog work on the same instance.
 * onViewCreated binds the detail and makes a tap on the root view call clearDetail. Cancelling
 * calls clearDetail as well, and a dialog without a detail dismisses itself. The companion's
 * showDetail and dismissIfShown key on the class's simple name.
 */
package app.dialog4;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelStoreOwner;

import app.mapscreen.LayoutIds;
import app.ui.binding.FragmentViewBindingKt;
import biz.sysazo.fleet.mapui.MapCoreViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.TuplesKt;
import kotlin.Unit;

import map.traffic.TrafficCongestionDetail;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import biz.sysazo.fleet.mapui.databinding.MapTrafficCongestionDialogBinding;

import kotlin.properties.ReadOnlyProperty;

import kotlin.jvm.functions.Function0;

import kotlin.reflect.KProperty;

public final class TrafficCongestionDialog extends HiltLayoutFragment {
    /**
     * Property metadata for the binding delegate; getBinding25 passes entry 0 on each read.
     */
    static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(TrafficCongestionDialog.class, "binding", "getBinding()Lbiz/sysazo/fleet/mapui/databinding/MapTrafficCongestionDialogBinding;", 0))};
    public static final TrafficCongestionCompanion companion = new TrafficCongestionCompanion(null);
    /**
     * Kotlin simple class name; the companion shows and finds the dialog under this tag.
     */
    private static final String tag = Reflection.getOrCreateKotlinClass(TrafficCongestionDialog.class).getSimpleName();
    /**
     * Lazy because the parent fragment cannot be looked up in the constructor, before the dialog
     * is attached to a manager.
     */
    private final Lazy viewModel;
    /**
     * Produces MapTrafficCongestionDialogBinding through its bind method; read only via
     * getBinding25.
     */
    private final ReadOnlyProperty binding;

    public TrafficCongestionDialog() {
        super(LayoutIds.map_traffic_congestion_dialog);
        // The view model is shared with the parent fragment.
        final class ParentFragmentProvider extends Lambda implements Function0 {
            ParentFragmentProvider() {
                super(0);
            }

            @Override
            public final ViewModelStoreOwner invoke() {
                Fragment fragment = TrafficCongestionDialog.this.requireParentFragment();
                Intrinsics.checkNotNullExpressionValue(fragment, "requireParentFragment()");
                return fragment;
            }
        }
        ParentFragmentProvider parentFragmentProvider = new ParentFragmentProvider();
        // NONE mode skips locking; the cached owner serves the store, extras and factory getters
        // alike.
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new TrafficCongestionParentOwnerGetter(parentFragmentProvider));
        // The store comes from the parent, so the ViewModel stays in the parent's store when this
        // dialog is destroyed.
        viewModel = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MapCoreViewModel.class), new TrafficCongestionStoreGetter(ownerLazy), new TrafficCongestionExtrasGetter(null, ownerLazy), new TrafficCongestionFactoryGetter(this, ownerLazy));
        binding = FragmentViewBindingKt.viewBinding(this, MapTrafficCongestionDialogBinding::bind);
    }

    private final MapTrafficCongestionDialogBinding getBinding25() {
        return (MapTrafficCongestionDialogBinding) binding.getValue(this, delegatedProperties[0]);
    }

    private final MapCoreViewModel getViewModel() {
        return (MapCoreViewModel) viewModel.getValue();
    }

    /**
     * A tap on the root view calls clearDetail on the shared view model; the handler does not
     * dismiss the dialog itself.
     */
    private static final void onCloseClicked(TrafficCongestionDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.getViewModel().clearDetail();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // Cancelling ends the same way as a root tap, with clearDetail.
        super.onCancel(dialog);
        getViewModel().clearDetail();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // STYLE_NO_TITLE (1) removes the title bar, and the platform Material alert theme styles
        // the window.
        setStyle(1, android.R.style.Theme_Material_Dialog_Alert);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        TrafficCongestionDetail parcelable;
        Unit handled;
        // Takes the else branch when arguments are null or carry no detail under
        // congestion_detail, as for an instance not created by showDetail.
        if (arguments != null && (parcelable = (TrafficCongestionDetail) arguments.getParcelable("congestion_detail")) != null) {
            getBinding25().setDetail(parcelable);
            TrafficCongestionDialog dialog = this;
            // The listener is set on each view creation, after the detail is bound.
            getBinding25().getRoot().setOnClickListener(clicked -> onCloseClicked(dialog, clicked));
            handled = Unit.INSTANCE;
        } else {
            handled = null;
        }
        // Without a detail there is nothing to show.
        if (handled == null) {
            dismiss();
        }
    }

    public static final String getDialogTag() {
        return tag;
    }

    public static final class TrafficCongestionCompanion {
        private TrafficCongestionCompanion() {}
        public TrafficCongestionCompanion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Dismisses the tagged fragment when it is a DialogFragment; with no match, or a fragment
         * of another type, nothing happens.
         */
        public final void dismissIfShown(FragmentManager fragmentManager) {
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            Fragment fragment = fragmentManager.findFragmentByTag(getDialogTag());
            if (fragment != null) {
                androidx.fragment.app.DialogFragment dialogFragment = (androidx.fragment.app.DialogFragment) (!(fragment instanceof androidx.fragment.app.DialogFragment) ? null : fragment);
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
            }
        }

        /**
         * Forwards to the outer class's static tag, so the companion's lookups and its show call
         * use the same value.
         */
        public final String getDialogTag() {
            return TrafficCongestionDialog.getDialogTag();
        }

        /**
         * If a fragment already holds the tag, the call returns and the new detail is dropped.
         * Otherwise the detail goes into the arguments under congestion_detail, is kept by the
         * framework across re-creation and is read in onViewCreated.
         */
        public final void showDetail(FragmentManager fragmentManager, TrafficCongestionDetail congestionDetail) {
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            Intrinsics.checkNotNullParameter(congestionDetail, "congestionDetail");
            if (fragmentManager.findFragmentByTag(getDialogTag()) != null) {
                return;
            }
            TrafficCongestionDialog dialog = new TrafficCongestionDialog();
            dialog.setArguments(androidx.core.os.BundleKt.bundleOf(TuplesKt.to("congestion_detail", congestionDetail)));
            dialog.show(fragmentManager, getDialogTag());
        }
    }
}
