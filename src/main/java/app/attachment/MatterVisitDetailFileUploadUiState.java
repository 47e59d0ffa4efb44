/*
 * Holds an immutable snapshot of the file download, upload and delete status and the error
 * messages shown for them, and hands out changed copies instead of mutating. Each transition
 * method passes new values and a bit mask to copyDefault. copyDefault keeps the current value of
 * every field whose bit is set, takes the passed value for every cleared bit, and builds the
 * result through copy. The field order in the constructors, copy and copyDefault is also the bit
 * order: bit 0 is the downloaded path and bit 9 is the connection-dialog flag. equals and hashCode
 * compare every field, so two snapshots with the same content are interchangeable.
 */
package app.attachment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.text.TextResource;

public final class MatterVisitDetailFileUploadUiState {
  /**
   * Null until withDownloadedFilePath sets it; clearDownloadedFilePath returns it to null.
   */
  private final String downloadedFileUploadFilePath;
  private final boolean hasFileUploadDownloadError;
  private final boolean isFileUploading;
  private final boolean isSucceededUploadFile;
  private final TextResource fileUploadUploadInternalErrorMessage;
  private final TextResource fileUploadUploadServerErrorMessage;
  private final boolean isFileUploadDeleting;
  private final boolean isSucceededDeleteFileUpload;
  private final TextResource fileUploadDeleteErrorMessage;
  private final boolean shouldShowConnectionErrorDialog;

  /**
   * Stores every argument as given with no checks, so null paths and messages are accepted here
   * even though the with methods reject null.
   */
  public MatterVisitDetailFileUploadUiState(String downloadedFileUploadFilePath,
      boolean hasFileUploadDownloadError, boolean isFileUploading, boolean isSucceededUploadFile,
      TextResource fileUploadUploadInternalErrorMessage, TextResource fileUploadUploadServerErrorMessage,
      boolean isFileUploadDeleting, boolean isSucceededDeleteFileUpload,
      TextResource fileUploadDeleteErrorMessage, boolean shouldShowConnectionErrorDialog) {
    this.downloadedFileUploadFilePath = downloadedFileUploadFilePath;
    this.hasFileUploadDownloadError = hasFileUploadDownloadError;
    this.isFileUploading = isFileUploading;
    this.isSucceededUploadFile = isSucceededUploadFile;
    this.fileUploadUploadInternalErrorMessage = fileUploadUploadInternalErrorMessage;
    this.fileUploadUploadServerErrorMessage = fileUploadUploadServerErrorMessage;
    this.isFileUploadDeleting = isFileUploadDeleting;
    this.isSucceededDeleteFileUpload = isSucceededDeleteFileUpload;
    this.fileUploadDeleteErrorMessage = fileUploadDeleteErrorMessage;
    this.shouldShowConnectionErrorDialog = shouldShowConnectionErrorDialog;
  }

  /**
   * Mask 1023 sets all ten bits, so every field takes its default: null for the path and the three
   * messages, and false for every flag.
   */
  public MatterVisitDetailFileUploadUiState() {
    this(null, false, false, false, null, null, false, false, null, false, 1023, null);
  }

  // Constructor with default values; each set bit in mask selects the default for that parameter.
  public MatterVisitDetailFileUploadUiState(String downloadedFileUploadFilePath,
      boolean hasFileUploadDownloadError, boolean isFileUploading, boolean isSucceededUploadFile,
      TextResource fileUploadUploadInternalErrorMessage, TextResource fileUploadUploadServerErrorMessage,
      boolean isFileUploadDeleting, boolean isSucceededDeleteFileUpload,
      TextResource fileUploadDeleteErrorMessage, boolean shouldShowConnectionErrorDialog,
      int mask, DefaultConstructorMarker marker) {
    // The masks 1, 2, 4 up to 0x200 follow the ten parameters in order; for example, mask 0x21
    // nulls the path and the server error message and keeps the other eight passed values.
    this((mask & 1) != 0 ? null : downloadedFileUploadFilePath,
        (mask & 2) != 0 ? false : hasFileUploadDownloadError,
        (mask & 4) != 0 ? false : isFileUploading,
        (mask & 8) != 0 ? false : isSucceededUploadFile,
        (mask & 0x10) != 0 ? null : fileUploadUploadInternalErrorMessage,
        (mask & 0x20) != 0 ? null : fileUploadUploadServerErrorMessage,
        (mask & 0x40) != 0 ? false : isFileUploadDeleting,
        (mask & 0x80) != 0 ? false : isSucceededDeleteFileUpload,
        (mask & 0x100) == 0 ? fileUploadDeleteErrorMessage : null,
        (mask & 0x200) == 0 ? shouldShowConnectionErrorDialog : false);
  }

