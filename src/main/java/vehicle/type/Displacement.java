/*
 * Engine displacement, either a Defined carrying an int or the single Undefined instance. of and
 * Companion.of turn a value into a new Defined or into Undefined. Defined compares by value;
 * Undefined keeps Object identity equality, which matches only its one instance.
 */
package vehicle.type;

public interface Displacement {
    /**
     * Interface constant exposing the companion singleton, so the static of can delegate to it.
     */
    Companion Companion = Displacement.Companion.INSTANCE;

    static Displacement of(int value) {
        return Companion.of(value);
    }

    public static final class Defined implements Displacement {
        private final int value;

        private Defined(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }

        public final boolean equals(Object obj) {
            int i = this.value;
            if (!(obj instanceof Defined)) {
                return false;
            }
            return i == ((Defined) obj).getValue();
        }

        public final int hashCode() {
            int i = this.value;
            return Integer.hashCode(i);
        }

        public final String toString() {
            return "Defined(value=" + this.value + ")";
        }
    }

    public static final class Undefined implements Displacement {
        public static final Undefined INSTANCE = new Undefined();

        private Undefined() {
        }
    }

    public static final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }


        /**
         * Example: of(10000) gives Defined(10000), while of(10001), of(0) and any negative value
         * give Undefined.
         */
        public final Displacement of(int value) {
            // values outside 1..10000 count as undefined
            return value >= 1 && value < 10001 ? new Defined(value) : Undefined.INSTANCE;
        }
    }
}
