/*
 * Asks the user to confirm sending an opinion and, on OK, hands the opinion text, genre, item and
 * coordinates to SendLoadingDialog. showIfAbsent rejects a null manager or an empty opinion,
 * stores every value in the fragment arguments, and onCreate copies them back into fields, so they
 * are restored when the fragment is re-created. Touching outside does not close it, and Cancel
 * closes it without sending.
 */
package app.opinion.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

public class SendConfirmDialog extends DialogFragment {

    // 引数
    private String opinion;
    private String genre;
    private String item;
    private int lat;
    private int lon;

    //OKクリック時の処理　※送信中ダイアログを次に表示
    private DialogInterface.OnClickListener createSendClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FragmentManager fm = getFragmentManager();
                // If this fragment no longer has a dialog, the click does nothing, so no send
                // starts.
                if (null == getDialog()) {
                    return;
                }

                // isResumed is passed as execute, so the loading dialog's transaction runs at once
                // only while this fragment is resumed; otherwise it stays queued.
                SendLoadingDialog.showIfAbsent(
                        fm,
                        opinion,
                        genre,
                        item,
                        lat,
                        lon,
                        isResumed());
            }
        };
    }

    // ダイアログを表示する
    public static boolean showIfAbsent(
            FragmentManager fm,
            String opinion,
            String genre,
            String item,
            int lat,
            int lon,
            boolean execute) {

        if (fm == null) {
            return false;
        }

        // An empty or null opinion shows nothing and returns false, like a missing manager; genre
        // and item may be null.
        if (TextUtils.isEmpty(opinion)) {
            return false;
        }

        String fragmentTag = "AppOpinionSendConfirmDialogFragment";
        Fragment fragment = fm.findFragmentByTag(fragmentTag);
        // If a confirm dialog is already present, true is returned and the values passed in this
        // call are not stored anywhere.
        if (null != fragment) {
            return true;
        }

        // These keys must match the ones read back in onCreate.
        Bundle bundle = new Bundle();
        bundle.putString("opinion", opinion);
        bundle.putString("genre", genre);
        bundle.putString("item", item);
        bundle.putInt("lat", lat);
        bundle.putInt("lon", lon);
        SendConfirmDialog dialog = new SendConfirmDialog();
        dialog.setArguments(bundle);
        dialog.show(fm.beginTransaction(), fragmentTag);
        if (execute) {
            fm.executePendingTransactions();
        }

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are set only in showIfAbsent; a SendConfirmDialog created any other way has
        // none, and getString here would throw a NullPointerException.
        Bundle bundle = getArguments();
        opinion = bundle.getString("opinion");
        genre = bundle.getString("genre");
        item = bundle.getString("item");
        lat = bundle.getInt("lat");
        lon = bundle.getInt("lon");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(R.string.common_confirm)
                .setMessage(R.string.dialog_app_opinion_send_confirm)
                .setPositiveButton(
                        R.string.common_ok,
                        createSendClickListener()
                )
                .setNegativeButton(
                        R.string.common_cancel,
                        null
                )
                .create();

        // Outside touches are ignored so that only OK or Cancel can end the confirmation.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }
}
