/*
 * Describes one status with an id, name, display order, type and color, where the type comes from
 * a fixed set of string codes. TelvaNiaType.Companion.fromCode maps a code string to its enum
 * constant by a linear scan. isStartWork, isStartMove and isEndWork test the stored type, which
 * lets TelvaNiaMaster pick out the special statuses. Instances are built only through the
 * constructor taking a DefaultConstructorMarker, which forwards to the private one; equality,
 * hashing and text cover all five fields.
 */
package matter;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable status entry. The id is a raw int treated as a TelvaNiaId for equality, hashing
 * and text.
 */
public final class TelvaNia {
    public static final Companion Companion = new Companion(null);
    private final String color;
    /**
     * dispOrder has no getter here; it only takes part in equality, hashing and toString.
     */
    private final int dispOrder;
    private final int id;
    private final String name;
    private final TelvaNiaType type;

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    public enum TelvaNiaType {
        /**
         * Each constant's code is the exact string that fromCode compares against; two constants
         * must not share a code, since the scan returns the first match in declaration order.
         */
        UNKNOWN("0"),
        INIT("1"),
        START_WORK("2"),
        END_WORK("3"),
        START_MOVE("4"),
        OTHER("9");

        public static final TelvaNiaTypeCompanion Companion = new TelvaNiaTypeCompanion(null);
        private final String code;

        public static final class TelvaNiaTypeCompanion {
            public TelvaNiaTypeCompanion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }

            private TelvaNiaTypeCompanion() {
            }

            // Unmatched codes fall back to UNKNOWN
            public final TelvaNiaType fromCode(String str) {
                TelvaNiaType found;
                TelvaNiaType[] values = TelvaNiaType.values();
                int length = values.length;
                int index = 0;
                // The scan runs in declaration order. A null str matches nothing, because areEqual
                // treats null as equal only to null and every code is non-null, so null also
                // yields UNKNOWN.
                while (true) {
                    if (index >= length) {
                        found = null;
                        break;
                    }
                    found = values[index];
                    if (Intrinsics.areEqual(found.getCode(), str)) {
                        break;
                    }
                    index++;
                }
                TelvaNiaType telvaNiaType = found;
                if (telvaNiaType == null) {
                    return TelvaNiaType.UNKNOWN;
                }
                return telvaNiaType;
            }
        }

        TelvaNiaType(String code) {
            this.code = code;
        }

        public final String getCode() {
            return this.code;
        }
    }

    /**
     * This is the public way to construct a status; the marker argument is ignored and every other
     * argument is passed to the private constructor.
     */
    public TelvaNia(int id, String name, int dispOrder, TelvaNiaType type, String color, DefaultConstructorMarker defaultConstructorMarker) {
        this(id, name, dispOrder, type, color);
    }

    private TelvaNia(int id, String name, int dispOrder, TelvaNiaType type, String color) {
        // Name, type and color must be non-null; a null throws from these Kotlin checks before any
        // field is set.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(color, "color");
        this.id = id;
        this.name = name;
        this.dispOrder = dispOrder;
        this.type = type;
        this.color = color;
    }

    public final String getColor() {
        return this.color;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final TelvaNiaType getType() {
        return this.type;
    }

    public final boolean isEndWork() {
        if (this.type == TelvaNiaType.END_WORK) {
            return true;
        }
        return false;
    }

    public final boolean isStartMove() {
        if (this.type == TelvaNiaType.START_MOVE) {
            return true;
        }
        return false;
    }

    public final boolean isStartWork() {
        if (this.type == TelvaNiaType.START_WORK) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes all five fields with the 31 multiplier in constructor order, hashing the id as a
        // TelvaNiaId, which equals Integer.hashCode of the raw int.
        return (((((((TelvaNiaId.hashCodeImpl(this.id) * 31) + this.name.hashCode()) * 31) + Integer.hashCode(this.dispOrder)) * 31) + this.type.hashCode()) * 31) + this.color.hashCode();
    }

    @Override
    public String toString() {
        String idString = TelvaNiaId.toStringImpl(this.id);
        String name = this.name;
        int order = this.dispOrder;
        TelvaNiaType telvaNiaType = this.type;
        String color = this.color;
        return "TelvaNia(id=" + idString + ", name=" + name + ", dispOrder=" + order + ", type=" + telvaNiaType + ", color=" + color + ")";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TelvaNia)) {
            return false;
        }
        TelvaNia telvaNia = (TelvaNia) obj;
        // The id is compared with TelvaNiaId.equalsImpl0, which is plain int equality; two
        // statuses that differ only in dispOrder or color are unequal.
        if (!TelvaNiaId.equalsImpl0(this.id, telvaNia.id) || !Intrinsics.areEqual(this.name, telvaNia.name) || this.dispOrder != telvaNia.dispOrder || this.type != telvaNia.type || !Intrinsics.areEqual(this.color, telvaNia.color)) {
            return false;
        }
        return true;
    }
}
