/*
 * Holds the id and visit name of a designated-route start matter, with value equality over both
 * fields. The visit name may be null; equals and hashCode both handle that.
 */
package schedule;

import java.util.Objects;

/**
 * The start matter of a designated-route delivery: only its id and visit name are shown.
 */
public final class ScheduleSummaryRalsaVanStartMatter {
    private final long matterId;
    private final String visitName;

    public ScheduleSummaryRalsaVanStartMatter(long matterId, String visitName) {
        this.matterId = matterId;
        this.visitName = visitName;
    }

    public final long getMatterId() {
        return matterId;
    }

    public final String getVisitName() {
        return visitName;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ScheduleSummaryRalsaVanStartMatter)) return false;
        ScheduleSummaryRalsaVanStartMatter o = (ScheduleSummaryRalsaVanStartMatter) other;
        // Objects.equals lets two null visit names compare as equal.
        return matterId == o.matterId && Objects.equals(visitName, o.visitName);
    }

    @Override
    public int hashCode() {
        // Combines the two values by hand: for matterId 2 and a null visitName, Long.hashCode
        // gives 2, Objects.hashCode gives 0, and the result is 31*2+0=62.
        return 31 * Long.hashCode(matterId) + Objects.hashCode(visitName);
    }

    @Override
    public String toString() {
        return "ScheduleSummaryRalsaVanStartMatter(matterId=" + matterId + ", visitName=" + visitName + ")";
    }
}
