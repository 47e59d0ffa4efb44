/*
 * Models an upload API response of nine fields and reads and writes it through
 * kotlinx.serialization. The nested serializer's deserialize collects elements into locals and
 * records each received index as a bit in a mask. It passes that mask to the mask-checking
 * constructor, which throws unless all nine bits are set. serialize opens a structure and lets
 * writeSelf emit every field in index order. The descriptor built in the static block,
 * childSerializers, writeSelf and deserialize must agree on one index per field, and
 * FileUploadMapper reads the getters to build a FileUpload.
 */
package fileupload;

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
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.fileupload2.FileUploadId;

/**
 * ファイルのアップロード API レスポンス
 */
@kotlinx.serialization.Serializable
public final class FileUploadResponse {

    /**
     * Single shared companion whose serializer() method is the access point for the serializer
     * object.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final KSerializer<FileUploadResponse> serializer() {
            return FileUploadResponseSerializer.INSTANCE;
        }
    }
    /**
     * Element 0, stored exactly as decoded; the two id getters differ only in whether they pass it
     * through FileUploadId.
     */
    private final long fileId;
    /** ファイル名 */
    private final String fileName;
    /**
     * Nullable as a type yet declared required in the descriptor, so the key must be present even
     * when its value is null.
     */
    private final String comment;
    private final int fileStatus;
    private final String fileStatusCondition;
    /** 登録日時 */
    private final String registerDate;
    /**
     * matterId and visitId follow the same nullable-but-required rule as comment. They take part
     * in equals, hashCode, toString and serialization but have no getter.
     */
    private final Long matterId;
    private final Long visitId;
    private final boolean deleteBySpFlg;

