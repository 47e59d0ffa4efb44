/*
 * Immutable distance: a BigDecimal amount plus a unit whose factor converts it to meters. A value
 * of 1.5 in KILOMETER gives 1500.0 from toMeters and "1.5km" from toString.
 */
package app.geo;

import java.math.BigDecimal;

public class Distance {
    private final BigDecimal value;
    private final DistanceUnit unit;

    public Distance(final BigDecimal value, final DistanceUnit unit) {
        this.value = value;
        this.unit = unit;
    }

    public DistanceUnit getUnit() {
        return this.unit;
    }

    public double toMeters() {
        return this.value.doubleValue() * this.unit.factor;
    }

    @Override
    public String toString() {
        // toPlainString avoids exponent form, so 1E+3 prints as 1000, with no space before the
        // symbol.
        return this.value.toPlainString() + this.unit.symbol;
    }

    public enum DistanceUnit {
        METER(1.0f, "m"),
        KILOMETER(1000.0f, "km");

        public final float factor;
        public final String symbol;

        private DistanceUnit(final float factor, final String symbol) {
            this.factor = factor;
            this.symbol = symbol;
        }
    }
}
