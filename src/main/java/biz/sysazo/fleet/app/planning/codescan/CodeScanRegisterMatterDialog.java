/*
 * Shows one scanned code's title and message in an alert with Register and Cancel buttons, and
 * reports the choice back to the fragment that opened it. show() puts the code into the arguments
 * and sets the caller as target fragment. onCreate reads the code back and casts the target to
 * RegisterDialogListener. Both buttons share one click handler, which forwards the code or the
 * cancel to that listener.
 */
package biz.sysazo.fleet.app.planning.codescan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import visitcode.ScannedCode;

public class CodeScanRegisterMatterDialog extends DialogFragment {
    /**
     * The same tag is used to add the dialog and to look for one already showing, so both uses
     * must stay in step.
     */
    private static final String TAG = "biz.sysazo.fleet.app.planning.codescan.b";
    private ScannedCode value;
    private RegisterDialogListener listener;
    /**
     * Positive passes the stored code to the listener without an explicit dismiss call. Negative
     * notifies the listener and then dismisses. Any other button value only dismisses, with no
     * callback.
     */
    private DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case AlertDialog.BUTTON_POSITIVE:
                    if (listener != null) {
                        listener.onRegistered(value);
                    }
                    break;
                case AlertDialog.BUTTON_NEGATIVE:
                    if (listener != null) {
                        listener.onCancel();
                    }
                    dismiss();
                    break;
                default:
                    dismiss();
                    break;
            }
        }
    };

    public static void show(FragmentManager fm, Fragment targetFragment, ScannedCode scannedCode, boolean resumed) {
        // With no manager, or with a dialog already under this tag, nothing is shown, so rapid
        // repeated scans cannot stack several dialogs.
        if (fm == null || fm.findFragmentByTag(TAG) != null) {
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable("codeScanRegisterMatterValue", scannedCode);
        CodeScanRegisterMatterDialog dialog = new CodeScanRegisterMatterDialog();
        dialog.setArguments(args);
        dialog.setTargetFragment(targetFragment, 0);
        dialog.show(fm.beginTransaction(), TAG);
        // When the caller is resumed the transaction runs at once, so a second show() that comes
        // straight after already finds this tag.
        if (resumed) {
            fm.executePendingTransactions();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the code from the arguments rather than from a field set in show() lets it
        // survive re-creation of the fragment.
        value = (ScannedCode) getArguments().getSerializable("codeScanRegisterMatterValue");
        try {
            // If the target does not implement the listener, the cast fails and listener stays
            // null, so the buttons then notify no one. A null target also leaves it null.
            listener = (RegisterDialogListener) getTargetFragment();
        } catch (ClassCastException e) {
            // not to do.
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(value.getTitle())
                .setMessage(value.getMessage())
                .setPositiveButton(R.string.common_register, clickListener)
                .setNegativeButton(R.string.common_cancel, clickListener)
                .create();
        // The user has to pick a button, because a stray touch outside must not drop the scanned
        // code silently.
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    /**
     * Implemented by the target fragment. Each button click calls exactly one of these methods, or
     * neither when no listener is set.
     */
    public interface RegisterDialogListener {
        void onRegistered(ScannedCode value);
        void onCancel();
    }

}
