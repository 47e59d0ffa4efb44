package codescan;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.codescan2.CodeScanTextPosition;
import app.customfieldscan.BarcodeMatcher;
import app.customfieldscan.CustomFieldMergingRule;
import app.type.ActionType;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.KSerializer;

public final class CodeScanMasterCustomFieldInfoSaveModel {
    /**
     * Singleton whose only role here is to expose the serializer; the marker argument just selects
     * its public constructor.
     */
    public static final CodeScanMasterCustomFieldInfoSaveModel.Companion Companion = new CodeScanMasterCustomFieldInfoSaveModel.Companion((DefaultConstructorMarker)null);
    /**
     * Serialized under the element name "id" at index 0, not "recordId", and printed as id by
     * toString.
     */
    private final int recordId;
    private final String code;
    private final Integer codeStart;
    private final Integer codeEnd;
    private final String key;
    private final Integer keyStart;
    private final Integer keyEnd;
    private final Integer valueStart;
    private final Integer valueEnd;
    private final String updateType;
    private final boolean dispFlg;

    /**
     * Writes each element into a structure that is already open, in descriptor index order 0 to
     * 10. The caller must call beginStructure before and endStructure after, as serialize does.
     * Only code and key may be skipped, and a skipped one comes back as null through the
     * constructor, so a null value still survives a round trip.
     */
    public static final void write$Self(CodeScanMasterCustomFieldInfoSaveModel self, CompositeEncoder output, SerialDescriptor serialDesc) {
        output.encodeIntElement(serialDesc, 0, self.recordId);
        // the optional "code" element is written only when set or when defaults are encoded
        if (output.shouldEncodeElementDefault(serialDesc, 1) || self.code != null) {
            output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, self.code);
        }

