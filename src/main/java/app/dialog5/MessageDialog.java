/*
 * Shows a cancelable warning whose text is a string resource id passed to show(), with OK and
 * Cancel buttons reported to the host activity. The id travels in the arguments and is read in
 * onCreate. The host receives onConfirm or onCancel only if it implements ResultListener.
 */
package app.dialog5;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

public class MessageDialog extends DialogFragment {

    public interface ResultListener {
        void onCancel();

        void onConfirm();
    }

    private static final String TAG = "p";
    private ResultListener listener;
    private int messageId;
    /**
     * Both button listeners tolerate a missing listener, so a host without ResultListener just
     * sees the dialog close.
     */
    private DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (MessageDialog.this.listener != null) {
                MessageDialog.this.listener.onConfirm();
            }
        }
    };
    private DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (MessageDialog.this.listener != null) {
                MessageDialog.this.listener.onCancel();
            }
        }
    };

    /**
     * The manager must not be null. If a dialog is already under TAG this returns true without
     * replacing it, so a different messageId passed then is not shown.
     */
    public static boolean show(FragmentManager manager, int messageId, boolean executePending) {
        if (manager.findFragmentByTag(TAG) != null) {
            return true;
        }
        DialogFragment dialog = new MessageDialog();
        Bundle args = new Bundle();
        args.putInt("msg_key", messageId);
        dialog.setArguments(args);
        dialog.setCancelable(true);
        dialog.show(manager.beginTransaction(), TAG);
        if (executePending) {
            manager.executePendingTransactions();
        }
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The callback is optional: a host without ResultListener is accepted and listener stays
        // null.
        if (activity instanceof ResultListener) {
            this.listener = (ResultListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // getInt returns 0 when the key is absent; show() always stores it.
        this.messageId = getArguments().getInt("msg_key");
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        AlertDialog onCancelDialog = new AlertDialog.Builder(getActivity()).setIcon(null).setTitle(R.string.common_warning).setMessage(this.messageId).setPositiveButton(R.string.common_ok, this.okListener).setNegativeButton(R.string.common_cancel, this.cancelListener).create();
        // Touching outside or pressing back closes the dialog without calling
        // ResultListener.onCancel, which only the Cancel button triggers.
        onCancelDialog.setCanceledOnTouchOutside(true);
        return onCancelDialog;
    }
}
