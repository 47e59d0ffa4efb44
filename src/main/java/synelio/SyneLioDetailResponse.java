/*
 * Models a weather warning detail response for kotlinx.serialization: a list of
 * SyneLioDetailResponseItem plus addressName, timestamp and transportStandard strings. Decoding
 * runs through SyneLioDetailResponseSerializer.deserialize, which records each element it reads as
 * one bit in a mask. It then hands the mask to the marker constructor, which throws a
 * missing-field exception unless all four bits are set. Encoding runs through serializeValue and
 * writeSelf using element indices 0 to 3, which match the order in which the descriptor's elements
 * are added. Companion.serializer() returns the single serializer instance that the library uses
 * for this type.
 */
package synelio;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 気象警報詳細レスポンス
 *
 * @property items 気象警報詳細要素一覧
 * @property addressName 住所
 * @property timestamp タイムスタンプ
 * @property transportStandard 標準
 */
public final class SyneLioDetailResponse {
    /**
     * Serializer lookup for this class goes through this static instance's serializer() method.
     */
    public static final SyneLioDetailResponseCompanion Companion = new SyneLioDetailResponseCompanion((DefaultConstructorMarker) null);
    /**
     * Only element 0 needs a serializer of its own: a list serializer built on the item
     * serializer. The three string slots are null because strings are read and written directly
     * with the encodeStringElement and decodeStringElement calls. Both writeSelf and deserialize
     * use this one array, so the list is encoded and decoded the same way in both directions.
     */
    private static final KSerializer[] childSerializers = {new ArrayListSerializer(SyneLioDetailResponseItem.SyneLioDetailResponseItemSerializer.INSTANCE), null, null, null};
    private final List<SyneLioDetailResponseItem> items;
    private final String addressName;
    private final String timestamp;
    private final String transportStandard;

    /**
     * Bit i of seenFields is set when element i was decoded. For example, input without a
     * timestamp gives 1|2|8 = 11; masking with 0xf keeps 11, which is not 15, so the check below
     * fails. Any bits above the low four are ignored.
     */
    public SyneLioDetailResponse(int seenFields, List<SyneLioDetailResponseItem> items, String addressName, String timestamp, String transportStandard, SerializationConstructorMarker serializationConstructorMarker) {
        // all four fields are required
        if (15 != (seenFields & 0xf)) {
            // The descriptor lets the exception name the missing elements. This call throws, so
            // the field assignments below run only when all four elements were present.
            PluginExceptionsKt.throwMissingFieldException(seenFields, 15, SyneLioDetailResponseSerializer.INSTANCE.getDescriptor());
        }
        this.items = items;
        this.addressName = addressName;
        this.timestamp = timestamp;
        this.transportStandard = transportStandard;
    }

    public static final KSerializer[] getChildSerializers() {
        return childSerializers;
    }

    public static final void writeSelf(SyneLioDetailResponse syneLioDetailResponse, CompositeEncoder compositeEncoder, SerialDescriptor serialDescriptor) {
        // The indices passed here must match the order of addElement calls in the descriptor, or
        // encoded keys and values would be paired wrongly.
        compositeEncoder.encodeSerializableElement(serialDescriptor, 0, childSerializers[0], syneLioDetailResponse.items);
        compositeEncoder.encodeStringElement(serialDescriptor, 1, syneLioDetailResponse.addressName);
        compositeEncoder.encodeStringElement(serialDescriptor, 2, syneLioDetailResponse.timestamp);
        compositeEncoder.encodeStringElement(serialDescriptor, 3, syneLioDetailResponse.transportStandard);
    }

    public final String getAddressName() {
        return this.addressName;
    }

    public final List<SyneLioDetailResponseItem> getItems() {
        return this.items;
    }

    public final String getTimestamp() {
        return this.timestamp;
    }

