/*
 * Holds an address lookup result (address, kana reading, optional address code, and integer
 * latitude and longitude) together with its kotlinx.serialization serializer. Decoding goes
 * through Serializer.deserialize, which reads the five elements either in order or by index and
 * records each one seen as a bit in a mask. It then hands the mask to the synthetic constructor,
 * which rejects any payload that lacks a field. Encoding runs the other way through
 * Serializer.serialize and writeSelf, which write the elements in the descriptor's index order.
 * Companion.serializer returns the single Serializer instance used on both paths.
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
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

public final class PeltaRiaAddressResponse {
    private final String address;
    /**
     * This is the only element declared nullable (index 2). Null here means the payload carried an
     * explicit null, because an absent key fails the mask check in the constructor.
     */
    private final String addressCode;
    private final String addressKana;
    /**
     * Raw integers as received. PeltaRiaAddressMapper converts them with
     * Degree.Companion.fromMilliSecOrUnspecified instead of using them directly.
     */
    private final int lat;
    private final int lon;
    public static final Companion Companion = new Companion(null);

    /**
     * Synthetic constructor used by the deserializer. Bit i of seen is set when element i was
     * decoded, so 31 (binary 11111) means all five arrived. For example, a payload without lon
     * gives seen = 15, and since 15 & 31 != 31 it throws MissingFieldException built from the
     * descriptor.
     */
    public PeltaRiaAddressResponse(int seen, String address, String addressKana, String addressCode, int lat, int lon, SerializationConstructorMarker constructorMarker) {
        // All five fields are required
        if (31 != (seen & 31)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 31, Serializer.INSTANCE.getDescriptor());
        }
        this.address = address;
        this.addressKana = addressKana;
        this.addressCode = addressCode;
        this.lat = lat;
        this.lon = lon;
    }

    /**
     * Writes elements in descriptor index order 0 to 4, which must stay in step with the
     * addElement calls in Serializer. addressCode goes through the nullable path with
     * StringSerializer so that a null value can be written, while the other strings and ints use
     * the non-null element writers.
     */
    public static final void writeSelf(PeltaRiaAddressResponse self, CompositeEncoder output, SerialDescriptor serialDesc) {
        output.encodeStringElement(serialDesc, 0, self.address);
        output.encodeStringElement(serialDesc, 1, self.addressKana);
        output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, self.addressCode);
        output.encodeIntElement(serialDesc, 3, self.lat);
        output.encodeIntElement(serialDesc, 4, self.lon);
    }

    public final String getAddress() {
        return this.address;
    }

    public final String getAddressCode() {
        return this.addressCode;
    }

    public final String getAddressKana() {
        return this.addressKana;
    }

    public final int getLat() {
        return this.lat;
    }

    public final int getLon() {
        return this.lon;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PeltaRiaAddressResponse)) {
            return false;
        }
        PeltaRiaAddressResponse peltaRiaAddressResponse = (PeltaRiaAddressResponse) obj;
        // Compares all five fields. Intrinsics.areEqual handles the nullable addressCode without a
        // null check.
        return Intrinsics.areEqual(this.address, peltaRiaAddressResponse.address) && Intrinsics.areEqual(this.addressKana, peltaRiaAddressResponse.addressKana) && Intrinsics.areEqual(this.addressCode, peltaRiaAddressResponse.addressCode) && this.lat == peltaRiaAddressResponse.lat && this.lon == peltaRiaAddressResponse.lon;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the order address, addressKana, addressCode, lat, lon with
        // multiplier 31, covering the same fields as equals. A null addressCode contributes 0.
        int result = ((this.address.hashCode() * 31) + this.addressKana.hashCode()) * 31;
        String code = this.addressCode;
        return ((((result + (code == null ? 0 : code.hashCode())) * 31) + Integer.hashCode(this.lat)) * 31) + Integer.hashCode(this.lon);
    }

    @Override
    public String toString() {
        return "PeltaRiaAddressResponse(address=" + this.address + ", addressKana=" + this.addressKana + ", addressCode=" + this.addressCode + ", lat=" + this.lat + ", lon=" + this.lon + ")";
    }

    /**
     * Hands callers the generated serializer through serializer(). The DefaultConstructorMarker
     * constructor only lets the static Companion field be created with null.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final KSerializer serializer() {
            return Serializer.INSTANCE;
        }
    }

    /**
     * Stateless singleton. Its descriptor is built once in the static initializer and is shared by
     * deserialize, serialize and the constructor's missing-field check.
     */
    public static final class Serializer implements GeneratedSerializer {
        public static final Serializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        private Serializer() {
        }

        static {
            Serializer serializer = new Serializer();
            INSTANCE = serializer;
            // The element count 5 and the order of the addElement calls determine indices 0 to 4,
            // and so the mask bits, used by writeSelf, childSerializers and deserialize. Passing
            // false marks each element as non-optional.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("biz.sysazo.fleet.infra.connection.dto.peltaria.PeltaRiaAddressResponse", serializer, 5);
            pluginGeneratedSerialDescriptor.addElement("address", false);
            pluginGeneratedSerialDescriptor.addElement("addressKana", false);
            pluginGeneratedSerialDescriptor.addElement("addressCode", false);
            pluginGeneratedSerialDescriptor.addElement("lat", false);
            pluginGeneratedSerialDescriptor.addElement("lon", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Returns one serializer per element in index order. Only index 2 is wrapped by
            // getNullable, matching the single nullable field.
            return new KSerializer[]{stringSerializer, stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), IntSerializer.INSTANCE, IntSerializer.INSTANCE};
        }

        @Override
        public PeltaRiaAddressResponse deserialize(Decoder decoder) {
            String addressKana;
            String address;
            Object addressCode;
            int mask;
            int lon;
            int lat;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(descriptor2);
            int lonValue = 0;
            // A format that decodes sequentially delivers every element in index order, so the
            // mask is set to 31 at once instead of being built bit by bit.
            if (composite.decodeSequentially()) {
                String addressValue = composite.decodeStringElement(descriptor2, 0);
                addressKana = composite.decodeStringElement(descriptor2, 1);
                Object addressCodeValue = composite.decodeNullableSerializableElement(descriptor2, 2, StringSerializer.INSTANCE, null);
                lat = composite.decodeIntElement(descriptor2, 3);
                mask = 31;
                addressCode = addressCodeValue;
                lon = composite.decodeIntElement(descriptor2, 4);
                address = addressValue;
            } else {
                String addressValue = null;
                String addressKanaValue = null;
                Object addressCodeValue = null;
                int seen = 0;
                int latValue = 0;
                // Index-driven path. decodeElementIndex returns the next element's index, or -1
                // when the structure ends. Each decoded element ORs its bit (1 << index) into
                // seen; for example, lat at index 3 adds 8. A repeated key overwrites the earlier
                // value.
                int reading = 1;
                while (reading != 0) {
                    int index = composite.decodeElementIndex(descriptor2);
                    if (index == -1) {
                        reading = 0;
                    } else if (index == 0) {
                        addressValue = composite.decodeStringElement(descriptor2, 0);
                        seen |= 1;
                    } else if (index == 1) {
                        addressKanaValue = composite.decodeStringElement(descriptor2, 1);
                        seen |= 2;
                    } else if (index == 2) {
                        addressCodeValue = composite.decodeNullableSerializableElement(descriptor2, 2, StringSerializer.INSTANCE, addressCodeValue);
                        seen |= 4;
                    } else if (index == 3) {
                        latValue = composite.decodeIntElement(descriptor2, 3);
                        seen |= 8;
                    } else {
                        // Any index outside 0 to 4 that is not -1 throws UnknownFieldException
                        // instead of being skipped.
                        if (index != 4) {
                            throw new UnknownFieldException(index);
                        }
                        lonValue = composite.decodeIntElement(descriptor2, 4);
                        seen |= 16;
                    }
                }
                addressKana = addressKanaValue;
                address = addressValue;
                addressCode = addressCodeValue;
                mask = seen;
                lon = lonValue;
                lat = latValue;
            }
            // Closes the structure first and only then builds the object, so the constructor's
            // mask check runs after the whole input for this object has been consumed.
            composite.endStructure(descriptor2);
            return new PeltaRiaAddressResponse(mask, address, addressKana, (String) addressCode, lat, lon, (SerializationConstructorMarker) null);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridge for the untyped KSerializer interface. A value of any other type fails the
            // cast with ClassCastException.
            serialize(encoder, (PeltaRiaAddressResponse) value);
        }

        public void serialize(Encoder encoder, PeltaRiaAddressResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor2);
            writeSelf(value, output, descriptor2);
            output.endStructure(descriptor2);
        }
    }
}
