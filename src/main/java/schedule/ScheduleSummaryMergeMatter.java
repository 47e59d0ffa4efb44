/*
 * Carries the texts and flags of one merged matter and moves them through a Parcel. writeToParcel
 * writes the nine fields in a fixed order, and CREATOR reads them back in that same order to
 * rebuild an equal object. Because the two lists of reads and writes must line up, adding,
 * removing or reordering a field means changing both places together; otherwise every later value
 * is read into the wrong slot.
 */
package schedule;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * One matter merged into a visit's card: the texts and flags its list row shows. Plain data;
 * Parcelable because the row model that wraps it is parcelled.
 */
public final class ScheduleSummaryMergeMatter implements Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes: id, four strings, three flags, visit id.
     */
    public static final Parcelable.Creator<ScheduleSummaryMergeMatter> CREATOR = new Parcelable.Creator<ScheduleSummaryMergeMatter>() {
        @Override
        public ScheduleSummaryMergeMatter createFromParcel(Parcel in) {
            // Each flag comes back as an int, and any nonzero value is taken as true;
            // writeToParcel only ever writes 1 or 0.
            return new ScheduleSummaryMergeMatter(in.readLong(), in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readInt() != 0, in.readInt() != 0, in.readInt() != 0, in.readLong());
        }

        @Override
        public ScheduleSummaryMergeMatter[] newArray(int size) {
            return new ScheduleSummaryMergeMatter[size];
        }
    };

    /**
     * Identifies the merged matter itself; visitId identifies the visit it belongs to.
     */
    private final long matterId;
    private final String matterName;
    private final String customerName;
    private final String address;
    private final String phoneNumber;
    private final boolean parkingAvailable;
    private final boolean signatureFileAttached;
    private final boolean specialInstruction;
    private final long visitId;

    public ScheduleSummaryMergeMatter(long matterId, String matterName, String customerName, String address, String phoneNumber, boolean parkingAvailable, boolean signatureFileAttached, boolean specialInstruction, long visitId) {
        this.matterId = matterId;
        this.matterName = matterName;
        this.customerName = customerName;
        this.address = address;
        this.phoneNumber = phoneNumber;
        this.parkingAvailable = parkingAvailable;
        this.signatureFileAttached = signatureFileAttached;
        this.specialInstruction = specialInstruction;
        this.visitId = visitId;
    }

    public final long getMatterId() {
        return matterId;
    }

    public final String getMatterName() {
        return matterName;
    }

    public final String getCustomerName() {
        return customerName;
    }

    public final String getAddress() {
        return address;
    }

    public final String getPhoneNumber() {
        return phoneNumber;
    }

    public final boolean isParkingAvailable() {
        return parkingAvailable;
    }

    public final boolean isSignatureFileAttached() {
        return signatureFileAttached;
    }

    public final boolean isSpecialInstruction() {
        return specialInstruction;
    }

    public final long getVisitId() {
        return visitId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order of these writes is the wire format that createFromParcel depends on.
        out.writeLong(matterId);
        out.writeString(matterName);
        out.writeString(customerName);
        out.writeString(address);
        out.writeString(phoneNumber);
        // A Parcel has no boolean write here, so each flag is stored as 1 for true and 0 for
        // false.
        out.writeInt(parkingAvailable ? 1 : 0);
        out.writeInt(signatureFileAttached ? 1 : 0);
        out.writeInt(specialInstruction ? 1 : 0);
        out.writeLong(visitId);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ScheduleSummaryMergeMatter)) return false;
        ScheduleSummaryMergeMatter o = (ScheduleSummaryMergeMatter) other;
        // Every field takes part, so two rows showing the same texts and flags for different ids
        // are not equal.
        return matterId == o.matterId && Objects.equals(matterName, o.matterName) && Objects.equals(customerName, o.customerName)
                && Objects.equals(address, o.address) && Objects.equals(phoneNumber, o.phoneNumber)
                && parkingAvailable == o.parkingAvailable && signatureFileAttached == o.signatureFileAttached
                && specialInstruction == o.specialInstruction && visitId == o.visitId;
    }

    @Override
    public int hashCode() {
        // Uses the same nine fields as equals, which keeps the two consistent.
        return Objects.hash(matterId, matterName, customerName, address, phoneNumber, parkingAvailable, signatureFileAttached, specialInstruction, visitId);
    }

    @Override
    public String toString() {
        return "ScheduleSummaryMergeMatter(matterId=" + matterId + ", matterName=" + matterName + ", customerName=" + customerName + ", address=" + address
                + ", phoneNumber=" + phoneNumber + ", parkingAvailable=" + parkingAvailable + ", signatureFileAttached="
                + signatureFileAttached + ", specialInstruction=" + specialInstruction + ", visitId=" + visitId + ")";
    }
}
