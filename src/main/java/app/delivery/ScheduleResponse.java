/*
 * Holds one schedule as received: date text, a list of DeliveryResponse, a declared delivery count
 * and a business date. toModel turns it into FetchedScheduleContents. toModel first requires the
 * declared count to equal the list size. It then makes three passes over the deliveries: one
 * builds route search requests, one collects the offices each delivery carries, and one flattens
 * every matter into visits. The nested $serializer reads the list serializer from the static
 * childSerializers array, index 1, and write$Self does the same. The static initializer fills that
 * array and the date formatter when the class is initialized.
 */
package app.delivery;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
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
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import connection.dto.matter.MatterResponse;

import office.Office;

import app.schedule.model.FetchedScheduleContents;

public final class ScheduleResponse {

    public static final Companion Companion = new Companion(null);
    
    /**
     * Date text in yyyyMMdd form, parsed by toModel with dateFormatter.
     */
    private final String yyyymmdd;
    
    private final List<DeliveryResponse> deliveryList;
    
    /**
     * Must equal deliveryList.size(), or toModel throws before doing any conversion.
     */
    private final int deliveryCount;
    
    private final String businessDate;
    
    private static final DateTimeFormatter dateFormatter;
    
    /**
     * Only index 1 is filled; indices 0, 2 and 3 stay null because those elements use the fixed
     * string and int writers and readers directly.
     */
    private static final KSerializer[] childSerializers;

    /**
     * Read by the $serializer, which shares this array rather than building its own list
     * serializer.
     */
    public static final KSerializer[] getChildSerializers() {
        return childSerializers;
    }

    /**
     * The list goes through serializers[1], the ArrayListSerializer of DeliveryResponse; the other
     * three elements use the primitive writers.
     */
    public static final void write$Self(ScheduleResponse object, CompositeEncoder encoder, SerialDescriptor serialDescriptor) {
        KSerializer[] serializers = ScheduleResponse.childSerializers;
        encoder.encodeStringElement(serialDescriptor, 0, object.yyyymmdd);
        encoder.encodeSerializableElement(serialDescriptor, 1, serializers[1], object.deliveryList);
        encoder.encodeIntElement(serialDescriptor, 2, object.deliveryCount);
        encoder.encodeStringElement(serialDescriptor, 3, object.businessDate);
    }
    
