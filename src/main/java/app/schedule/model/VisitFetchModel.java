/*
 * Pairs one visit with the list of files fetched for it, as an immutable value compared on both
 * fields. Both arguments must be non-null, and the list is kept by reference rather than copied.
 */
package app.schedule.model;

import app.visit3.Visit;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class VisitFetchModel {
    private final Visit visit;
    private final List fileList;

    public VisitFetchModel(Visit visit, List fileList) {
        Intrinsics.checkNotNullParameter(visit, "visit");
        Intrinsics.checkNotNullParameter(fileList, "fileList");
        this.visit = visit;
        this.fileList = fileList;
    }

    public final List getFileList() {
        return this.fileList;
    }

    public final Visit getVisit() {
        return this.visit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VisitFetchModel)) {
            return false;
        }
        VisitFetchModel other = (VisitFetchModel) o;
        // Both fields are non-null after construction, so this reduces to visit.equals and then an
        // order-sensitive fileList.equals.
        if (!Intrinsics.areEqual(this.visit, other.visit)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fileList, other.fileList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: a visit with hash 4 and an empty file list (List hash 1) gives 4*31+1 = 125.
        return this.visit.hashCode() * 31 + this.fileList.hashCode();
    }

    @Override
    public String toString() {
        return "VisitFetchModel(visit=" + this.visit + ", fileList=" + this.fileList + ")";
    }
}
