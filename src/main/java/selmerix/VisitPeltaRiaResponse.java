/*
 * Wraps a single list of CategorySearchVisitResponse items under the key visitList and pairs it
 * with a kotlinx.serialization serializer. The list serializer is an ArrayListSerializer kept in a
 * static array. Both the Serializer and the static write method read it from there, so decoding
 * and encoding use the same instance. Decoding tracks one bit for the key, and the marker
 * constructor throws when that bit is missing.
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

import java.util.List;

public final class VisitPeltaRiaResponse {

    public static final Companion Companion = new Companion(null);
    /**
     * Built once when the class loads, and index 0 serializes the visit list. getChildSerializers
     * returns this same array rather than a copy, so changing an entry would change how every
     * instance is read and written.
     */
    private static final KSerializer[] childSerializers = {new ArrayListSerializer(CategorySearchVisitResponse.CategorySearchVisitResponseSerializer.INSTANCE)};

    private final List visitList;

    public static final class Serializer implements GeneratedSerializer {

        public static final Serializer INSTANCE = new Serializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        private Serializer() {
        }

        /**
         * Returns a new one-element array holding the shared list serializer, so callers cannot
         * replace entries in the static array through it.
         */
        public KSerializer[] childSerializers() {
            return new KSerializer[]{VisitPeltaRiaResponse.getChildSerializers()[0]};
        }

        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        public VisitPeltaRiaResponse deserialize(Decoder decoder) {
            SerialDescriptor serialDesc = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(serialDesc);
            KSerializer[] serializers = VisitPeltaRiaResponse.getChildSerializers();
            // In sequential mode the list is read at index 0 with no previous value, and bits is
            // set to 1.
            boolean decodeAll = input.decodeSequentially();
            int bits;
            Object visitList;
            if (decodeAll) {
                bits = 1;
                visitList = input.decodeSerializableElement(serialDesc, 0, serializers[0], null);
            } else {
                visitList = null;
                bits = 0;

                boolean loop = true;
                while (loop) {
                    // In keyed mode, index 0 sets bit 1 and decodes the list, passing the list
                    // read so far as the previous value. -1 ends the loop, and any other index
                    // throws UnknownFieldException.
                    int index = input.decodeElementIndex(serialDesc);
                    if (index != -1) {
                        switch (index) {
                            case 0:
                                bits |= 1;
                                visitList = input.decodeSerializableElement(serialDesc, 0, serializers[0], visitList);
                                break;

                            default:
                                throw new UnknownFieldException(index);
                        }
                    } else {
                        loop = false;
                    }
                }
            }

            input.endStructure(serialDesc);
            // The cast to List matches what ArrayListSerializer produces. visitList is still null
            // here only when the key never appeared, and that case is caught by the constructor's
            // bit check.
            return new VisitPeltaRiaResponse(bits, (List) visitList, null);
        }

        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (VisitPeltaRiaResponse) value);
        }

        public void serialize(Encoder encoder, VisitPeltaRiaResponse value) {
            SerialDescriptor serialDesc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            VisitPeltaRiaResponse.write(value, output, serialDesc);
            output.endStructure(serialDesc);
        }

        static {
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("biz.sysazo.fleet.infra.connection.dto.peltaria.VisitPeltaRiaResponse", INSTANCE, 1);
            pluginGeneratedSerialDescriptor.addElement("visitList", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }
    }

    public static final KSerializer[] getChildSerializers() {
        return childSerializers;
    }

    /**
     * seen must have bit 1 set. For example, an empty object leaves bits at 0, and 0 & 1 = 0, so
     * throwMissingFieldException reports visitList. Any input containing the key gives 1 and
     * passes.
     */
    public VisitPeltaRiaResponse(int seen, List visitList, SerializationConstructorMarker serializationConstructorMarker) {
        if (!(1 == (seen & 1))) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, Serializer.INSTANCE.getDescriptor());
        }

        this.visitList = visitList;
    }

    /**
     * Writes the list at index 0 with the same static serializer that deserialize uses.
     */
    public static final void write(VisitPeltaRiaResponse self, CompositeEncoder output, SerialDescriptor serialDesc) {
        output.encodeSerializableElement(serialDesc, 0, childSerializers[0], self.visitList);
    }

    public final List getVisitList() {
        return this.visitList;
    }

    /**
     * Equality rests only on the list, compared with Intrinsics.areEqual, so responses holding
     * equal lists in the same order are equal.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VisitPeltaRiaResponse)) return false;
        VisitPeltaRiaResponse other = (VisitPeltaRiaResponse)o;
        if (!Intrinsics.areEqual(this.visitList, other.visitList)) {
            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        return this.visitList.hashCode();
    }

    public String toString() {
        return "VisitPeltaRiaResponse(visitList=" + this.visitList + ")";
    }


    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final KSerializer serializer() {
            return Serializer.INSTANCE;
        }
    }
}
