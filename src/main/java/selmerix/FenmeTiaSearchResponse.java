/*
 * Holds one combined search reply and converts it to and from kotlinx.serialization formats. The
 * reply has a total count plus a count and a list for each of four result kinds: visits, stations,
 * addresses and spots. Serializer.deserialize reads the nine elements into locals and records in a
 * bitmask which ones arrived. It then hands the mask to the constructor, which throws if any
 * element is missing. Encoding goes the other way through encodeValue and writeSelf. The element
 * indexes 0 to 8 tie together the descriptor, the childSerializers array, writeSelf and both
 * decoding paths, so they must change together.
 */
package selmerix;

import java.util.ArrayList;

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
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;

public final class FenmeTiaSearchResponse {

    public static final Companion Companion = new Companion(null);
    /**
     * Indexed by element number. Slots 0 to 4 are null because the int elements need no shared
     * serializer, and Serializer.childSerializers fills them with IntSerializer. Slots 5 to 8
     * decode each list's items through that item type's serializer into an ArrayList.
     */
    private static final KSerializer[] childSerializers = { null, null, null, null, null, new ArrayListSerializer(PeltaRiaVisitResponse.PeltaRiaVisitResponseSerializer.INSTANCE), new ArrayListSerializer(PeltaRiaStationResponse.Serializer.INSTANCE), new ArrayListSerializer(PeltaRiaAddressResponse.Serializer.INSTANCE), new ArrayListSerializer(PeltaRiaPoiResponse.Serializer.INSTANCE) };
    private final int allCount;
    private final int visitCount;
    private final int stationCount;
    private final int addressCount;
    private final int spotCount;
    private final ArrayList visitList;
    private final ArrayList stationList;
    private final ArrayList addressList;
    private final ArrayList spotList;

    /**
     * Called by deserialize with seen0 as the bitmask of elements read, bit n for element n; the
     * marker parameter only separates this constructor from others and is passed null. 511 is bits
     * 0 to 8 all set. Example: if stationList (element 6, bit 64) never appears, seen0 is 511 - 64
     * = 447, and 447 & 511 is 447, not 511, so construction fails.
     */
    public FenmeTiaSearchResponse(int seen0, int allCount, int visitCount, int stationCount, int addressCount, int spotCount, ArrayList visitList, ArrayList stationList, ArrayList addressList, ArrayList spotList, SerializationConstructorMarker serializationMarker) {
        // all nine fields are required
        if (511 != (seen0 & 511)) {
            // Throws a missing-field error built from the seen mask, the required mask and this
            // class's descriptor, whose element names identify what was absent.
            PluginExceptionsKt.throwMissingFieldException(seen0, 511, Serializer.INSTANCE.getDescriptor());
        }

        this.allCount = allCount;
        this.visitCount = visitCount;
        this.stationCount = stationCount;
        this.addressCount = addressCount;
        this.spotCount = spotCount;
        this.visitList = visitList;
        this.stationList = stationList;
        this.addressList = addressList;
        this.spotList = spotList;
    }

    /**
     * Shared by writeSelf, both decoding paths and Serializer.childSerializers, so every path uses
     * the same serializer object for each list element.
     */
    public static final KSerializer[] getChildSerializers() {
        return childSerializers;
    }

    /**
     * Writes every element in index order 0 to 8, including zero counts and empty lists; nothing
     * is skipped as a default. The indexes must match those given to addElement in the
     * Serializer's static block.
     */
    public static final void writeSelf(FenmeTiaSearchResponse self, CompositeEncoder output, SerialDescriptor descriptor) {
        KSerializer[] childSerializers = getChildSerializers();
        output.encodeIntElement(descriptor, 0, self.allCount);
        output.encodeIntElement(descriptor, 1, self.visitCount);
        output.encodeIntElement(descriptor, 2, self.stationCount);
        output.encodeIntElement(descriptor, 3, self.addressCount);
        output.encodeIntElement(descriptor, 4, self.spotCount);
        output.encodeSerializableElement(descriptor, 5, childSerializers[5], self.visitList);
        output.encodeSerializableElement(descriptor, 6, childSerializers[6], self.stationList);
        output.encodeSerializableElement(descriptor, 7, childSerializers[7], self.addressList);
        output.encodeSerializableElement(descriptor, 8, childSerializers[8], self.spotList);
    }

    public final int getAddressCount() {
        return this.addressCount;
    }

    public final ArrayList getAddressList() {
        return this.addressList;
    }

    public final int getAllCount() {
        return this.allCount;
    }

    public final int getSpotCount() {
        return this.spotCount;
    }

