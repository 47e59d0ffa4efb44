package app.visit;

import app.schedule.model.VisitFetchModel;
import app.visit3.Visit;
import app.visit3.VisitId;
import domain.toll.TollType;
import kotlin.collections.CollectionsKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import fileupload.FileUploadMapper;
import fileupload.FileUploadResponse;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.EnumSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VisitResponse {
    /**
     * Entry point for obtaining the serializer: Companion.serializer returns the single Serializer
     * instance.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Indexed by element position. Only slot 21 (the FileUploadResponse list) and slot 26 (the
     * TollType enum) hold a stored serializer; the null slots get fixed serializers directly in
     * childSerializers, deserialize and write. The length 27 and these two positions must stay
     * aligned with the descriptor.
     */
    private static final KSerializer[] serializers = {null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, new ArrayListSerializer(FileUploadResponse.FileUploadResponseSerializer.INSTANCE), null, null, null, null, new EnumSerializer("biz.sysazo.fleet.domainmodel.spot.TollRoadType", TollType.values())};
    private final String address;
    private final CustomerResponse customer;
    private final String definitiveFlg;
    private final String dispSideFlg;
    private final List fileList;
    /**
     * Kept as strings on the wire; the mapper parses non-null values as integers and fails on
     * anything non-numeric.
     */
    private final String judgeDistance;
    private final String judgeStoptime;
    /**
     * Raw integers that the mapper converts with Degree.fromMilliSecOrUnspecified before building
     * a GeoCoordinate.
     */
    private final int lat;
    private final int lon;
    private final String parkingAccuracy;
    /**
     * Uses the same integer encoding as lat and lon; a negative value on either axis makes the
     * mapper drop parking entirely.
     */
    private final int parkingLat;
    private final int parkingLon;
    private final String parkingName;
    private final String parkingNameKana;
    private final String specialInstruction;
    private final String tel;
    /**
     * When absent on decode it is derived from tollroadType; it takes no part in equals, hashCode
     * or toString.
     */
    private final TollType tollRoadTypeEnum;
    /**
     * Raw toll code serialized at index 19, kept alongside the enum and used to derive it.
     */
    private final String tollroadType;
    private final String visitAccuracy;
    private final String visitAddressCode;
    private final String visitCode;
    /**
     * getVisitId returns this value through VisitId.of, while getVisitIdValue returns it
     * unchanged.
     */
    private final long visitId;
    private final String visitName;
    private final String visitNameKana;
    private final String visitSpecificFlg;
    /**
     * Epoch milliseconds, turned into a LocalDateTime by DateTimeConverter.fromEpochMillis in the
     * mapper.
     */
    private final long visitUpdateDatetime;
    private final String zipCode;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final KSerializer serializer() {
            return VisitResponse.Serializer.INSTANCE;
        }
    }

    /**
     * Stateless singleton. Its descriptor, built once in the static block, fixes element names,
     * indices and optionality for both decoding and encoding.
     */
    public static final class Serializer implements GeneratedSerializer {
        public static final Serializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            // INSTANCE is assigned before the descriptor is created because the descriptor
            // constructor takes this serializer as an argument.
            Serializer serializer = new Serializer();
            INSTANCE = serializer;
            // Capacity 27 matches the addElement calls that follow. Their order assigns indices 0
            // to 26, which every decode call, encode call and mask bit relies on, so inserting or
            // reordering an element shifts all later indices.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("biz.sysazo.fleet.infra.connection.dto.visit.VisitResponse", serializer, 27);
            pluginGeneratedSerialDescriptor.addElement("visitId", false);
            pluginGeneratedSerialDescriptor.addElement("visitCode", false);
            pluginGeneratedSerialDescriptor.addElement("visitName", false);
            pluginGeneratedSerialDescriptor.addElement("visitNameKana", false);
            pluginGeneratedSerialDescriptor.addElement("customer", false);
            pluginGeneratedSerialDescriptor.addElement("address", false);
            pluginGeneratedSerialDescriptor.addElement("zipCode", false);
            pluginGeneratedSerialDescriptor.addElement("tel", false);
            pluginGeneratedSerialDescriptor.addElement("lat", false);
            pluginGeneratedSerialDescriptor.addElement("lon", false);
            pluginGeneratedSerialDescriptor.addElement("visitAddressCode", false);
            pluginGeneratedSerialDescriptor.addElement("visitAccuracy", false);
            pluginGeneratedSerialDescriptor.addElement("specialInstruction", false);
            pluginGeneratedSerialDescriptor.addElement("parkingName", false);
            pluginGeneratedSerialDescriptor.addElement("parkingNameKana", false);
            pluginGeneratedSerialDescriptor.addElement("parkingLat", false);
            pluginGeneratedSerialDescriptor.addElement("parkingLon", false);
            pluginGeneratedSerialDescriptor.addElement("parkingAccuracy", false);
            pluginGeneratedSerialDescriptor.addElement("dispSideFlg", false);
            pluginGeneratedSerialDescriptor.addElement("tollroadType", false);
            pluginGeneratedSerialDescriptor.addElement("visitUpdateDatetime", false);
            pluginGeneratedSerialDescriptor.addElement("fileList", false);
            pluginGeneratedSerialDescriptor.addElement("definitiveFlg", false);
            pluginGeneratedSerialDescriptor.addElement("judgeDistance", false);
            pluginGeneratedSerialDescriptor.addElement("judgeStoptime", false);
            pluginGeneratedSerialDescriptor.addElement("visitSpecificFlg", false);
            // The only element flagged optional: input may omit it, and the constructor then fills
            // it from tollroadType.
            pluginGeneratedSerialDescriptor.addElement("tollRoadTypeEnum", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private Serializer() {
        }

        @Override
        public KSerializer[] childSerializers() {
            // The returned serializers are index-aligned with the descriptor. The six nullable
            // wrappers (indices 10, 11, 17, 23, 24, 25) are the only elements that accept null.
            KSerializer[] typeSerializers = VisitResponse.getChildSerializers();
            return new KSerializer[]{LongSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, CustomerResponse.CustomerResponseSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), StringSerializer.INSTANCE, StringSerializer.INSTANCE, LongSerializer.INSTANCE, typeSerializers[21], StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), typeSerializers[26]};
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // VisitResponse has no type parameters, so the library default applies.
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            // Bridge for the untyped interface; a non-VisitResponse argument fails with
            // ClassCastException.
            serialize(encoder, (VisitResponse) obj);
        }

        @Override
        public VisitResponse deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = getDescriptor();
            // Paired with endStructure below; every element read in between must use this same
            // descriptor.
            CompositeDecoder beginStructure = decoder.beginStructure(descriptor);
            KSerializer[] typeSerializers = VisitResponse.getChildSerializers();
            int seenMask;
            long visitId;
            String visitCode;
            String visitName;
            String visitNameKana;
            Object customer;
            String address;
            String zipCode;
            String tel;
            int lat;
            int lon;
            Object visitAddressCode;
            Object visitAccuracy;
            String specialInstruction;
            String parkingName;
            String parkingNameKana;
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
            Object visitSpecificFlg;
            Object tollRoadTypeEnum;
            // The decoder chooses sequential mode only when it guarantees every element in index
            // order, so each element is read exactly once.
            if (beginStructure.decodeSequentially()) {
                visitId = beginStructure.decodeLongElement(descriptor, 0);
                visitCode = beginStructure.decodeStringElement(descriptor, 1);
                visitName = beginStructure.decodeStringElement(descriptor, 2);
                visitNameKana = beginStructure.decodeStringElement(descriptor, 3);
                customer = beginStructure.decodeSerializableElement(descriptor, 4, CustomerResponse.CustomerResponseSerializer.INSTANCE, null);
                address = beginStructure.decodeStringElement(descriptor, 5);
                zipCode = beginStructure.decodeStringElement(descriptor, 6);
                tel = beginStructure.decodeStringElement(descriptor, 7);
                lat = beginStructure.decodeIntElement(descriptor, 8);
                lon = beginStructure.decodeIntElement(descriptor, 9);
                visitAddressCode = beginStructure.decodeNullableSerializableElement(descriptor, 10, StringSerializer.INSTANCE, null);
                visitAccuracy = beginStructure.decodeNullableSerializableElement(descriptor, 11, StringSerializer.INSTANCE, null);
                specialInstruction = beginStructure.decodeStringElement(descriptor, 12);
                parkingName = beginStructure.decodeStringElement(descriptor, 13);
                parkingNameKana = beginStructure.decodeStringElement(descriptor, 14);
                parkingLat = beginStructure.decodeIntElement(descriptor, 15);
                parkingLon = beginStructure.decodeIntElement(descriptor, 16);
                parkingAccuracy = beginStructure.decodeNullableSerializableElement(descriptor, 17, StringSerializer.INSTANCE, null);
                dispSideFlg = beginStructure.decodeStringElement(descriptor, 18);
                tollroadType = beginStructure.decodeStringElement(descriptor, 19);
                visitUpdateDatetime = beginStructure.decodeLongElement(descriptor, 20);
                fileList = beginStructure.decodeSerializableElement(descriptor, 21, typeSerializers[21], null);
                definitiveFlg = beginStructure.decodeStringElement(descriptor, 22);
                judgeDistance = beginStructure.decodeNullableSerializableElement(descriptor, 23, StringSerializer.INSTANCE, null);
                judgeStoptime = beginStructure.decodeNullableSerializableElement(descriptor, 24, StringSerializer.INSTANCE, null);
                visitSpecificFlg = beginStructure.decodeNullableSerializableElement(descriptor, 25, StringSerializer.INSTANCE, null);
                tollRoadTypeEnum = beginStructure.decodeSerializableElement(descriptor, 26, typeSerializers[26], null);
                // All 27 bits set (2^27 - 1), marking every element, including the optional enum,
                // as read.
                seenMask = 134217727;
            } else {
                // Every local starts as null or zero. An element the input omits keeps that value,
                // and the constructor's mask check decides whether the omission is allowed.
                seenMask = 0;
                visitSpecificFlg = null;
                parkingAccuracy = null;
                visitAddressCode = null;
                tollRoadTypeEnum = null;
                judgeStoptime = null;
                judgeDistance = null;
                fileList = null;
                visitAccuracy = null;
                visitCode = null;
                visitName = null;
                visitNameKana = null;
                address = null;
                zipCode = null;
                tel = null;
                specialInstruction = null;
                parkingName = null;
                parkingNameKana = null;
                dispSideFlg = null;
                tollroadType = null;
                definitiveFlg = null;
                boolean reading = true;
                parkingLon = 0;
                lon = 0;
                visitId = 0L;
                visitUpdateDatetime = 0L;
                customer = null;
                parkingLat = 0;
                lat = 0;
                while (reading) {
                    // Returns the index of the next element present in the input, in whatever
                    // order the input lists them.
                    int index = beginStructure.decodeElementIndex(descriptor);
                    switch (index) {
                        // -1 is the library's DECODE_DONE signal that the structure has ended.
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            visitId = beginStructure.decodeLongElement(descriptor, 0);
                            // Each case ORs in bit 1 << index: for example index 4 (customer) sets
                            // 16, and index 26 sets 67108864.
                            seenMask |= 1;
                            break;
                        case 1:
                            visitCode = beginStructure.decodeStringElement(descriptor, 1);
                            seenMask |= 2;
                            break;
                        case 2:
                            visitName = beginStructure.decodeStringElement(descriptor, 2);
                            seenMask |= 4;
                            break;
                        case 3:
                            visitNameKana = beginStructure.decodeStringElement(descriptor, 3);
                            seenMask |= 8;
                            break;
                        case 4:
                            // The value decoded so far is passed as the previous value, which is
                            // null on the first occurrence.
                            customer = beginStructure.decodeSerializableElement(descriptor, 4, CustomerResponse.CustomerResponseSerializer.INSTANCE, customer);
                            seenMask |= 16;
                            break;
                        case 5:
                            address = beginStructure.decodeStringElement(descriptor, 5);
                            seenMask |= 32;
                            break;
                        case 6:
                            zipCode = beginStructure.decodeStringElement(descriptor, 6);
                            seenMask |= 64;
                            break;
                        case 7:
                            tel = beginStructure.decodeStringElement(descriptor, 7);
                            seenMask |= 128;
                            break;
                        case 8:
                            lat = beginStructure.decodeIntElement(descriptor, 8);
                            seenMask |= 256;
                            break;
                        case 9:
                            lon = beginStructure.decodeIntElement(descriptor, 9);
                            seenMask |= 512;
                            break;
                        case 10:
                            visitAddressCode = beginStructure.decodeNullableSerializableElement(descriptor, 10, StringSerializer.INSTANCE, visitAddressCode);
                            seenMask |= 1024;
                            break;
                        case 11:
                            visitAccuracy = beginStructure.decodeNullableSerializableElement(descriptor, 11, StringSerializer.INSTANCE, visitAccuracy);
                            seenMask |= 2048;
                            break;
                        case 12:
                            specialInstruction = beginStructure.decodeStringElement(descriptor, 12);
                            seenMask |= 4096;
                            break;
                        case 13:
                            parkingName = beginStructure.decodeStringElement(descriptor, 13);
                            seenMask |= 8192;
                            break;
                        case 14:
                            parkingNameKana = beginStructure.decodeStringElement(descriptor, 14);
                            seenMask |= 16384;
                            break;
                        case 15:
                            parkingLat = beginStructure.decodeIntElement(descriptor, 15);
                            seenMask |= 32768;
                            break;
                        case 16:
                            parkingLon = beginStructure.decodeIntElement(descriptor, 16);
                            seenMask |= 65536;
                            break;
                        case 17:
                            parkingAccuracy = beginStructure.decodeNullableSerializableElement(descriptor, 17, StringSerializer.INSTANCE, parkingAccuracy);
                            seenMask |= 131072;
                            break;
                        case 18:
                            dispSideFlg = beginStructure.decodeStringElement(descriptor, 18);
                            seenMask |= 262144;
                            break;
                        case 19:
                            tollroadType = beginStructure.decodeStringElement(descriptor, 19);
                            seenMask |= 524288;
                            break;
                        case 20:
                            visitUpdateDatetime = beginStructure.decodeLongElement(descriptor, 20);
                            seenMask |= 1048576;
                            break;
                        case 21:
                            fileList = beginStructure.decodeSerializableElement(descriptor, 21, typeSerializers[21], fileList);
                            seenMask |= 2097152;
                            break;
                        case 22:
                            definitiveFlg = beginStructure.decodeStringElement(descriptor, 22);
                            seenMask |= 4194304;
                            break;
                        case 23:
                            judgeDistance = beginStructure.decodeNullableSerializableElement(descriptor, 23, StringSerializer.INSTANCE, judgeDistance);
                            seenMask |= 8388608;
                            break;
                        case 24:
                            judgeStoptime = beginStructure.decodeNullableSerializableElement(descriptor, 24, StringSerializer.INSTANCE, judgeStoptime);
                            seenMask |= 16777216;
                            break;
                        case 25:
                            visitSpecificFlg = beginStructure.decodeNullableSerializableElement(descriptor, 25, StringSerializer.INSTANCE, visitSpecificFlg);
                            seenMask |= 33554432;
                            break;
                        case 26:
                            tollRoadTypeEnum = beginStructure.decodeSerializableElement(descriptor, 26, typeSerializers[26], tollRoadTypeEnum);
                            seenMask |= 67108864;
                            break;
                        default:
                            // An index outside 0 to 26 aborts decoding here, before the
                            // constructor runs.
                            throw new UnknownFieldException(index);
                    }
                }
            }
            // Closes the structure once all elements are consumed; only then is the constructor
            // run with the collected mask.
            beginStructure.endStructure(descriptor);
            // The casts match the serializers used for each index above. The trailing marker
            // argument is null.
            return new VisitResponse(seenMask, visitId, visitCode, visitName, visitNameKana, (CustomerResponse) customer, address, zipCode, tel, lat, lon, (String) visitAddressCode, (String) visitAccuracy, specialInstruction, parkingName, parkingNameKana, parkingLat, parkingLon, (String) parkingAccuracy, dispSideFlg, tollroadType, visitUpdateDatetime, (List) fileList, definitiveFlg, (String) judgeDistance, (String) judgeStoptime, (String) visitSpecificFlg, (TollType) tollRoadTypeEnum, null);
        }

        public void serialize(Encoder encoder, VisitResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor);
            VisitResponse.write(value, output, descriptor);
            output.endStructure(descriptor);
        }
    }

    /**
     * seen1 is the decoder's bit mask: bit i set means element i was present in the input.
     */
    public VisitResponse(int seen1, long visitId, String visitCode, String visitName, String visitNameKana, CustomerResponse customer, String address, String zipCode, String tel, int lat, int lon, String visitAddressCode, String visitAccuracy, String specialInstruction, String parkingName, String parkingNameKana, int parkingLat, int parkingLon, String parkingAccuracy, String dispSideFlg, String tollroadType, long visitUpdateDatetime, List fileList2, String definitiveFlg, String judgeDistance, String judgeStoptime, String visitSpecificFlg, TollType tollRoadTypeEnum, SerializationConstructorMarker serializationConstructorMarker) {
        // All 26 required elements must have been read; only tollRoadTypeEnum is optional
        if ((seen1 & 67108863) != 67108863) {
            // Throws a missing-field exception naming the absent elements. For example, input
            // without tel leaves bit 7 (128) clear and fails here, before any field is assigned.
            PluginExceptionsKt.throwMissingFieldException(seen1, 67108863, Serializer.INSTANCE.getDescriptor());
        }
        List fileList3 = fileList2;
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
        this.visitAccuracy = visitAccuracy;
        this.specialInstruction = specialInstruction;
        this.parkingName = parkingName;
        this.parkingNameKana = parkingNameKana;
        this.parkingLat = parkingLat;
        this.parkingLon = parkingLon;
        this.parkingAccuracy = parkingAccuracy;
        this.dispSideFlg = dispSideFlg;
        this.tollroadType = tollroadType;
        this.visitUpdateDatetime = visitUpdateDatetime;
        this.fileList = fileList3;
        this.definitiveFlg = definitiveFlg;
        this.judgeDistance = judgeDistance;
        this.judgeStoptime = judgeStoptime;
        this.visitSpecificFlg = visitSpecificFlg;
        // Bit 26 (67108864) clear means the enum was omitted. tollroadType "1" then gives FREE,
        // "2" gives TOLL, and any other code gives TollType.Companion.defaultType().
        if ((seen1 & 67108864) == 0) {
            this.tollRoadTypeEnum = Intrinsics.areEqual(tollroadType, "1") ? TollType.FREE : Intrinsics.areEqual(tollroadType, "2") ? TollType.TOLL : TollType.Companion.defaultType();
        } else {
            this.tollRoadTypeEnum = tollRoadTypeEnum;
        }
    }

    /**
     * Writes elements 0 to 25 unconditionally, in the same index order as the descriptor, then
     * decides on element 26.
     */
    public static final void write(VisitResponse self, CompositeEncoder output, SerialDescriptor serialDesc) {
        KSerializer[] typeSerializers = serializers;
        output.encodeLongElement(serialDesc, 0, self.visitId);
        output.encodeStringElement(serialDesc, 1, self.visitCode);
        output.encodeStringElement(serialDesc, 2, self.visitName);
        // Starts true so the enum is written unless the check below proves it redundant.
        boolean encodeTollRoadTypeEnum = true;
        output.encodeStringElement(serialDesc, 3, self.visitNameKana);
        output.encodeSerializableElement(serialDesc, 4, CustomerResponse.CustomerResponseSerializer.INSTANCE, self.customer);
        output.encodeStringElement(serialDesc, 5, self.address);
        output.encodeStringElement(serialDesc, 6, self.zipCode);
        output.encodeStringElement(serialDesc, 7, self.tel);
        output.encodeIntElement(serialDesc, 8, self.lat);
        output.encodeIntElement(serialDesc, 9, self.lon);
        output.encodeNullableSerializableElement(serialDesc, 10, StringSerializer.INSTANCE, self.visitAddressCode);
        output.encodeNullableSerializableElement(serialDesc, 11, StringSerializer.INSTANCE, self.visitAccuracy);
        output.encodeStringElement(serialDesc, 12, self.specialInstruction);
        output.encodeStringElement(serialDesc, 13, self.parkingName);
        output.encodeStringElement(serialDesc, 14, self.parkingNameKana);
        output.encodeIntElement(serialDesc, 15, self.parkingLat);
        output.encodeIntElement(serialDesc, 16, self.parkingLon);
        output.encodeNullableSerializableElement(serialDesc, 17, StringSerializer.INSTANCE, self.parkingAccuracy);
        output.encodeStringElement(serialDesc, 18, self.dispSideFlg);
        output.encodeStringElement(serialDesc, 19, self.tollroadType);
        output.encodeLongElement(serialDesc, 20, self.visitUpdateDatetime);
        output.encodeSerializableElement(serialDesc, 21, typeSerializers[21], self.fileList);
        output.encodeStringElement(serialDesc, 22, self.definitiveFlg);
        output.encodeNullableSerializableElement(serialDesc, 23, StringSerializer.INSTANCE, self.judgeDistance);
        output.encodeNullableSerializableElement(serialDesc, 24, StringSerializer.INSTANCE, self.judgeStoptime);
        output.encodeNullableSerializableElement(serialDesc, 25, StringSerializer.INSTANCE, self.visitSpecificFlg);
        // The enum is only written when it differs from the value derived from tollroadType
        if (!output.shouldEncodeElementDefault(serialDesc, 26)) {
            TollType tollRoadTypeEnum2 = self.tollRoadTypeEnum;
            String tollroadType = self.tollroadType;
            if (tollRoadTypeEnum2 == (Intrinsics.areEqual(tollroadType, "1") ? TollType.FREE : Intrinsics.areEqual(tollroadType, "2") ? TollType.TOLL : TollType.Companion.defaultType())) {
                encodeTollRoadTypeEnum = false;
            }
        }
        if (encodeTollRoadTypeEnum) {
            output.encodeSerializableElement(serialDesc, 26, typeSerializers[26], self.tollRoadTypeEnum);
        }
    }

    /**
     * Exposes the index-aligned array shared by childSerializers, deserialize and write.
     */
    public static final KSerializer[] getChildSerializers() {
        return serializers;
    }

    public final String getZipCode() {
        return this.zipCode;
    }

    public final VisitFetchModel toDomain() {
        Visit visit = VisitMapperKt.toDomainVisit(this);
        Iterable files = this.fileList;
        ArrayList requests = new ArrayList(CollectionsKt.collectionSizeOrDefault(files, 10));
        for (Object file : files) {
            requests.add(FileUploadMapper.toRequest((FileUploadResponse) file));
        }
        return new VisitFetchModel(visit, requests);
    }

    public final long getVisitId() {
        // Passes the raw id through VisitId.of; getVisitIdValue returns the field as stored.
        return VisitId.of(this.visitId);
    }

    public final String getAddress() {
        return this.address;
    }

    public final CustomerResponse getCustomer() {
        return this.customer;
    }

    public final String getDefinitiveFlg() {
        return this.definitiveFlg;
    }

    public final String getDispSideFlg() {
        return this.dispSideFlg;
    }

    public final List getFileList() {
        return this.fileList;
    }

    public final String getJudgeDistance() {
        return this.judgeDistance;
    }

    public final String getJudgeStoptime() {
        return this.judgeStoptime;
    }

    public final int getLat() {
        return this.lat;
    }

    public final int getLon() {
        return this.lon;
    }

    public final String getParkingAccuracy() {
        return this.parkingAccuracy;
    }

    public final int getParkingLat() {
        return this.parkingLat;
    }

    public final int getParkingLon() {
        return this.parkingLon;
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

    public final TollType getTollRoadTypeEnum() {
        return this.tollRoadTypeEnum;
    }

    public final String getVisitAccuracy() {
        return this.visitAccuracy;
    }

    public final String getVisitAddressCode() {
        return this.visitAddressCode;
    }

    public final String getVisitCode() {
        return this.visitCode;
    }

    public final long getVisitIdValue() {
        return this.visitId;
    }

    public final String getVisitName() {
        return this.visitName;
    }

    public final String getVisitNameKana() {
        return this.visitNameKana;
    }

    public final long getVisitUpdateDatetime() {
        return this.visitUpdateDatetime;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VisitResponse)) {
            return false;
        }
        VisitResponse visitResponse = (VisitResponse) other;
        if (this.visitId != visitResponse.visitId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.visitCode, visitResponse.visitCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.visitName, visitResponse.visitName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.visitNameKana, visitResponse.visitNameKana)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.customer, visitResponse.customer)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.address, visitResponse.address)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.zipCode, visitResponse.zipCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tel, visitResponse.tel)) {
            return false;
        }
        if (this.lat != visitResponse.lat) {
            return false;
        }
        if (this.lon != visitResponse.lon) {
            return false;
        }
        if (!Intrinsics.areEqual(this.visitAddressCode, visitResponse.visitAddressCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.visitAccuracy, visitResponse.visitAccuracy)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.specialInstruction, visitResponse.specialInstruction)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.parkingName, visitResponse.parkingName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.parkingNameKana, visitResponse.parkingNameKana)) {
            return false;
        }
        if (this.parkingLat != visitResponse.parkingLat) {
            return false;
        }
        if (this.parkingLon != visitResponse.parkingLon) {
            return false;
        }
        if (!Intrinsics.areEqual(this.parkingAccuracy, visitResponse.parkingAccuracy)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dispSideFlg, visitResponse.dispSideFlg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tollroadType, visitResponse.tollroadType)) {
            return false;
        }
        if (this.visitUpdateDatetime != visitResponse.visitUpdateDatetime) {
            return false;
        }
        // List equality is element-wise, so the same files in a different order compare unequal.
        if (!Intrinsics.areEqual(this.fileList, visitResponse.fileList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.definitiveFlg, visitResponse.definitiveFlg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.judgeDistance, visitResponse.judgeDistance)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.judgeStoptime, visitResponse.judgeStoptime)) {
            return false;
        }
        return Intrinsics.areEqual(this.visitSpecificFlg, visitResponse.visitSpecificFlg);
    }

    @Override
    public int hashCode() {
        // Folds the same 26 fields as equals with factor 31, in declaration order. Non-null fields
        // hash directly, the six nullable strings contribute 0 when null, and tollRoadTypeEnum is
        // left out to stay consistent with equals. A field added to one method must be added to
        // the other.
        int result = (((((((((Long.hashCode(this.visitId) * 31 + this.visitCode.hashCode()) * 31 + this.visitName.hashCode()) * 31 + this.visitNameKana.hashCode()) * 31
                + this.customer.hashCode()) * 31 + this.address.hashCode()) * 31 + this.zipCode.hashCode()) * 31 + this.tel.hashCode()) * 31
                + Integer.hashCode(this.lat)) * 31 + Integer.hashCode(this.lon)) * 31;
        String visitAddressCode = this.visitAddressCode;
        result = (result + (visitAddressCode == null ? 0 : visitAddressCode.hashCode())) * 31;
        String visitAccuracy = this.visitAccuracy;
        result = ((((((result + (visitAccuracy == null ? 0 : visitAccuracy.hashCode())) * 31 + this.specialInstruction.hashCode()) * 31 + this.parkingName.hashCode()) * 31
                + this.parkingNameKana.hashCode()) * 31 + Integer.hashCode(this.parkingLat)) * 31 + Integer.hashCode(this.parkingLon)) * 31;
        String parkingAccuracy = this.parkingAccuracy;
        result = ((((((result + (parkingAccuracy == null ? 0 : parkingAccuracy.hashCode())) * 31 + this.dispSideFlg.hashCode()) * 31 + this.tollroadType.hashCode()) * 31
                + Long.hashCode(this.visitUpdateDatetime)) * 31 + this.fileList.hashCode()) * 31 + this.definitiveFlg.hashCode()) * 31;
        String judgeDistance = this.judgeDistance;
        result = (result + (judgeDistance == null ? 0 : judgeDistance.hashCode())) * 31;
        String judgeStoptime = this.judgeStoptime;
        result = (result + (judgeStoptime == null ? 0 : judgeStoptime.hashCode())) * 31;
        String visitSpecificFlg = this.visitSpecificFlg;
        return result + (visitSpecificFlg == null ? 0 : visitSpecificFlg.hashCode());
    }

    @Override
    public String toString() {
        // Prints the same 26 fields that equals compares and omits tollRoadTypeEnum.
        return "VisitResponse(visitId=" + this.visitId + ", visitCode=" + this.visitCode + ", visitName=" + this.visitName + ", visitNameKana=" + this.visitNameKana + ", customer=" + this.customer + ", address=" + this.address + ", zipCode=" + this.zipCode + ", tel=" + this.tel + ", lat=" + this.lat + ", lon=" + this.lon + ", visitAddressCode=" + this.visitAddressCode + ", visitAccuracy=" + this.visitAccuracy + ", specialInstruction=" + this.specialInstruction + ", parkingName=" + this.parkingName + ", parkingNameKana=" + this.parkingNameKana + ", parkingLat=" + this.parkingLat + ", parkingLon=" + this.parkingLon + ", parkingAccuracy=" + this.parkingAccuracy + ", dispSideFlg=" + this.dispSideFlg + ", tollroadType=" + this.tollroadType + ", visitUpdateDatetime=" + this.visitUpdateDatetime + ", fileList=" + this.fileList + ", definitiveFlg=" + this.definitiveFlg + ", judgeDistance=" + this.judgeDistance + ", judgeStoptime=" + this.judgeStoptime + ", visitSpecificFlg=" + this.visitSpecificFlg + ")";
    }
}
