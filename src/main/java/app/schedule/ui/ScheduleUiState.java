/*
 * Immutable set of four screen flags: fetch error, calendar, flip to previous page and flip to
 * next page. Each transition returns a new instance through copy$default. Its mask bits 1, 2, 4
 * and 8 stand for the four flags in constructor order. A set bit keeps that flag from the current
 * state, and a clear bit takes the value passed in. Transitions that leave a flag's bit set leave
 * that flag unchanged, so a maintainer must check each mask to know which flags stay untouched.
 */
package app.schedule.ui;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ScheduleUiState {

    private final boolean shouldShowFetchError;
    private final boolean shouldShowCalender;
    private final boolean shouldFlipToPreviousPage;
    private final boolean shouldFlipToNextPage;

    public ScheduleUiState(boolean shouldShowFetchError, boolean shouldShowCalender, boolean shouldFlipToPreviousPage, boolean shouldFlipToNextPage) {
        this.shouldShowFetchError = shouldShowFetchError;
        this.shouldShowCalender = shouldShowCalender;
        this.shouldFlipToPreviousPage = shouldFlipToPreviousPage;
        this.shouldFlipToNextPage = shouldFlipToNextPage;
    }

    public ScheduleUiState() {
        // Mask 15 sets all four bits, so every flag defaults to false.
        this(false, false, false, false, 15, null);
    }

    public /* synthetic */ ScheduleUiState(boolean shouldShowFetchError, boolean shouldShowCalender, boolean shouldFlipToPreviousPage, boolean shouldFlipToNextPage, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? false : shouldShowFetchError, (i & 2) != 0 ? false : shouldShowCalender, (i & 4) != 0 ? false : shouldFlipToPreviousPage, (i & 8) != 0 ? false : shouldFlipToNextPage);
    }

    public static /* synthetic */ ScheduleUiState copy$default(ScheduleUiState scheduleUiState, boolean shouldShowFetchError, boolean shouldShowCalender, boolean shouldFlipToPreviousPage, boolean shouldFlipToNextPage, int i, Object obj) {
        // For every set mask bit, the current instance's flag replaces the passed argument before
        // copy builds the new state.
        if ((i & 1) != 0) {
            shouldShowFetchError = scheduleUiState.shouldShowFetchError;
        }
        if ((i & 2) != 0) {
            shouldShowCalender = scheduleUiState.shouldShowCalender;
        }
        if ((i & 4) != 0) {
            shouldFlipToPreviousPage = scheduleUiState.shouldFlipToPreviousPage;
        }
        if ((i & 8) != 0) {
            shouldFlipToNextPage = scheduleUiState.shouldFlipToNextPage;
        }
        return scheduleUiState.copy(shouldShowFetchError, shouldShowCalender, shouldFlipToPreviousPage, shouldFlipToNextPage);
    }

    public final ScheduleUiState copy(boolean shouldShowFetchError, boolean shouldShowCalender, boolean shouldFlipToPreviousPage, boolean shouldFlipToNextPage) {
        return new ScheduleUiState(shouldShowFetchError, shouldShowCalender, shouldFlipToPreviousPage, shouldFlipToNextPage);
    }

    public final ScheduleUiState hideFetchError() {
        // Mask 14 is bits 2, 4 and 8, so only shouldShowFetchError changes, to false; the calendar
        // and both flip flags are kept.
        return copy$default(this, false, false, false, false, 14, null);
    }

    public final ScheduleUiState showFlipToNextPage() {
        // Mask 7 is bits 1, 2 and 4, so only shouldFlipToNextPage is replaced, with true.
        // shouldFlipToPreviousPage is kept, so both flip flags can be true at once.
        return copy$default(this, false, false, false, true, 7, null);
    }

    public final ScheduleUiState showFlipToPreviousPage() {
        // Mask 11 is bits 1, 2 and 8, so only shouldFlipToPreviousPage is replaced, with true; the
        // next-page flag is kept.
        return copy$default(this, false, false, true, false, 11, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScheduleUiState)) {
            return false;
        }
        ScheduleUiState scheduleUiState = (ScheduleUiState)obj;
        return this.shouldShowFetchError == scheduleUiState.shouldShowFetchError && this.shouldShowCalender == scheduleUiState.shouldShowCalender && this.shouldFlipToPreviousPage == scheduleUiState.shouldFlipToPreviousPage && this.shouldFlipToNextPage == scheduleUiState.shouldFlipToNextPage;
    }

    public final boolean getShouldFlipToNextPage() {
        return this.shouldFlipToNextPage;
    }

    public final boolean getShouldFlipToPreviousPage() {
        return this.shouldFlipToPreviousPage;
    }

    public final boolean getShouldShowCalender() {
        return this.shouldShowCalender;
    }

    public final boolean getShouldShowFetchError() {
        return this.shouldShowFetchError;
    }

    @Override
    public int hashCode() {
        int iHashCode = this.shouldShowFetchError ? 1 : 0;
        int iHashCode2 = this.shouldShowCalender ? 1 : 0;
        // Each flag adds 1 or 0 and the total is multiplied by 31 between flags. Only
        // shouldFlipToNextPage true gives 1; only shouldShowFetchError true gives 31 * 31 * 31 =
        // 29791.
        return (((((iHashCode * 31) + iHashCode2) * 31) + (this.shouldFlipToPreviousPage ? 1 : 0)) * 31) + (this.shouldFlipToNextPage ? 1 : 0);
    }

    public final ScheduleUiState showCalendar() {
        // Mask 13 is bits 1, 4 and 8, so only shouldShowCalender changes, to true. A fetch error
        // already being shown stays set.
        return copy$default(this, false, true, false, false, 13, null);
    }

    public final ScheduleUiState showFetchError() {
        // Mask 14 replaces only the fetch-error flag, with true, and leaves the calendar flag as
        // it was.
        return copy$default(this, true, false, false, false, 14, null);
    }

    public final ScheduleUiState hideFetchErrorAndCalendar() {
        // Mask 12 keeps both flip flags and clears the fetch-error and calendar flags.
        return copy$default(this, false, false, false, false, 12, null);
    }

    public final ScheduleUiState clearFlipPages() {
        // Mask 3 keeps the fetch-error and calendar flags and clears both flip flags, so the flip
        // requests are consumed without touching what is shown.
        return copy$default(this, false, false, false, false, 3, null);
    }

    @Override
    public String toString() {
        return "ScheduleUiState(shouldShowFetchError=" + this.shouldShowFetchError + ", shouldShowCalender=" + this.shouldShowCalender + ", shouldFlipToPreviousPage=" + this.shouldFlipToPreviousPage + ", shouldFlipToNextPage=" + this.shouldFlipToNextPage + ")";
    }
}
