/*
 * Immutable state for the signature upload screen: whether an upload is running, whether it
 * succeeded, and an optional error text. Each transition method returns a new instance from copy
 * instead of changing fields, so an instance already handed out never changes. Starting a load
 * clears success and error, success clears loading and error, and an error clears loading and
 * success.
 */
package app.signature;

import api.ApiException;
import biz.sysazo.fleet.R;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.text.TextResource;

public final class SignatureSignUiState {
    private final TextResource fileErrorMessage;
    private final boolean isLoading;
    private final boolean isUploadSucceeded;

    public SignatureSignUiState() {
        // Mask 7 sets bits 1, 2 and 4, so the masked constructor replaces all three arguments with
        // false, false and null.
        this(false, false, null, 7, null);
    }

    public SignatureSignUiState(boolean isLoading, boolean isUploadSucceeded, TextResource textResource) {
        this.isLoading = isLoading;
        this.isUploadSucceeded = isUploadSucceeded;
        this.fileErrorMessage = textResource;
    }

    public final SignatureSignUiState copy(boolean isLoading, boolean isUploadSucceeded, TextResource textResource) {
        return new SignatureSignUiState(isLoading, isUploadSucceeded, textResource);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SignatureSignUiState)) {
            return false;
        }
        SignatureSignUiState signatureSignUiState = (SignatureSignUiState) obj;
        if (this.isLoading != signatureSignUiState.isLoading) {
            return false;
        }
        if (this.isUploadSucceeded != signatureSignUiState.isUploadSucceeded) {
            return false;
        }
        // The error text uses a null-tolerant comparison, so two states that both have no error
        // are equal.
        return Intrinsics.areEqual(this.fileErrorMessage, signatureSignUiState.fileErrorMessage);
    }

    public final TextResource getFileErrorMessage() {
        return this.fileErrorMessage;
    }

    @Override
    public int hashCode() {
        // Each flag counts as 1 or 0 and is folded in with a 31 multiplier. For example, loading
        // true, success false and no error gives (1*31 + 0)*31 + 0 = 961.
        int loading = this.isLoading ? 1 : 0;
        int uploadHash = 1;
        int loadingHash = loading;
        if (loading != 0) {
            loadingHash = 1;
        }
        int hash = loadingHash * 31;
        int uploadSucceeded = this.isUploadSucceeded ? 1 : 0;
        if (uploadSucceeded == 0) {
            uploadHash = uploadSucceeded;
        }
        int result = (hash + uploadHash) * 31;
        TextResource textResource = this.fileErrorMessage;
        return result + (textResource == null ? 0 : textResource.hashCode());
    }

    public final boolean isLoading() {
        return this.isLoading;
    }

    public final boolean isUploadSucceeded() {
        return this.isUploadSucceeded;
    }

    public final SignatureSignUiState startLoading() {
        return copy(true, false, (TextResource) null);
    }

    @Override
    public String toString() {
        return "SignatureSignUiState(isLoading=" + this.isLoading + ", isUploadSucceeded=" + this.isUploadSucceeded + ", fileErrorMessage=" + this.fileErrorMessage + ")";
    }

    public final SignatureSignUiState withFileError(Throwable error) {
        TextResource textResource;
        // An API error shows its own message, and a null message becomes empty text; any other
        // throwable falls back to a fixed string resource.
        if (error instanceof ApiException) {
            TextResource.Companion companion = TextResource.Companion;
            String message = ((ApiException) error).getMessage();
            if (message == null) {
                message = "";
            }
            textResource = companion.ofText(message);
        } else {
            textResource = TextResource.Companion.ofResource(R.string.dialog_file_upload_connect_error);
        }
        return copy(false, false, textResource);
    }

    public final SignatureSignUiState withUploadSucceeded() {
        return copy(false, true, (TextResource) null);
    }

    public SignatureSignUiState(boolean isLoading, boolean isUploadSucceeded, TextResource textResource, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Each bit set in mask swaps the matching argument for its default: bit 1 for isLoading,
        // bit 2 for isUploadSucceeded, bit 4 for the error text.
        this((mask & 1) != 0 ? false : isLoading, (mask & 2) != 0 ? false : isUploadSucceeded, (mask & 4) != 0 ? null : textResource);
    }
}
