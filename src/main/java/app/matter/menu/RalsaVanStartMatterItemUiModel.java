/*
 * Minimal row for the start matter of a RalsaVan delivery, holding only its matter id and visit
 * name. The factory requires a non-null source matter and goes through the marker constructor to
 * the private one. Equality, hashing and printing pass the id through MatterId's helpers.
 */
package app.matter.menu;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.matter4.MatterId;
import schedule.ScheduleSummaryRalsaVanStartMatter;

public final class RalsaVanStartMatterItemUiModel {

    public static final RalsaVanStartMatterFactory FACTORY = new RalsaVanStartMatterFactory(null);
    private final long matterId;
    private final String visitName;

    public RalsaVanStartMatterItemUiModel(long matterId, String visitName, DefaultConstructorMarker marker) {
        this(matterId, visitName);
    }

    /**
     * visitName must be non-null; a null name fails here, and the exception carries the parameter
     * name.
     */
    private RalsaVanStartMatterItemUiModel(long matterId, String visitName) {
        Intrinsics.checkNotNullParameter(visitName, "visitName");
        this.matterId = matterId;
        this.visitName = visitName;
    }

    public final long getMatterId() {
        return this.matterId;
    }

    public final String getVisitName() {
        return this.visitName;
    }

    public static final class RalsaVanStartMatterFactory {
        public RalsaVanStartMatterFactory(DefaultConstructorMarker marker) {
            this();
        }

        private RalsaVanStartMatterFactory() {
        }

        public final RalsaVanStartMatterItemUiModel create(ScheduleSummaryRalsaVanStartMatter matter) {
            // Unlike the office factories, which map a missing office to null, this factory
            // rejects a missing start matter with an exception.
            Intrinsics.checkNotNullParameter(matter, "matter");
            return new RalsaVanStartMatterItemUiModel(matter.getMatterId(), matter.getVisitName(), null);
        }
    }

    // equals/hashCode/toString

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RalsaVanStartMatterItemUiModel)) return false;
        RalsaVanStartMatterItemUiModel o = (RalsaVanStartMatterItemUiModel) other;
        if (!MatterId.areEqual(matterId, o.matterId)) return false;
        if (!Intrinsics.areEqual(visitName, o.visitName)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = MatterId.hashOf(matterId);
        result = 31 * result + visitName.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "RalsaVanStartMatterItemUiModel("
            + "matterId=" + MatterId.stringOf(matterId) + ", "
            + "visitName=" + visitName + ")";
    }
}
