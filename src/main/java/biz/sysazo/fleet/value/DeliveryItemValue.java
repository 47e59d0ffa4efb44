/*
 * Holds one row of a delivery list (matter and site identity, preferred time slots, priority,
 * visit fields, location and a completion flag) and parcels it. Static factories fill rows from a
 * MatterValue, a VisitValue or a DeliveryValue. fromDelivery builds each row with fromMatter and
 * then attaches the list returned by getMatterIdsFor, while fromVisit fills only the visit part.
 * The Parcel constructor mirrors writeToParcel field for field, so the two must change together.
 */
package biz.sysazo.fleet.value;

import android.os.Parcel;
import android.os.Parcelable;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.ArrayList;
import java.util.List;

public class DeliveryItemValue implements Parcelable {
    private String matterName;
    private String matterId;
    private String siteName;
    private String siteCode;
    /**
     * Elements must be MatterPreferTimezoneValue, because the Parcel constructor rebuilds the list
     * with that type's CREATOR. writeTypedList also needs them to be Parcelable.
     */
    private List matterItems;
    private int priority;
    private List deliveryTimes;
    private NTGeoLocation location;
    /**
     * The factories fill this from VisitValue.getVisitId.
     */
    private long visitTime;
    private String visitMemo;
    private boolean completed;

    public DeliveryItemValue() {
    }

    protected DeliveryItemValue(Parcel in) {
        matterId = in.readString();
        matterName = in.readString();
        siteName = in.readString();
        siteCode = in.readString();
        matterItems = in.createTypedArrayList(MatterPreferTimezoneValue.CREATOR);
        priority = in.readInt();
        visitTime = in.readLong();
        visitMemo = in.readString();
        deliveryTimes = new ArrayList<String>();
        in.readStringList(deliveryTimes);
        // Java evaluates arguments left to right, so the first readDouble gets the latitude that
        // writeToParcel wrote first, and the second gets the longitude.
        location = new NTGeoLocation(in.readDouble(), in.readDouble());
        // Only the value 1 counts as completed; writeToParcel writes either 1 or 0.
        completed = in.readInt() == 1;
    }

    /**
     * matterName, deliveryTimes and completed are not copied and keep their defaults.
     * matter.getVisitValue() must return non-null.
     */
    public static DeliveryItemValue fromMatter(MatterValue matter) {
        DeliveryItemValue item = new DeliveryItemValue();
        item.setMatterId(matter.getMatterIdString());
        item.setSiteName(matter.getVisitValue().getVisitNameText());
        item.setMatterItems(matter.getMatterPreferTimezoneList());
        item.setSiteCode(matter.getVisitValue().getVisitCodeText());
        item.setPriority(matter.getMatterOrder());
        VisitValue visit = matter.getVisitValue();
        item.setVisitTime(visit.getVisitId());
        item.setVisitMemo(visit.getSpecialInstruction());
        item.setLocation(visit.getLocation());
        return item;
    }

    /**
     * Fills only visitTime, visitMemo and location. matterId, the site fields, matterItems and
     * deliveryTimes stay null and priority stays 0, which gives a visit-only row.
     */
    public static DeliveryItemValue fromVisit(VisitValue visit) {
        DeliveryItemValue item = new DeliveryItemValue();
        item.setVisitTime(visit.getVisitId());
        item.setVisitMemo(visit.getSpecialInstruction());
        item.setLocation(visit.getLocation());
        return item;
    }

    /**
     * One item per primary matter in list order, each given the ids of the matters merged under
     * it.
     */
    public static List fromDelivery(DeliveryValue delivery) {
        ArrayList items = new ArrayList();
        for (Object m : delivery.getPrimaryMatters()) {
            // fromMatter leaves deliveryTimes unset, so the next line is what gives primary rows
            // their list. Rows made by addMatters keep it null.
            DeliveryItemValue item = fromMatter((MatterValue) m);
            item.setDeliveryTimes(delivery.getMatterIdsFor(((MatterValue) m).getMatterIdString()));
            items.add(item);
        }
        return items;
    }

    /**
     * Appends to the list passed in and returns that same list, not a copy, so the caller's list
     * grows. Every element of matterList must be a MatterValue or the cast throws
     * ClassCastException.
     */
    public static List addMatters(ArrayList items, List matterList) {
        for (Object m : matterList) {
            items.add(fromMatter((MatterValue) m));
        }
        return items;
    }

    /**
     * Uses the same in-place pattern as addMatters, but for VisitValue elements through fromVisit.
     */
    public static List addVisits(ArrayList items, List visits) {
        for (Object v : visits) {
            items.add(fromVisit((VisitValue) v));
        }
        return items;
    }
    /**
     * Unlike addVisits, starts a new list, so no caller list is modified.
     */
    public static List fromVisits(List visits) {
        List items = new ArrayList();
        for (Object v : visits) {
            items.add(fromVisit((VisitValue) v));
        }
        return items;
    }

    public String getMatterName() {
        return matterName;
    }

    public boolean isCompleted() {
        return completed;
    }

    public String getMatterId() {
        return matterId;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public List getMatterItems() {
        return matterItems;
    }

    public int getPriority() {
        return priority;
    }

    public List<String> getDeliveryTimes() {
        return deliveryTimes;
    }

    public NTGeoLocation getLocation() {
        return location;
    }

    public long getVisitTime() {
        return visitTime;
    }

    public String getVisitMemo() {
        return visitMemo;
    }

    public void setMatterName(String matterName) {
        this.matterName = matterName;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setMatterId(String matterId) {
        this.matterId = matterId;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public void setMatterItems(List matterItems) {
        this.matterItems = matterItems;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setDeliveryTimes(List deliveryTimes) {
        this.deliveryTimes = deliveryTimes;
    }

    public void setLocation(NTGeoLocation location) {
        this.location = location;
    }

    public void setVisitTime(long visitTime) {
        this.visitTime = visitTime;
    }

    public void setVisitMemo(String visitMemo) {
        this.visitMemo = visitMemo;
    }


    public static final Creator<DeliveryItemValue> CREATOR = new Creator<DeliveryItemValue>() {
        @Override
        public DeliveryItemValue createFromParcel(Parcel in) {
            return new DeliveryItemValue(in);
        }

        @Override
        public DeliveryItemValue[] newArray(int size) {
            return new DeliveryItemValue[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(matterId);
        dest.writeString(matterName);
        dest.writeString(siteName);
        dest.writeString(siteCode);
        dest.writeTypedList(matterItems);
        dest.writeInt(priority);
        dest.writeLong(visitTime);
        dest.writeString(visitMemo);
        dest.writeStringList(deliveryTimes);
        // location must be non-null here. fromMatter and fromVisit copy it straight from the
        // visit.
        dest.writeDouble(location.getLatitude());
        dest.writeDouble(location.getLongitude());
        dest.writeInt(completed ? 1 : 0);
    }
}
