package customfield;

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

public final class CustomFieldGroupResponse {
    public static final Companion Companion = new Companion(null);
    /**
     * Element index 0 and the only non-nullable element, read and written as a plain int; when the
     * decoder loop never reaches it, it stays 0 until the mask check rejects the object.
     */
    private final int dispOrder;
    /**
     * This and the next four strings are elements 1 to 5 and may hold null after decoding: being
     * non-optional only means the element must appear in the input, while its nullable serializer
     * still accepts a null value.
     */
    private final String key;
    private final String name;
    private final String type;
    private final String updateDatetime;
    private final String updateUserId;

    /**
     * Stateless singleton; the descriptor is built once in the static block and shared by every
     * serialize and deserialize call.
     */
    public static final class CustomFieldGroupResponseSerializer implements GeneratedSerializer {
        public static final CustomFieldGroupResponseSerializer INSTANCE = new CustomFieldGroupResponseSerializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        @Override
        public KSerializer[] typeParametersSerializers() {
            // The type has no type parameters, so the library default is returned.
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        private CustomFieldGroupResponseSerializer() {
        }

        static {
            // The element count given here, 6, must match the number of addElement calls below;
            // the string is the serial name formats use to identify this type.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("biz.sysazo.fleet.infra.connection.dto.customfield.CustomFieldGroupResponse", INSTANCE, 6);
            // Each addElement fixes the next index (dispOrder 0 through updateUserId 5) and false
            // marks it non-optional; reordering these lines changes the indexes that
            // childSerializers, deserialize and writeSelf depend on.
            serialDescriptor.addElement("dispOrder", false);
            serialDescriptor.addElement("key", false);
            serialDescriptor.addElement("name", false);
            serialDescriptor.addElement("type", false);
            serialDescriptor.addElement("updateDatetime", false);
            serialDescriptor.addElement("updateUserId", false);
            descriptor = serialDescriptor;
        }

        @Override
        public KSerializer[] childSerializers() {
            // One serializer per element in index order: a plain int for index 0, and nullable
            // string serializers for 1 to 5 so that null values are accepted on read and written
            // on output.
            return new KSerializer[]{IntSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // The untyped value is cast, so passing an object of another class fails with
            // ClassCastException before anything is written.
            encodeValue(encoder, (CustomFieldGroupResponse) value);
        }

        @Override
        public CustomFieldGroupResponse deserialize(Decoder decoder) {
            String key;
            String name;
            String type;
            String updateDatetime;
            String updateUserId;
            int dispOrder;
            int seen;
            SerialDescriptor desc = getDescriptor();
            // Every path below ends in endStructure on the same descriptor, which the decoder
            // needs to close the structure it opened here.
            CompositeDecoder composite = decoder.beginStructure(desc);
            // In sequential mode the decoder guarantees every element in index order, so each is
            // read once with null as its previous value and the mask is set to all six bits
            // without checking.
            if (composite.decodeSequentially()) {
                dispOrder = composite.decodeIntElement(desc, 0);
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                key = composite.decodeNullableSerializableElement(desc, 1, stringSerializer, null);
                name = composite.decodeNullableSerializableElement(desc, 2, stringSerializer, null);
                type = composite.decodeNullableSerializableElement(desc, 3, stringSerializer, null);
                updateDatetime = composite.decodeNullableSerializableElement(desc, 4, stringSerializer, null);
                updateUserId = composite.decodeNullableSerializableElement(desc, 5, stringSerializer, null);
                // 63 is binary 111111, one bit for each of indexes 0 to 5.
                seen = 63;
            } else {
                boolean decoding = true;
                seen = 0;
                dispOrder = 0;
                key = null;
                name = null;
                type = null;
                updateDatetime = null;
                updateUserId = null;
                while (decoding) {
                    // Indexes arrive in whatever order the input holds; the loop ends on -1, and
                    // each case ORs its own bit (1, 2, 4, 8, 16, 32), so input carrying only
                    // dispOrder and name leaves seen at 1 | 4 = 5.
                    int index = composite.decodeElementIndex(desc);
                    switch (index) {
                        case -1:
                            decoding = false;
                            break;
                        case 0:
                            dispOrder = composite.decodeIntElement(desc, 0);
                            seen |= 1;
                            break;
                        case 1:
                            // The value read so far is passed as the previous value, so if the
                            // same element index comes up twice the decoder can take the earlier
                            // value into account.
                            key = composite.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, key);
                            seen |= 2;
                            break;
                        case 2:
                            name = composite.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, name);
                            seen |= 4;
                            break;
                        case 3:
                            type = composite.decodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, type);
                            seen |= 8;
                            break;
                        case 4:
                            updateDatetime = composite.decodeNullableSerializableElement(desc, 4, StringSerializer.INSTANCE, updateDatetime);
                            seen |= 16;
                            break;
                        case 5:
                            updateUserId = composite.decodeNullableSerializableElement(desc, 5, StringSerializer.INSTANCE, updateUserId);
                            seen |= 32;
                            break;
                        default:
                            // Any index outside 0 to 5 has no matching field and stops decoding.
                            throw new UnknownFieldException(index);
                    }
                }
            }
            composite.endStructure(desc);
            // The mask travels to the constructor, which does the completeness check; the trailing
            // null fills the marker parameter that selects this constructor.
            return new CustomFieldGroupResponse(seen, dispOrder, key, name, type, updateDatetime, updateUserId, null);
        }

