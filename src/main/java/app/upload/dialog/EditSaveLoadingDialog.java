/*
 * Shows and hides a modal loading dialog with a fixed save message, found by a tag built from the
 * class's simple name. show adds a new instance only when no fragment has that tag, and dismiss
 * closes whatever DialogFragment holds it, so repeated calls to either do nothing extra. Injection
 * comes from InjectableDialogFragment, which casts to this exact class.
 */
package app.upload.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ui.binding.LoadingDialogBinding;

import biz.sysazo.fleet.R;

import kotlin.jvm.internal.Reflection;

public final class EditSaveLoadingDialog extends InjectableDialogFragment {
    public static final Companion Companion = new Companion();

    /** Kotlin callers reach the Companion's members through these (Kotlin reads Companion as the class). */
    public static void show(FragmentManager fm) {
        Companion.show(fm);
    }

    public static void dismiss(FragmentManager fm) {
        Companion.dismiss(fm);
    }
    private static final String tag = Reflection.getOrCreateKotlinClass(EditSaveLoadingDialog.class).getSimpleName();  // ダイアログのタグ

    public static final String getDialogTag() {
        return tag;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * ロード中ダイアログを表示
         *
         * @param fm FragmentManager
         */
        public final void show(FragmentManager fm) {
            if (fm.findFragmentByTag(getDialogTag()) != null) {
                return; // 既にダイアログが表示されていれば無視
            }
            // Opens a fresh transaction from fm, which the dialog's own show commits.
            new EditSaveLoadingDialog().show(fm.beginTransaction(), getDialogTag());
        }

        /**
         * ロード中ダイアログを非表示
         *
         * @param fm FragmentManager
         */
        public final void dismiss(FragmentManager fm) {
            Fragment fragment = fm.findFragmentByTag(getDialogTag());
            // The instanceof test also covers the not-shown case: findFragmentByTag returns null
            // and nothing happens.
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismiss();
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getLayoutInflater goes through onGetLayoutInflater in the base class, so the binding is
        // inflated with the component-aware context.
        LoadingDialogBinding binding = LoadingDialogBinding.inflate(getLayoutInflater());
        binding.messageText.setText(getString(R.string.dialog_edit_save_loading_msg));
        Dialog dialog = new AlertDialog.Builder(getContext())
                .setView(binding.getRoot())
                .create();
        // Touches outside the dialog do not close it. Closing is left to dismiss and to the
        // default back-press cancel.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
