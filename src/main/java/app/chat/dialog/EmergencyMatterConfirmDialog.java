/*
 * Asks the user to confirm before an emergency matter is registered and, on OK, passes the message
 * id and visit id on to EmergencyMatterLoadingDialog. The static show method puts the ids into the
 * fragment arguments. onCreateDialog copies them back into fields, and the OK listener reads those
 * fields. Cancel only closes the alert.
 */
package app.chat.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

public class EmergencyMatterConfirmDialog extends DialogFragment {
    /**
     * Fixed fragment tag, so a fragment manager holds at most one of these dialogs at a time.
     */
    private static final String DEBUG_TAG = "j2.a";
    private static final String EXTRA_MESSAGE_ID = "message_id";
    private static final String EXTRA_VISIT_ID = "visit_id";
    private String messageId;
    private String visitId;

    private DialogInterface.OnClickListener createConfirmListener() {
        return new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int which) {
                // If the dialog is already gone, the click does nothing.
                if (EmergencyMatterConfirmDialog.this.getDialog() == null) {
                    return;
                }
                if (!TextUtils.isEmpty(EmergencyMatterConfirmDialog.this.visitId)) {
                    // isResumed() is passed as executeNow, so the new transaction is flushed at
                    // once only while this fragment is resumed.
                    EmergencyMatterLoadingDialog.show(EmergencyMatterConfirmDialog.this.getFragmentManager(), EmergencyMatterConfirmDialog.this.messageId, EmergencyMatterConfirmDialog.this.visitId, EmergencyMatterConfirmDialog.this.isResumed());
                }
            }
        };
    }

    /**
     * Returns true only when a new dialog was added; a null manager, an empty id or an existing
     * fragment under the tag gives false.
     */
    public static boolean show(FragmentManager fragmentManager, String messageId, String visitId, boolean executeNow) {
        if (fragmentManager != null && !TextUtils.isEmpty(messageId) && !TextUtils.isEmpty(visitId)) {
            String tag = DEBUG_TAG;
            if (fragmentManager.findFragmentByTag(tag) == null) {
                Bundle bundle = new Bundle();
                bundle.putString(EXTRA_MESSAGE_ID, messageId);
                bundle.putString(EXTRA_VISIT_ID, visitId);
                EmergencyMatterConfirmDialog emergencyMatterConfirmDialog = new EmergencyMatterConfirmDialog();
                emergencyMatterConfirmDialog.setArguments(bundle);
                emergencyMatterConfirmDialog.show(fragmentManager.beginTransaction(), tag);
                if (executeNow) {
                    // Flushing here attaches the dialog before the method returns, so an immediate
                    // second call sees the tag and returns false.
                    fragmentManager.executePendingTransactions();
                }
                return true;
            }
            return false;
        }
        return false;
    }

    @Override // androidx.fragment.app.DialogFragment
    public Dialog onCreateDialog(Bundle bundle) {
        Bundle arguments = getArguments();
        this.messageId = arguments.getString(EXTRA_MESSAGE_ID);
        this.visitId = arguments.getString(EXTRA_VISIT_ID);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setIcon(null).setTitle(R.string.common_confirm).setMessage(R.string.dialog_chat_register_emergency_matter_message).setPositiveButton(R.string.common_ok, createConfirmListener()).setNegativeButton(R.string.common_cancel, null).create();
        // Only the two buttons or the back key close the alert, not a touch outside it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
