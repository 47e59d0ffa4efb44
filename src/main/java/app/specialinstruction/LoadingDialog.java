/*
 * Non-cancelable progress dialog that shows a saving message from an inflated
 * LoadingDialogBinding. The Companion adds and removes it by tag. show adds it only when no
 * fragment has the tag. dismiss looks the tag up and dismisses the DialogFragment it finds, doing
 * nothing if there is none. The static show and dismiss forward to the Companion.
 */
package app.specialinstruction;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ui.binding.LoadingDialogBinding;

import biz.sysazo.fleet.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class LoadingDialog extends DialogFragment {
    public static final Companion Companion = new Companion(null);

    /** Kotlin callers reach the Companion's members through these (Kotlin reads Companion as the class). */
    public static void dismiss(FragmentManager fragmentManager) {
        Companion.dismiss(fragmentManager);
    }

    public static void show(FragmentManager fm) {
        Companion.show(fm);
    }
    /**
     * One key for both show and dismiss; they must agree for dismiss to find the dialog.
     */
    private static final String TAG = Reflection.getOrCreateKotlinClass(LoadingDialog.class).getSimpleName();

    public static final String getTAG() {
        return TAG;
    }

    @Override // androidx.fragment.app.DialogFragment
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Blocks back-press cancellation. Together with setCanceledOnTouchOutside(false), the
        // dialog stays until it is dismissed in code.
        setCancelable(false);
        LoadingDialogBinding binding = LoadingDialogBinding.inflate(getLayoutInflater());
        binding.messageText.setText(R.string.dialog_edit_save_loading_msg);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater).…ve_loading_msg)\n        }");
        AlertDialog create = new AlertDialog.Builder(getContext()).setView(binding.getRoot()).create();
        create.setCanceledOnTouchOutside(false);
        Intrinsics.checkNotNullExpressionValue(create, "Builder(context)\n       …side(false)\n            }");
        return create;
    }

    public static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        public final void dismiss(FragmentManager fragmentManager) {
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            Fragment findFragmentByTag = fragmentManager.findFragmentByTag(LoadingDialog.getTAG());
            // A fragment of another type under this tag is treated as absent, so the cast below
            // cannot fail.
            if (!(findFragmentByTag instanceof DialogFragment)) {
                findFragmentByTag = null;
            }
            DialogFragment dialogFragment = (DialogFragment) findFragmentByTag;
            if (dialogFragment == null) {
                return;
            }
            // Dismissing removes the fragment, so a later dismiss finds nothing and returns, while
            // a later show can add a fresh one.
            dialogFragment.dismiss();
        }

        public final void show(FragmentManager fm) {
            Intrinsics.checkNotNullParameter(fm, "fm");
            if (fm.findFragmentByTag(LoadingDialog.getTAG()) == null) {
                new LoadingDialog().show(fm.beginTransaction(), LoadingDialog.getTAG());
            }
        }
    }
}
