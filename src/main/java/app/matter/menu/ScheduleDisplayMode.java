/*
 * Names four schedule display states, each carrying four flags of which exactly one is true, read
 * through the getters.
 */
package app.matter.menu;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ScheduleDisplayMode {
    /**
     * The masks clear every flag except the one the mode keeps: 14 is 2+4+8, so only showList
     * survives. 13, 11 and 7 likewise leave only showEmptySchedule, allHidden and pastRestricted.
     */
    SHOW_LIST(true, false, false, false, 14, (DefaultConstructorMarker) null),
    EMPTY_SCHEDULE(false, true, false, false, 13, (DefaultConstructorMarker) null),
    ALL_HIDDEN(false, false, true, false, 11, (DefaultConstructorMarker) null),
    PAST_RESTRICTED(false, false, false, true, 7, (DefaultConstructorMarker) null);

    private final boolean allHidden;
    private final boolean pastRestricted;
    private final boolean showEmptySchedule;
    private final boolean showList;

    /**
     * Stores the flags as given; the masked constructor funnels through here.
     */
    private ScheduleDisplayMode(boolean showList, boolean showEmptySchedule, boolean allHidden, boolean pastRestricted) {
        this.showList = showList;
        this.showEmptySchedule = showEmptySchedule;
        this.allHidden = allHidden;
        this.pastRestricted = pastRestricted;
    }

    // Each set bit of mask makes the matching flag fall back to its default of false
    private ScheduleDisplayMode(boolean showList, boolean showEmptySchedule, boolean allHidden, boolean pastRestricted, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? false : showList, (mask & 2) != 0 ? false : showEmptySchedule, (mask & 4) != 0 ? false : allHidden,
                (mask & 8) != 0 ? false : pastRestricted);
    }

    public final boolean isAllHidden() {
        return this.allHidden;
    }

    public final boolean isShowList() {
        return this.showList;
    }

    public final boolean isShowEmptySchedule() {
        return this.showEmptySchedule;
    }

    public final boolean isPastRestricted() {
        return this.pastRestricted;
    }
}
