/*
 * Static helper that sorts a SyneLio's numeric priority into one of the four EmergencyLevel bands.
 */
package weather.emergency;

import kotlin.jvm.internal.Intrinsics;

/**
 * Maps SyneLio priority to EmergencyLevel.
 */
public abstract class SyneLioLevelMapper {

    public static final EmergencyLevel toEmergencyLevel(SyneLio syneLio) {
        Intrinsics.checkNotNullParameter(syneLio, "<this>");
        EmergencyLevel level;
        // 1–2 map to HIGH, 3–4 to MIDDLE and 5–6 to LOW. Every other value, including 0, negatives
        // and 7 upward, falls to NONE.
        switch (syneLio.getPriority()) {
            case 1:
            case 2:
                level = EmergencyLevel.HIGH;
                break;
            case 3:
            case 4:
                level = EmergencyLevel.MIDDLE;
                break;
            case 5:
            case 6:
                level = EmergencyLevel.LOW;
                break;
            default:
                level = EmergencyLevel.NONE;
                break;
        }
        return level;
    }
}
