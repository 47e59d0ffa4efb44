/*
 * Defines one typhoon information entry, a boolean flag with a string key and a string value,
 * together with its kotlinx.serialization serializer. Lists of these entries make up the items of
 * TyphoonInfoResponse. Decoding collects the three fields along with a bit mask of which ones
 * appeared, and the constructor throws unless all three did. Encoding opens a structure and
 * delegates the field writes to writeSelf in descriptor order. The Companion hands out the single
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

import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TyphoonInfoResponseItem {
    public static final Companion Companion = new Companion(null);
    private final boolean abridgementFlg;
    private final String key;
    private final String value;

    public static final class TyphoonInfoResponseItemSerializer implements GeneratedSerializer<TyphoonInfoResponseItem> {
        public static final TyphoonInfoResponseItemSerializer INSTANCE = new TyphoonInfoResponseItemSerializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        private TyphoonInfoResponseItemSerializer() {
        }

        static {
            // Declares three required elements: index 0 is abridgementFlg, 1 is key and 2 is
            // value. The decode loop, writeSelf and childSerializers all depend on this order.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("biz.sysazo.fleet.infra.connection.dto.typhoon.TyphoonInfoResponseItem", INSTANCE, 3);
            pluginGeneratedSerialDescriptor.addElement("abridgementFlg", false);
            pluginGeneratedSerialDescriptor.addElement("key", false);
            pluginGeneratedSerialDescriptor.addElement("value", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        @Override
        public void serialize(Encoder encoder, TyphoonInfoResponseItem typhoonInfoResponseItem) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(typhoonInfoResponseItem, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            // beginStructure and endStructure bracket writeSelf, so the three fields form one
            // encoded object.
            CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
            TyphoonInfoResponseItem.writeSelf(typhoonInfoResponseItem, beginStructure, serialDescriptor);
            beginStructure.endStructure(serialDescriptor);
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // Returns the serializer for each element in index order: one boolean and two strings.
            return new KSerializer[]{BooleanSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE};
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
        public TyphoonInfoResponseItem deserialize(Decoder decoder) {
            String key;
            boolean abridgementFlg;
            int mask;
            String value;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
            String readKey = null;
            // Sequential mode reads all three elements in index order and sets mask 7, which is
            // bits 1, 2 and 4 combined.
            if (beginStructure.decodeSequentially()) {
                boolean decodeBooleanElement = beginStructure.decodeBooleanElement(serialDescriptor, 0);
                key = beginStructure.decodeStringElement(serialDescriptor, 1);
                value = beginStructure.decodeStringElement(serialDescriptor, 2);
                mask = 7;
                abridgementFlg = decodeBooleanElement;
            } else {
                boolean reading = true;
                // Defaults stand in until an element is read: the flag starts false and the
                // strings start null. The mask records which fields were actually decoded, so a
                // default is never accepted silently.
                boolean readFlg = false;
                String readValue = null;
                int readMask = 0;
                while (reading) {
                    // Indices may come in any order. -1 ends the loop; 0, 1 and 2 set bits 1, 2
                    // and 4; any other index throws UnknownFieldException.
                    int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
                    if (decodeElementIndex == -1) {
                        reading = false;
                    } else if (decodeElementIndex == 0) {
                        readFlg = beginStructure.decodeBooleanElement(serialDescriptor, 0);
                        readMask |= 1;
                    } else if (decodeElementIndex == 1) {
                        readKey = beginStructure.decodeStringElement(serialDescriptor, 1);
                        readMask |= 2;
                    } else if (decodeElementIndex == 2) {
                        readValue = beginStructure.decodeStringElement(serialDescriptor, 2);
                        readMask |= 4;
                    } else {
                        throw new UnknownFieldException(decodeElementIndex);
                    }
                }
                key = readKey;
                abridgementFlg = readFlg;
                mask = readMask;
                value = readValue;
            }
            beginStructure.endStructure(serialDescriptor);
            // Presence is checked in the constructor from the mask, not here.
            return new TyphoonInfoResponseItem(mask, abridgementFlg, key, value, null);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final KSerializer serializer() {
            return TyphoonInfoResponseItemSerializer.INSTANCE;
        }
    }

    public TyphoonInfoResponseItem(int seenMask, boolean abridgementFlg, String key, String value, SerializationConstructorMarker serializationConstructorMarker) {
        // All three low bits are required. For example, an item with a flag and key but no value
        // gives mask 1 | 2 = 3, and 3 & 7 = 3 is not 7, so a missing-field exception is thrown.
        if (7 != (seenMask & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 7, TyphoonInfoResponseItemSerializer.INSTANCE.getDescriptor());
        }
        this.abridgementFlg = abridgementFlg;
        this.key = key;
        this.value = value;
    }

    public static final /* synthetic */ void writeSelf(TyphoonInfoResponseItem typhoonInfoResponseItem, CompositeEncoder compositeEncoder, SerialDescriptor serialDescriptor) {
        // Writes flag, key and value at indices 0, 1 and 2, matching the descriptor.
        compositeEncoder.encodeBooleanElement(serialDescriptor, 0, typhoonInfoResponseItem.abridgementFlg);
        compositeEncoder.encodeStringElement(serialDescriptor, 1, typhoonInfoResponseItem.key);
        compositeEncoder.encodeStringElement(serialDescriptor, 2, typhoonInfoResponseItem.value);
    }

    public final boolean getAbridgementFlg() {
        return this.abridgementFlg;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getValue() {
        return this.value;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TyphoonInfoResponseItem)) {
            return false;
        }
        TyphoonInfoResponseItem typhoonInfoResponseItem = (TyphoonInfoResponseItem) obj;
        // Compares the flag first as a primitive, then key and value with null-aware equality.
        if (this.abridgementFlg != typhoonInfoResponseItem.abridgementFlg) {
            return false;
        }
        if (!Intrinsics.areEqual(this.key, typhoonInfoResponseItem.key)) {
            return false;
        }
        return Intrinsics.areEqual(this.value, typhoonInfoResponseItem.value);
    }

    public int hashCode() {
        // The flag contributes 1 or 0, then key and value are folded in with multiplier 31. For
        // example, false with key hash k and value hash v gives k * 31 + v.
        return ((((this.abridgementFlg ? 1 : 0) * 31) + this.key.hashCode()) * 31) + this.value.hashCode();
    }

    public String toString() {
        return "TyphoonInfoResponseItem(abridgementFlg=" + this.abridgementFlg + ", key=" + this.key + ", value=" + this.value + ")";
    }
}
