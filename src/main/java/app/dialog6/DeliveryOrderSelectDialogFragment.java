/*
 * Lists one numbered row per delivery order, plus an extra add row when there are fewer than 30,
 * and a tap opens the assign-confirmation dialog for that row. The static show method stores the
 * date and two counts in the arguments, onCreate reads them back, and onCreateDialog builds the
 * rows. The item listener then passes the date, the one-based row number and the add count to
 * AssignMatterDialogFragment.showAssignMatter.
 */
package app.dialog6;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 届け先送り状番号選択ダイアログ
 * 選択時、配車確認ダイアログを表示する
 */
public class DeliveryOrderSelectDialogFragment extends DialogFragment {

    /**
     * ダイアログ表示
     *
     * @return true:成功/false:失敗
     */
    public static boolean showDeliveryOrderSelect(FragmentManager fragmentManager, String deliveryOrderDate, int deliveryOrderCount, int addMatterCount, boolean executePendingTransactions) {
        // A null date is rejected as well as a null manager, because the confirmation dialog later
        // cuts the date into pieces.
        if (fragmentManager == null) {
            return false;
        } else if (deliveryOrderDate == null) {
            return false;
        }

        final String tag = DeliveryOrderSelectDialogFragment.class.getSimpleName();
        // An existing copy counts as success and no new one is added.
        if (fragmentManager.findFragmentByTag(tag) != null) {
            return true;
        }

        Bundle args = new Bundle();
        args.putString(DELIVERY_ORDER_DATE_KEY, deliveryOrderDate);
        args.putInt(DELIVERY_ORDER_COUNT_KEY, deliveryOrderCount);
        args.putInt(ADD_MATTER_COUNT_KEY, addMatterCount);
        DeliveryOrderSelectDialogFragment instance = new DeliveryOrderSelectDialogFragment();
        instance.setArguments(args);
        instance.setCancelable(true);
        instance.show(fragmentManager.beginTransaction(), tag);

        if (executePendingTransactions) {
            fragmentManager.executePendingTransactions();
        }
        return true;
    }

    private static final String DELIVERY_ORDER_DATE_KEY = "delivery_order_date_key";
    private static final String DELIVERY_ORDER_COUNT_KEY = "delivery_order_count_key";
    private static final String ADD_MATTER_COUNT_KEY = "add_matter_count_key";

    private String deliveryOrderDate;
    private int deliveryOrderCount;
    private int addMatterCount;

    /**
     * Only calls the superclass; unlike the confirmation dialog, this one takes no listener from
     * the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        deliveryOrderDate = args.getString(DELIVERY_ORDER_DATE_KEY);
        deliveryOrderCount = args.getInt(DELIVERY_ORDER_COUNT_KEY);
        addMatterCount = args.getInt(ADD_MATTER_COUNT_KEY);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 送り状番号の項目を並べ、30件未満なら追加用の項目も加える
        List<String> fromResource = new ArrayList<>(deliveryOrderCount);
        // Rows are numbered from 1, so a count of 3 gives rows 1, 2 and 3 through the format
        // string; a count of 0 or less adds none.
        for (int i = 0; i < deliveryOrderCount; i++) {
            fromResource.add(getString(R.string.schedule_list_item_delivery_order_format, i + 1));
        }

        // With a count of 3 the list has four rows, and the fourth row becomes order number 4 in
        // the click listener; at 30 or more there is no add row.
        if (deliveryOrderCount < 30) {
            fromResource.add(getString(R.string.setting_assign_add_delivery_message));
        }

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(R.string.dialog_addmatter_select_delivery_title)
                .setAdapter(new ArrayAdapter<>(getActivity(), R.layout.list_item_matter_status, fromResource), createItemClickListener())
                .setNegativeButton(R.string.common_cancel, null)
                .create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private DialogInterface.OnClickListener createItemClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the zero-based row index, so which + 1 is the existing order number or,
                // for the add row, the next new one. Passing isResumed() runs the transaction at
                // once only while this fragment is resumed.
                AssignMatterDialogFragment.showAssignMatter(getFragmentManager(), deliveryOrderDate, which + 1, addMatterCount, isResumed());
            }
        };
    }
}