  public final String getDownloadedFileUploadFilePath() {
    return downloadedFileUploadFilePath;
  }

  public final boolean getHasFileUploadDownloadError() {
    return hasFileUploadDownloadError;
  }

  public final boolean isFileUploading() {
    return isFileUploading;
  }

  public final boolean isSucceededUploadFile() {
    return isSucceededUploadFile;
  }

  public final TextResource getFileUploadUploadInternalErrorMessage() {
    return fileUploadUploadInternalErrorMessage;
  }

  public final TextResource getFileUploadUploadServerErrorMessage() {
    return fileUploadUploadServerErrorMessage;
  }

  public final boolean isFileUploadDeleting() {
    return isFileUploadDeleting;
  }

  public final boolean isSucceededDeleteFileUpload() {
    return isSucceededDeleteFileUpload;
  }

  public final TextResource getFileUploadDeleteErrorMessage() {
    return fileUploadDeleteErrorMessage;
  }

  public final boolean getShouldShowConnectionErrorDialog() {
    return shouldShowConnectionErrorDialog;
  }

  /**
   * 1022 = 1023 − 1 leaves only bit 0 open, so the path becomes the passed null and all other
   * fields are kept.
   */
  public final MatterVisitDetailFileUploadUiState clearDownloadedFilePath() {
    return copyDefault(this, null, false, false, false,
        null, null, false, false, null,
        false, 1022, null);
  }

  /**
   * 1021 = 1023 − 2 leaves only bit 1 open, setting the download-error flag to false.
   */
  public final MatterVisitDetailFileUploadUiState clearDownloadError() {
    return copyDefault(this, null, false, false, false,
        null, null, false, false, null,
        false, 1021, null);
  }

  /**
   * Same mask as clearDownloadError, but the open slot receives true.
   */
  public final MatterVisitDetailFileUploadUiState markDownloadError() {
    return copyDefault(this, null, true, false, false,
        null, null, false, false, null,
        false, 1021, null);
  }

  /**
   * 1019 = 1023 − 4, so only isFileUploading changes, to true.
   */
  public final MatterVisitDetailFileUploadUiState markFileUploading() {
    return copyDefault(this, null, false, true, false,
        null, null, false, false, null,
        false, 1019, null);
  }

  /**
   * 1011 = 1023 − 12 opens bits 2 and 3, so in one step the uploading flag turns false and the
   * upload-succeeded flag turns true.
   */
  public final MatterVisitDetailFileUploadUiState markUploadSucceeded() {
    return copyDefault(this, null, false, false, true,
        null, null, false, false, null,
        false, 1011, null);
  }

  /**
   * 975 = 1023 − 48 opens bits 4 and 5, nulling the internal and server upload error messages
   * together.
   */
  public final MatterVisitDetailFileUploadUiState clearUploadErrorMessages() {
    return copyDefault(this, null, false, false, false,
        null, null, false, false, null,
        false, 975, null);
  }

  /**
   * 959 = 1023 − 64, so only isFileUploadDeleting changes, to true.
   */
  public final MatterVisitDetailFileUploadUiState markFileUploadDeleting() {
    return copyDefault(this, null, false, false, false,
        null, null, true, false, null,
        false, 959, null);
  }

  /**
   * 831 = 1023 − 192 opens bits 6 and 7, ending the deleting flag and setting delete-succeeded to
   * true.
   */
  public final MatterVisitDetailFileUploadUiState markDeleteSucceeded() {
    return copyDefault(this, null, false, false, false,
        null, null, false, true, null,
        false, 831, null);
  }

  /**
   * 895 = 1023 − 128, so only delete-succeeded is reset to false.
   */
  public final MatterVisitDetailFileUploadUiState clearDeleteSucceeded() {
    return copyDefault(this, null, false, false, false,
        null, null, false, false, null,
        false, 895, null);
  }

  /**
   * 255 = 1023 − 768 opens bits 8 and 9, so besides nulling the delete error message this also
   * sets shouldShowConnectionErrorDialog to false.
   */
  public final MatterVisitDetailFileUploadUiState clearFileUploadDeleteErrorMessage() {
    return copyDefault(this, null, false, false, false,
        null, null, false, false, null,
        false, 255, null);
  }

  /**
   * 1015 = 1023 − 8 resets only the upload-succeeded flag; the uploading flag is left as it is.
   */
  public final MatterVisitDetailFileUploadUiState resetUploadSucceeded() {
    return copyDefault(this, null, false, false, false,
        null, null, false, false, null,
        false, 1015, null);
  }

