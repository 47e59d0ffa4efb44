/*
 * Immutable UI state for scanning a barcode into a custom field. Every with, clear and mark method
 * returns a new state through copy$default, whose mask keeps each source field except the one or
 * two the method replaces; the mask-taking constructor instead fills default values. Masks use bit
 * 1 for isLoading, 2 for the fetch error, 4 for the scan error, 8 for the result awaiting
 * confirmation, 0x10 for the scanned flag and 0x20 for the display setting. equals, hashCode and
 * toString cover all six fields.
 */
package app.codescan3;

import biz.sysazo.fleet.R;

import app.codeinput.CodeInputError;

import app.customfieldscan.CustomFieldCodeScanDisplaySetting;
import app.customfieldscan.CustomFieldCodeScanResult;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.text.TextResource;

import app.type.VisitType;

public final class CodeScanCustomFieldUiState {
    private final boolean isLoading;
    private final TextResource fetchingCustomFieldErrorMessage;
    private final String scanningBarcodeErrorMessage;
    private final CustomFieldCodeScanResult confirmingScanResult;
    private final boolean hasAnyBarcodeScanned;
    /**
     * Must be non-null: hashCode calls its hashCode without a null check.
     */
    private final CustomFieldCodeScanDisplaySetting displaySetting;

    public CodeScanCustomFieldUiState(boolean isLoading, TextResource fetchingCustomFieldErrorMessage,
            String scanningBarcodeErrorMessage, CustomFieldCodeScanResult confirmingScanResult,
            boolean hasAnyBarcodeScanned, CustomFieldCodeScanDisplaySetting displaySetting) {
        this.isLoading = isLoading;
        this.fetchingCustomFieldErrorMessage = fetchingCustomFieldErrorMessage;
        this.scanningBarcodeErrorMessage = scanningBarcodeErrorMessage;
        this.confirmingScanResult = confirmingScanResult;
        this.hasAnyBarcodeScanned = hasAnyBarcodeScanned;
        this.displaySetting = displaySetting;
    }

    // Each bit set in mask replaces the matching argument with its default value
    public CodeScanCustomFieldUiState(boolean isLoading, TextResource fetchingCustomFieldErrorMessage,
            String scanningBarcodeErrorMessage, CustomFieldCodeScanResult confirmingScanResult,
            boolean hasAnyBarcodeScanned, CustomFieldCodeScanDisplaySetting displaySetting, int mask,
            DefaultConstructorMarker marker) {
        // Defaults are false for both flags, null for the three optional values and the
        // companion's default display setting; for example mask 0x21 yields isLoading false and
        // the default setting with every other argument kept.
        this((mask & 1) != 0 ? false : isLoading, (mask & 2) != 0 ? null : fetchingCustomFieldErrorMessage,
                (mask & 4) != 0 ? null : scanningBarcodeErrorMessage, (mask & 8) == 0 ? confirmingScanResult : null,
                (mask & 0x10) == 0 ? hasAnyBarcodeScanned : false,
                (mask & 0x20) != 0 ? CustomFieldCodeScanDisplaySetting.Companion.getDefault() : displaySetting);
    }

    // Each bit set in mask keeps the source's value instead of the matching argument
    public static CodeScanCustomFieldUiState copy$default(CodeScanCustomFieldUiState source, boolean isLoading,
            TextResource fetchingCustomFieldErrorMessage, String scanningBarcodeErrorMessage,
            CustomFieldCodeScanResult confirmingScanResult, boolean hasAnyBarcodeScanned,
            CustomFieldCodeScanDisplaySetting displaySetting, int mask, Object marker) {
        // Example: mask 59 is 0x3B, setting bits 1, 2, 8, 0x10 and 0x20, so only the scanning
        // error message comes from the argument.
        return source.copy((mask & 1) != 0 ? source.isLoading : isLoading,
                (mask & 2) != 0 ? source.fetchingCustomFieldErrorMessage : fetchingCustomFieldErrorMessage,
                (mask & 4) != 0 ? source.scanningBarcodeErrorMessage : scanningBarcodeErrorMessage,
                (mask & 8) != 0 ? source.confirmingScanResult : confirmingScanResult,
                (mask & 0x10) != 0 ? source.hasAnyBarcodeScanned : hasAnyBarcodeScanned,
                (mask & 0x20) != 0 ? source.displaySetting : displaySetting);
    }

