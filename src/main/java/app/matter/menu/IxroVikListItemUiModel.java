/*
 * Wraps one merged schedule matter so it can be passed between Android components as a Parcelable
 * and shown as a list item. Each public text method reads the wrapped matter at call time and
 * returns a TextResource. Some return a fixed resource, and some format a resource around a
 * private yes/no helper. The customer, address and phone texts fall back to a "no …" resource when
 * the value is empty. Equality, hashing and parceling all rest on that one matter, and the nested
 * creator rebuilds an instance by reading the matter back.
 */
package app.matter.menu;

import android.os.Parcel;
import android.os.Parcelable;

import biz.sysazo.fleet.R;

import app.text.TextResource;
import kotlin.jvm.internal.Intrinsics;
import schedule.ScheduleSummaryMergeMatter;

public final class IxroVikListItemUiModel implements Parcelable {
    /**
     * The only state, and the constructor rejects null; no text is cached, so every label reflects
     * the matter as it is when asked.
     */
    private final ScheduleSummaryMergeMatter matter;

    /**
     * Android finds this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<IxroVikListItemUiModel> CREATOR = new IxroVikListItemCreator();

    public IxroVikListItemUiModel(ScheduleSummaryMergeMatter matter) {
        Intrinsics.checkNotNullParameter(matter, "matter");
        this.matter = matter;
    }

    /**
     * Chooses between two fixed resources on isParkingAvailable; parkingDescription formats the
     * result.
     */
    private final TextResource parkingStatusText() {
        return this.matter.isParkingAvailable() ? TextResource.Companion.fromResource(R.string.spot_detail_exists_parking) : TextResource.Companion.fromResource(R.string.spot_detail_no_parking);
    }

    /**
     * An empty name (length 0) gives the no-customer resource; any other name is shown as it
     * stands. Feeds customerDescription.
     */
    private final TextResource customerText() {
        int len = this.matter.getCustomerName().length();
        boolean hasCustomer = len > 0;

        TextResource customerText = TextResource.Companion.fromResource(R.string.merged_matter_no_customer);

        if(hasCustomer){
            customerText = TextResource.Companion.fromString(this.matter.getCustomerName());
        }
       return customerText;
    }

    private final TextResource signatureText() {
        return this.matter.isSignatureFileAttached() ? TextResource.Companion.fromResource(R.string.signature_sign_done) : TextResource.Companion.fromResource(R.string.signature_sign_not_yet);
    }

    private final TextResource specialInstructionText() {
        return this.matter.isSpecialInstruction() ? TextResource.Companion.fromResource(R.string.merged_matter_exists_special_instruction) : TextResource.Companion.fromResource(R.string.merged_matter_no_special_instruction);
    }

    public final TextResource customerDescription() {
        return TextResource.Companion.fromFormat(R.string.merged_matter_customer_description, this.customerText());
    }

    public final TextResource matterMemoText() {
        return TextResource.Companion.fromResource(R.string.matter_menu_matter_memo);
    }

    /**
     * Returns the matter's name from getMatterName, not a numeric id.
     */
    public final String getMatterId() {
        return this.matter.getMatterName();
    }

    public final TextResource parkingDescription() {
        return TextResource.Companion.fromFormat(R.string.merged_matter_parking_description, this.parkingStatusText());
    }

    /**
     * Same empty check as customerText: an empty address yields the no-address resource, otherwise
     * the address itself.
     */
    public final TextResource addressText() {
        int len = this.matter.getAddress().length();

        boolean hasAddress = len > 0;
        TextResource addressText = TextResource.Companion.fromResource(R.string.spot_detail_no_address);
        if (hasAddress) {
            addressText = TextResource.Companion.fromString(this.matter.getAddress());
        }

        return addressText;
    }

    public final TextResource additionalInfoText() {
        return TextResource.Companion.fromResource(R.string.matter_menu_additional_info);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Two items are equal when their wrapped matters are equal; Intrinsics.areEqual compares via
     * equals and tolerates nulls.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof IxroVikListItemUiModel)) {
            return false;
        }

        IxroVikListItemUiModel other2 = (IxroVikListItemUiModel) other;

        if (!Intrinsics.areEqual(this.matter, other2.matter)) {
            return false;
        }

        return true;
    }

    public final TextResource codeScanText() {

        return TextResource.Companion.fromResource(R.string.code_scan);
    }

    public final TextResource photoText() {

        return TextResource.Companion.fromResource(R.string.matter_menu_photo);
    }

    public final TextResource signatureDescription() {

        return TextResource.Companion.fromFormat(R.string.signature_sign_exist, signatureText());
    }

    /**
     * Hashes only the matter, matching equals.
     */
    public int hashCode() {

        Object obj = (Object) this.matter;

        int hashCode = obj.hashCode();

        return hashCode;
    }

    public final TextResource specialInstructionDescription() {

        return TextResource.Companion.fromFormat(R.string.merged_matter_special_instruction_description, this.specialInstructionText());
    }

    /**
     * An empty phone number yields the no-phone-number resource, otherwise the number itself.
     */
    public final TextResource phoneText() {

        int len =  this.matter.getPhoneNumber().length();

        boolean hasPhone = len > 0;
        TextResource phoneText =  TextResource.Companion.fromResource(R.string.spot_detail_no_phone_number);

        if (hasPhone) {
            String phone = this.matter.getPhoneNumber();
            phoneText = TextResource.Companion.fromString(phone);
        }
        return phoneText;
    }


    public final ScheduleSummaryMergeMatter getMatter() {

        return this.matter;
    }

    public String toString() {

        return "IxroVikListItemUiModel(matter=" + this.matter + ')';
    }

    /**
     * Writes the matter as a nested Parcelable, so its runtime class must implement Parcelable or
     * the cast throws.
     */
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");

        out.writeParcelable( (Parcelable)this.matter, flags);
    }

    public static final class IxroVikListItemCreator implements Creator {


        public final IxroVikListItemUiModel createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");

            // Reads back the single Parcelable written by writeToParcel, resolving its class with
            // this class's loader. A null result would fail the constructor's not-null check.
            Object parcelable = parcel.readParcelable(IxroVikListItemUiModel.class.getClassLoader());

            ScheduleSummaryMergeMatter matterSummary = (ScheduleSummaryMergeMatter)parcelable;


            IxroVikListItemUiModel model = new IxroVikListItemUiModel(matterSummary);

            return model;
        }

        public final IxroVikListItemUiModel[] newArray(int size) {
            return new IxroVikListItemUiModel[size];
        }
    }

}
