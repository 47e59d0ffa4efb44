/*
 * Shows a TrafficRegulationDetail from its arguments in a data-bound dialog and calls clearState
 * on the shared MapCoreViewModel when the user taps or cancels it. The view model comes lazily
 * from the parent fragment's store through the TrafficRegulation store, extras and factory
 * getters, which resolve the owner once between them, so the parent and the dialog act on one
 * instance. onViewCreated binds the detail and makes a tap on the root view call clearState.
 * Cancelling does the same, and a dialog with no detail dismisses itself. The companion's
 * showDetail and dismissIfShown find the dialog by the class's simple name.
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

import map.traffic.TrafficRegulationDetail;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import biz.sysazo.fleet.mapui.databinding.MapTrafficRegulationDialogBinding;

import kotlin.properties.ReadOnlyProperty;

import kotlin.jvm.functions.Function0;

import kotlin.reflect.KProperty;

public final class TrafficRegulationDialog2 extends HiltLayoutIdFragment {
    /**
     * Property metadata for the binding delegate; getBinding26 passes entry 0 each time it reads
     * the binding.
     */
    static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(TrafficRegulationDialog2.class, "binding", "getBinding()Lbiz/sysazo/fleet/mapui/databinding/MapTrafficRegulationDialogBinding;", 0))};
    public static final TrafficRegulationCompanion companion = new TrafficRegulationCompanion(null);
    /**
     * Kotlin simple class name, the one tag the companion uses for showing and finding the dialog.
     */
    private static final String tag = Reflection.getOrCreateKotlinClass(TrafficRegulationDialog2.class).getSimpleName();
    /**
     * Deferred because the parent fragment is not reachable until the dialog has been attached,
     * which is after the constructor.
     */
    private final Lazy viewModel;
    /**
     * Produces MapTrafficRegulationDialogBinding through its bind method; read only via
     * getBinding26.
     */
    private final ReadOnlyProperty binding;

    public TrafficRegulationDialog2() {
        super(LayoutIds.map_traffic_regulation_dialog);
        // The view model is shared with the parent fragment.
        final class ParentFragmentProvider extends Lambda implements Function0 {
            ParentFragmentProvider() {
                super(0);
            }

            @Override
            public final ViewModelStoreOwner invoke() {
                Fragment fragment = TrafficRegulationDialog2.this.requireParentFragment();
                Intrinsics.checkNotNullExpressionValue(fragment, "requireParentFragment()");
                return fragment;
            }
        }
        ParentFragmentProvider parentFragmentProvider = new ParentFragmentProvider();
        // NONE mode takes no lock; the single owner found here is shared by the store, extras and
        // factory getters.
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new TrafficRegulationParentOwnerGetter(parentFragmentProvider));
        // Since the store belongs to the parent, the ViewModel lives in the parent's store and
        // survives this dialog's destruction.
        viewModel = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MapCoreViewModel.class), new TrafficRegulationStoreGetter(ownerLazy), new TrafficRegulationExtrasGetter(null, ownerLazy), new TrafficRegulationFactoryGetter(this, ownerLazy));
        binding = FragmentViewBindingKt.viewBinding(this, MapTrafficRegulationDialogBinding::bind);
    }

    private final MapTrafficRegulationDialogBinding getBinding26() {
        return (MapTrafficRegulationDialogBinding) binding.getValue(this, delegatedProperties[0]);
    }

    private final MapCoreViewModel getViewModel() {
        return (MapCoreViewModel) viewModel.getValue();
    }

    /**
     * A tap on the root view calls clearState on the shared view model; the handler leaves
     * dismissing to other code paths.
     */
    private static final void onCloseClicked(TrafficRegulationDialog2 dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.getViewModel().clearState();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // Cancelling calls clearState too, so a tap and a cancel leave the view model in the same
        // state.
        super.onCancel(dialog);
        getViewModel().clearState();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // STYLE_NO_TITLE (1) drops the title bar, and the window uses the platform Material alert
        // dialog theme.
        setStyle(1, android.R.style.Theme_Material_Dialog_Alert);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        TrafficRegulationDetail parcelable;
        Unit handled;
        // Null arguments or no detail under regulation_detail send control to the else branch, as
        // for an instance not made by showDetail.
        if (arguments != null && (parcelable = (TrafficRegulationDetail) arguments.getParcelable("regulation_detail")) != null) {
            getBinding26().setDetail(parcelable);
            TrafficRegulationDialog2 dialog = this;
            // Set on every view creation, once the detail has been bound.
            getBinding26().getRoot().setOnClickListener(clicked -> onCloseClicked(dialog, clicked));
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

    public static final class TrafficRegulationCompanion {
        private TrafficRegulationCompanion() {}
        public TrafficRegulationCompanion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Dismisses the fragment under the tag if it is a DialogFragment; otherwise, including
         * when no fragment matches, this does nothing.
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
         * Delegates to the outer class's static tag so the lookups and the show call in this
         * companion agree.
         */
        public final String getDialogTag() {
            return TrafficRegulationDialog2.getDialogTag();
        }

        /**
         * An existing fragment under the tag makes the call return, and the new detail is not
         * shown. Otherwise the detail is stored in the arguments under regulation_detail, survives
         * re-creation with them and is read back in onViewCreated.
         */
        public final void showDetail(FragmentManager fragmentManager, TrafficRegulationDetail regulationDetail) {
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            Intrinsics.checkNotNullParameter(regulationDetail, "regulationDetail");
            if (fragmentManager.findFragmentByTag(getDialogTag()) != null) {
                return;
            }
            TrafficRegulationDialog2 dialog = new TrafficRegulationDialog2();
            dialog.setArguments(androidx.core.os.BundleKt.bundleOf(TuplesKt.to("regulation_detail", regulationDetail)));
            dialog.show(fragmentManager, getDialogTag());
        }
    }
}
