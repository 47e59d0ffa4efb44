/*
 * Asks the user to confirm deleting the parking location and, on OK, calls resetCoordinate on the
 * ModifyMapViewModel held by the parent fragment. The constructor builds the view model lazy from
 * store, extras and factory suppliers that share one lazily resolved owner, so the parent is
 * looked up only when OK is pressed. The static show adds the dialog under its simple-class-name
 * tag unless a fragment with that tag is already in the manager. The dialog takes no arguments.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStoreOwner;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.modifymap.ui.fragment.ModifyMapViewModel;

public final class ModifyMapDeleteDialogFragment extends HiltModifyMapBaseFragment {

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // The builder uses getActivity rather than the Hilt-wrapped getContext. The OK lambda
        // reads the view model only when clicked, so a missing parent fragment surfaces then as
        // IllegalStateException.
        Dialog dialog = new AlertDialog.Builder(getActivity())
            .setMessage(R.string.dialog_delete_parking_location_message)
            .setPositiveButton(R.string.common_ok, (dialogInterface, i) -> getViewModel().resetCoordinate())
            .setNegativeButton(R.string.common_cancel, null)
            .create();
        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * The tag is shared by the lookup and the show in Companion.show.
     */
    private static final String dialogTag = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(
            ModifyMapDeleteDialogFragment.class).getSimpleName();

    private final kotlin.Lazy viewModelLazy;

    public static final String getDialogTag() {
        return dialogTag;
    }

    private final ModifyMapViewModel getViewModel() {
        return (ModifyMapViewModel) viewModelLazy.getValue();
    }

    /**
     * No lookups run here. requireParentFragment is deferred through the lazy, whose NONE mode
     * assumes use from one thread.
     */
    public ModifyMapDeleteDialogFragment() {
        // The view model is shared with the parent fragment
        kotlin.jvm.functions.Function0 ownerProducer = new kotlin.jvm.functions.Function0() {
            @Override
            public final ViewModelStoreOwner invoke() {
                Fragment fragment = ModifyMapDeleteDialogFragment.this.requireParentFragment();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fragment, "requireParentFragment()");
                return fragment;
            }
        };
        kotlin.Lazy ownerLazy = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE,
                new StoreOwnerSupplier(ownerProducer));
        // Passing the same ownerLazy to the store, extras and factory suppliers keeps all three on
        // the parent fragment, so this dialog and the parent use one view model instance.
        this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this,
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ModifyMapViewModel.class),
                new ViewModelStoreSupplier(ownerLazy),
                new CreationExtrasSupplier(null, ownerLazy),
                new FactoryProviderSupplier(this, ownerLazy));
    }

    public static final class Companion {
        private Companion() {
        }

        public final void show(FragmentManager fragmentManager) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            // Does nothing while a fragment with this tag is already present.
            if (fragmentManager.findFragmentByTag(ModifyMapDeleteDialogFragment.getDialogTag()) == null) {

                ModifyMapDeleteDialogFragment fragment = new ModifyMapDeleteDialogFragment();
                // DialogFragment.show adds the fragment in this new transaction and commits it.
                fragment.show(fragmentManager.beginTransaction(), ModifyMapDeleteDialogFragment.getDialogTag());
            }
        }
    }

    public static final ModifyMapDeleteDialogFragment.Companion Companion = new ModifyMapDeleteDialogFragment.Companion();

    /** Kotlin callers reach Companion.show through this (Kotlin reads Companion as the class). */
    public static void show(FragmentManager fragmentManager) {
        Companion.show(fragmentManager);
    }
}
