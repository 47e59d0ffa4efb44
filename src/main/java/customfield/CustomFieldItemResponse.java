package customfield;

import app.customfield.FieldValue;
import app.customfield.NumberCustomFieldDefinition;
import app.customfield.TextCustomFieldDefinition;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

public final class CustomFieldItemResponse {
    public static final Companion Companion = new Companion(null);
    /**
     * Serialized under the element name "id" at index 0, and also used in conversion error
     * messages to identify the item.
     */
    private final int itemId;
    /**
     * Raw value as text: parsed into an int for a NUMBER item, defaulted to 0 there or to an empty
     * string for text when null.
     */
    private final String value;
    private final int dispOrder;
    private final String key;
    private final String code;
    private final String name;
    /**
     * Serialized, compared and hashed, but not read by either domain conversion.
     */
    private final boolean handOff;
    private final String format;
    /**
     * Together with rangeMax, this bounds a number field only when it is strictly less than
     * rangeMax.
     */
    private final int rangeMin;
    private final int rangeMax;
    private final String updateDatetime;
    private final String updateUserId;

    public static final class CustomFieldItemResponseSerializer implements GeneratedSerializer {
        public static final CustomFieldItemResponseSerializer INSTANCE = new CustomFieldItemResponseSerializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        @Override
        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        private CustomFieldItemResponseSerializer() {
        }

        static {
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("biz.sysazo.fleet.infra.connection.dto.customfield.CustomFieldItemResponse", INSTANCE, 12);
            // Each addElement fixes the next index, from id at 0 to updateUserId at 11; this order
            // must match childSerializers, the switch cases in deserialize and the writes in
            // writeSelf.
            serialDescriptor.addElement("id", false);
            serialDescriptor.addElement("value", false);
            serialDescriptor.addElement("dispOrder", false);
            serialDescriptor.addElement("key", false);
            serialDescriptor.addElement("code", false);
            serialDescriptor.addElement("name", false);
            serialDescriptor.addElement("handOff", false);
            serialDescriptor.addElement("format", false);
            serialDescriptor.addElement("rangeMin", false);
            serialDescriptor.addElement("rangeMax", false);
            serialDescriptor.addElement("updateDatetime", false);
            serialDescriptor.addElement("updateUserId", false);
            descriptor = serialDescriptor;
        }

        @Override
        public KSerializer[] childSerializers() {
            // Index order: ints at 0, 2, 8 and 9, a boolean at 6, and nullable strings at 1, 3, 4,
            // 5, 7, 10 and 11.
            return new KSerializer[]{IntSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), IntSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BooleanSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), IntSerializer.INSTANCE, IntSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            encodeValue(encoder, (CustomFieldItemResponse) value);
        }

