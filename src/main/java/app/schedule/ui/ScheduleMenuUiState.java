/*
 * Immutable menu state made of a loading flag and an edit-permission flag. Each transition returns
 * a new instance built through copy$default, whose bit mask selects which flags keep their current
 * values. The only real constructor sets initialCanEditSchedule from the same argument as
 * canEditSchedule, so within one instance the two always match.
 */
package app.schedule.ui;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ScheduleMenuUiState {

    private final boolean loading;
    private final boolean initialCanEditSchedule;
    private final boolean canEditSchedule;

    public ScheduleMenuUiState(boolean loading, boolean canEditSchedule) {
        this.loading = loading;
        this.canEditSchedule = canEditSchedule;
        this.initialCanEditSchedule = canEditSchedule;
    }

    public ScheduleMenuUiState() {
        // Mask 3 sets bits 1 and 2, so both flags default to false.
        this(false, false, 3, null);
    }

    public /* synthetic */ ScheduleMenuUiState(boolean loading, boolean canEditSchedule, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 of i forces loading to false, and bit 2 forces canEditSchedule to false.
        this((i & 1) != 0 ? false : loading, (i & 2) != 0 ? false : canEditSchedule);
    }

    public static /* synthetic */ ScheduleMenuUiState copy$default(ScheduleMenuUiState scheduleMenuUiState, boolean loading, boolean canEditSchedule, int i, Object obj) {
        // A set bit keeps the current field instead of the argument: bit 1 keeps loading and bit 2
        // keeps canEditSchedule.
        if ((i & 1) != 0) {
            loading = scheduleMenuUiState.loading;
        }
        if ((i & 2) != 0) {
            canEditSchedule = scheduleMenuUiState.canEditSchedule;
        }
        return scheduleMenuUiState.copy(loading, canEditSchedule);
    }

    public final ScheduleMenuUiState withLoading() {
        // Mask 2 keeps canEditSchedule and sets loading to true.
        return copy$default(this, true, false, 2, null);
    }

    public final ScheduleMenuUiState withCanEditSchedule(boolean z) {
        // Mask 1 keeps loading and replaces canEditSchedule with z.
        return copy$default(this, false, z, 1, null);
    }

    public final ScheduleMenuUiState copy(boolean loading, boolean canEditSchedule) {
        return new ScheduleMenuUiState(loading, canEditSchedule);
    }

    public final ScheduleMenuUiState reset() {
        // Mask 2 keeps canEditSchedule and clears loading, so a reset leaves the edit permission
        // as it was.
        return copy$default(this, false, false, 2, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScheduleMenuUiState)) {
            return false;
        }
        ScheduleMenuUiState scheduleMenuUiState = (ScheduleMenuUiState)obj;
        // initialCanEditSchedule is not compared because it always equals canEditSchedule in the
        // same instance.
        return this.loading == scheduleMenuUiState.loading && this.canEditSchedule == scheduleMenuUiState.canEditSchedule;
    }

    public final boolean getInitialCanEditSchedule() {
        return this.initialCanEditSchedule;
    }

    public final boolean getLoading() {
        return this.loading;
    }

    @Override
    public int hashCode() {
        int iHashCode = this.loading ? 1 : 0;
        return (iHashCode * 31) + (this.canEditSchedule ? 1 : 0);
    }

    @Override
    public String toString() {
        return "ScheduleMenuUiState(isLoading=" + this.loading + ", canEditSchedule=" + this.canEditSchedule + ")";
    }
}
