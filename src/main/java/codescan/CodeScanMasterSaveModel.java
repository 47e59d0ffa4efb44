package codescan;

import db.CodeScanMasterApplyConditionSaveModel;

import app.barcode.BarcodeFormat;
import app.codescan2.CodeScanApplyingCondition;
import app.codescan2.CodeScanTextPosition;
import app.customfieldscan.CustomFieldCodeScanRule;
import app.customfieldscan.CustomFieldMergingRule;
import app.type.VisitType;


import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable once built: all nine fields are final and are set only in the serialization
 * constructor below.
 */
public final class CodeScanMasterSaveModel {
    public static final CodeScanMasterSaveModelCompanion Companion = new CodeScanMasterSaveModelCompanion(null);
    /**
     * Indexed by element position. Only index 6, the custom field list, needs a prebuilt
     * serializer; the other slots stay null because deserialize and writeSelf name their
     * serializers directly.
     */
    private static final KSerializer[] childSerializers = {null, null, null, null, null, null, new ArrayListSerializer(CodeScanMasterCustomFieldInfoSaveModel.CodeScanMasterCustomFieldInfoSaveModelSerializer.INSTANCE), null, null};

    public static final class CodeScanMasterSaveModelSerializer implements GeneratedSerializer {
        public static final CodeScanMasterSaveModelSerializer INSTANCE = new CodeScanMasterSaveModelSerializer();
        /**
         * Built once in the static block and shared by serialize, deserialize and getDescriptor.
         */
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            // Nine elements, added in index order. Each position here must match the indices used
            // in deserialize, writeSelf and childSerializers, or values land in the wrong field.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("biz.sysazo.fleet.infra.datasource.preference.dto.CodeScanMasterSaveModel", INSTANCE, 9);
            serialDescriptor.addElement("codeScanId", false);
            serialDescriptor.addElement("applyCondition", false);
            serialDescriptor.addElement("codeType", false);
            serialDescriptor.addElement("matterCode", false);
            serialDescriptor.addElement("visitCode", false);
            serialDescriptor.addElement("customerCode", false);
            serialDescriptor.addElement("customFieldInfo", false);
            // true marks the only optional element. The constructor's 0x17F mask mirrors this by
            // leaving out bit 0x80.
            serialDescriptor.addElement("misdeliveryCheckType", true);
            serialDescriptor.addElement("duplicateCheckCode", false);
            descriptor = serialDescriptor;
        }

        private CodeScanMasterSaveModelSerializer() {
        }

