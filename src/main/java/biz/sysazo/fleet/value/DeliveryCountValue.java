/*
 * Carries a target date string, a delivery count and a map of string status entries, filled by
 * Gson from the "yyyymmdd", "deliveryCount" and "deliveryStatus" keys and passed between
 * components as a Parcel. The Parcel constructor reads the date, then the count, then the map, in
 * the same order writeToParcel writes them. Both sides must be changed together.
 * getDeliveryStatusMap hands out the stored map itself, not a copy.
 */
package biz.sysazo.fleet.value;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class DeliveryCountValue implements Parcelable {
    @SerializedName("yyyymmdd")
    private String mTargetDate;

    @SerializedName("deliveryCount")
    private int mDeliveryCount;

    @SerializedName("deliveryStatus")
    private HashMap<String, String> mDeliveryStatusMap;

    public DeliveryCountValue() {
    }


    public DeliveryCountValue(Parcel parcel){
        this.mTargetDate = parcel.readString();
        this.mDeliveryCount = parcel.readInt();
        // Rebuilds the map that writeToParcel stored with writeMap, using the given class loader
        // for its entries.
        this.mDeliveryStatusMap = parcel.readHashMap(HashMap.class.getClassLoader());
    }

    public int getDeliveryCount() {
        return mDeliveryCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public HashMap getDeliveryStatusMap() {
        return mDeliveryStatusMap;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mTargetDate);
        parcel.writeInt(mDeliveryCount);
        parcel.writeMap(mDeliveryStatusMap);
    }

    public static final Creator<DeliveryCountValue> CREATOR = new Creator<DeliveryCountValue>() {
        @Override
        public DeliveryCountValue createFromParcel(Parcel parcel) {
            return new DeliveryCountValue(parcel);
        }

        @Override
        public DeliveryCountValue[] newArray(int i) {
            return new DeliveryCountValue[i];
        }
    };
}
