/*
 * Immutable UI state for a schedule list file upload: an uploading flag, a succeeded flag, and
 * optional internal and server error messages. Transitions return a new instance through
 * copyWithDefaults. Its int mask chooses which fields are carried over from the current state and
 * which take the passed values. The mask constructor uses the same bits but substitutes defaults
 * instead, and the no-argument constructor relies on it. equals, hashCode and toString cover all
 * four fields.
 */
package app.uistate;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.text.TextResource;

/**
 * スケジュールリストファイルのアップロードの UI 状態を表す。
 */
public final class ScheduleListFileUploadUiState {

    private final boolean isFileUploading;
    private final boolean isSucceededUploadFile;
    /**
     * Null means no internal error message, and equals and hashCode treat null as a distinct
     * value.
     */
    private final TextResource internalErrorMessage;
    private final TextResource serverErrorMessage;

    public ScheduleListFileUploadUiState(boolean isFileUploading, boolean isSucceededUploadFile, TextResource internalErrorMessage, TextResource serverErrorMessage) {
        this.isFileUploading = isFileUploading;
        this.isSucceededUploadFile = isSucceededUploadFile;
        this.internalErrorMessage = internalErrorMessage;
        this.serverErrorMessage = serverErrorMessage;
    }

    public ScheduleListFileUploadUiState() {
        // Mask 15 sets all four bits, so every argument is replaced, giving false, false, null and
        // null.
        this(false, false, null, null, 15, null);
    }

    // mask のビットが立っている引数は既定値に置き換える
    public ScheduleListFileUploadUiState(boolean isFileUploading, boolean isSucceededUploadFile, TextResource internalErrorMessage, TextResource serverErrorMessage, int mask, DefaultConstructorMarker marker) {
        // Bit 1 is isFileUploading, 2 isSucceededUploadFile, 4 the internal message and 8 the
        // server message. For example, mask 5 with (true, true, m1, m2) yields (false, true, null,
        // m2).
        this((mask & 1) != 0 ? false : isFileUploading, (mask & 2) != 0 ? false : isSucceededUploadFile, (mask & 4) != 0 ? null : internalErrorMessage, (mask & 8) != 0 ? null : serverErrorMessage);
    }

    // mask のビットが立っている引数は現在の値を引き継ぐ
    public static ScheduleListFileUploadUiState copyWithDefaults(ScheduleListFileUploadUiState state, boolean isFileUploading, boolean isSucceededUploadFile, TextResource internalErrorMessage, TextResource serverErrorMessage, int mask, Object ignored) {
        // Uses the same bit layout as the mask constructor, and the ignored argument is never
        // read. For example, mask 3 keeps both flags from state and takes both messages from the
        // arguments.
        return state.copy((mask & 1) != 0 ? state.isFileUploading : isFileUploading, (mask & 2) != 0 ? state.isSucceededUploadFile : isSucceededUploadFile, (mask & 4) != 0 ? state.internalErrorMessage : internalErrorMessage, (mask & 8) != 0 ? state.serverErrorMessage : serverErrorMessage);
    }

    public final boolean getFileUploading() {
        return this.isFileUploading;
    }

    public final boolean getSucceededUploadFile() {
        return this.isSucceededUploadFile;
    }

    public final TextResource getInternalErrorMessage() {
        return this.internalErrorMessage;
    }

    public final TextResource getServerErrorMessage() {
        return this.serverErrorMessage;
    }

    public final ScheduleListFileUploadUiState copy(boolean isFileUploading, boolean isSucceededUploadFile, TextResource internalErrorMessage, TextResource serverErrorMessage) {
        return new ScheduleListFileUploadUiState(isFileUploading, isSucceededUploadFile, internalErrorMessage, serverErrorMessage);
    }

    public final ScheduleListFileUploadUiState reset() {
        // Mask 3 keeps both flags and sets both messages to null, so an upload in progress stays
        // marked as uploading while its errors are cleared.
        return copyWithDefaults(this, false, false, null, null, 3, null);
    }

    public final ScheduleListFileUploadUiState withInternalErrorMessage(TextResource errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        // Mask 10 keeps succeeded and the server message, sets uploading to false and replaces the
        // internal message. For example, (true, false, null, s) becomes (false, false, e, s).
        return copyWithDefaults(this, false, false, errorMessage, null, 10, null);
    }

    public final ScheduleListFileUploadUiState withServerErrorMessage(TextResource errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        // Mask 6 keeps succeeded and the internal message, sets uploading to false and sets the
        // server message.
        return copyWithDefaults(this, false, false, null, errorMessage, 6, null);
    }

    public final ScheduleListFileUploadUiState startUploading() {
        // Mask 14 keeps succeeded and both messages, so earlier errors stay visible while
        // uploading is true.
        return copyWithDefaults(this, true, false, null, null, 14, null);
    }

    public final ScheduleListFileUploadUiState markSucceeded() {
        // Mask 12 keeps both messages, sets uploading to false and sets succeeded to true.
        return copyWithDefaults(this, false, true, null, null, 12, null);
    }

    /**
     * Uses the same mask as markSucceeded; only the value passed for succeeded differs.
     */
    public final ScheduleListFileUploadUiState stopUploading() {
        // Mask 12 (bits 4 and 8) keeps both messages, and sets uploading and succeeded to false.
        return copyWithDefaults(this, false, false, null, null, 12, null);
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ScheduleListFileUploadUiState)) return false;
        ScheduleListFileUploadUiState that = (ScheduleListFileUploadUiState) other;
        if (this.isFileUploading != that.isFileUploading) return false;
        if (this.isSucceededUploadFile != that.isSucceededUploadFile) return false;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the first
        // value.
        if (!Intrinsics.areEqual(this.internalErrorMessage, that.internalErrorMessage)) return false;
        return Intrinsics.areEqual(this.serverErrorMessage, that.serverErrorMessage);
    }

    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31. For example, uploading true,
        // succeeded false and both messages null gives ((1*31+0)*31+0)*31+0 = 29791.
        int result = this.isFileUploading ? 1 : 0;
        result = result * 31;
        result = result + (this.isSucceededUploadFile ? 1 : 0);
        result = result * 31;
        result = result + (this.internalErrorMessage == null ? 0 : this.internalErrorMessage.hashCode());
        result = result * 31;
        return result + (this.serverErrorMessage != null ? this.serverErrorMessage.hashCode() : 0);
    }

    public String toString() {
        // The two messages are printed under the labels fileUploadUploadInternalErrorMessage and
        // fileUploadUploadServerErrorMessage.
        return "ScheduleListFileUploadUiState(isFileUploading=" + this.isFileUploading + ", isSucceededUploadFile=" + this.isSucceededUploadFile + ", fileUploadUploadInternalErrorMessage=" + this.internalErrorMessage + ", fileUploadUploadServerErrorMessage=" + this.serverErrorMessage + ")";
    }
}
