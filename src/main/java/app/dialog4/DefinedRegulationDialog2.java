/*
 * Shows the details of a defined regulation in a dialog that shares the parent fragment's
 * MapCoreViewModel. The companion adds one instance under a tag and passes the detail as a
 * parcelable argument. onViewCreated reads the detail back and binds it into the layout, or
 * dismisses at once if it is missing. Tapping the content and cancelling the dialog both call
 * clearToNoRegulation on the shared view model, so the parent's state is reset either way. The
 * view model is resolved lazily on first use, which must come after the dialog has a parent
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

import biz.sysazo.fleet.mapui.MapCoreViewModel;

import app.ui.binding.FragmentViewBindingKt;

import biz.sysazo.fleet.mapui.databinding.MapDefinedRegulationDialogBinding;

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

import regulation.DefinedRegulationDetail;

public final class DefinedRegulationDialog2 extends DialogFragment {

    public static final Companion Companion = new Companion(null);

    private static final String TAG = Reflection.getOrCreateKotlinClass(DefinedRegulationDialog2.class).getSimpleName();
    /**
     * The view model is created only on the first getViewModel call, so requireParentFragment runs
     * after attachment and not in the constructor.
     */
    private final Lazy viewModelDelegate;
    /**
     * The layout binding, read through getBinding with the property reference in
     * DELEGATED_PROPERTIES.
     */
    private final ReadOnlyProperty bindingDelegate = FragmentViewBindingKt.viewBinding(this, MapDefinedRegulationDialogBinding::bind);

    /**
     * The property reference that the binding delegate's getValue receives; index 0 is the
     * binding.
     */
    static final KProperty[] DELEGATED_PROPERTIES = new KProperty[] {
        Reflection.property1(new PropertyReference1Impl(DefinedRegulationDialog2.class, "binding", "getBinding()Lbiz/sysazo/fleet/mapui/databinding/MapDefinedRegulationDialogBinding;", 0))
    };

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void show(FragmentManager fragmentManager, DefinedRegulationDetail definedRegulationDetail) {
            // If a fragment already exists under the tag, a second show is ignored, so taps cannot
            // open duplicate dialogs.
            Fragment it = fragmentManager.findFragmentByTag(DefinedRegulationDialog2.getDialogTag());
            if (it != null) {
                return;
            }
            DefinedRegulationDialog2 dialog = new DefinedRegulationDialog2();
            // This key must match the one read in onViewCreated. Because the detail is stored in
            // the arguments bundle, it survives re-creation of the fragment.
            dialog.setArguments(BundleKt.bundleOf(TuplesKt.to("defined_regulation_detail", definedRegulationDetail)));
            dialog.show(fragmentManager, DefinedRegulationDialog2.getDialogTag());
        }

        public final void dismissDialog(FragmentManager fragmentManager) {
            Fragment it = fragmentManager.findFragmentByTag(DefinedRegulationDialog2.getDialogTag());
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

    public DefinedRegulationDialog2() {
        // The content layout is passed to the superclass, so the dialog inflates that layout
        // instead of building an AlertDialog.
        super(LayoutIds.DEFINED_REGULATION_DIALOG);
        // The view model is shared with the parent fragment.
        final class ParentFragmentProducer extends Lambda implements Function0 {
            ParentFragmentProducer() {
                super(0);
            }

            @Override
            public final ViewModelStoreOwner invoke() {
                // This throws if the dialog has no parent fragment, so it must be shown through
                // the child FragmentManager of the fragment that holds MapCoreViewModel.
                Fragment fragment = DefinedRegulationDialog2.this.requireParentFragment();
                Intrinsics.checkNotNullExpressionValue(fragment, "requireParentFragment()");
                return fragment;
            }
        }
        final ParentFragmentProducer ownerProducer = new ParentFragmentProducer();
        // The owner is computed once and then shared by the store, extras and factory providers
        // below, so all three use the same parent fragment.
        final Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new DefinedRegulationDialog2OwnerProvider(ownerProducer));
        // The store comes from the parent, so this dialog receives the parent's existing
        // MapCoreViewModel instead of its own; a null extras producer means the owner's default
        // extras apply.
        this.viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MapCoreViewModel.class), new DefinedRegulationDialog2ViewModelStoreProvider(owner), new DefinedRegulationDialog2CreationExtrasProvider(null, owner), new DefinedRegulationDialog2FactoryProvider(this, owner));
    }

    private final MapCoreViewModel getViewModel() {
        return (MapCoreViewModel) this.viewModelDelegate.getValue();
    }

    private final MapDefinedRegulationDialogBinding getBinding() {
        return (MapDefinedRegulationDialogBinding) this.bindingDelegate.getValue(this, DELEGATED_PROPERTIES[0]);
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
        // The superclass runs first, then the view model is reset, so cancelling clears the
        // regulation just as a tap on the content does.
        getViewModel().clearToNoRegulation();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // This stays null unless a detail was bound, and a null value triggers dismiss below.
        Unit result = null;
        // Missing arguments and a missing parcelable under the key both give null.
        DefinedRegulationDetail regulationDetail = arguments != null ? (DefinedRegulationDetail) arguments.getParcelable("defined_regulation_detail") : null;
        if (regulationDetail != null) {
            getBinding().bind(regulationDetail);
            DefinedRegulationDialog2 dialog = this;
            // The whole root view is the tap target; the tap only resets the view model and does
            // not dismiss the dialog here.
            getBinding().getRoot().setOnClickListener(clicked -> onRootClick(dialog, clicked));
            result = Unit.INSTANCE;
        }
        if (result == null) {
            // With no detail there is nothing to show, so the dialog closes right after its view
            // is created.
            dismiss();
        }
    }

    private static final void onRootClick(DefinedRegulationDialog2 definedRegulationDialog2, View it) {
        // Same reset as onCancel, reached by tapping anywhere on the content.
        definedRegulationDialog2.getViewModel().clearToNoRegulation();
    }
}
