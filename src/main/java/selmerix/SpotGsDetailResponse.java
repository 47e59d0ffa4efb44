/*
 * Holds six string properties, of which serviceType and hours may be null, and converts them with
 * kotlinx.serialization. The nested Serializer singleton builds a six-element descriptor whose
 * order fixes the indices 0 to 5 used by childSerializers, deserialize and writeSelf. Decoding
 * gathers the values and a seen-bit mask, then the marker constructor throws if any element was
 * absent; an element that arrived as null still counts as present. Encoding runs writeSelf between
 * beginStructure and endStructure. The Companion returns the shared Serializer.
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
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

public final class SpotGsDetailResponse {
    private final String brand;
    private final String serviceType;
    private final String hours;
    private final String priceR;
    private final String priceH;
    private final String priceD;

    public static final Companion Companion = new Companion(null);

    public static final class Serializer implements GeneratedSerializer {
        public static final Serializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        private Serializer() {}

        static {
            // INSTANCE exists before the descriptor, which is built with it and an element count
            // of 6.
            Serializer sn = new Serializer();
            INSTANCE = sn;
            PluginGeneratedSerialDescriptor pd = new PluginGeneratedSerialDescriptor("biz.sysazo.fleet.infra." + "connection.dto.peltaria.SpotGsDetailResponse", sn, 6);
            // Index order runs from brand at 0 to priceD at 5. The false flag makes every element
            // required, so input that omits hours fails even though hours may hold null.
            pd.addElement("brand", false);
            pd.addElement("serviceType", false);
            pd.addElement("hours", false);
            pd.addElement("priceR", false);
            pd.addElement("priceH", false);
            pd.addElement("priceD", false);
            descriptor = pd;
        }
        @Override public SerialDescriptor getDescriptor() {
            return descriptor;
        }
        @Override public void serialize(Encoder encoder, Object value) {
            // Bridge for the untyped interface call; a value of another type fails the cast with
            // ClassCastException.
            serialize(encoder, (SpotGsDetailResponse) value);
        }
        @Override public KSerializer[] typeParametersSerializers() { return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this); }
        @Override public  KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Slot order must match the descriptor. Indices 1 and 2 get the nullable wrapper
            // because serviceType and hours may be null; the rest are plain strings.
            return new KSerializer[]{
                    stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer),
                    BuiltinSerializersKt.getNullable(stringSerializer),
                    stringSerializer, stringSerializer, stringSerializer
            };
        }

        @Override
        public SpotGsDetailResponse deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");

            SerialDescriptor desc = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(desc);
            // Only brand is initialised up front. The other locals are set in both branches, so
            // every local is assigned whichever path runs.
            String brand = null;
            Object serviceType;
            Object hours;
            String priceD;
            String priceR;
            String priceH;
            int seen;

            // Sequential decoding reads every element in declaration order.
            if (composite.decodeSequentially()) {
                brand = composite.decodeStringElement(desc, 0);
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                // The nullable elements go through decodeNullableSerializableElement with no
                // previous value, and the required strings use decodeStringElement.
                serviceType = composite.decodeNullableSerializableElement(desc, 1, stringSerializer, null);
                hours = composite.decodeNullableSerializableElement(desc, 2, stringSerializer, null);
                priceR = composite.decodeStringElement(desc, 3);
                priceH = composite.decodeStringElement(desc, 4);
                priceD = composite.decodeStringElement(desc, 5);
                // 63 is 0x3f, all six bits, which matches the constructor's mask.
                seen = 63;
            } else {
                boolean reading = true;
                seen = 0;
                serviceType = null;
                hours = null;
                priceR = null;
                priceH = null;
                priceD = null;
                while (reading) {
                    // The value -1 ends the loop, indices 0 to 5 may arrive in any order, and any
                    // other index raises UnknownFieldException.
                    int index = composite.decodeElementIndex(desc);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            brand = composite.decodeStringElement(desc, 0);
                            // Bits 1, 2, 4, 8, 16 and 32 stand for indices 0 to 5. For example,
                            // input missing hours ends with 0x3b (59), and since 59 & 0x3f is not
                            // 0x3f, the missing-field error is raised.
                            seen |= 1;
                            break;
                        case 1:
                            // An explicit null still sets the bit, so a present-but-null element
                            // is told apart from an absent one.
                            serviceType = composite.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, serviceType);
                            seen |= 2;
                            break;
                        case 2:
                            hours = composite.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, hours);
                            seen |= 4;
                            break;
                        case 3:
                            priceR = composite.decodeStringElement(desc, 3);
                            seen |= 8;
                            break;
                        case 4:
                            priceH = composite.decodeStringElement(desc, 4);
                            seen |= 16;
                            break;
                        case 5:
                            priceD = composite.decodeStringElement(desc, 5);
                            seen |= 32;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }
            // Closes the structure before construction, so the mask check runs only after the
            // whole object has been read.
            composite.endStructure(desc);

            SpotGsDetailResponse spotGsDetailResponse = new SpotGsDetailResponse(
                    seen, brand, (String)serviceType, (String)hours, priceR, priceH, priceD, null);
            return spotGsDetailResponse;
        }
        public void serialize(Encoder encoder, SpotGsDetailResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");

            SerialDescriptor pd = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(pd);

            // writeSelf writes elements only, so it must sit between the open and close calls
            // around it.
            SpotGsDetailResponse.writeSelf(value, composite, pd);

            composite.endStructure(pd);
        }
    }


    /**
     * Decoding entry point. seen1 holds one bit per element index, and deserialize passes null for
     * the marker.
     */
    public SpotGsDetailResponse(int seen1, String brand, String serviceType, String hours, String priceR, String priceH, String priceD, SerializationConstructorMarker serializationConstructorMarker) {
        // All six properties must be present, even the nullable ones.
        if ((seen1 & 0x3f) == 0x3f) {
            this.brand = brand;
            this.serviceType = serviceType;
            this.hours = hours;
            this.priceR = priceR;
            this.priceH = priceH;
            this.priceD = priceD;
            return;
        }
        // The helper throws a missing-field exception from the mask and the descriptor. The throw
        // below only satisfies Java's definite-assignment rule for the final fields.
        PluginExceptionsKt.throwMissingFieldException(seen1, 0x3f, Serializer.INSTANCE.getDescriptor());
        throw null;

    }

    /**
     * Writes the six elements unconditionally in index order. serviceType and hours go through the
     * nullable call, so a null value reaches the encoder through that path instead of the plain
     * string call.
     */
    public static final void writeSelf(SpotGsDetailResponse self, CompositeEncoder output, SerialDescriptor desc) {
        output.encodeStringElement(desc, 0, self.brand);
        StringSerializer stringValue = StringSerializer.INSTANCE;
        output.encodeNullableSerializableElement(desc, 1, stringValue, self.serviceType);
        output.encodeNullableSerializableElement(desc, 2, stringValue, self.hours);
        output.encodeStringElement(desc, 3, self.priceR);
        output.encodeStringElement(desc, 4, self.priceH);
        output.encodeStringElement(desc, 5, self.priceD);
    }

    public final String getBrand() {
        return this.brand;
    }

    public final String getServiceType() {
        return this.serviceType;
    }

    public final String getHours() {
        return this.hours;
    }

    public final String getPriceR() {
        return this.priceR;
    }

    public final String getPriceH() {
        return this.priceH;
    }

    public final String getPriceD() {
        return this.priceD;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SpotGsDetailResponse)) {
            return false;
        }
        SpotGsDetailResponse spotGsDetailResponse = (SpotGsDetailResponse) obj;
        // areEqual tolerates null, so two objects whose serviceType or hours are both null compare
        // equal on that field.
        return Intrinsics.areEqual(this.brand, spotGsDetailResponse.brand)
                && Intrinsics.areEqual(this.serviceType, spotGsDetailResponse.serviceType)
                && Intrinsics.areEqual(this.hours, spotGsDetailResponse.hours)
                && Intrinsics.areEqual(this.priceR, spotGsDetailResponse.priceR)
                && Intrinsics.areEqual(this.priceH, spotGsDetailResponse.priceH)
                && Intrinsics.areEqual(this.priceD, spotGsDetailResponse.priceD);
    }

    @Override
    public int hashCode() {
        // A null serviceType or hours contributes 0. For example, with both null, i equals
        // brand.hashCode() times 29791 (31 cubed) plus priceR.hashCode().
        int i = ((this.brand.hashCode()*31
                + (this.serviceType == null ? 0 : this.serviceType.hashCode()))*31
                + (this.hours != null ? this.hours.hashCode() : 0))*31 + this.priceR.hashCode();
        // Continues the same fold over the last two fields, in the order equals uses, so equal
        // objects hash equal.
        int i2 = (i*31 + this.priceH.hashCode())*31 + this.priceD.hashCode();
        return i2;
    }

    @Override
    public String toString() {
        return "SpotGsDetailResponse(brand=" + this.brand + ", serviceType=" + this.serviceType
                + ", hours=" + this.hours + ", priceR=" + this.priceR
                + ", priceH=" + this.priceH + ", priceD=" + this.priceD + ")";
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            // The public constructor ignores its marker and delegates to the private one; it
            // creates the static Companion field.
            this();
        }

        private Companion() {
        }

        public final KSerializer serializer() {
            // Returns the shared Serializer singleton.
            return Serializer.INSTANCE;
        }
    }
}
