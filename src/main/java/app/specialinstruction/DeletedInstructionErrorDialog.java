/*
 * Alert with a title, a message and an OK button; destroying its view calls hideError on an
 * EditSpecialInstructionViewModel. That view model is fetched lazily from the parent fragment's
 * store through four helper lambdas sharing one owner Lazy, so the dialog and its parent use the
 * same instance. The Companion's show adds the dialog only if no fragment carries its tag, and the
 * static show forwards to it.
 */
package app.specialinstruction;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStoreOwner;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.schedule.spinstruction.EditSpecialInstructionViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class DeletedInstructionErrorDialog extends DialogFragment {
    public static final Companion Companion = new Companion(null);

    /** Kotlin callers reach the Companion's members through these (Kotlin reads Companion as the class). */
    public static void show(FragmentManager fm) {
        Companion.show(fm);
    }
    /**
     * The simple class name gives one fixed key for the duplicate check in show.
     */
    private static final String TAG = Reflection.getOrCreateKotlinClass(DeletedInstructionErrorDialog.class).getSimpleName();
    /**
     * Resolved on first getValue. The only read is in onDestroyView, so the parent fragment must
     * still be reachable then.
     */
    private final Lazy viewModelLazy;

    public DeletedInstructionErrorDialog() {
        // The view model is shared with the parent fragment.
        final class ParentFragmentOwner extends Lambda implements Function0 {
            ParentFragmentOwner() {
                super(0);
            }

            @Override
            public final ViewModelStoreOwner invoke() {
                // requireParentFragment throws IllegalStateException when the dialog was not added
                // through a fragment's child fragment manager, for example when shown on an
                // activity's manager.
                Fragment fragment = DeletedInstructionErrorDialog.this.requireParentFragment();
                Intrinsics.checkNotNullExpressionValue(fragment, "requireParentFragment()");
                return fragment;
            }
        }
        ParentFragmentOwner ownerProducer = new ParentFragmentOwner();
        // NONE mode skips locking, so the Lazy must be read from one thread. The three lambdas
        // below share it and resolve the parent only once.
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new DeletedInstructionErrorDialog$OwnerLambda(ownerProducer));
        // A null extras producer makes ExtrasLambda fall back to the parent's default extras.
        viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(EditSpecialInstructionViewModel.class), new DeletedInstructionErrorDialog$StoreLambda(ownerLazy), new DeletedInstructionErrorDialog$ExtrasLambda(null, ownerLazy),
                new DeletedInstructionErrorDialog$FactoryLambda(this, ownerLazy));
    }

    public static final String getTAG() {
        return TAG;
    }

    private final EditSpecialInstructionViewModel getViewModel() {
        return (EditSpecialInstructionViewModel) this.viewModelLazy.getValue();
    }

    @Override // androidx.fragment.app.DialogFragment
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog create = new AlertDialog.Builder(getActivity()).setTitle(R.string.dialog_save_error_visit_deleted_special_instruction_title).setMessage(R.string.dialog_save_error_visit_deleted_special_instruction_msg).setPositiveButton(R.string.common_ok, null).create();
        Intrinsics.checkNotNullExpressionValue(create, "Builder(activity)\n      …ll)\n            .create()");
        return create;
    }

    @Override // androidx.fragment.app.DialogFragment, androidx.fragment.app.Fragment
    public void onDestroyView() {
        // Runs on every view teardown, whether from OK, back press or recreation, because it is
        // tied to the view rather than to the button. It runs before super so the view model is
        // touched while the fragment is still attached.
        getViewModel().hideError();
        super.onDestroyView();
    }

    public static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        public final void show(FragmentManager fm) {
            Intrinsics.checkNotNullParameter(fm, "fm");
            // Skips adding when a fragment with the tag exists, so repeated calls leave one
            // dialog. The lookup sees only executed transactions, since none are run here.
            if (fm.findFragmentByTag(DeletedInstructionErrorDialog.getTAG()) == null) {
                new DeletedInstructionErrorDialog().show(fm.beginTransaction(), DeletedInstructionErrorDialog.getTAG());
            }
        }
    }
}
