/*
 * Pairs a custom field's Labeled definition with its current value as text, for display inside a
 * group row. Companion.fromCustomField builds one from a FieldValue. equals and hashCode cover
 * both fields, so comparisons of CustomFieldGroupListItemUiModel rows depend on them.
 */
package app.codescan4;

import app.customfield.FieldValue;
import app.customfield.Labeled;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CustomFieldListItemUiModel {
    public static final Companion COMPANION = new Companion(null);
    private final Labeled definition;
    private final String initialValue;

    /**
     * Both arguments must be non-null.
     */
    public CustomFieldListItemUiModel(Labeled definition, String initialValue) {
        Intrinsics.checkNotNullParameter(definition, "definition");
        Intrinsics.checkNotNullParameter(initialValue, "initialValue");
        this.definition = definition;
        this.initialValue = initialValue;
    }

    public final Labeled getDefinition() {
        return this.definition;
    }

    public final String getInitialValue() {
        return this.initialValue;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CustomFieldListItemUiModel)) {
            return false;
        }
        CustomFieldListItemUiModel customFieldListItemUiModel = (CustomFieldListItemUiModel) obj;
        // Equal only when both the definition and the value text are equal.
        if (!Intrinsics.areEqual(this.definition, customFieldListItemUiModel.definition) || !Intrinsics.areEqual(this.initialValue, customFieldListItemUiModel.initialValue)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Multiply-by-31 hash over definition and value, matching equals.
        return (this.definition.hashCode() * 31) + this.initialValue.hashCode();
    }

    @Override
    public String toString() {
        Labeled labeled = this.definition;
        return "CustomFieldListItemUiModel(definition=" + labeled + ", initialValue=" + this.initialValue + ")";
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final CustomFieldListItemUiModel fromCustomField(FieldValue fieldValue) {
            Intrinsics.checkNotNullParameter(fieldValue, "customFieldItem");
            // The value is stored in its toString form, so rows compare by text rather than by the
            // original value object.
            return new CustomFieldListItemUiModel(fieldValue.getDefinition(), fieldValue.getValue().toString());
        }
    }
}
