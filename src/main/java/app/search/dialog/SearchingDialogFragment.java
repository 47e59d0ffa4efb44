/*
 * Shows a progress dialog with the searched free word and a Cancel button while the parent
 * fragment's search runs. It keeps no request of its own: Cancel calls cancelSearch on the
 * PeltaRiaResultPagerViewModel shared with the parent, reached through the lazy owner, store,
 * extras and factory chain built in the constructor. HiltBaseFragment injects it on attach and
 * supplies the wrapped context and inflater used to build the dialog. Launcher shows it with the
 * query in its arguments unless a fragment under TAG exists, and dismisses whatever DialogFragment
 * holds that tag.
 */
package app.search.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.search.result.PeltaRiaResultPagerViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.LazyThreadSafetyMode;
import kotlin.TuplesKt;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.ui.binding.LoadingDialogBinding;

public final class SearchingDialogFragment extends HiltBaseFragment {
    /**
     * Static entry point; created through the marker constructor with null.
     */
    public static final Launcher launcher = new Launcher(null);
    /**
     * The tag comes from FenmeTiaSearchDialogFragment.class, not this class. Launcher's duplicate
     * check, show and dismiss all rely on it, so any change must keep them in step.
     */
    private static final String TAG = Reflection.getOrCreateKotlinClass(FenmeTiaSearchDialogFragment.class).getSimpleName();
    /**
     * Resolved on the first Cancel click, not at construction, when there is no parent yet.
     */
    private final Lazy viewModelLazy;

    public SearchingDialogFragment() {
        // The lookup throws IllegalStateException unless the dialog sits in a parent fragment's
        // child manager.
        final class ParentFragmentProvider extends Lambda implements Function0 {
            ParentFragmentProvider() {
                super(0);
            }

            @Override
            public final ViewModelStoreOwner invoke() {
                Fragment requireParentFragment = SearchingDialogFragment.this.requireParentFragment();
                Intrinsics.checkNotNullExpressionValue(requireParentFragment, "requireParentFragment()");
                return requireParentFragment;
            }
        }

        ParentFragmentProvider parentFragmentProvider = new ParentFragmentProvider();
        // Unsynchronized lazy: the parent is found on first use from the main thread and cached.
        Lazy ownerLazy = LazyKt.lazy(
                LazyThreadSafetyMode.NONE,
                new OwnerProvider(parentFragmentProvider));
        // Every provider reads ownerLazy, so the view model is the one kept in the parent's store
        // and seen by the parent itself.
        this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(
                this,
                Reflection.getOrCreateKotlinClass(PeltaRiaResultPagerViewModel.class),
                new ViewModelStoreProvider(ownerLazy),
                new CreationExtrasProvider(null, ownerLazy),
                new FactoryProvider(this, ownerLazy)
        );
    }

    private final PeltaRiaResultPagerViewModel getViewModel() {
        return (PeltaRiaResultPagerViewModel) this.viewModelLazy.getValue();
    }

