package weather.emergency;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represents the severity level of a weather emergency for UI presentation.
 */
public enum EmergencyLevel {
    HIGH(0),    // Priority 1-2
    MIDDLE(1),  // Priority 3-4
    LOW(2),     // Priority 5-6
    NONE(3);    // Any other priority

    /**
     * A smaller rank is more severe. Ranks are explicit, so isAtLeastAs does not depend on
     * declaration order.
     */
    private final int rank;

    EmergencyLevel(int rank) {
        this.rank = rank;
    }

    /**
     * Returns true if this level is at least as severe as other.
     * HIGH is more severe than MIDDLE, MIDDLE is more severe than LOW, LOW is more severe than NONE.
     */
    public final boolean isAtLeastAs(EmergencyLevel other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // Every level is at least as severe as NONE, and NONE only as severe as itself.
        return rank <= other.rank;
    }
}
