/*
 * Declares one callback, onCongestionDialogShown, which receives a TrafficCongestionDialog
 * instance.
 */
package app.dialog4;

public interface CongestionDialogListener {
    void onCongestionDialogShown(TrafficCongestionDialog dialog);
}