    /**
     * The dialog and index arguments are unused; the alert button closes the dialog on its own
     * after this returns.
     */
    private static final void onCancelClicked(SearchingDialogFragment this$0, DialogInterface dialogInterface,
                                              int i) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The first call here resolves the parent and the view model.
        this$0.getViewModel().cancelSearch();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The back key cannot close the dialog; with setCanceledOnTouchOutside(false) below,
        // Cancel is the only user exit.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Bundle arguments = getArguments();
        // Null if there are no arguments or no query key; the value goes to the format string
        // unchanged.
        String searchedFenmeTia = arguments != null ? arguments.getString("searched_free_word") : null;
        // getLayoutInflater goes through onGetLayoutInflater, so the binding is inflated in
        // HiltBaseFragment's wrapped context.
        LoadingDialogBinding binding = LoadingDialogBinding.inflate(getLayoutInflater());
        binding.messageText.setText(getString(R.string.dialog_search_progress_message, searchedFenmeTia));

        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater).…archedFenmeTia)\n        }");
        SearchingDialogFragment searchingDialog = this;
        // getContext here is HiltBaseFragment's override and returns its component context.
        AlertDialog create = new AlertDialog.Builder(getContext()
        ).setNegativeButton(
                getString(R.string.common_cancel),
                (dialogInterface, i) -> onCancelClicked(searchingDialog, dialogInterface, i)
        ).setView(binding.getRoot()).create();

        create.setCanceledOnTouchOutside(false);
        Intrinsics.checkNotNullExpressionValue(create, "Builder(context)\n       …side(false)\n            }");
        return create;
    }

    public static final class Launcher {

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        private Launcher() {
        }

        public final void dismissIfShowing(FragmentManager fragmentManager) {
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            // Any DialogFragment under the tag is dismissed; an absent fragment or another type is
            // ignored.
            Fragment fragment = fragmentManager.findFragmentByTag(getFragmentTag());
            DialogFragment obj = fragment instanceof DialogFragment ? (DialogFragment) fragment : null;
            if (obj != null) {
                obj.dismiss();
            }
        }

        public final void showIfAbsent(FragmentManager fragmentManager, String searchedFenmeTia) {
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            // An existing fragment under the tag blocks a second dialog.
            if (fragmentManager.findFragmentByTag(getFragmentTag()) != null) {
                return;
            }
            SearchingDialogFragment searchingDialogFragment = new SearchingDialogFragment();
            // The query is stored under searched_free_word, the key onCreateDialog reads; a null
            // query is stored as null.
            searchingDialogFragment.setArguments(
                    androidx.core.os.BundleKt.bundleOf(TuplesKt.to("searched_free_word", searchedFenmeTia)));
            searchingDialogFragment.show(fragmentManager, getFragmentTag());
        }
    }

    public static final class OwnerProvider extends Lambda implements Function0 {
        /**
         * Supplies the parent fragment as the owner.
         */
        final Function0 provider;

        public OwnerProvider(Function0 provider) {
            super(0);
            this.provider = provider;
        }

        @Override
        public final ViewModelStoreOwner invoke() {
            // The cast fails with ClassCastException for a result that is not an owner.
            return (ViewModelStoreOwner) this.provider.invoke();
        }
    }

    public static final class ViewModelStoreProvider extends Lambda
            implements Function0 {
        final Lazy owner;

        public ViewModelStoreProvider(Lazy lazy) {
            super(0);
            this.owner = lazy;
        }

        @Override
        public final ViewModelStore invoke() {
            // Touching the owner resolves the parent lookup if it has not run yet.
            ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.owner.getValue()).getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "owner.viewModelStore");
            return viewModelStore;
        }
    }

    public static final class CreationExtrasProvider extends Lambda implements Function0 {
        final Function0 provider;
        final Lazy owner;

        public CreationExtrasProvider(Function0 provider, Lazy lazy) {
            super(0);
            this.provider = provider;
            this.owner = lazy;
        }

        @Override
        public final CreationExtras invoke() {
            CreationExtras invoke;
            // Order is the explicit provider when it gives non-null, then the owner's default
            // extras, then CreationExtras.Empty; here the explicit provider is null.
            Function0 provider = this.provider;
            if (provider != null) {
                invoke = (CreationExtras) provider.invoke();
                if (invoke != null) {
                    return invoke;
                }
            }
            ViewModelStoreOwner storeOwner = ((ViewModelStoreOwner) this.owner.getValue());
            HasDefaultViewModelProviderFactory factoryOwner = storeOwner instanceof HasDefaultViewModelProviderFactory ?
                    (HasDefaultViewModelProviderFactory) storeOwner : null;
            invoke = factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : null;
            if (invoke == null) {
                invoke = CreationExtras.Empty.INSTANCE;
            }
            return invoke;
        }
    }

    public static final class FactoryProvider extends Lambda implements Function0 {
        public final Fragment fragment;
        public final Lazy owner;

        public FactoryProvider(Fragment fragment, Lazy lazy) {
            super(0);
            this.fragment = fragment;
            this.owner = lazy;
        }

        @Override
        public final ViewModelProvider.Factory invoke() {
            ViewModelProvider.Factory defaultViewModelProviderFactory;
            ViewModelStoreOwner storeOwner = ((ViewModelStoreOwner) this.owner.getValue());
            // Falls back to this fragment's factory, which HiltBaseFragment wraps, when the owner
            // offers none.
            return (!(storeOwner instanceof HasDefaultViewModelProviderFactory) || (defaultViewModelProviderFactory = ((HasDefaultViewModelProviderFactory) storeOwner).getDefaultViewModelProviderFactory()) == null) ?
                    this.fragment.getDefaultViewModelProviderFactory() :
                    defaultViewModelProviderFactory;
        }
    }

    /**
     * Returns TAG, shared by both Launcher methods.
     */
    public static final String getFragmentTag() {
        return TAG;
    }

}
