package app.visit;

import kotlin.collections.CollectionsKt;

import kotlinx.serialization.UnknownFieldException;

import fileupload.FileUploadMapper;
import fileupload.FileUploadResponse;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.visit.update.UpdateVisitResult;

import java.util.ArrayList;
import java.util.Iterator;

public final class UpdateVisitResponse {
    private final boolean success;
    private final VisitResponse result;



    /**
     * コンパニオン（UpdateVisitResponseCompanion）.
     */
    public static final class UpdateVisitResponseCompanion {
        private UpdateVisitResponseCompanion() {}

        public UpdateVisitResponseCompanion(DefaultConstructorMarker defaultConstructorMarker) { this(); }

        /**
         * Returns the shared serializer singleton.
         */
        public final kotlinx.serialization.KSerializer serializer() {
            return UpdateVisitResponseSerializer.INSTANCE;
        }
    }

    public static final UpdateVisitResponseCompanion Companion = new UpdateVisitResponseCompanion(null);

    /**
     * シリアライザ（UpdateVisitResponseSerializer）.
     */
    public static final class UpdateVisitResponseSerializer implements GeneratedSerializer {
        public static final UpdateVisitResponseSerializer INSTANCE = new UpdateVisitResponseSerializer();

        private static final PluginGeneratedSerialDescriptor descriptor;

        private UpdateVisitResponseSerializer() {}

        // ディスクリプタの初期化
        static {
            // Two required elements: index 0 is success and index 1 is result. write$Self and
            // deserialize rely on the same indices.
            var serialDescriptor = new PluginGeneratedSerialDescriptor("biz.sysazo.fleet.infra.connection.dto.visit.UpdateVisitResponse", INSTANCE, 2);

            serialDescriptor.addElement("success", false);
            serialDescriptor.addElement("result", false);

            descriptor = serialDescriptor;
        }

        // ディスクリプタを返す
        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(kotlinx.serialization.encoding.Encoder encoder, Object obj) {
            encodeValue(encoder, (UpdateVisitResponse) obj);
        }

        @Override
        public kotlinx.serialization.KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        /**
         * The result element uses the non-nullable VisitResponse serializer, unlike the nullable
         * string serializers of CustomerResponse.
         */
        @Override
        public kotlinx.serialization.KSerializer[] childSerializers() {
            return new kotlinx.serialization.KSerializer[]{
                BooleanSerializer.INSTANCE,
                VisitResponse.Serializer.INSTANCE
            };
        }

        @Override
        public UpdateVisitResponse deserialize(kotlinx.serialization.encoding.Decoder decoder) {
            int seen;
            boolean success;
            Intrinsics.checkNotNullParameter(decoder, "decoder");

            SerialDescriptor serialDescriptor = getDescriptor();
            kotlinx.serialization.encoding.CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);

            Object result = null;

            // Sequential decoding reads both elements in order and marks both as seen, giving mask
            // 3.
            if (compositeDecoder.decodeSequentially()) {
                success = compositeDecoder.decodeBooleanElement(serialDescriptor, 0);
                result = compositeDecoder.decodeSerializableElement(serialDescriptor, 1, VisitResponse.Serializer.INSTANCE, null);
                seen = 3;
            } else {
                var decoding = true;
                seen = 0;
                success = false;
                // Reads element indices until -1. A repeated index overwrites the earlier value,
                // with the previous result passed in as the old value, and any index other than 0
                // or 1 throws UnknownFieldException.
                while (decoding) {
                    var index = compositeDecoder.decodeElementIndex(serialDescriptor);
                    if (index != -1) {
                        if (index == 0) {
                            success = compositeDecoder.decodeBooleanElement(serialDescriptor, 0);
                            seen |= 1;
                        } else {
                            if (index != 1) {
                                throw new UnknownFieldException(index);
                            }
                            result = compositeDecoder.decodeSerializableElement(serialDescriptor, 1, VisitResponse.Serializer.INSTANCE, result);
                            seen |= 2;
                        }
                    } else {
                        decoding = false;
                    }
                }
            }

            compositeDecoder.endStructure(serialDescriptor);
            // If result never appeared it is still null here, and the constructor's mask check
            // raises the missing-field error before the object can be used.
            return new UpdateVisitResponse(seen, success, (VisitResponse) result, null);
        }

        public void encodeValue(kotlinx.serialization.encoding.Encoder encoder, UpdateVisitResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");

            SerialDescriptor serialDescriptor = getDescriptor();
            kotlinx.serialization.encoding.CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            UpdateVisitResponse.write$Self(value, output, serialDescriptor);
            output.endStructure(serialDescriptor);
        }
    }

    /**
     * Bit 1 marks success and bit 2 marks result. For example, seen = 1 means result was absent,
     * so 1 & 3 != 3 and PluginExceptionsKt.throwMissingFieldException is called.
     */
    public UpdateVisitResponse(int seen, boolean success, VisitResponse result, SerializationConstructorMarker serializationConstructorMarker) {

        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, UpdateVisitResponseSerializer.INSTANCE.getDescriptor());
        }
        this.success = success;
        this.result = result;
    }

    /**
     * Writes the flag as a boolean element and the result through the VisitResponse serializer, at
     * the descriptor indices.
     */
    public static final void write$Self(UpdateVisitResponse self, kotlinx.serialization.encoding.CompositeEncoder output, SerialDescriptor serialDescriptor) {
        output.encodeBooleanElement(serialDescriptor, 0, self.success);
        output.encodeSerializableElement(serialDescriptor, 1, VisitResponse.Serializer.INSTANCE, self.result);
    }

    /**
     * Reads result without a null check, so result must be non-null here. The output list keeps
     * the order of the result's file list.
     */
    public final UpdateVisitResult toDomain() {
        var success = this.success;
        var domainVisit = VisitMapperKt.toDomainVisit(this.result);
        var fileList = (Iterable) this.result.getFileList();
        // collectionSizeOrDefault presizes the list to the file list's size when it is a
        // Collection, and to 10 otherwise.
        var arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(fileList, 10));
        Iterator it = fileList.iterator();
        while (it.hasNext()) {
            arrayList.add(FileUploadMapper.toRequest((FileUploadResponse) it.next()));
        }
        return new UpdateVisitResult(success, domainVisit, arrayList);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof UpdateVisitResponse)) {
                return false;
            }
            var updateVisitResponse = (UpdateVisitResponse) other;

            if ((this.success == updateVisitResponse.success) && Intrinsics.areEqual(this.result, updateVisitResponse.result)) {
                return true;
            }

            return false;
        }

        return true;
    }

    /**
     * Counts the flag as 1 or 0. For example, success = true with a result hash of h gives 31 + h;
     * result must be non-null here.
     */
    @Override
    public int hashCode() {
        int c = this.success ? 1 : 0;
        return (c * 31) + this.result.hashCode();
    }

    @Override
    public String toString() {
        var success = this.success;
        var visitResponse = this.result;

        return "UpdateVisitResponse(success=" + success + ", result=" + visitResponse + ")";
    }
}
