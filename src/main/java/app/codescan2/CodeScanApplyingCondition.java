/*
 * Tests whether a barcode carries an expected text at a given position, and behaves as a value
 * whose equality, hash and text form all use the position and the expected text. To match, it
 * hands the stored position to the barcode to read the text and then compares that text with the
 * expected one.
 */
package app.codescan2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.barcode.Barcode;

import kotlin.jvm.internal.Intrinsics;

public final class CodeScanApplyingCondition {

    @NonNull
    private final CodeScanTextPosition targetPosition;

    @NonNull
    private final String value;

    public CodeScanApplyingCondition(@NonNull CodeScanTextPosition targetPosition, @NonNull String value) {
        Intrinsics.checkNotNullParameter(targetPosition, "targetPosition");
        Intrinsics.checkNotNullParameter(value, "value");
        this.targetPosition = targetPosition;
        this.value = value;
    }

    /**
     * Intrinsics.areEqual compares with equals and allows null, and the expected value is never
     * null, so a null text from the barcode never matches.
     */
    public final boolean matches(@NonNull Barcode barcode) {
        Intrinsics.checkNotNullParameter(barcode, "barcode");
        return Intrinsics.areEqual(barcode.textAt(this.targetPosition), this.value);
    }

    @Override
    public String toString() {
        return "CodeScanApplyingCondition(targetPosition=" + this.targetPosition + ", value=" + this.value + ")";
    }

    public int hashCode() {
        // Combines the two field hashes as the position hash times 31 plus the value hash.
        return (this.targetPosition.hashCode() * 31) + this.value.hashCode();
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CodeScanApplyingCondition)) {
            return false;
        }
        CodeScanApplyingCondition codeScanApplyingCondition = (CodeScanApplyingCondition) obj;
        return Intrinsics.areEqual(this.targetPosition, codeScanApplyingCondition.targetPosition) && Intrinsics.areEqual(this.value, codeScanApplyingCondition.value);
    }
}
