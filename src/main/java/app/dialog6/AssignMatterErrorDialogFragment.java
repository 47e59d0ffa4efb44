/*
 * Shows a one-button notice made only of fixed string resources, with no arguments and no
 * callbacks. The static show method returns false only for a null manager. It adds no second copy
 * when a fragment already exists under the class-name tag, and it can run the transaction at once
 * when asked.
 */
package app.dialog6;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

/**
 * 配車失敗通知ダイアログ
 */
public class AssignMatterErrorDialogFragment extends DialogFragment {

    public static boolean showAssignMatterError(FragmentManager fragmentManager, boolean executePendingTransactions) {
        if (fragmentManager == null) {
            return false;
        }

        final String tag = AssignMatterErrorDialogFragment.class.getSimpleName();
        // An existing dialog still counts as success.
        if (fragmentManager.findFragmentByTag(tag) != null) {
            return true;
        }

        AssignMatterErrorDialogFragment instance = new AssignMatterErrorDialogFragment();
        instance.show(fragmentManager.beginTransaction(), tag);

        if (executePendingTransactions) {
            fragmentManager.executePendingTransactions();
        }
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // OK has no listener, so pressing it only dismisses the notice.
        return new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(R.string.dialog_addmatter_assign_matter_error_title)
                .setMessage(R.string.dialog_addmatter_assign_matter_error_message)
                .setPositiveButton(R.string.common_ok, null)
                .create();
    }
}
