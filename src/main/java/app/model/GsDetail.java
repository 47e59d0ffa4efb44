/*
 * Immutable Parcelable value holding six strings: a brand, an optional service type, opening hours
 * and three prices. writeToParcel and GsDetailCreator.createFromParcel must keep the same field
 * order, because a parcel stores the strings by position with no names. equals, hashCode and
 * toString cover all six fields, so two instances with the same strings compare equal.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class GsDetail implements Parcelable {
   /**
    * Android looks up this static CREATOR by name to rebuild instances from a parcel.
    */
   public static final Parcelable.Creator<GsDetail> CREATOR = new GsDetail.GsDetailCreator();
   private final String brand;
   private final String serviceType;
   private final String hours;
   private final String priceR;
   private final String priceH;
   private final String priceD;

   /**
    * serviceType is the only argument that is not null-checked; a null for any other argument
    * makes the constructor throw before any field is set.
    */
   public GsDetail(String brand, String serviceType, String hours, String priceR, String priceH, String priceD) {
      Intrinsics.checkNotNullParameter(brand, "brand");
      Intrinsics.checkNotNullParameter(hours, "hours");
      Intrinsics.checkNotNullParameter(priceR, "priceR");
      Intrinsics.checkNotNullParameter(priceH, "priceH");
      Intrinsics.checkNotNullParameter(priceD, "priceD");
      this.brand = brand;
      this.serviceType = serviceType;
      this.hours = hours;
      this.priceR = priceR;
      this.priceH = priceH;
      this.priceD = priceD;
   }

   public final String getBrand() {
      return this.brand;
   }

   public final String getServiceType() {
      return this.serviceType;
   }

   public final String getHours() {
      return this.hours;
   }

   public final String getPriceR() {
      return this.priceR;
   }

   public final String getPriceH() {
      return this.priceH;
   }

   public final String getPriceD() {
      return this.priceD;
   }

   public int describeContents() {
      return 0;
   }

   /**
    * Writes the fields in constructor order. The creator reads them back in that same order, so
    * reordering either side swaps values between fields.
    */
   public void writeToParcel(Parcel out, int flags) {
      Intrinsics.checkNotNullParameter(out, "out");
      out.writeString(this.brand);
      out.writeString(this.serviceType);
      out.writeString(this.hours);
      out.writeString(this.priceR);
      out.writeString(this.priceH);
      out.writeString(this.priceD);
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof GsDetail)) {
         return false;
      } else {
         GsDetail that = (GsDetail)other;
         if (!Intrinsics.areEqual(this.brand, that.brand)) {
            return false;
         } else if (!Intrinsics.areEqual(this.serviceType, that.serviceType)) {
            return false;
         } else if (!Intrinsics.areEqual(this.hours, that.hours)) {
            return false;
         } else if (!Intrinsics.areEqual(this.priceR, that.priceR)) {
            return false;
         } else if (!Intrinsics.areEqual(this.priceH, that.priceH)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.priceD, that.priceD);
         }
      }
   }

   public int hashCode() {
      // Combines the field hashes in field order with multiplier 31. A null serviceType
      // contributes 0, which matches equals treating two null service types as equal.
      int result = this.brand.hashCode() * 31;
      String serviceType = this.serviceType;
      return ((((result + (serviceType == null ? 0 : serviceType.hashCode())) * 31 + this.hours.hashCode()) * 31 + this.priceR.hashCode()) * 31 + this.priceH.hashCode()) * 31 + this.priceD.hashCode();
   }

   public String toString() {
      return "GsDetail(brand=" + this.brand + ", serviceType=" + this.serviceType + ", hours=" + this.hours + ", priceR=" + this.priceR + ", priceH=" + this.priceH + ", priceD=" + this.priceD + ")";
   }

   public static final class GsDetailCreator implements Parcelable.Creator {
      public GsDetail createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         // Java evaluates the arguments left to right, so each readString lands in the matching
         // constructor parameter. A null read for any field other than serviceType makes the
         // constructor's null check throw.
         return new GsDetail(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
      }

      public GsDetail[] newArray(int size) {
         // Used by the framework when unparcelling arrays; every slot starts as null.
         return new GsDetail[size];
      }
   }
}
