/*
 * Gives static helpers for a direction kept as a raw float, with no instance state of its own.
 * Equality uses Float.compare, so NaN equals NaN while 0.0 and -0.0 differ. The companion's
 * default direction is 0.
 */
package app.map.orientation;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class MapDirection {
   public static final MapDirection.Companion Companion = new MapDirection.Companion(null);

   public static final boolean equals_impl0(float p1, float p2) {
      return Float.compare(p1, p2) == 0;
   }

   public static int hashCode_impl(float $this) {
      return Float.hashCode($this);
   }

   public static String toString_impl(float $this) {
      return "MapDirection(value=" + $this + ")";
   }

   public static final float constructor_impl(float value) {
      return value;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }

      public final float getDefault() {
         return MapDirection.constructor_impl(0.0F);
      }
   }
}
