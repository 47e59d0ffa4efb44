/*
 * Holds a category record of three text values (code, name and type) and pairs it with a
 * kotlinx.serialization serializer that reads and writes them as one structure.
 * Serializer.deserialize collects the values and a bitmask of the keys it saw, then passes both to
 * the marker constructor, which rejects the record unless all three bits are set.
 * Serializer.serialize opens a structure and lets the static write method emit the three values by
 * index.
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
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

public final class CategoryValueResponse {

    public static final Companion Companion = new Companion(null);

    private final String categoryCode;
    private final String categoryName;
    private final String categoryType;

    /**
     * Single serializer instance. In every method here, element indices 0, 1 and 2 mean
     * categoryCode, categoryName and categoryType, matching the order of the descriptor built in
     * the static block.
     */
    public static final class Serializer implements GeneratedSerializer {

        public static final Serializer INSTANCE = new Serializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        private Serializer() {
        }

        /**
         * Returns one plain StringSerializer per element, in descriptor order; none is wrapped as
         * nullable.
         */
        public KSerializer[] childSerializers() {
            KSerializer[] serializers = new KSerializer[3];
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            serializers[0] = stringSerializer;
            serializers[1] = stringSerializer;
            serializers[2] = stringSerializer;
            return serializers;
        }

        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        public CategoryValueResponse deserialize(Decoder decoder) {
            SerialDescriptor serialDesc = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(serialDesc);
            int seen;
            String categoryName;
            String categoryType;
            String categoryCode;
            // When the format promises all elements in order, the three strings are read by index
            // and seen is set to 7 (bits 1, 2 and 4) without looking at keys.
            boolean decodeAll = input.decodeSequentially();
            if (decodeAll) {
                seen = 7;
                categoryCode = input.decodeStringElement(serialDesc, 0);
                categoryName = input.decodeStringElement(serialDesc, 1);
                categoryType = input.decodeStringElement(serialDesc, 2);
            } else {
                categoryCode = null;
                categoryName = null;
                categoryType = null;
                seen = 0;

                boolean loop = true;
                while (loop) {
                    // Reads keys in whatever order the input gives them, and -1 means no keys
                    // remain. Each known index stores its string and sets its own bit, so a
                    // repeated key overwrites the earlier value and leaves the mask unchanged. An
                    // index outside 0..2 throws UnknownFieldException.
                    int index = input.decodeElementIndex(serialDesc);
                    if (index != -1) {
                        switch (index) {
                            case 0:
                                categoryCode = input.decodeStringElement(serialDesc, 0);
                                seen |= 1;
                                break;

                            case 1:
                                categoryName = input.decodeStringElement(serialDesc, 1);
                                seen |= 2;
                                break;

                            case 2:
                                categoryType = input.decodeStringElement(serialDesc, 2);
                                seen |= 4;
                                break;

                            default:
                                throw new UnknownFieldException(index);
                        }
                    } else {
                        loop = false;
                    }
                }
            }

            // The structure is closed before construction, so a missing key is reported by the
            // constructor only after the decoder has finished the object.
            input.endStructure(serialDesc);
            return new CategoryValueResponse(seen, categoryCode, categoryName, categoryType, null);
        }

        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (CategoryValueResponse) value);
        }

        /**
         * Opens a structure for the descriptor, writes the three strings through write, and closes
         * it. The Object overload above casts and forwards here, so a value of another type fails
         * with ClassCastException.
         */
        public void serialize(Encoder encoder, CategoryValueResponse value) {
            SerialDescriptor serialDesc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            CategoryValueResponse.write(value, output, serialDesc);
            output.endStructure(serialDesc);
        }

        static {
            // Each of the three elements is added with optional set to false, which is why the
            // constructor requires every key.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("biz.sysazo.fleet.infra.connection.dto.peltaria.CategoryValueResponse", INSTANCE, 3);
            pluginGeneratedSerialDescriptor.addElement("categoryCode", false);
            pluginGeneratedSerialDescriptor.addElement("categoryName", false);
            pluginGeneratedSerialDescriptor.addElement("categoryType", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }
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

    /**
     * Called by deserialize, and seen must have bits 1, 2 and 4 all set. For example, input with
     * only categoryCode and categoryType gives seen = 1 | 4 = 5. Since 5 & 7 = 5, not 7,
     * throwMissingFieldException reports the absent categoryName using the descriptor.
     */
    public CategoryValueResponse(int seen, String categoryCode, String categoryName, String categoryType, SerializationConstructorMarker serializationConstructorMarker) {
        if (!(7 == (seen & 7))) {
            PluginExceptionsKt.throwMissingFieldException(seen, 7, Serializer.INSTANCE.getDescriptor());
        }

        this.categoryCode = categoryCode;
        this.categoryName = categoryName;
        this.categoryType = categoryType;
    }

    /**
     * Encodes the three fields as string elements at indices 0 to 2, the same indices deserialize
     * reads.
     */
    public static final void write(CategoryValueResponse self, CompositeEncoder output, SerialDescriptor serialDesc) {
        output.encodeStringElement(serialDesc, 0, self.categoryCode);
        output.encodeStringElement(serialDesc, 1, self.categoryName);
        output.encodeStringElement(serialDesc, 2, self.categoryType);
    }

    public final String getCategoryCode() {
        return this.categoryCode;
    }

    public final String getCategoryName() {
        return this.categoryName;
    }

    public final String getCategoryType() {
        return this.categoryType;
    }

    /**
     * Compares the three strings in order with Intrinsics.areEqual, stopping at the first
     * difference.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CategoryValueResponse)) return false;
        CategoryValueResponse other = (CategoryValueResponse)o;
        if (!Intrinsics.areEqual(this.categoryCode, other.categoryCode)) {
            return false;
        } else if (!Intrinsics.areEqual(this.categoryName, other.categoryName)) {
            return false;
        } else {
            return Intrinsics.areEqual(this.categoryType, other.categoryType);
        }
    }

    /**
     * Folds the three hashes with multiplier 31 in the order code, name, type, matching the fields
     * equals compares. It calls hashCode on each field directly, so every field must be non-null,
     * as decodeStringElement provides.
     */
    public int hashCode() {
        int result = this.categoryCode.hashCode();
        result = result * 31 + this.categoryName.hashCode();
        result = result * 31 + this.categoryType.hashCode();
        return result;
    }

    public String toString() {
        return "CategoryValueResponse(categoryCode=" + this.categoryCode + ", categoryName=" + this.categoryName + ", categoryType=" + this.categoryType + ")";
    }
}
