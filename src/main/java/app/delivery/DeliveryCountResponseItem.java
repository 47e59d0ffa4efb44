/*
 * Holds a string under the key yyyymmdd, a count and an optional map from string keys to status
 * strings, and serializes them with kotlinx.serialization. The serializer's deserialize reads
 * elements 0 to 2, either in one sequential pass or by index, and sets one bit per element in a
 * mask. It passes the mask to the marker constructor, which throws unless all three bits are set.
 * Encoding calls writeSelf inside a begun structure. DeliveryCountMapperKt reads getDeliveryCount
 * and getDeliveryStatus from these items.
 */
package app.delivery;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DeliveryCountResponseItem {
    private final int deliveryCount;
    private final Map<String, String> deliveryStatus;
    private final String yyyymmdd;

    public static final Companion Companion = new Companion(null);
    /**
     * Slots 0 and 1 are null because the string and int elements use the primitive encode and
     * decode calls; only slot 2, the string-to-string map, needs a serializer.
     */
    private static final KSerializer[] childSerializers = {null, null, new LinkedHashMapSerializer(StringSerializer.INSTANCE, StringSerializer.INSTANCE)};

    public static KSerializer[] getChildSerializers() {
        return childSerializers;
    }

    /**
     * Bits 1, 2 and 4 stand for yyyymmdd, deliveryCount and deliveryStatus. For example, seen 3
     * means the status map never appeared: 3 & 7 is 3, not 7, and the missing-field exception is
     * thrown.
     */
    public DeliveryCountResponseItem(int seen, String str, int i, Map<String, String> map, SerializationConstructorMarker serializationConstructorMarker) {
        // All three fields are required; fail when any of them was not decoded.
        if (7 != (seen & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 7, DeliveryCountResponseItemSerializer.INSTANCE.getDescriptor());
        }
        // The arguments arrive in descriptor order, date first, not in the order the fields are
        // declared.
        this.yyyymmdd = str;
        this.deliveryCount = i;
        this.deliveryStatus = map;
    }

    public static final void writeSelf(DeliveryCountResponseItem self, CompositeEncoder output, SerialDescriptor serialDesc) {
        KSerializer[] serializers = getChildSerializers();

        // Elements are written in index order 0, 1, 2, matching the descriptor built in the
        // serializer's static block.
        output.encodeStringElement(serialDesc, 0, self.yyyymmdd);
        output.encodeIntElement(serialDesc, 1, self.deliveryCount);
        // The map goes through the nullable path, so a null status map is still written as element
        // 2 with a null value.
        output.encodeNullableSerializableElement(serialDesc, 2, serializers[2], self.deliveryStatus);
    }

    public final int getDeliveryCount() {
        return this.deliveryCount;
    }

    public final Map<String, String> getDeliveryStatus() {
        return this.deliveryStatus;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        public final KSerializer serializer() {
            return DeliveryCountResponseItemSerializer.INSTANCE;
        }
    }

    public static final class DeliveryCountResponseItemSerializer implements GeneratedSerializer {
        public static final DeliveryCountResponseItemSerializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            DeliveryCountResponseItemSerializer deliveryCountResponseItemSerializer = new DeliveryCountResponseItemSerializer();
            INSTANCE = deliveryCountResponseItemSerializer;
            // The descriptor declares exactly three elements; their indices are the ones used by
            // writeSelf, deserialize and the mask bits.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("biz.sysazo.fleet.infra.connection.dto.schedule.DeliveryCountResponseItem", deliveryCountResponseItemSerializer, 3);
            pluginGeneratedSerialDescriptor.addElement("yyyymmdd", false);
            pluginGeneratedSerialDescriptor.addElement("deliveryCount", false);
            // All three are marked not optional, so deliveryStatus must be present as a key even
            // though its value may be null.
            pluginGeneratedSerialDescriptor.addElement("deliveryStatus", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private DeliveryCountResponseItemSerializer() {
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            encodeValue(encoder, (DeliveryCountResponseItem) obj);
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
            KSerializer[] childSerializers = DeliveryCountResponseItem.getChildSerializers();

            // Element 2 is wrapped as nullable here so the child serializers match the nullable
            // decode in deserialize.
            return new KSerializer[]{StringSerializer.INSTANCE, IntSerializer.INSTANCE, BuiltinSerializersKt.getNullable(childSerializers[2])};
        }

        @Override
        public DeliveryCountResponseItem deserialize(Decoder decoder) {
            int bitMask;
            String yyyymmdd;
            int deliveryCount;
            Object deliveryStatus;
            Intrinsics.checkNotNullParameter(decoder, "decoder");

            SerialDescriptor serialDescriptor = getDescriptor();

            CompositeDecoder decoder_composite = decoder.beginStructure(serialDescriptor);

            KSerializer[] serializers = DeliveryCountResponseItem.getChildSerializers();

            // Sequential decoding reads all three elements in order and marks all of them present
            // with mask 7.
            if (decoder_composite.decodeSequentially()) {
                yyyymmdd = decoder_composite.decodeStringElement(serialDescriptor, 0);

                deliveryCount = decoder_composite.decodeIntElement(serialDescriptor, 1);

                deliveryStatus = decoder_composite.decodeNullableSerializableElement(serialDescriptor, 2, serializers[2], null);

                bitMask = 7;
            } else {
                boolean decode = true;
                bitMask = 0;
                yyyymmdd = null;
                // Zero is only a placeholder. If the count never arrives, bit 2 stays clear and
                // the constructor throws, so the placeholder never appears in a built item.
                deliveryCount = 0;
                deliveryStatus = null;

                while (decode) {
                    int i = decoder_composite.decodeElementIndex(serialDescriptor);

                    switch (i) {
                        case -1:
                            decode = false;
                            break;
                        case 0:
                            yyyymmdd = decoder_composite.decodeStringElement(serialDescriptor, 0);
                            bitMask |= 1;
                            break;
                        case 1:
                            deliveryCount = decoder_composite.decodeIntElement(serialDescriptor, 1);
                            bitMask |= 2;
                            break;
                        case 2:
                            // The prior map value is passed so a repeated key reaches the map
                            // serializer along with what was decoded before.
                            deliveryStatus = decoder_composite.decodeNullableSerializableElement(serialDescriptor, 2, serializers[2], deliveryStatus);
                            bitMask |= 4;
                            break;
                        default:
                            // Indices beyond 2 are rejected; index -1 above is the end of the
                            // structure.
                            throw new UnknownFieldException(i);
                    }
                }
            }

            decoder_composite.endStructure(serialDescriptor);

            // The mask is checked in the constructor, not here, so building the item is where
            // missing fields are reported.
            return new DeliveryCountResponseItem(bitMask, yyyymmdd, deliveryCount, (Map) deliveryStatus, (SerializationConstructorMarker) null);
        }

        /**
         * Both arguments are checked for null before any structure is begun.
         */
        public void encodeValue(Encoder encoder, DeliveryCountResponseItem deliveryCountResponseItem) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");

            Intrinsics.checkNotNullParameter(deliveryCountResponseItem, "value");

            SerialDescriptor serialDescriptor = getDescriptor();

            CompositeEncoder encoder_composite = encoder.beginStructure(serialDescriptor);

            DeliveryCountResponseItem.writeSelf(deliveryCountResponseItem, encoder_composite, serialDescriptor);

            encoder_composite.endStructure(serialDescriptor);
        }
    }

    @Override
    public int hashCode() {
        // Combines the fields with the usual 31 multiplier in the order date, count, map. For a
        // date hashing to h, count 5 and a null map, the result is (h * 31 + 5) * 31, wrapping on
        // int overflow.
        int result = this.yyyymmdd.hashCode();

        result = result * 31 + Integer.hashCode(this.deliveryCount);
        Map<String, String> map = this.deliveryStatus;

        return result * 31 + (map == null ? 0 : map.hashCode());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof DeliveryCountResponseItem)) return false;

        DeliveryCountResponseItem deliveryCountResponseItem = (DeliveryCountResponseItem) other;

        // Compares the same three fields as hashCode, so equal items always hash equally.
        if (!Intrinsics.areEqual(this.yyyymmdd, deliveryCountResponseItem.yyyymmdd)) return false;

        if (this.deliveryCount != deliveryCountResponseItem.deliveryCount) return false;

        return Intrinsics.areEqual(this.deliveryStatus, deliveryCountResponseItem.deliveryStatus);
    }

    @Override
    public String toString() {
        return "DeliveryCountResponseItem(yyyymmdd=" + this.yyyymmdd + ", deliveryCount=" + this.deliveryCount + ", deliveryStatus=" + this.deliveryStatus + ")";
    }
}
