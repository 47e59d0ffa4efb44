/*
 * Shows a one-button success notice made only of fixed string resources, with no arguments and no
 * callbacks. The static show method returns false only for a null manager. It skips adding a copy
 * when one already exists under the class-name tag, and it can run the transaction at once when
 * asked.
 */
package app.dialog6;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

/**
 * 配車成功通知ダイアログ
 */
public class AssignSuccessDialogFragment extends DialogFragment {

    public static boolean showAssignSuccess(FragmentManager fragmentManager, boolean executePendingTransactions) {
        if (fragmentManager == null) {
            return false;
        }

        final String tag = AssignSuccessDialogFragment.class.getSimpleName();
        // A dialog that is already shown counts as success.
        if (fragmentManager.findFragmentByTag(tag) != null) {
            return true;
        }

        AssignSuccessDialogFragment instance = new AssignSuccessDialogFragment();
        instance.show(fragmentManager.beginTransaction(), tag);

        if (executePendingTransactions) {
            fragmentManager.executePendingTransactions();
        }
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // OK has no listener, so it only dismisses the notice.
        return new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(R.string.dialog_addmatter_connection_success_title)
                .setMessage(R.string.dialog_addmatter_connection_success_message)
                .setPositiveButton(R.string.common_ok, null)
                .create();
    }
}