    /**
     * Takes deserialize's mask, where 0x1ff (511) is the nine low bits, one per element. Example:
     * input without deleteBySpFlg gives seen 0xff = 255, and 255 & 0x1ff = 255, which is not 511,
     * so the exception is thrown before any field is assigned.
     */
    public FileUploadResponse(int seen, long fileId, String fileName, String comment, int fileStatus, String fileStatusCondition, String registerDate, Long matterId, Long visitId, boolean deleteBySpFlg, SerializationConstructorMarker serializationConstructorMarker) {
        // 必須項目 9 件がすべて揃っているか確認する
        if (511 != (seen & 0x1ff)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 511, FileUploadResponseSerializer.INSTANCE.getDescriptor());
        }
        // Every argument is stored as given; unlike the condition model, no field falls back to a
        // default here.
        this.fileId = fileId;
        this.fileName = fileName;
        this.comment = comment;
        this.fileStatus = fileStatus;
        this.fileStatusCondition = fileStatusCondition;
        this.registerDate = registerDate;
        this.matterId = matterId;
        this.visitId = visitId;
        this.deleteBySpFlg = deleteBySpFlg;
    }
    /**
     * Returns the stored id passed through FileUploadId.constructorImpl. getFileIdRaw returns it unchanged.
     */
    public final long getFileId() {
        return FileUploadId.constructorImpl(this.fileId);
    }

    public final long getFileIdRaw() {
        return this.fileId;
    }

    public final String getFileName() {
        return this.fileName;
    }
    public final String getComment() {
        return this.comment;
    }
    public final int getFileStatus() {
        return this.fileStatus;
    }
    public final String getFileStatusCondition() {
        return this.fileStatusCondition;
    }
    public final String getRegisterDate() {
        return this.registerDate;
    }
    public final boolean getDeleteBySpFlg() {
        return this.deleteBySpFlg;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof FileUploadResponse)) {
            return false;
        } else {
            FileUploadResponse other = (FileUploadResponse) o;
            // Primitive fields are compared with == and reference fields with null-tolerant
            // equality; the first mismatch returns false.
            if (this.fileId != other.fileId) {
                return false;
            } else if (!Intrinsics.areEqual(this.fileName, other.fileName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.comment, other.comment)) {
                return false;
            } else if (this.fileStatus != other.fileStatus) {
                return false;
            } else if (!Intrinsics.areEqual(this.fileStatusCondition, other.fileStatusCondition)) {
                return false;
            } else if (!Intrinsics.areEqual(this.registerDate, other.registerDate)) {
                return false;
            } else if (!Intrinsics.areEqual(this.matterId, other.matterId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.visitId, other.visitId)) {
                return false;
            } else {
                return this.deleteBySpFlg == other.deleteBySpFlg;
            }
        }
    }


    @Override
    public int hashCode() {
        // Long.hashCode folds the two 32-bit halves together with XOR, so fileId 5 hashes to 5.
        // fileName, fileStatusCondition and registerDate are hashed without null checks, so they
        // must be non-null. For decoded instances, decodeStringElement and the mask check ensure
        // this.
        int result = Long.hashCode(this.fileId);
        result = result * 31 + this.fileName.hashCode();
        result = result * 31 + (this.comment == null ? 0 : this.comment.hashCode());
        result = result * 31 + Integer.hashCode(this.fileStatus);
        result = result * 31 + this.fileStatusCondition.hashCode();
        result = result * 31 + this.registerDate.hashCode();
        result = result * 31 + (this.matterId == null ? 0 : this.matterId.hashCode());
        result = result * 31 + (this.visitId == null ? 0 : this.visitId.hashCode());
        // A true flag adds 1 and a false flag adds 0 after the final multiply by 31.
        return result * 31 + (this.deleteBySpFlg ? 1 : 0);
    }


    @Override
    public String toString() {
        // Prints all nine fields in declaration order, including matterId and visitId, which have
        // no getter.
        return "FileUploadResponse(fileId=" + this.fileId + ", fileName=" + this.fileName + ", comment=" + this.comment + ", fileStatus=" + this.fileStatus + ", fileStatusCondition=" + this.fileStatusCondition + ", registerDate=" + this.registerDate + ", matterId=" + this.matterId + ", visitId=" + this.visitId + ", deleteBySpFlg=" + this.deleteBySpFlg + ")";
    }

    /**
     * Writes all nine elements with no default check, including a null comment, matterId or
     * visitId, so no key is skipped here.
     */
    public static final void writeSelf(FileUploadResponse self, CompositeEncoder output, SerialDescriptor serialDesc) {
        output.encodeLongElement(serialDesc, 0, self.fileId);
        output.encodeStringElement(serialDesc, 1, self.fileName);
        output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, self.comment);
        output.encodeIntElement(serialDesc, 3, self.fileStatus);
        output.encodeStringElement(serialDesc, 4, self.fileStatusCondition);
        output.encodeStringElement(serialDesc, 5, self.registerDate);
        // One LongSerializer instance serves both nullable long elements.
        LongSerializer longSerializer = LongSerializer.INSTANCE;
        output.encodeNullableSerializableElement(serialDesc, 6, longSerializer, self.matterId);
        output.encodeNullableSerializableElement(serialDesc, 7, longSerializer, self.visitId);
        output.encodeBooleanElement(serialDesc, 8, self.deleteBySpFlg);
    }

    public static final class FileUploadResponseSerializer implements GeneratedSerializer<FileUploadResponse> {
        /**
         * INSTANCE is initialised in its declaration, which runs before the static block below, so
         * the descriptor receives a non-null serializer.
         */
        public static final FileUploadResponseSerializer INSTANCE = new FileUploadResponseSerializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("biz.sysazo.fleet.infra.connection.dto.fileupload.FileUploadResponse", INSTANCE, 9);
            // Every element is added with optional false, which makes all nine required whatever
            // their nullability; the order of these calls sets indices 0 to 8.
            desc.addElement("fileId", false);
            desc.addElement("fileName", false);
            desc.addElement("comment", false);
            desc.addElement("fileStatus", false);
            desc.addElement("fileStatusCondition", false);
            desc.addElement("registerDate", false);
            desc.addElement("matterId", false);
            desc.addElement("visitId", false);
            desc.addElement("deleteBySpFlg", false);
            descriptor = desc;
        }

        private FileUploadResponseSerializer() {
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // Slot i must hold the serializer for element i, with nullable wrappers at 2, 6 and 7
            // to match the fields that accept null.
            KSerializer<?>[] serializers = new KSerializer<?>[9];
            LongSerializer longSerializer = LongSerializer.INSTANCE;
            serializers[0] = longSerializer;
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            serializers[1] = stringSerializer;
            serializers[2] = BuiltinSerializersKt.getNullable(stringSerializer);
            serializers[3] = IntSerializer.INSTANCE;
            serializers[4] = stringSerializer;
            serializers[5] = stringSerializer;
            serializers[6] = BuiltinSerializersKt.getNullable(longSerializer);
            serializers[7] = BuiltinSerializersKt.getNullable(longSerializer);
            serializers[8] = BooleanSerializer.INSTANCE;
            return serializers;
        }

        @Override
        public FileUploadResponse deserialize(Decoder decoder) {
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(desc);
            long fileId;
            String fileName;
            String comment;
            int fileStatus;
            String fileStatusCondition;
            String registerDate;
            Long matterId;
            Long visitId;
            boolean deleteBySpFlg;
            int seen;
            // Sequential decoding reads each element once in index order and marks all nine as
            // seen with 511.
            if (input.decodeSequentially()) {
                fileId = input.decodeLongElement(desc, 0);
                fileName = input.decodeStringElement(desc, 1);
                comment = input.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, null);
                fileStatus = input.decodeIntElement(desc, 3);
                fileStatusCondition = input.decodeStringElement(desc, 4);
                registerDate = input.decodeStringElement(desc, 5);
                LongSerializer longSerializer = LongSerializer.INSTANCE;
                matterId = input.decodeNullableSerializableElement(desc, 6, longSerializer, null);
                visitId = input.decodeNullableSerializableElement(desc, 7, longSerializer, null);
                deleteBySpFlg = input.decodeBooleanElement(desc, 8);
                seen = 511;
            } else {
                boolean decoding = true;
                // The initial values matter only if the mask check passes, and that requires each
                // local to have been overwritten by a decoded element.
                fileStatus = 0;
                visitId = null;
                comment = null;
                fileStatusCondition = null;
                registerDate = null;
                fileId = 0L;
                seen = 0;
                fileName = null;
                matterId = null;
                deleteBySpFlg = false;
                while (decoding) {
                    // -1 marks the end of the structure. Elements may come in any order, and each
                    // sets its own bit, from 1 for index 0 up to 0x100 for index 8.
                    int index = input.decodeElementIndex(desc);
                    switch (index) {
                        case -1:
                            decoding = false;
                            break;
                        case 0:
                            fileId = input.decodeLongElement(desc, 0);
                            seen |= 1;
                            break;
                        case 1:
                            fileName = input.decodeStringElement(desc, 1);
                            seen |= 2;
                            break;
                        case 2:
                            // The earlier comment is passed as the previous value in case the key
                            // appears twice.
                            comment = input.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, comment);
                            seen |= 4;
                            break;
                        case 3:
                            fileStatus = input.decodeIntElement(desc, 3);
                            seen |= 8;
                            break;
                        case 4:
                            fileStatusCondition = input.decodeStringElement(desc, 4);
                            seen |= 0x10;
                            break;
                        case 5:
                            registerDate = input.decodeStringElement(desc, 5);
                            seen |= 0x20;
                            break;
                        case 6:
                            matterId = input.decodeNullableSerializableElement(desc, 6, LongSerializer.INSTANCE, matterId);
                            seen |= 0x40;
                            break;
                        case 7:
                            visitId = input.decodeNullableSerializableElement(desc, 7, LongSerializer.INSTANCE, visitId);
                            seen |= 0x80;
                            break;
                        case 8:
                            deleteBySpFlg = input.decodeBooleanElement(desc, 8);
                            seen |= 0x100;
                            break;
                        default:
                            // An unknown index aborts decoding rather than being ignored.
                            throw new UnknownFieldException(index);
                    }
                }
            }
            input.endStructure(desc);
            // Passing the mask lets the constructor tell a missing key from a decoded 0, false or
            // null.
            return new FileUploadResponse(seen, fileId, fileName, comment, fileStatus, fileStatusCondition, registerDate, matterId, visitId, deleteBySpFlg, null);
        }

        @Override
        public void serialize(Encoder encoder, FileUploadResponse value) {
            // beginStructure and endStructure bracket writeSelf, which writes only the elements
            // themselves.
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            FileUploadResponse.writeSelf(value, output, desc);
            output.endStructure(desc);
        }
    }

}
