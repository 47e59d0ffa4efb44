/*
 * Shows an OK/Cancel confirmation built from a date string and a count, and on OK passes the date
 * and an order number to the host activity. showAssignMatter puts the three values into the
 * fragment arguments. onCreate reads them back into fields, onCreateDialog formats the message
 * from them, and the confirm listener hands them to the listener that onAttach took from the
 * activity. The tag is the class simple name, so calling show again while one copy exists adds
 * nothing but still returns true.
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
import app.base.MainScreenCallback;

/**
 * 配車確認ダイアログ
 */
public class AssignMatterDialogFragment extends DialogFragment {

    /**
     * ダイアログ表示
     *
     * @return true:成功/false:失敗
     */
    public static boolean showAssignMatter(FragmentManager fragmentManager, String deliveryOrderDate, int deliveryOrderNumber, int addMatterCount, boolean executePendingTransactions) {
        // A null manager is the only case that returns false; every other path returns true,
        // including when the dialog already exists.
        if (fragmentManager == null) {
            return false;
        }

        final String tag = AssignMatterDialogFragment.class.getSimpleName();
        // A fragment already registered under this tag means the dialog is up, so no second copy
        // is added.
        if (fragmentManager.findFragmentByTag(tag) != null) {
            return true;
        }

        // The values go into the arguments bundle so that a fragment recreated by the framework
        // gets them back; onCreate reads them under the same keys.
        Bundle args = new Bundle();
        args.putString(DELIVERY_ORDER_DATE_KEY, deliveryOrderDate);
        args.putInt(DELIVERY_ORDER_KEY, deliveryOrderNumber);
        args.putInt(ADD_MATTER_COUNT_KEY, addMatterCount);
        AssignMatterDialogFragment instance = new AssignMatterDialogFragment();
        instance.setArguments(args);
        instance.setCancelable(true);
        instance.show(fragmentManager.beginTransaction(), tag);

        // Running pending transactions registers the dialog at once, so a findFragmentByTag call
        // right after this sees it.
        if (executePendingTransactions) {
            fragmentManager.executePendingTransactions();
        }
        return true;
    }


    /**
     * 配車確認ダイアログの結果を通知するリスナー
     */
    public interface OnAssignMatterDialogFragmentInteractionListener extends MainScreenCallback {
        /**
         * OKボタン押下時
         */
        void onAssignMatter(String deliveryOrderDate, int deliveryOrderNumber);
    }

    private static final String DELIVERY_ORDER_DATE_KEY = "delivery_order_date_key";
    private static final String DELIVERY_ORDER_KEY = "delivery_order_key";
    private static final String ADD_MATTER_COUNT_KEY = "add_matter_count_key";

    private String deliveryOrderDate;
    private int deliveryOrderNumber;
    private int addMatterCount;
    private OnAssignMatterDialogFragmentInteractionListener listener;

    /**
     * OK reports only when an activity listener is attached, a date is present and the order
     * number is positive; otherwise the click just closes the dialog.
     */
    protected final DialogInterface.OnClickListener confirmClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (listener == null
                    || deliveryOrderDate == null
                    || deliveryOrderNumber <= 0) {
                return;
            }
            listener.onAssignMatter(deliveryOrderDate, deliveryOrderNumber);
        }

    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails when the host activity does not implement the listener interface, and
            // it is rethrown with a message that names the activity.
            listener = (OnAssignMatterDialogFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnAssignMatterDialogFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A key that is missing from the bundle reads as 0 for the ints, and the confirm listener
        // then rejects an order number of 0.
        Bundle args = getArguments();
        deliveryOrderDate = args.getString(DELIVERY_ORDER_DATE_KEY);
        deliveryOrderNumber = args.getInt(DELIVERY_ORDER_KEY);
        addMatterCount = args.getInt(ADD_MATTER_COUNT_KEY);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The date needs at least eight characters because its first 4, next 2 and next 2
        // characters fill the message; for example "12345678" gives "1234", "56" and "78",
        // followed by addMatterCount.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.common_confirm)
                .setMessage(String.format(getString(R.string.dialog_addmatter_confirm_message),
                        deliveryOrderDate.substring(0, 4),
                        deliveryOrderDate.substring(4, 6),
                        deliveryOrderDate.substring(6, 8),
                        addMatterCount))
                .setPositiveButton(R.string.common_ok, confirmClickListener)
                .setNegativeButton(R.string.common_cancel, null)
                .create();
        // Touching outside does not close the dialog, but back still cancels it because the show
        // method called setCancelable(true).
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
