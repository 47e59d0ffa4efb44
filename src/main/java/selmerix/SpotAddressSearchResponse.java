/*
 * Carries the address list from a spot address search. kotlinx.serialization handles it as an
 * object whose only element, addressList, is required. The list is held as an ArrayList, matching
 * the ArrayListSerializer in childSerializers, which decodes each item with
 * PeltaRiaAddressResponse.Serializer. Decoding fills a one-bit mask that the constructor checks
 * before storing the list. Encoding passes through encodeValue to writeSelf between beginStructure
 * and endStructure.
 */
package selmerix;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;

public final class SpotAddressSearchResponse {

    public static final Companion Companion = new Companion(null);
    /**
     * Single slot for element 0, decoding PeltaRiaAddressResponse items into an ArrayList.
     */
    private static final KSerializer[] childSerializers = { new ArrayListSerializer(PeltaRiaAddressResponse.Serializer.INSTANCE) };
    private final ArrayList addressList;

    /**
     * Only bit 0 matters. A decode that never met addressList passes 0, and 0 & 1 = 0 differs from
     * 1, so construction throws before the field is set.
     */
    public SpotAddressSearchResponse(int seen0, ArrayList arrayList, SerializationConstructorMarker serializationMarker) {
        if (1 != (seen0 & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 1, Serializer.INSTANCE.getDescriptor());
        }
        this.addressList = arrayList;
    }

    public static final KSerializer[] getChildSerializers() {
        return childSerializers;
    }

    /**
     * Writes the list as element 0 every time, including when it is empty.
     */
    public static final void writeSelf(SpotAddressSearchResponse self, CompositeEncoder output, SerialDescriptor descriptor) {
        output.encodeSerializableElement(descriptor, 0, getChildSerializers()[0], self.addressList);
    }

    public final ArrayList getAddressList() {
        return this.addressList;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SpotAddressSearchResponse)) {
            return false;
        }
        SpotAddressSearchResponse that = (SpotAddressSearchResponse) other;
        // Lists compare element by element in order, and two null lists count as equal.
        if (!Intrinsics.areEqual(this.addressList, that.addressList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hash is the list's own hash, consistent with equals; a non-null list is assumed.
        return this.addressList.hashCode();
    }

    @Override
    public String toString() {
        return "SpotAddressSearchResponse(addressList=" + this.addressList + ")";
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Gives access to the single shared serializer instance.
         */
        public final KSerializer serializer() {
            return Serializer.INSTANCE;
        }
    }


    public static final class Serializer implements GeneratedSerializer {

        public static final Serializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            Serializer serializer = new Serializer();
            INSTANCE = serializer;
            // The element count of 1 must stay equal to the single addElement call and the
            // one-slot childSerializers array.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("biz.sysazo.fleet.infra.connection.dto.peltaria.SpotAddressSearchResponse", serializer, 1);
            serialDescriptor.addElement("addressList", false);
            descriptor = serialDescriptor;
        }

        private Serializer() {
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            encodeValue(encoder, (SpotAddressSearchResponse) value);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public KSerializer[] childSerializers() {
            // Resolves to the outer class's static getChildSerializers, whose single slot is
            // copied into a new array below.
            var array = getChildSerializers();

            KSerializer[] _array = new KSerializer[1];
            _array[0] = array[0];
            return _array;
        }

        @Override
        public SpotAddressSearchResponse deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            var descriptor = getDescriptor();
            var composite = decoder.beginStructure(descriptor);

            var _array = SpotAddressSearchResponse.getChildSerializers();
            int seen = 0;
            Object addressList = null;

            // Sequential formats give the one element in place, so it is read without an index
            // lookup and its bit set.
            if (composite.decodeSequentially()) {
                addressList = composite.decodeSerializableElement(descriptor, 0, _array[0], null);
                seen = 1;
            } else {
                var decoding = true;
                while (decoding) {
                    var index = composite.decodeElementIndex(descriptor);
                    // -1 ends the loop; any index except 0 is outside this descriptor and throws.
                    if (index != -1) {
                        if (index != 0) {
                            throw new UnknownFieldException(index);
                        }

                        // The list already read is passed in, so a repeated addressList key is
                        // decoded with that earlier value available to the list serializer.
                        addressList = composite.decodeSerializableElement(descriptor, 0, _array[0], addressList);
                        seen |= 1;

                    } else {
                        decoding = false;
                    }
                }
            }
            // Ending the structure comes before construction, so the missing-field check follows
            // full consumption of the input object.
            composite.endStructure(descriptor);
            // The cast matches the ArrayListSerializer in slot 0, which produces an ArrayList.
            return new SpotAddressSearchResponse(seen, (ArrayList) addressList, null);
        }

        public void encodeValue(Encoder encoder, SpotAddressSearchResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            var descriptor = getDescriptor();
            var composite = encoder.beginStructure(descriptor);
            SpotAddressSearchResponse.writeSelf(value, composite, descriptor);
            composite.endStructure(descriptor);
        }
    }
}