        @Override
        public CodeScanMasterSaveModel deserialize(final Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            final SerialDescriptor serialDescriptor = this.getDescriptor();
            final CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
            final KSerializer[] childSerializers = CodeScanMasterSaveModel.getChildSerializers();
            CodeScanMasterRangeSaveModel codeScanMasterRangeSaveModel = null;
            CodeScanMasterRangeSaveModel codeScanMasterRangeSaveModel2 = null;
            CodeScanMasterRangeSaveModel codeScanMasterRangeSaveModel3 = null;
            List list = null;
            String s = null;
            CodeScanMasterRangeSaveModel codeScanMasterRangeSaveModel4 = null;
            CodeScanMasterApplyConditionSaveModel codeScanApplyConditionSaveModel = null;
            String s2 = null;
            int codeScanId = 0;
            // bit mask of the elements that were read
            int i = 0;
            // Sequential mode is offered by formats that promise every element in index order, so
            // each of the nine is read once with no index lookup.
            if (compositeDecoder.decodeSequentially()) {
                final int int1 = compositeDecoder.decodeIntElement(serialDescriptor, 0);
                // null is the previous value; on this single pass there is none.
                final CodeScanMasterApplyConditionSaveModel codeScanApplyConditionSaveModel2 = compositeDecoder.decodeSerializableElement(serialDescriptor, 1, CodeScanMasterApplyConditionSaveModel.CodeScanMasterApplyConditionSaveModelSerializer.INSTANCE, null);
                final String string = compositeDecoder.decodeStringElement(serialDescriptor, 2);
                final CodeScanMasterRangeSaveModel codeScanMasterRangeSaveModel5 = (CodeScanMasterRangeSaveModel) compositeDecoder.decodeSerializableElement(serialDescriptor, 3, CodeScanMasterRangeSaveModel.CodeScanMasterRangeSaveModelSerializer.INSTANCE, null);
                final CodeScanMasterRangeSaveModel codeScanMasterRangeSaveModel6 = (CodeScanMasterRangeSaveModel) compositeDecoder.decodeSerializableElement(serialDescriptor, 4, CodeScanMasterRangeSaveModel.CodeScanMasterRangeSaveModelSerializer.INSTANCE, null);
                final CodeScanMasterRangeSaveModel codeScanMasterRangeSaveModel7 = (CodeScanMasterRangeSaveModel) compositeDecoder.decodeSerializableElement(serialDescriptor, 5, CodeScanMasterRangeSaveModel.CodeScanMasterRangeSaveModelSerializer.INSTANCE, null);
                final List list2 = (List) compositeDecoder.decodeSerializableElement(serialDescriptor, 6, childSerializers[6], null);
                final String s3 = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 7, StringSerializer.INSTANCE, null);
                codeScanApplyConditionSaveModel = codeScanApplyConditionSaveModel2;
                codeScanMasterRangeSaveModel = (CodeScanMasterRangeSaveModel) compositeDecoder.decodeSerializableElement(serialDescriptor, 8, CodeScanMasterRangeSaveModel.CodeScanMasterRangeSaveModelSerializer.INSTANCE, null);
                s2 = s3;
                codeScanMasterRangeSaveModel2 = codeScanMasterRangeSaveModel7;
                codeScanMasterRangeSaveModel3 = codeScanMasterRangeSaveModel6;
                codeScanMasterRangeSaveModel4 = codeScanMasterRangeSaveModel5;
                list = list2;
                s = string;
                // 511 is 0x1FF, all nine bits set, because this path always reads every element,
                // including optional index 7.
                i = 511;
                codeScanId = int1;
            }
            else {
                boolean b = true;
                while (b) {
                    // Yields the next element index, or -1 once the structure has no more
                    // elements; elements may arrive in any order.
                    final int elementIndex = compositeDecoder.decodeElementIndex(serialDescriptor);
                    switch (elementIndex) {
                        default: {
                            // Any index other than -1 and 0 to 8 is rejected here rather than
                            // skipped.
                            throw new UnknownFieldException(elementIndex);
                        }
                        case -1: {
                            b = false;
                            continue;
                        }
                        case 0: {
                            codeScanId = compositeDecoder.decodeIntElement(serialDescriptor, 0);
                            // Each case sets the bit 1 shifted left by its index; for example,
                            // index 4 sets 0x10. A repeated element overwrites the local and
                            // leaves its bit set.
                            i |= 0x1;
                            continue;
                        }
                        case 1: {
                            // The current local is passed as the old value, so a decoder can merge
                            // with an earlier occurrence of the same element.
                            codeScanApplyConditionSaveModel = compositeDecoder.decodeSerializableElement(serialDescriptor, 1, CodeScanMasterApplyConditionSaveModel.CodeScanMasterApplyConditionSaveModelSerializer.INSTANCE, codeScanApplyConditionSaveModel);
                            i |= 0x2;
                            continue;
                        }
                        case 2: {
                            s = compositeDecoder.decodeStringElement(serialDescriptor, 2);
                            i |= 0x4;
                            continue;
                        }
                        case 3: {
                            codeScanMasterRangeSaveModel4 = compositeDecoder.decodeSerializableElement(serialDescriptor, 3, CodeScanMasterRangeSaveModel.CodeScanMasterRangeSaveModelSerializer.INSTANCE, codeScanMasterRangeSaveModel4);
                            i |= 0x8;
                            continue;
                        }
                        case 4: {
                            codeScanMasterRangeSaveModel3 = compositeDecoder.decodeSerializableElement(serialDescriptor, 4, CodeScanMasterRangeSaveModel.CodeScanMasterRangeSaveModelSerializer.INSTANCE, codeScanMasterRangeSaveModel3);
                            i |= 0x10;
                            continue;
                        }
                        case 5: {
                            codeScanMasterRangeSaveModel2 = compositeDecoder.decodeSerializableElement(serialDescriptor, 5, CodeScanMasterRangeSaveModel.CodeScanMasterRangeSaveModelSerializer.INSTANCE, codeScanMasterRangeSaveModel2);
                            i |= 0x20;
                            continue;
                        }
                        case 6: {
                            list = compositeDecoder.decodeSerializableElement(serialDescriptor, 6, childSerializers[6], list);
                            i |= 0x40;
                            continue;
                        }
                        case 7: {
                            // Nullable read: an explicit null in the input still sets bit 0x80, so
                            // the field ends up null either way.
                            s2 = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 7, StringSerializer.INSTANCE, s2);
                            i |= 0x80;
                            continue;
                        }
                        case 8: {
                            codeScanMasterRangeSaveModel = compositeDecoder.decodeSerializableElement(serialDescriptor, 8, CodeScanMasterRangeSaveModel.CodeScanMasterRangeSaveModelSerializer.INSTANCE, codeScanMasterRangeSaveModel);
                            i |= 0x100;
                            continue;
                        }
                    }
                }
            }
            // The structure is closed before the constructor runs, so a missing-field error is
            // raised only after this object's input is consumed.
            compositeDecoder.endStructure(serialDescriptor);
            // Argument order follows the constructor, not the local names:
            // codeScanMasterRangeSaveModel4 is matterCode and the unnumbered
            // codeScanMasterRangeSaveModel is duplicateCheckCode. The trailing null fills the
            // marker parameter.
            return new CodeScanMasterSaveModel(i, codeScanId, codeScanApplyConditionSaveModel, s, codeScanMasterRangeSaveModel4, codeScanMasterRangeSaveModel3, codeScanMasterRangeSaveModel2, list, s2, codeScanMasterRangeSaveModel, null);
        }

        @Override
        public void serialize(final Encoder encoder, final Object o) {
            // Bridge for the untyped interface method; a value of another type fails the cast with
            // ClassCastException.
            serialize(encoder, (CodeScanMasterSaveModel) o);
        }

        /**
         * writeSelf must run between beginStructure and endStructure on the same descriptor.
         */
        public void serialize(final Encoder encoder, final CodeScanMasterSaveModel codeScanMasterSaveModel) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(codeScanMasterSaveModel, "value");
            final SerialDescriptor serialDescriptor = this.getDescriptor();
            final CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
            CodeScanMasterSaveModel.writeSelf(codeScanMasterSaveModel, compositeEncoder, serialDescriptor);
            compositeEncoder.endStructure(serialDescriptor);
        }

        @Override
        public KSerializer[] childSerializers() {
            final KSerializer[] childSerializers = CodeScanMasterSaveModel.getChildSerializers();
            final KSerializer serializer = IntSerializer.INSTANCE;
            final KSerializer serializer2 = CodeScanMasterApplyConditionSaveModel.CodeScanMasterApplyConditionSaveModelSerializer.INSTANCE;
            final KSerializer serializer3 = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            final KSerializer serializer4 = CodeScanMasterRangeSaveModel.CodeScanMasterRangeSaveModelSerializer.INSTANCE;
            return new KSerializer[] { serializer, serializer2, StringSerializer.INSTANCE, serializer4, serializer4, serializer4, childSerializers[6], serializer3, serializer4 };
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return CodeScanMasterSaveModel.CodeScanMasterSaveModelSerializer.descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // The class has no type parameters, so the library default is used.
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
    }

    public static final class CodeScanMasterSaveModelCompanion
    {

        /**
         * Synthetic overload that takes a marker; the Companion field above calls it with null.
         */
        public CodeScanMasterSaveModelCompanion(final DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private CodeScanMasterSaveModelCompanion() {
        }

        /**
         * Returns the shared serializer singleton rather than a new instance.
         */
        public final KSerializer serializer() {
            return CodeScanMasterSaveModelSerializer.INSTANCE;
        }
    }
    private final int codeScanId;
    private final CodeScanMasterApplyConditionSaveModel applyCondition;
    private final String codeType;
    private final CodeScanMasterRangeSaveModel matterCode;
    private final CodeScanMasterRangeSaveModel visitCode;
    private final CodeScanMasterRangeSaveModel customerCode;
    private final List<CodeScanMasterCustomFieldInfoSaveModel> customFieldInfo;
    /**
     * The only nullable field; it is null when the element was absent.
     */
    private final String misdeliveryCheckType;
    private final CodeScanMasterRangeSaveModel duplicateCheckCode;




    /**
     * Returns the stored list itself, not a copy; CodeScanListSelector reads it to flatten entries
     * across models.
     */
    public final List<CodeScanMasterCustomFieldInfoSaveModel> getCustomFieldInfo() {
        return this.customFieldInfo;
    }

    public final CodeScanMasterRangeSaveModel getCustomerCode() {
        return this.customerCode;
    }

    public final CodeScanMasterRangeSaveModel getMatterCode() {
        return this.matterCode;
    }

    public final CodeScanMasterRangeSaveModel getVisitCode() {
        return this.visitCode;
    }

    /**
     * seen2 is the bit mask from deserialize, with bit n set when element n was read.
     */
    public CodeScanMasterSaveModel(final int seen2, final int codeScanId, final CodeScanMasterApplyConditionSaveModel applyCondition, final String codeType, final CodeScanMasterRangeSaveModel matterCode, final CodeScanMasterRangeSaveModel visitCode, final CodeScanMasterRangeSaveModel customerCode, final List<CodeScanMasterCustomFieldInfoSaveModel> customFieldInfo, final String misdeliveryCheckType, final CodeScanMasterRangeSaveModel duplicateCheckCode, final SerializationConstructorMarker serializationConstructorMarker) {
        // every element except misdeliveryCheckType is required
        if (0x17F != (seen2 & 0x17F)) {
            // 383 is 0x17F in decimal. The helper compares it with seen2 to report which required
            // elements are missing; for example, a mask of 0x17B lacks bit 0x4, so codeType is
            // reported.
            PluginExceptionsKt.throwMissingFieldException(seen2, 383, CodeScanMasterSaveModelSerializer.INSTANCE.getDescriptor());
        }
        this.codeScanId = codeScanId;
         this.applyCondition = applyCondition;
         this.codeType = codeType;
         this.matterCode = matterCode;
         this.visitCode = visitCode;
         this.customerCode = customerCode;
         this.customFieldInfo = customFieldInfo;
        // The misdeliveryCheckType argument is used only when bit 0x80 is set; otherwise it is
        // ignored and the field defaults to null.
        if (0x80 == (seen2 & 0x80)) {
            this.misdeliveryCheckType = misdeliveryCheckType;
        }
        else {
            this.misdeliveryCheckType = null;
        }
        // duplicateCheckCode (bit 0x100) is required, so it is assigned unconditionally like the
        // others.
        this.duplicateCheckCode = duplicateCheckCode;
    }


    /**
     * Shared by deserialize, childSerializers and writeSelf, so all of them use the same list
     * serializer for index 6.
     */
    public static final KSerializer[] getChildSerializers() {
        return CodeScanMasterSaveModel.childSerializers;
    }

    /**
     * Writes elements in index order 0 to 8 into an encoder whose structure the caller has already
     * begun.
     */
    public static final void writeSelf(final CodeScanMasterSaveModel codeScanMasterSaveModel, final CompositeEncoder compositeEncoder, final SerialDescriptor serialDescriptor) {
        final KSerializer[] childSerializers = CodeScanMasterSaveModel.getChildSerializers();
        compositeEncoder.encodeIntElement(serialDescriptor, 0, codeScanMasterSaveModel.codeScanId);
        compositeEncoder.encodeSerializableElement(serialDescriptor, 1, CodeScanMasterApplyConditionSaveModel.CodeScanMasterApplyConditionSaveModelSerializer.INSTANCE, codeScanMasterSaveModel.applyCondition);
        compositeEncoder.encodeStringElement(serialDescriptor, 2, codeScanMasterSaveModel.codeType);
        // One range serializer serves matterCode, visitCode, customerCode and duplicateCheckCode.
        final KSerializer rangeSerializer = CodeScanMasterRangeSaveModel.CodeScanMasterRangeSaveModelSerializer.INSTANCE;
        compositeEncoder.encodeSerializableElement(serialDescriptor, 3, rangeSerializer, codeScanMasterSaveModel.matterCode);
        final KSerializer serializer = rangeSerializer;
        compositeEncoder.encodeSerializableElement(serialDescriptor, 4, serializer, codeScanMasterSaveModel.visitCode);
        compositeEncoder.encodeSerializableElement(serialDescriptor, 5, serializer, codeScanMasterSaveModel.customerCode);
        final KSerializer serializer2 = childSerializers[6];
        final List customFieldInfo = codeScanMasterSaveModel.customFieldInfo;
        compositeEncoder.encodeSerializableElement(serialDescriptor, 6, serializer2, customFieldInfo);
        // A null misdeliveryCheckType is left out unless the format asks for defaults. Reading it
        // back still works, because an absent index 7 yields null.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 7) || codeScanMasterSaveModel.misdeliveryCheckType != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 7, StringSerializer.INSTANCE, codeScanMasterSaveModel.misdeliveryCheckType);
        }
        final KSerializer serializer3 = rangeSerializer;
        final CodeScanMasterRangeSaveModel duplicateCheckCode = codeScanMasterSaveModel.duplicateCheckCode;
        compositeEncoder.encodeSerializableElement(serialDescriptor, 8, serializer3, duplicateCheckCode);
    }

    /**
     * Nested parts are converted only after codeType parses, so an unknown code type skips every
     * nested conversion.
     */
    public final CustomFieldCodeScanRule toDomain() {
        BarcodeFormat fromString;
        try {
            // valueOf needs the exact constant name, case included, so a code type written in a
            // different case counts as unknown.
            fromString = BarcodeFormat.valueOf(this.codeType);
        } catch (IllegalArgumentException e) {
            fromString = null;
        }
        // an unknown code type yields no rule
        if (fromString != null) {
            final BarcodeFormat barcodeFormat = fromString;
            final CodeScanApplyingCondition domain = this.applyCondition.toCondition();
            final CodeScanTextPosition domain2 = this.matterCode.toRange();
            final CodeScanTextPosition domain3 = this.visitCode.toRange();
            final CodeScanTextPosition domain4 = this.customerCode.toRange();
            final Iterable iterable = this.customFieldInfo;
            final ArrayList collection = new ArrayList();
            // Custom field entries whose own conversion returns null are dropped; the rest keep
            // list order.
            for (CodeScanMasterCustomFieldInfoSaveModel info : (Iterable<CodeScanMasterCustomFieldInfoSaveModel>) iterable) {
                final CustomFieldMergingRule domain5 = info.toDomain();
                if (domain5 != null) {
                    collection.add(domain5);
                }
            }
            VisitType fromString2;
            try {
                final String checkType = this.misdeliveryCheckType;
                // A null type is replaced before valueOf because Enum.valueOf throws
                // NullPointerException on a null name, which the IllegalArgumentException catch
                // would not handle.
                fromString2 = VisitType.valueOf(checkType == null ? "" : checkType);
            } catch (IllegalArgumentException e) {
                fromString2 = null;
            }
            // an unknown or missing check type falls back to NONE
            final VisitType none = VisitType.NONE;
            final VisitType misdeliveryCheckType2 = fromString2 == null ? none : fromString2;
            // Arguments follow the domain constructor's order. The converted custom field list may
            // be shorter than customFieldInfo.
            final CodeScanTextPosition domain6 = this.duplicateCheckCode.toRange();
            return new CustomFieldCodeScanRule(barcodeFormat, domain, domain2, domain3, domain4, collection, misdeliveryCheckType2, domain6);
        }
        return null;
    }
}
