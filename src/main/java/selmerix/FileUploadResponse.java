/*
 * Holds the result of a file upload as eight values: file id, file name, comment, status code,
 * register date text, matter and visit ids, and a delete flag. It pairs them with a
 * kotlinx.serialization serializer. Serializer.deserialize reads the values as long, string, int
 * or boolean elements by index and records each key it sees in an 8-bit mask. The marker
 * constructor throws unless all eight bits are set. Serializer.serialize goes the other way
 * through the static write method, using the same indices and element types.
 */
package selmerix;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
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

public final class FileUploadResponse {

    public static final Companion Companion = new Companion(null);


    private final long fileId;
    private final String fileName;
    private final String comment;
    private final int fileStatus;
    private final String registerDate;
    private final long matterId;
    private final long visitId;
    private final boolean deleteBySpFlg;

    /**
     * Single serializer instance. In every method here, index 0 is fileId, 1 fileName, 2 comment,
     * 3 fileStatus, 4 registerDate, 5 matterId, 6 visitId and 7 deleteBySpFlg.
     */
    public static final class Serializer implements GeneratedSerializer {

        public static final Serializer INSTANCE = new Serializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        private Serializer() {
        }

        /**
         * Lists the element serializers in index order, one per field type: long, string, string,
         * int, string, long, long, boolean. None is nullable.
         */
        public KSerializer[] childSerializers() {
            return new KSerializer[]{LongSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, IntSerializer.INSTANCE, StringSerializer.INSTANCE, LongSerializer.INSTANCE, LongSerializer.INSTANCE, BooleanSerializer.INSTANCE};
        }

        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        public FileUploadResponse deserialize(Decoder decoder) {
            String fileName;
            int bits;
            long fileId;
            long matterId;
            long visitId;
            boolean deleteBySpFlg;
            String comment;
            int fileStatus;
            String registerDate;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeDecoder it = decoder.beginStructure(serialDesc);
            // Sequential mode reads all eight elements in index order with the typed decode calls
            // and sets bits to 255, the value with all eight low bits on.
            boolean loop = it.decodeSequentially();
            if (loop) {
                bits = 255;
                fileId = it.decodeLongElement(serialDesc, 0);
                fileName = it.decodeStringElement(serialDesc, 1);
                comment = it.decodeStringElement(serialDesc, 2);
                fileStatus = it.decodeIntElement(serialDesc, 3);
                registerDate = it.decodeStringElement(serialDesc, 4);
                matterId = it.decodeLongElement(serialDesc, 5);
                visitId = it.decodeLongElement(serialDesc, 6);
                deleteBySpFlg = it.decodeBooleanElement(serialDesc, 7);
            } else {
                // These starting values never reach a constructed object. Any field left at its
                // starting value also leaves its bit clear, and the constructor then throws.
                fileId = 0L;
                matterId = 0L;
                visitId = 0L;
                deleteBySpFlg = false;
                comment = null;
                fileStatus = 0;
                registerDate = null;
                fileName = null;
                bits = 0;

                boolean loop2 = true;
                while (loop2) {
                    // Each known index stores its value with the matching typed decoder and sets
                    // bit 1 << index, from 1 for fileId up to 128 for deleteBySpFlg. A repeated
                    // key overwrites the earlier value. -1 ends the loop, and any other index
                    // throws UnknownFieldException.
                    int index = it.decodeElementIndex(serialDesc);
                    switch (index) {
                        case -1:
                            loop2 = false;
                            break;
                        case 0:
                            fileId = it.decodeLongElement(serialDesc, 0);
                            bits |= 1;
                            break;

                        case 1:
                            fileName = it.decodeStringElement(serialDesc, 1);
                            bits |= 2;
                            break;

                        case 2:
                            comment = it.decodeStringElement(serialDesc, 2);
                            bits |= 4;
                            break;

                        case 3:
                            fileStatus = it.decodeIntElement(serialDesc, 3);
                            bits |= 8;
                            break;

                        case 4:
                            registerDate = it.decodeStringElement(serialDesc, 4);
                            bits |= 16;
                            break;
                        case 5:
                            matterId = it.decodeLongElement(serialDesc, 5);
                            bits |= 32;
                            break;
                        case 6:
                            visitId = it.decodeLongElement(serialDesc, 6);
                            bits |= 64;
                            break;

                        case 7:
                            deleteBySpFlg = it.decodeBooleanElement(serialDesc, 7);
                            bits |= 128;
                            break;

                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }

            // Ends the structure before building the object, so the constructor's missing-key
            // check sees every key that was read.
            it.endStructure(serialDesc);
            return new FileUploadResponse(bits, fileId, fileName, comment, fileStatus, registerDate, matterId, visitId, deleteBySpFlg, null);
        }

        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (FileUploadResponse) value);
        }

