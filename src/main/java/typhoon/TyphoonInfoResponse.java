/*
 * Defines the typhoon information payload, an update time string plus a list of items, together
 * with the kotlinx.serialization serializer that reads and writes it. Decoding goes through
 * deserialize, which records the fields it has seen in a bit mask and passes that mask to the
 * constructor. The constructor rejects the object unless both fields were present. Encoding opens
 * a structure and delegates the field writes to writeSelf. The Companion exposes the single
 * serializer instance.
 */
package typhoon;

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

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TyphoonInfoResponse {
    public static final Companion Companion = new Companion(null);
    private final List items;
    private final String updateDatetime;

    /**
     * Slot 0 is null because the update time uses the string-specific encoder calls. Slot 1 is the
     * list serializer for items, which deserialize, writeSelf and childSerializers all share.
     */
    private static final KSerializer<?>[] $childSerializers = {null, new ArrayListSerializer(TyphoonInfoResponseItem.TyphoonInfoResponseItemSerializer.INSTANCE)};

    public static final class TyphoonInfoResponseSerializer implements GeneratedSerializer<TyphoonInfoResponse> {
        public static final TyphoonInfoResponseSerializer INSTANCE = new TyphoonInfoResponseSerializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        private TyphoonInfoResponseSerializer() {
        }

        static {
            // Declares two non-optional elements. Their index order, 0 for updateDatetime and 1
            // for items, is what the decode loop and writeSelf rely on.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("biz.sysazo.fleet.infra.connection.dto.typhoon.TyphoonInfoResponse", INSTANCE, 2);
            pluginGeneratedSerialDescriptor.addElement("updateDatetime", false);
            pluginGeneratedSerialDescriptor.addElement("items", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        @Override
        public void serialize(Encoder encoder, TyphoonInfoResponse typhoonInfoResponse) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(typhoonInfoResponse, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            // writeSelf runs between beginStructure and endStructure, so both fields land inside
            // the same encoded object.
            CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
            TyphoonInfoResponse.writeSelf(typhoonInfoResponse, beginStructure, serialDescriptor);
            beginStructure.endStructure(serialDescriptor);
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // Reports the per-field serializers in descriptor order, filling slot 0 with
            // StringSerializer where the shared array holds null.
            return new KSerializer<?>[]{StringSerializer.INSTANCE, TyphoonInfoResponse.$childSerializers[1]};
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
        public TyphoonInfoResponse deserialize(Decoder decoder) {
            List items;
            int mask;
            String updateDatetime;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
            KSerializer[] kSerializerArr = TyphoonInfoResponse.$childSerializers;
            String readUpdateDatetime = null;
            // In sequential mode the format supplies every element in index order, so both are
            // read directly and the mask is set to 3, meaning both were seen.
            if (beginStructure.decodeSequentially()) {
                updateDatetime = beginStructure.decodeStringElement(serialDescriptor, 0);
                items = (List) beginStructure.decodeSerializableElement(serialDescriptor, 1, kSerializerArr[1], null);
                mask = 3;
            } else {
                boolean reading = true;
                int readMask = 0;
                List readItems = null;
                while (reading) {
                    // Otherwise indices arrive in any order until -1 ends the loop. Each known
                    // index sets its mask bit, 1 for the time and 2 for items, and any other index
                    // throws UnknownFieldException.
                    int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
                    if (decodeElementIndex == -1) {
                        reading = false;
                    } else if (decodeElementIndex == 0) {
                        readUpdateDatetime = beginStructure.decodeStringElement(serialDescriptor, 0);
                        readMask |= 1;
                    } else if (decodeElementIndex == 1) {
                        // The list decoded so far is passed as the previous value, so a repeated
                        // items element is decoded with the earlier result available.
                        readItems = beginStructure.decodeSerializableElement(serialDescriptor, 1, kSerializerArr[1], readItems);
                        readMask |= 2;
                    } else {
                        throw new UnknownFieldException(decodeElementIndex);
                    }
                }
                items = readItems;
                updateDatetime = readUpdateDatetime;
                mask = readMask;
            }
            beginStructure.endStructure(serialDescriptor);
            // A missing field is detected in the constructor through the mask, not here.
            return new TyphoonInfoResponse(mask, updateDatetime, items, null);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final KSerializer serializer() {
            return TyphoonInfoResponseSerializer.INSTANCE;
        }
    }

    public TyphoonInfoResponse(int seenMask, String updateDatetime, List items, SerializationConstructorMarker serializationConstructorMarker) {
        // Both low bits must be set. For example, a payload with only updateDatetime gives mask 1,
        // and 1 & 3 = 1 is not 3, so a missing-field exception is thrown.
        if (3 != (seenMask & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 3, TyphoonInfoResponseSerializer.INSTANCE.getDescriptor());
        }
        this.updateDatetime = updateDatetime;
        this.items = items;
    }

    public static final /* synthetic */ void writeSelf(TyphoonInfoResponse typhoonInfoResponse, CompositeEncoder compositeEncoder, SerialDescriptor serialDescriptor) {
        KSerializer[] kSerializerArr = $childSerializers;
        // Writes the fields in descriptor index order: the time first, then the list.
        compositeEncoder.encodeStringElement(serialDescriptor, 0, typhoonInfoResponse.updateDatetime);
        compositeEncoder.encodeSerializableElement(serialDescriptor, 1, kSerializerArr[1], typhoonInfoResponse.items);
    }

    public final List getItems() {
        return this.items;
    }

    public final String getUpdateDatetime() {
        return this.updateDatetime;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TyphoonInfoResponse)) {
            return false;
        }
        TyphoonInfoResponse typhoonInfoResponse = (TyphoonInfoResponse) obj;
        if (!Intrinsics.areEqual(this.updateDatetime, typhoonInfoResponse.updateDatetime)) {
            return false;
        }
        return Intrinsics.areEqual(this.items, typhoonInfoResponse.items);
    }

    public int hashCode() {
        return (this.updateDatetime.hashCode() * 31) + this.items.hashCode();
    }

    public String toString() {
        return "TyphoonInfoResponse(updateDatetime=" + this.updateDatetime + ", items=" + this.items + ")";
    }
}
