/*
 * Shows an error alert with a fixed message and a single OK button that simply closes it. Only one
 * alert can be shown at a time, because show5 uses a fixed fragment tag.
 */
package app.chat.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

public class MaxSentenceDialog extends DialogFragment {
    private static final String DEBUG_TAG = "j2.c";

    /**
     * Returns true only if a new alert was added; a null manager or an existing fragment under the
     * tag gives false.
     */
    public static boolean show5(FragmentManager fragmentManager, boolean executeNow) {
        if (fragmentManager != null) {
            String tag = DEBUG_TAG;
            if (fragmentManager.findFragmentByTag(tag) == null) {
                new MaxSentenceDialog().show(fragmentManager.beginTransaction(), tag);
                if (executeNow) {
                    fragmentManager.executePendingTransactions();
                }
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // A null OK listener means the button only dismisses the alert.
        return new AlertDialog.Builder(getActivity()).setIcon(null).setTitle(R.string.error).setMessage(R.string.dialog_chat_talk_max_sentence_message).setPositiveButton(R.string.common_ok, null).create();
    }
}
