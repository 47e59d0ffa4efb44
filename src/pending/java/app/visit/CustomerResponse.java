package app.visit;

import er.n_2;

import gr.f_2;

import ir.c1_2;
import ir.d1_2;
import ir.n1_2;
import ir.r1_2;
import ir.y_2;

import pq.j_2;
import pq.r_2;

public final class CustomerResponse {
    private final String customerCode;
    private final String customerId;
    private final String customerName;
    private final String customerNameKana;

    public static final CustomerResponseCompanion Companion = new CustomerResponseCompanion(null);

    /**
     * `seen` holds one bit per element: 1 customerId, 2 customerName, 4 customerNameKana, 8
     * customerCode, and 15 when all four are present. For example, seen = 11 lacks
     * customerNameKana, since 11 & 15 = 11, so c1_2.a is called with the mask and descriptor.
     */
    public CustomerResponse(int seen, String customerId, String customerName, String customerNameKana, String customerCode, n1_2 serializationConstructorMarker) {
        if (15 != (seen & 15)) {
            c1_2.a(seen, 15, CustomerResponseSerializer.INSTANCE.a());
        }
        this.customerId = customerId;
        this.customerName = customerName;
        this.customerNameKana = customerNameKana;
        this.customerCode = customerCode;
    }

    /**
     * Writes elements in index order 0 to 3. The indices must match the descriptor built in
     * CustomerResponseSerializer.
     */
    public static final void write$Self(CustomerResponse self, hr.d_2 output, f_2 serialDescriptor) {
        r1_2 stringSerializer = r1_2.a;
        output.n(serialDescriptor, 0, stringSerializer, self.customerId);
        output.n(serialDescriptor, 1, stringSerializer, self.customerName);
        output.n(serialDescriptor, 2, stringSerializer, self.customerNameKana);
        output.n(serialDescriptor, 3, stringSerializer, self.customerCode);
    }

    public final String getCustomerCode() {
        return this.customerCode;
    }

    public final String getCustomerId() {
        return this.customerId;
    }

    public final String getCustomerName() {
        return this.customerName;
    }

    public final String getCustomerNameKana() {
        return this.customerNameKana;
    }

    public static final class CustomerResponseSerializer implements y_2 {
        public static final CustomerResponseSerializer INSTANCE = new CustomerResponseSerializer();
        private static final d1_2 descriptor;

        static {
            // The element order here fixes the indices 0 to 3 used by the decoder, write$Self and
            // `e()`. Reordering these names remaps every field.
            var serialDescriptor = new d1_2("biz.sysazo.fleet.infra.connection.dto.visit.CustomerResponse", INSTANCE, 4);
            serialDescriptor.n("customerId", false);
            serialDescriptor.n("customerName", false);
            serialDescriptor.n("customerNameKana", false);
            serialDescriptor.n("customerCode", false);
            descriptor = serialDescriptor;
        }

        private CustomerResponseSerializer() {
        }

        @Override
        public f_2 a() {
            return descriptor;
        }

        @Override
        public void b(hr.f_2 encoder, Object obj) {
            encodeValue(encoder, (CustomerResponse) obj);
        }

        @Override
        public er.b_2[] c() {
            return y_2.a_2.a(this);
        }

        @Override
        public er.b_2[] e() {
            // One serializer per element in the same index order as the descriptor.
            er.b_2[] serializers = new er.b_2[4];
            r1_2 stringSerializer = r1_2.a;
            serializers[0] = fr.a_2.o(stringSerializer);
            serializers[1] = fr.a_2.o(stringSerializer);
            serializers[2] = fr.a_2.o(stringSerializer);
            serializers[3] = fr.a_2.o(stringSerializer);
            return serializers;
        }

        @Override
        public CustomerResponse d(hr.e_2 decoder) {
            r_2.g(decoder, "decoder");
            f_2 serialDescriptor = a();
            hr.c_2 compositeDecoder = decoder.c(serialDescriptor);
            Object customerId = null;
            Object customerName;
            Object customerNameKana;
            Object customerCode;
            int seen;
            // Sequential mode reads all four elements in index order and marks all of them present
            // at once.
            if (compositeDecoder.v()) {
                r1_2 stringSerializer = r1_2.a;
                customerId = compositeDecoder.h(serialDescriptor, 0, stringSerializer, null);
                customerName = compositeDecoder.h(serialDescriptor, 1, stringSerializer, null);
                customerNameKana = compositeDecoder.h(serialDescriptor, 2, stringSerializer, null);
                customerCode = compositeDecoder.h(serialDescriptor, 3, stringSerializer, null);
                seen = 15;
            } else {
                var decoding = true;
                seen = 0;
                customerName = null;
                customerNameKana = null;
                customerCode = null;
                // Elements arrive in any order until -1. A repeated index replaces the earlier
                // value, and an index above 3 throws n_2.
                while (decoding) {
                    var index = compositeDecoder.s(serialDescriptor);
                    if (index != -1) {
                        if (index == 0) {
                            customerId = compositeDecoder.h(serialDescriptor, 0, r1_2.a, customerId);
                            seen |= 1;
                        } else if (index == 1) {
                            customerName = compositeDecoder.h(serialDescriptor, 1, r1_2.a, customerName);
                            seen |= 2;
                        } else if (index == 2) {
                            customerNameKana = compositeDecoder.h(serialDescriptor, 2, r1_2.a, customerNameKana);
                            seen |= 4;
                        } else {
                            if (index != 3) {
                                throw new n_2(index);
                            }
                            customerCode = compositeDecoder.h(serialDescriptor, 3, r1_2.a, customerCode);
                            seen |= 8;
                        }
                    } else {
                        decoding = false;
                    }
                }
            }
            compositeDecoder.d(serialDescriptor);
            // Any field may still be null. equals, hashCode and CustomerMapper all allow for that.
            return new CustomerResponse(seen, (String) customerId, (String) customerName, (String) customerNameKana, (String) customerCode, null);
        }

        public void encodeValue(hr.f_2 encoder, CustomerResponse value) {
            r_2.g(encoder, "encoder");
            r_2.g(value, "value");
            f_2 serialDescriptor = a();
            hr.d_2 output = encoder.c(serialDescriptor);
            CustomerResponse.write$Self(value, output, serialDescriptor);
            output.d(serialDescriptor);
        }
    }

    public static final class CustomerResponseCompanion {
        private CustomerResponseCompanion() {}

        public CustomerResponseCompanion(j_2 defaultConstructorMarker) {
            this();
        }

        public final er.b_2 serializer() {
            return CustomerResponseSerializer.INSTANCE;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CustomerResponse)) {
            return false;
        }
        CustomerResponse customerResponse = (CustomerResponse) other;
        if (!r_2.b(this.customerId, customerResponse.customerId)) {
            return false;
        }
        if (!r_2.b(this.customerName, customerResponse.customerName)) {
            return false;
        }
        if (!r_2.b(this.customerNameKana, customerResponse.customerNameKana)) {
            return false;
        }
        if (!r_2.b(this.customerCode, customerResponse.customerCode)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.customerId;
        // Standard 31-multiplier chain over the four fields, with a null field contributing 0.
        var iHashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.customerName;
        var iHashCode2 = (iHashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.customerNameKana;
        var iHashCode3 = (iHashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.customerCode;
        return iHashCode3 + (str4 != null ? str4.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CustomerResponse(customerId=" + this.customerId + ", customerName=" + this.customerName + ", customerNameKana=" + this.customerNameKana + ", customerCode=" + this.customerCode + ")";
    }
}
