/*
 * Shows a defined traffic regulation's detail in a dialog that shares its MapViewModel with the
 * parent fragment. Launcher.show stores the detail in the arguments under a fixed key and shows
 * the dialog tagged with the class's simple name. onViewCreated reads the detail back and binds
 * it, or dismisses the dialog when it is absent. Cancelling the dialog and clicking its root view
 * both call resume on the shared view model. The view model is resolved lazily through the
 * producer classes from the parent fragment's store.
 */
package app.dialog4;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.os.BundleKt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStoreOwner;

import biz.sysazo.fleet.mapui.MapViewModel;

import app.ui.binding.FragmentViewBindingKt;

import biz.sysazo.fleet.mapui.databinding.MapDefinedRegulationDialogBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KClass;
import kotlin.reflect.KProperty;

import app.mapscreen.LayoutIds;

import regulation.DefinedRegulationDetail;

/**
 * 定義済み交通規制の詳細を表示するダイアログ。
 */
public final class DefinedRegulationDialog extends DialogFragment {

    /**
     * Property metadata handed to the binding delegate's getValue; entry 0 describes the binding
     * property that getBinding reads.
     */
    static final KProperty[] bindingDelegates = {
            Reflection.property1((new PropertyReference1Impl(DefinedRegulationDialog.class, "binding",
                    "getBinding()Lbiz/sysazo/fleet/mapui/databinding/MapDefinedRegulationDialogBinding;", 0))),
    };

    public static final Launcher launcher = new Launcher();
    private final Lazy viewModelDelegate;
    private final ReadOnlyProperty bindingDelegate;
    /**
     * Simple class name that show and dismiss both use as the fragment tag, so the two always look
     * up the same entry.
     */
    private static final String tag = Reflection.getOrCreateKotlinClass(DefinedRegulationDialog.class).getSimpleName();

    public static final String getFragmentTag() {
        return tag;
    }

    {
        // The owner is the parent fragment, so the view model comes from the parent's
        // ViewModelStore and is the same MapViewModel the parent sees. requireParentFragment
        // throws when there is no parent fragment, and this only runs when the view model is first
        // read.
        Function0 owner = new Function0<ViewModelStoreOwner>() {
            @Override
            public final ViewModelStoreOwner invoke() {
                Fragment fragment = DefinedRegulationDialog.this.requireParentFragment();
                Intrinsics.checkNotNullExpressionValue(fragment, "requireParentFragment()");
                return fragment;
            }
        };

        // NONE mode adds no locking. The owner is resolved once on first access, then reused by
        // the store, extras and factory producers.
        Lazy ownerDelegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new OwnerProducer(owner));

        final KClass<MapViewModel> viewModelClass = Reflection.getOrCreateKotlinClass(MapViewModel.class);
        var storeProducer = new ViewModelStoreProducer(ownerDelegate);

        // With a null provider, the extras come from the parent fragment's defaults.
        var extras = new CreationExtrasProducer(null, ownerDelegate);
        var factoryBinding = new ViewModelFactoryProducer(DefinedRegulationDialog.this, ownerDelegate);
        viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(DefinedRegulationDialog.this, viewModelClass,
                storeProducer, extras, factoryBinding);
    }

    {
        // Inflated views are bound through MapDefinedRegulationDialogBinding.bind; the result is
        // read through getBinding.
        bindingDelegate = FragmentViewBindingKt.viewBinding(this, MapDefinedRegulationDialogBinding::bind);
    }

    public DefinedRegulationDialog() {
        // The content layout id makes the dialog's view inflate from that layout.
        super(LayoutIds.mapDefinedRegulationDialog);
    }


    private MapDefinedRegulationDialogBinding getBinding() {
        return (MapDefinedRegulationDialogBinding) bindingDelegate.getValue(this, bindingDelegates[0]);
    }

    @NonNull
    private MapViewModel getViewModel() {
        return (MapViewModel) viewModelDelegate.getValue();
    }

    public void onCancel(@NonNull DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onCancel(dialog);
        // As with a click on the content, a cancel hands control back to the view model through
        // resume, after super has run.
        getViewModel().resume();
    }


    /**
     *
     * @param savedInstanceState null可
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Applies the Material alert dialog theme together with the style flag 1.
        setStyle(1, android.R.style.Theme_Material_Dialog_Alert);
    }

    /**
     *
     * @param view 必須
     * @param savedInstanceState null可
     */
    public void onViewCreated(@NonNull View view,  Bundle savedInstanceState) {

        Unit unit;
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // The dialog stays open only when the arguments exist and hold a non-null detail under the
        // key that Launcher.show writes. For example, a dialog created without arguments dismisses
        // itself right after its view is made.
        Bundle bundle = getArguments();
        if (bundle != null) {
            DefinedRegulationDetail detail = (DefinedRegulationDetail) bundle.getParcelable("defined_regulation_detail");
            if (detail != null) {
                getBinding().setDetail(detail);
                // A click anywhere on the root view resumes the view model; the dialog is not
                // dismissed here.
                getBinding().getRoot().setOnClickListener(clicked -> onDetailsClick(this, clicked));
                unit = Unit.INSTANCE;
                if (unit != null) {
                    return;
                }
            }
        }
        // Reached only when the bundle or the detail is missing.
        unit = null;

        if (unit == null) {
            dismiss();
        }

    }


    /**
     * Stateless entry point, held in the static launcher field, that shows and dismisses the
     * dialog by its tag.
     */
    public static final class Launcher {

        /**
         * Show the DefinedRegulation detail dialog.
         * If the dialog has already displayed, nothing happens.
         *
         * @param fragmentManager An instance of [FragmentManager]
         * @param definedRegulationDetail An instance of [DefinedRegulationDetail]
         */
        public final void show(@NonNull FragmentManager  fragmentManager, @NonNull DefinedRegulationDetail definedRegulationDetail) {

            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            Intrinsics.checkNotNullParameter(definedRegulationDetail, "definedRegulationDetail");
            // If a fragment with this tag already exists, show returns without doing anything, so
            // repeated calls don't stack dialogs.
            Fragment dialog = fragmentManager.findFragmentByTag(getFragmentTag());
            if (dialog != null) {
                return;
            }

            DefinedRegulationDialog definedRegulationDialog = new DefinedRegulationDialog();
            // This key must match the one read in onViewCreated.
            definedRegulationDialog.setArguments(BundleKt.bundleOf(TuplesKt.to("defined_regulation_detail", definedRegulationDetail)));
            definedRegulationDialog.show(fragmentManager, getFragmentTag());

        }

        public final void dismiss(@NonNull FragmentManager fragmentManager) {
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            Fragment fragment = fragmentManager.findFragmentByTag(getFragmentTag());
            if (fragment != null) {
                // A fragment under this tag that is not a DialogFragment is ignored.
                DialogFragment dialog = (DialogFragment)(!(fragment instanceof DialogFragment) ? (Fragment)null : fragment);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }

    }


    /**
     * Root view click handler; the clicked view is not used.
     */
    private static void onDetailsClick(DefinedRegulationDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getViewModel().resume();
    }

}
