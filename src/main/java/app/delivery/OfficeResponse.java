/*
 * Holds an office record as nine serialized elements: an id, a code, two names, an address, a zip
 * code, a phone number, and lat and lon as integers. toModel converts these into an Office. The
 * code, the kana name and the zip code may be null in the data, and toModel replaces those nulls
 * with empty strings. The nested $serializer encodes through write$Self and decodes into the
 * seen-mask constructor, which requires every element to appear even when its value is null.
 * toModel turns the text id into a long through OfficeId.identity. It passes lat and lon through
 * Degree.Companion.fromMilliSecOrUnspecified into a GeoCoordinate.
 */
package app.delivery;

import app.map.orientation.Degree;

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
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import office.Office;
import office.OfficeId;

public final class OfficeResponse {

    public static final Companion Companion = new Companion(null);
    
    /**
     * Decimal text; parseOfficeId converts it, so a value that is not a whole number is accepted
     * here and fails only at conversion.
     */
    private final String officeId;
    
    /**
     * Nullable element 1; encoded and decoded with the nullable string serializer and mapped to ""
     * by toModel.
     */
    private final String officeCode;
    
    private final String officeName;
    
    /**
     * Nullable element 3, handled like officeCode.
     */
    private final String officeNameKana;
    
    private final String address;
    
    /**
     * Nullable element 5, handled like officeCode.
     */
    private final String zipCode;
    
    private final String tel;
    
    /**
     * Raw integer passed unchanged to Degree.Companion.fromMilliSecOrUnspecified in toModel; lon
     * is handled the same way.
     */
    private final int lat;
    
    private final int lon;

