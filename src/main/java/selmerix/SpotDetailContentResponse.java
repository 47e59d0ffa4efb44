/*
 * Holds one named text entry of a spot's details, a name and a value, both required.
 * kotlinx.serialization reads and writes it as a two-element object. Serializer.deserialize
 * gathers both strings and a two-bit presence mask, and the constructor throws unless both bits
 * are set. SpotDetailContentMapper then turns the result into the domain type. Unlike the
 * list-holding responses, there is no shared childSerializers array, because both elements use
 * StringSerializer directly.
 */
package selmerix;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

public final class SpotDetailContentResponse {

    public static final Companion Companion = new Companion(null);
    private final String name;
    private final String value;

    /**
     * seen0 & 3 keeps bits 0 (name) and 1 (value). Example: with only name present, seen0 is 1,
     * and 1 & 3 = 1, not 3, so this throws; with both present, 3 & 3 = 3 passes.
     */
    public SpotDetailContentResponse(int seen0, String name, String value, SerializationConstructorMarker serializationMarker) {
        if (3 != (seen0 & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 3, Serializer.INSTANCE.getDescriptor());
        }

        this.name = name;
        this.value = value;

    }

    /**
     * Writes both strings as primitive string elements, name at index 0 and value at index 1,
     * matching the descriptor order.
     */
    public static final void writeSelf(SpotDetailContentResponse self, CompositeEncoder output, SerialDescriptor descriptor) {
        output.encodeStringElement(descriptor, 0, self.name);
        output.encodeStringElement(descriptor, 1, self.value);
    }

    public final String getName() {
        return this.name;
    }

    public final String getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SpotDetailContentResponse)) {
            return false;
        }
        SpotDetailContentResponse that = (SpotDetailContentResponse) other;
        // areEqual handles null on either side and otherwise uses String.equals; name is checked
        // before value.
        if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.value, that.value)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the two string hashes with multiplier 31. For example, name hash h1 and value
        // hash h2 give 31*h1 + h2, consistent with equals. Both strings are assumed non-null here.
        return (this.name.hashCode() * 31) + this.value.hashCode();
    }

    @Override
    public String toString() {
        return "SpotDetailContentResponse(name=" + this.name + ", value=" + this.value + ")";
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final KSerializer serializer() {
            return SpotDetailContentResponse.Serializer.INSTANCE;
        }
    }


    public static final class Serializer implements GeneratedSerializer {

        public static final Serializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            var serializer = new Serializer();
            INSTANCE = serializer;
            // Two elements, matching the two addElement calls and the two StringSerializer slots
            // in childSerializers.
            var serialDescriptor = new PluginGeneratedSerialDescriptor("biz.sysazo.fleet.infra.connection.dto.peltaria.SpotDetailContentResponse", serializer, 2);
            serialDescriptor.addElement("name", false);
            serialDescriptor.addElement("value", false);
            descriptor = serialDescriptor;
        }

        private Serializer() {
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            encodeValue(encoder, (SpotDetailContentResponse) value);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public KSerializer[] childSerializers() {
            // Built fresh on each call. No element needs a shared list serializer, so both slots
            // are StringSerializer.
            var _array = new KSerializer[2];
            _array[0] = StringSerializer.INSTANCE;
            _array[1] = StringSerializer.INSTANCE;
            return _array;
        }

        @Override
        public SpotDetailContentResponse deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            var descriptor = getDescriptor();
            var composite = decoder.beginStructure(descriptor);

            // Locals start null. A string that never arrives stays null, but its clear bit makes
            // the constructor throw before the null is stored.
            String value = null;
            String name = null;
            int seen = 0;

            // Sequential formats supply name then value in order, so both are read directly and
            // the mask is set to 3.
            if (composite.decodeSequentially()) {
                name = composite.decodeStringElement(descriptor, 0);
                value = composite.decodeStringElement(descriptor, 1);
                seen = 3;

            } else {
                var decoding = true;
                while (decoding) {
                    var index = composite.decodeElementIndex(descriptor);

                    // The nested checks dispatch on the index: 0 reads name, 1 reads value, -1
                    // ends the loop and any other index throws.
                    if (index != -1) {
                        if (index != 0) {
                            if (index != 1) {
                                throw new UnknownFieldException(index);
                            } else {
                                value = composite.decodeStringElement(descriptor, 1);
                                // Strings take no previous value, so a repeated key simply
                                // overwrites the local.
                                seen |= 2;
                            }
                        } else {
                            name = composite.decodeStringElement(descriptor, 0);
                            seen |= 1;
                        }
                    } else {
                        decoding = false;
                    }
                }
            }

            // Closing before construction means the presence check in the constructor runs after
            // the whole input object has been read.
            composite.endStructure(descriptor);
            return new SpotDetailContentResponse(seen, name, value, null);
        }

        /**
         * Arguments are checked non-null, then the two string writes are wrapped in a
         * beginStructure and endStructure pair that must stay together.
         */
        public void encodeValue(Encoder encoder, SpotDetailContentResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            var descriptor = getDescriptor();
            var composite = encoder.beginStructure(descriptor);
            SpotDetailContentResponse.writeSelf(value, composite, descriptor);
            composite.endStructure(descriptor);
        }
    }
}
