/*
 * Shows a traffic congestion detail in a no-title dialog and reports closing to a MapViewModel
 * that lives in the parent fragment's store. Callers go through the static Companion launcher:
 * show puts the detail in the arguments and adds the dialog under a fixed tag, and dismiss finds
 * it by that tag. The view model is built lazily from one lazily resolved parent owner, which the
 * store, extras and factory providers share. A tap on the root view and a cancel both call pause.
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
import biz.sysazo.fleet.mapui.databinding.MapTrafficCongestionDialogBinding;

import app.ui.binding.FragmentViewBindingKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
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

import map.traffic.TrafficCongestionDetail;

public final class CongestionDialog extends HiltLayoutBaseFragment {
    /**
     * One reflective property entry for binding; getBinding passes index 0 to the delegate.
     */
    static final KProperty[] delegatedProperties;
    private final ReadOnlyProperty binding;
    private final Lazy viewModel;
    public static final CongestionDialog.Launcher Companion;
    /**
     * Used as the fragment-manager tag by both show and dismiss, so both find the same instance.
     */
    private static final String TAG;

    public CongestionDialog() {
        super(LayoutIds.congestionDialog);
        // The parent is looked up through suppliers, not here, because during construction the
        // fragment has no parent yet.
        Function0 parentFragmentProvider = new CongestionDialog.ParentFragmentProvider();
        // Mode NONE skips locking, so the first read resolves the owner without synchronization;
        // it is then cached for all three providers.
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new CongestionParentOwnerProvider(parentFragmentProvider));
        // No upstream extras supplier is given, so extras come from the parent's defaults; the
        // factory falls back to this fragment's Hilt-wrapped default factory.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MapViewModel.class), new CongestionViewModelStoreProvider(ownerLazy), (Function0) (new CongestionCreationExtrasProvider((Function0)null, ownerLazy)), new CongestionFactoryProvider(this, ownerLazy));
        this.binding = FragmentViewBindingKt.viewBinding(this, MapTrafficCongestionDialogBinding::bind);
    }

    public static final String getTAG() {
        return TAG;
    }

    private final MapTrafficCongestionDialogBinding getBinding() {
        return (MapTrafficCongestionDialogBinding)this.binding.getValue(this, delegatedProperties[0]);
    }

    private final MapViewModel getViewModel() {
        return (MapViewModel)this.viewModel.getValue();
    }

    /**
     * Closing here only pauses the view model; the dialog is not dismissed by this handler.
     */
    private static final void onCloseClicked(CongestionDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getViewModel().pause();
    }

    /**
     * Cancelling, such as by back press or an outside touch, pauses the view model just like a tap
     * on the root.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onCancel(dialog);
        this.getViewModel().pause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is STYLE_NO_TITLE, applied with the platform Material alert theme.
        this.setStyle(1, android.R.style.Theme_Material_Dialog_Alert);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TrafficCongestionDetail detail;
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = this.getArguments();
        Unit result;
        // Reads the key that Launcher.show writes; a missing bundle or key leaves result null and
        // skips binding.
        if (arguments != null && (detail = (TrafficCongestionDetail) arguments.getParcelable("congestion_detail")) != null) {
            getBinding().setCongestionDetail(detail);
            CongestionDialog dialog = this;
            // The whole root acts as the close target, so a tap anywhere on the content pauses the
            // view model.
            this.getBinding().getRoot().setOnClickListener(clicked -> onCloseClicked(dialog, clicked));
            result = Unit.INSTANCE;
        } else {
            result = null;
        }

        // Without a detail there is nothing to show
        if (result == null) {
            this.dismiss();
        }

    }

    static {
        KProperty[] properties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(CongestionDialog.class, "binding", "getBinding()Lbiz/sysazo/fleet/mapui/databinding/MapTrafficCongestionDialogBinding;", 0))};
        delegatedProperties = properties;
        Companion = new CongestionDialog.Launcher((DefaultConstructorMarker)null);
        // Resolves to "CongestionDialog", the tag the launcher uses.
        TAG = Reflection.getOrCreateKotlinClass(CongestionDialog.class).getSimpleName();
    }

    // Supplies the parent fragment as the owner of the shared view model
    private final class ParentFragmentProvider extends Lambda implements Function0 {

        ParentFragmentProvider() {
            super(0);
        }

        @Override
        public final ViewModelStoreOwner invoke() {
            // Throws if the dialog was added to an activity's fragment manager, so show must be
            // given a fragment's child manager.
            Fragment parentFragment = CongestionDialog.this.requireParentFragment();
            Intrinsics.checkNotNullExpressionValue(parentFragment, "requireParentFragment()");
            return parentFragment;
        }
    }

    public static final class Launcher {
        private Launcher() {
        }

        public final String getTag() {
            return CongestionDialog.getTAG();
        }

        public final void show(FragmentManager fragmentManager, TrafficCongestionDetail congestionDetail) {
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            Intrinsics.checkNotNullParameter(congestionDetail, "congestionDetail");
            // Only one instance is shown at a time
            Fragment existing = fragmentManager.findFragmentByTag(this.getTag());
            // A second call while one is registered does nothing, even if its detail differs.
            if (existing == null) {
                CongestionDialog dialog = new CongestionDialog();
                // The parcelable detail is stored under "congestion_detail", the key onViewCreated
                // reads.
                dialog.setArguments(BundleKt.bundleOf(new Pair[]{TuplesKt.to("congestion_detail", congestionDetail)}));
                dialog.show(fragmentManager, this.getTag());
            }

        }

        public final void dismiss(FragmentManager fragmentManager) {
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            Fragment dialog = fragmentManager.findFragmentByTag(this.getTag());
            // The instanceof check also handles no match: a null lookup does nothing.
            if (dialog instanceof DialogFragment) {
                ((DialogFragment)dialog).dismiss();
            }

        }

        /**
         * Used by the static initializer to reach the private constructor.
         */
        public Launcher(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
