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

/**
 * Confirmation dialog that shares its view model with the parent fragment, so a tap here changes
 * the parent's state, not a copy.
 */
public final class RegisterVisitSequenceDialog2 extends HiltDialogFragmentBase {

	public static final Companion Companion = new Companion(null);
	private static final String TAG = pq.d0_2.b(RegisterVisitSequenceDialog2.class).a();
	private final cq.l_2 viewModelLazy;

	public RegisterVisitSequenceDialog2() {
		// Gives the parent fragment as the store owner. requireParentFragment throws unless this
		// dialog is hosted as a child fragment, so it must be shown from a fragment.
		final class ParentFragmentProvider extends pq.s_2 implements oq.a_2 {
			ParentFragmentProvider() {
				super(0);
			}

			@Override
			public final ViewModelStoreOwner a() {
				Fragment parentFragment = requireParentFragment();
				pq.r_2.f(parentFragment, "requireParentFragment()");
				return parentFragment;
			}
		}
		ParentFragmentProvider parentFragmentProvider = new ParentFragmentProvider();
		final class OwnerProvider extends pq.s_2 implements oq.a_2 {
			final oq.a_2 parentProvider;

			public OwnerProvider(oq.a_2 parentFragmentProvider) {
				super(0);
				parentProvider = parentFragmentProvider;
			}

			@Override
			public final ViewModelStoreOwner a() {
				return (ViewModelStoreOwner) parentProvider.a();
			}
		}
		// The parent is looked up only when a provider's a() runs, not here. During construction
		// the fragment is not attached yet, so requireParentFragment would fail.
		cq.l_2 ownerLazy = cq.m_2.a(cq.p.NONE, new OwnerProvider(parentFragmentProvider));
		final class StoreProducer extends pq.s_2 implements oq.a_2 {
			final cq.l_2 ownerLazy;

			public StoreProducer(cq.l_2 ownerLazy) {
				super(0);
				this.ownerLazy = ownerLazy;
			}

			@Override
			public final ViewModelStore a() {
				ViewModelStore viewModelStore = FragmentViewModelLazyKt.a(ownerLazy).getViewModelStore();
				pq.r_2.f(viewModelStore, "owner.viewModelStore");
				return viewModelStore;
			}
		}
		final class ExtrasProducer extends pq.s_2 implements oq.a_2 {
			final cq.l_2 ownerLazy;
			final oq.a_2 extrasProvider;

			public ExtrasProducer(oq.a_2 extrasProvider, cq.l_2 ownerLazy) {
				super(0);
				this.extrasProvider = extrasProvider;
				this.ownerLazy = ownerLazy;
			}

			@Override
			public final k1.a_2 a() {
				oq.a_2 provider = extrasProvider;
				// The only caller passes null for extrasProvider, so this branch is always skipped
				// and the owner's extras are used.
				if (provider != null) {
					k1.a_2 creationExtras = (k1.a_2) provider.a();
					if (creationExtras != null) {
						return creationExtras;
					}
				}
				// Fall back to the owner's default extras, or the empty extras
				ViewModelStoreOwner owner = FragmentViewModelLazyKt.a(ownerLazy);
				Object extras = null;
				HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
						? (HasDefaultViewModelProviderFactory) owner : null;
				if (factoryOwner != null) {
					extras = factoryOwner.getDefaultViewModelCreationExtras();
				}
				// If the owner gives no default extras, the empty extras object is used, never
				// null.
				return extras == null ? k1.a_2.a_3.b : (k1.a_2) extras;
			}
		}
		final class FactoryProducer extends pq.s_2 implements oq.a_2 {
			final cq.l_2 ownerLazy;
			final Fragment fragment;

			public FactoryProducer(Fragment fragment, cq.l_2 ownerLazy) {
				super(0);
				this.fragment = fragment;
				this.ownerLazy = ownerLazy;
			}

			@Override
			public final ViewModelProvider.Factory a() {
				ViewModelStoreOwner owner = FragmentViewModelLazyKt.a(ownerLazy);
				HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
						? (HasDefaultViewModelProviderFactory) owner : null;
				ViewModelProvider.Factory defaultViewModelProviderFactory = factoryOwner != null
						? factoryOwner.getDefaultViewModelProviderFactory() : null;
				// When the parent has no default factory, this dialog's own default factory is
				// used instead.
				if (defaultViewModelProviderFactory == null) {
					defaultViewModelProviderFactory = fragment.getDefaultViewModelProviderFactory();
				}
				pq.r_2.f(defaultViewModelProviderFactory, "(owner as? HasDefaultVie…tViewModelProviderFactory");
				return defaultViewModelProviderFactory;
			}
		}
		// The view model is stored in the parent's store, so the parent and every instance of this
		// dialog get the same RegisterVisitSequenceViewModel.
		viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, pq.d0_2.b(RegisterVisitSequenceViewModel.class), new StoreProducer(ownerLazy), new ExtrasProducer(null, ownerLazy), new FactoryProducer(this, ownerLazy));
	}

	private final RegisterVisitSequenceViewModel getViewModel() {
		return (RegisterVisitSequenceViewModel) viewModelLazy.getValue();
	}

	/**
	 * Yes button: the shared view model loads the assignable orders; the dialog then closes by the
	 * default button behaviour.
	 */
	private static final void onConfirmClicked(RegisterVisitSequenceDialog2 this$0, DialogInterface dialogInterface, int i) {
		pq.r_2.g(this$0, "this$0");
		this$0.getViewModel().loadAssignableOrders();
	}

	private static final void onCancelClicked(DialogInterface dialogInterface, int i) {
		// cancel() rather than dismiss(), so the No button also goes through onCancel and the view
		// model is told.
		dialogInterface.cancel();
	}

	public static final class Companion {

		public Companion(pq.j_2 marker) {
			this();
		}

		private Companion() {
		}

		public final boolean show(FragmentManager fm) {
			pq.r_2.g(fm, "fm");
			// Returns true on both paths. Only a null result for the tag leads to a new dialog
			// being shown.
			if (fm.l0(RegisterVisitSequenceDialog2.getDialogTag()) != null) {
			    return true;
			}
			new RegisterVisitSequenceDialog2().show(fm.q(), RegisterVisitSequenceDialog2.getDialogTag());
			return true;
		}
	}

	/**
	 * No, Back and any other cancel all end here, so dismissDialog runs once for each of them.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		pq.r_2.g(dialog, "dialog");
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
	    pq.r_2.f(dialog, "Builder(activity)\n      …                .create()");
	    // A touch outside never cancels, so only Back or No reach onCancel.
	    dialog.setCanceledOnTouchOutside(false);
	    return dialog;
    }

    /**
     * The tag comes from the class, so show() and any caller look up the same key.
     */
    public static final String getDialogTag() {
        return TAG;
    }
}
