/*
 * Immutable Parcelable value of five strings describing a parking spot: full status, capacity,
 * hours, price and size limit. The constructor requires all five, and writeToParcel and
 * ParkingDetailCreator.createFromParcel must use the same field order because parcels are read by
 * position. equals and hashCode cover every field.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class ParkingDetail implements Parcelable {
   /**
    * Static CREATOR that Android looks up to rebuild instances from a parcel.
    */
   public static final Parcelable.Creator<ParkingDetail> CREATOR = new ParkingDetail.ParkingDetailCreator();
   private final String fullStatus;
   private final String capacity;
   private final String hours;
   private final String price;
   private final String sizeLimit;

   /**
    * Every argument is null-checked, so each getter returns a non-null string.
    */
   public ParkingDetail(String fullStatus, String capacity, String hours, String price, String sizeLimit) {
      Intrinsics.checkNotNullParameter(fullStatus, "fullStatus");
      Intrinsics.checkNotNullParameter(capacity, "capacity");
      Intrinsics.checkNotNullParameter(hours, "hours");
      Intrinsics.checkNotNullParameter(price, "price");
      Intrinsics.checkNotNullParameter(sizeLimit, "sizeLimit");
      this.fullStatus = fullStatus;
      this.capacity = capacity;
      this.hours = hours;
      this.price = price;
      this.sizeLimit = sizeLimit;
   }

   public final String getFullStatus() {
      return this.fullStatus;
   }

   public final String getCapacity() {
      return this.capacity;
   }

   public final String getHours() {
      return this.hours;
   }

   public final String getPrice() {
      return this.price;
   }

   public final String getSizeLimit() {
      return this.sizeLimit;
   }

   public int describeContents() {
      return 0;
   }

   /**
    * The field order here must match the read order in createFromParcel; the flags argument is not
    * used.
    */
   public void writeToParcel(Parcel out, int flags) {
      Intrinsics.checkNotNullParameter(out, "out");
      out.writeString(this.fullStatus);
      out.writeString(this.capacity);
      out.writeString(this.hours);
      out.writeString(this.price);
      out.writeString(this.sizeLimit);
   }

   /**
    * Compares all five fields, so two instances built from the same parcel data are equal.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ParkingDetail)) {
         return false;
      } else {
         ParkingDetail that = (ParkingDetail)other;
         if (!Intrinsics.areEqual(this.fullStatus, that.fullStatus)) {
            return false;
         } else if (!Intrinsics.areEqual(this.capacity, that.capacity)) {
            return false;
         } else if (!Intrinsics.areEqual(this.hours, that.hours)) {
            return false;
         } else if (!Intrinsics.areEqual(this.price, that.price)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.sizeLimit, that.sizeLimit);
         }
      }
   }

   public int hashCode() {
      // Combines all five field hashes with multiplier 31 in field order. None of the fields can
      // be null, so no null guard is needed.
      return (((this.fullStatus.hashCode() * 31 + this.capacity.hashCode()) * 31 + this.hours.hashCode()) * 31 + this.price.hashCode()) * 31 + this.sizeLimit.hashCode();
   }

   public String toString() {
      return "ParkingDetail(fullStatus=" + this.fullStatus + ", capacity=" + this.capacity + ", hours=" + this.hours + ", price=" + this.price + ", sizeLimit=" + this.sizeLimit + ")";
   }

   public static final class ParkingDetailCreator implements Parcelable.Creator {
      public ParkingDetail createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         // Reads the five strings in write order; if any of them comes back null, the
         // constructor's null check throws.
         return new ParkingDetail(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
      }

      public ParkingDetail[] newArray(int size) {
         // Returns an array of the requested size, with null slots for the framework to fill.
         return new ParkingDetail[size];
      }
   }
}
