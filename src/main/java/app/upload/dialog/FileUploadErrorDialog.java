/*
 * Shows an upload error alert whose text depends on two values: an error message and whether it is
 * an internal error. Companion.show does nothing if a fragment with the class-name tag already
 * exists; otherwise it stores both values in the fragment arguments. onCreateDialog reads them
 * back. For internal errors it shows the message alone; otherwise it inserts the message into a
 * formatted string resource.
 */
package app.upload.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import kotlin.TuplesKt;

import kotlin.jvm.internal.Reflection;

public final class FileUploadErrorDialog extends DialogFragment {
    public static final Companion Companion = new Companion();

    /** Kotlin callers reach the Companion's members through these (Kotlin reads Companion as the class). */
    public static void show(FragmentManager fragmentManager, String errorMessage, boolean isInternalError) {
        Companion.show(fragmentManager, errorMessage, isInternalError);
    }
    private static final String tag = Reflection.getOrCreateKotlinClass(FileUploadErrorDialog.class).getSimpleName();  // DialogFragmentのタグ

    public static final String getDialogTag() {
        return tag;
    }

    public static final class Companion {
        private Companion() {
        }

        public final void show(FragmentManager fragmentManager, String errorMessage, boolean isInternalError) {
            // 既にダイアログが表示されていれば何もしない
            if (fragmentManager.findFragmentByTag(getDialogTag()) != null) {
                return;
            }
            FileUploadErrorDialog dialogFragment = new FileUploadErrorDialog();
            // The keys "message" and "internalError" must match the reads in onCreateDialog.
            // Because the values live in the arguments, a recreated dialog rebuilds with the same
            // text.
            dialogFragment.setArguments(BundleKt.bundleOf(
                    TuplesKt.to("message", errorMessage),
                    TuplesKt.to("internalError", isInternalError)
            ));
            dialogFragment.show(fragmentManager.beginTransaction(), getDialogTag());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        String errorMessage = arguments != null ? arguments.getString("message") : null;
        // A missing bundle or a missing or null message becomes the empty string, so both branches
        // below get a non-null string.
        if (errorMessage == null) {
            errorMessage = "";
        }
        Bundle internalErrorArguments = getArguments();
        String displayMessage;
        // A missing bundle or key reads as false, so the formatted text is the default. For
        // example, internalError true with message "X" shows "X" as it is, while false shows the
        // resource text with "X" filled in.
        if (internalErrorArguments != null && internalErrorArguments.getBoolean("internalError")) {
            displayMessage = errorMessage;
        } else {
            displayMessage = getString(R.string.dialog_file_upload_upload_error_photo_message, errorMessage);
        }
        // OK has no listener, so it only dismisses.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_file_upload_upload_error_photo_title)
                .setMessage(displayMessage)
                .setPositiveButton(R.string.common_ok, null)
                .create();
    }
}
