/*
 * Gathers everything needed to save one schedule: the Schedule plus five lists for offices, matter
 * store models, matter file store models, visits and visit file store models. All six arguments
 * are null-checked and stored by reference without copying. Equality compares the six fields in
 * declaration order, and each list comparison is order-sensitive. The constructor does no
 * cross-checking between lists, so a file model's id need not match any entry in the other lists.
 */
package app.schedule.model;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import app.schedule2.Schedule;

public final class ScheduleSaveModels {
    private final Schedule schedule;
    private final List officeList;
    private final List matterStoreModelList;
    private final List matterFileStoreModelList;
    private final List visitList;
    private final List visitFileStoreModelList;

    public ScheduleSaveModels(Schedule schedule, List officeList, List matterStoreModelList, List matterFileStoreModelList, List visitList, List visitFileStoreModelList) {
        // Checks run in parameter order, so when several arguments are null the exception names
        // the first of them, starting with schedule.
        Intrinsics.checkNotNullParameter(schedule, "schedule");
        Intrinsics.checkNotNullParameter(officeList, "officeList");
        Intrinsics.checkNotNullParameter(matterStoreModelList, "matterStoreModelList");
        Intrinsics.checkNotNullParameter(matterFileStoreModelList, "matterFileStoreModelList");
        Intrinsics.checkNotNullParameter(visitList, "visitList");
        Intrinsics.checkNotNullParameter(visitFileStoreModelList, "visitFileStoreModelList");
        this.schedule = schedule;
        this.officeList = officeList;
        this.matterStoreModelList = matterStoreModelList;
        this.matterFileStoreModelList = matterFileStoreModelList;
        this.visitList = visitList;
        this.visitFileStoreModelList = visitFileStoreModelList;
    }

    public final List getMatterFileStoreModelList() {
        return this.matterFileStoreModelList;
    }

    public final List getMatterStoreModelList() {
        return this.matterStoreModelList;
    }

    public final List getOfficeList() {
        return this.officeList;
    }

    public final Schedule getSchedule() {
        return this.schedule;
    }

    public final List getVisitFileStoreModelList() {
        return this.visitFileStoreModelList;
    }

    public final List getVisitList() {
        return this.visitList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ScheduleSaveModels)) {
            return false;
        }
        ScheduleSaveModels other = (ScheduleSaveModels) o;
        if (!Intrinsics.areEqual(this.schedule, other.schedule)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.officeList, other.officeList)) {
            return false;
        }
        // Comparing stored lists calls equals on each of their elements, so the cost grows with
        // list size.
        if (!Intrinsics.areEqual(this.matterStoreModelList, other.matterStoreModelList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.matterFileStoreModelList, other.matterFileStoreModelList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.visitList, other.visitList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.visitFileStoreModelList, other.visitFileStoreModelList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The schedule hash s is multiplied by 31^5 = 28629151; with all five lists empty (hash 1
        // each) the result is s*28629151 + 954305, which is 31^4+31^3+31^2+31+1, and it wraps on
        // int overflow.
        return ((((this.schedule.hashCode() * 31 + this.officeList.hashCode()) * 31 + this.matterStoreModelList.hashCode())
                * 31 + this.matterFileStoreModelList.hashCode()) * 31 + this.visitList.hashCode()) * 31
                + this.visitFileStoreModelList.hashCode();
    }

    @Override
    public String toString() {
        // Every list is printed in full, so the string for a large schedule can be very long.
        return "ScheduleSaveModels(schedule=" + this.schedule + ", officeList=" + this.officeList
                + ", matterStoreModelList=" + this.matterStoreModelList + ", matterFileStoreModelList="
                + this.matterFileStoreModelList + ", visitList=" + this.visitList + ", visitFileStoreModelList="
                + this.visitFileStoreModelList + ")";
    }
}
