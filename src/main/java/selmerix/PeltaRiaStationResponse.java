/*
 * Holds a station's name and integer lat and lon, and carries a kotlinx.serialization serializer
 * for them. Serializer.deserialize reads the three elements, records each one it sees as a bit in
 * a mask, and hands that mask to the marked constructor, which throws a missing-field exception
 * unless all three bits are set. serialize goes through the static writeSelf method, which writes
 * the elements in descriptor order: 0 name, 1 lat, 2 lon. The Companion returns the single shared
 * Serializer instance.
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
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

public final class PeltaRiaStationResponse {
    public static final Companion Companion = new Companion(null);
    private final int lat;
    private final int lon;
    private final String name;

    public static final class Companion {
        private Companion() {
        }

        public final KSerializer<PeltaRiaStationResponse> serializer() {
            return PeltaRiaStationResponse.Serializer.INSTANCE;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Called by deserialize with the mask of elements it read. For example, a mask of 5 (name and
     * lon only) fails the check because 5 & 7 is 5, not 7.
     */
    public PeltaRiaStationResponse(int seenMask, String name, int lat, int lon, SerializationConstructorMarker serializationConstructorMarker) {
        // bits 0-2 mark name, lat and lon as present
        if (7 != (seenMask & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 7, Serializer.INSTANCE.getDescriptor());
        }
        this.name = name;
        this.lat = lat;
        this.lon = lon;
    }

    /**
     * The element indices used here must match the addElement order in the descriptor. All three
     * elements are always written, since none is marked optional.
     */
    public static final void writeSelf$infra_googleAolRelease(PeltaRiaStationResponse self, CompositeEncoder output, SerialDescriptor serialDesc) {
        output.encodeStringElement(serialDesc, 0, self.name);
        output.encodeIntElement(serialDesc, 1, self.lat);
        output.encodeIntElement(serialDesc, 2, self.lon);
    }

    public final int getLat() {
        return this.lat;
    }

    public final int getLon() {
        return this.lon;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PeltaRiaStationResponse)) {
            return false;
        }
        PeltaRiaStationResponse peltaRiaStationResponse = (PeltaRiaStationResponse) other;
        if (!Intrinsics.areEqual(this.name, peltaRiaStationResponse.name)) {
            return false;
        }
        if (this.lat != peltaRiaStationResponse.lat) {
            return false;
        }
        return this.lon == peltaRiaStationResponse.lon;
    }

    @Override
    public int hashCode() {
        // Mixes the same three fields that equals compares, with a multiplier of 31, so equal
        // objects get equal hashes.
        return (((this.name.hashCode() * 31) + Integer.hashCode(this.lat)) * 31) + Integer.hashCode(this.lon);
    }

    @Override
    public String toString() {
        return "PeltaRiaStationResponse(name=" + this.name + ", lat=" + this.lat + ", lon=" + this.lon + ")";
    }

    public static final class Serializer implements GeneratedSerializer<PeltaRiaStationResponse> {
        public static final Serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            Serializer serializer = new Serializer();
            INSTANCE = serializer;
            // The element count of 3 and the order of the addElement calls fix indices 0, 1 and 2,
            // which deserialize and writeSelf depend on. Passing false marks each element as
            // required.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("biz.sysazo.fleet.infra.connection.dto.peltaria.PeltaRiaStationResponse", serializer, 3);
            pluginGeneratedSerialDescriptor.addElement("name", false);
            pluginGeneratedSerialDescriptor.addElement("lat", false);
            pluginGeneratedSerialDescriptor.addElement("lon", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private Serializer() {
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // Ordered by element index: a String serializer for name, then Int serializers for lat
            // and lon.
            return new KSerializer[]{StringSerializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE};
        }

        @Override
        public PeltaRiaStationResponse deserialize(Decoder decoder) {
            int lat;
            int lon;
            int mask;
            String name;
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(desc);
            String decodedName = null;
            // The sequential path reads the elements strictly in index order without asking for
            // indices, so all three are present and the mask is set straight to 7.
            if (composite.decodeSequentially()) {
                name = composite.decodeStringElement(desc, 0);
                lat = composite.decodeIntElement(desc, 1);
                lon = composite.decodeIntElement(desc, 2);
                mask = 7;
            } else {
                boolean reading = true;
                int seenMask = 0;
                // These zero and null defaults survive only if an element never arrives, and the
                // constructor then throws.
                lat = 0;
                int decodedLon = 0;
                while (reading) {
                    // -1 means the structure is finished and ends the loop. An index above 2
                    // throws UnknownFieldException. A repeated index overwrites the earlier value,
                    // and its bit simply stays set.
                    int index = composite.decodeElementIndex(desc);
                    if (index == -1) {
                        reading = false;
                    } else if (index == 0) {
                        decodedName = composite.decodeStringElement(desc, 0);
                        seenMask |= 1;
                    } else if (index == 1) {
                        lat = composite.decodeIntElement(desc, 1);
                        seenMask |= 2;
                    } else {
                        if (index != 2) {
                            throw new UnknownFieldException(index);
                        }
                        decodedLon = composite.decodeIntElement(desc, 2);
                        seenMask |= 4;
                    }
                }
                lon = decodedLon;
                mask = seenMask;
                name = decodedName;
            }
            // The structure is closed before the object is built, so a missing-field exception is
            // thrown only after the input has been read completely.
            composite.endStructure(desc);
            return new PeltaRiaStationResponse(mask, name, lat, lon, null);
        }

        @Override
        public void serialize(Encoder encoder, PeltaRiaStationResponse value) {
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            // Writing is left to writeSelf so that element order is defined in one place, between
            // the beginStructure and endStructure calls.
            PeltaRiaStationResponse.writeSelf$infra_googleAolRelease(value, output, desc);
            output.endStructure(desc);
        }
    }
}
