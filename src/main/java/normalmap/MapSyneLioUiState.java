package normalmap;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import weather.emergency.SyneLio;

public final class MapSyneLioUiState {
    public static final Companion Companion = new Companion(null);
    private final boolean isEmergencyMessageVisible;

    public MapSyneLioUiState(boolean isEmergencyMessageVisible) {
        this.isEmergencyMessageVisible = isEmergencyMessageVisible;
    }

    public MapSyneLioUiState() {
        this(false, 1, null);
    }

    // Bit 0 of the mask set means the default (false) is used.
    public MapSyneLioUiState(boolean isEmergencyMessageVisible, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? false : isEmergencyMessageVisible);
    }

    public final MapSyneLioUiState copy(boolean isEmergencyMessageVisible) {
        return new MapSyneLioUiState(isEmergencyMessageVisible);
    }

    public final boolean isEmergencyMessageVisible() {
        return this.isEmergencyMessageVisible;
    }

    /**
     * Visible only when the list is non-empty and the entry returned by CollectionsKt.first has priority 7 or
     * lower. For example, priority 7 shows the message and priority 8 hides it.
     */
    public final MapSyneLioUiState updateEmergencyVisibility(List<? extends SyneLio> list) {
        Intrinsics.checkNotNullParameter(list, "emergencyList");
        // The emptiness test comes first, so CollectionsKt.first is never reached with an empty list. An empty
        // list always yields false.
        return copy((list.isEmpty() ^ true) && ((SyneLio) CollectionsKt.first(list)).getPriority() <= 7);
    }

    /**
     * true hashes to 1 and false to 0, which matches equals on the single field.
     */
    public int hashCode() {
        boolean isEmergencyMessageVisible = this.isEmergencyMessageVisible;
        if (isEmergencyMessageVisible) {
            return 1;
        }
        return isEmergencyMessageVisible ? 1 : 0;
    }

    public String toString() {
        return "MapSyneLioUiState(isEmergencyMessageVisible=" + this.isEmergencyMessageVisible + ")";
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MapSyneLioUiState)) {
            return false;
        }
        MapSyneLioUiState mapSyneLioUiState = (MapSyneLioUiState) other;
        return this.isEmergencyMessageVisible == mapSyneLioUiState.isEmergencyMessageVisible;
    }
}
