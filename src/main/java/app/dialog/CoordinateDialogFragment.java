/*
 * Shows a confirmation dialog for a coordinate passed in the fragment arguments and, on OK, stores
 * that coordinate in the ModifyMapViewModel held by the parent fragment. The static show puts the
 * coordinate in a Bundle under "coordinate" and adds the fragment under a tag taken from the
 * class's simple name. onCreateDialog reads the coordinate back and takes the message text from
 * the view model's modify type. The constructor builds the view model lazy from supplier objects
 * that all read one lazily resolved owner, the parent fragment.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStoreOwner;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.modifymap.ui.fragment.ModifyMapViewModel;

import geo.GeoCoordinate;

public final class CoordinateDialogFragment extends HiltCoordinateBaseFragment {

    @Override
    public Dialog onCreateDialog(Bundle bundle) {

        // The key must match the one written by Companion.show. A missing bundle or key leaves
        // this null.
        GeoCoordinate newCoordinate = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            newCoordinate = arguments.getParcelable("coordinate");
        }

        GeoCoordinate coordinate = newCoordinate;

        // Without a coordinate the OK action would have nothing to store, so dialog creation stops
        // with IllegalStateException.
        if (coordinate == null) {
            throw new IllegalStateException("not set coordinate".toString());
        }


        // getContext returns the Hilt-wrapped context from the base class. Resolving the message
        // reads the view model, which resolves the parent fragment at this point. The OK lambda
        // captures the coordinate read above, and Cancel has no listener, so it only dismisses.
        Dialog dialog = new AlertDialog.Builder(getContext())
                .setMessage(getViewModel().getModifyType().getMessage().resolve(requireContext()))
                .setPositiveButton(R.string.common_ok, (dialogInterface, i) -> getViewModel().setCoordinate(coordinate))
                 .setNegativeButton(R.string.common_cancel, null)
                .create();

        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * The same tag is used to look up an existing instance and to show a new one.
     */
    private static final String dialogTag = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(
            CoordinateDialogFragment.class).getSimpleName();

    private final kotlin.Lazy viewModelLazy;

    public static final String getDialogTag() {
        return dialogTag;
    }

    private final ModifyMapViewModel getViewModel() {
        return (ModifyMapViewModel) viewModelLazy.getValue();
    }

    /**
     * Nothing is resolved here. The parent fragment is looked up only when the view model is first
     * read. The owner lazy uses LazyThreadSafetyMode.NONE, so it must be read from one thread.
     */
    public CoordinateDialogFragment() {
        // The view model is shared with the parent fragment
        kotlin.jvm.functions.Function0 ownerProducer = new kotlin.jvm.functions.Function0() {
            @Override
            public final ViewModelStoreOwner invoke() {
                Fragment fragment = CoordinateDialogFragment.this.requireParentFragment();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fragment, "requireParentFragment()");
                return fragment;
            }
        };
        kotlin.Lazy ownerLazy = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE,
                new CoordinateStoreOwnerSupplier(ownerProducer));
        // The store, extras and factory suppliers read the same ownerLazy, so the view model comes
        // from the parent's ViewModelStore and is the instance the parent uses.
        this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this,
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ModifyMapViewModel.class),
                new CoordinateViewModelStoreSupplier(ownerLazy),
                new CoordinateCreationExtrasSupplier(null, ownerLazy),
                new CoordinateFactoryProviderSupplier(this, ownerLazy));
    }

    public static final class Companion {
        private Companion() {
        }

    public final void show(FragmentManager fragmentManager, GeoCoordinate newCoordinate) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newCoordinate, "newCoordinate");
        // Nothing is added when a fragment with this tag is already in the manager.
        if (fragmentManager.findFragmentByTag(CoordinateDialogFragment.getDialogTag()) == null) {

            CoordinateDialogFragment fragment = new CoordinateDialogFragment();
            Bundle bundle = BundleKt.bundleOf(kotlin.TuplesKt.to("coordinate", newCoordinate));
            fragment.setArguments(bundle);
            fragment.show(fragmentManager, CoordinateDialogFragment.getDialogTag());
        }
    }

    }

    public static final CoordinateDialogFragment.Companion Companion = new CoordinateDialogFragment.Companion();

    /** Kotlin callers reach Companion.show through this (Kotlin reads Companion as the class). */
    public static void show(FragmentManager fragmentManager, GeoCoordinate newCoordinate) {
        Companion.show(fragmentManager, newCoordinate);
    }
}
