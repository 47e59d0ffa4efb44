/*
 * Immutable state for the special instruction update flow. It records confirm-dialog visibility,
 * loading, completion, the last update error, and whether the error dialog was dismissed. Each
 * transition returns a new instance through copy$default, whose mask marks which fields keep their
 * current value. The named method sets every unmasked field to a fixed value. equals and hashCode
 * cover all five fields, so observers can tell changed states apart.
 */
package app.schedule.specialinstruction;

import kotlin.jvm.internal.Intrinsics;

public final class EditSpecialInstructionUiState {
    private final boolean shouldShowUpdateConfirmDialog;
    private final boolean isCompletedToUpdate;
    /**
     * Null when there is no error. Throwable does not override equals, so two different exception
     * objects make two states unequal.
     */
    private final Exception updateError;
    private final boolean isLoadingToUpdate;
    private final boolean isDismissedUpdateErrorDialog;

    public final EditSpecialInstructionUiState copy(boolean shouldShowUpdateConfirmDialog, boolean isLoadingToUpdate, boolean isCompletedToUpdate, Exception updateError, boolean isDismissedUpdateErrorDialog) {
        return new EditSpecialInstructionUiState(shouldShowUpdateConfirmDialog, isLoadingToUpdate, isCompletedToUpdate, updateError, isDismissedUpdateErrorDialog);
    }

    public final boolean getShouldShowUpdateConfirmDialog() {
        return this.shouldShowUpdateConfirmDialog;
    }

    public final boolean getIsLoadingToUpdate() {
        return this.isLoadingToUpdate;
    }

    public final boolean getIsCompletedToUpdate() {
        return this.isCompletedToUpdate;
    }

    public final Exception getUpdateError() {
        return this.updateError;
    }

    public final boolean getIsDismissedUpdateErrorDialog() {
        return this.isDismissedUpdateErrorDialog;
    }

    public EditSpecialInstructionUiState(boolean shouldShowUpdateConfirmDialog, boolean isLoadingToUpdate, boolean isCompletedToUpdate, Exception updateError, boolean isDismissedUpdateErrorDialog) {
        this.shouldShowUpdateConfirmDialog = shouldShowUpdateConfirmDialog;
        this.isLoadingToUpdate = isLoadingToUpdate;
        this.isCompletedToUpdate = isCompletedToUpdate;
        this.updateError = updateError;
        this.isDismissedUpdateErrorDialog = isDismissedUpdateErrorDialog;
    }

    public EditSpecialInstructionUiState() {
        // Mask 31 sets all five bits, so every field takes its default: false, false, false, null,
        // false.
        this(false, false, false, null, false, 31, null);
    }

    // マスクのビットが立っている引数は既定値を使う
    public EditSpecialInstructionUiState(boolean shouldShowUpdateConfirmDialog, boolean isLoadingToUpdate, boolean isCompletedToUpdate, Exception updateError, boolean isDismissedUpdateErrorDialog, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // The bits are 1 confirm dialog, 2 loading, 4 completed, 8 error and 16 dismissed. For
        // example, mask 8 ignores the passed error and uses null.
        this((mask & 1) != 0 ? false : shouldShowUpdateConfirmDialog, (mask & 2) != 0 ? false : isLoadingToUpdate, (mask & 4) != 0 ? false : isCompletedToUpdate, (mask & 8) != 0 ? null : updateError, (mask & 16) != 0 ? false : isDismissedUpdateErrorDialog);
    }

    // マスクのビットが立っている引数は現在の値を引き継ぐ
    public static /* synthetic */ EditSpecialInstructionUiState copy$default(EditSpecialInstructionUiState state, boolean shouldShowUpdateConfirmDialog, boolean isLoadingToUpdate, boolean isCompletedToUpdate, Exception updateError, boolean isDismissedUpdateErrorDialog, int mask, Object unused) {
        // Uses the same bit layout as the constructor. For example, mask 17 keeps
        // shouldShowUpdateConfirmDialog and isDismissedUpdateErrorDialog and takes the other three
        // fields from the arguments.
        if ((mask & 1) != 0) {
            shouldShowUpdateConfirmDialog = state.shouldShowUpdateConfirmDialog;
        }
        if ((mask & 2) != 0) {
            isLoadingToUpdate = state.isLoadingToUpdate;
        }
        if ((mask & 4) != 0) {
            isCompletedToUpdate = state.isCompletedToUpdate;
        }
        if ((mask & 8) != 0) {
            updateError = state.updateError;
        }
        if ((mask & 16) != 0) {
            isDismissedUpdateErrorDialog = state.isDismissedUpdateErrorDialog;
        }
        return state.copy(shouldShowUpdateConfirmDialog, isLoadingToUpdate, isCompletedToUpdate, updateError, isDismissedUpdateErrorDialog);
    }

