/*
 * Confirmation dialog whose OK passes a special-instruction text to updateSpecialInstruction on an
 * EditSpecialInstructionViewModel shared with the parent fragment. Cancel and back close it
 * without touching the view model. Companion.show stores the text in the arguments under
 * "specialInstruction" and adds the dialog only when none with its tag exists. onCreateDialog
 * reads the text back from there. The view model comes lazily from the parent's store through four
 * helper lambdas sharing one owner Lazy.
 */
package app.specialinstruction;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.core.os.BundleKt;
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
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class SaveSpecialInstructionDialog extends DialogFragment {
    public static final Companion Companion = new Companion(null);

    /** The same factory under the lower-case name the Kotlin callers use (a static show would clash with DialogFragment.show). */
    public static final Companion companion = Companion;
    /**
     * The simple class name is the single key for the duplicate check in show.
     */
    private static final String TAG = Reflection.getOrCreateKotlinClass(SaveSpecialInstructionDialog.class).getSimpleName();
    /**
     * Resolved on first getValue, which happens in the OK handler, so the parent fragment must be
     * reachable when OK is pressed.
     */
    private final Lazy viewModelLazy;

    public SaveSpecialInstructionDialog() {
        // The view model is shared with the parent fragment.
        final class ParentFragmentOwner extends Lambda implements Function0 {
            ParentFragmentOwner() {
                super(0);
            }

            @Override
            public final ViewModelStoreOwner invoke() {
                // requireParentFragment throws IllegalStateException if the dialog was added
                // through a manager that does not belong to a fragment.
                Fragment fragment = SaveSpecialInstructionDialog.this.requireParentFragment();
                Intrinsics.checkNotNullExpressionValue(fragment, "requireParentFragment()");
                return fragment;
            }
        }
        ParentFragmentOwner ownerProducer = new ParentFragmentOwner();
        // NONE mode skips locking, so reads must stay on one thread. The lambdas below share this
        // Lazy and resolve the parent only once.
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new SaveSpecialInstructionDialog$OwnerLambda(ownerProducer));
        // A null extras producer makes ExtrasLambda use the parent's default extras.
        viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(EditSpecialInstructionViewModel.class), new SaveSpecialInstructionDialog$StoreLambda(ownerLazy), new SaveSpecialInstructionDialog$ExtrasLambda(null, ownerLazy),
                new SaveSpecialInstructionDialog$FactoryLambda(this, ownerLazy));
    }

    public static final String getTAG() {
        return TAG;
    }

    private final EditSpecialInstructionViewModel getViewModel() {
        return (EditSpecialInstructionViewModel) this.viewModelLazy.getValue();
    }

    /**
     * Body of the OK listener, called with this dialog and the captured text; dialog and which are
     * not used. The null checks reject a null fragment or text before the view model is reached.
     */
    private static final void saveSpecialInstruction(SaveSpecialInstructionDialog this$0, String specialInstruction, DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(specialInstruction, "$specialInstruction");
        this$0.getViewModel().updateSpecialInstruction(specialInstruction);
    }

    @Override // androidx.fragment.app.DialogFragment
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle extra = getArguments();
        // Missing arguments and a missing key both give null. For example, a dialog made without
        // Companion.show has no arguments and saves an empty string.
        String argument = extra == null ? null : extra.getString("specialInstruction");
        String specialInstruction = argument == null ? "" : argument;
        // The OK lambda captures the text read above, so it saves the value from the arguments at
        // the time the dialog was built.
        AlertDialog create = new AlertDialog.Builder(getActivity()).setTitle(R.string.dialog_save_special_instruction_confirm_title).setMessage(R.string.dialog_save_special_instruction_confirm_msg).setPositiveButton(R.string.common_ok, (dialog, which) -> saveSpecialInstruction(this, specialInstruction, dialog, which)).setNegativeButton(R.string.common_cancel, null).create();
        // Touching outside does not close the dialog, but back still cancels it because
        // setCancelable is left on.
        create.setCanceledOnTouchOutside(false);
        Intrinsics.checkNotNullExpressionValue(create, "Builder(activity)\n      …side(false)\n            }");
        return create;
    }

    public static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        public final void show(FragmentManager fm, String specialInstruction) {
            Intrinsics.checkNotNullParameter(fm, "fm");
            Intrinsics.checkNotNullParameter(specialInstruction, "specialInstruction");
            // When a tagged dialog is already present, the call is ignored, new text included.
            if (fm.findFragmentByTag(SaveSpecialInstructionDialog.getTAG()) == null) {
                SaveSpecialInstructionDialog dialogFragment = new SaveSpecialInstructionDialog();
                // Keeping the text in the arguments, not a field, lets a recreated fragment read
                // it again in onCreateDialog.
                dialogFragment.setArguments(BundleKt.bundleOf(TuplesKt.to("specialInstruction", specialInstruction)));
                dialogFragment.show(fm.beginTransaction(), SaveSpecialInstructionDialog.getTAG());
            }
        }
    }
}
