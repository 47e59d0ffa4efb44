/*
 * Shows a non-cancelable dialog whose single button opens this app's store listing. show() adds at
 * most one instance under TAG, and onCreate builds the VIEW intent once from the package name. The
 * button listener starts that intent only while the fragment still holds its dialog.
 */
package app.dialog5;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import api.ApiUrls;

public class ForceUpdateDialog extends DialogFragment {

    /**
     * Tag shared by show() and isShowing() for the single-instance check.
     */
    private static final String TAG = "u2.k";
    private Intent intent;

    public static boolean isShowing(FragmentManager manager) {
        return manager.findFragmentByTag(TAG) != null;
    }

    public static boolean show(FragmentManager manager, boolean executePending) {
        if (manager == null) {
            return false;
        }
        String tag = TAG;
        if (manager.findFragmentByTag(tag) != null) {
            return true;
        }
        DialogFragment dialog = new ForceUpdateDialog();
        dialog.show(manager.beginTransaction(), tag);
        if (executePending) {
            manager.executePendingTransactions();
        }
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setCancelable(false);
        // Built in onCreate, so the activity must already be attached; the URL comes from
        // ApiUrls.getMarketUrl with this app's package name.
        this.intent = new Intent("android.intent.action.VIEW", Uri.parse(ApiUrls.getMarketUrl(getActivity().getPackageName())));
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        AlertDialog create = new AlertDialog.Builder(getActivity()).setIcon(null).setTitle(R.string.force_update_dialog_title).setMessage(R.string.force_update_dialog_message).setPositiveButton(R.string.force_update_dialog_button, createUpdateClickListener()).create();
        create.setCanceledOnTouchOutside(false);
        return create;
    }

    private DialogInterface.OnClickListener createUpdateClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Skips the launch when the fragment no longer holds its dialog.
                if (ForceUpdateDialog.this.getDialog() != null) {
                    ForceUpdateDialog forceUpdateDialog = ForceUpdateDialog.this;
                    forceUpdateDialog.startActivity(forceUpdateDialog.intent);
                }
            }
        };
    }
}
