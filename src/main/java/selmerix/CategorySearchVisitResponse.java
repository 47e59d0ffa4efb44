/*
 * Carries one visit record decoded with kotlinx.serialization and converts it into the app's Visit
 * model. The nested serializer owns a 19-element descriptor. deserialize reads elements into
 * locals, records each one it sees in a bit mask, and hands everything to the mask-checking
 * constructor, which throws unless every element was present. Encoding goes through encodeValue
 * and writeSelf, which write all 19 elements at the same indexes. The descriptor,
 * childSerializers, writeSelf and both decode paths share one index order, so adding or reordering
 * a field means changing all of them plus the mask constant.
 */
package selmerix;

import app.map.orientation.Degree;
import app.visit2.Visit;
import domain.toll.TollType;
import geo.GeoCoordinate;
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
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

public final class CategorySearchVisitResponse {

    /**
     * Single companion instance; its serializer() method hands out the shared serializer
     * singleton.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Element 0, encoded and decoded as a long and copied unchanged into Visit.
     */
    private final long visitId;

    /**
     * Element 1, nullable. equals and hashCode keep null distinct from an empty string, and only
     * toVisit turns null into "".
     */
    private final String visitCode;

    /**
     * Element 2, a non-null string passed to Visit unchanged, unlike the nullable element 3.
     */
    private final String visitName;

    /**
     * Element 3, nullable, defaulted to "" by toVisit.
     */
    private final String visitNameKana;

    /**
     * Element 4, handled by CustomerResponse.Serializer as a nested structure. toVisit converts it
     * with CustomerMappingKt.toCustomer.
     */
    private final CustomerResponse customer;

    /**
     * Element 5, non-null, so unlike zipCode and tel it is never defaulted.
     */
    private final String address;

    /**
     * Elements 6 and 7, zipCode and tel, are both nullable strings, defaulted to "" in toVisit.
     */
    private final String zipCode;

    private final String tel;

    /**
     * Elements 8 and 9 hold the visit position as ints. toVisit turns each one through
     * Degree.Companion.fromMilliSecOrUnspecified into the first GeoCoordinate.
     */
    private final int lat;

    private final int lon;

    /**
     * Elements 10 to 13 are nullable strings, each replaced by "" in toVisit when null.
     */
    private final String visitAddressCode;

    private final String specialInstruction;

    private final String parkingName;

    private final String parkingNameKana;

    /**
     * Elements 14 and 15 hold the parking position. They are converted the same way as lat and lon
     * into a second GeoCoordinate.
     */
    private final int parkingLat;

    private final int parkingLon;

    /**
     * Element 16. toVisit reads it as a boolean that is true only for the exact string "1".
     */
    private final String dispSideFlg;

    /**
     * Element 17. toVisit maps "1" and "2" to TollType values and anything else to the default
     * type.
     */
    private final String tollroadType;

    /**
     * Element 18, a long copied straight into Visit.
     */
    private final long visitUpdateDatetime;

    /**
     * Called from deserialize with the mask of elements actually read; the marker argument only
     * selects this constructor.
     */
    public CategorySearchVisitResponse(int seenMask, long visitId, String visitCode, String visitName, String visitNameKana, CustomerResponse customer, String address, String zipCode, String tel, int lat, int lon, String visitAddressCode, String specialInstruction, String parkingName, String parkingNameKana, int parkingLat, int parkingLon, String dispSideFlg, String tollroadType, long visitUpdateDatetime, SerializationConstructorMarker serializationConstructorMarker) {
        // all 19 elements are required
        if (524287 != (seenMask & 524287)) {
            // 524287 is 2^19 - 1, the low 19 bits. Example: if tel (bit 7, value 128) never
            // arrived, seenMask is 524159, the masked value differs, and the exception is built
            // from the descriptor and both masks. A nullable element counts as seen even when its
            // value was null, because the mask tracks presence only.
            PluginExceptionsKt.throwMissingFieldException(seenMask, 524287, CategorySearchVisitResponseSerializer.INSTANCE.getDescriptor());
        }
        // Fields are assigned only after the mask check passes, so an instance is never built from
        // incomplete input.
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
        this.specialInstruction = specialInstruction;
        this.parkingName = parkingName;
        this.parkingNameKana = parkingNameKana;
        this.parkingLat = parkingLat;
        this.parkingLon = parkingLon;
        this.dispSideFlg = dispSideFlg;
        this.tollroadType = tollroadType;
        this.visitUpdateDatetime = visitUpdateDatetime;
    }

