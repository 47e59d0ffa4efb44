/*
 * Zero-result alert hosted as a child of another fragment and tied to that parent's
 * PeltaRiaResultPagerViewModel. The constructor only builds a lazy chain: ParentFragmentProvider
 * finds the parent, ownerLazy caches it, and the store, creation-extras and factory providers all
 * read that one owner, so the view model obtained is the parent's instance. The first getViewModel
 * call, in onDestroy, resolves the chain and calls resetState. Launcher.showIfAbsent adds the
 * dialog under the class's simple name unless one is already there.
 */
package app.search.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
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

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * No-result dialog that shares PeltaRiaResultPagerViewModel with its parent fragment and resets
 * that shared state when it is destroyed.
 */
public final class SearchResultEmptyDialog extends DialogFragment {
    /**
     * Static entry point for showing; the marker constructor is called with null.
     */
    public static final Launcher launcher = new Launcher(null);
    /**
     * Resolves to the simple class name and is the only key Launcher uses for lookup and show.
     */
    private static final String TAG = Reflection.getOrCreateKotlinClass(SearchResultEmptyDialog.class).getSimpleName();

    /**
     * Unresolved until getViewModel, so nothing touches the parent at construction time, when no
     * parent exists yet.
     */
    private final Lazy viewModelLazy;

    public SearchResultEmptyDialog() {
        // requireParentFragment throws IllegalStateException if the dialog was not added through a
        // parent fragment's child manager.
        final class ParentFragmentProvider extends Lambda implements Function0 {
            ParentFragmentProvider() {
                super(0);
            }

            @Override
            public final ViewModelStoreOwner invoke() {
                Fragment requireParentFragment = SearchResultEmptyDialog.this.requireParentFragment();
                Intrinsics.checkNotNullExpressionValue(requireParentFragment, "requireParentFragment()");
                return requireParentFragment;
            }
        }

        ParentFragmentProvider parentFragmentProvider = new ParentFragmentProvider();
        // NONE skips locking, so the lookup relies on being made from the main thread; the parent
        // found first is reused afterwards.
        Lazy ownerLazy = LazyKt.lazy(
                LazyThreadSafetyMode.NONE,
                new OwnerProvider(parentFragmentProvider));
        // Store, extras and factory all come from the same owner, so any fragment using that
        // parent's store gets the same instance.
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

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        AlertDialog create = new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(R.string.dialog_search_none_title)
                .setMessage(R.string.dialog_search_none_message)
                .setPositiveButton(R.string.common_ok, null)
                .create();
        // Throws NullPointerException if the builder returned null.
        Intrinsics.checkNotNullExpressionValue(create, "Builder(activity)\n      …                .create()");
        return create;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy() and is the first access to the view model, so the parent
        // lookup happens now.
        getViewModel().resetState();
    }

    public static final class Launcher {

        /**
         * The marker parameter is ignored; this delegates to the private constructor.
         */
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        private Launcher() {
        }

        public final void showIfAbsent(FragmentManager fragmentManager) {
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            // A fragment already under the tag means the dialog is showing; nothing new is added.
            if (fragmentManager.findFragmentByTag(getFragmentTag()) != null) {
                return;
            }
            new SearchResultEmptyDialog().show(fragmentManager, getFragmentTag());
        }
    }

    public static final class OwnerProvider extends Lambda implements Function0 {
        /**
         * Supplies the parent fragment as the view-model owner.
         */
        final Function0 provider;

        public OwnerProvider(Function0 provider) {
            super(0);
            this.provider = provider;
        }

        @Override
        public final ViewModelStoreOwner invoke() {
            // Casts whatever the provider returns; a result that is not an owner throws
            // ClassCastException.
            return (ViewModelStoreOwner) this.provider.invoke();
        }
    }

    public static final class ViewModelStoreProvider extends Lambda
            implements Function0 {
        /**
         * Shared with the other providers so the parent is looked up once.
         */
        final Lazy owner;

        public ViewModelStoreProvider(Lazy lazy) {
            super(0);
            this.owner = lazy;
        }

        @Override
        public final ViewModelStore invoke() {
            // Reading the owner here is what triggers the parent lookup if it has not run yet.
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
            // Extras come from the explicit provider if it gives non-null, else from the owner's
            // defaults if it offers them, else CreationExtras.Empty; the constructor passes null,
            // so the first step is skipped.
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
            // Uses the owner's default factory when the owner has one and it is non-null,
            // otherwise this dialog's own default factory.
            return (!(storeOwner instanceof HasDefaultViewModelProviderFactory) || (defaultViewModelProviderFactory = ((HasDefaultViewModelProviderFactory) storeOwner).getDefaultViewModelProviderFactory()) == null) ?
                    this.fragment.getDefaultViewModelProviderFactory() :
                    defaultViewModelProviderFactory;
        }
    }

    /**
     * Same tag Launcher uses for both lookup and show.
     */
    public static final String getFragmentTag() {
        return TAG;
    }

}
