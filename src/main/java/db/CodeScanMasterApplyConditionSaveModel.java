/*
 * Holds a stored apply condition (a nullable start, a nullable end and an optional text) and
 * converts it to and from a kotlinx.serialization structure of three elements. The nested
 * serializer's deserialize reads the elements into locals and records which indices arrived in a
 * bit mask. It then hands that mask to the mask-checking constructor, which rejects input lacking
 * either position. serialize delegates to writeSelf, which leaves out a null text. toCondition
 * turns a stored record back into a CodeScanApplyingCondition, and equals, hashCode and toString
 * compare and print all three fields.
 */
package db;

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

import app.codescan2.CodeScanApplyingCondition;
import app.codescan2.CodeScanTextPosition;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * データストア用のデータクラス
 */
public final class CodeScanMasterApplyConditionSaveModel {


    /**
     * Single shared companion; its serializer() method is how callers obtain the serializer
     * object.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Returns the one object held in INSTANCE, so every call yields the same serializer.
         */
        public final KSerializer<CodeScanMasterApplyConditionSaveModel> serializer() {
            return CodeScanMasterApplyConditionSaveModelSerializer.INSTANCE;
        }
    }

    /**
     * Maps the fields to element indices 0 (codeStart), 1 (codeEnd) and 2 (value), and the static
     * block, childSerializers, deserialize and writeSelf must all use these same indices.
     */
    public static final class CodeScanMasterApplyConditionSaveModelSerializer implements GeneratedSerializer<CodeScanMasterApplyConditionSaveModel> {
        public static final CodeScanMasterApplyConditionSaveModelSerializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        private CodeScanMasterApplyConditionSaveModelSerializer() {
        }

        @Override
        public void serialize(Encoder encoder, CodeScanMasterApplyConditionSaveModel value) {
            SerialDescriptor desc = descriptor;
            // beginStructure and endStructure must bracket the element writes, because writeSelf
            // only emits elements into a structure that is already open.
            CompositeEncoder output = encoder.beginStructure(desc);
            CodeScanMasterApplyConditionSaveModel.writeSelf(value, output, desc);
            output.endStructure(desc);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            IntSerializer intSerializer = IntSerializer.INSTANCE;
            // One serializer per element index, in descriptor order; all three are nullable
            // wrappers because each field may hold null.
            return new KSerializer<?>[]{BuiltinSerializersKt.getNullable(intSerializer), BuiltinSerializersKt.getNullable(intSerializer), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
        }


        @Override
        public CodeScanMasterApplyConditionSaveModel deserialize(Decoder decoder) {
            String value = null;
            SerialDescriptor desc = descriptor;
            CompositeDecoder input = decoder.beginStructure(desc);
            // Bit i of seen is set once element i has been read, and the constructor checks these
            // bits afterwards.
            int seen = 0;
            Integer codeStart = null;
            Integer codeEnd = null;
            // When the decoder reports that elements come in index order without indices, all
            // three are read directly and the mask is set to 7, meaning bits 0, 1 and 2.
            if (input.decodeSequentially()) {
                IntSerializer intSerializer = IntSerializer.INSTANCE;
                codeStart = input.decodeNullableSerializableElement(desc, 0, intSerializer, null);
                codeEnd = input.decodeNullableSerializableElement(desc, 1, intSerializer, null);
                value = input.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, null);
                seen = 7;
            } else {
                boolean decoding = true;

                while(decoding) {
                    // decodeElementIndex returns the next element's index, which may arrive in any
                    // order, or -1 once the structure is exhausted, which ends the loop.
                    int index = input.decodeElementIndex(desc);
                    switch(index) {
                        case -1:
                            decoding = false;
                            break;
                        case 0:
                            // The earlier value is passed as the previous value, so a repeated key
                            // is decoded with it available.
                            codeStart = input.decodeNullableSerializableElement(desc, 0, IntSerializer.INSTANCE, codeStart);
                            seen |= 1;
                            break;
                        case 1:
                            codeEnd = input.decodeNullableSerializableElement(desc, 1, IntSerializer.INSTANCE, codeEnd);
                            seen |= 2;
                            break;
                        case 2:
                            value = input.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, value);
                            seen |= 4;
                            break;
                        default:
                            // Any index outside 0 to 2 aborts decoding rather than being skipped.
                            throw new UnknownFieldException(index);
                    }
                }
            }

            input.endStructure(desc);
            // The mask, not the nullness of the locals, tells the constructor which fields were
            // present, since null is itself a legal decoded value.
            return new CodeScanMasterApplyConditionSaveModel(seen, codeStart, codeEnd, value, null);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        static {
            // The instance is assigned before the descriptor is built because the descriptor
            // constructor takes the serializer as an argument.
            CodeScanMasterApplyConditionSaveModelSerializer serializer = new CodeScanMasterApplyConditionSaveModelSerializer();
            INSTANCE = serializer;
            PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("biz.sysazo.fleet.infra.datasource.preference.dto.CodeScanMasterApplyConditionSaveModel", serializer, 3);
            desc.addElement("codeStart", false);
            desc.addElement("codeEnd", false);
            // Only value is flagged optional, matching the constructor, which falls back to null
            // when it is absent; codeStart and codeEnd are required keys.
            desc.addElement("value", true);
            descriptor = desc;
        }
    }

    public static final void writeSelf(CodeScanMasterApplyConditionSaveModel self, CompositeEncoder output, SerialDescriptor serialDesc) {
        IntSerializer intSerializer = IntSerializer.INSTANCE;
        output.encodeNullableSerializableElement(serialDesc, 0, intSerializer, self.codeStart);
        output.encodeNullableSerializableElement(serialDesc, 1, intSerializer, self.codeEnd);
        // value は既定値 (null) 以外のときだけ書き出す
        if (output.shouldEncodeElementDefault(serialDesc, 2) || self.value != null) {
            // A format set to encode defaults makes shouldEncodeElementDefault true, so a null
            // value is then written explicitly.
            output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, self.value);
        }
    }
    private final Integer codeStart;
    private final Integer codeEnd;
    private final String value;

    /**
     * Builds an instance from deserialize's results, and seen must have bits 0 and 1 set. Example:
     * seen 5 (codeStart and value only) gives 5 & 3 = 1, which is not 3, so a missing-field
     * exception is thrown.
     */
    public CodeScanMasterApplyConditionSaveModel(int seen, Integer codeStart, Integer codeEnd, String value, SerializationConstructorMarker serializationConstructorMarker) {
        // codeStart と codeEnd は必須
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, CodeScanMasterApplyConditionSaveModelSerializer.INSTANCE.getDescriptor());
        }

        this.codeStart = codeStart;
        this.codeEnd = codeEnd;
        // Bit 2 clear means value never appeared, so the argument is ignored and the field becomes
        // null.
        if ((seen & 4) == 0) {
            this.value = null;
        } else {
            this.value = value;
        }

    }
    /**
     * 条件モデルに変換する。
     * 値が空の場合や、範囲が作れない場合はnullを返す。
     */
    public final CodeScanApplyingCondition toCondition() {
        CharSequence text = this.value;
        CodeScanApplyingCondition condition = null;
        if (text == null || text.length() == 0) {
            return null;
        }
        // The raw, possibly null, positions are passed unchanged, and a null result from create
        // becomes a null result here.
        CodeScanTextPosition range = CodeScanTextPosition.Companion.create(this.codeStart, this.codeEnd);
        if (range != null) {
            // At this point value is known to be non-null and non-empty from the check above.
            condition = new CodeScanApplyingCondition(range, this.value);
        }

        return condition;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof CodeScanMasterApplyConditionSaveModel)) {
            return false;
        } else {
            CodeScanMasterApplyConditionSaveModel other = (CodeScanMasterApplyConditionSaveModel) o;
            // Fields are compared in declaration order with null-tolerant equality, so two
            // instances whose three fields are all null are equal.
            if (!Intrinsics.areEqual(this.codeStart, other.codeStart)) {
                return false;
            } else if (!Intrinsics.areEqual(this.codeEnd, other.codeEnd)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.value, other.value);
            }
        }
    }

    @Override
    public int hashCode() {
        Integer code = this.codeStart;
        // Combines the fields with a base of 31 and hashes null as 0. Example: codeStart 1,
        // codeEnd 2 and value null give 1*31 = 31, then (31 + 2) * 31 = 1023, then 1023 + 0 =
        // 1023.
        int result = (code == null ? 0 : code.hashCode()) * 31;
        code = this.codeEnd;
        result = (result + (code == null ? 0 : code.hashCode())) * 31;
        return result + (this.value == null ? 0 : this.value.hashCode());
    }

    @Override
    public String toString() {
        Integer codeStart = this.codeStart;
        Integer codeEnd = this.codeEnd;
        String value = this.value;
        // String concatenation prints a null field as the word null.
        return "CodeScanMasterApplyConditionSaveModel(codeStart=" + codeStart + ", codeEnd=" + codeEnd + ", value=" + value + ")";
    }
}
