/*
 * Immutable state for the memo display screen: a fetch-in-progress flag, the last fetch error and
 * the memo text. The transition methods build each next state with copy or copy$default, and the
 * mask chooses which fields survive from the current state. Equality and hashing cover all three
 * fields.
 */
package app.matter.memo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * メモ表示画面のステート
 */
public final class MatterMemoUiState {
    private final boolean isLoadingToFetchMatterMemo;
    private final Exception fetchMatterMemoError;
    private final String matterMemo;

    public MatterMemoUiState(boolean isLoadingToFetchMatterMemo, Exception fetchMatterMemoError, String matterMemo) {
        this.isLoadingToFetchMatterMemo = isLoadingToFetchMatterMemo;
        this.fetchMatterMemoError = fetchMatterMemoError;
        this.matterMemo = matterMemo;
    }

    public MatterMemoUiState() {
        // Mask 7 (binary 111) replaces all three arguments, giving false, null, null.
        this(false, null, null, 7, null);
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public MatterMemoUiState(boolean isLoadingToFetchMatterMemo, Exception fetchMatterMemoError, String matterMemo,
            int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? false : isLoadingToFetchMatterMemo,
                (mask & 2) != 0 ? null : fetchMatterMemoError,
                (mask & 4) != 0 ? null : matterMemo);
    }

    // Each set bit in mask keeps the matching field of the given state instead of the argument.
    public static MatterMemoUiState copy$default(MatterMemoUiState state, boolean isLoadingToFetchMatterMemo,
            Exception fetchMatterMemoError, String matterMemo, int mask, Object unused) {
        // Example: mask 4 takes loading and error from the arguments but keeps matterMemo from
        // state.
        return state.copy((mask & 1) != 0 ? state.isLoadingToFetchMatterMemo : isLoadingToFetchMatterMemo,
                (mask & 2) != 0 ? state.fetchMatterMemoError : fetchMatterMemoError,
                (mask & 4) != 0 ? state.matterMemo : matterMemo);
    }

    public final MatterMemoUiState copy(boolean isLoadingToFetchMatterMemo, Exception fetchMatterMemoError,
            String matterMemo) {
        return new MatterMemoUiState(isLoadingToFetchMatterMemo, fetchMatterMemoError, matterMemo);
    }

    public final Exception getFetchMatterMemoError() {
        return fetchMatterMemoError;
    }

    public final String getMatterMemo() {
        return matterMemo;
    }

    public final boolean isLoadingToFetchMatterMemo() {
        return isLoadingToFetchMatterMemo;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MatterMemoUiState)) {
            return false;
        }
        MatterMemoUiState state = (MatterMemoUiState) other;
        if (isLoadingToFetchMatterMemo != state.isLoadingToFetchMatterMemo) {
            return false;
        }
        if (!Intrinsics.areEqual(fetchMatterMemoError, state.fetchMatterMemoError)) {
            return false;
        }
        if (!Intrinsics.areEqual(matterMemo, state.matterMemo)) {
            return false;
        }
        return true;
    }

    public final MatterMemoUiState reset() {
        // Mask 4 keeps the displayed memo while clearing the loading flag and any fetch error.
        return copy$default(this, false, null, null, 4, null);
    }

    public final MatterMemoUiState withFetchError(Exception exception) {
        // Records the error and stops loading, but keeps the memo already shown through mask 4.
        return copy$default(this, false, exception, null, 4, null);
    }

    public final MatterMemoUiState withMatterMemo(String matterMemo) {
        // Sets all three fields directly, so loading and error are cleared.
        return copy(false, null, matterMemo);
    }

    @Override
    public int hashCode() {
        // Example: not loading, with null error and memo, hashes to 0.
        int result = isLoadingToFetchMatterMemo ? 1 : 0;
        result = result * 31 + (fetchMatterMemoError == null ? 0 : fetchMatterMemoError.hashCode());
        return result * 31 + (matterMemo != null ? matterMemo.hashCode() : 0);
    }

    public final MatterMemoUiState withMatterMemoOnly(String matterMemo) {
        // Mask 3 keeps the current loading flag and error; only the memo changes, unlike
        // withMatterMemo.
        return copy$default(this, false, null, matterMemo, 3, null);
    }

    public final MatterMemoUiState withLoading() {
        // Keeps the memo shown so far while a fetch runs and clears the previous error.
        return copy$default(this, true, null, null, 4, null);
    }

    @Override
    public String toString() {
        return "MatterMemoUiState(isLoadingToFetchMatterMemo=" + isLoadingToFetchMatterMemo + ", fetchMatterMemoError="
                + fetchMatterMemoError + ", matterMemo=" + matterMemo + ")";
    }
}