        /**
         * Rejects a null encoder or value, then wraps write in beginStructure and endStructure.
         * The Object overload casts and forwards here.
         */
        public void serialize(Encoder encoder, FileUploadResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            FileUploadResponse.write(value, output, serialDesc);
            output.endStructure(serialDesc);
        }

        static {
            // Declares the eight elements in index order, none optional, which is why the
            // constructor requires every key.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("biz.sysazo.fleet.infra.connection.dto.peltaria.FileUploadResponse", INSTANCE, 8);
            pluginGeneratedSerialDescriptor.addElement("fileId", false);
            pluginGeneratedSerialDescriptor.addElement("fileName", false);
            pluginGeneratedSerialDescriptor.addElement("comment", false);
            pluginGeneratedSerialDescriptor.addElement("fileStatus", false);
            pluginGeneratedSerialDescriptor.addElement("registerDate", false);
            pluginGeneratedSerialDescriptor.addElement("matterId", false);
            pluginGeneratedSerialDescriptor.addElement("visitId", false);
            pluginGeneratedSerialDescriptor.addElement("deleteBySpFlg", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final KSerializer serializer() {
            return FileUploadResponse.Serializer.INSTANCE;
        }
    }

    /**
     * Requires all eight bits of seen. For example, input without visitId sets every bit but 64,
     * so seen = 255 - 64 = 191. Since 191 & 255 = 191, not 255, throwMissingFieldException reports
     * visitId as missing.
     */
    public FileUploadResponse(int seen, long fileId, String fileName, String comment, int fileStatus, String registerDate, long matterId, long visitId, boolean deleteBySpFlg, SerializationConstructorMarker serializationConstructorMarker) {
        if (255 != (seen & 255)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 255, Serializer.INSTANCE.getDescriptor());
        }

        this.fileId = fileId;
        this.fileName = fileName;
        this.comment = comment;
        this.fileStatus = fileStatus;
        this.registerDate = registerDate;
        this.matterId = matterId;
        this.visitId = visitId;
        this.deleteBySpFlg = deleteBySpFlg;
    }

    /**
     * Encodes each field with the element call matching its type, at the same indices deserialize
     * uses.
     */
    public static final void write(FileUploadResponse self, CompositeEncoder output, SerialDescriptor serialDesc) {
        output.encodeLongElement(serialDesc, 0, self.fileId);
        output.encodeStringElement(serialDesc, 1, self.fileName);
        output.encodeStringElement(serialDesc, 2, self.comment);
        output.encodeIntElement(serialDesc, 3, self.fileStatus);
        output.encodeStringElement(serialDesc, 4, self.registerDate);
        output.encodeLongElement(serialDesc, 5, self.matterId);
        output.encodeLongElement(serialDesc, 6, self.visitId);
        output.encodeBooleanElement(serialDesc, 7, self.deleteBySpFlg);
    }

    /**
     * Compares primitives with != and strings with Intrinsics.areEqual, field by field in
     * declaration order, returning false at the first difference.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof FileUploadResponse)) {
            return false;
        } else {
            FileUploadResponse other = (FileUploadResponse) o;
            if (this.fileId != other.fileId) {
                return false;
            } else if (!Intrinsics.areEqual(this.fileName, other.fileName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.comment, other.comment)) {
                return false;
            } else if (this.fileStatus != other.fileStatus) {
                return false;
            } else if (!Intrinsics.areEqual(this.registerDate, other.registerDate)) {
                return false;
            } else if (this.matterId != other.matterId) {
                return false;
            } else if (this.visitId != other.visitId) {
                return false;
            } else {
                return this.deleteBySpFlg == other.deleteBySpFlg;
            }
        }
    }

    /**
     * Folds the fields with multiplier 31 in declaration order. It uses Long.hashCode for the
     * three longs and the raw int for fileStatus, then multiplies once more before the flag is
     * added.
     */
    public int hashCode() {
        int result = (((((( Long.hashCode(this.fileId) * 31 + this.fileName.hashCode()) * 31 + this.comment.hashCode()) * 31 + this.fileStatus) * 31 + this.registerDate.hashCode()) * 31 + Long.hashCode(this.matterId)) * 31 + Long.hashCode(this.visitId)) * 31;
        int flag = this.deleteBySpFlg ? 1 : 0;

        // Adds 1 when deleteBySpFlg is true and 0 otherwise, so two objects that differ only in
        // the flag hash exactly one apart.
        return result + (flag != 0 ? 1 : flag);
    }

    public String toString() {
        return "FileUploadResponse(fileId=" + this.fileId + ", fileName=" + this.fileName + ", comment=" + this.comment + ", fileStatus=" + this.fileStatus + ", registerDate=" + this.registerDate + ", matterId=" + this.matterId + ", visitId=" + this.visitId + ", deleteBySpFlg=" + this.deleteBySpFlg + ")";
    }
}