    /**
     * Compares the cheap int fields before the lists and stops at the first mismatch.
     * Intrinsics.areEqual treats two null lists as equal. Lists compare by contents in order, so
     * the same items in another order are unequal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FenmeTiaSearchResponse)) {
            return false;
        }
        FenmeTiaSearchResponse that = (FenmeTiaSearchResponse) other;
        if (this.allCount != that.allCount) {
            return false;
        }
        if (this.visitCount != that.visitCount) {
            return false;
        }
        if (this.stationCount != that.stationCount) {
            return false;
        }
        if (this.addressCount != that.addressCount) {
            return false;
        }
        if (this.spotCount != that.spotCount) {
            return false;
        }
        if (!Intrinsics.areEqual(this.visitList, that.visitList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.stationList, that.stationList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.addressList, that.addressList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.spotList, that.spotList)) {
            return false;
        }
        return true;
    }

    public final ArrayList getSpotList() {
        return this.spotList;
    }

    public final int getStationCount() {
        return this.stationCount;
    }

    public final ArrayList getStationList() {
        return this.stationList;
    }

    @Override
    public int hashCode() {
        // Folds the nine fields in declaration order with multiplier 31, covering the same fields
        // equals compares, so equal objects hash equally. The lists' hashCode is called directly,
        // so this assumes all four are non-null.
        return ((((((((((((
                (((Integer.hashCode(this.allCount) * 31) + Integer.hashCode(this.visitCount)) * 31)
                + Integer.hashCode(this.stationCount))
                * 31)
                + Integer.hashCode(this.addressCount))
                * 31)
                + Integer.hashCode(this.spotCount))
                * 31)
                + this.visitList.hashCode())
                * 31)
                + this.stationList.hashCode())
                * 31)
                + this.addressList.hashCode())
                * 31)
                + this.spotList.hashCode();
    }

    public final int getVisitCount() {
        return this.visitCount;
    }

    public final ArrayList getVisitList() {
        return this.visitList;
    }

    @Override
    public String toString() {
        var allCount = this.allCount;
        var visitCount = this.visitCount;
        var stationCount = this.stationCount;
        var addressCount = this.addressCount;
        var spotCount = this.spotCount;
        var visitList = this.visitList;
        var stationList = this.stationList;
        var addressList = this.addressList;
        var spotList = this.spotList;

        // Lists print through their own toString, so each item appears as its response type
        // renders itself.
        return "FenmeTiaSearchResponse(allCount=" + allCount + ", visitCount=" + visitCount
                + ", stationCount=" + stationCount + ", addressCount=" + addressCount + ", spotCount="
                + spotCount + ", visitList=" + visitList
                + ", stationList=" + stationList + ", addressList=" + addressList + ", spotList="
                + spotList + ")";
    }

    /**
     * Holds serializer(), the static lookup point for this class's serializer, which returns the
     * single shared Serializer instance.
     */
    public static final class Companion {

        private Companion() {
        }

        /**
         * Used with a null argument by the static Companion field initializer; the marker value is
         * ignored.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final KSerializer serializer() {
            return Serializer.INSTANCE;
        }
    }


    /**
     * Stateless singleton: one INSTANCE and one descriptor are built in the static block and
     * shared by every encode and decode.
     */
    public static final class Serializer implements GeneratedSerializer {

        public static final Serializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            Serializer serializer = new Serializer();
            INSTANCE = serializer;
            // Declares nine elements; this count must equal the number of addElement calls that
            // follow.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("biz.sysazo.fleet.infra.connection.dto.peltaria.FenmeTiaSearchResponse", serializer, 9);
            // The false flag marks each element as not optional, which is why the constructor
            // demands all nine presence bits.
            serialDescriptor.addElement("allCount", false);
            serialDescriptor.addElement("visitCount", false);
            serialDescriptor.addElement("stationCount", false);
            serialDescriptor.addElement("addressCount", false);
            serialDescriptor.addElement("spotCount", false);
            serialDescriptor.addElement("visitList", false);
            serialDescriptor.addElement("stationList", false);
            serialDescriptor.addElement("addressList", false);
            serialDescriptor.addElement("spotList", false);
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
            encodeValue(encoder, (FenmeTiaSearchResponse) value);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        /**
         * Returns a new array on each call. It fills int slots 0 to 4 with IntSerializer and
         * copies list serializers 5 to 8 from the shared array.
         */
        @Override
        public KSerializer[] childSerializers() {
            var array = FenmeTiaSearchResponse.getChildSerializers();

            KSerializer[] _array = new KSerializer[9];
            IntSerializer intSerializer = IntSerializer.INSTANCE;
            _array[0] = intSerializer;
            _array[1] = intSerializer;
            _array[2] = intSerializer;
            _array[3] = intSerializer;
            _array[4] = intSerializer;
            _array[5] = array[5];
            _array[6] = array[6];
            _array[7] = array[7];
            _array[8] = array[8];
            return _array;
        }