    public final FetchedScheduleContents toModel() {
        // For example, deliveryCount 3 with two list entries fails here with
        // IllegalStateException("Check failed.") before the date is parsed.
        if (!(deliveryCount == deliveryList.size())) {
            String str = "Check failed.".toString();
            throw new IllegalStateException(str);
        } else {
            // Throws DateTimeParseException unless the text is eight digits forming a valid date.
            LocalDate targetDate = LocalDate.parse(yyyymmdd, dateFormatter);
            // One route search request per delivery, in list order, so the result has exactly
            // deliveryList.size() entries.
            ArrayList destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(deliveryList, 10));
            for (DeliveryResponse delivery : deliveryList) {
                destination.add(delivery.toRouteSearchRequest());
            }
            ArrayList officeList = new ArrayList();
            for (DeliveryResponse delivery : deliveryList) {
                // Two slots per delivery, one for each of getOrvOffice and getDnvOffice; a missing
                // office leaves its slot null.
                Office[] offices = new Office[2];
                OfficeResponse orvOffice = delivery.getOrvOffice();
                Office dnvOfficeModel = null;
                offices[0] = orvOffice != null ? orvOffice.toModel() : null;
                OfficeResponse dnvOffice = delivery.getDnvOffice();
                if (dnvOffice != null) {
                    dnvOfficeModel = dnvOffice.toModel();
                }
                offices[1] = dnvOfficeModel;
                // listOfNotNull drops the null slots, so each delivery adds 0, 1 or 2 offices, and
                // an office that appears in several deliveries is added once per appearance.
                CollectionsKt.addAll(officeList, CollectionsKt.listOfNotNull(offices));
            }
            // Concatenates every delivery's matter list in delivery order; an empty list
            // contributes nothing.
            ArrayList matterList = new ArrayList();
            for (DeliveryResponse delivery : deliveryList) {
                CollectionsKt.addAll(matterList, delivery.getMatterList());
            }
            ArrayList visitList = new ArrayList(CollectionsKt.collectionSizeOrDefault(matterList, 10));
            Iterator iterator = matterList.iterator();
            while (iterator.hasNext()) {
                visitList.add(((MatterResponse) iterator.next()).getVisit().toDomain());
            }
            // The target date, route requests, offices and visits are passed in that order;
            // businessDate plays no part in the model.
            return new FetchedScheduleContents(targetDate, destination, officeList, visitList);
        }
    }
    
    public String toString() {
        return "ScheduleResponse(yyyymmdd=" + this.yyyymmdd + ", deliveryList=" + this.deliveryList + ", deliveryCount=" + this.deliveryCount + ", businessDate=" + this.businessDate + ")";
    }
    
    /**
     * Folds the four fields with the multiplier 31, covering the same fields equals compares.
     */
    public int hashCode() {
        return ((this.yyyymmdd.hashCode() * 31 + this.deliveryList.hashCode()) * 31 + Integer.hashCode(this.deliveryCount)) * 31 + this.businessDate.hashCode();
    }
    
    /**
     * Equal when it is the same object, or when another ScheduleResponse matches on all four
     * fields, the list being compared element by element through its own equals.
     */
    public boolean equals(Object object) {
        if (!(this == object)) {
            if (object instanceof ScheduleResponse) {
                ScheduleResponse other = (ScheduleResponse) object;
                if (Intrinsics.areEqual(this.yyyymmdd, other.yyyymmdd) && Intrinsics.areEqual(this.deliveryList, other.deliveryList) && this.deliveryCount == other.deliveryCount && Intrinsics.areEqual(this.businessDate, other.businessDate)) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }
    
    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {}
        
        public final KSerializer serializer() {
            return ScheduleResponse.$serializer.INSTANCE;
        }
    }
    
    public static final class $serializer implements GeneratedSerializer {
        
        public static final $serializer INSTANCE = new $serializer();
        
        private static final PluginGeneratedSerialDescriptor descriptor;
        
        private $serializer() {
            super();
        }
        
        static {
            // Registers the serial name and four required elements; their order fixes indices 0–3.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("biz.sysazo.fleet.infra.connection.dto.schedule.ScheduleResponse", INSTANCE, 4);
            serialDescriptor.addElement("yyyymmdd", false);
            serialDescriptor.addElement("deliveryList", false);
            serialDescriptor.addElement("deliveryCount", false);
            serialDescriptor.addElement("businessDate", false);
            descriptor = serialDescriptor;
        }
        
        @Override
        public KSerializer[] childSerializers() {
            // Takes the list serializer from the shared static array and fills the other slots
            // with the string and int serializers, giving a full set indexed 0–3.
            KSerializer[] serializers = ScheduleResponse.getChildSerializers();
            KSerializer[] headSerializers = new KSerializer[4];
            headSerializers[0] = StringSerializer.INSTANCE;
            headSerializers[1] = serializers[1];
            headSerializers[2] = IntSerializer.INSTANCE;
            headSerializers[3] = StringSerializer.INSTANCE;
            return headSerializers;
        }
        
        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }
        
        @Override
        public void serialize(Encoder encoder, Object value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            encodeValue(encoder, (ScheduleResponse)value);
        }
        
        @Override
        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
        
        
        @Override
        public ScheduleResponse deserialize(Decoder decoder) {
            ScheduleResponse bufferedDecoder;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeDecoder decoder1 = decoder.beginStructure(descriptor);
            // The same array write$Self uses, so encode and decode apply the same list serializer.
            KSerializer[] serializers = ScheduleResponse.getChildSerializers();
            int index = 0;
            String yyyymmdd = null;
            Object deliveryListObj = null;
            int deliveryCount = 0;
            String businessDate = null;
            boolean isRunning = false;
                                
            // Sequential decoding reads all four elements in order, so the mask is set to 15 in
            // one assignment.
            if (decoder1.decodeSequentially()) {
                yyyymmdd = decoder1.decodeStringElement(descriptor, 0);
                deliveryListObj = decoder1.decodeSerializableElement(descriptor, 1, serializers[1], null);
                deliveryCount = decoder1.decodeIntElement(descriptor, 2);
                businessDate = decoder1.decodeStringElement(descriptor, 3);
                index = 15;
            } else {
                isRunning = true;
                // Elements may arrive in any order; each sets its bit until DECODE_DONE (-1) ends
                // the loop.
                while(isRunning) {
                    int updateTypeId = decoder1.decodeElementIndex(descriptor);
                    switch(updateTypeId) {
                        case 0:
                            yyyymmdd = decoder1.decodeStringElement(descriptor, 0);
                            index |= 1;
                            break;
                        case 1:
                            // The list decoded so far is passed as the previous value for this
                            // element.
                            deliveryListObj = decoder1.decodeSerializableElement(descriptor, 1, serializers[1], deliveryListObj);
                            index |= 2;
                            break;
                        case 2:
                            deliveryCount = decoder1.decodeIntElement(descriptor, 2);
                            index |= 4;
                            break;
                        case 3:
                            businessDate = decoder1.decodeStringElement(descriptor, 3);
                            index |= 8;
                            break;
                        case -1:
                            isRunning = false;
                            break;
                        default:
                            // An index outside 0–3 does not belong to this descriptor.
                            throw new UnknownFieldException(updateTypeId);
                    }
                }
            }
            
            decoder1.endStructure(descriptor);
            // The list is held as Object during decoding and cast back to List for the
            // constructor, which then checks the mask.
            bufferedDecoder = new ScheduleResponse(index, yyyymmdd, (List)deliveryListObj, deliveryCount, businessDate, null);
            return bufferedDecoder;
        }
        
        
        /**
         * Wraps write$Self between beginStructure and endStructure so the encoder sees one
         * complete object.
         */
        public void encodeValue(Encoder encoder, ScheduleResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDescriptor = this.getDescriptor();
            CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
            ScheduleResponse.write$Self(value, compositeEncoder, serialDescriptor);
            compositeEncoder.endStructure(serialDescriptor);
        }
    }
    
    // Used by the generated deserializer; seen0 is the bitmask of the decoded fields.
    public ScheduleResponse(
        final int seen0, final String yyyymmdd, List deliveryList, int deliveryCount, String businessDate, SerializationConstructorMarker serializationConstructorMarker) 
    {
    
        // Four required elements give the mask 15; if businessDate is missing, seen0 is 7, 7 & 15
        // ≠ 15, and a MissingFieldException is thrown.
        if(15 != (seen0 & 15)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 15, $serializer.INSTANCE.getDescriptor());
        } 
        this.yyyymmdd = yyyymmdd;
        this.deliveryList = deliveryList;
        this.deliveryCount = deliveryCount;
        this.businessDate = businessDate;
    }

    static {
        // Same eight-digit pattern that yyyymmdd is parsed with in toModel.
        dateFormatter = DateTimeFormatter.ofPattern("yyyyMMdd");

        KSerializer[] headSerializers = new KSerializer[4];
        headSerializers[0] = null;
        // Serializer for the deliveryList element: an ArrayList whose items use
        // DeliveryResponse.Serializer.
        headSerializers[1] = new ArrayListSerializer(DeliveryResponse.Serializer.INSTANCE);
        headSerializers[2] = null;
        headSerializers[3] = null;
        childSerializers = headSerializers;
    }
}