        @Override
        public CustomFieldItemResponse deserialize(Decoder decoder) {
            int seen;
            int itemId;
            String value;
            int dispOrder;
            String key;
            String code;
            String name;
            boolean handOff;
            String format;
            int rangeMin;
            int rangeMax;
            String updateDatetime;
            String updateUserId;
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(desc);
            // Sequential mode reads all twelve elements in index order with no previous values, so
            // the mask is set to full without checking.
            if (composite.decodeSequentially()) {
                itemId = composite.decodeIntElement(desc, 0);
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                value = composite.decodeNullableSerializableElement(desc, 1, stringSerializer, null);
                dispOrder = composite.decodeIntElement(desc, 2);
                key = composite.decodeNullableSerializableElement(desc, 3, stringSerializer, null);
                code = composite.decodeNullableSerializableElement(desc, 4, stringSerializer, null);
                name = composite.decodeNullableSerializableElement(desc, 5, stringSerializer, null);
                handOff = composite.decodeBooleanElement(desc, 6);
                format = composite.decodeNullableSerializableElement(desc, 7, stringSerializer, null);
                rangeMin = composite.decodeIntElement(desc, 8);
                rangeMax = composite.decodeIntElement(desc, 9);
                updateDatetime = composite.decodeNullableSerializableElement(desc, 10, stringSerializer, null);
                updateUserId = composite.decodeNullableSerializableElement(desc, 11, stringSerializer, null);
                // 4095 is 2^12 - 1, one bit for each of indexes 0 to 11.
                seen = 4095;
            } else {
                boolean decoding = true;
                seen = 0;
                itemId = 0;
                value = null;
                dispOrder = 0;
                key = null;
                code = null;
                name = null;
                handOff = false;
                format = null;
                rangeMin = 0;
                rangeMax = 0;
                updateDatetime = null;
                updateUserId = null;
                while (decoding) {
                    // Each case sets bit 1 shifted left by its index; for example index 9
                    // (rangeMax) sets 512 and index 11 (updateUserId) sets 2048, and -1 ends the
                    // loop.
                    int index = composite.decodeElementIndex(desc);
                    switch (index) {
                        case -1:
                            decoding = false;
                            break;
                        case 0:
                            itemId = composite.decodeIntElement(desc, 0);
                            seen |= 1;
                            break;
                        case 1:
                            // The string read so far is passed as the previous value so that a
                            // repeated index can be decoded with it in view; this pattern repeats
                            // for every nullable string below.
                            value = composite.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, value);
                            seen |= 2;
                            break;
                        case 2:
                            dispOrder = composite.decodeIntElement(desc, 2);
                            seen |= 4;
                            break;
                        case 3:
                            key = composite.decodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, key);
                            seen |= 8;
                            break;
                        case 4:
                            code = composite.decodeNullableSerializableElement(desc, 4, StringSerializer.INSTANCE, code);
                            seen |= 16;
                            break;
                        case 5:
                            name = composite.decodeNullableSerializableElement(desc, 5, StringSerializer.INSTANCE, name);
                            seen |= 32;
                            break;
                        case 6:
                            handOff = composite.decodeBooleanElement(desc, 6);
                            seen |= 64;
                            break;
                        case 7:
                            format = composite.decodeNullableSerializableElement(desc, 7, StringSerializer.INSTANCE, format);
                            seen |= 128;
                            break;
                        case 8:
                            rangeMin = composite.decodeIntElement(desc, 8);
                            seen |= 256;
                            break;
                        case 9:
                            rangeMax = composite.decodeIntElement(desc, 9);
                            seen |= 512;
                            break;
                        case 10:
                            updateDatetime = composite.decodeNullableSerializableElement(desc, 10, StringSerializer.INSTANCE, updateDatetime);
                            seen |= 1024;
                            break;
                        case 11:
                            updateUserId = composite.decodeNullableSerializableElement(desc, 11, StringSerializer.INSTANCE, updateUserId);
                            seen |= 2048;
                            break;
                        default:
                            // Any index outside 0 to 11 has no matching field and stops decoding.
                            throw new UnknownFieldException(index);
                    }
                }
            }
            composite.endStructure(desc);
            // The marker constructor performs the completeness check; the trailing null only
            // selects that constructor.
            return new CustomFieldItemResponse(seen, itemId, value, dispOrder, key, code, name, handOff, format, rangeMin, rangeMax, updateDatetime, updateUserId, null);
        }

        public void encodeValue(Encoder encoder, CustomFieldItemResponse value) {
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            CustomFieldItemResponse.writeSelf(value, output, desc);
            output.endStructure(desc);
        }
    }

    /**
     * Serializer-only constructor; seen carries one bit per decoded element, and nothing is
     * assigned until the check passes.
     */
    public CustomFieldItemResponse(int seen, int itemId, String value, int dispOrder, String key, String code, String name, boolean handOff, String format, int rangeMin, int rangeMax, String updateDatetime, String updateUserId, SerializationConstructorMarker serializationConstructorMarker) {
        // all twelve fields are required
        if (4095 != (seen & 4095)) {
            // Example: input missing only format (bit 7, value 128) gives seen = 4095 - 128 =
            // 3967, and 3967 & 4095 is 3967 rather than 4095, so the exception names format.
            PluginExceptionsKt.throwMissingFieldException(seen, 4095, CustomFieldItemResponseSerializer.INSTANCE.getDescriptor());
        }
        this.itemId = itemId;
        this.value = value;
        this.dispOrder = dispOrder;
        this.key = key;
        this.code = code;
        this.name = name;
        this.handOff = handOff;
        this.format = format;
        this.rangeMin = rangeMin;
        this.rangeMax = rangeMax;
        this.updateDatetime = updateDatetime;
        this.updateUserId = updateUserId;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final KSerializer serializer() {
            return CustomFieldItemResponseSerializer.INSTANCE;
        }
    }

    /**
     * Writes all twelve elements in index order, null strings included, so the output always
     * satisfies the mask check on the way back in.
     */
    public static final void writeSelf(CustomFieldItemResponse customFieldItemResponse, CompositeEncoder output, SerialDescriptor desc) {
        output.encodeIntElement(desc, 0, customFieldItemResponse.itemId);
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        output.encodeNullableSerializableElement(desc, 1, stringSerializer, customFieldItemResponse.value);
        output.encodeIntElement(desc, 2, customFieldItemResponse.dispOrder);
        output.encodeNullableSerializableElement(desc, 3, stringSerializer, customFieldItemResponse.key);
        output.encodeNullableSerializableElement(desc, 4, stringSerializer, customFieldItemResponse.code);
        output.encodeNullableSerializableElement(desc, 5, stringSerializer, customFieldItemResponse.name);
        output.encodeBooleanElement(desc, 6, customFieldItemResponse.handOff);
        output.encodeNullableSerializableElement(desc, 7, stringSerializer, customFieldItemResponse.format);
        output.encodeIntElement(desc, 8, customFieldItemResponse.rangeMin);
        output.encodeIntElement(desc, 9, customFieldItemResponse.rangeMax);
        output.encodeNullableSerializableElement(desc, 10, stringSerializer, customFieldItemResponse.updateDatetime);
        output.encodeNullableSerializableElement(desc, 11, stringSerializer, customFieldItemResponse.updateUserId);
    }

    /**
     * Builds a number field; key and name must be non-null or an IllegalStateException names the
     * missing one with the item id, while code is passed on even when null.
     */
    private final FieldValue.NumberValue toNumberField() {
        String keyValue = this.key;
        if (keyValue == null) {
            throw new IllegalStateException(("key is required but null. id: " + this.itemId).toString());
        }
        String nameValue = this.name;
        if (nameValue == null) {
            throw new IllegalStateException(("name is required but null. id: " + this.itemId).toString());
        }
        // without a proper min < max range the number is unbounded
        IntRange range = this.rangeMin < this.rangeMax ? new IntRange(this.rangeMin, this.rangeMax) : new IntRange(Integer.MIN_VALUE, Integer.MAX_VALUE);
        // Example: rangeMin 1 and rangeMax 10 give the range 1..10; with rangeMin 5 and rangeMax
        // 5, or both 0, the strict check fails and the full int range applies.
        NumberCustomFieldDefinition numberCustomFieldDefinition = new NumberCustomFieldDefinition(this.itemId, keyValue, this.code, nameValue, this.dispOrder, range);
        String rawValue = this.value;
        // A null value becomes 0. Otherwise Integer.parseInt converts the text and throws
        // NumberFormatException for anything that is not a plain integer, such as "" or "1.5". The
        // parsed number is not checked against the range here.
        return new FieldValue.NumberValue(numberCustomFieldDefinition, rawValue != null ? Integer.parseInt(rawValue) : 0);
    }

    /**
     * Builds a text field with the same key and name requirements and error messages as the number
     * path, but with no range.
     */
    private final FieldValue.TextValue toTextField() {
        String keyValue = this.key;
        if (keyValue == null) {
            throw new IllegalStateException(("key is required but null. id: " + this.itemId).toString());
        }
        String nameValue = this.name;
        if (nameValue == null) {
            throw new IllegalStateException(("name is required but null. id: " + this.itemId).toString());
        }
        TextCustomFieldDefinition textCustomFieldDefinition = new TextCustomFieldDefinition(this.itemId, keyValue, this.code, nameValue, this.dispOrder);
        String rawValue = this.value;
        if (rawValue == null) {
            // A null raw value becomes an empty string, so the text field always carries a
            // non-null value.
            rawValue = "";
        }
        return new FieldValue.TextValue(textCustomFieldDefinition, rawValue);
    }

    /**
     * Dispatch is an exact, case-sensitive match: only "NUMBER" takes the number path, while
     * "TEXT", null and any other string such as "number" all produce a text field through
     * toTextField.
     */
    public final FieldValue toDomainField() {
        String formatValue = this.format;
        if (Intrinsics.areEqual(formatValue, "NUMBER")) {
            return toNumberField();
        }
        return Intrinsics.areEqual(formatValue, "TEXT") ? toTextField() : toTextField();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CustomFieldItemResponse)) {
            return false;
        }
        CustomFieldItemResponse customFieldItemResponse = (CustomFieldItemResponse) obj;
        if (this.itemId != customFieldItemResponse.itemId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.value, customFieldItemResponse.value)) {
            return false;
        }
        if (this.dispOrder != customFieldItemResponse.dispOrder) {
            return false;
        }
        if (!Intrinsics.areEqual(this.key, customFieldItemResponse.key)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.code, customFieldItemResponse.code)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, customFieldItemResponse.name)) {
            return false;
        }
        if (this.handOff != customFieldItemResponse.handOff) {
            return false;
        }
        if (!Intrinsics.areEqual(this.format, customFieldItemResponse.format)) {
            return false;
        }
        if (this.rangeMin != customFieldItemResponse.rangeMin) {
            return false;
        }
        if (this.rangeMax != customFieldItemResponse.rangeMax) {
            return false;
        }
        if (!Intrinsics.areEqual(this.updateDatetime, customFieldItemResponse.updateDatetime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.updateUserId, customFieldItemResponse.updateUserId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the twelve fields in declaration order with multiplier 31; the boolean contributes
        // 1 or 0 and each null string 0, so values that equals accepts hash alike.
        int hashCode = ((((Integer.hashCode(this.itemId) * 31) + (this.value == null ? 0 : this.value.hashCode())) * 31) + Integer.hashCode(this.dispOrder)) * 31;
        String keyValue = this.key;
        int result = 0;
        int hashCode2 = (((((hashCode + (keyValue == null ? 0 : keyValue.hashCode())) * 31) + (this.code == null ? 0 : this.code.hashCode())) * 31) + (this.name == null ? 0 : this.name.hashCode())) * 31;
        boolean handOffValue = this.handOff;
        int partial = ((hashCode2 + (handOffValue ? 1 : 0)) * 31) + (this.format == null ? 0 : this.format.hashCode());
        int hashCode3 = ((((((partial * 31) + Integer.hashCode(this.rangeMin)) * 31) + Integer.hashCode(this.rangeMax)) * 31) + (this.updateDatetime == null ? 0 : this.updateDatetime.hashCode())) * 31;
        String userId = this.updateUserId;
        if (userId != null) {
            result = this.updateUserId.hashCode();
        }
        return hashCode3 + result;
    }

    @Override
    public String toString() {
        // Labels itemId as id, matching its serial element name rather than the field name.
        return "CustomFieldItemResponse(id=" + this.itemId + ", value=" + this.value + ", dispOrder=" + this.dispOrder + ", key=" + this.key + ", code=" + this.code + ", name=" + this.name + ", handOff=" + this.handOff + ", format=" + this.format + ", rangeMin=" + this.rangeMin + ", rangeMax=" + this.rangeMax + ", updateDatetime=" + this.updateDatetime + ", updateUserId=" + this.updateUserId + ')';
    }
}
