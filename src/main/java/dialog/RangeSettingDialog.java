/*
 * Shows at most one range picker per manager under a fixed tag. showRangeSettingDialog puts the
 * ranges list and the device into the arguments, and onCreateDialog reads both back to feed a
 * TemperatureRangeAdapter. On OK, the adapter's selected value becomes the device's range id, the
 * device is written through TemperatureContentAccess, and only then is the host activity told. The
 * title comes from ConfirmDialogType.SELECT_TEMPERATURE_RANGE, and that same type is sent as the
 * result type.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import app.callback.ActionListener;
import biz.sysazo.fleet.content.TemperatureContentAccess;
import biz.sysazo.fleet.value.TemperatureRangeValue;
import biz.sysazo.fleet.view.iot.TemperatureRangeAdapter;
import device.ble.TemperatureDevice;
import dialog4.ConfirmDialogType;

/**
 * Lets the user pick the temperature range of a device. OK stores the chosen range on the device
 * and tells the host activity's ActionListener; cancel keeps the range.
 */
public class RangeSettingDialog extends DialogFragment {

    private static final String tag = RangeSettingDialog.class.getName();
    private static final String KEY_RANGES = "ranges";
    private static final String KEY_DEVICE = "device";

    /**
     * @return show成功、またはすでに存在する場合にtrue
     */
    public static boolean showRangeSettingDialog(final FragmentManager manager, ArrayList<TemperatureRangeValue> ranges,
                                                 TemperatureDevice device) {
        if (manager == null) {
            return false;
        }
        // dialogがすでに存在する場合、追加しない
        if (manager.findFragmentByTag(tag) != null) {
            return true;
        }
        final Bundle arguments = new Bundle();
        // Unlike ConfirmDialog, this offers no executePendingTransactions choice. The dialog is
        // added whenever the transaction commits.
        arguments.putParcelableArrayList(KEY_RANGES, ranges);
        arguments.putParcelable(KEY_DEVICE, device);
        final RangeSettingDialog dialogFragment = new RangeSettingDialog();
        dialogFragment.setArguments(arguments);
        dialogFragment.show(manager.beginTransaction(), tag);
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ArrayList<TemperatureRangeValue> ranges = requireArguments().getParcelableArrayList(KEY_RANGES);
        final TemperatureDevice device = requireArguments().getParcelable(KEY_DEVICE);
        final TemperatureRangeAdapter adapter = new TemperatureRangeAdapter(getActivity(), ranges, device);
        final ConfirmDialogType type = ConfirmDialogType.SELECT_TEMPERATURE_RANGE;
        return new AlertDialog.Builder(getActivity())
                .setTitle(type.titleResId)
                .setAdapter(adapter, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The range is set before updateDevice so that the stored device carries the
                    // new id. The listener then receives that same updated device.
                    device.setRangeId(adapter.getSelectedValue());
                    TemperatureContentAccess.getInstance().updateDevice(device);
                    FragmentActivity parent = getActivity();
                    if (parent instanceof ActionListener) {
                        ((ActionListener) parent).onDialogResult(type, device);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
