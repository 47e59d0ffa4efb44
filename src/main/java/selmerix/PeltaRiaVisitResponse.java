/*
 * Holds one visit record decoded by kotlinx.serialization, together with the generated serializer
 * that reads and writes it as 25 named elements. Decoding runs through
 * PeltaRiaVisitResponseSerializer.deserialize, which collects the values plus a presence bitmask
 * and hands both to the synthetic constructor. That constructor rejects input lacking a required
 * element and fills defaults for the six optional ones. Encoding runs through encodeValue into
 * writeSelf, which skips optional elements still at their default. The static childSerializers
 * array and the descriptor's element order are shared by both paths.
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
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import java.util.List;

public final class PeltaRiaVisitResponse {
    public static final Companion Companion = new Companion(null);
    /**
     * Only slot 21 is filled, with a list serializer for FileUploadResponse elements; every other
     * element uses a serializer named directly at its call site. The array index must match the
     * descriptor index of fileList.
     */
    private static final KSerializer[] childSerializers = new KSerializer[]{null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, new ArrayListSerializer(FileUploadResponse.Serializer.INSTANCE), null, null, null};
    private final String address;
    private final CustomerResponse customer;
    private final String dispSideFlg;
    private final String judgeDistance;
    private final String judgeStoptime;
    /**
     * lat, lon, parkingLat and parkingLon stay as raw integers here; conversion to degrees happens
     * only in the mapper.
     */
    private final int lat;
    private final int lon;
    private final String parkingAccuracy;
    private final String parkingName;
    private final String parkingNameKana;
    private final int parkingLat;
    private final int parkingLon;
    private final String specialInstruction;
    private final String tel;
    private final String tollroadType;
    private final String visitAccuracy;
    private final String visitAddressCode;
    private final String visitCode;
    private final long visitId;
    private final String visitName;
    private final String visitNameKana;
    private final long visitUpdateDatetime;
    private final String zipCode;
    private final List fileList;
    /**
     * Unlike the other optional fields, this one defaults to "" rather than null, so it is never
     * null after construction.
     */
    private final String definitiveFlg;

    /**
     * Serializer for PeltaRiaVisitResponse. Element indices, presence bits and constructor
     * parameters all follow the same 0–24 order, so any field added or moved must change all of
     * them together.
     */
    public static final class PeltaRiaVisitResponseSerializer implements GeneratedSerializer {
        /**
         * The single serializer instance, created in the static block below and returned by
         * Companion.serializer().
         */
        public static final PeltaRiaVisitResponseSerializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            PeltaRiaVisitResponseSerializer instance = new PeltaRiaVisitResponseSerializer();
            INSTANCE = instance;
            // The count 25 must equal the number of addElement calls that follow. The serial name
            // string identifies the type in error messages and descriptors.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("biz.sysazo.fleet.infra.connection.dto.peltaria.PeltaRiaVisitResponse", instance, 25);
            // Each element's index is its position in this call sequence. The second argument is
            // true only for elements that have a default and may be absent from input.
            serialDescriptor.addElement("visitId", false);
            serialDescriptor.addElement("visitCode", false);
            serialDescriptor.addElement("visitName", false);
            serialDescriptor.addElement("visitNameKana", false);
            serialDescriptor.addElement("customer", false);
            serialDescriptor.addElement("address", false);
            serialDescriptor.addElement("zipCode", false);
            serialDescriptor.addElement("tel", false);
            serialDescriptor.addElement("lat", false);
            serialDescriptor.addElement("lon", false);
            serialDescriptor.addElement("visitAddressCode", false);
            // visitAccuracy is the first optional element, index 11, bit 2048 in the presence
            // mask.
            serialDescriptor.addElement("visitAccuracy", true);
            serialDescriptor.addElement("specialInstruction", false);
            serialDescriptor.addElement("parkingName", false);
            serialDescriptor.addElement("parkingNameKana", false);
            serialDescriptor.addElement("parkingLat", false);
            serialDescriptor.addElement("parkingLon", false);
            serialDescriptor.addElement("parkingAccuracy", true);
            serialDescriptor.addElement("dispSideFlg", false);
            serialDescriptor.addElement("tollroadType", false);
            serialDescriptor.addElement("visitUpdateDatetime", false);
            // Indices 21 to 24 are all optional, so input may end after visitUpdateDatetime.
            serialDescriptor.addElement("fileList", true);
            serialDescriptor.addElement("definitiveFlg", true);
            serialDescriptor.addElement("judgeDistance", true);
            serialDescriptor.addElement("judgeStoptime", true);
            descriptor = serialDescriptor;
        }

        /**
         * Private, so INSTANCE stays the only instance.
         */
        private PeltaRiaVisitResponseSerializer() {
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            // A value that is not a PeltaRiaVisitResponse fails with ClassCastException before
            // anything is written.
            encodeValue(encoder, (PeltaRiaVisitResponse) obj);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // The type has no type parameters, so the library default is used.
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public KSerializer[] childSerializers() {
            // Builds the per-element serializer list in descriptor order. Nullable strings are
            // wrapped with getNullable, and slot 21 reuses the shared list serializer from the
            // class array.
            KSerializer[] childSerializerArray = PeltaRiaVisitResponse.getChildSerializers();
            KSerializer[] serializers = new KSerializer[25];
            LongSerializer longSerializer = LongSerializer.INSTANCE;
            serializers[0] = longSerializer;
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            serializers[1] = BuiltinSerializersKt.getNullable(stringSerializer);
            serializers[2] = stringSerializer;
            serializers[3] = BuiltinSerializersKt.getNullable(stringSerializer);
            serializers[4] = CustomerResponse.Serializer.INSTANCE;
            serializers[5] = stringSerializer;
            serializers[6] = BuiltinSerializersKt.getNullable(stringSerializer);
            serializers[7] = BuiltinSerializersKt.getNullable(stringSerializer);
            IntSerializer intSerializer = IntSerializer.INSTANCE;
            serializers[8] = intSerializer;
            serializers[9] = intSerializer;
            serializers[10] = BuiltinSerializersKt.getNullable(stringSerializer);
            serializers[11] = BuiltinSerializersKt.getNullable(stringSerializer);
            serializers[12] = BuiltinSerializersKt.getNullable(stringSerializer);
            serializers[13] = BuiltinSerializersKt.getNullable(stringSerializer);
            serializers[14] = BuiltinSerializersKt.getNullable(stringSerializer);
            serializers[15] = intSerializer;
            serializers[16] = intSerializer;
            serializers[17] = BuiltinSerializersKt.getNullable(stringSerializer);
            serializers[18] = stringSerializer;
            serializers[19] = stringSerializer;
            serializers[20] = longSerializer;
            // fileList may be null, so the list serializer is wrapped as nullable.
            serializers[21] = BuiltinSerializersKt.getNullable(childSerializerArray[21]);
            // Index 22 is a plain, non-nullable string serializer, matching the non-null ""
            // default of definitiveFlg.
            serializers[22] = stringSerializer;
            serializers[23] = BuiltinSerializersKt.getNullable(stringSerializer);
            serializers[24] = BuiltinSerializersKt.getNullable(stringSerializer);
            return serializers;
        }

        @Override
        public PeltaRiaVisitResponse deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            // Opens the structure; it is closed by endStructure after both branches, so the
            // decoder sees a balanced begin/end pair.
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
            KSerializer[] childSerializerArray = PeltaRiaVisitResponse.getChildSerializers();
            // Presence bitmask: bit i is set once element i has been decoded, so element 11 sets 1
            // << 11 = 2048.
            int seen;
            long visitId;
            Object visitCode;
            String visitName;
            Object visitNameKana;
            Object customer;
            String address;
            Object zipCode;
            Object tel;
            int lat;
            int lon;
            Object visitAddressCode;
            Object visitAccuracy;
            Object specialInstruction;
            Object parkingName;
            Object parkingNameKana;
            int parkingLat;
            int parkingLon;
            Object parkingAccuracy;
            String dispSideFlg;
            String tollroadType;
            long visitUpdateDatetime;
            Object fileList;
            String definitiveFlg;
            Object judgeDistance;
            Object judgeStoptime;
            // Formats that guarantee every element arrives in index order take this branch. It
            // reads each element exactly once, with no index loop.
            if (compositeDecoder.decodeSequentially()) {
                visitId = compositeDecoder.decodeLongElement(serialDescriptor, 0);
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                // The null last argument means there is no previous value to merge with.
                visitCode = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 1, stringSerializer, null);
                visitName = compositeDecoder.decodeStringElement(serialDescriptor, 2);
                visitNameKana = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 3, stringSerializer, null);
                // customer has no nullable wrapper, so a null customer in input fails inside the
                // decoder.
                customer = compositeDecoder.decodeSerializableElement(serialDescriptor, 4, CustomerResponse.Serializer.INSTANCE, null);
                address = compositeDecoder.decodeStringElement(serialDescriptor, 5);
                zipCode = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 6, stringSerializer, null);
                tel = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 7, stringSerializer, null);
                lat = compositeDecoder.decodeIntElement(serialDescriptor, 8);
                lon = compositeDecoder.decodeIntElement(serialDescriptor, 9);
                visitAddressCode = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 10, stringSerializer, null);
                visitAccuracy = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 11, stringSerializer, null);
                specialInstruction = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 12, stringSerializer, null);
                parkingName = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 13, stringSerializer, null);
                parkingNameKana = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 14, stringSerializer, null);
                parkingLat = compositeDecoder.decodeIntElement(serialDescriptor, 15);
                parkingLon = compositeDecoder.decodeIntElement(serialDescriptor, 16);
                parkingAccuracy = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 17, stringSerializer, null);
                dispSideFlg = compositeDecoder.decodeStringElement(serialDescriptor, 18);
                tollroadType = compositeDecoder.decodeStringElement(serialDescriptor, 19);
                visitUpdateDatetime = compositeDecoder.decodeLongElement(serialDescriptor, 20);
                // fileList uses the shared list serializer from the class array rather than a
                // directly named one.
                fileList = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 21, childSerializerArray[21], null);
                definitiveFlg = compositeDecoder.decodeStringElement(serialDescriptor, 22);
                judgeDistance = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 23, stringSerializer, null);
                judgeStoptime = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 24, stringSerializer, null);
                // every one of the 25 elements is present
                seen = 33554431;
            } else {
                // The values below are placeholders for absent elements. The constructor later
                // replaces optional ones with their defaults and throws on missing required ones,
                // so these placeholders never reach a field that must be present.
                boolean continueDecoding = true;
                judgeStoptime = null;
                zipCode = null;
                parkingName = null;
                tel = null;
                customer = null;
                fileList = null;
                parkingAccuracy = null;
                parkingNameKana = null;
                specialInstruction = null;
                visitAccuracy = null;
                visitAddressCode = null;
                visitName = null;
                address = null;
                dispSideFlg = null;
                tollroadType = null;
                definitiveFlg = null;
                visitCode = null;
                visitNameKana = null;
                parkingLat = 0;
                parkingLon = 0;
                lon = 0;
                visitId = 0L;
                visitUpdateDatetime = 0L;
                lat = 0;
                seen = 0;
                judgeDistance = null;
                // Asks the decoder for the next element index until it signals the end of the
                // structure.
                while (continueDecoding) {
                    int index = compositeDecoder.decodeElementIndex(serialDescriptor);
                    switch (index) {
                        // -1 is the decoder's end-of-structure signal and ends the loop.
                        case -1:
                            continueDecoding = false;
                            break;
                        case 0:
                            visitId = compositeDecoder.decodeLongElement(serialDescriptor, 0);
                            // Each case ORs in 1 << index, so a repeated key overwrites the value
                            // while the bit simply stays set.
                            seen |= 1;
                            break;
                        case 1:
                            // The current value is passed as the previous value; for a string a
                            // repeated key simply replaces it.
                            visitCode = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, visitCode);
                            seen |= 2;
                            break;
                        case 2:
                            visitName = compositeDecoder.decodeStringElement(serialDescriptor, 2);
                            seen |= 4;
                            break;
                        case 3:
                            visitNameKana = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, visitNameKana);
                            seen |= 8;
                            break;
                        case 4:
                            // customer's previous value is passed too, so a repeated customer key
                            // is decoded again with the earlier object available to the
                            // serializer.
                            customer = compositeDecoder.decodeSerializableElement(serialDescriptor, 4, CustomerResponse.Serializer.INSTANCE, customer);
                            seen |= 16;
                            break;
                        case 5:
                            address = compositeDecoder.decodeStringElement(serialDescriptor, 5);
                            seen |= 32;
                            break;
                        case 6:
                            zipCode = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 6, StringSerializer.INSTANCE, zipCode);
                            seen |= 64;
                            break;
                        case 7:
                            tel = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 7, StringSerializer.INSTANCE, tel);
                            seen |= 128;
                            break;
                        case 8:
                            lat = compositeDecoder.decodeIntElement(serialDescriptor, 8);
                            seen |= 256;
                            break;
                        case 9:
                            lon = compositeDecoder.decodeIntElement(serialDescriptor, 9);
                            seen |= 512;
                            break;
                        case 10:
                            visitAddressCode = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 10, StringSerializer.INSTANCE, visitAddressCode);
                            seen |= 1024;
                            break;
                        case 11:
                            visitAccuracy = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 11, StringSerializer.INSTANCE, visitAccuracy);
                            seen |= 2048;
                            break;
                        case 12:
                            specialInstruction = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 12, StringSerializer.INSTANCE, specialInstruction);
                            seen |= 4096;
                            break;
                        case 13:
                            parkingName = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 13, StringSerializer.INSTANCE, parkingName);
                            seen |= 8192;
                            break;
                        case 14:
                            parkingNameKana = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 14, StringSerializer.INSTANCE, parkingNameKana);
                            seen |= 16384;
                            break;
                        case 15:
                            parkingLat = compositeDecoder.decodeIntElement(serialDescriptor, 15);
                            seen |= 32768;
                            break;
                        case 16:
                            parkingLon = compositeDecoder.decodeIntElement(serialDescriptor, 16);
                            seen |= 65536;
                            break;
                        case 17:
                            parkingAccuracy = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 17, StringSerializer.INSTANCE, parkingAccuracy);
                            seen |= 131072;
                            break;
                        case 18:
                            dispSideFlg = compositeDecoder.decodeStringElement(serialDescriptor, 18);
                            seen |= 262144;
                            break;
                        case 19:
                            tollroadType = compositeDecoder.decodeStringElement(serialDescriptor, 19);
                            seen |= 524288;
                            break;
                        case 20:
                            visitUpdateDatetime = compositeDecoder.decodeLongElement(serialDescriptor, 20);
                            seen |= 1048576;
                            break;
                        case 21:
                            // The list serializer comes from the same shared array used in the
                            // sequential branch and in writeSelf.
                            fileList = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 21, childSerializerArray[21], fileList);
                            seen |= 2097152;
                            break;
                        case 22:
                            definitiveFlg = compositeDecoder.decodeStringElement(serialDescriptor, 22);
                            seen |= 4194304;
                            break;
                        case 23:
                            judgeDistance = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 23, StringSerializer.INSTANCE, judgeDistance);
                            seen |= 8388608;
                            break;
                        case 24:
                            judgeStoptime = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 24, StringSerializer.INSTANCE, judgeStoptime);
                            seen |= 16777216;
                            break;
                        default:
                            // Any index outside 0 to 24 aborts decoding with the offending index.
                            throw new UnknownFieldException(index);
                    }
                }
            }
            // Closing the structure before construction means a missing-field error is raised only
            // after the input object has been fully consumed.
            compositeDecoder.endStructure(serialDescriptor);
            // The Object-typed locals are cast back to their field types; the trailing null fills
            // the SerializationConstructorMarker parameter.
            return new PeltaRiaVisitResponse(seen, visitId, (String) visitCode, visitName, (String) visitNameKana, (CustomerResponse) customer, address, (String) zipCode, (String) tel, lat, lon, (String) visitAddressCode, (String) visitAccuracy, (String) specialInstruction, (String) parkingName, (String) parkingNameKana, parkingLat, parkingLon, (String) parkingAccuracy, dispSideFlg, tollroadType, visitUpdateDatetime, (List) fileList, definitiveFlg, (String) judgeDistance, (String) judgeStoptime, null);
        }

        /**
         * Public entry for encoding a typed value. Both arguments are null-checked, then the
         * element writing is delegated to writeSelf between begin and end.
         */
        public void encodeValue(Encoder encoder, PeltaRiaVisitResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            PeltaRiaVisitResponse.writeSelf(value, output, serialDescriptor);
            output.endStructure(serialDescriptor);
        }
    }

    /**
     * Exposes serializer() as a static-style accessor. The marker constructor exists so the static
     * Companion field can be created with a null argument.
     */
    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final KSerializer serializer() {
            return PeltaRiaVisitResponse.PeltaRiaVisitResponseSerializer.INSTANCE;
        }

        private Companion() {
        }
    }

    /**
     * Synthetic constructor used only by deserialize. seen says which elements were present, and
     * it decides whether each optional parameter or its default is stored.
     */
    public PeltaRiaVisitResponse(int seen, long visitId, String visitCode, String visitName, String visitNameKana, CustomerResponse customer, String address, String zipCode, String tel, int lat, int lon, String visitAddressCode, String visitAccuracy, String specialInstruction, String parkingName, String parkingNameKana, int parkingLat, int parkingLon, String parkingAccuracy, String dispSideFlg, String tollroadType, long visitUpdateDatetime, List fileList, String definitiveFlg, String judgeDistance, String judgeStoptime, SerializationConstructorMarker serializationConstructorMarker) {
        // 1964031 is the mask of the 19 required elements: bits 0–10 (2047) plus bits 12–16
        // (126976) plus bits 18–20 (1835008). If tel is absent, bit 128 is unset, the masked value
        // differs, and the call throws naming the missing element from the descriptor.
        if (1964031 != (seen & 1964031)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1964031, PeltaRiaVisitResponse.PeltaRiaVisitResponseSerializer.INSTANCE.getDescriptor());
        }
        // Required fields are assigned unconditionally; the check above ensures they were decoded.
        this.visitId = visitId;
        this.visitCode = visitCode;
        this.visitName = visitName;
        this.visitNameKana = visitNameKana;
        this.customer = customer;
        this.address = address;
        this.zipCode = zipCode;
        this.tel = tel;
        this.lat = lat;
        this.lon = lon;
        this.visitAddressCode = visitAddressCode;
        // Bit 2048 is element 11. When it is clear, the placeholder argument is ignored and the
        // default null is stored instead.
        if ((seen & 2048) == 0) {
            this.visitAccuracy = null;
        } else {
            this.visitAccuracy = visitAccuracy;
        }
        this.specialInstruction = specialInstruction;
        this.parkingName = parkingName;
        this.parkingNameKana = parkingNameKana;
        this.parkingLat = parkingLat;
        this.parkingLon = parkingLon;
        // Bit 131072 is element 17, parkingAccuracy.
        if ((131072 & seen) == 0) {
            this.parkingAccuracy = null;
        } else {
            this.parkingAccuracy = parkingAccuracy;
        }
        this.dispSideFlg = dispSideFlg;
        this.tollroadType = tollroadType;
        this.visitUpdateDatetime = visitUpdateDatetime;
        // Bit 2097152 is element 21, fileList.
        if ((2097152 & seen) == 0) {
            this.fileList = null;
        } else {
            this.fileList = fileList;
        }
        // Bit 4194304 is element 22; absent input yields "", the same value writeSelf treats as
        // the default to skip.
        if ((4194304 & seen) == 0) {
            this.definitiveFlg = "";
        } else {
            this.definitiveFlg = definitiveFlg;
        }
        // Bits 8388608 and 16777216 are elements 23 and 24, the last two optional strings.
        if ((8388608 & seen) == 0) {
            this.judgeDistance = null;
        } else {
            this.judgeDistance = judgeDistance;
        }
        if ((seen & 16777216) == 0) {
            this.judgeStoptime = null;
        } else {
            this.judgeStoptime = judgeStoptime;
        }
    }

    /**
     * Gives the serializer access to the shared array so slot 21 is the same instance in decoding
     * and encoding.
     */
    public static final KSerializer[] getChildSerializers() {
        return PeltaRiaVisitResponse.childSerializers;
    }

    /**
     * Writes elements in index order. Required ones are always written, with nullable required
     * ones written as explicit nulls. Each optional one is written only when the format asks for
     * defaults or its value differs from the default that the constructor would restore.
     */
    public static final void writeSelf(PeltaRiaVisitResponse self2, CompositeEncoder output, SerialDescriptor serialDesc) {
        KSerializer[] serializers = PeltaRiaVisitResponse.childSerializers;
        long visitId = self2.visitId;
        output.encodeLongElement(serialDesc, 0, visitId);
        StringSerializer serializer = StringSerializer.INSTANCE;
        // visitCode is required, so a null value is still emitted as an explicit null element
        // rather than being skipped.
        output.encodeNullableSerializableElement(serialDesc, 1, serializer, self2.visitCode);
        output.encodeStringElement(serialDesc, 2, self2.visitName);
        output.encodeNullableSerializableElement(serialDesc, 3, serializer, self2.visitNameKana);
        output.encodeSerializableElement(serialDesc, 4, CustomerResponse.Serializer.INSTANCE, self2.customer);
        output.encodeStringElement(serialDesc, 5, self2.address);
        output.encodeNullableSerializableElement(serialDesc, 6, serializer, self2.zipCode);
        output.encodeNullableSerializableElement(serialDesc, 7, serializer, self2.tel);
        output.encodeIntElement(serialDesc, 8, self2.lat);
        output.encodeIntElement(serialDesc, 9, self2.lon);
        output.encodeNullableSerializableElement(serialDesc, 10, serializer, self2.visitAddressCode);
        // A null visitAccuracy is omitted unless the format encodes defaults; decoding the result
        // gives back null through the bit-11 default.
        if (output.shouldEncodeElementDefault(serialDesc, 11) || self2.visitAccuracy != null) {
            output.encodeNullableSerializableElement(serialDesc, 11, serializer, self2.visitAccuracy);
        }
        output.encodeNullableSerializableElement(serialDesc, 12, serializer, self2.specialInstruction);
        output.encodeNullableSerializableElement(serialDesc, 13, serializer, self2.parkingName);
        output.encodeNullableSerializableElement(serialDesc, 14, serializer, self2.parkingNameKana);
        output.encodeIntElement(serialDesc, 15, self2.parkingLat);
        output.encodeIntElement(serialDesc, 16, self2.parkingLon);
        if (output.shouldEncodeElementDefault(serialDesc, 17) || self2.parkingAccuracy != null) {
            output.encodeNullableSerializableElement(serialDesc, 17, serializer, self2.parkingAccuracy);
        }
        output.encodeStringElement(serialDesc, 18, self2.dispSideFlg);
        output.encodeStringElement(serialDesc, 19, self2.tollroadType);
        output.encodeLongElement(serialDesc, 20, self2.visitUpdateDatetime);
        // fileList is written through the shared nullable-list serializer only when non-null or
        // defaults are requested.
        if (output.shouldEncodeElementDefault(serialDesc, 21) || self2.fileList != null) {
            output.encodeNullableSerializableElement(serialDesc, 21, serializers[21], self2.fileList);
        }
        // The default here is "", not null, so an empty flag is skipped and any other string,
        // including " ", is written.
        if (output.shouldEncodeElementDefault(serialDesc, 22) || !Intrinsics.areEqual(self2.definitiveFlg, "")) {
            output.encodeStringElement(serialDesc, 22, self2.definitiveFlg);
        }
        // Both judge fields follow the null-default rule: a null value is omitted unless the
        // format asks for defaults.
        if (output.shouldEncodeElementDefault(serialDesc, 23) || self2.judgeDistance != null) {
            output.encodeNullableSerializableElement(serialDesc, 23, serializer, self2.judgeDistance);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 24) || self2.judgeStoptime != null) {
            output.encodeNullableSerializableElement(serialDesc, 24, serializer, self2.judgeStoptime);
        }
    }

    public final String getAddress() {
        return this.address;
    }

    public final CustomerResponse getCustomer() {
        return this.customer;
    }

    public final String getDispSideFlg() {
        return this.dispSideFlg;
    }

    /**
     * Returns the raw integer value as decoded; the mapper converts it with
     * Degree.Companion.fromMilliSecOrUnspecified.
     */
    public final int getLat() {
        return this.lat;
    }

    @Override
    public boolean equals(Object other) {
        PeltaRiaVisitResponse peltaRiaVisitResponse;
        if (this == other) {
            return true;
        }
        if (!(other instanceof PeltaRiaVisitResponse)) {
            return false;
        }
        peltaRiaVisitResponse = (PeltaRiaVisitResponse) other;
        if (this.visitId != peltaRiaVisitResponse.visitId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.visitCode, peltaRiaVisitResponse.visitCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.visitName, peltaRiaVisitResponse.visitName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.visitNameKana, peltaRiaVisitResponse.visitNameKana)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.customer, peltaRiaVisitResponse.customer)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.address, peltaRiaVisitResponse.address)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.zipCode, peltaRiaVisitResponse.zipCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tel, peltaRiaVisitResponse.tel)) {
            return false;
        }
        if (this.lat != peltaRiaVisitResponse.lat) {
            return false;
        }
        if (this.lon != peltaRiaVisitResponse.lon) {
            return false;
        }
        if (!Intrinsics.areEqual(this.visitAddressCode, peltaRiaVisitResponse.visitAddressCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.visitAccuracy, peltaRiaVisitResponse.visitAccuracy)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.specialInstruction, peltaRiaVisitResponse.specialInstruction)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.parkingName, peltaRiaVisitResponse.parkingName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.parkingNameKana, peltaRiaVisitResponse.parkingNameKana)) {
            return false;
        }
        if (this.parkingLat != peltaRiaVisitResponse.parkingLat) {
            return false;
        }
        if (this.parkingLon != peltaRiaVisitResponse.parkingLon) {
            return false;
        }
        if (!Intrinsics.areEqual(this.parkingAccuracy, peltaRiaVisitResponse.parkingAccuracy)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dispSideFlg, peltaRiaVisitResponse.dispSideFlg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tollroadType, peltaRiaVisitResponse.tollroadType)) {
            return false;
        }
        if (this.visitUpdateDatetime != peltaRiaVisitResponse.visitUpdateDatetime) {
            return false;
        }
        // fileList is compared with List.equals, so two lists holding equal items in the same
        // order match even as different instances.
        if (!Intrinsics.areEqual(this.fileList, peltaRiaVisitResponse.fileList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.definitiveFlg, peltaRiaVisitResponse.definitiveFlg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.judgeDistance, peltaRiaVisitResponse.judgeDistance)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.judgeStoptime, peltaRiaVisitResponse.judgeStoptime)) {
            return false;
        }
        return true;
    }

    public final int getLon() {
        return this.lon;
    }

    public final int getParkingLat() {
        return this.parkingLat;
    }

    public final int getParkingLon() {
        return this.parkingLon;
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(this.visitId);
        result = result * 31 + (this.visitCode == null ? 0 : this.visitCode.hashCode());
        // Fields the serializer decodes as non-null (visitName, customer, address, dispSideFlg,
        // tollroadType, definitiveFlg) are hashed without a null check.
        result = result * 31 + this.visitName.hashCode();
        result = result * 31 + (this.visitNameKana == null ? 0 : this.visitNameKana.hashCode());
        result = result * 31 + this.customer.hashCode();
        result = result * 31 + this.address.hashCode();
        result = result * 31 + (this.zipCode == null ? 0 : this.zipCode.hashCode());
        result = result * 31 + (this.tel == null ? 0 : this.tel.hashCode());
        result = result * 31 + Integer.hashCode(this.lat);
        result = result * 31 + Integer.hashCode(this.lon);
        result = result * 31 + (this.visitAddressCode == null ? 0 : this.visitAddressCode.hashCode());
        result = result * 31 + (this.visitAccuracy == null ? 0 : this.visitAccuracy.hashCode());
        result = result * 31 + (this.specialInstruction == null ? 0 : this.specialInstruction.hashCode());
        result = result * 31 + (this.parkingName == null ? 0 : this.parkingName.hashCode());
        result = result * 31 + (this.parkingNameKana == null ? 0 : this.parkingNameKana.hashCode());
        result = result * 31 + Integer.hashCode(this.parkingLat);
        result = result * 31 + Integer.hashCode(this.parkingLon);
        result = result * 31 + (this.parkingAccuracy == null ? 0 : this.parkingAccuracy.hashCode());
        result = result * 31 + this.dispSideFlg.hashCode();
        result = result * 31 + this.tollroadType.hashCode();
        result = result * 31 + Long.hashCode(this.visitUpdateDatetime);
        result = result * 31 + (this.fileList == null ? 0 : this.fileList.hashCode());
        result = result * 31 + this.definitiveFlg.hashCode();
        result = result * 31 + (this.judgeDistance == null ? 0 : this.judgeDistance.hashCode());
        result = result * 31 + (this.judgeStoptime == null ? 0 : this.judgeStoptime.hashCode());
        return result;
    }

    public final String getParkingName() {
        return this.parkingName;
    }

    public final String getParkingNameKana() {
        return this.parkingNameKana;
    }

    public final String getSpecialInstruction() {
        return this.specialInstruction;
    }

    public final String getTel() {
        return this.tel;
    }

    public final String getTollroadType() {
        return this.tollroadType;
    }

    public final String getVisitAddressCode() {
        return this.visitAddressCode;
    }

    public final String getVisitCode() {
        return this.visitCode;
    }

    public final long getVisitId() {
        return this.visitId;
    }

    public final String getVisitName() {
        return this.visitName;
    }

    public final String getVisitNameKana() {
        return this.visitNameKana;
    }

    /**
     * Returns the raw long exactly as decoded; the mapper passes it straight into Visit.
     */
    public final long getVisitUpdateDatetime() {
        return this.visitUpdateDatetime;
    }

    public final String getZipCode() {
        return this.zipCode;
    }

    @Override
    public String toString() {
        // Prints every field in element order as name=value, with null references shown as "null"
        // and definitiveFlg's default shown as an empty value.
        return "PeltaRiaVisitResponse(visitId=" + this.visitId + ", visitCode=" + this.visitCode + ", visitName=" + this.visitName + ", visitNameKana=" + this.visitNameKana + ", customer=" + this.customer + ", address=" + this.address + ", zipCode=" + this.zipCode + ", tel=" + this.tel + ", lat=" + this.lat + ", lon=" + this.lon + ", visitAddressCode=" + this.visitAddressCode + ", visitAccuracy=" + this.visitAccuracy + ", specialInstruction=" + this.specialInstruction + ", parkingName=" + this.parkingName + ", parkingNameKana=" + this.parkingNameKana + ", parkingLat=" + this.parkingLat + ", parkingLon=" + this.parkingLon + ", parkingAccuracy=" + this.parkingAccuracy + ", dispSideFlg=" + this.dispSideFlg + ", tollroadType=" + this.tollroadType + ", visitUpdateDatetime=" + this.visitUpdateDatetime + ", fileList=" + this.fileList + ", definitiveFlg=" + this.definitiveFlg + ", judgeDistance=" + this.judgeDistance + ", judgeStoptime=" + this.judgeStoptime + ")";
    }
}
