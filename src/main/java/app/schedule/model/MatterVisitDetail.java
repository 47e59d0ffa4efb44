/*
 * Gathers one matter, one visit and two upload lists, one tied to the matter and one to the visit,
 * into an immutable value. All four arguments are null-checked, and the lists are kept by
 * reference. Equality needs every field to match, and the two lists are compared separately, so
 * moving a file from the matter list to the visit list makes two otherwise identical details
 * unequal.
 */
package app.schedule.model;

import app.matter4.Matter;
import app.visit3.Visit;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class MatterVisitDetail {
    private final Matter matter;
    private final Visit visit;
    private final List matterFileUploadList;
    private final List visitFileUploadList;

    public MatterVisitDetail(Matter matter, Visit visit, List matterFileUploadList, List visitFileUploadList) {
        Intrinsics.checkNotNullParameter(matter, "matter");
        Intrinsics.checkNotNullParameter(visit, "visit");
        Intrinsics.checkNotNullParameter(matterFileUploadList, "matterFileUploadList");
        Intrinsics.checkNotNullParameter(visitFileUploadList, "visitFileUploadList");
        this.matter = matter;
        this.visit = visit;
        this.matterFileUploadList = matterFileUploadList;
        this.visitFileUploadList = visitFileUploadList;
    }

    public final Matter getMatter() {
        return this.matter;
    }

    public final List getMatterFileUploadList() {
        return this.matterFileUploadList;
    }

    public final Visit getVisit() {
        return this.visit;
    }

    public final List getVisitFileUploadList() {
        return this.visitFileUploadList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MatterVisitDetail)) {
            return false;
        }
        MatterVisitDetail other = (MatterVisitDetail) o;
        // Fields are checked in declaration order, and the method returns false at the first
        // mismatch without comparing the rest.
        if (!Intrinsics.areEqual(this.matter, other.matter)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.visit, other.visit)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.matterFileUploadList, other.matterFileUploadList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.visitFileUploadList, other.visitFileUploadList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // With matter hash m, visit hash v and both lists empty (hash 1 each), the result is
        // ((m*31+v)*31+1)*31+1 = m*29791 + v*961 + 32, wrapping on int overflow.
        return ((this.matter.hashCode() * 31 + this.visit.hashCode()) * 31 + this.matterFileUploadList.hashCode()) * 31
                + this.visitFileUploadList.hashCode();
    }

    @Override
    public String toString() {
        // Both lists are rendered in full through their own toString, so large upload lists
        // produce long strings.
        return "MatterVisitDetail(matter=" + this.matter + ", visit=" + this.visit + ", matterFileUploadList="
                + this.matterFileUploadList + ", visitFileUploadList=" + this.visitFileUploadList + ")";
    }
}
