/*
 * Asks the user to confirm re-sorting, with a message that starts with an office label or a
 * current-location label, and calls the host activity's OnSortConfirmListener on OK. onAttach
 * keeps the activity as the listener only when it implements the interface. onCreate picks the
 * label from the current worker and the latest location, and onCreateDialog adds the fixed
 * confirmation text. The static show method returns nothing and does nothing when the manager is
 * null or a fragment already exists under the fixed tag.
 */
package app.dialog6;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.value.WorkerStatusValue;
import biz.sysazo.fleet.value.LocationInfoValue;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.content.LocationStore;

/**
 * 並び替え確認ダイアログ
 */
public class SortConfirmDialogFragment extends DialogFragment {
    private static final String TAG = "v4.x";

    public static void showSortConfirm(FragmentManager fragmentManager, boolean executePendingTransactions) {
        if (fragmentManager == null) {
            return;
        }

        if (fragmentManager.findFragmentByTag(TAG) != null) {
            return;
        }

        // ダイアログを新しく作成して表示
        SortConfirmDialogFragment dialog = new SortConfirmDialogFragment();
        dialog.show(fragmentManager.beginTransaction(), TAG);

        if (executePendingTransactions) {
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * 確認のリスナー
     */
    public interface OnSortConfirmListener {
        void onSortConfirmed();
    }

    private OnSortConfirmListener confirmListener;

    private String confirmMessage;

    private DialogInterface.OnClickListener createConfirmClickListener() {
        // 確認ボタン時の処理
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This listener is set only on the OK button, so its clicks come with
                // BUTTON_POSITIVE.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    confirmListener.onSortConfirmed();
                } else {
                    dialog.dismiss();
                }
            }
        };
    }

    private int getTitleResource() {
        WorkerStatusValue workerStatus = AppDataStore.getInstance().getCurrentWorker();
        LocationInfoValue currentLocation = LocationStore.getInstance().getLatest();

        // 現在地を使えない場合は営業所の文字列を設定
        if (workerStatus.usesOfficeLocation() || currentLocation.getPosition() == null) {
            return R.string.matter_sort_list_office;
        } else {
            return R.string.current_location;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnSortConfirmListener) {
            confirmListener = (OnSortConfirmListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The label is chosen once when the fragment is created, from the worker and location
        // state at that moment.
        confirmMessage = getString(getTitleResource());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_matter_sort_confirm_title)
                .setMessage(confirmMessage + getString(R.string.dialog_matter_sort_confirm_message))
                .setPositiveButton(R.string.common_ok, createConfirmClickListener())
                .setNegativeButton(R.string.common_cancel, null)
                .create();
        // タッチ時にダイアログを閉じない
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