    /**
     * Writes every field at its descriptor index, 0 through 18, and skips none, so the output
     * always holds all 19 elements, even when a nullable string is null. The caller must open the
     * structure with beginStructure and close it afterwards, as encodeValue does.
     */
    public static final void writeSelf(CategorySearchVisitResponse categorySearchVisitResponse, CompositeEncoder output, SerialDescriptor serialDescriptor) {
        // The indexes here must equal the addElement positions and the case labels in deserialize.
        output.encodeLongElement(serialDescriptor, 0, categorySearchVisitResponse.visitId);
        // One StringSerializer instance serves all eight nullable string elements; the non-null
        // strings use encodeStringElement directly.
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        output.encodeNullableSerializableElement(serialDescriptor, 1, stringSerializer, categorySearchVisitResponse.visitCode);
        output.encodeStringElement(serialDescriptor, 2, categorySearchVisitResponse.visitName);
        output.encodeNullableSerializableElement(serialDescriptor, 3, stringSerializer, categorySearchVisitResponse.visitNameKana);
        // The customer is written as a nested structure through its own serializer.
        output.encodeSerializableElement(serialDescriptor, 4, CustomerResponse.Serializer.INSTANCE, categorySearchVisitResponse.customer);
        output.encodeStringElement(serialDescriptor, 5, categorySearchVisitResponse.address);
        output.encodeNullableSerializableElement(serialDescriptor, 6, stringSerializer, categorySearchVisitResponse.zipCode);
        output.encodeNullableSerializableElement(serialDescriptor, 7, stringSerializer, categorySearchVisitResponse.tel);
        // Coordinates are written as the raw ints stored in the fields; no conversion happens
        // until toVisit.
        output.encodeIntElement(serialDescriptor, 8, categorySearchVisitResponse.lat);
        output.encodeIntElement(serialDescriptor, 9, categorySearchVisitResponse.lon);
        output.encodeNullableSerializableElement(serialDescriptor, 10, stringSerializer, categorySearchVisitResponse.visitAddressCode);
        output.encodeNullableSerializableElement(serialDescriptor, 11, stringSerializer, categorySearchVisitResponse.specialInstruction);
        output.encodeNullableSerializableElement(serialDescriptor, 12, stringSerializer, categorySearchVisitResponse.parkingName);
        output.encodeNullableSerializableElement(serialDescriptor, 13, stringSerializer, categorySearchVisitResponse.parkingNameKana);
        output.encodeIntElement(serialDescriptor, 14, categorySearchVisitResponse.parkingLat);
        output.encodeIntElement(serialDescriptor, 15, categorySearchVisitResponse.parkingLon);
        // dispSideFlg and tollroadType are written as the raw strings, not as the boolean and
        // TollType that toVisit derives.
        output.encodeStringElement(serialDescriptor, 16, categorySearchVisitResponse.dispSideFlg);
        output.encodeStringElement(serialDescriptor, 17, categorySearchVisitResponse.tollroadType);
        output.encodeLongElement(serialDescriptor, 18, categorySearchVisitResponse.visitUpdateDatetime);
    }