  /**
   * 447 = 1023 − 576 opens bits 6 and 9, so raising the dialog flag also sets the deleting flag to
   * false.
   */
  public final MatterVisitDetailFileUploadUiState showConnectionErrorDialog() {
    return copyDefault(this, null, false, false, false,
        null, null, false, false, null,
        true, 447, null);
  }

  /**
   * Uses the same mask 1022 as clearDownloadedFilePath, but the open slot receives the new path; a
   * null argument throws before any copy is made.
   */
  public final MatterVisitDetailFileUploadUiState withDownloadedFilePath(
      String downloadFilePath) {
    Intrinsics.checkNotNullParameter(downloadFilePath, "downloadFilePath");
    return copyDefault(this, downloadFilePath, false, false, false,
        null, null, false, false, null,
        false, 1022, null);
  }

  /**
   * 1003 = 1023 − 20 opens bits 2 and 4: the uploading flag drops to false and the internal error
   * message is set; a null message throws.
   */
  public final MatterVisitDetailFileUploadUiState withUploadInternalErrorMessage(
      TextResource errorMessage) {
    Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
    return copyDefault(this, null, false, false, false,
        errorMessage, null, false, false, null,
        false, 1003, null);
  }

  /**
   * 987 = 1023 − 36 opens bits 2 and 5, so uploading ends and the server error message is set.
   */
  public final MatterVisitDetailFileUploadUiState withUploadServerErrorMessage(
      TextResource errorMessage) {
    Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
    return copyDefault(this, null, false, false, false,
        null, errorMessage, false, false, null,
        false, 987, null);
  }

  /**
   * 703 = 1023 − 320 opens bits 6 and 8, so deleting ends and the delete error message is set.
   */
  public final MatterVisitDetailFileUploadUiState withFileUploadDeleteErrorMessage(
      TextResource errorMessage) {
    Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
    return copyDefault(this, null, false, false, false,
        null, null, false, false,
        errorMessage, false, 703, null);
  }

  /**
   * Builds a new instance purely from the ten arguments, ignoring the receiver's own fields;
   * copyDefault calls it after merging the values.
   */
  public final MatterVisitDetailFileUploadUiState copy(String downloadedFileUploadFilePath,
      boolean hasFileUploadDownloadError, boolean isFileUploading, boolean isSucceededUploadFile,
      TextResource fileUploadUploadInternalErrorMessage,
      TextResource fileUploadUploadServerErrorMessage, boolean isFileUploadDeleting,
      boolean isSucceededDeleteFileUpload, TextResource fileUploadDeleteErrorMessage,
      boolean shouldShowConnectionErrorDialog) {
    return new MatterVisitDetailFileUploadUiState(downloadedFileUploadFilePath,
        hasFileUploadDownloadError, isFileUploading, isSucceededUploadFile,
        fileUploadUploadInternalErrorMessage, fileUploadUploadServerErrorMessage,
        isFileUploadDeleting, isSucceededDeleteFileUpload, fileUploadDeleteErrorMessage,
        shouldShowConnectionErrorDialog);
  }

  // Copies the state; each set bit in mask keeps the current value of that field.
  public static MatterVisitDetailFileUploadUiState copyDefault(
      MatterVisitDetailFileUploadUiState state, String downloadedFileUploadFilePath,
      boolean hasFileUploadDownloadError, boolean isFileUploading, boolean isSucceededUploadFile,
      TextResource fileUploadUploadInternalErrorMessage, TextResource fileUploadUploadServerErrorMessage,
      boolean isFileUploadDeleting, boolean isSucceededDeleteFileUpload,
      TextResource fileUploadDeleteErrorMessage, boolean shouldShowConnectionErrorDialog,
      int mask, Object marker) {
    // Each check below tests one bit, from 1 up to 512, and a set bit replaces the passed argument
    // with the field from state. With mask 1022 only this first test fails, so the passed path
    // survives and the other nine values come from state.
    if ((mask & 1) != 0) {
      downloadedFileUploadFilePath = state.downloadedFileUploadFilePath;
    }

    if ((mask & 2) != 0) {
      hasFileUploadDownloadError = state.hasFileUploadDownloadError;
    }

    if ((mask & 4) != 0) {
      isFileUploading = state.isFileUploading;
    }

    if ((mask & 8) != 0) {
      isSucceededUploadFile = state.isSucceededUploadFile;
    }

    if ((mask & 16) != 0) {
      fileUploadUploadInternalErrorMessage = state.fileUploadUploadInternalErrorMessage;
    }

    if ((mask & 32) != 0) {
      fileUploadUploadServerErrorMessage = state.fileUploadUploadServerErrorMessage;
    }

    if ((mask & 64) != 0) {
      isFileUploadDeleting = state.isFileUploadDeleting;
    }

    if ((mask & 128) != 0) {
      isSucceededDeleteFileUpload = state.isSucceededDeleteFileUpload;
    }

    if ((mask & 256) != 0) {
      fileUploadDeleteErrorMessage = state.fileUploadDeleteErrorMessage;
    }

    if ((mask & 512) != 0) {
      shouldShowConnectionErrorDialog = state.shouldShowConnectionErrorDialog;
    }

    // A null state throws here at the latest, since copy is called on it.
    return state.copy(downloadedFileUploadFilePath, hasFileUploadDownloadError, isFileUploading,
        isSucceededUploadFile, fileUploadUploadInternalErrorMessage,
        fileUploadUploadServerErrorMessage, isFileUploadDeleting, isSucceededDeleteFileUpload,
        fileUploadDeleteErrorMessage, shouldShowConnectionErrorDialog);
  }

