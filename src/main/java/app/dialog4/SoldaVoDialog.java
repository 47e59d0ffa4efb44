/*
 * Shows a SoldaVo detail in a no-title dialog and drives a MapViewModel kept in the parent
 * fragment's store. The static Companion launcher adds the dialog under its class-name tag with
 * the detail in its arguments, and removes it by the same tag. When the view is created the detail
 * is bound, a timed stop is scheduled from its duration, and a tap on the root or a cancel calls
 * dispose. Unlike CongestionDialog it extends DialogFragment directly, with no Hilt base.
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
import app.soldavo.SoldaVo;

import biz.sysazo.fleet.mapui.MapViewModel;
import biz.sysazo.fleet.mapui.databinding.MapSoldaVoDialogBinding;

import app.ui.binding.FragmentViewBindingKt;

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

public final class SoldaVoDialog extends DialogFragment {

    /**
     * Reflective entry for binding, read at index 0 by getBinding.
     */
    static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(SoldaVoDialog.class, "binding",
            "getBinding()Lbiz/sysazo/fleet/mapui/databinding/MapSoldaVoDialogBinding;", 0))};

    public static final Launcher Companion = new Launcher(null);

    /**
     * Evaluates to "SoldaVoDialog"; show and dismiss both key on it.
     */
    private static final String TAG = Reflection.getOrCreateKotlinClass(SoldaVoDialog.class).getSimpleName();

    private final ReadOnlyProperty binding;

    private final Lazy viewModel;

    public static final class Launcher {
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        private Launcher() {}

        /**
         * Both arguments must be non-null; a second call leaves the first dialog and its detail in
         * place.
         */
        public final void show(FragmentManager fragmentManager, SoldaVo soldaVoDetail) {
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            Intrinsics.checkNotNullParameter(soldaVoDetail, "soldaVoDetail");
            // Only one instance is shown at a time
            if (fragmentManager.findFragmentByTag(getTAG()) != null) return;
            SoldaVoDialog dialog = new SoldaVoDialog();
            // Stored under "road_regulation_detail", the key onViewCreated reads back.
            dialog.setArguments(BundleKt.bundleOf(TuplesKt.to("road_regulation_detail", soldaVoDetail)));
            dialog.show(fragmentManager, getTAG());
        }

        public final void dismiss(FragmentManager fragmentManager) {
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            Fragment dialog = fragmentManager.findFragmentByTag(getTAG());
            // A null lookup fails the instanceof check, so dismiss without a shown dialog does
            // nothing.
            if (dialog instanceof DialogFragment) ((DialogFragment) dialog).dismiss();
        }
    }

    public SoldaVoDialog() {
        super(LayoutIds.soldaVoDialog);

        // Lookup of the parent is deferred through suppliers because the fragment has no parent
        // while it is being constructed.
        Function0 fragmentProvider = new ParentFragmentProvider();
        // NONE mode caches the owner without locking after the first read.
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ParentOwnerProvider(fragmentProvider));

        // The factory falls back to this fragment's plain default factory, as there is no Hilt
        // override here.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(
                this,
                Reflection.getOrCreateKotlinClass(MapViewModel.class),
                new ViewModelStoreProvider(ownerLazy),
                (Function0) new CreationExtrasProvider(null, ownerLazy),
                new FactoryProvider(this, ownerLazy)
        );
        this.binding = FragmentViewBindingKt.viewBinding(this, MapSoldaVoDialogBinding::bind);
    }

    // Supplies the parent fragment as the owner of the shared view model
    private final class ParentFragmentProvider extends Lambda implements Function0 {

        ParentFragmentProvider() {
            super(0);
        }

        @Override
        public final ViewModelStoreOwner invoke() {
            // Throws unless the dialog was shown through a fragment's child fragment manager.
            Fragment parentFragment = SoldaVoDialog.this.requireParentFragment();
            Intrinsics.checkNotNullExpressionValue(parentFragment, "requireParentFragment()");
            return parentFragment;
        }
    }

    public static final String getTAG() {
        return TAG;
    }

    private MapSoldaVoDialogBinding getBinding() {
        return (MapSoldaVoDialogBinding) this.binding.getValue(this, delegatedProperties[0]);
    }

    private MapViewModel getViewModel() {
        return (MapViewModel) this.viewModel.getValue();
    }

    /**
     * Tapping disposes the view model but does not dismiss the dialog itself.
     */
    private static final void onCloseClicked(SoldaVoDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getViewModel().dispose();
    }

    /**
     * A cancel, such as a back press, disposes the view model just as a tap does.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onCancel(dialog);
        getViewModel().dispose();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0x1 is STYLE_NO_TITLE, paired with the platform Material alert theme.
        setStyle(0x1, android.R.style.Theme_Material_Dialog_Alert);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Unit unit;
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        SoldaVo detail;
        // Missing arguments or detail leave unit null and skip all setup, including the timed
        // stop.
        if (args != null && (detail = args.getParcelable("road_regulation_detail")) != null) {
            getBinding().setSoldaVo(detail);
            getBinding().getRoot().setOnClickListener(clicked -> onCloseClicked(this, clicked));
            // Runs on every view creation, so a recreated view schedules the stop again with the
            // same duration.
            getViewModel().scheduleStopAfter(detail.getDuration());
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        // Without a detail there is nothing to show
        if (unit == null) {
            dismiss();
        }
    }
}
