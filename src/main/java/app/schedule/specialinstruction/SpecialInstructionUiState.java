/*
 * Immutable holder for the special instruction text shown on screen, which is null until it is
 * set. New text goes through withSpecialInstructionText, which returns a fresh instance. Equality
 * and hashing depend only on the text.
 */
package app.schedule.specialinstruction;

import kotlin.jvm.internal.Intrinsics;

public final class SpecialInstructionUiState {
    private final String specialInstructionText;

    public final SpecialInstructionUiState copy(String specialInstructionText) {
        return new SpecialInstructionUiState(specialInstructionText);
    }

    public final String getSpecialInstructionText() {
        return this.specialInstructionText;
    }

    public SpecialInstructionUiState(String specialInstructionText) {
        this.specialInstructionText = specialInstructionText;
    }

    public SpecialInstructionUiState() {
        // Mask 1 marks the text as defaulted, so a new state starts with null text.
        this(null, 1, null);
    }

    // マスクのビットが立っている引数は既定値を使う
    public SpecialInstructionUiState(String specialInstructionText, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : specialInstructionText);
    }

    public final SpecialInstructionUiState withSpecialInstructionText(String specialInstructionText) {
        // The argument is passed to Intrinsics.checkNotNullParameter before the copy is made.
        Intrinsics.checkNotNullParameter(specialInstructionText, "specialInstructionText");
        return copy(specialInstructionText);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SpecialInstructionUiState) || !Intrinsics.areEqual(this.specialInstructionText, ((SpecialInstructionUiState) other).specialInstructionText)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        String text = this.specialInstructionText;
        // Null text hashes to 0, which matches equals treating two null texts as equal.
        return text == null ? 0 : text.hashCode();
    }

    public String toString() {
        return "SpecialInstructionUiState(specialInstructionText=" + ((Object) this.specialInstructionText) + ')';
    }
}