    public final EditSpecialInstructionUiState dismissUpdateErrorDialog() {
        // 15 = 1+2+4+8 keeps every field except isDismissedUpdateErrorDialog, which becomes true.
        return copy$default(this, false, false, false, null, true, 15, null);
    }

    public final EditSpecialInstructionUiState hideUpdateConfirmDialog() {
        // 30 = 2+4+8+16 keeps every field except the confirm-dialog flag, which becomes false.
        return copy$default(this, false, false, false, null, false, 30, null);
    }

    public final EditSpecialInstructionUiState markUpdateCompleted() {
        // 25 = 1+8+16 sets loading to false and completed to true; the dialog flags and the error
        // are kept.
        return copy$default(this, false, false, true, null, false, 25, null);
    }

    public final EditSpecialInstructionUiState markUpdateLoading() {
        // 17 = 1+16 sets loading to true, completed to false and clears any previous error; both
        // dialog flags are kept.
        return copy$default(this, false, true, false, null, false, 17, null);
    }

    public final EditSpecialInstructionUiState resetUpdateProgress() {
        // Uses the same mask as markUpdateLoading, but loading is also false, so loading,
        // completed and the error are all cleared.
        return copy$default(this, false, false, false, null, false, 17, null);
    }

    public final EditSpecialInstructionUiState showUpdateConfirmDialog() {
        // 30 keeps every field except the confirm-dialog flag, which becomes true.
        return copy$default(this, true, false, false, null, false, 30, null);
    }

    public final EditSpecialInstructionUiState withUpdateError(Exception exception) {
        // A null exception throws here, before any copy is made.
        Intrinsics.checkNotNullParameter(exception, "exception");
        // 21 = 1+4+16 sets loading to false and stores the exception; the dialog flags and
        // completed are kept.
        return copy$default(this, false, false, false, exception, false, 21, null);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EditSpecialInstructionUiState)) {
            return false;
        }
        EditSpecialInstructionUiState editSpecialInstructionUiState = (EditSpecialInstructionUiState) other;
        // updateError goes through Intrinsics.areEqual; the four booleans are compared with ==.
        if (this.shouldShowUpdateConfirmDialog != editSpecialInstructionUiState.shouldShowUpdateConfirmDialog || this.isLoadingToUpdate != editSpecialInstructionUiState.isLoadingToUpdate || this.isCompletedToUpdate != editSpecialInstructionUiState.isCompletedToUpdate || !Intrinsics.areEqual(this.updateError, editSpecialInstructionUiState.updateError) || this.isDismissedUpdateErrorDialog != editSpecialInstructionUiState.isDismissedUpdateErrorDialog) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // A 31-multiplier fold over the fields in order. If only shouldShowUpdateConfirmDialog is
        // true the result is 31^4 = 923521; with every flag false and no error it is 0.
        int result = (this.shouldShowUpdateConfirmDialog ? 1 : 0) * 31;
        result = (result + (this.isLoadingToUpdate ? 1 : 0)) * 31;
        result = (result + (this.isCompletedToUpdate ? 1 : 0)) * 31;
        Exception updateError = this.updateError;
        result = (result + (updateError == null ? 0 : updateError.hashCode())) * 31;
        return result + (this.isDismissedUpdateErrorDialog ? 1 : 0);
    }

    public String toString() {
        return "EditSpecialInstructionUiState(shouldShowUpdateConfirmDialog=" + this.shouldShowUpdateConfirmDialog + ", isLoadingToUpdate=" + this.isLoadingToUpdate + ", isCompletedToUpdate=" + this.isCompletedToUpdate + ", updateError=" + this.updateError + ", isDismissedUpdateErrorDialog=" + this.isDismissedUpdateErrorDialog + ')';
    }
}
