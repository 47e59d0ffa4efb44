/*
 * Shows a fixed save-error title and message with an OK button that only dismisses the dialog. It
 * uses no view model and no arguments. The static show adds the dialog under its simple-class-name
 * tag unless a fragment with that tag is already present.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

public final class SaveErrorDialogFragment extends HiltSaveErrorBaseFragment {

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
       // OK has no listener, so pressing it only closes the dialog.
       Dialog  dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_save_error_modify_visit_title)
                .setMessage(R.string.dialog_save_error_modify_visit_message)
                .setPositiveButton(R.string.common_ok, null)
                .create();
        return dialog;
    }

    private static final String dialogTag = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(
            SaveErrorDialogFragment.class).getSimpleName();

    public static final String getDialogTag() {
        return dialogTag;
    }

    public static final class Companion {
        private Companion() {
        }

        public final void show(FragmentManager fragmentManager) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            // A second call while this dialog is in the manager adds nothing.
            if (fragmentManager.findFragmentByTag(SaveErrorDialogFragment.getDialogTag()) == null) {

                SaveErrorDialogFragment fragment = new SaveErrorDialogFragment();
                fragment.show(fragmentManager.beginTransaction(), SaveErrorDialogFragment.getDialogTag());
            }
        }
    }

    public static final SaveErrorDialogFragment.Companion Companion = new SaveErrorDialogFragment.Companion();

    /** Kotlin callers reach Companion.show through this (Kotlin reads Companion as the class). */
    public static void show(FragmentManager fragmentManager) {
        Companion.show(fragmentManager);
    }
}
