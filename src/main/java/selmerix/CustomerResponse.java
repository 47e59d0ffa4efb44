/*
 * Carries a customer record of four text values (id, code, name and kana name), each of which may
 * be null, together with the kotlinx.serialization serializer that reads and writes it.
 * Serializer.deserialize gathers the values and a bitmask of the keys it saw, then passes both to
 * the marker constructor, which throws unless all four keys appeared. A key whose value is null
 * still counts as seen. Serializer.serialize writes the four values through the static write
 * method.
 */
package selmerix;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

public final class CustomerResponse {

    public static final Companion Companion = new Companion(null);


    private final String customerId;
    private final String customerCode;
    private final String customerName;
    private final String customerNameKana;


    /**
     * Single serializer instance. Throughout, indices 0 to 3 mean customerId, customerCode,
     * customerName and customerNameKana, in descriptor order.
     */
    public final static class Serializer implements GeneratedSerializer {

        public static final Serializer INSTANCE = new Serializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        private Serializer() {
        }

        /**
         * Wraps StringSerializer with getNullable for each of the four elements, so every key
         * accepts null as well as text.
         */
        public KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
        }

        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        public CustomerResponse deserialize(Decoder decoder) {
            String customerId;
            String customerCode;
            String customerName;
            String customerNameKana;
            int bits;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeDecoder it = decoder.beginStructure(serialDesc);
            // In sequential mode all four elements are read in index order and bits is set to 15
            // (1 | 2 | 4 | 8). Null is passed as the previous value because nothing has been
            // decoded yet.
            boolean loop = it.decodeSequentially();
            if (loop) {
                bits = 15;
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                customerId = it.decodeNullableSerializableElement(serialDesc, 0, stringSerializer, null);
                customerCode = it.decodeNullableSerializableElement(serialDesc, 1, stringSerializer, null);
                customerName = it.decodeNullableSerializableElement(serialDesc, 2, stringSerializer, null);
                customerNameKana = it.decodeNullableSerializableElement(serialDesc, 3, stringSerializer, null);
            } else {
                customerId = null;
                customerCode = null;
                customerName = null;
                customerNameKana = null;
                bits = 0;

                boolean loop2 = true;
                while (loop2) {
                    // Keyed mode loops until decodeElementIndex returns -1. Indices 0 to 3 set bit
                    // 1, 2, 4 or 8, and the value held so far is passed as the previous value. Any
                    // other index throws UnknownFieldException.
                    int index = it.decodeElementIndex(serialDesc);
                    if (index != -1) {
                        switch (index) {
                            case 0:
                                customerId = it.decodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, customerId);
                                bits |= 1;
                                break;

                            case 1:
                                customerCode = it.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, customerCode);
                                bits |= 2;
                                break;

                            case 2:
                                customerName = it.decodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, customerName);
                                bits |= 4;
                                break;

                            case 3:
                                customerNameKana = it.decodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, customerNameKana);
                                bits |= 8;
                                break;

                            default:
                                throw new UnknownFieldException(index);
                        }
                    } else {
                        loop2 = false;
                    }
                }
            }

            // The structure is ended before construction, so the constructor's missing-key check
            // runs after the whole object has been read.
            it.endStructure(serialDesc);
            return new CustomerResponse(bits, customerId, customerCode, customerName, customerNameKana, null);
        }

        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (CustomerResponse) value);
        }

        /**
         * Checks encoder and value for null before touching the descriptor, then places write
         * between beginStructure and endStructure. The Object overload casts and forwards here.
         */
        public void serialize(Encoder encoder, CustomerResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            CustomerResponse.write(value, output, serialDesc);
            output.endStructure(serialDesc);
        }

        static {
            // Declares four elements, none optional, so the constructor demands each key even
            // though its value may be null.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("biz.sysazo.fleet.infra.connection.dto.peltaria.CustomerResponse", INSTANCE, 4);
            pluginGeneratedSerialDescriptor.addElement("customerId", false);
            pluginGeneratedSerialDescriptor.addElement("customerCode", false);
            pluginGeneratedSerialDescriptor.addElement("customerName", false);
            pluginGeneratedSerialDescriptor.addElement("customerNameKana", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return Serializer.INSTANCE;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * seen must contain every bit of 15. For example, a record lacking customerNameKana decodes
     * with seen = 1 | 2 | 4 = 7. Since 7 & 15 = 7, not 15, throwMissingFieldException names the
     * absent element from the descriptor. A record with customerNameKana present but null gives 15
     * and passes.
     */
    public CustomerResponse(int seen, String customerId, String customerCode, String customerName, String customerNameKana, SerializationConstructorMarker serializationConstructorMarker) {
        if (15 != (seen & 15)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 15, Serializer.INSTANCE.getDescriptor());
        }

        this.customerId = customerId;
        this.customerCode = customerCode;
        this.customerName = customerName;
        this.customerNameKana = customerNameKana;
    }

    /**
     * Writes each field with encodeNullableSerializableElement at indices 0 to 3, in the order
     * deserialize reads them, so null fields are allowed.
     */
    public static final void write(CustomerResponse self, CompositeEncoder output, SerialDescriptor serialDesc) {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        output.encodeNullableSerializableElement(serialDesc, 0, stringSerializer, self.customerId);
        output.encodeNullableSerializableElement(serialDesc, 1, stringSerializer, self.customerCode);
        output.encodeNullableSerializableElement(serialDesc, 2, stringSerializer, self.customerName);
        output.encodeNullableSerializableElement(serialDesc, 3, stringSerializer, self.customerNameKana);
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
     * Compares the four fields in order with Intrinsics.areEqual, which treats two nulls as equal,
     * and stops at the first difference.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof CustomerResponse)) {
            return false;
        } else {
            CustomerResponse other = (CustomerResponse) o;
            if (!Intrinsics.areEqual(this.customerId, other.customerId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.customerCode, other.customerCode)) {
                return false;
            } else if (!Intrinsics.areEqual(this.customerName, other.customerName)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.customerNameKana, other.customerNameKana);
            }
        }
    }

    /**
     * Combines the field hashes with multiplier 31, counting a null field as 0. The last field is
     * added without a further multiply. For example, if every field is null the result is 0, and
     * if only customerNameKana is set the result equals that string's hash.
     */
    public int hashCode() {
        String value = this.customerId;
        int lastHash = 0;
        int result = (value == null ? 0 : value.hashCode()) * 31;
        value = this.customerCode;
        result = (result + (value == null ? 0 : value.hashCode())) * 31;
        value = this.customerName;
        result = (result + (value == null ? 0 : value.hashCode())) * 31;
        value = this.customerNameKana;
        if (value != null) {
            lastHash = value.hashCode();
        }

        return result + lastHash;
    }

    public String toString() {
        return "CustomerResponse(customerId=" + this.customerId + ", customerCode=" + this.customerCode + ", customerName=" + this.customerName + ", customerNameKana=" + this.customerNameKana + ")";
    }
}
