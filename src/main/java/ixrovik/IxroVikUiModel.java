/*
 * Parcelable row model for one matter, holding its id, name and customer name plus a display
 * description built from the customer name in the constructor. fromSummary builds it from a
 * ScheduleSummaryMergeMatter. Only the three source fields go into a parcel, and reading the
 * parcel back through the same constructor rebuilds the description. equals, hashCode and toString
 * use those three fields and leave the description out.
 */
package ixrovik;

import android.os.Parcel;
import android.os.Parcelable;

import biz.sysazo.fleet.R;

import schedule.ScheduleSummaryMergeMatter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.text.TextResource;

public final class IxroVikUiModel implements Parcelable {

   public static final Companion Companion = new Companion(null);
   /**
    * The platform uses this to rebuild instances from a parcel, for example the dialog's argument
    * list.
    */
   public static final Creator<IxroVikUiModel> CREATOR = new ParcelCreator();
   private final long matterId;
   private final String matterName;
   private final String customerName;
   private final TextResource description;

   public static final class ParcelCreator implements Creator {
      public IxroVikUiModel createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         // Reads a long, then two strings, in the same order writeToParcel writes them.
         return new IxroVikUiModel(parcel.readLong(), parcel.readString(), parcel.readString());
      }

      public IxroVikUiModel[] newArray(int size) {
         return new IxroVikUiModel[size];
      }
   }

   public static final class Companion {

      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final IxroVikUiModel fromSummary(ScheduleSummaryMergeMatter ixroVikSummary) {
         Intrinsics.checkNotNullParameter(ixroVikSummary, "ixroVikSummary");
         // The summary's names must be non-null, because the constructor checks them.
         return new IxroVikUiModel(ixroVikSummary.getMatterId(), ixroVikSummary.getMatterName(), ixroVikSummary.getCustomerName());
      }
   }

   public IxroVikUiModel(long matterId, String matterName, String customerName) {
      Intrinsics.checkNotNullParameter(matterName, "matterName");
      Intrinsics.checkNotNullParameter(customerName, "customerName");
      this.matterId = matterId;
      this.matterName = matterName;
      this.customerName = customerName;
      TextResource text;
      // A non-empty customer name is inserted into the formatted description string; an empty one
      // takes the else branch.
      if (customerName.length() > 0) {
         text = TextResource.Companion.format(R.string.merged_matter_customer_description, this.customerName);
      } else {
         // Label followed by the "no customer" text
         TextResource.Companion companion = TextResource.Companion;
         TextResource label = companion.of(R.string.merged_matter_customer_name);
         text = label.plus(companion.of(R.string.merged_matter_no_customer));
      }

      // Fixed at construction, so a model's description always matches its customer name.
      this.description = text;
   }

   public final long getMatterId() {
      return this.matterId;
   }

   public final String getMatterName() {
      return this.matterName;
   }

   public final TextResource getDescription() {
      return this.description;
   }

   public int describeContents() {
      // Returns 0 because no file descriptors are written.
      return 0;
   }

   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof IxroVikUiModel)) {
         return false;
      } else {
         IxroVikUiModel other = (IxroVikUiModel)o;
         if (this.matterId != other.matterId) {
            return false;
         } else if (!Intrinsics.areEqual(this.matterName, other.matterName)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.customerName, other.customerName);
         }
      }
   }

   public int hashCode() {
      // Combines the three fields with the usual 31 multiplier, so it agrees with the fields
      // equals compares.
      return (Long.hashCode(this.matterId) * 31 + this.matterName.hashCode()) * 31 + this.customerName.hashCode();
   }

   public String toString() {
      return "DeliveryMapIxroVikListUiModel(matterId=" + this.matterId + ", matterName=" + this.matterName + ", customerName=" + this.customerName + ")";
   }

   /**
    * This write order must stay in step with createFromParcel.
    */
   public void writeToParcel(Parcel out, int flags) {
      Intrinsics.checkNotNullParameter(out, "out");
      out.writeLong(this.matterId);
      out.writeString(this.matterName);
      out.writeString(this.customerName);
   }
}
