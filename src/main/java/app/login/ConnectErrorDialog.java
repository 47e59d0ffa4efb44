/*
 * Shows a one-button alert telling the user a connection failed, and when that alert's view is
 * torn down it resets the host login screen by clearing the password field and making the login
 * button clickable again. Callers use the static show method, which skips showing when a fragment
 * is already found under the fixed tag but still reports success.
 */
package app.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;

import app.log.Logger;

/**
 * 接続エラーダイアログ
 */
public class ConnectErrorDialog extends DialogFragment {

    private static final String tag = "a3.d";

    public static boolean showConnectErrorDialog(final FragmentManager manager, boolean isResumed) {
        if (manager == null) {
            return false;
        }
        if (manager.findFragmentByTag(tag) != null) {
            // なんらかの原因でダイアログが既に表示されていたため何もせず成功扱いとする(表示されたい時に表示されているだけで十分のため)。
            return true;
        }
        new ConnectErrorDialog().show(manager.beginTransaction(), tag);
        // When the host is resumed, the transaction runs at once so the fragment is registered
        // under the tag before this returns; otherwise the commit runs later.
        if (isResumed) {
            manager.executePendingTransactions();
        }
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(R.string.dialog_connect_error_title)
                .setMessage(R.string.dialog_connect_error_msg)
                .setPositiveButton(R.string.common_ok, null)
                .create();
    }

    @Override
    public void onDestroyView() {
        // A missing activity or view surfaces as a NullPointerException, which is logged so the
        // view teardown still finishes.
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
