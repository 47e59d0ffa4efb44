/*
 * Shows a list dialog that asks whether to change the start time or the finish time of a delivery
 * value. It then hands that value to DateTimeConditionDialogFragment with the matching title. The
 * static show method packs the value into the arguments, onCreate reads it back, and the item
 * listener passes it on.
 */
package app.workhistory.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.workhistory.dialog.DateTimeConditionDialogFragment;
import biz.sysazo.fleet.value.IdentifiedValue;

/**
 * 搬入/搬出時間選択ダイアログ
 */
public class DeliveryDatetimeDialogFragment extends androidx.fragment.app.DialogFragment {

    private static final String TAG = "i7.c";

    private IdentifiedValue deliveryValue;

    /**
     * Returns false and shows nothing when either argument is null. Returns true without adding a
     * second dialog when one with this tag already exists. With allowStateLoss true,
     * executePendingTransactions runs the show at once.
     */
    public static boolean showDeliveryDatetime(FragmentManager fm, IdentifiedValue deliveryValue, boolean allowStateLoss) {
        if (fm == null) {
            return false;
        }
        if (deliveryValue == null) {
            return false;
        }
        if (fm.findFragmentByTag(TAG) != null) {
            return true;
        }
        Bundle args = new Bundle();
        DeliveryDatetimeDialogFragment f = new DeliveryDatetimeDialogFragment();
        // The key is the simple class name, and onCreate reads with the same key, so both must
        // change together.
        args.putParcelable(IdentifiedValue.class.getSimpleName(), deliveryValue);
        f.setArguments(args);
        f.show(fm.beginTransaction(), TAG);
        if (allowStateLoss) {
            fm.executePendingTransactions();
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        deliveryValue = args.getParcelable(IdentifiedValue.class.getSimpleName());
    }

    private DialogInterface.OnClickListener createDateTimeClickListener() {
        return new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Ignores a click that arrives after the dialog is gone or when no value was
                // restored.
                if (getDialog() == null || deliveryValue == null) {
                    return;
                }

                // Item 0 picks the start-time title and any other index the finish-time title;
                // isResumed() is forwarded as the last flag.
                DateTimeConditionDialogFragment.showDialog(
                        getFragmentManager(),
                        deliveryValue,
                        which == 0 ? R.string.dialog_modify_delivery_start_datetime_title
                                : R.string.dialog_modify_delivery_finish_datetime_title,
                        isResumed());
            }
        };
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setMessage(null)
                .setItems(R.array.modify_delivery_select_dialog_items, createDateTimeClickListener())
                .setNegativeButton(R.string.common_cancel, null)
                .create();
        // A touch outside does not dismiss; only Cancel or back closes the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
