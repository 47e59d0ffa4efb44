/*
 * Holds a saved code range as two nullable bounds plus a display flag, and converts it to a
 * CodeScanTextPosition or to and from a kotlinx.serialization stream. The nested serializer writes
 * the three elements in index order via write$Self and reads them sequentially or by index. While
 * reading it records arrivals in a bit mask, which the constructor checks. Every element is
 * required on decode, yet the bounds themselves may be null, and toRange then returns null.
 */
package codescan;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.codescan2.CodeScanTextPosition;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.KSerializer;

public final class CodeScanMasterRangeSaveModel {
    public static final CodeScanMasterRangeSaveModel.Companion Companion = new CodeScanMasterRangeSaveModel.Companion((DefaultConstructorMarker)null);
    private final Integer codeStart;
    private final Integer codeEnd;
    private final boolean dispFlg;

    /**
     * Writes all three elements unconditionally, since none is optional in the descriptor; the
     * caller opens and closes the structure, as serialize does.
     */
    public static final void write$Self(CodeScanMasterRangeSaveModel self, CompositeEncoder output, SerialDescriptor serialDesc) {
        IntSerializer intSerializer = IntSerializer.INSTANCE;
        output.encodeNullableSerializableElement(serialDesc, 0, intSerializer, self.codeStart);
        output.encodeNullableSerializableElement(serialDesc, 1, intSerializer, self.codeEnd);
        output.encodeBooleanElement(serialDesc, 2, self.dispFlg);
    }

    /**
     * Yields a position only when both bounds are present: codeStart 3 with codeEnd null gives
     * null, while 3 with 8 gives the position created from 3 and 8.
     */
    public final CodeScanTextPosition toRange() {
        return this.codeStart != null && this.codeEnd != null ? CodeScanTextPosition.Companion.create(this.codeStart, this.codeEnd) : null;
    }

    public final boolean getDispFlg() {
        return this.dispFlg;
    }

    /**
     * seen0 has bit value 1 for codeStart, 2 for codeEnd and 4 for dispFlg. A stream holding only
     * codeStart gives 1, and 1 & 7 = 1, so the missing-field exception is thrown. A bound that is
     * present with a null value still sets its bit and passes.
     */
    public CodeScanMasterRangeSaveModel(int seen0, Integer codeStart, Integer codeEnd, boolean dispFlg, SerializationConstructorMarker serializationConstructorMarker) {
        // all three elements are required
        if (7 != (seen0 & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 7, CodeScanMasterRangeSaveModelSerializer.INSTANCE.getDescriptor());
        }

        this.codeStart = codeStart;
        this.codeEnd = codeEnd;
        this.dispFlg = dispFlg;
    }

    /**
     * Compares both bounds null-safely via Intrinsics.areEqual, then dispFlg.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CodeScanMasterRangeSaveModel)) {
            return false;
        } else if (!Intrinsics.areEqual(this.codeStart, ((CodeScanMasterRangeSaveModel)other).codeStart)) {
            return false;
        } else if (!Intrinsics.areEqual(this.codeEnd, ((CodeScanMasterRangeSaveModel)other).codeEnd)) {
            return false;
        } else {
            return this.dispFlg == ((CodeScanMasterRangeSaveModel)other).dispFlg;
        }
    }

    /**
     * Uses the same 31-based folding in equals' field order, with nulls counting as 0. For
     * codeStart null, codeEnd 5 and dispFlg true: 0, then (0 + 5) * 31 = 155, then 155 + 1 = 156.
     */
    @Override
    public int hashCode() {
        int result = (this.codeStart == null ? 0 : this.codeStart.hashCode()) * 31;
        result = (result + (this.codeEnd != null ? this.codeEnd.hashCode() : 0)) * 31;
        return result + (this.dispFlg ? 1 : 0);
    }

    @Override
    public String toString() {
        return "CodeScanMasterRangeSaveModel(codeStart=" + this.codeStart + ", codeEnd=" + this.codeEnd + ", dispFlg=" + this.dispFlg + ")";
    }