    public final CodeScanCustomFieldUiState copy(boolean isLoading, TextResource fetchingCustomFieldErrorMessage,
            String scanningBarcodeErrorMessage, CustomFieldCodeScanResult confirmingScanResult,
            boolean hasAnyBarcodeScanned, CustomFieldCodeScanDisplaySetting displaySetting) {
        return new CodeScanCustomFieldUiState(isLoading, fetchingCustomFieldErrorMessage, scanningBarcodeErrorMessage,
                confirmingScanResult, hasAnyBarcodeScanned, displaySetting);
    }

    public final CustomFieldCodeScanResult getConfirmingScanResult() {
        return confirmingScanResult;
    }

    public final boolean getHasAnyBarcodeScanned() {
        return hasAnyBarcodeScanned;
    }

    public final String getScanningBarcodeErrorMessage() {
        return scanningBarcodeErrorMessage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CodeScanCustomFieldUiState)) {
            return false;
        }
        CodeScanCustomFieldUiState other = (CodeScanCustomFieldUiState) o;
        if (isLoading != other.isLoading) {
            return false;
        }
        if (!Intrinsics.areEqual(fetchingCustomFieldErrorMessage, other.fetchingCustomFieldErrorMessage)) {
            return false;
        }
        if (!Intrinsics.areEqual(scanningBarcodeErrorMessage, other.scanningBarcodeErrorMessage)) {
            return false;
        }
        if (!Intrinsics.areEqual(confirmingScanResult, other.confirmingScanResult)) {
            return false;
        }
        if (hasAnyBarcodeScanned != other.hasAnyBarcodeScanned) {
            return false;
        }
        if (!Intrinsics.areEqual(displaySetting, other.displaySetting)) {
            return false;
        }
        return true;
    }

    public final boolean isLoading() {
        return isLoading;
    }

    public final CodeScanCustomFieldUiState withWrongCodeError() {
        // Mask 59 replaces only the scan error, so loading, the fetch error and any pending
        // confirmation are left as they were.
        return copy$default(this, false, null, CodeInputError.WRONG_CODE.getMessage(), null, false, null, 59, null);
    }

    public final CodeScanCustomFieldUiState withDisplaySetting(CustomFieldCodeScanDisplaySetting displaySetting) {
        // Mask 31 (0x1F) keeps the first five fields and takes only the new display setting.
        return copy$default(this, false, null, null, null, false, displaySetting, 31, null);
    }

    @Override
    public int hashCode() {
        int loading = isLoading ? 1 : 0;
        int result = loading * 31;
        TextResource fetchError = fetchingCustomFieldErrorMessage;
        int result1 = (result + (fetchError == null ? 0 : fetchError.hashCode())) * 31;
        String scanError = scanningBarcodeErrorMessage;
        int result2 = (result1 + (scanError == null ? 0 : scanError.hashCode())) * 31;
        CustomFieldCodeScanResult scanResult = confirmingScanResult;
        int result3 = (result2 + (scanResult != null ? scanResult.hashCode() : 0)) * 31;
        int scanned = hasAnyBarcodeScanned ? 1 : 0;
        // Each field is added then multiplied by 31, with null optional fields counting as 0 and
        // booleans as 1 or 0.
        return (result3 + scanned) * 31 + displaySetting.hashCode();
    }

    public final CodeScanCustomFieldUiState withDuplicateError() {
        return copy$default(this, false, null, CodeInputError.DUPLICATE.getMessage(), null, false, null, 59, null);
    }

    public final CodeScanCustomFieldUiState withWrongSettingError() {
        return copy$default(this, false, null, CodeInputError.WRONG_SETTING.getMessage(), null, false, null, 59, null);
    }

    /**
     * The fallback connect error text is used when message is null or when fromText yields null;
     * mask 61 (0x3D) replaces only the fetch error.
     */
    public final CodeScanCustomFieldUiState withFetchError(String message) {
        TextResource errorMessage;
        if (message == null || (errorMessage = TextResource.Companion.fromText(message)) == null) {
            errorMessage = TextResource.Companion.fromResource(R.string.dialog_connect_error_msg);
        }
        return copy$default(this, false, errorMessage, null, null, false, null, 61, null);
    }

    public final CodeScanCustomFieldUiState withLoadingCompleted() {
        // Mask 62 (0x3E) replaces only isLoading, here with false and in withLoading with true.
        return copy$default(this, false, null, null, null, false, null, 62, null);
    }

    public final CodeScanCustomFieldUiState withLoading() {
        return copy$default(this, true, null, null, null, false, null, 62, null);
    }

    public final CodeScanCustomFieldUiState withMisDeliveryError(VisitType type) {
        String message;
        // NONE throws IllegalStateException, and any other unlisted type throws
        // NoWhenBranchMatchedException. Only MATTER, VISIT and CUSTOMER yield a message.
        switch (type) {
            case MATTER:
                message = CodeInputError.MIS_DELIVERY_MATTER.getMessage();
                break;
            case VISIT:
                message = CodeInputError.MIS_DELIVERY_VISIT.getMessage();
                break;
            case CUSTOMER:
                message = CodeInputError.MIS_DELIVERY_CUSTOMER.getMessage();
                break;
            case NONE:
                throw new IllegalStateException("Check result required true when check type is NONE");
            default:
                throw new NoWhenBranchMatchedException();
        }
        // A null type fails at the switch before any copy is made.
        return copy$default(this, false, null, message, null, false, null, 59, null);
    }

    public final CodeScanCustomFieldUiState markBarcodeScanned() {
        // Mask 47 (0x2F) replaces only hasAnyBarcodeScanned, setting it to true; nothing shown
        // here sets it back to false.
        return copy$default(this, false, null, null, null, true, null, 47, null);
    }

    public final CodeScanCustomFieldUiState clearConfirmingScanResult() {
        // Mask 55 (0x37) replaces only the pending scan result, here with null and in
        // withConfirmingScanResult with the given result.
        return copy$default(this, false, null, null, null, false, null, 55, null);
    }

    public final CodeScanCustomFieldUiState clearScanningBarcodeError() {
        // Mask 59 again, now passing null so the scan error is removed.
        return copy$default(this, false, null, null, null, false, null, 59, null);
    }

    public final CodeScanCustomFieldUiState withWrongCodeScanError() {
        return copy$default(this, false, null, CodeInputError.WRONG_CODE.getMessage(), null, false, null, 59, null);
    }

    public final CodeScanCustomFieldUiState withConfirmingScanResult(CustomFieldCodeScanResult scannedInfo) {
        return copy$default(this, false, null, null, scannedInfo, false, null, 55, null);
    }

    @Override
    public String toString() {
        boolean isLoading = this.isLoading;
        TextResource fetchError = fetchingCustomFieldErrorMessage;
        String scanError = scanningBarcodeErrorMessage;
        CustomFieldCodeScanResult scanResult = confirmingScanResult;
        boolean scanned = hasAnyBarcodeScanned;
        CustomFieldCodeScanDisplaySetting setting = displaySetting;
        return "CodeScanCustomFieldUiState(isLoading=" + isLoading + ", fetchingCustomFieldErrorMessage=" + fetchError
                + ", scanningBarcodeErrorMessage=" + scanError + ", confirmingScanResult=" + scanResult
                + ", hasAnyBarcodeScanned=" + scanned + ", displaySetting=" + setting + ")";
    }
}
