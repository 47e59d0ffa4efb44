/*
 * Models one element of a weather warning detail for kotlinx.serialization: priority and type
 * ints, a text string and a nullable code string. SyneLioDetailResponseItemSerializer decodes the
 * four elements, either in declared order or by index in any order, and records each one as a bit
 * in a mask. The marker constructor throws unless all four bits are set, so even the nullable code
 * must be present in the input, if only as an explicit null. Encoding goes through writeSelf with
 * the same indices as the descriptor. The detail response serializer reuses this serializer for
 * its item list.
 */
package synelio;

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

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 気象警報詳細要素
 *
 * @property priority 優先度
 * @property text テキスト
 * @property type タイプ
 * @property code コード
 */
public final class SyneLioDetailResponseItem {
    public static final SyneLioDetailResponseItemCompanion Companion = new SyneLioDetailResponseItemCompanion((DefaultConstructorMarker) null);
    private final int priority;
    private final String text;
    private final int type;
    /**
     * The only nullable field. It is encoded and decoded through a nullable String serializer, and
     * equals, hashCode and toString all tolerate null here.
     */
    private final String code;

    /**
     * The mask is checked against all four bits even though code is nullable. For example, input
     * with priority, text and type but no code key gives 1|2|4 = 7, which is not 15, so
     * construction throws.
     */
    public SyneLioDetailResponseItem(int seenFields, int priority, String text, int type, String code, SerializationConstructorMarker serializationConstructorMarker) {
        // all four fields are required
        if (15 != (seenFields & 0xf)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 15, SyneLioDetailResponseItemSerializer.INSTANCE.getDescriptor());
        }
        this.priority = priority;
        this.text = text;
        this.type = type;
        this.code = code;
    }

    public static final void writeSelf(SyneLioDetailResponseItem syneLioDetailResponseItem, CompositeEncoder compositeEncoder, SerialDescriptor serialDescriptor) {
        compositeEncoder.encodeIntElement(serialDescriptor, 0, syneLioDetailResponseItem.priority);
        compositeEncoder.encodeStringElement(serialDescriptor, 1, syneLioDetailResponseItem.text);
        compositeEncoder.encodeIntElement(serialDescriptor, 2, syneLioDetailResponseItem.type);
        // Written through a nullable serializer, so a null code appears as an explicit null
        // element instead of being left out. That keeps the all-four-bits rule satisfied when the
        // value is read back.
        compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, syneLioDetailResponseItem.code);
    }

    public final String getCode() {
        return this.code;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final String getText() {
        return this.text;
    }

    public final int getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SyneLioDetailResponseItem)) {
            return false;
        }
        SyneLioDetailResponseItem syneLioDetailResponseItem = (SyneLioDetailResponseItem) other;
        if (this.priority != syneLioDetailResponseItem.priority) {
            return false;
        }
        if (!Intrinsics.areEqual(this.text, syneLioDetailResponseItem.text)) {
            return false;
        }
        if (this.type != syneLioDetailResponseItem.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.code, syneLioDetailResponseItem.code)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Polynomial over priority, text and type, with a null code adding 0. For example,
        // priority 1, a text hashing to 0, type 2 and a null code give ((1*31+0)*31+2)*31 = 29853.
        int hash = ((((Integer.hashCode(this.priority) * 31) + this.text.hashCode()) * 31) + Integer.hashCode(this.type)) * 31;
        String code = this.code;
        return hash + (code == null ? 0 : code.hashCode());
    }

    @Override
    public String toString() {
        int priority = this.priority;
        String text = this.text;
        int type = this.type;
        String code = this.code;
        return "SyneLioDetailResponseItem(priority=" + priority + ", text=" + text + ", type=" + type + ", code=" + code + ")";
    }

    public static final class SyneLioDetailResponseItemSerializer implements GeneratedSerializer {
        public static final SyneLioDetailResponseItemSerializer INSTANCE = new SyneLioDetailResponseItemSerializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        private SyneLioDetailResponseItemSerializer() {
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public KSerializer[] childSerializers() {
            // Wraps StringSerializer in a nullable serializer for element 3, matching the nullable
            // encode and decode calls used for code.
            return new KSerializer[]{IntSerializer.INSTANCE, StringSerializer.INSTANCE, IntSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
        }

        @Override
        public SyneLioDetailResponseItem deserialize(Decoder decoder) {
            int priority;
            String text;
            int type;
            Object code;
            int seenFields;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
            // In declared-order decoding all four elements are read in sequence, and the mask is
            // set to 15 without tracking them one by one.
            if (compositeDecoder.decodeSequentially()) {
                priority = compositeDecoder.decodeIntElement(serialDescriptor, 0);
                text = compositeDecoder.decodeStringElement(serialDescriptor, 1);
                type = compositeDecoder.decodeIntElement(serialDescriptor, 2);
                code = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, null);
                seenFields = 15;
            } else {
                boolean decoding = true;
                // These zero and null defaults hold only until the loop fills them. If any element
                // is absent, the constructor throws before a default can reach a field.
                priority = 0;
                text = null;
                type = 0;
                code = null;
                seenFields = 0;
                while (decoding) {
                    // Keys may come in any order. -1 ends the loop, and an index outside 0 to 3
                    // throws UnknownFieldException.
                    int index = compositeDecoder.decodeElementIndex(serialDescriptor);
                    if (index == -1) {
                        decoding = false;
                    } else if (index == 0) {
                        priority = compositeDecoder.decodeIntElement(serialDescriptor, 0);
                        seenFields |= 1;
                    } else if (index == 1) {
                        text = compositeDecoder.decodeStringElement(serialDescriptor, 1);
                        seenFields |= 2;
                    } else if (index == 2) {
                        type = compositeDecoder.decodeIntElement(serialDescriptor, 2);
                        seenFields |= 4;
                    } else {
                        if (index != 3) {
                            throw new UnknownFieldException(index);
                        }
                        // The previous code value is passed in, so a repeated code key is decoded
                        // against the earlier value; the later value is the one kept.
                        code = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, code);
                        seenFields |= 8;
                    }
                }
            }
            compositeDecoder.endStructure(serialDescriptor);
            // code was held as Object because the nullable decode call returns Object; it is cast
            // back to String, and null passes through the cast.
            return new SyneLioDetailResponseItem(seenFields, priority, text, type, (String) code, null);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serializeValue(encoder, (SyneLioDetailResponseItem) value);
        }

        public void serializeValue(Encoder encoder, SyneLioDetailResponseItem value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
            SyneLioDetailResponseItem.writeSelf(value, compositeEncoder, serialDescriptor);
            compositeEncoder.endStructure(serialDescriptor);
        }

        static {
            // The element names are the encoded keys, and their order fixes indices 0 to 3. Each
            // is marked required, matching the constructor's four-bit check.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("biz.sysazo.fleet.infra.connection.dto.synelio.SyneLioDetailResponseItem", INSTANCE, 4);
            pluginGeneratedSerialDescriptor.addElement("priority", false);
            pluginGeneratedSerialDescriptor.addElement("text", false);
            pluginGeneratedSerialDescriptor.addElement("type", false);
            pluginGeneratedSerialDescriptor.addElement("code", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }
    }

    public static final class SyneLioDetailResponseItemCompanion {
        /**
         * Delegates to the private constructor; the marker parameter only distinguishes this
         * public constructor.
         */
        public SyneLioDetailResponseItemCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private SyneLioDetailResponseItemCompanion() {
        }

        public final KSerializer serializer() {
            return SyneLioDetailResponseItemSerializer.INSTANCE;
        }
    }
}
