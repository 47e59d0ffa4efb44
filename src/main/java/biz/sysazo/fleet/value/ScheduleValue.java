/*
 * Holds one schedule: a business date, a target date kept as an int, and the deliveries for that
 * date, restored from a Parcel through CREATOR. After loading, propagateTargetDate copies the
 * target date text into every delivery.
 */
package biz.sysazo.fleet.value;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * API仕様のschedule要素を保持するValueオブジェクト.
 */
public class ScheduleValue implements Parcelable {
    @SerializedName(value = "businessDate")
    private String mBusinessDate;
    @SerializedName(value = "yyyymmdd")
    private int mTargetDate;
    @SerializedName(value = "deliveryList")
    private ArrayList<DeliveryValue> mDeliveryList;

    /**
     * Reads target date, delivery list, then business date, the same order writeToParcel uses.
     */
    private ScheduleValue(Parcel in) {
        this.mTargetDate = in.readInt();
        this.mDeliveryList = in.createTypedArrayList(DeliveryValue.CREATOR);
        this.mBusinessDate = in.readString();
    }

    /**
     * Any positive value becomes its decimal text. Zero or a negative value, including the int
     * default when nothing set it, gives "".
     */
    public String getTargetDateText() {
        return mTargetDate > 0 ? String.valueOf(mTargetDate) : "";
    }

    /**
     * Does nothing for a null or empty list. Otherwise each delivery receives the date text before
     * its syncChildValues call.
     */
    public void propagateTargetDate() {
        if (mDeliveryList != null && !mDeliveryList.isEmpty()) {
            for (DeliveryValue deliveryValue : mDeliveryList) {
                deliveryValue.setTargetDateString(getTargetDateText());
                deliveryValue.syncChildValues();
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBusinessDate() {
        return mBusinessDate;
    }

    public int getDeliveryCount() {
        return mDeliveryList == null ? 0 : mDeliveryList.size();
    }

    /**
     * Returns the held list, which may be null, whereas getDeliveryCount reports 0 for null.
     */
    public List<DeliveryValue> getDeliveryList() {
        return mDeliveryList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mTargetDate);
        dest.writeTypedList(mDeliveryList);
        dest.writeString(mBusinessDate);
    }

    public static final Parcelable.Creator<ScheduleValue> CREATOR = new Parcelable.Creator<ScheduleValue>() {
        @Override
        public ScheduleValue createFromParcel(Parcel in) {
            return new ScheduleValue(in);
        }

        @Override
        public ScheduleValue[] newArray(int size) {
            return new ScheduleValue[size];
        }
    };
}
