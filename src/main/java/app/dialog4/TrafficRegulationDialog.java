/*
 * Shows a traffic regulation detail in a dialog that shares the parent fragment's MapViewModel.
 * The companion adds one instance under a tag and passes the detail as a parcelable argument.
 * onViewCreated reads the detail back and binds it into the layout, or dismisses at once if it is
 * missing. Tapping the content and cancelling the dialog both call start on the shared view model.
 * The view model is resolved lazily, so it must first be used after the dialog has a parent
 * fragment.
 */
package app.dialog4;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStoreOwner;

import app.mapscreen.LayoutIds;

import biz.sysazo.fleet.mapui.MapViewModel;

import app.ui.binding.FragmentViewBindingKt;

import biz.sysazo.fleet.mapui.databinding.MapTrafficRegulationDialogBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import map.traffic.TrafficRegulationDetail;

public final class TrafficRegulationDialog extends HiltLayoutBaseFragmentB {

    public static final Companion Companion = new Companion(null);

    private static final String TAG = Reflection.getOrCreateKotlinClass(TrafficRegulationDialog.class).getSimpleName();
    /**
     * Creation is deferred until getViewModel, so requireParentFragment runs only once the dialog
     * is attached.
     */
    private final Lazy viewModelDelegate;
    /**
     * The layout binding, read through getBinding with the property reference in
     * DELEGATED_PROPERTIES.
     */
    private final ReadOnlyProperty bindingDelegate = FragmentViewBindingKt.viewBinding(this, MapTrafficRegulationDialogBinding::bind);

    /**
     * The property reference passed to the binding delegate's getValue; index 0 is the binding.
     */
    static final KProperty[] DELEGATED_PROPERTIES = new KProperty[] {
        Reflection.property1(new PropertyReference1Impl(TrafficRegulationDialog.class, "binding", "getBinding()Lbiz/sysazo/fleet/mapui/databinding/MapTrafficRegulationDialogBinding;", 0))
    };

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getDialogTag() {
            // Forwards to the static tag, so callers going through the companion use the same key
            // as show and dismissDialog.
            return TrafficRegulationDialog.getDialogTag();
        }

        public final void show(FragmentManager fragmentManager, TrafficRegulationDetail regulationDetail) {
            // An existing fragment under the tag makes show a no-op and prevents duplicate
            // dialogs.
            Fragment it = fragmentManager.findFragmentByTag(getDialogTag());
            if (it != null) {
                return;
            }
            TrafficRegulationDialog dialog = new TrafficRegulationDialog();
            // This key must match the one read in onViewCreated; the arguments bundle keeps the
            // detail across re-creation.
            dialog.setArguments(BundleKt.bundleOf(TuplesKt.to("regulation_detail", regulationDetail)));
            dialog.show(fragmentManager, getDialogTag());
        }

        public final void dismissDialog(FragmentManager fragmentManager) {
            Fragment it = fragmentManager.findFragmentByTag(getDialogTag());
            if (it != null) {
                Fragment fragment = it;
                DialogFragment dialogFragment = (DialogFragment) (fragment instanceof DialogFragment ? fragment : null);
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
            }
        }

        private Companion() {
        }
    }

    public static final String getDialogTag() {
        return TAG;
    }

    public TrafficRegulationDialog() {
        // The content layout is passed up, so the dialog inflates that layout instead of building
        // an alert.
        super(LayoutIds.TRAFFIC_REGULATION_DIALOG);
        // The view model is shared with the parent fragment.
        final class ParentFragmentProducer extends Lambda implements Function0 {
            ParentFragmentProducer() {
                super(0);
            }

            @Override
            public final ViewModelStoreOwner invoke() {
                // This throws when the dialog has no parent fragment, so it must be shown through
                // the child FragmentManager of the fragment that holds MapViewModel.
                Fragment fragment = TrafficRegulationDialog.this.requireParentFragment();
                Intrinsics.checkNotNullExpressionValue(fragment, "requireParentFragment()");
                return fragment;
            }
        }
        final ParentFragmentProducer ownerProducer = new ParentFragmentProducer();
        // The owner is computed once and shared by the store, extras and factory providers, so all
        // three use the same parent.
        final Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new TrafficRegulationDialogOwnerProvider(ownerProducer));
        // Because the store is the parent's, the dialog gets the parent's existing MapViewModel
        // instance; a null extras producer falls back to the owner's defaults.
        this.viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MapViewModel.class), new TrafficRegulationDialogViewModelStoreProvider(owner), new TrafficRegulationDialogCreationExtrasProvider(null, owner), new TrafficRegulationDialogFactoryProvider(this, owner));
    }

    private final MapViewModel getViewModel() {
        return (MapViewModel) this.viewModelDelegate.getValue();
    }

    private final MapTrafficRegulationDialogBinding getBinding() {
        return (MapTrafficRegulationDialogBinding) this.bindingDelegate.getValue(this, DELEGATED_PROPERTIES[0]);
    }

    @Override // androidx.fragment.app.DialogFragment, androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 with the Material alert theme is set in onCreate, before the dialog is built.
        setStyle(1, android.R.style.Theme_Material_Dialog_Alert);
    }

    @Override // androidx.fragment.app.DialogFragment, android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onCancel(dialog);
        // After the superclass handles the cancel, start is called, so cancelling has the same
        // effect on the view model as tapping the content.
        getViewModel().start();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // This stays null unless a detail was bound, and a null value leads to dismiss.
        Unit result = null;
        // Missing arguments and a missing parcelable under the key both give null.
        TrafficRegulationDetail regulationDetail = arguments != null ? (TrafficRegulationDetail) arguments.getParcelable("regulation_detail") : null;
        if (regulationDetail != null) {
            getBinding().bind(regulationDetail);
            TrafficRegulationDialog dialog = this;
            // The whole root view takes the tap, and the tap only calls start without dismissing
            // here.
            getBinding().getRoot().setOnClickListener(clicked -> onRootClick(dialog, clicked));
            result = Unit.INSTANCE;
        }
        if (result == null) {
            // With no detail to show, the dialog closes right after its view is created.
            dismiss();
        }
    }

    private static final void onRootClick(TrafficRegulationDialog trafficRegulationDialog, View it) {
        // Same view model call as onCancel, reached by tapping the content.
        trafficRegulationDialog.getViewModel().start();
    }
}
