/*
 * Shows a one-button notice about an invalid location, made only of fixed string resources. The
 * static show method returns false only for a null manager, adds no second copy when one already
 * exists under the class-name tag, and can run the transaction at once when asked.
 */
package app.dialog6;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

/**
 * 無効な位置情報が通知された場合のダイアログ
 */
public class InvalidLocationDialogFragment extends DialogFragment {

    public static boolean showInvalidLocation(FragmentManager fragmentManager, boolean executePendingTransactions) {
        if (fragmentManager == null) {
            return false;
        }

        final String tag = InvalidLocationDialogFragment.class.getSimpleName();
        // A copy that is already shown counts as success.
        if (fragmentManager.findFragmentByTag(tag) != null) {
            return true;
        }

        InvalidLocationDialogFragment instance = new InvalidLocationDialogFragment();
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
                .setTitle(R.string.dialog_sort_matter_invalid_location_title)
                .setMessage(R.string.dialog_sort_matter_invalid_location_message)
                .setPositiveButton(R.string.common_ok, null)
                .create();
    }
}
