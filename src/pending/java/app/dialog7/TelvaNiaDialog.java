package app.dialog7;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.schedule.top.ScheduleViewModel;

import cq.p;
import cq.x_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import pq.d0_2;
import pq.r_2;
import pq.s_2;

import app.matter.menu.TelvaNiaSelectionItemUiModel;

import app.matter4.MatterId;

/** 案件のステータス変更一覧ダイアログ。 */
public final class TelvaNiaDialog extends TelvaNiaBaseDialogFragment {
    public static final Companion companion = new Companion(null);
    private static final String tag = d0_2.b(TelvaNiaDialog.class).a();
    /**
     * Resolved lazily from the parent fragment's store, so ScheduleViewModel is shared with the
     * fragment that shows this dialog.
     */
    private final cq.l_2 viewModel;

    public TelvaNiaDialog() {
        // 親フラグメントをViewModelのオーナーとして返す
        class ParentFragmentProvider extends s_2 implements oq.a_2 {
            ParentFragmentProvider() { super(0); }
            @Override
            public final ViewModelStoreOwner a() {
                // requireParentFragment throws when there is no parent fragment; show this through
                // a fragment's child manager.
                Fragment parent = TelvaNiaDialog.this.requireParentFragment();
                r_2.f(parent, "requireParentFragment()");
                return parent;
            }
        }
        cq.l_2 lazy = cq.m_2.a(p.NONE, new OwnerSupplier(new ParentFragmentProvider()));
        // Store, extras and factory all come from the same owner lazy, so the view model is looked
        // up in the parent's store.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, d0_2.b(ScheduleViewModel.class), new ViewModelStoreSupplier(lazy), new CreationExtrasSupplier(null, lazy), new FactorySupplier(this, lazy));
    }

    public static final String getFragmentTag() {
        return TelvaNiaDialog.tag;
    }

    /**
     * The first call needs the dialog to be attached to its parent.
     */
    private final ScheduleViewModel getViewModel() {
        return (ScheduleViewModel) this.viewModel.getValue();
    }

    /**
     * which is the tapped row; it indexes itemList directly because the adapter rows were built
     * from the same list in the same order.
     */
    private static final void onItemSelected(List<TelvaNiaSelectionItemUiModel> itemList, TelvaNiaDialog this$0, long matterId, DialogInterface dialog, int which) {
        r_2.g(itemList, "$itemList");
        r_2.g(this$0, "this$0");
        this$0.getViewModel().onTelvaNiaChanged(matterId, itemList.get(which).getStatusId());
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // -1 goes to MatterId.of when the key is missing.
        long matterId = MatterId.of(requireArguments().getLong("matterIdValue", -1L));
        List<TelvaNiaSelectionItemUiModel> itemList = requireArguments().getParcelableArrayList("itemList");
        // A missing list does not throw; itemList is replaced before the names are mapped.
        if (itemList == null) {
            itemList = dq.m_2.f();
        }
        // Names are collected in list order, so adapter row n matches itemList element n.
        Collection destination$iv$iv = new ArrayList(dq.m_2.m(itemList, 10));
        for (Object item$iv$iv : itemList) {
            destination$iv$iv.add(((TelvaNiaSelectionItemUiModel) item$iv$iv).getStatusName());
        }
        ArrayAdapter statusListAdapter = new ArrayAdapter(requireContext(), R.layout.list_item_matter_status, (List) destination$iv$iv);
        // Captured by the click listener; it must stay the list the adapter names came from.
        List<TelvaNiaSelectionItemUiModel> selectableItems = itemList;
        // An item tap reports that row's status id to the view model; the negative button only
        // closes.
        Dialog dialog = new AlertDialog.Builder(getContext()).setIcon(null).setTitle(R.string.dialog_matter_status_list_title).setAdapter(statusListAdapter, (dialogInterface, which) -> onItemSelected(selectableItems, this, matterId, dialogInterface, which)).setNegativeButton(R.string.common_cancel, null).create();
        r_2.f(dialog, "Builder(context)\n       …ll)\n            .create()");
        // Outside taps do not close the list; back still can, since cancelable is unchanged.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static final class Companion {
        public Companion(pq.j_2 defaultConstructorMarker) { this(); }

        private Companion() {
        }

        /**
         * Returns without a new dialog when l0 finds the tag, so at most one list is shown.
         */
        public final void show(FragmentManager fm, long matterId, List<TelvaNiaSelectionItemUiModel> itemList) {
            r_2.g(fm, "fm");
            r_2.g(itemList, "itemList");
            if (fm.l0(getFragmentTag()) != null) {
                return;
            }
            TelvaNiaDialog telvaNiaDialog = new TelvaNiaDialog();
            // Keys must match those read in onCreateDialog; the list is passed as a new ArrayList
            // copy.
            Bundle bundle = BundleKt.bundleOf(x_2.a("matterIdValue", Long.valueOf(matterId)), x_2.a("itemList", new ArrayList<>((Collection) itemList)));
            telvaNiaDialog.setArguments(bundle);
            telvaNiaDialog.show(fm.q(), getFragmentTag());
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
            // A provider result that is not a ViewModelStoreOwner throws ClassCastException.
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
            // The owner comes from the shared lazy, so this is the parent fragment's store.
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
            // provider is always null for this dialog, so the owner's default extras are used when
            // present.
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
            // Reached only when the owner has no default factory; the base class overrides this
            // dialog's factory.
            ViewModelProvider.Factory defaultViewModelProviderFactory2 = this.fragment.getDefaultViewModelProviderFactory();
            r_2.f(defaultViewModelProviderFactory2, "(owner as? HasDefaultVie…tViewModelProviderFactory");
            return defaultViewModelProviderFactory2;
        }
    }
}
