/*
 * Pairs a raw long matter id with one uploaded file for storing. The id is a primitive long, so it
 * goes through MatterId's static helpers for comparison, hashing and text form instead of methods
 * on an object.
 */
package app.schedule.model;

import app.fileupload2.FileUpload;
import app.matter4.MatterId;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MatterFileStoreModel {
    private final long matterId;
    private final FileUpload file;

    /**
     * The marker argument is never read; this constructor only forwards to the private one, so
     * callers must still pass something, and null goes through because nothing checks it.
     */
    public MatterFileStoreModel(long matterId, FileUpload file, DefaultConstructorMarker marker) {
        this(matterId, file);
    }

    private MatterFileStoreModel(long matterId, FileUpload file) {
        // Only the file is checked; the long id cannot be null, and any value, zero or negative
        // included, is accepted without a range check.
        Intrinsics.checkNotNullParameter(file, "file");
        this.matterId = matterId;
        this.file = file;
    }

    public final FileUpload getFile() {
        return this.file;
    }

    public final long getMatterId() {
        return this.matterId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MatterFileStoreModel)) {
            return false;
        }
        MatterFileStoreModel other = (MatterFileStoreModel) o;
        // A mismatched id returns false before the file is compared at all.
        if (!MatterId.areEqual(this.matterId, other.matterId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.file, other.file)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return MatterId.hashOf(this.matterId) * 31 + this.file.hashCode();
    }

    @Override
    public String toString() {
        return "MatterFileStoreModel(matterId=" + MatterId.stringOf(this.matterId) + ", file=" + this.file + ")";
    }
}
