/*
 * Callback for a device row update at a position and for a confirm dialog's result.
 */
package app.callback;

import android.os.Parcelable;

import device.ble.TemperatureDevice;

import dialog4.ConfirmDialogType;

public interface ActionListener {
    void notifyItem(int pos, TemperatureDevice dev);
    void onDialogResult(ConfirmDialogType dialogType, Parcelable parcelable);
}
