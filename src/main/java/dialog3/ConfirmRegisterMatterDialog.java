/*
 * Shows a yes/no confirmation dialog and, on yes, asks a RegisterVisitSequenceViewModel to load
 * assignable orders; on no or back, the dialog is cancelled and the view model is told to dismiss.
 * The dialog does not own the view model. The constructor builds a lazy whose store, creation
 * extras and factory all come from the parent fragment, so this dialog and its parent share one
 * instance. The parent is resolved on first use, so getViewModel must not run before the dialog is
 * attached under a parent fragment. Companion.show adds the dialog under a fixed tag and adds
 * nothing when one is already there.
 */
package dialog3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.spotdetail.RegisterVisitSequenceViewModel;

public final class ConfirmRegisterMatterDialog extends HiltDialogFragmentBase {

	/**
	 * Singleton holder for show; the constructor that takes a marker only delegates to the private
	 * one.
	 */
	public static final Companion Companion = new Companion(null);

	/** Kotlin callers reach the Companion's members through these (Kotlin reads Companion as the class). */
	public static boolean show(FragmentManager fm) {
		return Companion.show(fm);
	}
	/**
	 * Kotlin reflection yields the class's simple name, and show uses this same tag both to look
	 * up and to add the dialog.
	 */
	private static final String TAG = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ConfirmRegisterMatterDialog.class).getSimpleName();
	/**
	 * Nothing is created until getViewModel first reads this lazy.
	 */
	private final kotlin.Lazy viewModelLazy;

	public ConfirmRegisterMatterDialog() {
		// requireParentFragment throws IllegalStateException when the dialog has no parent
		// fragment, so this must only run once the dialog is attached.
		final class ParentFragmentProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
			ParentFragmentProvider() {
				super(0);
			}

			@Override
			public final ViewModelStoreOwner invoke() {
				Fragment parentFragment = requireParentFragment();
				kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(parentFragment, "requireParentFragment()");
				return parentFragment;
			}
		}
		ParentFragmentProvider parentFragmentProvider = new ParentFragmentProvider();
		// Turns the parent provider into the Function0 the lazy takes; the cast holds because
		// Fragment implements ViewModelStoreOwner.
		final class OwnerProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
			final kotlin.jvm.functions.Function0 parentProvider;

			public OwnerProvider(kotlin.jvm.functions.Function0 parentFragmentProvider) {
				super(0);
				parentProvider = parentFragmentProvider;
			}

			@Override
			public final ViewModelStoreOwner invoke() {
				return (ViewModelStoreOwner) parentProvider.invoke();
			}
		}
		// The parent is looked up only when a provider's invoke() runs, not here. During construction
		// the fragment is not attached yet, so requireParentFragment would fail.
		kotlin.Lazy ownerLazy = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, new OwnerProvider(parentFragmentProvider));
		// Hands out the parent's store, so the view model lives as long as that store does and is
		// shared with the parent rather than tied to this dialog.
		final class StoreProducer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
			final kotlin.Lazy ownerLazy;

			public StoreProducer(kotlin.Lazy ownerLazy) {
				super(0);
				this.ownerLazy = ownerLazy;
			}

			@Override
			public final ViewModelStore invoke() {
				ViewModelStore viewModelStore = ((androidx.lifecycle.ViewModelStoreOwner) ownerLazy.getValue()).getViewModelStore();
				kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewModelStore, "owner.viewModelStore");
				return viewModelStore;
			}
		}
		// The constructor call below passes a null extrasProvider, so invoke goes straight to the
		// owner's defaults.
		final class ExtrasProducer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
			final kotlin.Lazy ownerLazy;
			final kotlin.jvm.functions.Function0 extrasProvider;

			public ExtrasProducer(kotlin.jvm.functions.Function0 extrasProvider, kotlin.Lazy ownerLazy) {
				super(0);
				this.extrasProvider = extrasProvider;
				this.ownerLazy = ownerLazy;
			}

			@Override
			public final androidx.lifecycle.viewmodel.CreationExtras invoke() {
				kotlin.jvm.functions.Function0 provider = extrasProvider;
				if (provider != null) {
					androidx.lifecycle.viewmodel.CreationExtras creationExtras = (androidx.lifecycle.viewmodel.CreationExtras) provider.invoke();
					if (creationExtras != null) {
						return creationExtras;
					}
				}
				// Fall back to the owner's default extras, or the empty extras
				ViewModelStoreOwner owner = (ViewModelStoreOwner) ownerLazy.getValue();
				Object extras = null;
				HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
						? (HasDefaultViewModelProviderFactory) owner : null;
				if (factoryOwner != null) {
					extras = factoryOwner.getDefaultViewModelCreationExtras();
				}
				return extras == null ? androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE : (androidx.lifecycle.viewmodel.CreationExtras) extras;
			}
		}
		// The parent's default factory wins. This dialog's own factory, from
		// HiltDialogFragmentBase, is used only when the owner supplies none.
		final class FactoryProducer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
			final kotlin.Lazy ownerLazy;
			final Fragment fragment;

			public FactoryProducer(Fragment fragment, kotlin.Lazy ownerLazy) {
				super(0);
				this.fragment = fragment;
				this.ownerLazy = ownerLazy;
			}

			@Override
			public final ViewModelProvider.Factory invoke() {
				ViewModelStoreOwner owner = (ViewModelStoreOwner) ownerLazy.getValue();
				HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
						? (HasDefaultViewModelProviderFactory) owner : null;
				ViewModelProvider.Factory defaultViewModelProviderFactory = factoryOwner != null
						? factoryOwner.getDefaultViewModelProviderFactory() : null;
				if (defaultViewModelProviderFactory == null) {
					defaultViewModelProviderFactory = fragment.getDefaultViewModelProviderFactory();
				}
				kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "(owner as? HasDefaultVie…tViewModelProviderFactory");
				return defaultViewModelProviderFactory;
			}
		}
		// All three producers share ownerLazy, so the parent is looked up once and reused for the
		// store, the extras and the factory.
		viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(RegisterVisitSequenceViewModel.class), new StoreProducer(ownerLazy), new ExtrasProducer(null, ownerLazy), new FactoryProducer(this, ownerLazy));
	}

	private final RegisterVisitSequenceViewModel getViewModel() {
		return (RegisterVisitSequenceViewModel) viewModelLazy.getValue();
	}

	/**
	 * Static target for the Yes button; it runs on the dialog's own instance passed in as this$0.
	 */
	private static final void onConfirmClicked(ConfirmRegisterMatterDialog this$0, DialogInterface dialogInterface, int i) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
		this$0.getViewModel().loadAssignableOrders();
	}

	/**
	 * Calls cancel() rather than dismiss(), so DialogFragment's onCancel runs and the view model
	 * hears of it.
	 */
	private static final void onCancelClicked(DialogInterface dialogInterface, int i) {
		dialogInterface.cancel();
	}

	public static final class Companion {

		public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
			this();
		}

		private Companion() {
		}

		/**
		 * Returns true both when it adds a new dialog and when one is already registered under the
		 * tag.
		 */
		public final boolean show(FragmentManager fm) {
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fm, "fm");
			if (fm.findFragmentByTag(ConfirmRegisterMatterDialog.getDialogTag()) != null) {
			    return true;
			}
			new ConfirmRegisterMatterDialog().show(fm.beginTransaction(), ConfirmRegisterMatterDialog.getDialogTag());
			return true;
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "dialog");
		super.onCancel(dialog);
		getViewModel().dismissDialog();
	}

	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
	    Dialog dialog = new AlertDialog.Builder(getActivity())
	     .setIcon(null)
	      .setTitle(R.string.dialog_register_matter_title)
	       .setMessage(R.string.dialog_register_matter_message)
	        .setPositiveButton(R.string.common_yes, (dialogInterface, i) -> onConfirmClicked(this, dialogInterface, i))
	         .setNegativeButton(R.string.common_no, (dialogInterface, i) -> onCancelClicked(dialogInterface, i))
	          .create();
	    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dialog, "Builder(activity)\n      …                .create()");
	    // Touches outside are ignored, so the dialog ends only through its buttons or back.
	    dialog.setCanceledOnTouchOutside(false);
	    return dialog;
    }

    public static final String getDialogTag() {
        return TAG;
    }
}
