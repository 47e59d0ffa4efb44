/*
 * Groups a matter, a visit, the file-upload lists attached to each, and the names of temporary
 * matter uploads into one immutable holder. The constructor rejects null for every argument.
 * equals and hashCode then compare all five parts, so two details match only when their matters,
 * visits and all three lists are equal.
 */
package app.schedule2;

import java.util.List;

import app.matter4.Matter;
import app.visit3.Visit;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduleMatterVisitDetail {

    private final Matter matter;

    private final Visit visit;

    /**
     * Raw List. getMatterFileUploadList returns it as a list of app.fileupload2.FileUpload through
     * an unchecked conversion, so the element type is whatever the constructor received.
     */
    private final List matterFileUploadList;

    /**
     * Typed the same way as matterFileUploadList and exposed through getVisitFileUploadList in the
     * same manner.
     */
    private final List visitFileUploadList;

    private final List<String> temporaryMatterFileUploadFileNameList;

    public final Matter getMatter() {
        return this.matter;
    }

    public final List<app.fileupload2.FileUpload> getMatterFileUploadList() {
        return this.matterFileUploadList;
    }

    public final List<String> getTemporaryMatterFileUploadFileNameList() {
        return this.temporaryMatterFileUploadFileNameList;
    }

    public final Visit getVisit() {
        return this.visit;
    }

    public final List<app.fileupload2.FileUpload> getVisitFileUploadList() {
        return this.visitFileUploadList;
    }

    /**
     * Each argument is stored by reference without copying, so later changes a caller makes to a
     * list alter this object's equals and hashCode results.
     */
    public ScheduleMatterVisitDetail(Matter matter, Visit visit, List matterFileUploadList, List visitFileUploadList, List<String> temporaryMatterFileUploadFileNameList) {
        Intrinsics.checkNotNullParameter(matter, "matter");
        Intrinsics.checkNotNullParameter(visit, "visit");
        Intrinsics.checkNotNullParameter(matterFileUploadList, "matterFileUploadList");
        Intrinsics.checkNotNullParameter(visitFileUploadList, "visitFileUploadList");
        Intrinsics.checkNotNullParameter(temporaryMatterFileUploadFileNameList, "temporaryMatterFileUploadFileNameList");
        this.matter = matter;
        this.visit = visit;
        this.matterFileUploadList = matterFileUploadList;
        this.visitFileUploadList = visitFileUploadList;
        this.temporaryMatterFileUploadFileNameList = temporaryMatterFileUploadFileNameList;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScheduleMatterVisitDetail)) {
            return false;
        }
        ScheduleMatterVisitDetail scheduleMatterVisitDetail = (ScheduleMatterVisitDetail) other;
        // Lists compare element by element under the List contract, so the order within each list
        // matters.
        if (!Intrinsics.areEqual(this.matter, scheduleMatterVisitDetail.matter)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.visit, scheduleMatterVisitDetail.visit)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.matterFileUploadList, scheduleMatterVisitDetail.matterFileUploadList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.visitFileUploadList, scheduleMatterVisitDetail.visitFileUploadList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.temporaryMatterFileUploadFileNameList, scheduleMatterVisitDetail.temporaryMatterFileUploadFileNameList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the five hashes in field order with 31. Example: with matter and visit hashes of 0
        // and three empty lists, each hashing to 1, the steps give 0, 1, 32 and finally 993.
        return (((((((this.matter.hashCode() * 31) + this.visit.hashCode()) * 31) + this.matterFileUploadList.hashCode()) * 31) + this.visitFileUploadList.hashCode()) * 31) + this.temporaryMatterFileUploadFileNameList.hashCode();
    }

    @Override
    public String toString() {
        Matter matter = this.matter;
        Visit visit = this.visit;
        List matterFileUploadList = this.matterFileUploadList;
        List visitFileUploadList = this.visitFileUploadList;
        List<String> temporaryMatterFileUploadFileNameList = this.temporaryMatterFileUploadFileNameList;
        // Prints all five parts in field order; each list uses its own toString.
        return "ScheduleMatterVisitDetail(matter=" + matter + ", visit=" + visit + ", matterFileUploadList=" + matterFileUploadList + ", visitFileUploadList=" + visitFileUploadList + ", temporaryMatterFileUploadFileNameList=" + temporaryMatterFileUploadFileNameList + ")";
    }
}
