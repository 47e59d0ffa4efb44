/*
 * Asks the user to confirm a delivery status change and, on OK, passes the delivery order and
 * target status to the parent fragment's ScheduleListViewModel. Companion.show packs both values
 * into the arguments bundle, and onCreateDialog reads them back to pick the message and build the
 * button handler. The view model is resolved lazily through the nested suppliers, which share one
 * lazy owner, the parent fragment, so dialog and parent use the same store. Because
 * requireParentFragment runs on first access, the dialog must be hosted by a parent fragment
 * before OK is pressed.
 */
package app.dialog7;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.schedule.top.list.ScheduleListViewModel;

import kotlin.LazyThreadSafetyMode;
import kotlin.TuplesKt;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import delivery2.DeliveryStatus;

/** 配送の配送状態変更の確認ダイアログ */
public final class DeliveryStatusDialog extends DeliveryStatusBaseDialogFragment {
    public static final Companion companion = new Companion(null);
    /**
     * Kotlin simple class name, used as the FragmentManager tag both for the duplicate check in
     * show and for the show transaction itself.
     */
    private static final String tag = Reflection.getOrCreateKotlinClass(DeliveryStatusDialog.class).getSimpleName();
    private final kotlin.Lazy viewModel;

    public DeliveryStatusDialog() {
        // 親フラグメントをViewModelのオーナーとして返す
        class ParentFragmentProvider extends Lambda implements kotlin.jvm.functions.Function0 {
            ParentFragmentProvider() { super(0); }
            @Override
            public final ViewModelStoreOwner invoke() {
                // Throws IllegalStateException when the dialog has no parent fragment. This runs
                // on the first view model access, not at construction.
                Fragment parent = DeliveryStatusDialog.this.requireParentFragment();
                Intrinsics.checkNotNullExpressionValue(parent, "requireParentFragment()");
                return parent;
            }
        }
        // NONE mode skips synchronization. The owner is looked up once on first use and then
        // shared by the store, extras and factory suppliers.
        kotlin.Lazy lazy = kotlin.LazyKt.lazy(LazyThreadSafetyMode.NONE, new OwnerSupplier(new ParentFragmentProvider()));
        // Lazy scoped to the parent's ViewModelStore. No extras provider is passed, so
        // CreationExtrasSupplier falls back to the owner's defaults.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ScheduleListViewModel.class), new ViewModelStoreSupplier(lazy), new CreationExtrasSupplier(null, lazy), new FactorySupplier(this, lazy));
    }

    public static final String getFragmentTag() {
        return DeliveryStatusDialog.tag;
    }

    private final ScheduleListViewModel getViewModel() {
        return (ScheduleListViewModel) this.viewModel.getValue();
    }