    /**
     * Stateless singleton; its descriptor, built in the static block, fixes the indices 0 to 2
     * shared by write$Self, deserialize and childSerializers.
     */
    public static final class CodeScanMasterRangeSaveModelSerializer implements GeneratedSerializer {
        public static final CodeScanMasterRangeSaveModel.CodeScanMasterRangeSaveModelSerializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        private CodeScanMasterRangeSaveModelSerializer() {
        }

        /**
         * Both bounds get nullable Int serializers and dispFlg the plain boolean one, in
         * descriptor index order.
         */
        @Override
        public KSerializer[] childSerializers() {
            KSerializer[] serializers = new KSerializer[3];
            IntSerializer intSerializer = IntSerializer.INSTANCE;
            serializers[0] = BuiltinSerializersKt.getNullable(intSerializer);
            serializers[1] = BuiltinSerializersKt.getNullable(intSerializer);
            serializers[2] = BooleanSerializer.INSTANCE;
            return serializers;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (CodeScanMasterRangeSaveModel)value);
        }

        /**
         * Null-checks both arguments, then runs write$Self inside one beginStructure and
         * endStructure pair.
         */
        public void serialize(Encoder encoder, CodeScanMasterRangeSaveModel value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor);
            CodeScanMasterRangeSaveModel.write$Self(value, output, descriptor);
            output.endStructure(descriptor);
        }

        /**
         * Reads into locals, tracks arrivals in seen, ends the structure and leaves the
         * required-element check to the constructor.
         */
        @Override
        public CodeScanMasterRangeSaveModel deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeDecoder input = decoder.beginStructure(descriptor);
            Integer codeStart;
            Integer codeEnd;
            int seen;
            boolean dispFlg;
            if (input.decodeSequentially()) {
                IntSerializer intSerializer = IntSerializer.INSTANCE;
                codeStart = input.decodeNullableSerializableElement(descriptor, 0, intSerializer, null);
                codeEnd = input.decodeNullableSerializableElement(descriptor, 1, intSerializer, null);
                dispFlg = input.decodeBooleanElement(descriptor, 2);
                // Sequential mode reads every element in order, so all three bits (7) are set.
                seen = 7;
            } else {
                boolean reading = true;
                dispFlg = false;
                codeStart = null;
                codeEnd = null;
                seen = 0;

                // Loops until the decoder returns -1. Each known index decodes its element and
                // sets its bit, and the bounds pass their current local as previousValue.
                while(reading) {
                    int i = input.decodeElementIndex(descriptor);
                    switch(i) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            codeStart = input.decodeNullableSerializableElement(descriptor, 0, IntSerializer.INSTANCE, codeStart);
                            seen |= 1;
                            break;
                        case 1:
                            codeEnd = input.decodeNullableSerializableElement(descriptor, 1, IntSerializer.INSTANCE, codeEnd);
                            seen |= 2;
                            break;
                        case 2:
                            dispFlg = input.decodeBooleanElement(descriptor, 2);
                            seen |= 4;
                            break;
                        // Any index other than 0, 1 or 2 stops decoding with
                        // UnknownFieldException.
                        default:
                            throw new UnknownFieldException(i);
                    }
                }
            }

            input.endStructure(descriptor);
            return new CodeScanMasterRangeSaveModel(seen, codeStart, codeEnd, dispFlg, (SerializationConstructorMarker)null);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        static {
            // The descriptor is given this same instance and declares three elements.
            CodeScanMasterRangeSaveModel.CodeScanMasterRangeSaveModelSerializer serializer = new CodeScanMasterRangeSaveModel.CodeScanMasterRangeSaveModelSerializer();
            INSTANCE = serializer;
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("biz.sysazo.fleet.infra.datasource.preference.dto.CodeScanMasterRangeSaveModel", serializer, 3);
            // None of the elements is marked optional, which is why write$Self never skips one and
            // the constructor mask is 7.
            serialDescriptor.addElement("codeStart", false);
            serialDescriptor.addElement("codeEnd", false);
            serialDescriptor.addElement("dispFlg", false);
            descriptor = serialDescriptor;
        }
    }

    /**
     * Exposes the shared serializer instance; the marker constructor only selects the public entry
     * point.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final KSerializer serializer() {
            return CodeScanMasterRangeSaveModel.CodeScanMasterRangeSaveModelSerializer.INSTANCE;
        }

    }
}