    // missing optional strings become empty strings
    public final Visit toVisit() {
        // Both coordinate pairs use the same Degree.Companion conversion, and each GeoCoordinate
        // gets null as its third argument.
        Degree.Companion companion = Degree.Companion;
        GeoCoordinate geoCoordinate = new GeoCoordinate(companion.fromMilliSecOrUnspecified(this.lat), companion.fromMilliSecOrUnspecified(this.lon), null);
        GeoCoordinate geoCoordinate2 = new GeoCoordinate(companion.fromMilliSecOrUnspecified(this.parkingLat), companion.fromMilliSecOrUnspecified(this.parkingLon), null);
        String tollroadType = this.tollroadType;
        // "1" gives FREE and "2" gives TOLL. Any other text, including an empty string, falls back
        // to TollType.Companion.defaultType(); for example, "3" yields the default type.
        TollType tollType = Intrinsics.areEqual(tollroadType, "1") ? TollType.FREE : Intrinsics.areEqual(tollroadType, "2") ? TollType.TOLL : TollType.Companion.defaultType();
        long visitId = this.visitId;
        String visitCode = this.visitCode;
        // visitName and address skip this defaulting because they are non-null elements.
        String emptyString = "";
        if (visitCode == null) {
            visitCode = emptyString;
        }
        String visitName = this.visitName;
        String visitNameKana = this.visitNameKana;
        if (visitNameKana == null) {
            visitNameKana = emptyString;
        }
        String address = this.address;
        String zipCode = this.zipCode;
        if (zipCode == null) {
            zipCode = emptyString;
        }
        String tel = this.tel;
        if (tel == null) {
            tel = emptyString;
        }
        String visitAddressCode = this.visitAddressCode;
        if (visitAddressCode == null) {
            visitAddressCode = emptyString;
        }
        String specialInstruction = this.specialInstruction;
        if (specialInstruction == null) {
            specialInstruction = emptyString;
        }
        String parkingName = this.parkingName;
        if (parkingName == null) {
            parkingName = emptyString;
        }
        String parkingNameKana = this.parkingNameKana;
        if (parkingNameKana == null) {
            parkingNameKana = emptyString;
        }
        // Arguments follow Visit's constructor order. dispSideFlg becomes true only for exactly
        // "1", so "0", "" or "true" all give false. Each call converts the customer again and
        // builds a new Visit.
        return new Visit(visitId, visitCode, visitName, visitNameKana, CustomerMappingKt.toCustomer(this.customer), address, zipCode, tel, geoCoordinate, visitAddressCode, specialInstruction, parkingName, parkingNameKana, geoCoordinate2, Intrinsics.areEqual(this.dispSideFlg, "1"), tollType, this.visitUpdateDatetime);
    }

    /**
     * Compares all 19 fields. Intrinsics.areEqual treats two nulls as equal, and a null and an
     * empty string as different, even though toVisit maps both to "".
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CategorySearchVisitResponse)) {
            return false;
        }
        CategorySearchVisitResponse categorySearchVisitResponse = (CategorySearchVisitResponse) other;
        if (this.visitId != categorySearchVisitResponse.visitId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.visitCode, categorySearchVisitResponse.visitCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.visitName, categorySearchVisitResponse.visitName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.visitNameKana, categorySearchVisitResponse.visitNameKana)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.customer, categorySearchVisitResponse.customer)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.address, categorySearchVisitResponse.address)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.zipCode, categorySearchVisitResponse.zipCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tel, categorySearchVisitResponse.tel)) {
            return false;
        }
        if (this.lat != categorySearchVisitResponse.lat) {
            return false;
        }
        if (this.lon != categorySearchVisitResponse.lon) {
            return false;
        }
        if (!Intrinsics.areEqual(this.visitAddressCode, categorySearchVisitResponse.visitAddressCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.specialInstruction, categorySearchVisitResponse.specialInstruction)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.parkingName, categorySearchVisitResponse.parkingName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.parkingNameKana, categorySearchVisitResponse.parkingNameKana)) {
            return false;
        }
        if (this.parkingLat != categorySearchVisitResponse.parkingLat) {
            return false;
        }
        if (this.parkingLon != categorySearchVisitResponse.parkingLon) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dispSideFlg, categorySearchVisitResponse.dispSideFlg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tollroadType, categorySearchVisitResponse.tollroadType)) {
            return false;
        }
        if (this.visitUpdateDatetime != categorySearchVisitResponse.visitUpdateDatetime) {
            return false;
        }
        return true;
    }

    /**
     * Folds all 19 fields in declaration order with multiplier 31, matching equals; a null
     * nullable string contributes 0. Example: for visitId 5, Long.hashCode gives 5, and the next
     * step is 5*31 plus the visitCode hash, or 155 when visitCode is null.
     */
    @Override
    public int hashCode() {
        int result = Long.hashCode(this.visitId);
        result = result * 31 + (this.visitCode == null ? 0 : this.visitCode.hashCode());
        result = result * 31 + this.visitName.hashCode();
        result = result * 31 + (this.visitNameKana == null ? 0 : this.visitNameKana.hashCode());
        result = result * 31 + this.customer.hashCode();
        result = result * 31 + this.address.hashCode();
        result = result * 31 + (this.zipCode == null ? 0 : this.zipCode.hashCode());
        result = result * 31 + (this.tel == null ? 0 : this.tel.hashCode());
        result = result * 31 + Integer.hashCode(this.lat);
        result = result * 31 + Integer.hashCode(this.lon);
        result = result * 31 + (this.visitAddressCode == null ? 0 : this.visitAddressCode.hashCode());
        result = result * 31 + (this.specialInstruction == null ? 0 : this.specialInstruction.hashCode());
        result = result * 31 + (this.parkingName == null ? 0 : this.parkingName.hashCode());
        result = result * 31 + (this.parkingNameKana == null ? 0 : this.parkingNameKana.hashCode());
        result = result * 31 + Integer.hashCode(this.parkingLat);
        result = result * 31 + Integer.hashCode(this.parkingLon);
        result = result * 31 + this.dispSideFlg.hashCode();
        result = result * 31 + this.tollroadType.hashCode();
        return result * 31 + Long.hashCode(this.visitUpdateDatetime);
    }