    // Used by the generated deserializer; seen0 is the bitmask of the decoded fields.
    public OfficeResponse(int seen0, String officeId, String officeCode, String officeName, String officeNameKana, String address, String zipCode, String tel, int lat, int lon, SerializationConstructorMarker serializationConstructorMarker) {
        // Nine required elements give the mask 511 (bits 1 through 256). If lon never arrives,
        // seen0 is 255, 255 & 511 = 255 ≠ 511, and a MissingFieldException is thrown; the nullable
        // elements also need their bits, so they must be present even as null.
        if (511 != (seen0 & 511)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 511, $serializer.INSTANCE.getDescriptor());
        }
        this.officeId = officeId;
        this.officeCode = officeCode;
        this.officeName = officeName;
        this.officeNameKana = officeNameKana;
        this.address = address;
        this.zipCode = zipCode;
        this.tel = tel;
        this.lat = lat;
        this.lon = lon;
    }

    /**
     * Nullable elements go through encodeNullableSerializableElement so a null value is written as
     * null; the non-null strings and ints use the direct element writers.
     */
    public static final void write$Self(OfficeResponse object, CompositeEncoder encoder, SerialDescriptor serialDescriptor) {
        encoder.encodeStringElement(serialDescriptor, 0, object.officeId);
        encoder.encodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, object.officeCode);
        encoder.encodeStringElement(serialDescriptor, 2, object.officeName);
        encoder.encodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, object.officeNameKana);
        encoder.encodeStringElement(serialDescriptor, 4, object.address);
        encoder.encodeNullableSerializableElement(serialDescriptor, 5, StringSerializer.INSTANCE, object.zipCode);
        encoder.encodeStringElement(serialDescriptor, 6, object.tel);
        encoder.encodeIntElement(serialDescriptor, 7, object.lat);
        encoder.encodeIntElement(serialDescriptor, 8, object.lon);
    }
    
    /**
     * Long.parseLong throws NumberFormatException for text that is not a decimal integer or lies
     * outside the long range; "12345" becomes 12345L before OfficeId.identity is applied.
     */
    public final long parseOfficeId() {
        return OfficeId.identity(Long.parseLong(this.officeId));
    }
    
    /**
     * Builds the domain Office. The three nullable texts fall back to "", the id goes through
     * parseOfficeId and may throw, and lat and lon become the coordinate.
     */
    public final Office toModel() {
        return new Office(
                        this.parseOfficeId(), 
                        this.officeCode != null ? this.officeCode : "", 
                        this.officeName, 
                        this.officeNameKana != null ? this.officeNameKana : "", 
                        this.address, this.zipCode != null ? this.zipCode : "", 
                        this.tel, 
                        new GeoCoordinate(Degree.Companion.fromMilliSecOrUnspecified(this.lat), Degree.Companion.fromMilliSecOrUnspecified(this.lon), null), 
                        null);
    }
    
    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {}

        public final KSerializer serializer()
        {
            return OfficeResponse.$serializer.INSTANCE;
        }
    }
     
    public static final class $serializer implements GeneratedSerializer {
        
        public static final $serializer INSTANCE = new $serializer();
        
        private static final PluginGeneratedSerialDescriptor descriptor;
        
        private $serializer() {
            super();
        }
        
        static {
            // The order of the addElement calls fixes indices 0–8, which must match write$Self,
            // childSerializers and both decode branches.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("biz.sysazo.fleet.infra.connection.dto.schedule.OfficeResponse", INSTANCE, 9);
            serialDescriptor.addElement("officeId", false);
            serialDescriptor.addElement("officeCode", false);
            serialDescriptor.addElement("officeName", false);
            serialDescriptor.addElement("officeNameKana", false);
            serialDescriptor.addElement("address", false);
            serialDescriptor.addElement("zipCode", false);
            serialDescriptor.addElement("tel", false);
            serialDescriptor.addElement("lat", false);
            serialDescriptor.addElement("lon", false);
            descriptor = serialDescriptor;
        }
        
        @Override
        public KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Listed by element index; the nullable wrappers sit at 1, 3 and 5, matching the
            // fields that may hold null.
            return new KSerializer[] {stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), stringSerializer, IntSerializer.INSTANCE, IntSerializer.INSTANCE };
        }
        
        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }
        
        @Override
        public void serialize(Encoder encoder, Object value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            encodeValue(encoder, (OfficeResponse)value);
        }
        
        @Override
        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
             
        
        @Override
        public OfficeResponse deserialize(Decoder decoder) {
            OfficeResponse bufferedDecoder;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeDecoder decoder1 = decoder.beginStructure(descriptor);
            int index = 0;
            String officeId = null;
            Object officeCodeObj = null;
            String officeName = null;
            Object officeNameKanaObj = null;
            String address = null;
            Object zipCodeObj = null;
            String tel = null;
            int lat = 0;
            int lon = 0;
            boolean isRunning = false;
            
            // In the sequential path each element is read once in index order, so the nullable
            // reads start from a null previous value and the full mask 511 is set at once.
            if (decoder1.decodeSequentially()) {
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                officeId = decoder1.decodeStringElement(descriptor, 0);
                officeCodeObj = decoder1.decodeNullableSerializableElement(descriptor, 1, stringSerializer, null);
                officeName = decoder1.decodeStringElement(descriptor, 2);
                officeNameKanaObj = decoder1.decodeNullableSerializableElement(descriptor, 3, stringSerializer, null);
                address = decoder1.decodeStringElement(descriptor, 4);
                zipCodeObj = decoder1.decodeNullableSerializableElement(descriptor, 5, stringSerializer, null);
                tel = decoder1.decodeStringElement(descriptor, 6);
                lat = decoder1.decodeIntElement(descriptor, 7);
                lon = decoder1.decodeIntElement(descriptor, 8);
                index |= 511;
            } else {
                isRunning = true;
                // Out-of-order path: each decoded element sets its own bit until DECODE_DONE (-1)
                // ends the loop.
                while(isRunning) 
                {
                    int updateTypeId = decoder1.decodeElementIndex(descriptor);
                    switch(updateTypeId) {
                        case 0:
                            officeId = decoder1.decodeStringElement(descriptor, 0);
                            index |= 1;
                            break;
                        case 1:
                            // The value already held for this element is passed as the previous
                            // value to the decoding call.
                            officeCodeObj = decoder1.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, officeCodeObj);
                            index |= 2;
                            break;
                        case 2:
                            officeName = decoder1.decodeStringElement(descriptor, 2);
                            index |= 4;
                            break;
                        case 3:
                            officeNameKanaObj = decoder1.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, officeNameKanaObj);
                            index |= 8;
                            break;
                        case 4:
                            address = decoder1.decodeStringElement(descriptor, 4);
                            index |= 16;
                            break;
                        case 5:
                            zipCodeObj = decoder1.decodeNullableSerializableElement(descriptor, 5, StringSerializer.INSTANCE, zipCodeObj);
                            index |= 32;
                            break;
                        case 6:
                            tel = decoder1.decodeStringElement(descriptor, 6);
                            index |= 64;
                            break;
                        case 7:
                            lat = decoder1.decodeIntElement(descriptor, 7);
                            index |= 128;
                            break;
                        case 8:
                            lon = decoder1.decodeIntElement(descriptor, 8);
                            index |= 256;
                            break;
                        case -1:
                            isRunning = false;
                            break;
                        default:
                            // An index outside 0–8 does not belong to this descriptor.
                            throw new UnknownFieldException(updateTypeId);
                    }
                }
            }
            
            decoder1.endStructure(descriptor);
            // The nullable results are held as Object and cast back to String; a cast of null
            // yields null, and the constructor's mask check catches elements that never appeared.
            bufferedDecoder = new OfficeResponse(index, officeId, (String)officeCodeObj, officeName, (String)officeNameKanaObj, address, (String)zipCodeObj, tel, lat, lon, null);
            return bufferedDecoder;
        }

        
        /**
         * Wraps write$Self between beginStructure and endStructure so the encoder sees one
         * complete object.
         */
        public void encodeValue(Encoder encoder, OfficeResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDescriptor = this.getDescriptor();
            CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
            OfficeResponse.write$Self(value, compositeEncoder, serialDescriptor);
            compositeEncoder.endStructure(serialDescriptor);
        }
    }
}
