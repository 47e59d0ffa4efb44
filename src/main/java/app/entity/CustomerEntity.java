package app.entity;

import app.visit3.Customer;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CustomerEntity {
    public static final Companion Companion = new Companion(null);
    private final long customerId;
    private final String customerCode;
    private final String customerName;
    private final String customerNameKana;

    public CustomerEntity(long customerId, String customerCode, String customerName, String customerNameKana) {
        this.customerId = customerId;
        this.customerCode = customerCode;
        this.customerName = customerName;
        this.customerNameKana = customerNameKana;
    }

    /**
     * The companion's fromRecord, reachable from Kotlin as CustomerEntity::fromCustomer.
     */
    public static CustomerEntity fromCustomer(Customer customer) {
        return Companion.fromRecord(customer);
    }

    public final String getCustomerCode() {
        return this.customerCode;
    }

    public final long getCustomerId() {
        return this.customerId;
    }

    public final String getCustomerName() {
        return this.customerName;
    }

    public final String getCustomerNameKana() {
        return this.customerNameKana;
    }

    /**
     * A null customerName becomes "". customerCode and customerNameKana are passed through
     * unchanged and may be null.
     */
    public final Customer toRecord() {
        String customerName = this.customerName;
        if (customerName == null) {
            customerName = "";
        }
        // Because of the fallback above, an entity with a null name does not survive a toRecord
        // and fromRecord round trip. It comes back with "".
        return new Customer(this.customerId, this.customerCode, customerName, this.customerNameKana);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CustomerEntity)) return false;
        CustomerEntity that = (CustomerEntity) other;
        // customerId is compared first as a primitive. The nullable strings follow.
        if (this.customerId != that.customerId) return false;
        if (!Intrinsics.areEqual(this.customerCode, that.customerCode)) return false;
        if (!Intrinsics.areEqual(this.customerName, that.customerName)) return false;
        if (!Intrinsics.areEqual(this.customerNameKana, that.customerNameKana)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds all 64 bits of customerId, so ids that differ only in the high bits
        // still hash differently.
        int result = Long.hashCode(this.customerId);
        result = 31 * result + (this.customerCode == null ? 0 : this.customerCode.hashCode());
        result = 31 * result + (this.customerName == null ? 0 : this.customerName.hashCode());
        result = 31 * result + (this.customerNameKana == null ? 0 : this.customerNameKana.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "CustomerEntity(customerId=" + this.customerId + ", customerCode=" + this.customerCode + ", customerName=" + this.customerName + ", customerNameKana=" + this.customerNameKana + ')';
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}

        /**
         * Copies the Customer fields one to one, with no defaults applied. This is the reverse of
         * toRecord.
         */
        public final CustomerEntity fromRecord(Customer customer) {
            Intrinsics.checkNotNullParameter(customer, "customer");
            return new CustomerEntity(customer.getId(), customer.getCode(), customer.getName(), customer.getNameKana());
        }
    }
}
