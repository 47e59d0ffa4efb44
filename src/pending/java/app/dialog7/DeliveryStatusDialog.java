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

import cq.p;
import cq.x_2;

import pq.d0_2;
import pq.r_2;
import pq.s_2;

import delivery2.DeliveryStatus;

/** 配送の配送状態変更の確認ダイアログ */
public final class DeliveryStatusDialog extends DeliveryStatusBaseDialogFragment {
    public static final Companion companion = new Companion(null);
    private static final String tag = d0_2.b(DeliveryStatusDialog.class).a();
    /**
     * Resolved lazily from the parent fragment's ViewModelStore, so this dialog shares
     * ScheduleListViewModel with the fragment that shows it.
     */
    private final cq.l_2 viewModel;

    public DeliveryStatusDialog() {
        // 親フラグメントをViewModelのオーナーとして返す
        class ParentFragmentProvider extends s_2 implements oq.a_2 {
            ParentFragmentProvider() { super(0); }
            @Override
            public final ViewModelStoreOwner a() {
                // requireParentFragment throws when the dialog has no parent fragment, so it must
                // be shown from a fragment's child manager.
                Fragment parent = DeliveryStatusDialog.this.requireParentFragment();
                r_2.f(parent, "requireParentFragment()");
                return parent;
            }
        }
        cq.l_2 lazy = cq.m_2.a(p.NONE, new OwnerSupplier(new ParentFragmentProvider()));
        // Store, creation extras and factory all read the same owner lazy, so the lookup always
        // targets the parent's store.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, d0_2.b(ScheduleListViewModel.class), new ViewModelStoreSupplier(lazy), new CreationExtrasSupplier(null, lazy), new FactorySupplier(this, lazy));
    }

    public static final String getFragmentTag() {
        return DeliveryStatusDialog.tag;
    }

    /**
     * The first call resolves the parent, so this only works once the dialog is attached.
     */
    private final ScheduleListViewModel getViewModel() {
        return (ScheduleListViewModel) this.viewModel.getValue();
    }

    /**
     * Any status other than STARTED, including null, gets the finish message.
     */
    private final int getMessageResId(DeliveryStatus status) {
        return status == DeliveryStatus.STARTED ? R.string.dialog_delivery_status_update_msg : R.string.dialog_delivery_status_finish_msg;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // getInt yields 0 when the key is missing.
        int deliveryOrder = requireArguments().getInt("deliveryOrder");
        DeliveryStatus status = null;
        // A missing or non-DeliveryStatus value leaves status null; the dialog still opens with
        // the finish message but OK changes nothing.
        Object obj = requireArguments().getSerializable("deliveryStatus");
        if (obj instanceof DeliveryStatus) {
            status = (DeliveryStatus) obj;
        }
        DeliveryStatus deliveryStatus = status;
        Dialog dialog = new AlertDialog.Builder(getActivity()).setMessage(getMessageResId(deliveryStatus)).setPositiveButton(R.string.common_ok, (dialogInterface, which) -> {
            if (deliveryStatus != null) {
                this.getViewModel().changeDeliveryStatus(deliveryOrder, deliveryStatus);
            }
        }).setNegativeButton(R.string.common_cancel, null).create();
        // Only outside taps are blocked; cancelable is left as is, so back still closes the
        // dialog.
        dialog.setCanceledOnTouchOutside(false);
        r_2.f(dialog, "Builder(activity)\n      …side(false)\n            }");
        return dialog;
    }

    public static final class Companion {
        public Companion(pq.j_2 defaultConstructorMarker) { this(); }

        private Companion() {
        }

