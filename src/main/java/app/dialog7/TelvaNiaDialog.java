/*
 * Lets the user pick a new status for one matter from a list, and passes the chosen status id with
 * the matter id to the parent fragment's ScheduleViewModel. Companion.show stores the matter id
 * and a copy of the items in arguments. onCreateDialog maps the items to their display names for
 * an ArrayAdapter, and the click handler maps the tapped position back to the same item list for
 * its status id. The view model is reached through lazy suppliers that share the parent fragment
 * as owner, so that parent must exist when a row is tapped.
 */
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

import kotlin.LazyThreadSafetyMode;
import kotlin.TuplesKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.matter.menu.TelvaNiaSelectionItemUiModel;

import app.matter4.MatterId;

/** 案件のステータス変更一覧ダイアログ。 */
public final class TelvaNiaDialog extends TelvaNiaBaseDialogFragment {
    public static final Companion companion = new Companion(null);
    /**
     * Kotlin simple class name, used both for the duplicate check and as the tag the dialog is
     * shown under.
     */
    private static final String tag = Reflection.getOrCreateKotlinClass(TelvaNiaDialog.class).getSimpleName();
    private final kotlin.Lazy viewModel;

    public TelvaNiaDialog() {
        // 親フラグメントをViewModelのオーナーとして返す
        class ParentFragmentProvider extends Lambda implements kotlin.jvm.functions.Function0 {
            ParentFragmentProvider() { super(0); }
            @Override
            public final ViewModelStoreOwner invoke() {
                // Throws IllegalStateException without a parent fragment. This happens on first
                // view model access, which is the first row tap.
                Fragment parent = TelvaNiaDialog.this.requireParentFragment();
                Intrinsics.checkNotNullExpressionValue(parent, "requireParentFragment()");
                return parent;
            }
        }
        // Unsynchronized lazy owner, resolved once and shared by the store, extras and factory
        // suppliers so all of them use the parent fragment.
        kotlin.Lazy lazy = kotlin.LazyKt.lazy(LazyThreadSafetyMode.NONE, new OwnerSupplier(new ParentFragmentProvider()));
        // No extras provider is given, so CreationExtrasSupplier uses the parent's default extras
        // or Empty.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ScheduleViewModel.class), new ViewModelStoreSupplier(lazy), new CreationExtrasSupplier(null, lazy), new FactorySupplier(this, lazy));
    }

    public static final String getFragmentTag() {
        return TelvaNiaDialog.tag;
    }

    private final ScheduleViewModel getViewModel() {
        return (ScheduleViewModel) this.viewModel.getValue();
    }

    private static final void onItemSelected(List<TelvaNiaSelectionItemUiModel> itemList, TelvaNiaDialog this$0, long matterId, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(itemList, "$itemList");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // which is the adapter position. The adapter holds one name per item in the same order, so
        // index which gives the matching status id. For example, tapping the third row sends
        // itemList.get(2).getStatusId().
        this$0.getViewModel().onTelvaNiaChanged(matterId, itemList.get(which).getStatusId());
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // -1 is the default when no id was stored. It is wrapped by MatterId.identity and passed
        // to the view model as is.
        long matterId = MatterId.identity(requireArguments().getLong("matterIdValue", -1L));
        List<TelvaNiaSelectionItemUiModel> itemList = requireArguments().getParcelableArrayList("itemList");
        // A missing list becomes empty, giving a dialog with no rows and only Cancel.
        if (itemList == null) {
            itemList = kotlin.collections.CollectionsKt.emptyList();
        }
        // Capacity is the list size, or 10 for a non-collection. Each item adds its status name in
        // order, so adapter position i is item i.
        Collection destination$iv$iv = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(itemList, 10));
        for (Object item$iv$iv : itemList) {
            destination$iv$iv.add(((TelvaNiaSelectionItemUiModel) item$iv$iv).getStatusName());
        }
        // requireContext throws if the fragment is detached. Each row uses the
        // list_item_matter_status layout.
        ArrayAdapter statusListAdapter = new ArrayAdapter(requireContext(), R.layout.list_item_matter_status, (List) destination$iv$iv);
        // itemList is reassigned above, so this final copy is what the click lambda can capture.
        List<TelvaNiaSelectionItemUiModel> selectableItems = itemList;
        // Uses getContext, which returns the wrapper from the base class, while the adapter above
        // uses requireContext.
        Dialog dialog = new AlertDialog.Builder(getContext()).setIcon(null).setTitle(R.string.dialog_matter_status_list_title).setAdapter(statusListAdapter, (dialogInterface, which) -> onItemSelected(selectableItems, this, matterId, dialogInterface, which)).setNegativeButton(R.string.common_cancel, null).create();
        Intrinsics.checkNotNullExpressionValue(dialog, "Builder(context)\n       …ll)\n            .create()");
        // Outside taps are ignored; only Cancel or a row choice closes the list.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) { this(); }

        private Companion() {
        }

        /**
         * Returns without a new dialog when findFragmentByTag finds the tag, so at most one list is shown.
         */
        public final void show(FragmentManager fm, long matterId, List<TelvaNiaSelectionItemUiModel> itemList) {
            Intrinsics.checkNotNullParameter(fm, "fm");
            Intrinsics.checkNotNullParameter(itemList, "itemList");
            if (fm.findFragmentByTag(getFragmentTag()) != null) {
                return;
            }
            TelvaNiaDialog telvaNiaDialog = new TelvaNiaDialog();
            // The matter id goes in as a boxed Long and the items as a new ArrayList, under the
            // keys onCreateDialog reads.
            Bundle bundle = BundleKt.bundleOf(TuplesKt.to("matterIdValue", Long.valueOf(matterId)), TuplesKt.to("itemList", new ArrayList<>((Collection) itemList)));
            telvaNiaDialog.setArguments(bundle);
            // The commit runs asynchronously, so two quick calls can both pass the tag check
            // before either dialog is added.
            telvaNiaDialog.show(fm.beginTransaction(), getFragmentTag());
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
            // Casts the wrapped function's result; here it is the parent fragment.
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
            // Whichever supplier first resolves ownerLazy is what triggers requireParentFragment.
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
            // Tries the explicit provider, then the owner's default extras, then Empty. The
            // provider is null for this dialog, so the owner's defaults are normally used.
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
            // A parent Fragment implements HasDefaultViewModelProviderFactory, so its factory
            // normally wins. This dialog's own factory is only the fallback.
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
