/*
 * Holds one customer's ID, code, name and name reading as an immutable Parcelable value. The
 * constructor rejects null strings through Kotlin's parameter checks, so equals, hashCode and
 * toString use every field without null handling. writeToParcel and CreatorClass use the same
 * field order, ID then code, name and reading, and changing one side without the other breaks
 * reading.
 */
package app.visit2;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

/**
 * 得意先。
 */
public final class Customer implements Parcelable {

    /**
     * コンストラクタ
     * @param customerId 得意先ID
     * @param customerCode 得意先コード
     * @param customerName 得意先名称
     * @param customerNameKana 得意先名称フリガナ
     */
    public Customer(long customerId, String customerCode, String customerName, String customerNameKana) {
        Intrinsics.checkNotNullParameter(customerCode, "customerCode");
        Intrinsics.checkNotNullParameter(customerName, "customerName");
        Intrinsics.checkNotNullParameter(customerNameKana, "customerNameKana");
        this.customerId = customerId;
        this.customerCode = customerCode;
        this.customerName = customerName;
        this.customerNameKana = customerNameKana;
    }

    /**
     * 得意先ID
     */
    private final long customerId;

    /**
     * 得意先コード
     */
    private final String customerCode;

    /**
     * 得意先名称
     */
    private final String customerName;

    /**
     * 得意先名称フリガナ
     */
    private final String customerNameKana;

    /**
     * 得意先ID
     */
    public final long getCustomerId() {
        return customerId;
    }

    /**
     * 得意先コード
     */
    public final String getCustomerCode() {
        return customerCode;
    }

    /**
     * 得意先名称
     */
    public final String getCustomerName() {
        return customerName;
    }

    @Override
    public int hashCode() {
        // Combines the four fields in declaration order with multiplier 31, the same fields equals
        // compares, so equal customers hash alike.
        return (((((Long.hashCode(customerId) * 31) + customerCode.hashCode()) * 31) + customerName.hashCode()) * 31) + customerNameKana.hashCode();
    }

    /**
     * 得意先名称フリガナ
     */
    public final String getCustomerNameKana() {
        return customerNameKana;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Customer)) return false;
        Customer type = (Customer) other;
        // A matching ID alone is not enough: code, name and reading must also be equal.
        if (this.customerId != type.customerId) return false;
        if (!Intrinsics.areEqual(this.customerCode, type.customerCode)) return false;
        if (!Intrinsics.areEqual(this.customerName, type.customerName)) return false;
        if (!Intrinsics.areEqual(this.customerNameKana, type.customerNameKana)) return false;
        return true;
    }

    @Override
    public String toString() {
        return "Customer(customerId=" + this.customerId + ", customerCode=" + this.customerCode + ", customerName=" + this.customerName + ", customerNameKana=" + this.customerNameKana + ")";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The long ID goes first because createFromParcel reads it first; the strings follow in
        // constructor order.
        out.writeLong(this.customerId);
        out.writeString(this.customerCode);
        out.writeString(this.customerName);
        out.writeString(this.customerNameKana);
    }

    /**
     * Android looks up this static field named CREATOR to rebuild a Customer from a Parcel; Visit
     * also reads its customer through it.
     */
    public static final Parcelable.Creator<Customer> CREATOR = new CreatorClass();
    /**
     * Parcelable付与用
     */
    public static final class CreatorClass implements Parcelable.Creator {
        /**
         * {@inheritDoc}
         */
        @Override
        public final Customer createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates the arguments left to right, so the reads run in the order they were
            // written; a null string read back fails the constructor's check.
            return new Customer(parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString());
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final Customer[] newArray(int size) {
            return new Customer[size];
        }
    }
}
