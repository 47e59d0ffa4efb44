/*
 * Regulation categories, each with an integer code. The codes are not in declaration order:
 * SEMI_MIDDLE_TRUCK is 14 and sits between codes 5 and 6. fromCode scans the constants in
 * declaration order and returns the one whose code equals the argument. isBike is true only for
 * the four constants coded 20 to 23.
 */
package vehicle.type;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum RegulationType {
    STANDARD(1),
    MIDDLE(2),
    SPECIAL(3),
    LARGE(4),
    STANDARD_TRUCK(5),
    SEMI_MIDDLE_TRUCK(14),
    MIDDLE_TRUCK(6),
    SPECIAL_TRUCK(7),
    LARGE_TRUCK(8),
    MOTORIZED_BICYCLE(20),
    SMALL_BIKE(21),
    STANDARD_BIKE(22),
    LARGE_BIKE(23);

    public static final Companion Companion = new Companion(null);
    private final int code;

    RegulationType(int code) {
        this.code = code;
    }

    public static final RegulationType fromCode(Integer code) {
        return Companion.fromCode(code);
    }

    public final int getCode() {
        return this.code;
    }

    public final boolean isBike() {
        return this == MOTORIZED_BICYCLE || this == SMALL_BIKE || this == STANDARD_BIKE || this == LARGE_BIKE;
    }


    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final RegulationType fromCode(Integer code) {
            RegulationType regulationType;
            RegulationType[] values = RegulationType.values();
            int length = values.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    regulationType = null;
                    break;
                }
                regulationType = values[i];
                int typeCode = regulationType.getCode();
                // A null code never matches, so the loop runs to the end and fromCode returns
                // null; unlike the other enum lookups here, there is no default constant.
                if (code != null && typeCode == code.intValue()) {
                    break;
                }
                i++;
            }
            return regulationType;
        }
    }
}
