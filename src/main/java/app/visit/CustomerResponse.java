/*
 * Holds a customer record of four nullable strings and carries its own kotlinx.serialization
 * serializer. The serializer's descriptor fixes element indices 0 to 3 as id, name, kana name and
 * code. write$Self encodes the fields in that order, and deserialize maps each index back to a
 * field, then passes a presence mask to the constructor, which rejects any record lacking one of
 * the four elements. The Companion hands out the single serializer instance, and equals, hashCode
 * and toString compare, hash and print all four fields.
 */
package app.visit;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CustomerResponse {
    private final String customerCode;
    private final String customerId;
    private final String customerName;
    private final String customerNameKana;

    /**
     * Static entry point through which callers obtain the serializer by calling serializer().
     */
    public static final CustomerResponseCompanion Companion = new CustomerResponseCompanion(null);

    /**
     * `seen` holds one bit per element: 1 customerId, 2 customerName, 4 customerNameKana, 8
     * customerCode, and 15 when all four are present. For example, seen = 11 lacks
     * customerNameKana, since 11 & 15 = 11, so PluginExceptionsKt.throwMissingFieldException is called with the mask and descriptor.
     */
    public CustomerResponse(int seen, String customerId, String customerName, String customerNameKana, String customerCode, SerializationConstructorMarker serializationConstructorMarker) {
        if (15 != (seen & 15)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 15, CustomerResponseSerializer.INSTANCE.getDescriptor());
        }
        this.customerId = customerId;
        this.customerName = customerName;
        this.customerNameKana = customerNameKana;
        this.customerCode = customerCode;
    }

    /**
     * Writes each field as a nullable string at its descriptor index, so a null field is encoded
     * as null rather than skipped. These indices must stay in step with the addElement order and
     * with deserialize.
     */
    public static final void write$Self(CustomerResponse self, kotlinx.serialization.encoding.CompositeEncoder output, SerialDescriptor serialDescriptor) {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        output.encodeNullableSerializableElement(serialDescriptor, 0, stringSerializer, self.customerId);
        output.encodeNullableSerializableElement(serialDescriptor, 1, stringSerializer, self.customerName);
        output.encodeNullableSerializableElement(serialDescriptor, 2, stringSerializer, self.customerNameKana);
        output.encodeNullableSerializableElement(serialDescriptor, 3, stringSerializer, self.customerCode);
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

    /**
     * Singleton serializer. INSTANCE is initialised before the static block runs, so the
     * descriptor can refer to it.
     */
    public static final class CustomerResponseSerializer implements GeneratedSerializer {
        public static final CustomerResponseSerializer INSTANCE = new CustomerResponseSerializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            // Descriptor for four elements under a fixed serial name. The count passed here must
            // match the number of addElement calls below.
            var serialDescriptor = new PluginGeneratedSerialDescriptor("biz.sysazo.fleet.infra.connection.dto.visit.CustomerResponse", INSTANCE, 4);
            // Each element is added with optional set to false, so it must appear in the input
            // even though its value may be null. The constructor's presence check enforces this.
            serialDescriptor.addElement("customerId", false);
            serialDescriptor.addElement("customerName", false);
            serialDescriptor.addElement("customerNameKana", false);
            serialDescriptor.addElement("customerCode", false);
            descriptor = serialDescriptor;
        }

        private CustomerResponseSerializer() {
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(kotlinx.serialization.encoding.Encoder encoder, Object obj) {
            encodeValue(encoder, (CustomerResponse) obj);
        }

        @Override
        public kotlinx.serialization.KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        /**
         * One nullable string serializer per element, in index order, matching the descriptor.
         */
        @Override
        public kotlinx.serialization.KSerializer[] childSerializers() {
            kotlinx.serialization.KSerializer[] serializers = new kotlinx.serialization.KSerializer[4];
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            serializers[0] = kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(stringSerializer);
            serializers[1] = kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(stringSerializer);
            serializers[2] = kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(stringSerializer);
            serializers[3] = kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(stringSerializer);
            return serializers;
        }

        @Override
        public CustomerResponse deserialize(kotlinx.serialization.encoding.Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            kotlinx.serialization.encoding.CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
            Object customerId = null;
            Object customerName;
            Object customerNameKana;
            Object customerCode;
            int seen;
            // When the decoder reports sequential decoding, all four elements are read in index
            // order with no element-index lookup. Every element is therefore counted as seen, and
            // the mask is set to 15 directly.
            if (compositeDecoder.decodeSequentially()) {
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                customerId = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 0, stringSerializer, null);
                customerName = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 1, stringSerializer, null);
                customerNameKana = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 2, stringSerializer, null);
                customerCode = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 3, stringSerializer, null);
                seen = 15;
            } else {
                var decoding = true;
                seen = 0;
                customerName = null;
                customerNameKana = null;
                customerCode = null;
                // Elements arrive in any order until -1. A repeated index replaces the earlier
                // value, and an index above 3 throws UnknownFieldException.
                while (decoding) {
                    var index = compositeDecoder.decodeElementIndex(serialDescriptor);
                    if (index != -1) {
                        if (index == 0) {
                            customerId = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, customerId);
                            seen |= 1;
                        } else if (index == 1) {
                            customerName = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, customerName);
                            seen |= 2;
                        } else if (index == 2) {
                            customerNameKana = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, customerNameKana);
                            seen |= 4;
                        } else {
                            if (index != 3) {
                                throw new UnknownFieldException(index);
                            }
                            customerCode = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, customerCode);
                            seen |= 8;
                        }
                    } else {
                        decoding = false;
                    }
                }
            }
            // The structure is closed before the object is built. A missing element then surfaces
            // from the constructor's mask check.
            compositeDecoder.endStructure(serialDescriptor);
            // Values produced by the string serializer, or left null, are cast back to String.
            // Passing null as the marker selects the serialization constructor.
            return new CustomerResponse(seen, (String) customerId, (String) customerName, (String) customerNameKana, (String) customerCode, null);
        }

        /**
         * Opens a structure for the descriptor, delegates the fields to write$Self and closes it.
         * Both the encoder and the value must be non-null.
         */
        public void encodeValue(kotlinx.serialization.encoding.Encoder encoder, CustomerResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            kotlinx.serialization.encoding.CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            CustomerResponse.write$Self(value, output, serialDescriptor);
            output.endStructure(serialDescriptor);
        }
    }

    public static final class CustomerResponseCompanion {
        private CustomerResponseCompanion() {}

        public CustomerResponseCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final kotlinx.serialization.KSerializer serializer() {
            return CustomerResponseSerializer.INSTANCE;
        }
    }

    /**
     * Two responses are equal when all four fields match, with Intrinsics.areEqual treating two
     * nulls as equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CustomerResponse)) {
            return false;
        }
        CustomerResponse customerResponse = (CustomerResponse) other;
        if (!Intrinsics.areEqual(this.customerId, customerResponse.customerId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.customerName, customerResponse.customerName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.customerNameKana, customerResponse.customerNameKana)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.customerCode, customerResponse.customerCode)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the four field hashes in declaration order with multiplier 31, counting a null field
     * as 0. For example, with only customerCode = "a" set, the three earlier steps give 0, so the
     * result is "a".hashCode(), which is 97.
     */
    @Override
    public int hashCode() {
        String customerId = this.customerId;
        var iHashCode = (customerId == null ? 0 : customerId.hashCode()) * 31;
        String customerName = this.customerName;
        var iHashCode2 = (iHashCode + (customerName == null ? 0 : customerName.hashCode())) * 31;
        String customerNameKana = this.customerNameKana;
        var iHashCode3 = (iHashCode2 + (customerNameKana == null ? 0 : customerNameKana.hashCode())) * 31;
        String customerCode = this.customerCode;
        return iHashCode3 + (customerCode != null ? customerCode.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CustomerResponse(customerId=" + this.customerId + ", customerName=" + this.customerName + ", customerNameKana=" + this.customerNameKana + ", customerCode=" + this.customerCode + ")";
    }
}
