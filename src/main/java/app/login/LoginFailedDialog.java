/*
 * Shows the login-failed alert unless one is already found under its tag or is still waiting to be
 * added to the same fragment manager. When its view is torn down, it clears the host's password
 * field and re-enables the login button. A weakly held record of the manager whose show
 * transaction has not yet run covers the gap before the fragment can be found by tag, and onCreate
 * drops that record once the fragment exists in that manager.
 */
package app.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import java.lang.ref.WeakReference;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;

import app.log.Logger;

/**
 * ログイン失敗ダイアログ
 */
public class LoginFailedDialog extends DialogFragment {

    private static final String tag = "a3.b";

    private static WeakReference<FragmentManager> pendingManager;

    public static boolean showLoginFailedDialog(final FragmentManager manager, boolean isResumed) {
        if (manager == null) {
            return false;
        }
        // A dialog that is already shown or still pending yields false here, whereas the
        // connection error dialog reports true in that case.
        if (manager.findFragmentByTag(tag) != null
                || (pendingManager != null && pendingManager.get() == manager)) {
            return false;
        }
        new LoginFailedDialog().show(manager.beginTransaction(), tag);
        if (isResumed) {
            manager.executePendingTransactions();
        } else {
            // The commit is deferred, so the manager is remembered to reject another show before
            // this one is created; the weak reference does not keep the manager alive.
            pendingManager = new WeakReference<>(manager);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (pendingManager != null && pendingManager.get() == getFragmentManager()) {
            pendingManager = null;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(R.string.dialog_login_failed_title)
                .setMessage(R.string.dialog_login_failed_msg)
                .setPositiveButton(R.string.common_ok, null)
                .create();
    }

    @Override
    public void onDestroyView() {
        try {
            FragmentActivity activity = getActivity();
            EditText password = (EditText) ButterKnife.findById(activity, R.id.edit_password);
            password.setText("");
            Button login = (Button) ButterKnife.findById(activity, R.id.button_login);
            login.setClickable(true);
        } catch (NullPointerException e) {
            Logger.logMessageWithThrowable(tag, "onDestroyView", e);
        }
        super.onDestroyView();
    }
}
