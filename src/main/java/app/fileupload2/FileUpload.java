/*
 * Holds one uploaded file's record as an immutable value: an id, a name, a comment, a numeric
 * status with its description, a registration date string and a delete flag. The constructor
 * rejects null strings and derives two more fields, so completed and previewable are fixed at
 * creation. The id is kept as a bare long but printed, compared and hashed through FileUploadId's
 * static helpers, so toString shows it as FileUploadId(value=...). Equality and hashing use only
 * the seven constructor arguments, since the derived fields follow from them.
 */
package app.fileupload2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FileUpload {
    public static final FileUploadCompanion Companion = new FileUploadCompanion(null);
    private final boolean canDeleteBySp;

    private final String comment;
    private final boolean completed;

    private final String fileName;
    private final int fileStatus;

    private final String fileStatusDescription;

    private final long id;

    private final String registerDate;
    private final boolean previewable;

    public static final class FileUploadCompanion {

        public FileUploadCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private FileUploadCompanion() {
        }
    }

    /**
     * Public entry that only forwards to the private constructor; the trailing marker argument is
     * ignored.
     */
    public FileUpload(long id, String fileName, String comment, int fileStatus, String fileStatusDescription, String registerDate, boolean canDeleteBySp, DefaultConstructorMarker defaultConstructorMarker) {
        this(id, fileName, comment, fileStatus, fileStatusDescription, registerDate, canDeleteBySp);
    }

    private FileUpload(long id, String fileName, String comment, int fileStatus, String fileStatusDescription, String registerDate, boolean canDeleteBySp) {
        // Each string argument must be non-null; checkNotNullParameter throws, naming the
        // parameter, otherwise.
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(comment, "comment");
        Intrinsics.checkNotNullParameter(fileStatusDescription, "fileStatusDescription");
        Intrinsics.checkNotNullParameter(registerDate, "registerDate");
        this.id = id;
        this.fileName = fileName;
        this.comment = comment;
        this.fileStatus = fileStatus;
        this.fileStatusDescription = fileStatusDescription;
        this.registerDate = registerDate;
        this.canDeleteBySp = canDeleteBySp;
        // Only status code 1 counts as completed; any other value, including 0 or a negative one,
        // does not.
        this.completed = fileStatus == 1;
        // The suffix checks are case-sensitive and cover only .png and .jpg, so "photo.PNG" or
        // "photo.jpeg" is not treated as an image here.
        boolean isImage = StringsKt.endsWith(fileName, ".png", false) || StringsKt.endsWith(fileName, ".jpg", false);
        // Preview also requires canDeleteBySp, so an image whose flag is false is not previewable.
        this.previewable = isImage && canDeleteBySp;
    }

    public final long getId() {
        return this.id;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final String getComment() {
        return this.comment;
    }

    public final int getFileStatus() {
        return this.fileStatus;
    }

    public final String getFileStatusDescription() {
        return this.fileStatusDescription;
    }

    public final String getRegisterDate() {
        return this.registerDate;
    }

    public final boolean getCanDeleteBySp() {
        return this.canDeleteBySp;
    }

    public final boolean isCompleted() {
        return this.completed;
    }

    public final boolean isPreviewable() {
        return this.previewable;
    }

    /**
     * Computed on each call from the name and case-sensitive: "sign_01.png" is a sign file,
     * "Sign_01.png" is not.
     */
    public final boolean isSignFile() {
        return StringsKt.startsWith(this.fileName, "sign_", false);
    }

    public String toString() {
        return "FileUpload(id=" + FileUploadId.toStringImpl(this.id) + ", fileName=" + this.fileName + ", comment=" + this.comment + ", fileStatus=" + this.fileStatus + ", fileStatusDescription=" + this.fileStatusDescription + ", registerDate=" + this.registerDate + ", canDeleteBySp=" + this.canDeleteBySp + ")";
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FileUpload)) {
            return false;
        }
        FileUpload fileUpload = (FileUpload) obj;
        // Compares the same seven fields that hashCode and toString use; completed and previewable
        // are left out because they follow from fileName, fileStatus and canDeleteBySp.
        if (!FileUploadId.equalsImpl0(this.id, fileUpload.id) || !Intrinsics.areEqual(this.fileName, fileUpload.fileName) || !Intrinsics.areEqual(this.comment, fileUpload.comment) || this.fileStatus != fileUpload.fileStatus || !Intrinsics.areEqual(this.fileStatusDescription, fileUpload.fileStatusDescription) || !Intrinsics.areEqual(this.registerDate, fileUpload.registerDate) || this.canDeleteBySp != fileUpload.canDeleteBySp) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // A 31-multiplier chain over the seven fields in constructor order, with canDeleteBySp
        // adding 1 or 0.
        return (((((((((((FileUploadId.hashCodeImpl(this.id) * 31) + this.fileName.hashCode()) * 31) + this.comment.hashCode()) * 31) + Integer.hashCode(this.fileStatus)) * 31) + this.fileStatusDescription.hashCode()) * 31) + this.registerDate.hashCode()) * 31) + (this.canDeleteBySp ? 1 : 0);
    }
}