    /**
     * Lists every field in declaration order; a null string prints as "null".
     */
    @Override
    public String toString() {
        long visitId = this.visitId;
        String visitCode = this.visitCode;
        String visitName = this.visitName;
        String visitNameKana = this.visitNameKana;
        String tel = this.tel;
        String visitAddressCode = this.visitAddressCode;
        String specialInstruction = this.specialInstruction;
        String parkingName = this.parkingName;
        String parkingNameKana = this.parkingNameKana;
        String dispSideFlg = this.dispSideFlg;
        String tollroadType = this.tollroadType;
        return "CategorySearchVisitResponse(visitId=" + visitId + ", visitCode=" + visitCode + ", visitName=" + visitName + ", visitNameKana=" + visitNameKana + ", customer=" + this.customer + ", address=" + this.address + ", zipCode=" + this.zipCode + ", tel=" + tel + ", lat=" + this.lat + ", lon=" + this.lon + ", visitAddressCode=" + visitAddressCode + ", specialInstruction=" + specialInstruction + ", parkingName=" + parkingName + ", parkingNameKana=" + parkingNameKana + ", parkingLat=" + this.parkingLat + ", parkingLon=" + this.parkingLon + ", dispSideFlg=" + dispSideFlg + ", tollroadType=" + tollroadType + ", visitUpdateDatetime=" + this.visitUpdateDatetime + ")";
    }

