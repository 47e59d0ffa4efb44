/*
 * An immutable view state for a list of scheduled visits, made of a loading flag, the visits to
 * display, whether more exist beyond them, and a sync-error flag. Each transition method returns a
 * new instance through copyWithDefaults, whose bit mask chooses which fields keep their current
 * values and which take the passed arguments. equals and hashCode cover all four fields, so two
 * states with the same flags and equal lists compare equal.
 */
package uistate;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduledVisitUiState {
    public static final Companion Companion = new Companion(null);
    private final boolean hasSynchronizingError;
    private final boolean isLoading;
    private final List showingVisitList;
    private final boolean shouldShowMoreContent;

    /**
     * MapSpotSearch上部に表示する予定一覧のUI Data Class
     * @param isLoading boolean
     * @param showingVisitList list<訪問カード>
     * @param shouldShowMoreContent boolean
     * @param hasSynchronizingError boolean
     */
    public ScheduledVisitUiState(boolean isLoading, List showingVisitList, boolean shouldShowMoreContent, boolean hasSynchronizingError) {
        super();
        Intrinsics.checkNotNullParameter(showingVisitList, "showingVisitList");
        this.isLoading = isLoading;
        this.showingVisitList = showingVisitList;
        this.shouldShowMoreContent = shouldShowMoreContent;
        this.hasSynchronizingError = hasSynchronizingError;
    }

    /**
     * isLoading is always taken as passed. Bit 2 empties the list, and bits 4 and 8 clear the two
     * later flags. For example, mask 6 gives an empty list and no more-content flag whatever was
     * passed.
     */
    public ScheduledVisitUiState(boolean isLoading, List showingVisitList, boolean shouldShowMoreContent, boolean hasSynchronizingError, int mask, DefaultConstructorMarker marker) {
        this(isLoading, (mask & 2) != 0 ? CollectionsKt.emptyList() : showingVisitList, (mask & 4) != 0 ? false : shouldShowMoreContent, (mask & 8) != 0 ? false : hasSynchronizingError);
    }

    public final boolean isLoading() {
        return this.isLoading;
    }

    public final List getShowingVisitList() {
        return this.showingVisitList;
    }

    public final boolean shouldShowMoreContent() {
        return this.shouldShowMoreContent;
    }

    public final boolean hasSynchronizingError() {
        return this.hasSynchronizingError;
    }

    /**
     * Mask 6 keeps the current list and more-content flag and sets both loading and sync error to
     * false; the visits are not removed.
     */
    public final ScheduledVisitUiState cleared() {
        return copyWithDefaults(this, false, null, false, false, 6, null);
    }

    public final ScheduledVisitUiState withVisitList(List visitList, int maxCount) {
        Intrinsics.checkNotNullParameter(visitList, "visitList");
        // Only a maxCount above 3 trims. With maxCount 5 and five visits, the first two are kept
        // and the flag is true. With maxCount 3, the whole list is kept and the flag is false. The
        // trim depends on maxCount, not on the list's size.
        boolean hasMore = maxCount > 3;
        // Mask 9 keeps the current loading and sync-error values, so the false literals here are
        // ignored and only the list and more-content flag change.
        return copyWithDefaults(this, false, hasMore ? CollectionsKt.take((Iterable)visitList, 2) : visitList, hasMore, false, 9, null);
    }

    public final ScheduledVisitUiState withLoading() {
        // Mask 6 again: the list and more-content flag stay, loading turns on and any sync error
        // is cleared.
        return copyWithDefaults(this, true, null, false, false, 6, null);
    }

    public final ScheduledVisitUiState withSynchronizingError() {
        // Loading turns off and the error is set, while the list and more-content flag stay.
        return copyWithDefaults(this, false, null, false, true, 6, null);
    }

    /**
     * Checks the list as stored, so after a trim by withVisitList it reflects only the kept items.
     */
    public final boolean isVisitListEmpty() {
        return this.showingVisitList.isEmpty();
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    /**
     * Bit 1 keeps isLoading, 2 the list, 4 the more-content flag and 8 the sync error; a clear bit
     * uses the argument. A caller passing a null list must set bit 2, since copy rejects a null
     * list.
     */
    public static ScheduledVisitUiState copyWithDefaults(ScheduledVisitUiState state, boolean isLoading, List showingVisitList, boolean shouldShowMoreContent, boolean hasSynchronizingError, int mask, Object marker) {
        if ((mask & 1) != 0) {
            isLoading = state.isLoading;
        }

        if ((mask & 2) != 0) {
            showingVisitList = state.showingVisitList;
        }

        if ((mask & 4) != 0) {
            shouldShowMoreContent = state.shouldShowMoreContent;
        }

        if ((mask & 8) != 0) {
            hasSynchronizingError = state.hasSynchronizingError;
        }

        return state.copy(isLoading, showingVisitList, shouldShowMoreContent, hasSynchronizingError);
    }

    public final ScheduledVisitUiState copy(boolean isLoading, List showingVisitList, boolean shouldShowMoreContent, boolean hasSynchronizingError) {
        Intrinsics.checkNotNullParameter(showingVisitList, "showingVisitList");
        return new ScheduledVisitUiState(isLoading, showingVisitList, shouldShowMoreContent, hasSynchronizingError);
    }

    @Override
    public String toString() {
        boolean loading = this.isLoading;
        List visitList = this.showingVisitList;
        boolean showMore = this.shouldShowMoreContent;
        boolean syncError = this.hasSynchronizingError;
        return "MapPeltaRiaTopScheduledVisitUiState(isLoading=" + loading + ", showingVisitList=" + visitList + ", shouldShowMoreContent=" + showMore + ", hasSynchronizingError=" + syncError + ")";
    }

    @Override
    public int hashCode() {
        int flag = this.isLoading ? 1 : 0;
        // Each boolean counts as 1 or 0, and the fields are mixed with 31 in the same order equals
        // compares them.
        int result = ((flag * 31 + this.showingVisitList.hashCode()) * 31 + (this.shouldShowMoreContent ? 1 : 0)) * 31;
        flag = this.hasSynchronizingError ? 1 : 0;
        return result + flag;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ScheduledVisitUiState)) {
            return false;
        } else {
            ScheduledVisitUiState that = (ScheduledVisitUiState)other;
            if (this.isLoading != that.isLoading) {
                return false;
            } else if (!Intrinsics.areEqual(this.showingVisitList, that.showingVisitList)) {
                return false;
            } else if (this.shouldShowMoreContent != that.shouldShowMoreContent) {
                return false;
            } else {
                return this.hasSynchronizingError == that.hasSynchronizingError;
            }
        }
    }
}
