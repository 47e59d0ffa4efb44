/*
 * Immutable value holding the outcome of a visit update: a success flag, the visit, and a list of
 * file uploads. The constructor rejects a null visit or list. equals, hashCode and toString cover
 * all three fields in the same order, so results with equal fields compare equal and hash alike.
 */
package app.visit.update;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.visit3.Visit;

public final class UpdateVisitResult {
    private final boolean success;
    private final Visit visit;
    /**
     * Held by reference; equality and hashing defer to the list's own equals and hashCode.
     */
    private final List fileUploadList;

    public final boolean isSuccess() {
        return this.success;
    }

    public final Visit getVisit() {
        return this.visit;
    }

    public final List getFileUploadList() {
        return this.fileUploadList;
    }

    public UpdateVisitResult(boolean success, Visit visit, List fileUploadList) {
        super();
        Intrinsics.checkNotNullParameter(visit, "visit");
        Intrinsics.checkNotNullParameter(fileUploadList, "fileUploadList");
        this.success = success;
        this.visit = visit;
        this.fileUploadList = fileUploadList;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof UpdateVisitResult)) {
            return false;
        } else {
            UpdateVisitResult result = (UpdateVisitResult) other;
            if (this.success != result.success) {
                return false;
            } else if (!Intrinsics.areEqual(this.visit, result.visit)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.fileUploadList, result.fileUploadList);
            }
        }
    }

    @Override
    public int hashCode() {
        // true hashes as 1 and false as 0; for example, success=true with visit hash 2 and list
        // hash 3 gives (1*31+2)*31+3 = 1026.
        int successHash = this.success ? 1 : 0;
        if (successHash != 0) {
            successHash = 1;
        }

        return ((successHash * 31 + this.visit.hashCode()) * 31 + this.fileUploadList.hashCode());
    }

    @Override
    public String toString() {
        return "UpdateVisitResult(success=" + this.success + ", visit=" + this.visit + ", fileUploadList=" + this.fileUploadList + ')';
    }
}
