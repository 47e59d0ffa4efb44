/*
 * Asks the user to confirm saving or deleting a delivery plan before any request is sent.
 * showDialog stores the delivery date, order, plan list, office names and ids, and the matter-list
 * request time as arguments, and onCreate copies them into fields. Pressing OK hands the values
 * unchanged to DeliverySaveProgressDialogFragment.showDialog, which performs the save. Cancel has
 * no listener and only closes the dialog.
 */
package app.dialog6;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import java.util.ArrayList;

/**
 * 配送計画編集前に表示する確認ダイアログ.
 */
public class DeliveryConfirmDialogFragment extends DialogFragment {
    private static final String TAG = "v4.e0";
    private String deliveryTargetDate;
    private int deliveryOrder;
    private ArrayList planningValueList;
    private String orvOfficeName;
    private String orvOfficeId;
    private String dnvOfficeName;
    private String dnvOfficeId;
    private String matterListLatestRequestDatetime;

    /**
     * The listener reads the fields when OK is clicked, not when it is built. The dialog exists
     * only after onCreate has filled them, so they are set by then.
     */
    protected final DialogInterface.OnClickListener confirmListener =
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    final Dialog thisDialog = getDialog();
                    // 何かしら原因で既にダイアログが無い場合は何もしない
                    if (thisDialog == null) return;

                    // isResumed() is passed as executePendingTransactions, so the progress dialog
                    // is committed at once only while this fragment is resumed.
                    DeliverySaveProgressDialogFragment.showDialog(getFragmentManager(),
                            deliveryTargetDate,
                            deliveryOrder,
                            planningValueList,
                            orvOfficeName,
                            orvOfficeId,
                            dnvOfficeName,
                            dnvOfficeId,
                            matterListLatestRequestDatetime,
                            isResumed());
                }
            };

    /**
     * A null planningValueList marks a delete instead of an update, both here and in the save
     * dialog. Returns false only for a null manager. When findFragmentByTag(TAG) is non-null, true is returned
     * without a new dialog.
     */
    public static boolean showDialog(final FragmentManager manager,
                                     String deliveryTargetDate,
                                     int deliveryOrder,
                                     ArrayList planningValueList,
                                     String orvOfficeName,
                                     String orvOfficeId,
                                     String dnvOfficeName,
                                     String dnvOfficeId,
                                     String matterListLatestRequestDatetime,
                                     boolean executePendingTransactions) {
        // The other values are not checked. A null planningValueList is stored as is and later
        // selects the delete message here and in the progress dialog.
        if (manager == null) return false;

        boolean dialogShowing = manager.findFragmentByTag(TAG) != null;
        if (dialogShowing) return true;

        Bundle arguments = new Bundle();
        arguments.putString("deliveryTargetDate", deliveryTargetDate);
        arguments.putInt("deliveryOrder", deliveryOrder);
        // A null list is stored as null, so getParcelableArrayList in onCreate returns null and
        // the delete path survives recreation.
        arguments.putParcelableArrayList("planningValueList", planningValueList);
        arguments.putString("orvOfficeName", orvOfficeName);
        arguments.putString("orvOfficeId", orvOfficeId);
        arguments.putString("dnvOfficeName", dnvOfficeName);
        arguments.putString("dnvOfficeId", dnvOfficeId);
        arguments.putString("matterListLatestRequestDatetime", matterListLatestRequestDatetime);

        DeliveryConfirmDialogFragment dialogFragment = new DeliveryConfirmDialogFragment();
        dialogFragment.setArguments(arguments);
        dialogFragment.show(manager.beginTransaction(), TAG);
        if (executePendingTransactions) manager.executePendingTransactions();
        return true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        this.deliveryTargetDate = arguments.getString("deliveryTargetDate");
        // getInt would give 0 for a missing key, but showDialog always writes this key.
        this.deliveryOrder = arguments.getInt("deliveryOrder");
        this.planningValueList = arguments.getParcelableArrayList("planningValueList");
        this.orvOfficeName = getArguments().getString("orvOfficeName");
        this.orvOfficeId = getArguments().getString("orvOfficeId");
        this.dnvOfficeName = getArguments().getString("dnvOfficeName");
        this.dnvOfficeId = getArguments().getString("dnvOfficeId");
        this.matterListLatestRequestDatetime = arguments.getString("matterListLatestRequestDatetime");
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Context context = getActivity();

        // 保存要求か削除要求かでメッセージ文を変更する。
        String message;
        if (planningValueList == null) {
            message = getString(R.string.planning_confirm_message_delete_delivery);
        } else {
            message = getString(R.string.planning_confirm_message_update_delivery);
        }

        final Dialog dialog =
                new AlertDialog.Builder(context)
                        .setTitle(getString(R.string.common_confirm))
                        .setMessage(message)
                        .setPositiveButton(R.string.common_ok, confirmListener)
                        .setNegativeButton(R.string.common_cancel, null)
                        .create();
        // Only the OK button, the cancel button or the back key can close the dialog. Outside taps
        // are ignored.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

}
