package app.dialog4;

/**
 * Single-method callback contract that takes the TrafficRegulationDialog instance as its argument.
 */
public interface TrafficRegulationDialogListener {
    void onRegulationDialogEvent(TrafficRegulationDialog trafficRegulationDialog);
}
