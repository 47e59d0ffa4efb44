/*
 * Two-state switch whose constants map to the strings ON and OFF. fromValue returns the constant
 * whose value equals the argument exactly, case included. Null or any other string, such as
 * lowercase on, falls back to WEAK.
 */
package vehicle.type;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum SwitchState {
    STRONG("ON"),
    WEAK("OFF");

    public static final Companion Companion = new Companion(null);
    private final String value;

    SwitchState(String value) {
        this.value = value;
    }

    public static final SwitchState fromValue(String value) {
        return Companion.fromValue(value);
    }

    public final String getValue() {
        return this.value;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final SwitchState fromValue(String value) {
            SwitchState switchState;
            SwitchState[] values = SwitchState.values();
            int length = values.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    switchState = null;
                    break;
                }
                switchState = values[i];
                // areEqual is null-safe, so a null argument fails every comparison and reaches the
                // WEAK fallback.
                if (Intrinsics.areEqual(switchState.getValue(), value)) {
                    break;
                }
                i++;
            }
            return switchState == null ? SwitchState.WEAK : switchState;
        }
    }
}