        public void encodeValue(Encoder encoder, CustomFieldGroupResponse value) {
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            CustomFieldGroupResponse.writeSelf(value, output, desc);
            output.endStructure(desc);
        }
    }

    /**
     * Serializer-only constructor: seen holds one bit per element actually decoded, and the field
     * values are stored only after the mask passes.
     */
    public CustomFieldGroupResponse(int seen, int dispOrder, String key, String name, String type, String updateDatetime, String updateUserId, SerializationConstructorMarker serializationConstructorMarker) {
        // all six fields are required
        if (63 != (seen & 63)) {
            // Example: if updateUserId never arrived, seen is 31, 31 & 63 is 31 rather than 63,
            // and the exception reports the element names whose bits are clear in the descriptor.
            PluginExceptionsKt.throwMissingFieldException(seen, 63, CustomFieldGroupResponseSerializer.INSTANCE.getDescriptor());
        }
        this.dispOrder = dispOrder;
        this.key = key;
        this.name = name;
        this.type = type;
        this.updateDatetime = updateDatetime;
        this.updateUserId = updateUserId;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Public entry that only delegates to the private constructor; the marker argument exists
         * to tell the two signatures apart.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final KSerializer serializer() {
            return CustomFieldGroupResponseSerializer.INSTANCE;
        }
    }

    /**
     * Writes all six elements in index order 0 to 5, null strings included, so the output always
     * carries every element that deserialize requires.
     */
    public static final void writeSelf(CustomFieldGroupResponse customFieldGroupResponse, CompositeEncoder output, SerialDescriptor desc) {
        output.encodeIntElement(desc, 0, customFieldGroupResponse.dispOrder);
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        output.encodeNullableSerializableElement(desc, 1, stringSerializer, customFieldGroupResponse.key);
        output.encodeNullableSerializableElement(desc, 2, stringSerializer, customFieldGroupResponse.name);
        output.encodeNullableSerializableElement(desc, 3, stringSerializer, customFieldGroupResponse.type);
        output.encodeNullableSerializableElement(desc, 4, stringSerializer, customFieldGroupResponse.updateDatetime);
        output.encodeNullableSerializableElement(desc, 5, stringSerializer, customFieldGroupResponse.updateUserId);
    }

    /**
     * May return null, since the name element is nullable.
     */
    public final String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CustomFieldGroupResponse)) {
            return false;
        }
        CustomFieldGroupResponse customFieldGroupResponse = (CustomFieldGroupResponse) obj;
        if (this.dispOrder != customFieldGroupResponse.dispOrder) {
            return false;
        }
        if (!Intrinsics.areEqual(this.key, customFieldGroupResponse.key)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, customFieldGroupResponse.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, customFieldGroupResponse.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.updateDatetime, customFieldGroupResponse.updateDatetime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.updateUserId, customFieldGroupResponse.updateUserId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the six fields in declaration order, multiplying by 31 between steps and counting
        // a null string as 0, so objects that equals accepts always hash alike.
        int hashCode = ((Integer.hashCode(this.dispOrder) * 31) + (this.key == null ? 0 : this.key.hashCode())) * 31;
        String nameValue = this.name;
        int result = 0;
        int hashCode2 = ((hashCode + (nameValue == null ? 0 : nameValue.hashCode())) * 31) + (this.type == null ? 0 : this.type.hashCode());
        int hashCode3 = ((hashCode2 * 31) + (this.updateDatetime == null ? 0 : this.updateDatetime.hashCode())) * 31;
        String userId = this.updateUserId;
        if (userId != null) {
            result = this.updateUserId.hashCode();
        }
        return hashCode3 + result;
    }

    @Override
    public String toString() {
        // Lists every field by its own name, printing null strings as "null".
        return "CustomFieldGroupResponse(dispOrder=" + this.dispOrder + ", key=" + this.key + ", name=" + this.name + ", type=" + this.type + ", updateDatetime=" + this.updateDatetime + ", updateUserId=" + this.updateUserId + ')';
    }
}
