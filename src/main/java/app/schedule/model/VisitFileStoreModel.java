/*
 * Pairs a raw long visit id with one uploaded file for storing. Because the id is a primitive
 * long, comparison, hashing and text form go through VisitId's static helpers instead of methods
 * on an object.
 */
package app.schedule.model;

import app.fileupload2.FileUpload;
import app.visit3.VisitId;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VisitFileStoreModel {
    private final long visitId;
    private final FileUpload file;

    /**
     * The marker is never read; this constructor only forwards to the private one, and null passes
     * because nothing checks it.
     */
    public VisitFileStoreModel(long visitId, FileUpload file, DefaultConstructorMarker marker) {
        this(visitId, file);
    }

    private VisitFileStoreModel(long visitId, FileUpload file) {
        // Only the file is checked; any long id, zero or negative included, is accepted as given.
        Intrinsics.checkNotNullParameter(file, "file");
        this.visitId = visitId;
        this.file = file;
    }

    public final FileUpload getFile() {
        return this.file;
    }

    public final long getVisitId() {
        return this.visitId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VisitFileStoreModel)) {
            return false;
        }
        VisitFileStoreModel other = (VisitFileStoreModel) o;
        // A mismatched id returns false before the file is compared.
        if (!VisitId.valuesEqual(this.visitId, other.visitId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.file, other.file)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The VisitId hash is weighted by 31 and the file's hash is added, so two files under the
        // same id still hash apart.
        return VisitId.hashCodeOf(this.visitId) * 31 + this.file.hashCode();
    }

    @Override
    public String toString() {
        return "VisitFileStoreModel(visitId=" + VisitId.toStringOf(this.visitId) + ", file=" + this.file + ")";
    }
}
