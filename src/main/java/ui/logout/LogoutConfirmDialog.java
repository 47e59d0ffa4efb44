/*
 * Confirmation dialog shown before logging out: OK opens LogoutProgressDialog and logs an
 * analytics event, while Cancel only closes it. showIfAbsent adds at most one instance per
 * FragmentManager by looking it up by tag. Touching outside does not close the dialog.
 */
package ui.logout;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.util2.AnalyticsLogger;

import biz.sysazo.fleet.R;

/**
 * ログアウト確認表示用のダイアログ。
 * <p>
 * OKすると{@link LogoutProgressDialog}が開かれる。
 */
public class LogoutConfirmDialog extends DialogFragment {
    private static final String fragmentTag = "c3.b";

    private DialogInterface.OnClickListener createLogoutListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Ignores clicks that arrive after the fragment has lost its dialog.
                if (getDialog() == null) {
                    return;
                }

                // Passing isResumed() executes the transaction at once only while this fragment is
                // resumed.
                LogoutProgressDialog.showIfAbsent(getFragmentManager(), isResumed());
                AnalyticsLogger.logEvent(getContext(), getString(R.string.firebase_analytics_logout));
            }
        };
    }

    public static boolean showIfAbsent(FragmentManager fm, boolean immediately) {
        if (fm == null) {
            return false;
        }
        // An existing instance with this tag counts as success and no second copy is added; false
        // comes only from a null manager.
        if (fm.findFragmentByTag(fragmentTag) != null) {
            return true;
        }

        new LogoutConfirmDialog().show(fm.beginTransaction(), fragmentTag);
        if (immediately) {
            fm.executePendingTransactions();
        }
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(R.string.logout_confirm_title)
                .setMessage(R.string.logout_confirm_message)
                .setPositiveButton(R.string.common_ok, createLogoutListener())
                .setNegativeButton(R.string.common_cancel, null)
                .create();

        // ダイアログの外側をタッチされてもダイアログが閉じないようにする
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
