/*
 * Models a custom-field value as three parts: its definition, a raw value and a display string.
 * There are two kinds, text and int. Each kind fixes its display string once in the constructor
 * and offers copy methods that build a new instance with fields replaced. mergeWith folds a mixed
 * list of pending edits into the value: it keeps only the FieldChange entries whose target class
 * is exactly the kind's own class and applies them in list order. Each result is passed to the
 * next change, and the method returns this instance when nothing matches.
 */
package app.customfield;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public interface FieldValue {

    public static final class TextValue implements FieldValue {
        private final TextCustomFieldDefinition definition;
        /**
         * This is set once from value in the constructor; copies recompute it because they also go
         * through the constructor.
         */
        private final String displayText;
        private final String value;

        /**
         * Bit 1 of mask keeps the current definition and bit 2 keeps the current text, overriding
         * whatever was passed. For example, mask 2 with a new definition yields the new definition
         * with the old text. The last argument is unused.
         */
        public static TextValue copy$default(TextValue textValue, TextCustomFieldDefinition textCustomFieldDefinition, String text, int mask, Object marker) {
            if ((mask & 1) != 0) {
                textCustomFieldDefinition = textValue.definition;
            }
            if ((mask & 2) != 0) {
                text = textValue.value;
            }
            return textValue.copy(textCustomFieldDefinition, text);
        }

        /**
         * Always builds a fresh instance, even when both arguments equal the current fields.
         */
        public final TextValue copy(TextCustomFieldDefinition definition, String value) {
            Intrinsics.checkNotNullParameter(definition, "definition");
            Intrinsics.checkNotNullParameter(value, "value");
            return new TextValue(definition, value);
        }

        @Override
        public TextCustomFieldDefinition getDefinition() {
            return this.definition;
        }

        @Override
        public String getDisplayText() {
            return this.displayText;
        }

        /**
         * displayText is left out of equality and hashing; because it is derived from value, equal
         * values already have equal display text.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof TextValue)) {
                return false;
            }
            TextValue textValue = (TextValue) other;
            if (!Intrinsics.areEqual(this.definition, textValue.definition)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.value, textValue.value)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return (this.definition.hashCode() * 31) + this.value.hashCode();
        }

        public String toString() {
            return "Text(definition=" + this.definition + ", value=" + this.value + ")";
        }

        public TextValue(TextCustomFieldDefinition definition, String value) {
            Intrinsics.checkNotNullParameter(definition, "definition");
            Intrinsics.checkNotNullParameter(value, "value");
            this.definition = definition;
            this.value = value;
            // This must run after value is assigned, because getValue reads that field; placed any
            // earlier it would store null.
            this.displayText = getValue();
        }

        @Override
        public String getValue() {
            return this.value;
        }

        @Override
        public TextValue mergeWith(List mergeList) {
            Intrinsics.checkNotNullParameter(mergeList, "mergeList");
            Iterable candidates = mergeList;
            Collection changes = new ArrayList();
            // Entries that are not FieldChange are dropped without error, so the list may mix in
            // other types.
            for (Object candidate : candidates) {
                if (candidate instanceof FieldChange) {
                    changes.add(candidate);
                }
            }
            Iterable allChanges = (List) changes;
            Collection matchingChanges = new ArrayList();
            for (Object change : allChanges) {
                // The Kotlin class objects must be exactly equal to TextValue's, so changes aimed
                // at NumberValue are skipped here. An empty list, or one with no match, returns
                // this unchanged.
                if (Intrinsics.areEqual(((FieldChange) change).getTargetClass(), Reflection.getOrCreateKotlinClass(TextValue.class))) {
                    matchingChanges.add(change);
                }
            }
            // Apply every change aimed at this value type, in list order
            TextValue value = this;
            Iterator it = ((List) matchingChanges).iterator();
            while (it.hasNext()) {
                // Each change receives the previous result: with changes A then B, the result is B
                // applied to (A applied to this). The cast throws if a change returns any other
                // type.
                value = (TextValue) ((FieldChange) it.next()).apply(value);
            }
            return value;
        }
    }

    public static final class NumberValue implements FieldValue {
        private final NumberCustomFieldDefinition definition;
        /**
         * The decimal form of value is fixed at construction; for example, 42 gives "42" and -7
         * gives "-7".
         */
        private final String displayText;
        private final int value;

        /**
         * This uses the same mask scheme as TextValue: bit 1 keeps the definition and bit 2 keeps
         * the number, so mask 3 yields an equal copy.
         */
        public static NumberValue copy$default(NumberValue numberValue, NumberCustomFieldDefinition numberCustomFieldDefinition, int number, int mask, Object marker) {
            if ((mask & 1) != 0) {
                numberCustomFieldDefinition = numberValue.definition;
            }
            if ((mask & 2) != 0) {
                number = numberValue.value;
            }
            return numberValue.copy(numberCustomFieldDefinition, number);
        }

        public final NumberValue copy(NumberCustomFieldDefinition definition, int number) {
            Intrinsics.checkNotNullParameter(definition, "definition");
            return new NumberValue(definition, number);
        }

        @Override
        public NumberCustomFieldDefinition getDefinition() {
            return this.definition;
        }

        @Override
        public String getDisplayText() {
            return this.displayText;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof NumberValue)) {
                return false;
            }
            NumberValue numberValue = (NumberValue) other;
            if (!Intrinsics.areEqual(this.definition, numberValue.definition)) {
                return false;
            }
            // The numbers are compared as primitives, even though getValue returns a boxed
            // Integer.
            if (this.value != numberValue.value) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return (this.definition.hashCode() * 31) + Integer.hashCode(this.value);
        }

        public String toString() {
            return "Number(definition=" + this.definition + ", value=" + this.value + ")";
        }

        public NumberValue(NumberCustomFieldDefinition definition, int value) {
            Intrinsics.checkNotNullParameter(definition, "definition");
            this.definition = definition;
            this.value = value;
            // getValue boxes the stored int and intValue unboxes it again, so the text equals
            // String.valueOf(value).
            this.displayText = String.valueOf(getValue().intValue());
        }

        @Override
        public Integer getValue() {
            return Integer.valueOf(this.value);
        }

        @Override
        public NumberValue mergeWith(List mergeList) {
            Intrinsics.checkNotNullParameter(mergeList, "mergeList");
            Iterable candidates = mergeList;
            Collection changes = new ArrayList();
            for (Object candidate : candidates) {
                if (candidate instanceof FieldChange) {
                    changes.add(candidate);
                }
            }
            Iterable allChanges = (List) changes;
            Collection matchingChanges = new ArrayList();
            for (Object change : allChanges) {
                // This applies the same exact-class filter as TextValue, checked against
                // NumberValue instead.
                if (Intrinsics.areEqual(((FieldChange) change).getTargetClass(), Reflection.getOrCreateKotlinClass(NumberValue.class))) {
                    matchingChanges.add(change);
                }
            }
            // Apply every change aimed at this value type, in list order
            NumberValue value = this;
            Iterator it = ((List) matchingChanges).iterator();
            while (it.hasNext()) {
                // Changes are folded in list order, as in the text kind; a change that returns
                // anything other than a NumberValue makes the cast throw.
                value = (NumberValue) ((FieldChange) it.next()).apply(value);
            }
            return value;
        }
    }

    /**
     * Both implementations compute this once in their constructors rather than on each call.
     */
    String getDisplayText();

    /**
     * Each kind narrows the return type to its own definition class.
     */
    Labeled getDefinition();

    /**
     * The text kind returns a String and the number kind a boxed Integer, so callers need to check
     * the type before casting.
     */
    Object getValue();

    /**
     * The implementations skip entries that are not changes aimed at their own class, and return
     * themselves when none match.
     */
    FieldValue mergeWith(List list);
}
