/*
 * Shows a one-button notice that updating the delivery list failed, made only of fixed string
 * resources. The static show method returns false only for a null manager. It adds no second copy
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
 * 届け先リスト更新失敗通知ダイアログ
 */
public class UpdateMatterListErrorDialogFragment extends DialogFragment {

    public static boolean showUpdateMatterListError(FragmentManager fragmentManager, boolean executePendingTransactions) {
        if (fragmentManager == null) {
            return false;
        }

        final String tag = UpdateMatterListErrorDialogFragment.class.getSimpleName();
        // A copy that is already shown counts as success.
        if (fragmentManager.findFragmentByTag(tag) != null) {
            return true;
        }

        UpdateMatterListErrorDialogFragment instance = new UpdateMatterListErrorDialogFragment();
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
                .setTitle(R.string.dialog_addmatter_update_matter_list_error_title)
                .setMessage(R.string.dialog_addmatter_update_matter_list_error_message)
                .setPositiveButton(R.string.common_ok, null)
                .create();
    }
}
