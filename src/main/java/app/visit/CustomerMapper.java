/*
 * Converts a decoded customer response into a Customer. It returns null when the id or name is
 * null; otherwise it parses the id string as a long.
 */
package app.visit;

import app.visit3.Customer;

import kotlin.jvm.internal.Intrinsics;

public abstract class CustomerMapper {
    public static final Customer toCustomer(CustomerResponse customerResponse) {
        Intrinsics.checkNotNullParameter(customerResponse, "<this>");
        if (customerResponse.getCustomerId() == null || customerResponse.getCustomerName() == null) {
            return null;
        }
        // Long.parseLong throws NumberFormatException for a non-numeric id. The code and the kana
        // name pass through unchanged and may be null.
        return new Customer(
            Long.parseLong(customerResponse.getCustomerId()),
            customerResponse.getCustomerCode(),
            customerResponse.getCustomerName(),
            customerResponse.getCustomerNameKana()
        );
    }
}
