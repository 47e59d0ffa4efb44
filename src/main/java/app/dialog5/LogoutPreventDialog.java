/*
 * Explains that logout is blocked and names the default TelvaNia entry from AppDataStore in the
 * message. show() looks up that entry and refuses to show when there is none. It passes the
 * entry's name both through the fragment arguments and through the shared static field, which
 * onCreateDialog falls back to.
 */
package app.dialog5;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.value.TelvaNiaValue;

public class LogoutPreventDialog extends DialogFragment {

    private static final String TAG = "u2.q";
    private static final String ARG_STATUS_TEXT = "statusText";
    /**
     * Name set by the latest show(). All instances share it; each dialog also keeps it in its arguments.
     */
    private static String statusText;

    public static boolean show(FragmentManager manager, boolean executePending) {
        if (manager == null) {
            return false;
        }
        String tag = TAG;
        if (manager.findFragmentByTag(tag) != null) {
            return true;
        }
        TelvaNiaValue telvaNia = AppDataStore.getInstance().findDefaultTelvaNia();
        // No default entry means no name to show, so false is returned and nothing is added.
        if (telvaNia == null) {
            return false;
        }
        statusText = telvaNia.getName();
        DialogFragment dialog = new LogoutPreventDialog();
        Bundle args = new Bundle();
        args.putString(ARG_STATUS_TEXT, statusText);
        dialog.setArguments(args);
        dialog.show(manager.beginTransaction(), tag);
        if (executePending) {
            manager.executePendingTransactions();
        }
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Bundle args = getArguments();
        // The arguments take priority; the static value is used only when the arguments or the key
        // are missing.
        String name = args != null ? args.getString(ARG_STATUS_TEXT, statusText) : statusText;
        return new AlertDialog.Builder(getActivity()).setIcon(null).setTitle(R.string.dialog_logout_prevent_title).setMessage(getString(R.string.dialog_logout_prevent_msg, new Object[]{name})).setPositiveButton(R.string.common_ok, null).create();
    }
}
