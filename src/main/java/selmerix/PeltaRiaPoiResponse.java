/*
 * Holds a point-of-interest search result with seventeen elements and turns it into the app's Poi
 * model. Instances come from Serializer.deserialize, which tracks each decoded element as a bit in
 * a mask and relies on the synthetic constructor to reject payloads lacking any element, including
 * the nullable ones. toPoi then replaces null strings with empty ones and maps the category, Gs
 * detail, parking detail and tag list through their own mappers. It also derives a parking status
 * from the note via toParkingStatus. The static $childSerializers array is shared by writeSelf,
 * childSerializers and deserialize, which all take the tag-list serializer from its index 16.
 */
package selmerix;

import app.map.orientation.Degree;
import app.model.GsDetail;
import app.model.ParkingDetail;
import app.poi.ParkingStatus;
import app.poi.Poi;
import app.poi.SpotCategory;
import app.poi.SpotType;
import geo.GeoCoordinate;
import kotlin.collections.CollectionsKt;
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
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PeltaRiaPoiResponse {
    private final String address;
    private final String addressCode;
    private final CategoryValueResponse category;
    /**
     * Passed to Poi unchanged. No conversion or range check is applied.
     */
    private final int distance;
    private final SpotGsDetailResponse gsDetail;
    /**
     * Raw integers, converted in toPoi with Degree.Companion.fromMilliSecOrUnspecified, the same
     * way the address mapper does.
     */
    private final int lat;
    private final int lon;
    private final String name;
    private final String nameKana;
    /**
     * Nullable text. Apart from serialization and equality, its only use is feeding
     * toParkingStatus; Poi does not receive it directly.
     */
    private final String note;
    private final SpotParkingDetailResponse parkingDetail;
    private final String provId;
    private final String spotId;
    /**
     * Nullable in the serial form. toPoi turns a null list into an empty one.
     */
    private final List<SpotTagResponse> spotTagList;
    private final String tel;
    private final String tollroadType;
    private final String zipCode;
    public static final Companion Companion = new Companion(null);
    /**
     * Element serializers indexed like the descriptor. Only index 16 is filled, with an
     * ArrayListSerializer of SpotTagResponse, because every other element uses a serializer
     * singleton referenced inline. Sharing this one instance keeps encoding, decoding and
     * childSerializers on the same list serializer.
     */
    private static final KSerializer[] $childSerializers = {null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, new ArrayListSerializer(SpotTagResponse.$serializer.INSTANCE)};

    /**
     * Synthetic constructor used by the deserializer. Bit i of seen marks element i as decoded,
     * and 131071 is 2^17 - 1, meaning all seventeen bits are set. A payload missing tollroadType
     * (bit 11, value 2048) gives seen = 129023, which fails the check and throws
     * MissingFieldException. An explicit null sets the bit for a nullable element, but an absent
     * key does not.
     */
    public PeltaRiaPoiResponse(int seen, String name, String nameKana, String address, String addressCode, String zipCode, String tel, CategoryValueResponse categoryValueResponse, String provId, String spotId, int lat, int lon, String tollroadType, int distance, String note, SpotGsDetailResponse spotGsDetailResponse, SpotParkingDetailResponse spotParkingDetailResponse, List<SpotTagResponse> list, SerializationConstructorMarker constructorMarker) {
        // All seventeen fields are required
        if (131071 != (seen & 131071)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 131071, Serializer.INSTANCE.getDescriptor());
        }
        this.name = name;
        this.nameKana = nameKana;
        this.address = address;
        this.addressCode = addressCode;
        this.zipCode = zipCode;
        this.tel = tel;
        this.category = categoryValueResponse;
        this.provId = provId;
        this.spotId = spotId;
        this.lat = lat;
        this.lon = lon;
        this.tollroadType = tollroadType;
        this.distance = distance;
        this.note = note;
        this.gsDetail = spotGsDetailResponse;
        this.parkingDetail = spotParkingDetailResponse;
        this.spotTagList = list;
    }

    /**
     * Accessor that lets the nested Serializer read the private static array.
     */
    public static final KSerializer[] access$get$childSerializers$cp() {
        return $childSerializers;
    }

    // For parking spots, the note carries the congestion code
    private final ParkingStatus toParkingStatus(SpotType spotType) {
        // Non-parking types yield null rather than UNKNOWN. This includes the null type that toPoi
        // passes when the category is missing.
        if (spotType != SpotType.PARKING) {
            return null;
        }
        String str = this.note;
        if (str != null) {
            // A one-character string hashes to its character code, so 48 to 51 select "0" to "3",
            // and equals confirms the match. The mapping is "0" AVAILABLE, "1" CROWDED, "2" FULL
            // and "3" CLOSED. Any other note, such as "12" with hash 1569, or a null note falls
            // through to UNKNOWN.
            int noteHash = str.hashCode();
            if (noteHash != 48) {
                if (noteHash != 49) {
                    if (noteHash != 50) {
                        if (noteHash == 51 && str.equals("3")) {
                            return ParkingStatus.CLOSED;
                        }
                    } else if (str.equals("2")) {
                        return ParkingStatus.FULL;
                    }
                } else if (str.equals("1")) {
                    return ParkingStatus.CROWDED;
                }
            } else if (str.equals("0")) {
                return ParkingStatus.AVAILABLE;
            }
        }
        return ParkingStatus.UNKNOWN;
    }

    /**
     * Writes all seventeen elements in descriptor index order. name, provId, spotId and
     * tollroadType go out as plain strings, and lat, lon and distance as ints. Every other element
     * goes through the nullable path with its own serializer, and the tag list uses
     * serializers[16] so it matches what deserialize reads.
     */
    public static final void writeSelf(PeltaRiaPoiResponse self, CompositeEncoder output, SerialDescriptor serialDesc) {
        KSerializer[] serializers = $childSerializers;
        output.encodeStringElement(serialDesc, 0, self.name);
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        output.encodeNullableSerializableElement(serialDesc, 1, stringSerializer, self.nameKana);
        output.encodeNullableSerializableElement(serialDesc, 2, stringSerializer, self.address);
        output.encodeNullableSerializableElement(serialDesc, 3, stringSerializer, self.addressCode);
        output.encodeNullableSerializableElement(serialDesc, 4, stringSerializer, self.zipCode);
        output.encodeNullableSerializableElement(serialDesc, 5, stringSerializer, self.tel);
        output.encodeNullableSerializableElement(serialDesc, 6, CategoryValueResponse.Serializer.INSTANCE, self.category);
        output.encodeStringElement(serialDesc, 7, self.provId);
        output.encodeStringElement(serialDesc, 8, self.spotId);
        output.encodeIntElement(serialDesc, 9, self.lat);
        output.encodeIntElement(serialDesc, 10, self.lon);
        output.encodeStringElement(serialDesc, 11, self.tollroadType);
        output.encodeIntElement(serialDesc, 12, self.distance);
        output.encodeNullableSerializableElement(serialDesc, 13, stringSerializer, self.note);
        output.encodeNullableSerializableElement(serialDesc, 14, SpotGsDetailResponse.Serializer.INSTANCE, self.gsDetail);
        output.encodeNullableSerializableElement(serialDesc, 15, SpotParkingDetailResponse.Serializer.INSTANCE, self.parkingDetail);
        output.encodeNullableSerializableElement(serialDesc, 16, serializers[16], self.spotTagList);
    }

    public final Poi toPoi() {
        ArrayList searchConditions;
        // The third GeoCoordinate argument is passed as null, as in PeltaRiaAddressMapper.
        GeoCoordinate coordinate = new GeoCoordinate(Degree.Companion.fromMilliSecOrUnspecified(this.lat), Degree.Companion.fromMilliSecOrUnspecified(this.lon), null);
        CategoryValueResponse categoryValueResponse = this.category;
        // A missing category leaves categoryValue null, which also makes the parking status null
        // below.
        SpotCategory categoryValue = categoryValueResponse != null ? CategoryValueMappingKt.toCategoryValue(categoryValueResponse) : null;
        String name = this.name;
        String address = this.address;
        // Five nullable strings (address, nameKana, addressCode, zipCode, tel) become empty
        // strings, so Poi receives non-null text for each. name, provId, spotId and tollroadType
        // are non-null in the serial form and are passed as they are.
        if (address == null) {
            address = "";
        }
        String nameKana = this.nameKana;
        if (nameKana == null) {
            nameKana = "";
        }
        String addressCode = this.addressCode;
        if (addressCode == null) {
            addressCode = "";
        }
        String zipCode = this.zipCode;
        if (zipCode == null) {
            zipCode = "";
        }
        String tel = this.tel;
        if (tel == null) {
            tel = "";
        }
        String provId = this.provId;
        String spotId = this.spotId;
        String tollroadType = this.tollroadType;
        int distance = this.distance;
        // Parking status depends only on the mapped category type and the note, not on
        // parkingDetail. For example, a PARKING category with note "1" gives CROWDED whatever
        // parkingDetail holds, while a non-PARKING category with the same note gives null.
        ParkingStatus parkingStatus = toParkingStatus(categoryValue != null ? categoryValue.getType() : null);
        SpotGsDetailResponse spotGsDetailResponse = this.gsDetail;
        // The Gs detail and parking detail are mapped only when present. An absent one reaches Poi
        // as null rather than as an empty model.
        GsDetail gsDetailModel = spotGsDetailResponse != null ? SpotGsDetailMapper.toModel(spotGsDetailResponse) : null;
        SpotParkingDetailResponse spotParkingDetailResponse = this.parkingDetail;
        ParkingDetail parkingDetailModel = spotParkingDetailResponse != null ? SpotParkingDetailMapper.toModel(spotParkingDetailResponse) : null;
        List<SpotTagResponse> list = this.spotTagList;
        if (list != null) {
            // collectionSizeOrDefault returns the list's size because a List is a Collection, so
            // the ArrayList is presized to the tag count. The 10 applies only to iterables that
            // are not collections.
            searchConditions = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
            Iterator<SpotTagResponse> it = list.iterator();
            while (it.hasNext()) {
                // Each tag is converted by PeltaRiaMappersKt.toSpotTag in iteration order, so the
                // result keeps the response's tag order.
                searchConditions.add(PeltaRiaMappersKt.toSpotTag(it.next()));
            }
        } else {
            searchConditions = null;
        }
        // A null tag list becomes an empty list, so Poi receives a list in every case. The
        // argument order here (name, nameKana, address, and so on) must match the Poi
        // constructor's parameters, since several adjacent ones are all strings.
        return new Poi(name, nameKana, address, addressCode, zipCode, tel, categoryValue, provId, spotId, coordinate, tollroadType, distance, parkingStatus, gsDetailModel, parkingDetailModel, searchConditions != null ? searchConditions : CollectionsKt.emptyList());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PeltaRiaPoiResponse)) {
            return false;
        }
        PeltaRiaPoiResponse peltaRiaPoiResponse = (PeltaRiaPoiResponse) obj;
        // Compares all seventeen fields, including note and the nested responses.
        // Intrinsics.areEqual handles the nullable ones without explicit null checks.
        return Intrinsics.areEqual(this.name, peltaRiaPoiResponse.name) && Intrinsics.areEqual(this.nameKana, peltaRiaPoiResponse.nameKana) && Intrinsics.areEqual(this.address, peltaRiaPoiResponse.address) && Intrinsics.areEqual(this.addressCode, peltaRiaPoiResponse.addressCode) && Intrinsics.areEqual(this.zipCode, peltaRiaPoiResponse.zipCode) && Intrinsics.areEqual(this.tel, peltaRiaPoiResponse.tel) && Intrinsics.areEqual(this.category, peltaRiaPoiResponse.category) && Intrinsics.areEqual(this.provId, peltaRiaPoiResponse.provId) && Intrinsics.areEqual(this.spotId, peltaRiaPoiResponse.spotId) && this.lat == peltaRiaPoiResponse.lat && this.lon == peltaRiaPoiResponse.lon && Intrinsics.areEqual(this.tollroadType, peltaRiaPoiResponse.tollroadType) && this.distance == peltaRiaPoiResponse.distance && Intrinsics.areEqual(this.note, peltaRiaPoiResponse.note) && Intrinsics.areEqual(this.gsDetail, peltaRiaPoiResponse.gsDetail) && Intrinsics.areEqual(this.parkingDetail, peltaRiaPoiResponse.parkingDetail) && Intrinsics.areEqual(this.spotTagList, peltaRiaPoiResponse.spotTagList);
    }

    @Override
    public int hashCode() {
        // The same 31-multiplier fold over the seventeen fields in serial order, covering exactly
        // the fields equals compares. Each nullable field contributes 0 when null, while name,
        // provId, spotId and tollroadType are hashed directly.
        int result = this.name.hashCode() * 31;
        String nameKana = this.nameKana;
        result = (result + (nameKana == null ? 0 : nameKana.hashCode())) * 31;
        String address = this.address;
        result = (result + (address == null ? 0 : address.hashCode())) * 31;
        String addressCode = this.addressCode;
        result = (result + (addressCode == null ? 0 : addressCode.hashCode())) * 31;
        String zipCode = this.zipCode;
        result = (result + (zipCode == null ? 0 : zipCode.hashCode())) * 31;
        String tel = this.tel;
        result = (result + (tel == null ? 0 : tel.hashCode())) * 31;
        CategoryValueResponse categoryValueResponse = this.category;
        result = (((((((((((((result + (categoryValueResponse == null ? 0 : categoryValueResponse.hashCode())) * 31) + this.provId.hashCode()) * 31) + this.spotId.hashCode()) * 31) + Integer.hashCode(this.lat)) * 31) + Integer.hashCode(this.lon)) * 31) + this.tollroadType.hashCode()) * 31) + Integer.hashCode(this.distance)) * 31;
        String note = this.note;
        result = (result + (note == null ? 0 : note.hashCode())) * 31;
        SpotGsDetailResponse spotGsDetailResponse = this.gsDetail;
        result = (result + (spotGsDetailResponse == null ? 0 : spotGsDetailResponse.hashCode())) * 31;
        SpotParkingDetailResponse spotParkingDetailResponse = this.parkingDetail;
        result = (result + (spotParkingDetailResponse == null ? 0 : spotParkingDetailResponse.hashCode())) * 31;
        List<SpotTagResponse> list = this.spotTagList;
        return result + (list != null ? list.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Lists every field, including note, which toPoi does not pass on.
        return "PeltaRiaPoiResponse(name=" + this.name + ", nameKana=" + this.nameKana + ", address=" + this.address + ", addressCode=" + this.addressCode + ", zipCode=" + this.zipCode + ", tel=" + this.tel + ", category=" + this.category + ", provId=" + this.provId + ", spotId=" + this.spotId + ", lat=" + this.lat + ", lon=" + this.lon + ", tollroadType=" + this.tollroadType + ", distance=" + this.distance + ", note=" + this.note + ", gsDetail=" + this.gsDetail + ", parkingDetail=" + this.parkingDetail + ", spotTagList=" + this.spotTagList + ")";
    }

    /**
     * Stateless singleton built in the static initializer. Its descriptor also feeds the
     * constructor's missing-field check.
     */
    public static final class Serializer implements GeneratedSerializer {
        public static final Serializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        private Serializer() {
        }

        static {
            Serializer serializer = new Serializer();
            INSTANCE = serializer;
            // Seventeen elements. The order of the addElement calls determines indices 0 to 16,
            // and so each mask bit in deserialize and each index in writeSelf; reordering them
            // shifts all of these together. Passing false marks every element as non-optional.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("biz.sysazo.fleet.infra.connection.dto.peltaria.PeltaRiaPoiResponse", serializer, 17);
            pluginGeneratedSerialDescriptor.addElement("name", false);
            pluginGeneratedSerialDescriptor.addElement("nameKana", false);
            pluginGeneratedSerialDescriptor.addElement("address", false);
            pluginGeneratedSerialDescriptor.addElement("addressCode", false);
            pluginGeneratedSerialDescriptor.addElement("zipCode", false);
            pluginGeneratedSerialDescriptor.addElement("tel", false);
            pluginGeneratedSerialDescriptor.addElement("category", false);
            pluginGeneratedSerialDescriptor.addElement("provId", false);
            pluginGeneratedSerialDescriptor.addElement("spotId", false);
            pluginGeneratedSerialDescriptor.addElement("lat", false);
            pluginGeneratedSerialDescriptor.addElement("lon", false);
            pluginGeneratedSerialDescriptor.addElement("tollroadType", false);
            pluginGeneratedSerialDescriptor.addElement("distance", false);
            pluginGeneratedSerialDescriptor.addElement("note", false);
            pluginGeneratedSerialDescriptor.addElement("gsDetail", false);
            pluginGeneratedSerialDescriptor.addElement("parkingDetail", false);
            pluginGeneratedSerialDescriptor.addElement("spotTagList", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public KSerializer[] childSerializers() {
            KSerializer[] serializers = PeltaRiaPoiResponse.access$get$childSerializers$cp();
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            IntSerializer intSerializer = IntSerializer.INSTANCE;
            // Returns one serializer per index: a plain string at 0, 7, 8 and 11, an int at 9, 10
            // and 12, and getNullable wrappers for the other ten, which are exactly the nullable
            // elements. Index 16 wraps the shared list serializer from $childSerializers.
            return new KSerializer[]{stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(CategoryValueResponse.Serializer.INSTANCE), stringSerializer, stringSerializer, intSerializer, intSerializer, stringSerializer, intSerializer, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(SpotGsDetailResponse.Serializer.INSTANCE), BuiltinSerializersKt.getNullable(SpotParkingDetailResponse.Serializer.INSTANCE), BuiltinSerializersKt.getNullable(serializers[16])};
        }

        @Override
        public PeltaRiaPoiResponse deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(descriptor2);
            // Fetched before decoding so that index 16 uses the same list serializer as writeSelf
            // and childSerializers.
            KSerializer[] serializers = PeltaRiaPoiResponse.access$get$childSerializers$cp();
            String name;
            Object nameKana;
            Object address;
            Object addressCode;
            Object zipCode;
            Object tel;
            Object category;
            String provId;
            String spotId;
            int lat;
            int lon;
            String tollroadType;
            int distance;
            Object note;
            Object gsDetail;
            Object parkingDetail;
            Object spotTagList;
            int mask;
            // A format that decodes sequentially delivers every element in index order, so the
            // mask is set to all seventeen bits at once.
            if (composite.decodeSequentially()) {
                name = composite.decodeStringElement(descriptor2, 0);
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                nameKana = composite.decodeNullableSerializableElement(descriptor2, 1, stringSerializer, null);
                address = composite.decodeNullableSerializableElement(descriptor2, 2, stringSerializer, null);
                addressCode = composite.decodeNullableSerializableElement(descriptor2, 3, stringSerializer, null);
                zipCode = composite.decodeNullableSerializableElement(descriptor2, 4, stringSerializer, null);
                tel = composite.decodeNullableSerializableElement(descriptor2, 5, stringSerializer, null);
                category = composite.decodeNullableSerializableElement(descriptor2, 6, CategoryValueResponse.Serializer.INSTANCE, null);
                provId = composite.decodeStringElement(descriptor2, 7);
                spotId = composite.decodeStringElement(descriptor2, 8);
                lat = composite.decodeIntElement(descriptor2, 9);
                lon = composite.decodeIntElement(descriptor2, 10);
                tollroadType = composite.decodeStringElement(descriptor2, 11);
                distance = composite.decodeIntElement(descriptor2, 12);
                note = composite.decodeNullableSerializableElement(descriptor2, 13, stringSerializer, null);
                gsDetail = composite.decodeNullableSerializableElement(descriptor2, 14, SpotGsDetailResponse.Serializer.INSTANCE, null);
                parkingDetail = composite.decodeNullableSerializableElement(descriptor2, 15, SpotParkingDetailResponse.Serializer.INSTANCE, null);
                spotTagList = composite.decodeNullableSerializableElement(descriptor2, 16, serializers[16], null);
                mask = 131071;
            } else {
                // Starting values for the index-driven path. An element that never arrives keeps
                // its null or 0 here but leaves its mask bit clear, so the constructor rejects the
                // result rather than building an object from these starting values.
                name = null;
                nameKana = null;
                address = null;
                addressCode = null;
                zipCode = null;
                tel = null;
                category = null;
                provId = null;
                spotId = null;
                tollroadType = null;
                note = null;
                gsDetail = null;
                parkingDetail = null;
                spotTagList = null;
                mask = 0;
                lat = 0;
                lon = 0;
                distance = 0;
                boolean reading = true;
                while (reading) {
                    // decodeElementIndex yields the next element index, or -1 at the end. Each
                    // case ORs in 1 << index; for example, distance at index 12 adds 4096. A
                    // repeated key overwrites the earlier value, and the nullable cases pass the
                    // previous value to the decoder.
                    int index = composite.decodeElementIndex(descriptor2);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            name = composite.decodeStringElement(descriptor2, 0);
                            mask |= 1;
                            break;
                        case 1:
                            nameKana = composite.decodeNullableSerializableElement(descriptor2, 1, StringSerializer.INSTANCE, nameKana);
                            mask |= 2;
                            break;
                        case 2:
                            address = composite.decodeNullableSerializableElement(descriptor2, 2, StringSerializer.INSTANCE, address);
                            mask |= 4;
                            break;
                        case 3:
                            addressCode = composite.decodeNullableSerializableElement(descriptor2, 3, StringSerializer.INSTANCE, addressCode);
                            mask |= 8;
                            break;
                        case 4:
                            zipCode = composite.decodeNullableSerializableElement(descriptor2, 4, StringSerializer.INSTANCE, zipCode);
                            mask |= 16;
                            break;
                        case 5:
                            tel = composite.decodeNullableSerializableElement(descriptor2, 5, StringSerializer.INSTANCE, tel);
                            mask |= 32;
                            break;
                        case 6:
                            category = composite.decodeNullableSerializableElement(descriptor2, 6, CategoryValueResponse.Serializer.INSTANCE, category);
                            mask |= 64;
                            break;
                        case 7:
                            provId = composite.decodeStringElement(descriptor2, 7);
                            mask |= 128;
                            break;
                        case 8:
                            spotId = composite.decodeStringElement(descriptor2, 8);
                            mask |= 256;
                            break;
                        case 9:
                            lat = composite.decodeIntElement(descriptor2, 9);
                            mask |= 512;
                            break;
                        case 10:
                            lon = composite.decodeIntElement(descriptor2, 10);
                            mask |= 1024;
                            break;
                        case 11:
                            tollroadType = composite.decodeStringElement(descriptor2, 11);
                            mask |= 2048;
                            break;
                        case 12:
                            distance = composite.decodeIntElement(descriptor2, 12);
                            mask |= 4096;
                            break;
                        case 13:
                            note = composite.decodeNullableSerializableElement(descriptor2, 13, StringSerializer.INSTANCE, note);
                            mask |= 8192;
                            break;
                        case 14:
                            gsDetail = composite.decodeNullableSerializableElement(descriptor2, 14, SpotGsDetailResponse.Serializer.INSTANCE, gsDetail);
                            mask |= 16384;
                            break;
                        case 15:
                            parkingDetail = composite.decodeNullableSerializableElement(descriptor2, 15, SpotParkingDetailResponse.Serializer.INSTANCE, parkingDetail);
                            mask |= 32768;
                            break;
                        case 16:
                            spotTagList = composite.decodeNullableSerializableElement(descriptor2, 16, serializers[16], spotTagList);
                            mask |= 65536;
                            break;
                        // Any index other than -1 and 0 to 16 throws UnknownFieldException instead
                        // of being skipped.
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }
            // Closes the structure, then builds the object. The casts restore the types produced
            // by the serializer passed for each element, and the constructor throws if any mask
            // bit is clear.
            composite.endStructure(descriptor2);
            return new PeltaRiaPoiResponse(mask, name, (String) nameKana, (String) address, (String) addressCode, (String) zipCode, (String) tel, (CategoryValueResponse) category, provId, spotId, lat, lon, tollroadType, distance, (String) note, (SpotGsDetailResponse) gsDetail, (SpotParkingDetailResponse) parkingDetail, (List) spotTagList, null);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridge for the untyped KSerializer interface. A value of any other type fails the
            // cast with ClassCastException.
            serialize(encoder, (PeltaRiaPoiResponse) value);
        }

        public void serialize(Encoder encoder, PeltaRiaPoiResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            // Both arguments are checked for null before the structure is opened, so a null value
            // fails without writing anything.
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor2);
            writeSelf(value, output, descriptor2);
            output.endStructure(descriptor2);
        }
    }

    /**
     * Hands callers the generated serializer through serializer(). The DefaultConstructorMarker
     * constructor only lets the static Companion field be created with null.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final KSerializer serializer() {
            return Serializer.INSTANCE;
        }
    }
}
