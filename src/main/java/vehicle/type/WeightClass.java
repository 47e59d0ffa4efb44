/*
 * Weight classes with integer codes 1 to 5, plus 99 for LIGHT_VEHICLE. fromCode scans the
 * constants in declaration order and returns the one with a matching code. A null or unmatched
 * code yields STANDARD rather than null, so callers always get a constant.
 */
package vehicle.type;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum WeightClass {
    LIGHT(1),
    STANDARD(2),
    MIDDLE(3),
    LARGE(4),
    SUPER_LARGE(5),
    LIGHT_VEHICLE(99);
    
    public static final Companion Companion = new Companion(null);
    private final int code;

    WeightClass(int code) {
        this.code = code;
    }

    public static final WeightClass fromCode(Integer code) {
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

        public final WeightClass fromCode(Integer code) {
            WeightClass weightClass;
            WeightClass[] values = WeightClass.values();
            int length = values.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    weightClass = null;
                    break;
                }
                weightClass = values[i];
                if (code != null && weightClass.getCode() == code.intValue()) {
                    break;
                }
                i++;
            }
            // Example: fromCode(6) and fromCode(null) both return STANDARD, which cannot be told
            // apart from the result of fromCode(2).
            return weightClass == null ? WeightClass.STANDARD : weightClass;
        }
    }
}