    /**
     * Stateless singleton that provides the plugin serializer contract for this class, backed by
     * one static descriptor built in the static block.
     */
    public static final class CategorySearchVisitResponseSerializer implements GeneratedSerializer {
        public static final CategorySearchVisitResponseSerializer INSTANCE = new CategorySearchVisitResponseSerializer();
        /**
         * Shared description of the 19 elements; the encode and decode methods rely on the index
         * positions defined here.
         */
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            // The third argument, 19, is the element count and must equal the number of addElement
            // calls below.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("biz.sysazo.fleet.infra.connection.dto.peltaria.CategorySearchVisitResponse", INSTANCE, 19);
            // The false flag marks each element as not optional, so every key must appear in the
            // input. The nullable strings may still carry null.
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
            pluginGeneratedSerialDescriptor.addElement("specialInstruction", false);
            pluginGeneratedSerialDescriptor.addElement("parkingName", false);
            pluginGeneratedSerialDescriptor.addElement("parkingNameKana", false);
            pluginGeneratedSerialDescriptor.addElement("parkingLat", false);
            pluginGeneratedSerialDescriptor.addElement("parkingLon", false);
            pluginGeneratedSerialDescriptor.addElement("dispSideFlg", false);
            pluginGeneratedSerialDescriptor.addElement("tollroadType", false);
            pluginGeneratedSerialDescriptor.addElement("visitUpdateDatetime", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private CategorySearchVisitResponseSerializer() {
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Casts the untyped value before delegating, so passing anything other than a
         * CategorySearchVisitResponse throws ClassCastException.
         */
        @Override
        public void serialize(Encoder encoder, Object value) {
            encodeValue(encoder, (CategorySearchVisitResponse) value);
        }

        /**
         * Delegates to the interface default; this class has no type parameters.
         */
        @Override
        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public KSerializer[] childSerializers() {
            // Holds one serializer per element index. The entries wrapped by
            // BuiltinSerializersKt.getNullable are the same eight elements treated as possibly null
            // elsewhere.
            KSerializer[] serializers = new KSerializer[19];
            // Longs go at 0 and 18, ints at 8, 9, 14 and 15, CustomerResponse.Serializer at 4, and
            // plain strings at 2, 5, 16 and 17. These positions mirror the decode calls.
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
            serializers[14] = intSerializer;
            serializers[15] = intSerializer;
            serializers[16] = stringSerializer;
            serializers[17] = stringSerializer;
            serializers[18] = longSerializer;
            return serializers;
        }

        /**
         * Builds an instance from a decoder in one of two ways, chosen by the format: a
         * fixed-order pass or a keyed loop. Both close the structure before construction and pass
         * the mask to the constructor, which rejects incomplete input.
         */
        @Override
        public CategorySearchVisitResponse deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(descriptor);
            // Locals for nullable and nested elements are typed Object because the
            // serializable-element decode calls return Object; they are cast back when the
            // constructor is called.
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
            Object specialInstruction;
            Object parkingName;
            Object parkingNameKana;
            int parkingLat;
            int parkingLon;
            String dispSideFlg;
            String tollroadType;
            long visitUpdateDatetime;
            // bit n is set once element n has been read
            int seenMask;
            // Sequential mode: the format promises all elements in index order, so each is read
            // exactly once and the mask is set to all 19 bits without per-element tracking.
            if (input.decodeSequentially()) {
                visitId = input.decodeLongElement(descriptor, 0);
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                // The trailing null is the previous value; nothing has been read yet, so there is
                // none.
                visitCode = input.decodeNullableSerializableElement(descriptor, 1, stringSerializer, null);
                visitName = input.decodeStringElement(descriptor, 2);
                visitNameKana = input.decodeNullableSerializableElement(descriptor, 3, stringSerializer, null);
                // The customer is decoded as a nested structure by CustomerResponse.Serializer.
                customer = input.decodeSerializableElement(descriptor, 4, CustomerResponse.Serializer.INSTANCE, null);
                address = input.decodeStringElement(descriptor, 5);
                zipCode = input.decodeNullableSerializableElement(descriptor, 6, stringSerializer, null);
                tel = input.decodeNullableSerializableElement(descriptor, 7, stringSerializer, null);
                lat = input.decodeIntElement(descriptor, 8);
                lon = input.decodeIntElement(descriptor, 9);
                visitAddressCode = input.decodeNullableSerializableElement(descriptor, 10, stringSerializer, null);
                specialInstruction = input.decodeNullableSerializableElement(descriptor, 11, stringSerializer, null);
                parkingName = input.decodeNullableSerializableElement(descriptor, 12, stringSerializer, null);
                parkingNameKana = input.decodeNullableSerializableElement(descriptor, 13, stringSerializer, null);
                parkingLat = input.decodeIntElement(descriptor, 14);
                parkingLon = input.decodeIntElement(descriptor, 15);
                dispSideFlg = input.decodeStringElement(descriptor, 16);
                tollroadType = input.decodeStringElement(descriptor, 17);
                visitUpdateDatetime = input.decodeLongElement(descriptor, 18);
                seenMask = 524287;
            } else {
                // Keyed mode starts from zero or null defaults. The constructor's mask check
                // throws before any unread default could be stored.
                seenMask = 0;
                visitId = 0L;
                visitCode = null;
                visitName = null;
                visitNameKana = null;
                customer = null;
                address = null;
                zipCode = null;
                tel = null;
                lat = 0;
                lon = 0;
                visitAddressCode = null;
                specialInstruction = null;
                parkingName = null;
                parkingNameKana = null;
                parkingLat = 0;
                parkingLon = 0;
                dispSideFlg = null;
                tollroadType = null;
                visitUpdateDatetime = 0L;
                boolean reading = true;
                while (reading) {
                    // Returns the next element's index in whatever order the input has. -1 is
                    // CompositeDecoder.DECODE_DONE and ends the loop.
                    int index = input.decodeElementIndex(descriptor);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            visitId = input.decodeLongElement(descriptor, 0);
                            // Example: input with only visitId and tel leaves seenMask at 1 | 128
                            // = 129 when the loop ends, and the constructor then throws.
                            seenMask |= 1;
                            break;
                        case 1:
                            // The current value is passed as the previous value. A repeated key
                            // overwrites it and sets the same bit again, so duplicates never
                            // change the mask.
                            visitCode = input.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, visitCode);
                            seenMask |= 2;
                            break;
                        case 2:
                            visitName = input.decodeStringElement(descriptor, 2);
                            seenMask |= 4;
                            break;
                        case 3:
                            visitNameKana = input.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, visitNameKana);
                            seenMask |= 8;
                            break;
                        case 4:
                            customer = input.decodeSerializableElement(descriptor, 4, CustomerResponse.Serializer.INSTANCE, customer);
                            seenMask |= 16;
                            break;
                        case 5:
                            address = input.decodeStringElement(descriptor, 5);
                            seenMask |= 32;
                            break;
                        case 6:
                            zipCode = input.decodeNullableSerializableElement(descriptor, 6, StringSerializer.INSTANCE, zipCode);
                            seenMask |= 64;
                            break;
                        case 7:
                            tel = input.decodeNullableSerializableElement(descriptor, 7, StringSerializer.INSTANCE, tel);
                            seenMask |= 128;
                            break;
                        case 8:
                            lat = input.decodeIntElement(descriptor, 8);
                            seenMask |= 256;
                            break;
                        case 9:
                            lon = input.decodeIntElement(descriptor, 9);
                            seenMask |= 512;
                            break;
                        case 10:
                            visitAddressCode = input.decodeNullableSerializableElement(descriptor, 10, StringSerializer.INSTANCE, visitAddressCode);
                            seenMask |= 1024;
                            break;
                        case 11:
                            specialInstruction = input.decodeNullableSerializableElement(descriptor, 11, StringSerializer.INSTANCE, specialInstruction);
                            seenMask |= 2048;
                            break;
                        case 12:
                            parkingName = input.decodeNullableSerializableElement(descriptor, 12, StringSerializer.INSTANCE, parkingName);
                            seenMask |= 4096;
                            break;
                        case 13:
                            parkingNameKana = input.decodeNullableSerializableElement(descriptor, 13, StringSerializer.INSTANCE, parkingNameKana);
                            seenMask |= 8192;
                            break;
                        case 14:
                            parkingLat = input.decodeIntElement(descriptor, 14);
                            seenMask |= 16384;
                            break;
                        case 15:
                            parkingLon = input.decodeIntElement(descriptor, 15);
                            seenMask |= 32768;
                            break;
                        case 16:
                            dispSideFlg = input.decodeStringElement(descriptor, 16);
                            seenMask |= 65536;
                            break;
                        case 17:
                            tollroadType = input.decodeStringElement(descriptor, 17);
                            seenMask |= 131072;
                            break;
                        case 18:
                            visitUpdateDatetime = input.decodeLongElement(descriptor, 18);
                            seenMask |= 262144;
                            break;
                        default:
                            // Any index outside 0 to 18 stops decoding with UnknownFieldException.
                            throw new UnknownFieldException(index);
                    }
                }
            }
            // Closes the structure before construction, so the decoder has finished with this
            // object even when the constructor then throws for a missing element.
            input.endStructure(descriptor);
            // The casts restore the element types, and the null marker only selects the
            // serialization constructor.
            return new CategorySearchVisitResponse(seenMask, visitId, (String) visitCode, visitName, (String) visitNameKana, (CustomerResponse) customer, address, (String) zipCode, (String) tel, lat, lon, (String) visitAddressCode, (String) specialInstruction, (String) parkingName, (String) parkingNameKana, parkingLat, parkingLon, dispSideFlg, tollroadType, visitUpdateDatetime, (SerializationConstructorMarker) null);
        }

        /**
         * Opens a structure for the shared descriptor, lets writeSelf emit the elements, then
         * closes it; writeSelf depends on this bracketing.
         */
        public void encodeValue(Encoder encoder, CategorySearchVisitResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor);
            CategorySearchVisitResponse.writeSelf(value, output, descriptor);
            output.endStructure(descriptor);
        }
    }

    /**
     * Entry point for the serializer; the marker constructor delegates to the private one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Returns the shared singleton as an untyped KSerializer.
         */
        public final KSerializer serializer() {
            return CategorySearchVisitResponseSerializer.INSTANCE;
        }
    }
}
