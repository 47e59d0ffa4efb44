/*
 * Maps a CustomerResponse to a Customer. The id text is parsed with Long.parseLong, so a
 * non-numeric value such as "A12" throws NumberFormatException instead of mapping.
 */
package selmerix;

import app.visit2.Customer;
import kotlin.jvm.internal.Intrinsics;

public abstract class CustomerMappingKt {
    public static final Customer toCustomer(CustomerResponse $this$map) {
        Intrinsics.checkNotNullParameter($this$map, "<this>");
        String customerId = $this$map.getCustomerId();
        // A missing id maps to -1.
        long id = customerId != null ? Long.parseLong(customerId) : -1L;
        // Each null text field becomes an empty string, so Customer always receives non-null code,
        // name and kana name.
        String customerCode = $this$map.getCustomerCode();
        if (customerCode == null) {
            customerCode = "";
        }

        String customerName = $this$map.getCustomerName();
        if (customerName == null) {
            customerName = "";
        }

        String customerNameKana = $this$map.getCustomerNameKana();
        if (customerNameKana == null) {
            customerNameKana = "";
        }

        return new Customer(id, customerCode, customerName, customerNameKana);
    }
}
