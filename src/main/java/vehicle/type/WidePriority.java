/*
 * Two priority levels with codes 0 and 2. fromCode maps a code to its constant and returns NONE
 * for null or for any other code, including 1.
 */
package vehicle.type;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WidePriority {
    NONE(0),
    ACTIVELY(2);

    public static final Companion Companion = new Companion(null);
    private final int code;

    WidePriority(int code) {
        this.code = code;
    }

    public static final WidePriority fromCode(Integer code) {
        return Companion.fromCode(code);
    }

    public final int getCode() {
        return this.code;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final WidePriority fromCode(Integer code) {
            WidePriority widePriority;
            WidePriority[] values = WidePriority.values();
            int length = values.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    widePriority = null;
                    break;
                }
                widePriority = values[i];
                int priorityCode = widePriority.getCode();
                // Null never matches, so the loop ends with null, which is replaced below by NONE.
                if (code != null && priorityCode == code.intValue()) {
                    break;
                }
                i++;
            }
            WidePriority widePriority2 = widePriority;
            // Example: fromCode(2) gives ACTIVELY, while fromCode(1) and fromCode(null) give NONE,
            // the same result as fromCode(0).
            return widePriority2 == null ? NONE : widePriority2;
        }
    }
}