        @Override
        public FenmeTiaSearchResponse deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");

            var descriptor = getDescriptor();
            var composite = decoder.beginStructure(descriptor);
            var _array = FenmeTiaSearchResponse.getChildSerializers();

            // bit n is set once element n has been read
            int seen = 0;
            int allCount = 0;
            int visitCount = 0;
            int stationCount = 0;
            int addressCount = 0;
            int spotCount = 0;
            // Locals start at zero or null. A list that never arrives stays null, but its missing
            // bit makes the constructor throw before the null is stored.
            Object visitList = null;
            Object spotList = null;
            Object stationList = null;
            Object addressList = null;

            // When the format reports that elements come in declaration order, all nine are read
            // in a row without asking for indexes, and the mask is set to 511 directly.
            if (composite.decodeSequentially()) {
                allCount = composite.decodeIntElement(descriptor, 0);
                visitCount = composite.decodeIntElement(descriptor, 1);
                stationCount = composite.decodeIntElement(descriptor, 2);
                addressCount = composite.decodeIntElement(descriptor, 3);
                spotCount = composite.decodeIntElement(descriptor, 4);
                visitList = composite.decodeSerializableElement(descriptor, 5, _array[5], null);
                stationList = composite.decodeSerializableElement(descriptor, 6, _array[6], null);
                addressList = composite.decodeSerializableElement(descriptor, 7, _array[7], null);
                spotList = composite.decodeSerializableElement(descriptor, 8, _array[8], null);

                seen = 511;

            } else {
                var decoding = true;
                while (decoding) {
                    // decodeElementIndex returns the next element's index, or -1 once the input
                    // object has no more elements.
                    var index = composite.decodeElementIndex(descriptor);
                    switch (index) {
                        case -1:
                            decoding = false;
                            break;
                        case 0:
                            allCount = composite.decodeIntElement(descriptor, 0);
                            // Each case ORs in 1 shifted left by its index, giving 1, 2, 4 up to
                            // 256. Example: reading elements 0, 1 and 5 gives 1 | 2 | 32 = 35.
                            seen |= 1;
                            break;
                        case 1:
                            visitCount = composite.decodeIntElement(descriptor, 1);
                            seen |= 2;
                            break;
                        case 2:
                            stationCount = composite.decodeIntElement(descriptor, 2);
                            seen |= 4;
                            break;
                        case 3:
                            addressCount = composite.decodeIntElement(descriptor, 3);
                            seen |= 8;
                            break;
                        case 4:
                            spotCount = composite.decodeIntElement(descriptor, 4);
                            seen |= 16;
                            break;
                        case 5:
                            // The list read so far is passed back in, so if the same key appears
                            // twice the list serializer receives the earlier value.
                            visitList = composite.decodeSerializableElement(descriptor, 5, _array[5], visitList);
                            seen |= 32;
                            break;
                        case 6:
                            stationList = composite.decodeSerializableElement(descriptor, 6, _array[6], stationList);
                            seen |= 64;
                            break;
                        case 7:
                            addressList = composite.decodeSerializableElement(descriptor, 7, _array[7], addressList);
                            seen |= 128;
                            break;
                        case 8:
                            spotList = composite.decodeSerializableElement(descriptor, 8, _array[8], spotList);
                            seen |= 256;
                            break;
                        default:
                            // An index outside 0 to 8 is not part of this descriptor and aborts
                            // decoding.
                            throw new UnknownFieldException(index);
                    }
                }
            }

            // The structure is closed before construction, so a missing-field error is raised only
            // after the whole input object has been consumed.
            composite.endStructure(descriptor);
            // The ArrayListSerializer slots produce ArrayList values, so these casts match what
            // was decoded; the element types inside are not checked here.
            return new FenmeTiaSearchResponse(seen, allCount, visitCount, stationCount, addressCount, spotCount, (ArrayList) visitList, (ArrayList) stationList, (ArrayList) addressList, (ArrayList) spotList, null);
        }

        /**
         * Both arguments are checked non-null first. The element writes sit between beginStructure
         * and endStructure, which must stay paired.
         */
        public void encodeValue(Encoder encoder, FenmeTiaSearchResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            FenmeTiaSearchResponse.writeSelf(value, composite, descriptor);
            composite.endStructure(descriptor);
        }
    }
}
