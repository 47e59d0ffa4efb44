/*
 * Shows one modal alert telling the user a message could not be sent, with only an OK button.
 * showErrorDialog adds the fragment under a fixed tag and does nothing when a fragment with that
 * tag is already in the manager, so repeated failures leave a single dialog on screen.
 */
package app.messagesend;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

public class MessageSendErrorDialogFragment extends DialogFragment {

    private static final String TAG = "c4.a";

    /**
     * モーダルダイアログを表示します.<br>
     *
     * @param fm                {@link FragmentManager}
     * @param ignoreException   trueの場合、表示後に保留中のトランザクションを実行します
     */
    public static boolean showErrorDialog(FragmentManager fm, boolean ignoreException) {
        // A null manager returns false, meaning nothing was shown.
        if (fm == null)
            return false;

        // An existing dialog counts as shown, so the caller gets true without a second one being
        // added.
        if (fm.findFragmentByTag(TAG) != null)
            return true;

        MessageSendErrorDialogFragment dialog = new MessageSendErrorDialogFragment();
        dialog.show(fm.beginTransaction(), TAG);
        // When ignoreException is true the show transaction is executed at once instead of waiting
        // in the queue.
        if (ignoreException)
            fm.executePendingTransactions();

        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The OK button has a null listener, so pressing it only closes the dialog.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(R.string.dialog_message_send_error_title)
                .setMessage(R.string.dialog_message_send_error_message)
                .setPositiveButton(R.string.common_ok, null);

        final AlertDialog dialog = builder.create();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
