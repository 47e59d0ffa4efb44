/*
 * Stores five nullable string properties and converts them with kotlinx.serialization. The nested
 * Serializer singleton owns a five-element descriptor, and its index order 0 to 4 ties
 * childSerializers, deserialize and writeSelf together. Decoding keeps a seen-bit mask next to the
 * values, and the marker constructor throws unless all five bits are set, so an element may carry
 * null but may not be missing. serialize opens and closes the structure and leaves the element
 * writes to writeSelf. The Companion exposes the shared Serializer.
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

public final class SpotParkingDetailResponse {
    private final String fullStatus;
    private final String capacity;
    private final String hours;
    private final String price;
    private final String sizeLimit;

    public static final Companion Companion = new Companion(null);

    public static final class Serializer implements GeneratedSerializer {
        public static final Serializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        private Serializer() {}

        static {
            // INSTANCE is assigned first, then the descriptor is built with it and an element
            // count of 5.
            Serializer sn = new Serializer();
            INSTANCE = sn;
            PluginGeneratedSerialDescriptor pd = new PluginGeneratedSerialDescriptor(
                    "biz.sysazo.fleet.infra.connection.dto." + "peltaria.SpotParkingDetailResponse", sn, 5);
            // Index order runs from fullStatus at 0 to sizeLimit at 4. The false flag makes each
            // element required even though every value may be null.
            pd.addElement("fullStatus", false);
            pd.addElement("capacity", false);
            pd.addElement("hours", false);
            pd.addElement("price", false);
            pd.addElement("sizeLimit", false);
            descriptor = pd;
        }
        @Override public SerialDescriptor getDescriptor() {
            return descriptor;
        }
        @Override public void serialize(Encoder encoder, Object value) {
            // Bridge for the untyped interface call; a value of another type fails the cast with
            // ClassCastException.
            serialize(encoder, (SpotParkingDetailResponse) value);
        }
        @Override public KSerializer[] typeParametersSerializers() { return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this); }

        @Override public  KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Every slot uses the nullable string wrapper, listed in descriptor order.
            return new KSerializer[] {BuiltinSerializersKt.getNullable(stringSerializer),
            BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer),
            BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
        }
        @Override public SpotParkingDetailResponse deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");

            SerialDescriptor desc = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(desc);

            // The locals are typed Object because the nullable decode call returns Object.
            // fullStatus is initialised here and the rest in the fallback branch.
            Object fullStatus = null;
            Object capacity;
            Object hours;
            Object price;
            Object sizeLimit;
            int seen;

            // Sequential decoding reads every element in declaration order.
            if (composite.decodeSequentially()) {
                // The sequential path reads each nullable element once, with no previous value.
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                fullStatus = composite.decodeNullableSerializableElement(desc, 0, stringSerializer, null);
                capacity = composite.decodeNullableSerializableElement(desc, 1, stringSerializer, null);
                hours = composite.decodeNullableSerializableElement(desc, 2, stringSerializer, null);
                price = composite.decodeNullableSerializableElement(desc, 3, stringSerializer, null);
                sizeLimit = composite.decodeNullableSerializableElement(desc, 4, stringSerializer, null);
                // 31 is 0x1f, every bit the constructor requires.
                seen = 31;
            } else {
                boolean reading = true;
                seen = 0;
                capacity = null;
                hours = null;
                price = null;
                sizeLimit = null;
                while (reading) {
                    // The value -1 ends the loop, elements may arrive in any order, and any index
                    // outside 0 to 4 raises UnknownFieldException.
                    int index = composite.decodeElementIndex(desc);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            // The value decoded so far for this index, or null, is passed as the
                            // previous value.
                            fullStatus = composite.decodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, fullStatus);
                            // Bits 1, 2, 4, 8 and 16 mark indices 0 to 4. For example, input
                            // without price ends with 0x17 (23), which fails the 0x1f check in the
                            // constructor.
                            seen |= 1;
                            break;
                        case 1:
                            capacity = composite.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, capacity);
                            seen |= 2;
                            break;
                        case 2:
                            hours = composite.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, hours);
                            seen |= 4;
                            break;
                        case 3:
                            price = composite.decodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, price);
                            seen |= 8;
                            break;
                        case 4:
                            sizeLimit = composite.decodeNullableSerializableElement(desc, 4, StringSerializer.INSTANCE, sizeLimit);
                            seen |= 16;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }
            // Closes the structure before construction, so the mask check happens after the object
            // has been fully read.
            composite.endStructure(desc);

            // Each value is cast back from Object and may be null; a null here can mean either an
            // explicit null or an absent element, which only the mask distinguishes.
            SpotParkingDetailResponse spotParkingDetailResponse = new SpotParkingDetailResponse(seen, (String)fullStatus,
                    (String)capacity, (String)hours, (String)price, (String)sizeLimit, null);

            return spotParkingDetailResponse;
        }
        public void serialize(Encoder encoder, SpotParkingDetailResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");

            SerialDescriptor pd = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(pd);

            // writeSelf writes elements only, so it must run between the open and close calls.
            SpotParkingDetailResponse.writeSelf(value, composite, pd);

            composite.endStructure(pd);
        }
    }


    /**
     * Decoding entry point. seen1 holds one bit per element index, and deserialize passes null for
     * the marker.
     */
    public SpotParkingDetailResponse(int seen1, String fullStatus, String capacity, String hours, String price, String sizeLimit, SerializationConstructorMarker serializationConstructorMarker) {
        // All five properties must be present, even though each may be null.
        if ((seen1 & 0x1f) == 0x1f) {
            this.fullStatus = fullStatus;
            this.capacity = capacity;
            this.hours = hours;
            this.price = price;
            this.sizeLimit = sizeLimit;
            return;
        }
        // The helper throws a missing-field exception built from the mask and the descriptor. The
        // throw below only satisfies Java's definite-assignment rule for the final fields.
        PluginExceptionsKt.throwMissingFieldException(seen1, 0x1f, Serializer.INSTANCE.getDescriptor());
        throw null;
    }


    /**
     * Writes all five elements in index order through the nullable call, so null values are handed
     * to the encoder rather than skipped by this method.
     */
    public static final void writeSelf(SpotParkingDetailResponse self, CompositeEncoder output, SerialDescriptor desc) {
        StringSerializer stringValue = StringSerializer.INSTANCE;
        output.encodeNullableSerializableElement(desc, 0, stringValue, self.fullStatus);
        output.encodeNullableSerializableElement(desc, 1, stringValue, self.capacity);
        output.encodeNullableSerializableElement(desc, 2, stringValue, self.hours);
        output.encodeNullableSerializableElement(desc, 3, stringValue, self.price);
        output.encodeNullableSerializableElement(desc, 4, stringValue, self.sizeLimit);

    }

    public final String getCapacity() {
        return this.capacity;
    }

    public final String getFullStatus() {
        return this.fullStatus;
    }

    public final String getHours() {
        return this.hours;
    }

    public final String getPrice() {
        return this.price;
    }

    public final String getSizeLimit() {
        return this.sizeLimit;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SpotParkingDetailResponse)) {
            return false;
        }
        SpotParkingDetailResponse spotParkingDetailResponse = (SpotParkingDetailResponse) obj;
        // areEqual tolerates null, so two null values of the same field compare equal.
        return Intrinsics.areEqual(this.fullStatus, spotParkingDetailResponse.fullStatus)
                && Intrinsics.areEqual(this.capacity, spotParkingDetailResponse.capacity)
                && Intrinsics.areEqual(this.hours, spotParkingDetailResponse.hours)
                && Intrinsics.areEqual(this.price, spotParkingDetailResponse.price)
                && Intrinsics.areEqual(this.sizeLimit, spotParkingDetailResponse.sizeLimit);
    }

    @Override
    public int hashCode() {
        // Each null field contributes 0 to the 31-multiplier fold. For example, an object with all
        // five fields null hashes to 0.
        int i = ((((this.fullStatus == null ? 0 : this.fullStatus.hashCode()) * 31 + (this.capacity == null ? 0 : this.capacity.hashCode())) * 31 + (this.hours == null ? 0 : this.hours.hashCode())) * 31 + (this.price == null ? 0 : this.price.hashCode())) * 31;
        // With only sizeLimit set, the result is just sizeLimit.hashCode(), since every earlier
        // term is 0.
        return i + (this.sizeLimit != null ? this.sizeLimit.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SpotParkingDetailResponse(fullStatus=" + this.fullStatus + ", capacity=" +
                this.capacity + ", hours=" + this.hours + ", price=" + this.price +
                ", sizeLimit=" + this.sizeLimit + ")";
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