        // One shared Int serializer is reused for the six nullable position elements.
        IntSerializer intSerializer = IntSerializer.INSTANCE;
        output.encodeNullableSerializableElement(serialDesc, 2, intSerializer, self.codeStart);
        output.encodeNullableSerializableElement(serialDesc, 3, intSerializer, self.codeEnd);
        // the optional "key" element is written only when set or when defaults are encoded
        if (output.shouldEncodeElementDefault(serialDesc, 4) || self.key != null) {
            output.encodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, self.key);
        }

        output.encodeNullableSerializableElement(serialDesc, 5, intSerializer, self.keyStart);
        output.encodeNullableSerializableElement(serialDesc, 6, intSerializer, self.keyEnd);
        output.encodeNullableSerializableElement(serialDesc, 7, intSerializer, self.valueStart);
        output.encodeNullableSerializableElement(serialDesc, 8, intSerializer, self.valueEnd);
        // updateType and dispFlg use the non-null primitive encoders, matching their non-nullable
        // slots in childSerializers.
        output.encodeStringElement(serialDesc, 9, self.updateType);
        output.encodeBooleanElement(serialDesc, 10, self.dispFlg);
    }

    /**
     * Returns null whenever toCodeInfo yields no matcher, so callers must handle a missing rule.
     * Otherwise the value range is built from valueStart and valueEnd as they are, even if either
     * is null, and updateType is turned into an ActionType by valueOf.
     */
    public final CustomFieldMergingRule toDomain() {
        BarcodeMatcher codeInfo = this.toCodeInfo();
        return codeInfo != null ? new CustomFieldMergingRule(this.recordId, codeInfo, CodeScanTextPosition.Companion.create(this.valueStart, this.valueEnd), ActionType.valueOf(this.updateType)) : null;
    }

    private final BarcodeMatcher toCodeInfo() {
        CodeScanTextPosition.Creator positionFactory = CodeScanTextPosition.Companion;
        CodeScanTextPosition keyPosition = positionFactory.create(this.keyStart, this.keyEnd);
        CodeScanTextPosition codePosition = positionFactory.create(this.codeStart, this.codeEnd);
        return BarcodeMatcher.factory.create(this.key, keyPosition, this.code, codePosition);
    }

    public final boolean getDispFlg() {
        return this.dispFlg;
    }

    public final int getRecordId() {
        return this.recordId;
    }

    /**
     * Called by deserialize with seen0 holding one bit per element index that was read, for
     * example bit value 2 for code (index 1) and 16 for key (index 4).
     */
    public CodeScanMasterCustomFieldInfoSaveModel(int seen0, int recordId, String code, Integer codeStart, Integer codeEnd, String key, Integer keyStart, Integer keyEnd, Integer valueStart, Integer valueEnd, String updateType, boolean dispFlg, SerializationConstructorMarker serializationConstructorMarker) {
        // every element except "code" (bit 1) and "key" (bit 4) is required
        if (2029 != (seen0 & 2029)) {
            // Worked case: a full read gives 2047, and 2047 & 2029 = 2029, so it passes. If only
            // codeStart (bit value 4) is absent, 2043 & 2029 = 2025 and the missing-field
            // exception is thrown with the descriptor so the missing element can be reported.
            PluginExceptionsKt.throwMissingFieldException(seen0, 2029, CodeScanMasterCustomFieldInfoSaveModelSerializer.INSTANCE.getDescriptor());
        }

        this.recordId = recordId;
        // An absent code is set to null whatever argument was passed; deserialize passes null in
        // that case anyway.
        if ((seen0 & 2) == 0) {
            this.code = null;
        } else {
            this.code = code;
        }

        this.codeStart = codeStart;
        this.codeEnd = codeEnd;
        // Same rule for key, tested on bit value 16 (index 4).
        if ((seen0 & 16) == 0) {
            this.key = null;
        } else {
            this.key = key;
        }

        this.keyStart = keyStart;
        this.keyEnd = keyEnd;
        this.valueStart = valueStart;
        this.valueEnd = valueEnd;
        this.updateType = updateType;
        this.dispFlg = dispFlg;
    }

    /**
     * Compares all eleven fields in declaration order, using Intrinsics.areEqual so that two nulls
     * count as equal; dispFlg is compared last as a plain boolean.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CodeScanMasterCustomFieldInfoSaveModel)) {
            return false;
        } else if (this.recordId != ((CodeScanMasterCustomFieldInfoSaveModel)other).recordId) {
            return false;
        } else if (!Intrinsics.areEqual(this.code, ((CodeScanMasterCustomFieldInfoSaveModel)other).code)) {
            return false;
        } else if (!Intrinsics.areEqual(this.codeStart, ((CodeScanMasterCustomFieldInfoSaveModel)other).codeStart)) {
            return false;
        } else if (!Intrinsics.areEqual(this.codeEnd, ((CodeScanMasterCustomFieldInfoSaveModel)other).codeEnd)) {
            return false;
        } else if (!Intrinsics.areEqual(this.key, ((CodeScanMasterCustomFieldInfoSaveModel)other).key)) {
            return false;
        } else if (!Intrinsics.areEqual(this.keyStart, ((CodeScanMasterCustomFieldInfoSaveModel)other).keyStart)) {
            return false;
        } else if (!Intrinsics.areEqual(this.keyEnd, ((CodeScanMasterCustomFieldInfoSaveModel)other).keyEnd)) {
            return false;
        } else if (!Intrinsics.areEqual(this.valueStart, ((CodeScanMasterCustomFieldInfoSaveModel)other).valueStart)) {
            return false;
        } else if (!Intrinsics.areEqual(this.valueEnd, ((CodeScanMasterCustomFieldInfoSaveModel)other).valueEnd)) {
            return false;
        } else if (!Intrinsics.areEqual(this.updateType, ((CodeScanMasterCustomFieldInfoSaveModel)other).updateType)) {
            return false;
        } else {
            return this.dispFlg == ((CodeScanMasterCustomFieldInfoSaveModel)other).dispFlg;
        }
    }

    /**
     * Folds the fields in the same order as equals with the usual multiply-by-31 scheme, each null
     * counting as 0, so equal objects hash equally.
     */
    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.recordId) * 31;
        result = (result + (this.code == null ? 0 : this.code.hashCode())) * 31;
        result = (result + (this.codeStart == null ? 0 : this.codeStart.hashCode())) * 31;
        result = (result + (this.codeEnd == null ? 0 : this.codeEnd.hashCode())) * 31;
        result = (result + (this.key == null ? 0 : this.key.hashCode())) * 31;
        result = (result + (this.keyStart == null ? 0 : this.keyStart.hashCode())) * 31;
        result = (result + (this.keyEnd == null ? 0 : this.keyEnd.hashCode())) * 31;
        result = (result + (this.valueStart == null ? 0 : this.valueStart.hashCode())) * 31;
        // updateType is dereferenced directly because the constructor requires its bit and the
        // decoder reads it with decodeStringElement, which returns a non-null string.
        result = ((result + (this.valueEnd == null ? 0 : this.valueEnd.hashCode())) * 31 + this.updateType.hashCode()) * 31;
        return result + (this.dispFlg ? 1 : 0);
    }

    /**
     * Lists every field with its current value, nulls included, in declaration order.
     */
    @Override
    public String toString() {
        return "CodeScanMasterCustomFieldInfoSaveModel(id=" + this.recordId + ", code=" + this.code + ", codeStart=" + this.codeStart
                + ", codeEnd=" + this.codeEnd + ", key=" + this.key + ", keyStart=" + this.keyStart + ", keyEnd=" + this.keyEnd
                + ", valueStart=" + this.valueStart + ", valueEnd=" + this.valueEnd + ", updateType=" + this.updateType
                + ", dispFlg=" + this.dispFlg + ")";
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Returns the shared serializer instance, the entry point for encoding or decoding this
         * type with kotlinx.serialization.
         */
        public final KSerializer serializer() {
            return CodeScanMasterCustomFieldInfoSaveModel.CodeScanMasterCustomFieldInfoSaveModelSerializer.INSTANCE;
        }

    }

    /**
     * Stateless singleton serializer; each method relies on the descriptor built in the static
     * block, whose element order fixes the indices used by write$Self, deserialize and
     * childSerializers.
     */
    public static final class CodeScanMasterCustomFieldInfoSaveModelSerializer implements GeneratedSerializer {
        public static final CodeScanMasterCustomFieldInfoSaveModel.CodeScanMasterCustomFieldInfoSaveModelSerializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        private CodeScanMasterCustomFieldInfoSaveModelSerializer() {
        }

        /**
         * Returns one serializer per element index. Positions 1 to 8 are wrapped with getNullable
         * because those fields are nullable, while id, updateType and dispFlg are not. Reordering
         * this array without also reordering the descriptor would pair elements with the wrong
         * serializers.
         */
        @Override
        public KSerializer[] childSerializers() {
            KSerializer[] serializers = new KSerializer[11];
            IntSerializer intSerializer = IntSerializer.INSTANCE;
            serializers[0] = intSerializer;
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            serializers[1] = BuiltinSerializersKt.getNullable(stringSerializer);
            serializers[2] = BuiltinSerializersKt.getNullable(intSerializer);
            serializers[3] = BuiltinSerializersKt.getNullable(intSerializer);
            serializers[4] = BuiltinSerializersKt.getNullable(stringSerializer);
            serializers[5] = BuiltinSerializersKt.getNullable(intSerializer);
            serializers[6] = BuiltinSerializersKt.getNullable(intSerializer);
            serializers[7] = BuiltinSerializersKt.getNullable(intSerializer);
            serializers[8] = BuiltinSerializersKt.getNullable(intSerializer);
            serializers[9] = stringSerializer;
            serializers[10] = BooleanSerializer.INSTANCE;
            return serializers;
        }

        /**
         * The model has no type parameters, so the interface default is used.
         */
        @Override
        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (CodeScanMasterCustomFieldInfoSaveModel)value);
        }

        /**
         * Rejects a null encoder or value through Intrinsics.checkNotNullParameter, then runs
         * write$Self between beginStructure and endStructure on the same descriptor.
         */
        public void serialize(Encoder encoder, CodeScanMasterCustomFieldInfoSaveModel value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor);
            CodeScanMasterCustomFieldInfoSaveModel.write$Self(value, output, descriptor);
            output.endStructure(descriptor);
        }

        /**
         * Reads the eleven elements into locals, records which ones arrived in seen, and leaves
         * the required-element check to the constructor, which runs after endStructure.
         */
        @Override
        public CodeScanMasterCustomFieldInfoSaveModel deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeDecoder input = decoder.beginStructure(descriptor);
            int recordId;
            String code;
            Integer codeStart;
            Integer codeEnd;
            String key;
            Integer keyStart;
            Integer keyEnd;
            Integer valueStart;
            Integer valueEnd;
            String updateType;
            boolean dispFlg;
            int seen;
            // Sequential mode: the decoder supplies all elements in index order, so each is read
            // once without asking for an element index.
            if (input.decodeSequentially()) {
                recordId = input.decodeIntElement(descriptor, 0);
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                code = input.decodeNullableSerializableElement(descriptor, 1, stringSerializer, null);
                IntSerializer intSerializer = IntSerializer.INSTANCE;
                codeStart = input.decodeNullableSerializableElement(descriptor, 2, intSerializer, null);
                codeEnd = input.decodeNullableSerializableElement(descriptor, 3, intSerializer, null);
                key = input.decodeNullableSerializableElement(descriptor, 4, stringSerializer, null);
                keyStart = input.decodeNullableSerializableElement(descriptor, 5, intSerializer, null);
                keyEnd = input.decodeNullableSerializableElement(descriptor, 6, intSerializer, null);
                valueStart = input.decodeNullableSerializableElement(descriptor, 7, intSerializer, null);
                valueEnd = input.decodeNullableSerializableElement(descriptor, 8, intSerializer, null);
                updateType = input.decodeStringElement(descriptor, 9);
                dispFlg = input.decodeBooleanElement(descriptor, 10);
                // 2047 sets all eleven bits (2^11 - 1), so the constructor's check always passes
                // on this path.
                seen = 2047;
            } else {
                // Index-driven mode: elements may come in any order or be missing. The locals
                // start at null, 0 or false, and a missing required element is caught only by the
                // constructor's check.
                boolean reading = true;
                recordId = 0;
                seen = 0;
                valueEnd = null;
                valueStart = null;
                keyEnd = null;
                key = null;
                keyStart = null;
                codeEnd = null;
                codeStart = null;
                updateType = null;
                code = null;
                dispFlg = false;

                while(reading) {
                    // -1 marks the end of the structure; any other value is an element index from
                    // the descriptor.
                    int i = input.decodeElementIndex(descriptor);
                    switch(i) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            recordId = input.decodeIntElement(descriptor, 0);
                            seen |= 1;
                            break;
                        case 1:
                            // The current local is passed as previousValue, and if an element
                            // appears twice the later read overwrites it. The bit is set even when
                            // the decoded value is null, which is how a present but null position
                            // passes the required check.
                            code = input.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, code);
                            seen |= 2;
                            break;
                        case 2:
                            codeStart = input.decodeNullableSerializableElement(descriptor, 2, IntSerializer.INSTANCE, codeStart);
                            seen |= 4;
                            break;
                        case 3:
                            codeEnd = input.decodeNullableSerializableElement(descriptor, 3, IntSerializer.INSTANCE, codeEnd);
                            seen |= 8;
                            break;
                        case 4:
                            key = input.decodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, key);
                            seen |= 16;
                            break;
                        case 5:
                            keyStart = input.decodeNullableSerializableElement(descriptor, 5, IntSerializer.INSTANCE, keyStart);
                            seen |= 32;
                            break;
                        case 6:
                            keyEnd = input.decodeNullableSerializableElement(descriptor, 6, IntSerializer.INSTANCE, keyEnd);
                            seen |= 64;
                            break;
                        case 7:
                            valueStart = input.decodeNullableSerializableElement(descriptor, 7, IntSerializer.INSTANCE, valueStart);
                            seen |= 128;
                            break;
                        case 8:
                            valueEnd = input.decodeNullableSerializableElement(descriptor, 8, IntSerializer.INSTANCE, valueEnd);
                            seen |= 256;
                            break;
                        case 9:
                            updateType = input.decodeStringElement(descriptor, 9);
                            seen |= 512;
                            break;
                        case 10:
                            dispFlg = input.decodeBooleanElement(descriptor, 10);
                            seen |= 1024;
                            break;
                        // An index outside 0 to 10 has no matching field and stops decoding with
                        // UnknownFieldException.
                        default:
                            throw new UnknownFieldException(i);
                    }
                }
            }

            input.endStructure(descriptor);
            // The marker argument is null; it only selects this seen-mask constructor.
            return new CodeScanMasterCustomFieldInfoSaveModel(seen, recordId, code, codeStart, codeEnd, key, keyStart, keyEnd, valueStart, valueEnd, updateType, dispFlg, (SerializationConstructorMarker)null);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        static {
            // The descriptor receives this same instance as its serializer and is declared with 11
            // elements.
            CodeScanMasterCustomFieldInfoSaveModel.CodeScanMasterCustomFieldInfoSaveModelSerializer serializer = new CodeScanMasterCustomFieldInfoSaveModel.CodeScanMasterCustomFieldInfoSaveModelSerializer();
            INSTANCE = serializer;
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("biz.sysazo.fleet.infra.datasource.preference.dto.CodeScanMasterCustomFieldInfoSaveModel", serializer, 11);
            // addElement order defines indices 0 to 10, and the second argument marks an element
            // optional. Only code and key are optional, which matches the 2029 mask and the
            // conditional writes in write$Self.
            serialDescriptor.addElement("id", false);
            serialDescriptor.addElement("code", true);
            serialDescriptor.addElement("codeStart", false);
            serialDescriptor.addElement("codeEnd", false);
            serialDescriptor.addElement("key", true);
            serialDescriptor.addElement("keyStart", false);
            serialDescriptor.addElement("keyEnd", false);
            serialDescriptor.addElement("valueStart", false);
            serialDescriptor.addElement("valueEnd", false);
            serialDescriptor.addElement("updateType", false);
            serialDescriptor.addElement("dispFlg", false);
            descriptor = serialDescriptor;
        }
    }
}
