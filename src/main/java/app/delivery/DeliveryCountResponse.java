/*
 * Holds the list of delivery-count items in a response and serializes it with
 * kotlinx.serialization. Decoding goes through DeliveryCountResponseSerializer.deserialize, which
 * reads the single element at index 0 with the shared childSerializers entry, records in a bitmask
 * whether it was seen, and passes both to the marker constructor, which rejects a missing field.
 * Encoding goes the other way: encodeValue opens a structure, writeSelf writes the list at index
 * 0, and the structure is closed. The Companion only exposes the serializer singleton.
 */
package app.delivery;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DeliveryCountResponse {
    private final List<DeliveryCountResponseItem> deliveryCountList;

    public static final Companion Companion = new Companion(null);
    /**
     * One shared serializer per element, indexed like the descriptor; index 0 decodes a list whose
     * items each go through DeliveryCountResponseItemSerializer.
     */
    private static final KSerializer[] childSerializers = {new ArrayListSerializer(DeliveryCountResponseItem.DeliveryCountResponseItemSerializer.INSTANCE)};

    public static KSerializer[] getChildSerializers() {
        return childSerializers;
    }

    /**
     * Bit 0 of seen marks the list as decoded. With seen 0 the check fails and a missing-field
     * exception is thrown using the descriptor, so no instance is built without the key.
     */
    public DeliveryCountResponse(int seen, List<DeliveryCountResponseItem> list, SerializationConstructorMarker serializationConstructorMarker) {
        // The single field is required; fail when the decoder did not supply it.
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, DeliveryCountResponseSerializer.INSTANCE.getDescriptor());
        }
        this.deliveryCountList = list;
    }

    /**
     * Writes element 0 with the same serializer the decoder uses, so the encoded form reads back
     * through deserialize.
     */
    public static final void writeSelf(DeliveryCountResponse self, CompositeEncoder output, SerialDescriptor serialDesc) {
        KSerializer[] serializers = getChildSerializers();

        output.encodeSerializableElement(serialDesc, 0, serializers[0], self.getDeliveryCountList());
    }

    public final List<DeliveryCountResponseItem> getDeliveryCountList() {
        return this.deliveryCountList;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        public final KSerializer serializer() {
            return DeliveryCountResponse.DeliveryCountResponseSerializer.INSTANCE;
        }
    }

    /**
     * Stateless singleton whose descriptor is built once in the static block; Companion.serializer
     * returns it.
     */
    public static final class DeliveryCountResponseSerializer implements GeneratedSerializer {
        public static final DeliveryCountResponseSerializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            DeliveryCountResponseSerializer deliveryCountResponseSerializer = new DeliveryCountResponseSerializer();
            INSTANCE = deliveryCountResponseSerializer;
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("biz.sysazo.fleet.infra.connection.dto.schedule.DeliveryCountResponse", deliveryCountResponseSerializer, 1);
            // The false flag marks the element as not optional, which is why the constructor
            // demands bit 0.
            pluginGeneratedSerialDescriptor.addElement("deliveryCountList", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private DeliveryCountResponseSerializer() {
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            encodeValue(encoder, (DeliveryCountResponse) obj);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] childSerializers() {
            // Returns a new array on each call, holding the same shared list serializer.
            return new KSerializer[]{DeliveryCountResponse.getChildSerializers()[0]};
        }

        @Override
        public DeliveryCountResponse deserialize(Decoder decoder) {
            Object list;
            int bitMask;
            Intrinsics.checkNotNullParameter(decoder, "decoder");

            SerialDescriptor serialDescriptor = getDescriptor();

            CompositeDecoder decoder_composite = decoder.beginStructure(serialDescriptor);

            KSerializer[] serializers = DeliveryCountResponse.getChildSerializers();

            // When the decoder reports sequential input, element 0 is read directly and counted as
            // seen without asking for indices.
            if (decoder_composite.decodeSequentially()) {
                list = decoder_composite.decodeSerializableElement(serialDescriptor, 0, serializers[0], null);

                bitMask = 1;
            } else {
                boolean decode = true;

                bitMask = 0;
                list = null;

                // Otherwise indices are pulled until -1, the end of the structure. Any index other
                // than 0 throws UnknownFieldException, so extra keys are rejected here unless the
                // decoder itself skips them.
                while (decode) {
                    int i = decoder_composite.decodeElementIndex(serialDescriptor);

                    switch (i) {
                        case -1:
                            decode = false;
                            break;
                        case 0:
                            // The previously decoded list is passed as the old value, so a
                            // repeated key reaches the serializer along with the earlier result.
                            list = decoder_composite.decodeSerializableElement(serialDescriptor, 0, serializers[0], list);
                            bitMask |= 1;
                            break;
                        default:
                            throw new UnknownFieldException(i);
                    }
                }
            }

            // The structure is ended before the object is built so the decoder consumes the
            // closing of the structure.
            decoder_composite.endStructure(serialDescriptor);

            // A bitMask of 0 here, meaning the key never appeared, makes the constructor throw.
            return new DeliveryCountResponse(bitMask, (List) list, (SerializationConstructorMarker) null);
        }

        /**
         * The value is checked for null before the structure is begun, so a null value fails
         * before anything is written.
         */
        public void encodeValue(Encoder encoder, DeliveryCountResponse deliveryCountResponse) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");

            Intrinsics.checkNotNullParameter(deliveryCountResponse, "value");

            SerialDescriptor serialDescriptor = getDescriptor();

            CompositeEncoder encoder_composite = encoder.beginStructure(serialDescriptor);

            DeliveryCountResponse.writeSelf(deliveryCountResponse, encoder_composite, serialDescriptor);

            encoder_composite.endStructure(serialDescriptor);
        }
    }

    /**
     * Equality and hashing depend only on the list, so two responses with equal item lists are
     * interchangeable as map keys.
     */
    @Override
    public int hashCode() {
        return this.deliveryCountList.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof DeliveryCountResponse)) return false;

        DeliveryCountResponse deliveryCountResponse = (DeliveryCountResponse) other;

        return Intrinsics.areEqual(this.deliveryCountList, deliveryCountResponse.deliveryCountList);
    }

    @Override
    public String toString() {
        return "DeliveryCountResponse(deliveryCountList=" + this.deliveryCountList + ")";
    }
}