  @Override
  public String toString() {
    // Lists all ten fields in declaration order; a null path or message prints as null.
    return "MatterVisitDetailFileUploadUiState(downloadedFileUploadFilePath=" + this.downloadedFileUploadFilePath + ", hasFileUploadDownloadError=" + this.hasFileUploadDownloadError + ", isFileUploading=" + this.isFileUploading + ", isSucceededUploadFile=" + this.isSucceededUploadFile + ", fileUploadUploadInternalErrorMessage=" + this.fileUploadUploadInternalErrorMessage + ", fileUploadUploadServerErrorMessage=" + this.fileUploadUploadServerErrorMessage + ", isFileUploadDeleting=" + this.isFileUploadDeleting + ", isSucceededDeleteFileUpload=" + this.isSucceededDeleteFileUpload + ", fileUploadDeleteErrorMessage=" + this.fileUploadDeleteErrorMessage + ", shouldShowConnectionErrorDialog=" + this.shouldShowConnectionErrorDialog + ")";
  }

  @Override
  public int hashCode() {
    // Folds the fields with multiplier 31, where null counts as 0 and each flag as 1 or 0, so the
    // all-default state hashes to 0. With only hasFileUploadDownloadError true, the 1 is
    // multiplied by 31 eight more times and wraps in int arithmetic.
    int result = downloadedFileUploadFilePath == null ? 0 : downloadedFileUploadFilePath.hashCode();
    result = result * 31 + (hasFileUploadDownloadError ? 1 : 0);
    result = result * 31 + (isFileUploading ? 1 : 0);
    result = result * 31 + (isSucceededUploadFile ? 1 : 0);
    result = result * 31 + (fileUploadUploadInternalErrorMessage == null ? 0
        : fileUploadUploadInternalErrorMessage.hashCode());
    result = result * 31 + (fileUploadUploadServerErrorMessage == null ? 0
        : fileUploadUploadServerErrorMessage.hashCode());
    result = result * 31 + (isFileUploadDeleting ? 1 : 0);
    result = result * 31 + (isSucceededDeleteFileUpload ? 1 : 0);
    result = result * 31 + (fileUploadDeleteErrorMessage == null ? 0
        : fileUploadDeleteErrorMessage.hashCode());
    result = result * 31 + (shouldShowConnectionErrorDialog ? 1 : 0);
    return result;
  }

  @Override
  public boolean equals(Object other) {
    // The same reference is equal at once. Otherwise every field must match, with
    // Intrinsics.areEqual treating two nulls as equal. Null or any other type gives false.
    if (this != other) {
      if (other instanceof MatterVisitDetailFileUploadUiState) {
        MatterVisitDetailFileUploadUiState state = (MatterVisitDetailFileUploadUiState) other;
        if (Intrinsics.areEqual(this.downloadedFileUploadFilePath, state.downloadedFileUploadFilePath) && this.hasFileUploadDownloadError == state
            .hasFileUploadDownloadError && this.isFileUploading == state.isFileUploading && this.isSucceededUploadFile == state.isSucceededUploadFile && Intrinsics.areEqual(this.fileUploadUploadInternalErrorMessage, state.fileUploadUploadInternalErrorMessage) && Intrinsics.areEqual(this.fileUploadUploadServerErrorMessage, state.fileUploadUploadServerErrorMessage) && this.isFileUploadDeleting == state.isFileUploadDeleting && this.isSucceededDeleteFileUpload == state.isSucceededDeleteFileUpload && Intrinsics.areEqual(this.fileUploadDeleteErrorMessage, state.fileUploadDeleteErrorMessage) && this.shouldShowConnectionErrorDialog == state.shouldShowConnectionErrorDialog) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }
}
