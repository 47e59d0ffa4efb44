/*
 * Holds one scheduled matter with its estimated arrival, working time, visit, merged matters and
 * raw status id, and answers questions about them. The merge count, multiple-matter flag and
 * special-instruction flag are all read from the merged-matter list, and the parking flag comes
 * from the visit. The work-end check asks a TelvaNiaMaster supplied by the caller about the stored
 * status id; ScheduleSummaryRalsaVanDelivery uses it for its goal matter. Equality and hashing
 * cover all seven fields.
 */
package schedule;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;

import app.preference.Preference;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.time.Duration;
import matter.TelvaNiaMaster;

/**
 * One matter of a day's schedule with its visit and the matters merged into it. Plain data.
 */
public final class ScheduleSummaryMatter {
    private final long matterId;
    private final Preference preferDate;
    private final LocalDateTime estimateArrivalDateTime;
    private final Duration workingTime;
    private final ScheduleSummaryVisit visitSummary;
    /**
     * Holds the matters merged into this card, and the merge count and flags below are read from
     * it; the methods that read it need it to be non-null.
     */
    private final List<ScheduleSummaryMergeMatter> mergeMatterSummaryList;
    /**
     * Kept as a plain int and only interpreted through a TelvaNiaMaster in isWorkEnded.
     */
    private final int telvaNiaId;

    public ScheduleSummaryMatter(long matterId, Preference preferDate, LocalDateTime estimateArrivalDateTime, Duration workingTime, ScheduleSummaryVisit visitSummary, List<ScheduleSummaryMergeMatter> mergeMatterSummaryList, int telvaNiaId, DefaultConstructorMarker marker) {
        this.matterId = matterId;
        this.preferDate = preferDate;
        this.estimateArrivalDateTime = estimateArrivalDateTime;
        this.workingTime = workingTime;
        this.visitSummary = visitSummary;
        this.mergeMatterSummaryList = mergeMatterSummaryList;
        this.telvaNiaId = telvaNiaId;
    }

    public final long getMatterId() {
        return matterId;
    }

    public final Preference getPreferDate() {
        return preferDate;
    }

    public final LocalDateTime getEstimateArrivalDateTime() {
        return estimateArrivalDateTime;
    }

    public final Duration getWorkingTime() {
        return workingTime;
    }

    public final ScheduleSummaryVisit getVisitSummary() {
        return visitSummary;
    }

    public final List<ScheduleSummaryMergeMatter> getMergeMatterSummaryList() {
        return mergeMatterSummaryList;
    }

    public final int getTelvaNiaId() {
        return telvaNiaId;
    }

    /**
     * Counts every entry in the merged list, so the matter itself is included when the list holds
     * it.
     */
    public final int getMergeMatterCount() {
        return mergeMatterSummaryList.size();
    }

    /** True when more than the matter itself is merged into this summary. */
    public final boolean isMultipleMatters() {
        // Strictly greater than one: a list of 1 gives false and a list of 2 gives true.
        return getMergeMatterCount() > 1;
    }

    /** True when any merged matter carries a special instruction. */
    public final boolean hasSpecialInstruction() {
        // Stops at the first flagged entry; an empty list falls through to false.
        for (ScheduleSummaryMergeMatter merged : mergeMatterSummaryList) {
            if (merged.isSpecialInstruction()) return true;
        }
        return false;
    }

    /** True when the visit has a usable parking coordinate. */
    public final boolean hasParking() {
        // Delegates to the visit, so visitSummary must be non-null whenever this is called.
        return visitSummary.hasParkingCoordinate();
    }

    /** True when the matter's status is the master's work-end status. */
    final boolean isWorkEnded(TelvaNiaMaster master) {
        // Package-private so ScheduleSummaryRalsaVanDelivery can use it; the master decides which
        // ids count as work ended.
        return master.isEndWorkId(telvaNiaId);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ScheduleSummaryMatter)) return false;
        ScheduleSummaryMatter o = (ScheduleSummaryMatter) other;
        // The list is compared element by element in order, so the same merged matters in a
        // different order are not equal.
        return matterId == o.matterId && Objects.equals(preferDate, o.preferDate)
                && Objects.equals(estimateArrivalDateTime, o.estimateArrivalDateTime) && Objects.equals(workingTime, o.workingTime)
                && Objects.equals(visitSummary, o.visitSummary) && Objects.equals(mergeMatterSummaryList, o.mergeMatterSummaryList)
                && telvaNiaId == o.telvaNiaId;
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields equals compares, so equal summaries always give equal
        // hashes.
        return Objects.hash(matterId, preferDate, estimateArrivalDateTime, workingTime, visitSummary, mergeMatterSummaryList, telvaNiaId);
    }

    @Override
    public String toString() {
        return "ScheduleSummaryMatter(matterId=" + matterId + ", preferDate=" + preferDate + ", estimateArrivalDateTime="
                + estimateArrivalDateTime + ", workingTime=" + workingTime + ", visitSummary=" + visitSummary
                + ", mergeMatterSummaryList=" + mergeMatterSummaryList + ", telvaNiaId=" + telvaNiaId + ")";
    }
}
