/*
 * Lets the user pick a delivery number for a visit, then passes the choice to
 * SaveLoadingDialogFragment. show packs the visit id, delivery count, target date and a
 * key-to-status map into arguments, and onCreate unpacks them. onCreateDialog builds a
 * NumberPicker listing the unfinished delivery numbers in ascending order plus one entry for
 * deliveryCount + 1. deliveryNumberMap links picker positions to delivery numbers and is filled in
 * onCreateDialog, so the OK listener relies on that having run.
 */
package dialog3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.value.DeliveryValue;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeliveryCountDialog extends DialogFragment {
	/**
	 * Fragment tag used both to detect an existing dialog and to add a new one.
	 */
	private static final String TAG = "w6.e";
	/**
	 * Caller-supplied count; the last picker entry stands for this plus one.
	 */
	private int deliveryCount;
	/**
	 * Delivery number chosen on OK; 0 until then.
	 */
	private int selectedCount;
	private String targetDate;
	/**
	 * Keys are delivery numbers as decimal strings; values are status strings compared with
	 * DELIVERY_FINISH's ordinal.
	 */
	private HashMap deliveryStatusMap;
	private String visitId;
	private NumberPicker numberPicker;
	/**
	 * Picker position, counted from 1, to delivery number; LinkedHashMap keeps insertion order for
	 * the log loop.
	 */
	private Map deliveryNumberMap;

	/**
	 * Static accessors the anonymous OK listener uses to read and write this dialog's fields.
	 */
	static String getTargetDate(DeliveryCountDialog dialog) {
		return dialog.targetDate;
	}

	static int getSelectedCount(DeliveryCountDialog dialog) {
		return dialog.selectedCount;
	}

	static NumberPicker getNumberPicker(DeliveryCountDialog dialog) {
		return dialog.numberPicker;
	}

	static Map getDeliveryNumberMap(DeliveryCountDialog dialog) {
		return dialog.deliveryNumberMap;
	}

	static String getVisitId(DeliveryCountDialog dialog) {
		return dialog.visitId;
	}

	static void setSelectedCount(DeliveryCountDialog dialog, int selectedCount) {
		dialog.selectedCount = selectedCount;
	}

	/**
	 * On OK, converts the picker position to a delivery number through deliveryNumberMap and opens
	 * the save dialog with it, passing isResumed() along; it does nothing when the dialog is
	 * already gone.
	 */
	private DialogInterface.OnClickListener createPositiveListener() {
		return new DialogInterface.OnClickListener() {
		    @Override
			public void onClick(DialogInterface dialogInterface, int which) {
			    if (getDialog() == null) {
			        return;
			    }
			    setSelectedCount(DeliveryCountDialog.this, (Integer) getDeliveryNumberMap(DeliveryCountDialog.this).get(getNumberPicker(DeliveryCountDialog.this).getValue()));
			    SaveLoadingDialogFragment.show(getFragmentManager(), getVisitId(DeliveryCountDialog.this), getSelectedCount(DeliveryCountDialog.this), getTargetDate(DeliveryCountDialog.this), isResumed());
			}
		};
	}

	/**
	 * Returns false without showing when fm is null or the visit id, target date or status map is
	 * empty, and true otherwise. With executePending the add is carried out before returning.
	 */
	public static boolean show(FragmentManager fm, String visitId, int deliveryCount, HashMap deliveryStatusMap, String targetDate, boolean executePending) {
	    if (fm == null || TextUtils.isEmpty(visitId) || deliveryStatusMap.isEmpty() || TextUtils.isEmpty(targetDate)) {
	        return false;
	    }
	    if (fm.findFragmentByTag(TAG) != null) {
	        return true;
	    }
	    Bundle args = new Bundle();
        args.putString("visit_id", visitId);
        args.putInt("delivery_count", deliveryCount);
        args.putString("target_date", targetDate);
        args.putSerializable("delivery_status_map", deliveryStatusMap);
        Log.d("VC:DeliverySelect", visitId + "/" + deliveryCount + "/" + targetDate);

        DeliveryCountDialog dialog = new DeliveryCountDialog();
        dialog.setArguments(args);
        dialog.show(fm.beginTransaction(), TAG);
        if (executePending) {
            fm.executePendingTransactions();
        }
        return true;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Bundle args = getArguments();
		visitId = args.getString("visit_id");
		deliveryCount = args.getInt("delivery_count");
		targetDate = args.getString("target_date");
		deliveryStatusMap = (HashMap)args.getSerializable("delivery_status_map");
		deliveryNumberMap = new LinkedHashMap();
	}

	@Override
	public Dialog onCreateDialog(Bundle bundle) {
	    List list = new LinkedList();
	    List deliveryNumbers = new LinkedList();
	    // HashMap order is unspecified, so numbers are collected here and sorted below. A key that
	    // is not a decimal integer makes Integer.valueOf throw NumberFormatException.
	    for (final String key : (Set<String>) deliveryStatusMap.keySet()) {
	        String status = (String)deliveryStatusMap.get(key);
	        // Finished deliveries are left out of the picker.
	        if (String.valueOf(DeliveryValue.DeliveryStatus.DELIVERY_FINISH.ordinal()).equals(status)) {
	            continue;
	        }
	        deliveryNumbers.add(Integer.valueOf(key));
	        Log.d(TAG, "onCreateDialog: deliveryExceptServiceCompletition1=" + key);
	    }
	    Collections.sort(deliveryNumbers);
	    for (final Integer integer : (List<Integer>)deliveryNumbers) {
            String string = String.format(getString(R.string.planning_delivery), new Object[] { integer });
            list.add(string);
        }
	    // Picker positions start at 1 and map to the delivery numbers
	    for (int i = 1; i <= deliveryNumbers.size(); ++i) {
            deliveryNumberMap.put(i, deliveryNumbers.get(i - 1));
        }
	    // Example: statuses {"2": open, "1": finished, "3": open} with deliveryCount 3 give
	    // numbers [2, 3] at positions 1 and 2, then 4 at position 3, under the two delivery labels
	    // and the add-delivery text.
	    final String addDeliveryLabel = getString(R.string.setting_assign_add_delivery_message);
	    list.add(addDeliveryLabel);
	    deliveryNumbers.add(deliveryCount + 1);
	    // After the add, deliveryNumbers.size() is the new last position.
	    deliveryNumberMap.put(deliveryNumbers.size(), deliveryNumbers.get(deliveryNumbers.size() - 1));
	    for (final Integer position : (Set<Integer>)deliveryNumberMap.keySet()) {
            Log.i(TAG, "addList{" + position + ", " + deliveryNumberMap.get(position) + "}");
        }
	    (this.numberPicker = new NumberPicker(this.getActivity())).setMinValue(1);
	    this.numberPicker.setMaxValue(deliveryNumbers.size());
	    // Stops the wheel at the ends instead of wrapping from the add entry back to the first
	    // number.
	    this.numberPicker.setWrapSelectorWheel(false);
	    // list has one label per entry of deliveryNumbers, so the number of labels matches max - min + 1 as
	    // NumberPicker requires.
	    this.numberPicker.setDisplayedValues((String[])list.toArray(new String[list.size()]));
	    this.numberPicker.setDescendantFocusability(393216);
	    // Cancel has no listener, so it only closes the dialog and nothing is saved.
	    final AlertDialog alertDialog = new AlertDialog.Builder(this.getActivity()).setIcon(null).setMessage(R.string.dialog_delivery_number_select_message).setPositiveButton(R.string.common_ok, this.createPositiveListener()).setNegativeButton(R.string.common_cancel, (DialogInterface.OnClickListener)null).setView(this.numberPicker).create();
	    alertDialog.setCanceledOnTouchOutside(false);
	    return alertDialog;
	}
}
