package customfield;

import app.customfield.CustomFieldGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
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

public final class CustomFieldGroupedItemResponse {
    public static final Companion Companion = new Companion(null);
    /**
     * Per-element serializer table indexed like the descriptor, filled once in the static block
     * below and shared by childSerializers, deserialize and writeSelf.
     */
    private static final KSerializer[] serializers;
    private final List<CustomFieldItemResponse> customFieldList;
    private final CustomFieldGroupResponse group;

    public static final class CustomFieldGroupedItemResponseSerializer implements GeneratedSerializer {
        public static final CustomFieldGroupedItemResponseSerializer INSTANCE = new CustomFieldGroupedItemResponseSerializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        @Override
        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        private CustomFieldGroupedItemResponseSerializer() {
        }

        static {
            // Two elements: group takes index 0 and customFieldList index 1, and both are marked
            // non-optional by the false flags below.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("biz.sysazo.fleet.infra.connection.dto.customfield.CustomFieldGroupedItemResponse", INSTANCE, 2);
            serialDescriptor.addElement("group", false);
            serialDescriptor.addElement("customFieldList", false);
            descriptor = serialDescriptor;
        }

        @Override
        public KSerializer[] childSerializers() {
            KSerializer[] childSerializers = CustomFieldGroupedItemResponse.getSerializers();
            // The group element uses its serializer singleton directly, while the list element
            // takes slot 1 of the shared table, so decoding and encoding use the same list
            // serializer instance.
            return new KSerializer[]{CustomFieldGroupResponse.CustomFieldGroupResponseSerializer.INSTANCE, childSerializers[1]};
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            encodeValue(encoder, (CustomFieldGroupedItemResponse) value);
        }

        @Override
        public CustomFieldGroupedItemResponse deserialize(Decoder decoder) {
            int seen;
            Object group;
            Object customFieldList;
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(desc);
            // Fetched before the branch because both the sequential and the indexed paths need
            // slot 1.
            KSerializer[] childSerializers = CustomFieldGroupedItemResponse.getSerializers();
            if (composite.decodeSequentially()) {
                // Sequential mode reads both elements in index order with no previous value, so
                // the mask is set to 3 (bits 0 and 1) without checking.
                group = composite.decodeSerializableElement(desc, 0, CustomFieldGroupResponse.CustomFieldGroupResponseSerializer.INSTANCE, null);
                customFieldList = composite.decodeSerializableElement(desc, 1, childSerializers[1], null);
                seen = 3;
            } else {
                boolean decoding = true;
                seen = 0;
                group = null;
                customFieldList = null;
                while (decoding) {
                    // Index -1 ends the loop, 0 decodes the group and sets bit 1, 1 decodes the
                    // list and sets bit 2, and any other index throws UnknownFieldException.
                    int index = composite.decodeElementIndex(desc);
                    if (index != -1) {
                        if (index != 0) {
                            if (index != 1) {
                                throw new UnknownFieldException(index);
                            }
                            // The list read so far is passed as the previous value, letting the
                            // decoder take account of it if the same index appears twice.
                            customFieldList = composite.decodeSerializableElement(desc, 1, childSerializers[1], customFieldList);
                            seen |= 2;
                        } else {
                            group = composite.decodeSerializableElement(desc, 0, CustomFieldGroupResponse.CustomFieldGroupResponseSerializer.INSTANCE, group);
                            seen |= 1;
                        }
                    } else {
                        decoding = false;
                    }
                }
            }
            composite.endStructure(desc);
            // Example: input with only a group gives seen = 1, and 1 & 3 is not 3, so the
            // constructor throws a missing-field error naming customFieldList.
            return new CustomFieldGroupedItemResponse(seen, (CustomFieldGroupResponse) group, (List) customFieldList, null);
        }

        public void encodeValue(Encoder encoder, CustomFieldGroupedItemResponse value) {
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            CustomFieldGroupedItemResponse.writeSelf(value, output, desc);
            output.endStructure(desc);
        }
    }

    /**
     * Serializer-only constructor; the fields are assigned only after the mask holds both bits.
     */
    public CustomFieldGroupedItemResponse(int seen, CustomFieldGroupResponse customFieldGroupResponse, List list, SerializationConstructorMarker serializationConstructorMarker) {
        // both fields are required
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, CustomFieldGroupedItemResponseSerializer.INSTANCE.getDescriptor());
        }
        this.group = customFieldGroupResponse;
        this.customFieldList = list;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final KSerializer serializer() {
            return CustomFieldGroupedItemResponseSerializer.INSTANCE;
        }
    }

    static {
        KSerializer[] serializerArray = new KSerializer[2];
        // Slot 0 stays null because the group element always uses its own serializer singleton
        // directly instead of this table.
        serializerArray[0] = null;
        // Wraps the item serializer so the list element decodes each entry as a
        // CustomFieldItemResponse into an ArrayList.
        serializerArray[1] = new ArrayListSerializer(CustomFieldItemResponse.CustomFieldItemResponseSerializer.INSTANCE);
        serializers = serializerArray;
    }

    public static final KSerializer[] getSerializers() {
        return serializers;
    }

    /**
     * Writes group then customFieldList, matching the descriptor's index order.
     */
    public static final void writeSelf(CustomFieldGroupedItemResponse customFieldGroupedItemResponse, CompositeEncoder output, SerialDescriptor desc) {
        KSerializer[] childSerializers = serializers;
        output.encodeSerializableElement(desc, 0, CustomFieldGroupResponse.CustomFieldGroupResponseSerializer.INSTANCE, customFieldGroupedItemResponse.group);
        output.encodeSerializableElement(desc, 1, childSerializers[1], customFieldGroupedItemResponse.customFieldList);
    }

    public final CustomFieldGroup toDomainModel() {
        String name = this.group.getName();
        // A null group name becomes an empty string, so the domain group always receives a
        // non-null name.
        String groupName = name == null ? "" : name;
        List<CustomFieldItemResponse> list = this.customFieldList;
        // collectionSizeOrDefault presizes the result to the list's size, falling back to 10 only
        // for an Iterable that is not a Collection.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator<CustomFieldItemResponse> it = list.iterator();
        while (it.hasNext()) {
            // Any item whose conversion throws, for example on a missing key or name or an
            // unparsable number, aborts the whole conversion, so no partial group is returned.
            arrayList.add(it.next().toDomainField());
        }
        return new CustomFieldGroup(groupName, arrayList);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CustomFieldGroupedItemResponse)) {
            return false;
        }
        CustomFieldGroupedItemResponse customFieldGroupedItemResponse = (CustomFieldGroupedItemResponse) obj;
        // Equality covers both fields, and the list comparison delegates to List.equals, so items
        // must match in the same order.
        if (!Intrinsics.areEqual(this.group, customFieldGroupedItemResponse.group)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.customFieldList, customFieldGroupedItemResponse.customFieldList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the group hash with the list hash using multiplier 31, the same two fields that
        // equals compares.
        return (this.group.hashCode() * 31) + this.customFieldList.hashCode();
    }

    @Override
    public String toString() {
        return "CustomFieldGroupedItemResponse(group=" + this.group + ", customFieldList=" + this.customFieldList + ')';
    }
}
