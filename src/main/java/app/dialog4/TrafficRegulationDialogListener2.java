/*
 * Declares one callback, onTrafficRegulationDialogShown, which receives a TrafficRegulationDialog2
 * instance.
 */
package app.dialog4;

public interface TrafficRegulationDialogListener2 {
    void onTrafficRegulationDialogShown(TrafficRegulationDialog2 dialog);
}
