/*
 * Wraps a float azimuth and offers static *_impl helpers on the raw float, which the instance
 * methods delegate to. validValueOrNull and the companion's valueIfValid pass a float through
 * validate. They return it boxed when it lies in range and null otherwise.
 */
package app.map.orientation;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SelfDirection {
   private final float value;
   public static final SelfDirection.Companion Companion = new SelfDirection.Companion(null);

   private SelfDirection(float value) {
      this.value = value;
   }

   public static final SelfDirection box_impl(float value) {
      return new SelfDirection(value);
   }

   public static boolean equals_impl(float $this, Object other) {
      if (!(other instanceof SelfDirection)) {
         return false;
      } else {
         // Float.compare makes NaN equal to NaN and keeps 0.0 apart from -0.0, unlike ==.
         return Float.compare($this, ((SelfDirection)other).getValue()) == 0;
      }
   }

   public static final boolean equals_impl0(float p1, float p2) {
      return Float.compare(p1, p2) == 0;
   }

   public static final Float validValueOrNull(float value) {
      // Delegates to the companion, so both entry points apply the same range check.
      return SelfDirection.Companion.valueIfValid(value);
   }

   public static int hashCode_impl(float $this) {
      return Float.hashCode($this);
   }

   public static String toString_impl(float $this) {
      return "SelfDirection(value=" + $this + ")";
   }

   public boolean equals(Object other) {
      return equals_impl(this.value, other);
   }

   public final float getValue() {
      return this.value;
   }

   public int hashCode() {
      return hashCode_impl(this.value);
   }

   public String toString() {
      return toString_impl(this.value);
   }

   public static float constructor_impl(float value) {
      return value;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }

      // Only azimuths in [0, 360) are accepted.
      private final SelfDirection validate(float azimuth) {
         // Plain comparisons decide this: 359.9 passes and 360 fails. NaN fails both tests, and
         // -0.0 passes because it compares equal to 0.
         return 0.0F <= azimuth && azimuth < 360.0F ? SelfDirection.box_impl(SelfDirection.constructor_impl(azimuth)) : null;
      }

      public final Float valueIfValid(float azimuth) {
         SelfDirection direction = this.validate(azimuth);
         // Unwraps the checked direction back to a boxed Float, so callers get the same number or
         // null without handling a SelfDirection.
         return direction != null ? Float.valueOf(direction.getValue()) : null;
      }
   }
}
