/*
 * Wraps the single list returned by a POI category search. kotlinx.serialization reads and writes
 * it as an object with one required element, poiList. Serializer.deserialize collects the list and
 * a one-bit presence mask, and the constructor rejects the result when that bit is clear.
 * encodeValue writes the list back through writeSelf. The items are not converted here; callers
 * read them through getPoiList.
 */
package selmerix;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;

public final class PoiCategorySearchResponse {

    public static final Companion Companion = new Companion(null);
    /**
     * Single slot for element 0. It decodes a list of PeltaRiaPoiResponse items as an ArrayList,
     * although the field is typed List.
     */
    private static final KSerializer[] childSerializers = { new ArrayListSerializer(PeltaRiaPoiResponse.Serializer.INSTANCE) };
    private final List poiList;

    /**
     * seen0 must have bit 0 set. For example, an input object with no poiList key leaves seen0 at
     * 0, and 0 & 1 is 0, so this throws.
     */
    public PoiCategorySearchResponse(int seen0, List list, SerializationConstructorMarker serializationMarker) {
        if (1 != (seen0 & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 1, Serializer.INSTANCE.getDescriptor());
        }
        this.poiList = list;
    }

    public static final KSerializer[] getChildSerializers() {
        return childSerializers;
    }

    /**
     * Writes the list unconditionally, even when empty, using the shared element serializer at
     * slot 0.
     */
    public static final void writeSelf(PoiCategorySearchResponse self, CompositeEncoder output, SerialDescriptor descriptor) {
        output.encodeSerializableElement(descriptor, 0, getChildSerializers()[0], self.poiList);
    }

    public final List getPoiList() {
        return this.poiList;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PoiCategorySearchResponse)) {
            return false;
        }
        PoiCategorySearchResponse that = (PoiCategorySearchResponse) other;
        // areEqual compares the lists by contents and order and treats two null lists as equal.
        if (!Intrinsics.areEqual(this.poiList, that.poiList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Delegates to the list, so equal contents give equal hashes; this assumes the list is
        // non-null.
        return this.poiList.hashCode();
    }

    @Override
    public String toString() {
        return "PoiCategorySearchResponse(poiList=" + this.poiList + ")";
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns the shared singleton instead of creating a new serializer.
         */
        public final KSerializer serializer() {
            return PoiCategorySearchResponse.Serializer.INSTANCE;
        }
    }


    public static final class Serializer implements GeneratedSerializer {

        public static final Serializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            Serializer serializer = new Serializer();
            INSTANCE = serializer;
            // One element, matching the single addElement call and the one-slot childSerializers
            // array.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("biz.sysazo.fleet.infra.connection.dto.peltaria.PoiCategorySearchResponse", serializer, 1);
            serialDescriptor.addElement("poiList", false);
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
            encodeValue(encoder, (PoiCategorySearchResponse) value);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public KSerializer[] childSerializers() {
            // Copies the shared slot into a fresh array, so changes to the returned array leave
            // the static one untouched.
            var array = PoiCategorySearchResponse.getChildSerializers();

            KSerializer[] _array = new KSerializer[1];
            _array[0] = array[0];
            return _array;
        }

        @Override
        public PoiCategorySearchResponse deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");

            var descriptor = getDescriptor();
            var composite = decoder.beginStructure(descriptor);
            var _array = PoiCategorySearchResponse.getChildSerializers();

            int seen = 0;
            Object list = null;

            // In sequential mode the only element is read directly and marked present.
            if (composite.decodeSequentially()) {
                list = composite.decodeSerializableElement(descriptor, 0, _array[0], null);
                seen = 1;
            } else {
                var decoding = true;
                while (decoding) {
                    var index = composite.decodeElementIndex(descriptor);
                    // The loop ends at -1, and any index other than 0 is unknown to this
                    // one-element descriptor.
                    if (index != -1) {
                        if (index != 0) {
                            throw new UnknownFieldException(index);
                        }

                        // Passing the earlier list back means a repeated poiList key reaches the
                        // list serializer together with the value already read.
                        list = composite.decodeSerializableElement(descriptor, 0, _array[0], list);
                        seen |= 1;

                    } else {
                        decoding = false;
                    }
                }
            }

            // Closing first means the constructor's presence check runs only after the whole
            // object has been consumed.
            composite.endStructure(descriptor);
            return new PoiCategorySearchResponse(seen, (List) list, null);
        }

        public void encodeValue(Encoder encoder, PoiCategorySearchResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");

            var descriptor = getDescriptor();
            var composite = encoder.beginStructure(descriptor);
            PoiCategorySearchResponse.writeSelf(value, composite, descriptor);
            composite.endStructure(descriptor);
        }
    }
}
