/*
 * Immutable state of a map-editing request: whether it is running, whether it has finished, and
 * the exception it failed with. The withLoading, withCompleted and withError methods each return a
 * new instance with exactly one of the three set. Callers therefore replace the whole object on
 * each transition. Equality and hashing cover all three fields.
 */
package app.map.modify;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public final class ModifyMapUiState {
    private final boolean loading;
    private final boolean completed;
    private final Exception requestError;

    public ModifyMapUiState(boolean loading, boolean completed, Exception requestError) {
        this.loading = loading;
        this.completed = completed;
        this.requestError = requestError;
    }

    public final boolean isLoading() {
        return loading;
    }

    public final boolean isCompleted() {
        return completed;
    }

    public final Exception getRequestError() {
        return requestError;
    }

    /**
     * Drops any earlier error and completion flag, so a retry shows only loading.
     */
    public final ModifyMapUiState withLoading() {
        return copy(true, false, null);
    }

    public final ModifyMapUiState withCompleted() {
        return copy(false, true, null);
    }

    public final ModifyMapUiState withError(Exception exception) {
        // Null is rejected here, because with the error null and both flags off the state would
        // equal the idle one.
        Intrinsics.checkNotNullParameter(exception, "exception");
        return copy(false, false, exception);
    }

    // Default parameter helper for Kotlin data class compatibility.
    public ModifyMapUiState(boolean loading, boolean completed, Exception requestError, int defaultsMask, DefaultConstructorMarker marker) {
        // Each set mask bit swaps its argument for the default: bit 1 is loading, bit 2 is
        // completed and bit 4 is the error. For example, mask 6 keeps the given loading flag and
        // yields completed false with no error.
        this((defaultsMask & 1) != 0 ? false : loading, (defaultsMask & 2) != 0 ? false : completed, (defaultsMask & 4) != 0 ? null : requestError);
    }

    public final ModifyMapUiState copy(boolean loading, boolean completed, Exception requestError) {
        return new ModifyMapUiState(loading, completed, requestError);
    }

    @Override
    public String toString() {
        return "ModifyMapUiState(isLoadingToUpdateLocation=" + this.loading + ", isCompletedToUpdateLocation=" + this.completed + ", requestError=" + this.requestError + ")";
    }

    @Override
    public int hashCode() {
        // Example: loading true, completed false and no error give (1 * 31 + 0) * 31 + 0 = 961.
        int result = this.loading ? 1 : 0;
        result = (result * 31) + (this.completed ? 1 : 0);
        return (result * 31) + (this.requestError == null ? 0 : this.requestError.hashCode());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ModifyMapUiState)) {
            return false;
        }
        ModifyMapUiState that = (ModifyMapUiState)other;
        if (this.loading != that.loading) return false;
        if (this.completed != that.completed) return false;
        if (!Intrinsics.areEqual(this.requestError, that.requestError)) return false;
        return true;
    }
}
