/*
 * Holds one immutable flag, hidesWorkerStatusInLandscape, and changes it only by building a new
 * instance through copy or withHidesWorkerStatusInLandscape. The no-argument constructor passes
 * mask 1, so it always yields false. Equality and hashing follow the flag alone, with true hashing
 * to 1 and false to 0.
 */
package normalmap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NormalMapCommonFooterUiState {
    private final boolean hidesWorkerStatusInLandscape;

    public NormalMapCommonFooterUiState(boolean hidesWorkerStatusInLandscape) {
        this.hidesWorkerStatusInLandscape = hidesWorkerStatusInLandscape;
    }

    public NormalMapCommonFooterUiState() {
        this(false, 1, null);
    }

    // Bit 0 of the mask set means the default (false) is used.
    public NormalMapCommonFooterUiState(boolean hidesWorkerStatusInLandscape, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? false : hidesWorkerStatusInLandscape);
    }

    public final NormalMapCommonFooterUiState copy(boolean hidesWorkerStatusInLandscape) {
        return new NormalMapCommonFooterUiState(hidesWorkerStatusInLandscape);
    }

    public final boolean isHidesWorkerStatusInLandscape() {
        return this.hidesWorkerStatusInLandscape;
    }

    /**
     * Delegates to copy and leaves this instance unchanged, so a holder must store the returned
     * state for the change to take effect.
     */
    public final NormalMapCommonFooterUiState withHidesWorkerStatusInLandscape(boolean hidesWorkerStatusInLandscape) {
        return copy(hidesWorkerStatusInLandscape);
    }

    public int hashCode() {
        return this.hidesWorkerStatusInLandscape ? 1 : 0;
    }

    public String toString() {
        return "NormalMapCommonFooterUiState(hidesWorkerStatusInLandscape=" + this.hidesWorkerStatusInLandscape + ")";
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equal exactly when both flags match.
        return (other instanceof NormalMapCommonFooterUiState) && this.hidesWorkerStatusInLandscape == ((NormalMapCommonFooterUiState) other).hidesWorkerStatusInLandscape;
    }
}
