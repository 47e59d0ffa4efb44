/*
 * Shows a SoldaVo detail taken from its arguments in a data-bound dialog and runs a
 * MapCoreViewModel timer for that detail's duration. The view model is fetched lazily through the
 * parent fragment's store, and the SoldaVo store, extras and factory getters share one owner
 * lookup, so the dialog and its parent use the same instance. onViewCreated binds the detail,
 * makes a tap on the root view call stop and starts the timer. Cancelling also calls stop, and a
 * missing detail dismisses the dialog at once. Callers use the companion's showDetail and
 * dismissIfShown, both keyed on the class's simple name as tag.
 */
package app.dialog4;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelStoreOwner;

import app.mapscreen.LayoutIds;
import app.soldavo.SoldaVo;
import app.ui.binding.FragmentViewBindingKt;
import biz.sysazo.fleet.mapui.MapCoreViewModel;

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

import biz.sysazo.fleet.mapui.databinding.MapSoldaVoDialogBinding;

import kotlin.properties.ReadOnlyProperty;

import kotlin.reflect.KProperty;

public final class SoldaVoDialog2 extends androidx.fragment.app.DialogFragment {
    /**
     * Property metadata handed to the binding delegate's getValue; entry 0 describes the binding
     * property.
     */
    static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(SoldaVoDialog2.class, "binding", "getBinding()Lbiz/sysazo/fleet/mapui/databinding/MapSoldaVoDialogBinding;", 0))};
    public static final SoldaVoCompanion companion = new SoldaVoCompanion(null);
    /**
     * Kotlin simple class name; the companion shows and finds the dialog under this tag.
     */
    private static final String tag = Reflection.getOrCreateKotlinClass(SoldaVoDialog2.class).getSimpleName();
    /**
     * Lazy because the parent fragment cannot be looked up while the constructor runs, before the
     * dialog is attached.
     */
    private final Lazy viewModel;
    /**
     * Read only through getBinding24, which passes delegatedProperties[0] as the property.
     */
    private final ReadOnlyProperty binding;

    public SoldaVoDialog2() {
        super(LayoutIds.map_road_regulation_dialog);
        // The view model is shared with the parent fragment.
        final class ParentFragmentProvider extends Lambda implements Function0 {
            ParentFragmentProvider() {
                super(0);
            }

            @Override
            public final ViewModelStoreOwner invoke() {
                Fragment fragment = SoldaVoDialog2.this.requireParentFragment();
                Intrinsics.checkNotNullExpressionValue(fragment, "requireParentFragment()");
                return fragment;
            }
        }
        ParentFragmentProvider parentFragmentProvider = new ParentFragmentProvider();
        // NONE mode adds no locking; the one cached owner is reused by all three getters built
        // below.
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new SoldaVoParentOwnerGetter(parentFragmentProvider));
        // Because the store is the parent's, the ViewModel is kept in the parent's store and is
        // not cleared when this dialog is destroyed.
        viewModel = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MapCoreViewModel.class), new SoldaVoStoreGetter(ownerLazy), new SoldaVoExtrasGetter(null, ownerLazy), new SoldaVoFactoryGetter(this, ownerLazy));
        binding = FragmentViewBindingKt.viewBinding(this, MapSoldaVoDialogBinding::bind);
    }

    private final MapSoldaVoDialogBinding getBinding24() {
        return (MapSoldaVoDialogBinding) binding.getValue(this, delegatedProperties[0]);
    }

    private final MapCoreViewModel getViewModel() {
        return (MapCoreViewModel) viewModel.getValue();
    }

    /**
     * A tap anywhere on the root view calls stop on the shared view model; this handler itself
     * does not dismiss the dialog.
     */
    private static final void onCloseClicked(SoldaVoDialog2 dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.getViewModel().stop();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // Cancelling reaches the same stop call as a root-view tap, so both ways out stop the view
        // model.
        super.onCancel(dialog);
        getViewModel().stop();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 1 is DialogFragment.STYLE_NO_TITLE, so the window has no title bar; the platform
        // Material alert theme styles it.
        setStyle(1, android.R.style.Theme_Material_Dialog_Alert);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        SoldaVo parcelable;
        Unit handled;
        // Arguments are null, or hold no SoldaVo under road_regulation_detail, when the dialog was
        // not made by showDetail; handled then stays null.
        if (arguments != null && (parcelable = (SoldaVo) arguments.getParcelable("road_regulation_detail")) != null) {
            getBinding24().setDetail(parcelable);
            SoldaVoDialog2 dialog = this;
            getBinding24().getRoot().setOnClickListener(clicked -> onCloseClicked(dialog, clicked));
            // Runs on each view creation, so a re-created view starts the timer again with the
            // same duration.
            getViewModel().startTimer(parcelable.getDuration());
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

    public static final class SoldaVoCompanion {
        private SoldaVoCompanion() {}
        public SoldaVoCompanion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Closes the fragment under the tag if it is a DialogFragment; no match or another type
         * makes this a no-op.
         */
        public final void dismissIfShown(FragmentManager fragmentManager) {
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            Fragment fragment = fragmentManager.findFragmentByTag(getDialogTag());
            androidx.fragment.app.DialogFragment dialogFragment = (androidx.fragment.app.DialogFragment) (!(fragment instanceof androidx.fragment.app.DialogFragment) ? null : fragment);
            if (dialogFragment != null) {
                dialogFragment.dismiss();
            }
        }

        /**
         * Returns early if any fragment holds the tag, even one showing another detail, so the
         * first detail stays on screen. Otherwise the detail goes into the arguments, which the
         * framework keeps across re-creation, and onViewCreated reads it back.
         */
        public final void showDetail(FragmentManager fragmentManager, SoldaVo soldaVoDetail) {
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            Intrinsics.checkNotNullParameter(soldaVoDetail, "soldaVoDetail");
            if (fragmentManager.findFragmentByTag(getDialogTag()) != null) {
                return;
            }
            SoldaVoDialog2 dialog = new SoldaVoDialog2();
            dialog.setArguments(androidx.core.os.BundleKt.bundleOf(TuplesKt.to("road_regulation_detail", soldaVoDetail)));
            dialog.show(fragmentManager, getDialogTag());
        }
    }
}
