/*
 * Holds one customer's id, code, name and kana name, filled by Gson from JSON, copied from a
 * Customer, or rebuilt from a Parcel, and turned back into a Customer, a ContentValues row or a
 * Parcel. Equality and the hash code depend on the id alone. The getters turn null strings into
 * "", so toCustomer and writeToParcel never pass null, while toContentValues puts the raw fields
 * and may store null.
 */
package biz.sysazo.fleet.value;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.visit2.Customer;

public class CustomerValue implements Parcelable {

    @SerializedName("customerId")
    long mCustomerId;

    @SerializedName("customerCode")
    String mCustomerCode;

    @SerializedName("customerName")
    String mCustomerName;

    @SerializedName("customerNameKana")
    String mCustomerNameKana;

    /**
     * for serialize.
     */
    @SuppressWarnings("unused")
    CustomerValue() {
    }

    /**
     * Copies each field from the Customer as returned, so a null name stays null here and only the
     * getters hide it.
     */
    public CustomerValue(Customer customer) {
        mCustomerId = customer.getCustomerId();
        mCustomerCode = customer.getCustomerCode();
        mCustomerName = customer.getCustomerName();
        mCustomerNameKana = customer.getCustomerNameKana();
    }

    /**
     * Reads a long and then three strings, in the same order writeToParcel writes them; any change
     * to one side must be made to the other. Because the writer uses the getters, strings read
     * back are "" rather than null.
     */
    private CustomerValue(Parcel parcel) {
        mCustomerId = parcel.readLong();
        mCustomerCode = parcel.readString();
        mCustomerName = parcel.readString();
        mCustomerNameKana = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        // Only mCustomerId decides equality, so two values with the same id but different names or
        // codes are equal.
        return (o instanceof CustomerValue && mCustomerId == ((CustomerValue) o).mCustomerId);
    }

    @Override
    public int hashCode() {
        // XORs the high 32 bits of the id into the low 32 bits, which keeps the hash consistent
        // with equals. For example, id 5 gives 5.
        return (int) (mCustomerId ^ (mCustomerId >>> 32));
    }

    public String getCustomerCode() {
        if (mCustomerCode == null) {
            return "";
        }
        return mCustomerCode;
    }

    public long getCustomerId() {
        return mCustomerId;
    }

    public String getCustomerName() {
        if (mCustomerName == null) {
            return "";
        }
        return mCustomerName;
    }

    public String getCustomerNameKana() {
        if (mCustomerNameKana == null) {
            return "";
        }
        return mCustomerNameKana;
    }

    public Customer toCustomer() {
        return new Customer(getCustomerId(),
                getCustomerCode(),
                getCustomerName(),
                getCustomerNameKana());
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();

        // Raw fields are put here, not the getters, so a null code or name is written to the row
        // as null.
        values.put("_id", mCustomerId);
        values.put("_ccode", mCustomerCode);
        values.put("_cname", mCustomerName);
        values.put("_cnamekana", mCustomerNameKana);

        return values;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(mCustomerId);
        parcel.writeString(getCustomerCode());
        parcel.writeString(getCustomerName());
        parcel.writeString(getCustomerNameKana());
    }

    public static final Parcelable.Creator<CustomerValue> CREATOR =
            new Parcelable.Creator<CustomerValue>() {

                @Override
                public CustomerValue createFromParcel(Parcel parcel) {
                    return new CustomerValue(parcel);
                }

                @Override
                public CustomerValue[] newArray(int size) {
                    return new CustomerValue[size];
                }

            };

}
