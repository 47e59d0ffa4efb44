/*
 * Shows a one-button error for a failed signature upload, with a caller-supplied detail string
 * formatted into the message. showWithMessage passes the string through the fragment arguments and
 * adds the dialog at most once under a fixed literal tag. onCreate reads the string back, and
 * onCreateDialog builds the AlertDialog from it.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

public class SignatureUploadErrorDialogFragment extends DialogFragment {

    private String message;

    /**
     * Returns false only for a null manager. When a fragment already holds the tag, the new
     * message is dropped and true is returned.
     */
    public static boolean showWithMessage(FragmentManager manager, String message, boolean instantExecution) {
        if (manager == null) {
            return false;
        }
        if (manager.findFragmentByTag("SignatureSignUploadErrorDialogFragment") != null) {
            return true;
        }
        Bundle args = new Bundle();
        args.putString("message", message);
        SignatureUploadErrorDialogFragment signatureSignUploadErrorDialogFragment = new SignatureUploadErrorDialogFragment();
        signatureSignUploadErrorDialogFragment.setArguments(args);
        signatureSignUploadErrorDialogFragment.show(manager.beginTransaction(), "SignatureSignUploadErrorDialogFragment");
        if (instantExecution) {
            manager.executePendingTransactions();
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Read from the arguments so the text is there again after recreation; it expects the
        // arguments set by showWithMessage.
        this.message = getArguments().getString("message");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedState) {
        // The stored message fills the format argument of the error-message resource.
        String text = getString(R.string.dialog_file_upload_upload_error_sign_message, this.message);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(null);
        builder.setTitle(R.string.dialog_file_upload_upload_error_sign_title);
        builder.setMessage(text);
        builder.setNegativeButton(R.string.common_ok, null);
        return builder.create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
