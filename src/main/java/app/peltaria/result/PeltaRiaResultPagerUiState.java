/*
 * Immutable UI state for the search result pager: an optional search result plus flags for
 * loading, connection error, invalid input and forced close. Each transition returns a new
 * instance through copyWithDefaults, which keeps a field from the current state when its mask bit
 * is set and takes the given argument otherwise. Every transition except
 * withForceCloseSearchResult passes mask 16, so it replaces the result and the three status flags
 * while keeping forceCloseSearchResult. withForceCloseSearchResult passes 15, keeping everything
 * else and setting only the close flag. equals, hashCode and toString cover all five fields.
 */
package app.peltaria.result;

import fenmetia.FenmeTiaSearchResult;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PeltaRiaResultPagerUiState {
    private final FenmeTiaSearchResult fenmeTiaSearchResult;
    private final boolean loading;
    private final boolean connectionError;
    private final boolean invalidInputError;
    private final boolean forceCloseSearchResult;

    public PeltaRiaResultPagerUiState(FenmeTiaSearchResult fenmeTiaSearchResult,
                                        boolean loading,
                                        boolean connectionError,
                                        boolean invalidInputError,
                                        boolean forceCloseSearchResult) {
        this.fenmeTiaSearchResult = fenmeTiaSearchResult;
        this.loading = loading;
        this.connectionError = connectionError;
        this.invalidInputError = invalidInputError;
        this.forceCloseSearchResult = forceCloseSearchResult;
    }

    /**
     * Default state: mask 31 sets all five bits, so the masked constructor substitutes null or
     * false for every field, whatever the arguments are.
     */
    public PeltaRiaResultPagerUiState() {
        this(null, false, false, false, false, 31, null);
    }

    /**
     * Each set bit in mask replaces the matching argument with its default: bit 1 sets the result
     * to null, and bits 2, 4, 8 and 16 set loading, connectionError, invalidInputError and
     * forceCloseSearchResult to false.
     */
    public PeltaRiaResultPagerUiState(FenmeTiaSearchResult fenmeTiaSearchResult,
                                        boolean loading,
                                        boolean connectionError,
                                        boolean invalidInputError,
                                        boolean forceCloseSearchResult,
                                        int mask,
                                        DefaultConstructorMarker marker) {
        this(
                (mask & 1) != 0 ? null : fenmeTiaSearchResult,
                (mask & 2) != 0 ? false : loading,
                (mask & 4) != 0 ? false : connectionError,
                (mask & 8) != 0 ? false : invalidInputError,
                (mask & 16) != 0 ? false : forceCloseSearchResult
        );
    }

    public final PeltaRiaResultPagerUiState copy(
            FenmeTiaSearchResult fenmeTiaSearchResult,
            boolean loading,
            boolean connectionError,
            boolean invalidInputError,
            boolean forceCloseSearchResult) {
        return new PeltaRiaResultPagerUiState(fenmeTiaSearchResult, loading, connectionError, invalidInputError, forceCloseSearchResult);
    }

    /**
     * Mask bits here mean the opposite of the constructor's: a set bit keeps the field from
     * instance and a clear bit takes the argument. For example, mask 16 keeps only
     * forceCloseSearchResult and overwrites the other four.
     */
    public static PeltaRiaResultPagerUiState copyWithDefaults(
            PeltaRiaResultPagerUiState instance,
            FenmeTiaSearchResult fenmeTiaSearchResult,
            boolean loading,
            boolean connectionError,
            boolean invalidInputError,
            boolean forceCloseSearchResult,
            int mask,
            Object ignored) {
        return instance.copy(
                (mask & 1) != 0 ? instance.fenmeTiaSearchResult : fenmeTiaSearchResult,
                (mask & 2) != 0 ? instance.loading : loading,
                (mask & 4) != 0 ? instance.connectionError : connectionError,
                (mask & 8) != 0 ? instance.invalidInputError : invalidInputError,
                (mask & 16) != 0 ? instance.forceCloseSearchResult : forceCloseSearchResult
        );
    }

    public final FenmeTiaSearchResult getFenmeTiaSearchResult() {
        return fenmeTiaSearchResult;
    }

    public final boolean isLoading() {
        return loading;
    }

    public final boolean hasConnectionError() {
        return connectionError;
    }

    public final boolean hasInvalidInputError() {
        return invalidInputError;
    }

    public final boolean isForceCloseSearchResult() {
        return forceCloseSearchResult;
    }

    /**
     * Result becomes null and only loading is true; a previous forced close carries over.
     */
    public final PeltaRiaResultPagerUiState withLoading() {
        return copyWithDefaults(this, null, true, false, false, false, 16, null);
    }

    /**
     * Result becomes null and only connectionError is true; forceCloseSearchResult carries over.
     */
    public final PeltaRiaResultPagerUiState withConnectionError() {
        return copyWithDefaults(this, null, false, true, false, false, 16, null);
    }

    /**
     * Result becomes null and only invalidInputError is true; forceCloseSearchResult carries over.
     */
    public final PeltaRiaResultPagerUiState withInvalidInputError() {
        return copyWithDefaults(this, null, false, false, true, false, 16, null);
    }

    public final PeltaRiaResultPagerUiState withFenmeTiaSearchResult(FenmeTiaSearchResult fenmeTiaSearchResult) {
        Intrinsics.checkNotNullParameter(fenmeTiaSearchResult, "fenmeTiaSearchResult");
        // Throws if null, then stores the result with all three status flags cleared, keeping
        // forceCloseSearchResult.
        return copyWithDefaults(this, fenmeTiaSearchResult, false, false, false, false, 16, null);
    }

    public final PeltaRiaResultPagerUiState withForceCloseSearchResult() {
        // Keeps the result and the status flags and sets only forceCloseSearchResult; none of the
        // with- transitions clears it again, so only copy or a new instance can.
        return copyWithDefaults(this, null, false, false, false, true, 15, null);
    }

    @Override
    public String toString() {
        return "PeltaRiaResultPagerUiState(fenmeTiaSearchResult="
                + fenmeTiaSearchResult
                + ", isLoading="
                + loading
                + ", hasConnectionError="
                + connectionError
                + ", hasInvalidInputError="
                + invalidInputError
                + ", isForceCloseSearchResult="
                + forceCloseSearchResult
                + ")";
    }

    @Override
    public int hashCode() {
        // A 31-based fold in field order, where a null result counts as 0 and each flag adds 1
        // when true. For example, a null result with only loading true gives 1*31*31*31 = 29791.
        int result = fenmeTiaSearchResult == null ? 0 : fenmeTiaSearchResult.hashCode();
        result = result * 31 + (loading ? 1 : 0);
        result = result * 31 + (connectionError ? 1 : 0);
        result = result * 31 + (invalidInputError ? 1 : 0);
        return result * 31 + (forceCloseSearchResult ? 1 : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PeltaRiaResultPagerUiState)) {
            return false;
        }
        PeltaRiaResultPagerUiState state = (PeltaRiaResultPagerUiState) other;
        // Null-safe comparison, so two states whose results are both null are equal on this field.
        if (!Intrinsics.areEqual(fenmeTiaSearchResult, state.fenmeTiaSearchResult)) {
            return false;
        }
        if (loading != state.loading) {
            return false;
        }
        if (connectionError != state.connectionError) {
            return false;
        }
        if (invalidInputError != state.invalidInputError) {
            return false;
        }
        return forceCloseSearchResult == state.forceCloseSearchResult;
    }
}
