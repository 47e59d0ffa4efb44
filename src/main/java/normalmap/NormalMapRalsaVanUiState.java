/*
 * Holds one immutable flag saying whether the download error dialog should show, and changes it
 * only by returning new instances. withDownloadErrorDialog yields true and
 * withoutDownloadErrorDialog yields false. The no-argument constructor starts at false through
 * mask 1, and equality and hashing follow the flag alone.
 */
package normalmap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NormalMapRalsaVanUiState {
    private final boolean shouldShowDownloadErrorDialog;

    public NormalMapRalsaVanUiState(boolean shouldShowDownloadErrorDialog) {
        this.shouldShowDownloadErrorDialog = shouldShowDownloadErrorDialog;
    }

    public NormalMapRalsaVanUiState() {
        this(false, 1, null);
    }

    // Bit 0 of the mask set means the default (false) is used.
    public NormalMapRalsaVanUiState(boolean shouldShowDownloadErrorDialog, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? false : shouldShowDownloadErrorDialog);
    }

    public final NormalMapRalsaVanUiState copy(boolean shouldShowDownloadErrorDialog) {
        return new NormalMapRalsaVanUiState(shouldShowDownloadErrorDialog);
    }

    public final boolean isShouldShowDownloadErrorDialog() {
        return this.shouldShowDownloadErrorDialog;
    }

    /**
     * Always returns a fresh instance with the flag false, even if it is already false, leaving
     * the receiver untouched.
     */
    public final NormalMapRalsaVanUiState withoutDownloadErrorDialog() {
        return copy(false);
    }

    /**
     * Always returns a fresh instance with the flag true, even if it is already true, so the
     * caller must keep the result.
     */
    public final NormalMapRalsaVanUiState withDownloadErrorDialog() {
        return copy(true);
    }

    public int hashCode() {
        return this.shouldShowDownloadErrorDialog ? 1 : 0;
    }

    public String toString() {
        return "NormalMapRalsaVanUiState(shouldShowDownloadErrorDialog=" + this.shouldShowDownloadErrorDialog + ")";
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof NormalMapRalsaVanUiState) && this.shouldShowDownloadErrorDialog == ((NormalMapRalsaVanUiState) other).shouldShowDownloadErrorDialog;
    }
}
