/*
 * Represents an angle as whole milliarcseconds in a single int, with a reserved value for an
 * unspecified angle. Each static *_impl method works on the raw int so callers can hold the angle
 * unboxed. The instance methods delegate to those methods with milliSec, and box_impl wraps an int
 * in an instance. The companion turns degrees or milliarcseconds into that int, and the angle
 * travels through a Parcel as that one int.
 */
package app.map.orientation;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Degree implements Parcelable {
   // Angle in milliarcseconds (3,600,000 per degree); -1 marks an unspecified angle.
   private final int milliSec;
   public static final Degree.Companion Companion = new Degree.Companion(null);
   public static final Parcelable.Creator<Degree> CREATOR = new Degree.DegreeCreator();

   private Degree(int milliSec) {
      this.milliSec = milliSec;
   }

   /**
    * Wraps the raw value as it is, with no conversion or check.
    */
   public static final Degree box_impl(int milliSec) {
      return new Degree(milliSec);
   }

   /**
    * Returns true only for another Degree with the same milliSec; a raw Integer is never equal.
    */
   public static boolean equals_impl(int $this, Object other) {
      if (!(other instanceof Degree)) {
         return false;
      } else {
         return $this == ((Degree)other).getMilliSec();
      }
   }

   public static final boolean equals_impl0(int p1, int p2) {
      return p1 == p2;
   }

   public static final double getDegrees_impl(int $this) {
      // Divides by 3.6e6, so 5,400,000 gives 1.5 degrees. The unspecified -1 gives about -2.8e-7,
      // so check isSpecified first.
      return $this / 3.6E06;
   }

   public static int hashCode_impl(int $this) {
      return Integer.hashCode($this);
   }

   public static final boolean isSpecified_impl(int $this) {
      // Compares with -1, which getUnspecified derives on each call.
      return !equals_impl0($this, Degree.Companion.getUnspecified());
   }

   public static String toString_impl(int $this) {
      return "Degree(milliSec=" + $this + ")";
   }

   public int describeContents() {
      return describeContents_impl(this.milliSec);
   }

   public boolean equals(Object other) {
      return equals_impl(this.milliSec, other);
   }

   public final int getMilliSec() {
      return this.milliSec;
   }

   public int hashCode() {
      return hashCode_impl(this.milliSec);
   }

   public String toString() {
      return toString_impl(this.milliSec);
   }

   public void writeToParcel(Parcel out, int flags) {
      writeToParcel_impl(this.milliSec, out, flags);
   }

   public static final int constructor_impl(int milliSec) {
      // normalize returns its input unchanged, so this passes the value through as it was given.
      return normalize(milliSec);
   }

   public static int describeContents_impl(int $this) {
      return 0;
   }

   private static final int normalize(int value) {
      return value;
   }

   public static void writeToParcel_impl(int $this, Parcel out, int flags) {
      // The parcel carries only this int; DegreeCreator rebuilds the Degree from it.
      out.writeInt($this);
   }

   public static final class DegreeCreator implements Parcelable.Creator {
      public final int readFromParcel(Parcel parcel) {
         return Degree.constructor_impl(parcel.readInt());
      }

      public final Degree[] newArray(int size) {
         return new Degree[size];
      }

      public Object createFromParcel(Parcel parcel) {
         // Reads the int written by writeToParcel_impl and wraps it in a new Degree.
         return Degree.box_impl(this.readFromParcel(parcel));
      }
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }

      public final int getUnspecified() {
         return Degree.Companion.fromDegrees(-1.0D);
      }

      // Non-positive degrees give the unspecified value.
      public final int fromDegrees(double degrees) {
         // Scales by 3,600,000 and truncates toward zero, so 1.5 gives 5,400,000. A tiny positive
         // angle below 1/3,600,000 degree gives 0, which still counts as specified. Above about
         // 596.5 degrees the cast saturates at Integer.MAX_VALUE.
         return Degree.constructor_impl(degrees > 0.0D ? (int)(degrees * 3.6E06) : -1);
      }

      public final int fromMilliSecOrUnspecified(int milliSec) {
         // Zero and negative inputs give -1; positive ones pass through unchanged.
         return milliSec > 0 ? Degree.constructor_impl(milliSec) : this.getUnspecified();
      }
   }
}
