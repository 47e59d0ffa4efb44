/*
 * Models a weather response for kotlinx.serialization: voice and text message strings plus an int
 * priority. SyneLioResponseSerializer decodes the three elements, either in declared order or by
 * index in any order, and records each one as a bit in a mask. The marker constructor throws
 * unless all three bits are set. Encoding goes through writeSelf with indices 0 to 2, which match
 * the descriptor. SyneLioResponseMapper turns a decoded instance into the domain SyneLio.
 */
package synelio;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;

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
 * 気象レスポンス
 *
 * @property voiceMessage 音声メッセージ
 * @property textMessage テキストメッセージ
 * @property priority 優先度
 */
public final class SyneLioResponse {
    public static final SyneLioResponseCompanion Companion = new SyneLioResponseCompanion((DefaultConstructorMarker) null);
    private final String voiceMessage;
    private final String textMessage;
    /**
     * A primitive int, so it has no null state. If it were absent from input it would default to
     * 0, but the constructor's mask check rejects that case.
     */
    private final int priority;

    /**
     * The indices and encode calls here must line up with the descriptor's element order and with
     * the matching decode calls in deserialize.
     */
    public static final void writeSelf(SyneLioResponse syneLioResponse, CompositeEncoder compositeEncoder, SerialDescriptor serialDescriptor) {
        compositeEncoder.encodeStringElement(serialDescriptor, 0, syneLioResponse.voiceMessage);
        compositeEncoder.encodeStringElement(serialDescriptor, 1, syneLioResponse.textMessage);
        compositeEncoder.encodeIntElement(serialDescriptor, 2, syneLioResponse.priority);
    }

    public final int getPriority() {
        return this.priority;
    }

    public final String getTextMessage() {
        return this.textMessage;
    }

    public final String getVoiceMessage() {
        return this.voiceMessage;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SyneLioResponse)) {
            return false;
        }
        SyneLioResponse syneLioResponse = (SyneLioResponse) other;
        if (!Intrinsics.areEqual(this.voiceMessage, syneLioResponse.voiceMessage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.textMessage, syneLioResponse.textMessage)) {
            return false;
        }
        if (this.priority != syneLioResponse.priority) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Polynomial over the two strings and the priority. For example, two strings hashing to 0
        // and priority 5 give (0*31+0)*31+5 = 5.
        return (((this.voiceMessage.hashCode() * 31) + this.textMessage.hashCode()) * 31) + Integer.hashCode(this.priority);
    }

    @Override
    public String toString() {
        String voiceMessage = this.voiceMessage;
        String textMessage = this.textMessage;
        int priority = this.priority;
        return "SyneLioResponse(voiceMessage=" + voiceMessage + ", textMessage=" + textMessage + ", priority=" + priority + ")";
    }

    public static final class SyneLioResponseCompanion {
        public SyneLioResponseCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private SyneLioResponseCompanion() {
        }

        /**
         * Returns the single serializer instance that the library uses for this type.
         */
        public final KSerializer serializer() {
            return SyneLioResponseSerializer.INSTANCE;
        }
    }

    /**
     * seenFields carries one bit per element, and only the low three bits are tested. For example,
     * input without priority gives 1|2 = 3; 3 is not 7, so construction throws with the missing
     * element named through the descriptor.
     */
    public SyneLioResponse(int seenFields, String voiceMessage, String textMessage, int priority, SerializationConstructorMarker serializationConstructorMarker) {
        // all three fields are required
        if (7 != (seenFields & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 7, SyneLioResponseSerializer.INSTANCE.getDescriptor());
        }
        this.voiceMessage = voiceMessage;
        this.textMessage = textMessage;
        this.priority = priority;
    }

    public static final class SyneLioResponseSerializer implements GeneratedSerializer {
        public static final SyneLioResponseSerializer INSTANCE = new SyneLioResponseSerializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        private SyneLioResponseSerializer() {
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public KSerializer[] childSerializers() {
            // Both messages use StringSerializer and priority uses IntSerializer, in element order
            // 0 to 2.
            return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, IntSerializer.INSTANCE};
        }

        @Override
        public SyneLioResponse deserialize(Decoder decoder) {
            String voiceMessage;
            String textMessage;
            int priority;
            int seenFields;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
            // In declared-order decoding all three elements are read in sequence, and the mask is
            // set to 7 directly.
            if (compositeDecoder.decodeSequentially()) {
                voiceMessage = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                textMessage = compositeDecoder.decodeStringElement(serialDescriptor, 1);
                priority = compositeDecoder.decodeIntElement(serialDescriptor, 2);
                seenFields = 7;
            } else {
                // These null and zero values are placeholders until the loop fills them; if an
                // element never arrives, the constructor throws before they are stored.
                voiceMessage = null;
                textMessage = null;
                boolean decoding = true;
                priority = 0;
                seenFields = 0;
                while (decoding) {
                    int index = compositeDecoder.decodeElementIndex(serialDescriptor);
                    if (index == -1) {
                        decoding = false;
                    } else if (index == 0) {
                        voiceMessage = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                        seenFields |= 1;
                    } else if (index == 1) {
                        textMessage = compositeDecoder.decodeStringElement(serialDescriptor, 1);
                        seenFields |= 2;
                    } else {
                        // Any index beyond 2 is not part of this type and throws
                        // UnknownFieldException; -1 ended the loop earlier.
                        if (index != 2) {
                            throw new UnknownFieldException(index);
                        }
                        priority = compositeDecoder.decodeIntElement(serialDescriptor, 2);
                        seenFields |= 4;
                    }
                }
            }
            // The structure is closed before construction, so the decoder has already consumed
            // this object even if the constructor then throws.
            compositeDecoder.endStructure(serialDescriptor);
            return new SyneLioResponse(seenFields, voiceMessage, textMessage, priority, null);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serializeValue(encoder, (SyneLioResponse) value);
        }

        public void serializeValue(Encoder encoder, SyneLioResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
            SyneLioResponse.writeSelf(value, compositeEncoder, serialDescriptor);
            compositeEncoder.endStructure(serialDescriptor);
        }

        static {
            // The element names are the encoded keys, and their order fixes indices 0 to 2. All
            // three are marked required, matching the constructor's three-bit check.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("biz.sysazo.fleet.infra.connection.dto.synelio.SyneLioResponse", INSTANCE, 3);
            pluginGeneratedSerialDescriptor.addElement("voiceMessage", false);
            pluginGeneratedSerialDescriptor.addElement("textMessage", false);
            pluginGeneratedSerialDescriptor.addElement("priority", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }
    }
}
