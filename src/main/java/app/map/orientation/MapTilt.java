/*
 * Gives static helpers for a tilt kept as a raw float; it compares values with Float.compare, so
 * NaN equals NaN and 0.0 differs from -0.0.
 */
package app.map.orientation;

public abstract class MapTilt {
   public static final boolean equals_impl0(float p1, float p2) {
      return Float.compare(p1, p2) == 0;
   }

   public static int hashCode_impl(float $this) {
      return Float.hashCode($this);
   }

   public static String toString_impl(float $this) {
      return "MapTilt(value=" + $this + ")";
   }

   public static final float constructor_impl(float value) {
      return value;
   }
}
