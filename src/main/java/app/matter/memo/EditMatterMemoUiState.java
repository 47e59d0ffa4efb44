/*
 * Immutable state for the memo editing screen: whether a save is running, the memo text, the last
 * update error and whether the soft keyboard is shown. The with… methods derive each next state
 * through copy$default. Each one keeps isShownSoftInput from the current state and sets the other
 * three fields explicitly, so it clears whatever it does not name. equals, hashCode and toString
 * cover all four fields.
 */
package app.matter.memo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * メモ編集画面のステート
 */
public final class EditMatterMemoUiState {
    private final boolean isLoadingToSaveMatterMemo;
    private final String newMatterMemo;
    private final Exception updateMatterMemoError;
    private final boolean isShownSoftInput;

    public EditMatterMemoUiState(boolean isLoadingToSaveMatterMemo, String newMatterMemo,
            Exception updateMatterMemoError, boolean isShownSoftInput) {
        this.isLoadingToSaveMatterMemo = isLoadingToSaveMatterMemo;
        this.newMatterMemo = newMatterMemo;
        this.updateMatterMemoError = updateMatterMemoError;
        this.isShownSoftInput = isShownSoftInput;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public EditMatterMemoUiState() {
        // Mask 15 is binary 1111, so every argument is replaced by its default: false, null, null,
        // false.
        this(false, null, null, false, 15, null);
    }

    public EditMatterMemoUiState(boolean isLoadingToSaveMatterMemo, String newMatterMemo,
            Exception updateMatterMemoError, boolean isShownSoftInput, int mask, DefaultConstructorMarker marker) {
        // Example: mask 2 keeps the passed loading flag, error and keyboard flag, but forces
        // newMatterMemo to null.
        this((mask & 1) != 0 ? false : isLoadingToSaveMatterMemo,
                (mask & 2) != 0 ? null : newMatterMemo,
                (mask & 4) != 0 ? null : updateMatterMemoError,
                (mask & 8) != 0 ? false : isShownSoftInput);
    }

    // Each set bit in mask keeps the matching field of the given state instead of the argument.
    public static EditMatterMemoUiState copy$default(EditMatterMemoUiState state, boolean isLoadingToSaveMatterMemo,
            String newMatterMemo, Exception updateMatterMemoError, boolean isShownSoftInput, int mask, Object unused) {
        // Example: mask 8 takes the first three values from the arguments and only
        // isShownSoftInput from state.
        return state.copy((mask & 1) != 0 ? state.isLoadingToSaveMatterMemo : isLoadingToSaveMatterMemo,
                (mask & 2) != 0 ? state.newMatterMemo : newMatterMemo,
                (mask & 4) != 0 ? state.updateMatterMemoError : updateMatterMemoError,
                (mask & 8) != 0 ? state.isShownSoftInput : isShownSoftInput);
    }

    public final EditMatterMemoUiState copy(boolean isLoadingToSaveMatterMemo, String newMatterMemo,
            Exception updateMatterMemoError, boolean isShownSoftInput) {
        return new EditMatterMemoUiState(isLoadingToSaveMatterMemo, newMatterMemo, updateMatterMemoError,
                isShownSoftInput);
    }

    public final String getNewMatterMemo() {
        return newMatterMemo;
    }

    public final Exception getUpdateMatterMemoError() {
        return updateMatterMemoError;
    }

    public final boolean isLoadingToSaveMatterMemo() {
        return isLoadingToSaveMatterMemo;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EditMatterMemoUiState)) {
            return false;
        }
        EditMatterMemoUiState state = (EditMatterMemoUiState) other;
        if (isLoadingToSaveMatterMemo != state.isLoadingToSaveMatterMemo) {
            return false;
        }
        // Intrinsics.areEqual is null-safe, so two null memos compare equal. Errors compare by
        // equals, which for exceptions is reference identity unless a subclass overrides it.
        if (!Intrinsics.areEqual(newMatterMemo, state.newMatterMemo)) {
            return false;
        }
        if (!Intrinsics.areEqual(updateMatterMemoError, state.updateMatterMemoError)) {
            return false;
        }
        return isShownSoftInput == state.isShownSoftInput;
    }

    public final EditMatterMemoUiState withUpdateError(Exception error) {
        // Mask 8 keeps the keyboard flag. Loading stops, and the memo text is set to null
        // alongside the new error.
        return copy$default(this, false, null, error, false, 8, null);
    }

    public final EditMatterMemoUiState withLoadingToSave() {
        // Marks a save as running and clears both the memo text and any previous error.
        return copy$default(this, true, null, null, false, 8, null);
    }

    public final EditMatterMemoUiState withNewMatterMemo(String newMatterMemo) {
        // Stores the memo and clears both the loading flag and the error.
        return copy$default(this, false, newMatterMemo, null, false, 8, null);
    }

    @Override
    public int hashCode() {
        // Example: loading true with all else null or false gives 1, then 31, then 961, and
        // returns 29791.
        int result = isLoadingToSaveMatterMemo ? 1 : 0;
        result = result * 31 + (newMatterMemo == null ? 0 : newMatterMemo.hashCode());
        result = result * 31 + (updateMatterMemoError == null ? 0 : updateMatterMemoError.hashCode());
        return result * 31 + (isShownSoftInput ? 1 : 0);
    }

    @Override
    public String toString() {
        return "EditMatterMemoUiState(isLoadingToSaveMatterMemo=" + isLoadingToSaveMatterMemo + ", newMatterMemo="
                + newMatterMemo + ", updateMatterMemoError=" + updateMatterMemoError + ", isShownSoftInput="
                + isShownSoftInput + ")";
    }
}