    private final int getMessageResId(DeliveryStatus status) {
        // Only STARTED selects the update message. Any other status, including null when the
        // argument is missing or of another type, selects the finish message.
        return status == DeliveryStatus.STARTED ? R.string.dialog_delivery_status_update_msg : R.string.dialog_delivery_status_finish_msg;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // getInt yields 0 when the key is absent.
        int deliveryOrder = requireArguments().getInt("deliveryOrder");
        DeliveryStatus status = null;
        // getSerializable gives null for a missing key, and the instanceof test turns a value of
        // another type into null rather than throwing.
        Object obj = requireArguments().getSerializable("deliveryStatus");
        if (obj instanceof DeliveryStatus) {
            status = (DeliveryStatus) obj;
        }
        DeliveryStatus deliveryStatus = status;
        Dialog dialog = new AlertDialog.Builder(getActivity()).setMessage(getMessageResId(deliveryStatus)).setPositiveButton(R.string.common_ok, (dialogInterface, which) -> {
            // With no valid status, OK only closes the dialog and the view model is not touched.
            if (deliveryStatus != null) {
                this.getViewModel().changeDeliveryStatus(deliveryOrder, deliveryStatus);
            }
        }).setNegativeButton(R.string.common_cancel, null).create();
        // Only outside taps are blocked here; cancelable itself is left unchanged.
        dialog.setCanceledOnTouchOutside(false);
        Intrinsics.checkNotNullExpressionValue(dialog, "Builder(activity)\n      …side(false)\n            }");
        return dialog;
    }

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) { this(); }

        private Companion() {
        }

        /**
         * Returns without creating a dialog when findFragmentByTag finds the tag, so repeated calls show at most
         * one.
         */
        public final void show(FragmentManager fm, int deliveryOrder, DeliveryStatus targetStatus) {
            Intrinsics.checkNotNullParameter(fm, "fm");
            Intrinsics.checkNotNullParameter(targetStatus, "targetStatus");
            if (fm.findFragmentByTag(getFragmentTag()) != null) {
                return;
            }
            DeliveryStatusDialog scheduleDeliveryStatusChangingDialog = new DeliveryStatusDialog();
            // The order is boxed into the bundle and the status stored as a Serializable, under
            // the same keys onCreateDialog reads back.
            Bundle bundle = BundleKt.bundleOf(TuplesKt.to("deliveryOrder", Integer.valueOf(deliveryOrder)), TuplesKt.to("deliveryStatus", targetStatus));
            scheduleDeliveryStatusChangingDialog.setArguments(bundle);
            // show commits the transaction asynchronously, so a second call made before it runs
            // can still pass the tag check and add another dialog.
            scheduleDeliveryStatusChangingDialog.show(fm.beginTransaction(), getFragmentTag());
        }
    }

    /** 渡された関数からViewModelのオーナーを取得する。 */
    public static final class OwnerSupplier extends Lambda implements kotlin.jvm.functions.Function0 {
        final kotlin.jvm.functions.Function0 provider;

        public OwnerSupplier(kotlin.jvm.functions.Function0 provider) { super(0);
            this.provider = provider;
        }

        @Override
        public final ViewModelStoreOwner invoke() { 
            // Casts whatever the wrapped function returns; for this dialog that is the parent
            // fragment.
            return (ViewModelStoreOwner) this.provider.invoke();
        }
    }

    /** オーナーのViewModelStoreを返す。 */
    public static final class ViewModelStoreSupplier extends Lambda implements kotlin.jvm.functions.Function0 {
        final kotlin.Lazy ownerLazy;

        public ViewModelStoreSupplier(kotlin.Lazy lazy2) { super(0);
            this.ownerLazy = lazy2;
        }

        @Override
        public final ViewModelStore invoke() { 
            // Any of the three suppliers may be the first to resolve ownerLazy, and that first
            // resolution is what calls requireParentFragment.
            ViewModelStore viewModelStore = ((androidx.lifecycle.ViewModelStoreOwner) this.ownerLazy.getValue()).getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "owner.viewModelStore");
            return viewModelStore;
        }
    }

    /** 指定の関数、オーナーの既定値、空の順でCreationExtrasを返す。 */
    public static final class CreationExtrasSupplier extends Lambda implements kotlin.jvm.functions.Function0 {
        final kotlin.jvm.functions.Function0 provider;
        final kotlin.Lazy ownerLazy;

        public CreationExtrasSupplier(kotlin.jvm.functions.Function0 provider, kotlin.Lazy ownerLazy) { super(0); this.provider = provider;
            this.ownerLazy = ownerLazy;
        }

        @Override
        public final androidx.lifecycle.viewmodel.CreationExtras invoke() { 
            androidx.lifecycle.viewmodel.CreationExtras extras;
            androidx.lifecycle.viewmodel.CreationExtras it;
            kotlin.jvm.functions.Function0 provider = this.provider;
            // Fallback order is explicit provider, then the owner's default extras, then Empty.
            // The provider is null for this dialog, so the first branch is not taken here.
            if (provider != null && (extras = (androidx.lifecycle.viewmodel.CreationExtras) provider.invoke()) != null) {
                return extras;
            }
            ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
            HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = (owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null);
            if (hasDefaultViewModelProviderFactory != null && (it = hasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras()) != null) {
                return it;
            }
            return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
        }
    }

    /** オーナーの既定のFactory、なければフラグメントのFactoryを返す。 */
    public static final class FactorySupplier extends Lambda implements kotlin.jvm.functions.Function0 {
        final Fragment fragment;
        final kotlin.Lazy ownerLazy;

        public FactorySupplier(Fragment fragment, kotlin.Lazy lazy2) { super(0); this.fragment = fragment;
            this.ownerLazy = lazy2;
        }

        @Override
        public final ViewModelProvider.Factory invoke() { 
            ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
            HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = (owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null);
            // A parent Fragment implements HasDefaultViewModelProviderFactory, so the parent's
            // factory is normally used. This dialog's own Hilt-routed factory is only the
            // fallback.
            if (hasDefaultViewModelProviderFactory != null) {
                ViewModelProvider.Factory defaultViewModelProviderFactory = hasDefaultViewModelProviderFactory.getDefaultViewModelProviderFactory();
                if (defaultViewModelProviderFactory != null) {
                    return defaultViewModelProviderFactory;
                }
            }
            ViewModelProvider.Factory defaultViewModelProviderFactory2 = this.fragment.getDefaultViewModelProviderFactory();
            Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory2, "(owner as? HasDefaultVie…tViewModelProviderFactory");
            return defaultViewModelProviderFactory2;
        }
    }
}
