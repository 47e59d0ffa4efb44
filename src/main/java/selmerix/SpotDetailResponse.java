/*
 * Holds one reply made of four strings plus a list of content responses, and reads and writes it
 * through kotlinx.serialization. The nested Serializer singleton owns a five-element descriptor
 * whose element order fixes the indices 0 to 4 shared by childSerializers, deserialize and
 * writeSelf. Decoding collects the values together with a bitmask of the indices it saw, then
 * hands both to the marker constructor, which throws unless every bit is set. Encoding goes
 * through writeSelf. The Companion hands callers the same Serializer instance.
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
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import java.util.List;

public final class SpotDetailResponse {
    private final String address;
    private final String addressCode;
    private final String detailProvName;
    private final String detailSpotId;
    private final List<SpotDetailContentResponse> info;

    public static final Companion Companion = new Companion(null);
    /**
     * Per-element serializers indexed like the descriptor. Only slot 4 is filled: the string
     * elements use the dedicated string calls, while info needs a list serializer wrapping the
     * content serializer.
     */
    private static final KSerializer[] serializers = {
            null, null, null, null, new ArrayListSerializer(SpotDetailContentResponse.Serializer.INSTANCE)
    };

    public static final class Serializer implements GeneratedSerializer {
        public static final Serializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        private Serializer() {
        }

        static {
            // INSTANCE is assigned before the descriptor is built, and the descriptor receives
            // this same object along with the element count of 5.
            Serializer sn = new Serializer();
            INSTANCE = sn;
            PluginGeneratedSerialDescriptor pd = new PluginGeneratedSerialDescriptor(
                    "biz.sysazo.fleet.infra.connection.dto." + "peltaria.SpotDetailResponse", sn, 5);
            // Elements are added in index order, from address at 0 to info at 4. The false flag
            // marks each one as not optional, which is why the constructor demands all five bits.
            pd.addElement("address", false);
            pd.addElement("addressCode", false);
            pd.addElement("detailProvName", false);
            pd.addElement("detailSpotId", false);
            pd.addElement("info", false);
            descriptor = pd;
        }
        @Override public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override public void serialize(Encoder encoder, Object value) {
            // Bridge for the untyped interface call; a value of another type fails the cast with
            // ClassCastException.
            serialize(encoder, (SpotDetailResponse) value);
        }

        @Override public KSerializer[] typeParametersSerializers() { return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this); }

        @Override public  KSerializer[] childSerializers() {
            KSerializer[] serializers = SpotDetailResponse.getSerializers();

            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Entries must line up with the descriptor indices. The four strings use
            // StringSerializer, and slot 4 reuses the list serializer from the shared static
            // array.
            return new KSerializer[] {
                    stringSerializer, stringSerializer, stringSerializer, stringSerializer,
                    serializers[4]
            };
        }
        @Override public SpotDetailResponse deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");

            SerialDescriptor desc = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(desc);
            KSerializer[] serializers = SpotDetailResponse.getSerializers();

            String address = null;
            String addressCode;
            String detailProvName;
            String detailSpotId;
            Object info;
            int seen;

            // Sequential decoding reads every element in declaration order.
            if (composite.decodeSequentially()) {
                address = composite.decodeStringElement(desc, 0);
                addressCode = composite.decodeStringElement(desc, 1);
                detailProvName = composite.decodeStringElement(desc, 2);
                detailSpotId = composite.decodeStringElement(desc, 3);
                info = composite.decodeSerializableElement(desc, 4, serializers[4], null);
                // 31 is 0x1f, the same all-fields mask the constructor checks.
                seen = 31;
            } else {
                boolean reading = true;
                seen = 0;
                addressCode = null;
                detailProvName = null;
                detailSpotId = null;
                info = null;
                while (reading) {
                    // The format may report elements in any order. The value -1 means no elements
                    // remain, and any index outside 0 to 4 ends decoding with
                    // UnknownFieldException.
                    int index = composite.decodeElementIndex(desc);
                    switch (index) {
                        case -1:
                            reading = false;
                            continue;
                        case 0:
                            address = composite.decodeStringElement(desc, 0);
                            // Each case sets bit 1 << index. For example, reading only address and
                            // info gives 0x11 (17), and since 17 & 0x1f is not 0x1f, the
                            // constructor rejects it.
                            seen |= 0x1;
                            break;
                        case 1:
                            addressCode = composite.decodeStringElement(desc, 1);
                            seen |= 0x2;
                            break;
                        case 2:
                            detailProvName = composite.decodeStringElement(desc, 2);
                            seen |= 0x4;
                            break;
                        case 3:
                            detailSpotId = composite.decodeStringElement(desc, 3);
                            seen |= 0x8;
                            break;
                        case 4:
                            // The list decoded so far, or null on the first read, is passed in as
                            // the previous value for this element.
                            info = composite.decodeSerializableElement(desc, 4, serializers[4], info);
                            seen |= 0x10;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }
            // Closes the structure opened by beginStructure. Because this runs before the
            // constructor, a missing-field failure is raised only after the input object has been
            // fully consumed.
            composite.endStructure(desc);

            // Elements that never appeared are still null here; they are caught by the bitmask
            // check in the constructor, not by a null test.
            SpotDetailResponse spotDetailResponse = new SpotDetailResponse(seen, address, addressCode, detailProvName, detailSpotId, (List) info, null);
            return spotDetailResponse;
        }

        public void serialize(Encoder encoder, SpotDetailResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");

            SerialDescriptor pd = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(pd);

            // writeSelf writes bare elements only, so the structure must already be open and is
            // closed right after.
            SpotDetailResponse.writeSelf(value, composite, pd);

            composite.endStructure(pd);
        }
    }

    /**
     * Decoding entry point. seen1 carries one bit per element index, and deserialize passes null
     * for the marker argument.
     */
    public SpotDetailResponse(int seen1, String address, String addressCode, String detailProvName, String detailSpotId, List<SpotDetailContentResponse> info, SerializationConstructorMarker serializationConstructorMarker) {
        // All five properties are required.
        if ((seen1 & 0x1f) == 0x1f) {
            this.address = address;
            this.addressCode = addressCode;
            this.detailProvName = detailProvName;
            this.detailSpotId = detailSpotId;
            this.info = info;
            return;
        }
        // The helper throws a missing-field exception built from the mask and the descriptor. The
        // throw below is never reached; it only satisfies Java's definite-assignment rule for the
        // final fields.
        PluginExceptionsKt.throwMissingFieldException(seen1, 0x1f, Serializer.INSTANCE.getDescriptor());
        throw null;
    }

    public static final KSerializer[] getSerializers() {
        return serializers;
    }

    /**
     * Writes all five elements in index order with no skipping. The strings use the
     * string-specific call, and info uses the list serializer from slot 4.
     */
    public static final void writeSelf(SpotDetailResponse self, CompositeEncoder output, SerialDescriptor desc) {
        KSerializer[] serializers = SpotDetailResponse.serializers;

        output.encodeStringElement(desc, 0, self.address);

        output.encodeStringElement(desc, 1, self.addressCode);

        output.encodeStringElement(desc, 2, self.detailProvName);

        output.encodeStringElement(desc, 3, self.detailSpotId);

        output.encodeSerializableElement(desc, 4, serializers[4], self.info);
    }

    public final String getAddress() {
        return this.address;
    }

    public final String getAddressCode() {
        return this.addressCode;
    }

    public final String getDetailProvName() {
        return this.detailProvName;
    }

    public final String getDetailSpotId() {
        return this.detailSpotId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SpotDetailResponse)) {
            return false;
        }
        SpotDetailResponse spotDetailResponse = (SpotDetailResponse) obj;
        // Compares the same five fields with the null-tolerant areEqual. The info lists are
        // compared through List.equals, element by element.
        return Intrinsics.areEqual(this.address, spotDetailResponse.address)
                && Intrinsics.areEqual(this.addressCode, spotDetailResponse.addressCode)
                && Intrinsics.areEqual(this.detailProvName, spotDetailResponse.detailProvName)
                && Intrinsics.areEqual(this.detailSpotId, spotDetailResponse.detailSpotId)
                && Intrinsics.areEqual(this.info, spotDetailResponse.info);
    }

    public final List<SpotDetailContentResponse> getInfo() {
        return this.info;
    }

    @Override
    public int hashCode() {
        // Folds the five fields with the 31 multiplier, in the same order equals compares them, so
        // equal objects produce equal hashes.
        int i = ((this.address.hashCode()*31 + this.addressCode.hashCode())*31
                + this.detailProvName.hashCode())*31;
        int i2 = (i + this.detailSpotId.hashCode())*31;
        int i3 = i2 + this.info.hashCode();
        return i3;
    }

    @Override
    public String toString() {
        return "SpotDetailResponse(address=" + this.address + ", addressCode=" + this.addressCode
                + ", detailProvName=" + this.detailProvName
                + ", detailSpotId=" + this.detailSpotId + ", info=" + this.info + ")";
    }

    public static final class Companion {
        /**
         * The public constructor ignores its marker and delegates to the private one; here it is
         * used to create the static Companion field.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Returns the same singleton held by Serializer.INSTANCE, so callers do not need to reach
         * into the nested class.
         */
        public final KSerializer serializer() {
            return SpotDetailResponse.Serializer.INSTANCE;
        }
    }
}