        /**
         * Returns without creating a dialog when l0 finds the tag, so repeated calls show at most
         * one.
         */
        public final void show(FragmentManager fm, int deliveryOrder, DeliveryStatus targetStatus) {
            r_2.g(fm, "fm");
            r_2.g(targetStatus, "targetStatus");
            if (fm.l0(getFragmentTag()) != null) {
                return;
            }
            DeliveryStatusDialog scheduleDeliveryStatusChangingDialog = new DeliveryStatusDialog();
            // Keys must match those read in onCreateDialog.
            Bundle bundle = BundleKt.bundleOf(x_2.a("deliveryOrder", Integer.valueOf(deliveryOrder)), x_2.a("deliveryStatus", targetStatus));
            scheduleDeliveryStatusChangingDialog.setArguments(bundle);
            scheduleDeliveryStatusChangingDialog.show(fm.q(), getFragmentTag());
        }
    }

    /** 渡された関数からViewModelのオーナーを取得する。 */
    public static final class OwnerSupplier extends s_2 implements oq.a_2 {
        final oq.a_2 provider;

        public OwnerSupplier(oq.a_2 provider) { super(0);
            this.provider = provider;
        }

        @Override
        public final ViewModelStoreOwner a() { 
            // The provider's result is cast, so anything other than a ViewModelStoreOwner throws
            // ClassCastException.
            return (ViewModelStoreOwner) this.provider.a();
        }
    }

    /** オーナーのViewModelStoreを返す。 */
    public static final class ViewModelStoreSupplier extends s_2 implements oq.a_2 {
        final cq.l_2 ownerLazy;

        public ViewModelStoreSupplier(cq.l_2 lazy2) { super(0);
            this.ownerLazy = lazy2;
        }

        @Override
        public final ViewModelStore a() { 
            // Uses the owner held by the shared lazy, so the store belongs to the parent fragment.
            ViewModelStore viewModelStore = FragmentViewModelLazyKt.a(this.ownerLazy).getViewModelStore();
            r_2.f(viewModelStore, "owner.viewModelStore");
            return viewModelStore;
        }
    }

    /** 指定の関数、オーナーの既定値、空の順でCreationExtrasを返す。 */
    public static final class CreationExtrasSupplier extends s_2 implements oq.a_2 {
        final oq.a_2 provider;
        final cq.l_2 ownerLazy;

        public CreationExtrasSupplier(oq.a_2 provider, cq.l_2 ownerLazy) { super(0); this.provider = provider;
            this.ownerLazy = ownerLazy;
        }

        @Override
        public final k1.a_2 a() { 
            k1.a_2 extras;
            k1.a_2 it;
            oq.a_2 provider = this.provider;
            // The dialog passes null for provider, so this falls through to the owner's default
            // extras.
            if (provider != null && (extras = (k1.a_2) provider.a()) != null) {
                return extras;
            }
            ViewModelStoreOwner owner = FragmentViewModelLazyKt.a(this.ownerLazy);
            HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = (owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null);
            if (hasDefaultViewModelProviderFactory != null && (it = hasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras()) != null) {
                return it;
            }
            return k1.a_2.a_3.b;
        }
    }

    /** オーナーの既定のFactory、なければフラグメントのFactoryを返す。 */
    public static final class FactorySupplier extends s_2 implements oq.a_2 {
        final Fragment fragment;
        final cq.l_2 ownerLazy;

        public FactorySupplier(Fragment fragment, cq.l_2 lazy2) { super(0); this.fragment = fragment;
            this.ownerLazy = lazy2;
        }

        @Override
        public final ViewModelProvider.Factory a() { 
            ViewModelStoreOwner owner = FragmentViewModelLazyKt.a(this.ownerLazy);
            HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = (owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null);
            if (hasDefaultViewModelProviderFactory != null) {
                ViewModelProvider.Factory defaultViewModelProviderFactory = hasDefaultViewModelProviderFactory.getDefaultViewModelProviderFactory();
                if (defaultViewModelProviderFactory != null) {
                    return defaultViewModelProviderFactory;
                }
            }
            // Used only when the owner has no default factory; this dialog's own factory comes
            // from the base class override.
            ViewModelProvider.Factory defaultViewModelProviderFactory2 = this.fragment.getDefaultViewModelProviderFactory();
            r_2.f(defaultViewModelProviderFactory2, "(owner as? HasDefaultVie…tViewModelProviderFactory");
            return defaultViewModelProviderFactory2;
        }
    }
}
