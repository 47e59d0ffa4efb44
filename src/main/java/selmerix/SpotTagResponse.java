/*
 * Holds a tag record of three nullable strings (id, name and provider) and carries its own
 * kotlinx.serialization serializer. Decoding goes through $serializer.deserialize, which reads the
 * elements, records which ones were present in a bit mask and passes the mask to the constructor;
 * the constructor throws unless all three bits are set. Encoding goes through serialize, which
 * opens a structure and lets writeSelf write every field by index. Equality, hashing and the text
 * form all use the three fields.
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

public final class SpotTagResponse {
    public static final Companion Companion = new Companion(null);
    private final String tagId;
    private final String tagName;
    private final String tagProvider;

    /**
     * Mask bits are 1 for tagId, 2 for tagName and 4 for tagProvider. For example, input with only
     * tagId and tagProvider gives 1|4 = 5, and 5 & 7 = 5, not 7, so a missing-field exception is
     * thrown. A field sent as an explicit null still sets its bit and is accepted.
     */
    public SpotTagResponse(int seen, String tagId, String tagName, String tagProvider, SerializationConstructorMarker marker) {
        // all three fields must have been present in the input
        if (7 != (seen & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 7, $serializer.INSTANCE.getDescriptor());
        }
        this.tagId = tagId;
        this.tagName = tagName;
        this.tagProvider = tagProvider;
    }

    /**
     * Writes all three fields at indexes 0 to 2 in descriptor order, null values included, with no
     * skipping of defaults. The serialize method opens and closes the structure around this call.
     */
    public static final void writeSelf(SpotTagResponse self, CompositeEncoder output, SerialDescriptor serialDesc) {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        output.encodeNullableSerializableElement(serialDesc, 0, stringSerializer, self.tagId);
        output.encodeNullableSerializableElement(serialDesc, 1, stringSerializer, self.tagName);
        output.encodeNullableSerializableElement(serialDesc, 2, stringSerializer, self.tagProvider);
    }

    public final String getTagId() {
        return tagId;
    }

    public final String getTagName() {
        return tagName;
    }

    public final String getTagProvider() {
        return tagProvider;
    }

    /**
     * Compares field by field with null-aware equality, so two instances whose fields are all null
     * are equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SpotTagResponse)) {
            return false;
        }
        SpotTagResponse response = (SpotTagResponse) other;
        if (!Intrinsics.areEqual(tagId, response.tagId)) {
            return false;
        }
        if (!Intrinsics.areEqual(tagName, response.tagName)) {
            return false;
        }
        if (!Intrinsics.areEqual(tagProvider, response.tagProvider)) {
            return false;
        }
        return true;
    }

    /**
     * Uses the usual 31-multiplier combination with null counting as 0. For example, all fields
     * null gives (0*31+0)*31+0 = 0, which matches equals.
     */
    @Override
    public int hashCode() {
        String tagId = this.tagId;
        int result = (tagId == null ? 0 : tagId.hashCode()) * 31;
        String tagName = this.tagName;
        int result1 = (result + (tagName == null ? 0 : tagName.hashCode())) * 31;
        String tagProvider = this.tagProvider;
        return result1 + (tagProvider != null ? tagProvider.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SpotTagResponse(tagId=" + tagId + ", tagName=" + tagName + ", tagProvider=" + tagProvider + ")";
    }

    /**
     * The descriptor, childSerializers, the decode branches and writeSelf must all list the
     * elements in the same order, because indexes 0, 1 and 2 link them.
     */
    public static final class $serializer implements GeneratedSerializer<SpotTagResponse> {
        public static final $serializer INSTANCE = new $serializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            // Each of the three elements is added as non-optional (false), which matches the
            // constructor's demand for all three mask bits.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("biz.sysazo.fleet.infra.connection.dto.peltaria.SpotTagResponse", INSTANCE, 3);
            serialDescriptor.addElement("tagId", false);
            serialDescriptor.addElement("tagName", false);
            serialDescriptor.addElement("tagProvider", false);
            descriptor = serialDescriptor;
        }

        private $serializer() {}

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        /**
         * One nullable string serializer per element, with positions matching the descriptor
         * indexes.
         */
        @Override
        public KSerializer<?>[] childSerializers() {
            KSerializer<?>[] serializers = new KSerializer[3];
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            serializers[0] = BuiltinSerializersKt.getNullable(stringSerializer);
            serializers[1] = BuiltinSerializersKt.getNullable(stringSerializer);
            serializers[2] = BuiltinSerializersKt.getNullable(stringSerializer);
            return serializers;
        }

        @Override
        public SpotTagResponse deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(desc);
            // The decoder decides whether sequential mode is used. In that mode the elements
            // arrive in index order, all three are read, and the mask is set straight to 7.
            boolean sequential = composite.decodeSequentially();
            Object tagId = null;
            Object tagProvider;
            Object tagName;
            int seen;
            if (sequential) {
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                tagId = composite.decodeNullableSerializableElement(desc, 0, stringSerializer, null);
                tagName = composite.decodeNullableSerializableElement(desc, 1, stringSerializer, null);
                tagProvider = composite.decodeNullableSerializableElement(desc, 2, stringSerializer, null);
                seen = 7;
            } else {
                boolean reading = true;
                seen = 0;
                tagName = null;
                tagProvider = null;
                while (reading) {
                    // Index -1 means no more elements and ends the loop. Indexes 0, 1 and 2 read a
                    // field and set its mask bit, and any other index throws
                    // UnknownFieldException. A repeated key decodes again with the earlier value
                    // passed in, and the later result is kept.
                    int index = composite.decodeElementIndex(desc);
                    if (index != -1) {
                        if (index != 0) {
                            if (index != 1) {
                                if (index != 2) {
                                    throw new UnknownFieldException(index);
                                }
                                tagProvider = composite.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, tagProvider);
                                seen |= 4;
                                continue;
                            }
                            tagName = composite.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, tagName);
                            seen |= 2;
                            continue;
                        }
                        tagId = composite.decodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, tagId);
                        seen |= 1;
                        continue;
                    }
                    reading = false;
                }
            }
            // Closes the structure opened above before the object is built, so the constructor's
            // mask check runs only after this object's input has been consumed.
            composite.endStructure(desc);
            return new SpotTagResponse(seen, (String) tagId, (String) tagName, (String) tagProvider, null);
        }

        @Override
        public void serialize(Encoder encoder, SpotTagResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = getDescriptor();
            // beginStructure and endStructure bracket writeSelf so that the format can emit the
            // object's start and end.
            CompositeEncoder output = encoder.beginStructure(desc);
            SpotTagResponse.writeSelf(value, output, desc);
            output.endStructure(desc);
        }
    }

    public static final class Companion {
        /**
         * Delegates to the private no-argument constructor; the marker is not used.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}

        /**
         * Returns the single shared $serializer rather than a new one on each call.
         */
        public final KSerializer<SpotTagResponse> serializer() {
            return $serializer.INSTANCE;
        }
    }
}