    public final String getTransportStandard() {
        return this.transportStandard;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SyneLioDetailResponse)) {
            return false;
        }
        SyneLioDetailResponse syneLioDetailResponse = (SyneLioDetailResponse) other;
        if (!Intrinsics.areEqual(this.items, syneLioDetailResponse.items)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.addressName, syneLioDetailResponse.addressName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timestamp, syneLioDetailResponse.timestamp)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.transportStandard, syneLioDetailResponse.transportStandard)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Calls hashCode on all four fields directly, relying on the constructor having received
        // non-null values from a complete decode.
        return (((((this.items.hashCode() * 31) + this.addressName.hashCode()) * 31) + this.timestamp.hashCode()) * 31) + this.transportStandard.hashCode();
    }

    @Override
    public String toString() {
        List<SyneLioDetailResponseItem> items = this.items;
        String addressName = this.addressName;
        String timestamp = this.timestamp;
        String transportStandard = this.transportStandard;
        return "SyneLioDetailResponse(items=" + items + ", addressName=" + addressName + ", timestamp=" + timestamp + ", transportStandard=" + transportStandard + ")";
    }

    public static final class SyneLioDetailResponseSerializer implements GeneratedSerializer {
        public static final SyneLioDetailResponseSerializer INSTANCE = new SyneLioDetailResponseSerializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        private SyneLioDetailResponseSerializer() {
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public KSerializer[] childSerializers() {
            // Gives the library a complete serializer array for the four elements. It reuses the
            // shared list serializer for element 0 and fills the string slots with
            // StringSerializer.
            return new KSerializer[]{SyneLioDetailResponse.getChildSerializers()[0], StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE};
        }

        @Override
        public SyneLioDetailResponse deserialize(Decoder decoder) {
            List items;
            String addressName;
            String transportStandard;
            String timestamp;
            int seenFields;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
            KSerializer[] childSerializers = SyneLioDetailResponse.getChildSerializers();
            String readAddressName = null;
            // decodeSequentially is true when the format promises every element in declaration
            // order. All four elements are then read in order, and the mask is set to 15 without
            // tracking them one by one.
            if (compositeDecoder.decodeSequentially()) {
                items = (List) compositeDecoder.decodeSerializableElement(serialDescriptor, 0, childSerializers[0], null);
                String sequentialAddressName = compositeDecoder.decodeStringElement(serialDescriptor, 1);
                String sequentialTimestamp = compositeDecoder.decodeStringElement(serialDescriptor, 2);
                addressName = sequentialAddressName;
                transportStandard = compositeDecoder.decodeStringElement(serialDescriptor, 3);
                timestamp = sequentialTimestamp;
                seenFields = 15;
            } else {
                String readTimestamp = null;
                String readTransportStandard = null;
                List readItems = null;
                boolean decoding = true;
                int readFields = 0;
                while (decoding) {
                    // decodeElementIndex returns the next element index in input order, or -1 once
                    // the structure ends, so keys may arrive in any order. Any other index throws
                    // UnknownFieldException. If a key repeats, the later value overwrites the
                    // earlier one.
                    int index = compositeDecoder.decodeElementIndex(serialDescriptor);
                    if (index == -1) {
                        decoding = false;
                    } else if (index == 0) {
                        // The previously read list is passed as the old value, so a repeated items
                        // key goes through the list serializer with the earlier result rather than
                        // starting from null.
                        readItems = compositeDecoder.decodeSerializableElement(serialDescriptor, 0, childSerializers[0], readItems);
                        readFields |= 1;
                    } else if (index == 1) {
                        readAddressName = compositeDecoder.decodeStringElement(serialDescriptor, 1);
                        readFields |= 2;
                    } else if (index == 2) {
                        readTimestamp = compositeDecoder.decodeStringElement(serialDescriptor, 2);
                        readFields |= 4;
                    } else {
                        if (index != 3) {
                            throw new UnknownFieldException(index);
                        }
                        readTransportStandard = compositeDecoder.decodeStringElement(serialDescriptor, 3);
                        readFields |= 8;
                    }
                }
                items = readItems;
                addressName = readAddressName;
                transportStandard = readTransportStandard;
                timestamp = readTimestamp;
                seenFields = readFields;
            }
            // endStructure is called after all elements are consumed and before construction, so
            // the decoder is left positioned after this object even if the constructor then
            // throws.
            compositeDecoder.endStructure(serialDescriptor);
            // Fields that are absent stay null here; the constructor's mask check throws before
            // such nulls can be stored.
            return new SyneLioDetailResponse(seenFields, items, addressName, timestamp, transportStandard, null);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Casts the untyped value; passing anything other than a SyneLioDetailResponse throws
            // ClassCastException.
            serializeValue(encoder, (SyneLioDetailResponse) value);
        }

        public void serializeValue(Encoder encoder, SyneLioDetailResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
            SyneLioDetailResponse.writeSelf(value, compositeEncoder, serialDescriptor);
            compositeEncoder.endStructure(serialDescriptor);
        }

        static {
            // The second argument is the element count. The element names added below are the keys
            // in the encoded form, and their order fixes indices 0 to 3. Marking each one false
            // makes it required, which is why the constructor checks all four bits.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("biz.sysazo.fleet.infra.connection.dto.synelio.SyneLioDetailResponse", INSTANCE, 4);
            pluginGeneratedSerialDescriptor.addElement("items", false);
            pluginGeneratedSerialDescriptor.addElement("addressName", false);
            pluginGeneratedSerialDescriptor.addElement("timestamp", false);
            pluginGeneratedSerialDescriptor.addElement("transportStandard", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }
    }

    public static final class SyneLioDetailResponseCompanion {
        /**
         * Delegates to the private constructor. The marker parameter only distinguishes this
         * public constructor, and its value is ignored.
         */
        public SyneLioDetailResponseCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private SyneLioDetailResponseCompanion() {
        }

        public final KSerializer serializer() {
            return SyneLioDetailResponseSerializer.INSTANCE;
        }
    }
}
