/*
 * Immutable Parcelable tag with an id, a name and a provider, all required non-null strings. It is
 * written to and read from a parcel in id, name, provider order. equals and hashCode use all three
 * fields, although only the id has a getter.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class SpotTag implements Parcelable {
   /**
    * Static CREATOR that Android uses by name to unparcel tags.
    */
   public static final Parcelable.Creator<SpotTag> CREATOR = new SpotTag.SpotTagCreator();
   private final String tagId;
   private final String tagName;
   private final String tagProvider;

   public SpotTag(String tagId, String tagName, String tagProvider) {
      Intrinsics.checkNotNullParameter(tagId, "tagId");
      Intrinsics.checkNotNullParameter(tagName, "tagName");
      Intrinsics.checkNotNullParameter(tagProvider, "tagProvider");
      this.tagId = tagId;
      this.tagName = tagName;
      this.tagProvider = tagProvider;
   }

   public final String getTagId() {
      return this.tagId;
   }

   public int describeContents() {
      return 0;
   }

   /**
    * The order must match SpotTagCreator.createFromParcel, which reads the three strings back by
    * position.
    */
   public void writeToParcel(Parcel out, int flags) {
      Intrinsics.checkNotNullParameter(out, "out");
      out.writeString(this.tagId);
      out.writeString(this.tagName);
      out.writeString(this.tagProvider);
   }

   /**
    * Two tags are equal only when id, name and provider all match; matching ids alone are not
    * enough.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SpotTag)) {
         return false;
      } else {
         SpotTag that = (SpotTag)other;
         if (!Intrinsics.areEqual(this.tagId, that.tagId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.tagName, that.tagName)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.tagProvider, that.tagProvider);
         }
      }
   }

   public int hashCode() {
      // Combines the id, name and provider hashes in that order with multiplier 31.
      return (this.tagId.hashCode() * 31 + this.tagName.hashCode()) * 31 + this.tagProvider.hashCode();
   }

   public String toString() {
      return "SpotTag(tagId=" + this.tagId + ", tagName=" + this.tagName + ", tagProvider=" + this.tagProvider + ")";
   }

   public static final class SpotTagCreator implements Parcelable.Creator {
      public SpotTag createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         // A null string read from the parcel fails the constructor's null check and throws.
         return new SpotTag(parcel.readString(), parcel.readString(), parcel.readString());
      }

      public SpotTag[] newArray(int size) {
         return new SpotTag[size];
      }
   }
}
