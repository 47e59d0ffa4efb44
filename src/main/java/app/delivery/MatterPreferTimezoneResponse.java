/*
 * Holds one preferred time window as five serialized elements: an integer display order plus start
 * and end dates and times kept as text. toModel turns those texts into a TimezoneItem. The nested
 * $serializer writes the elements through write$Self. It reads them back into the seen-mask
 * constructor, which rejects the input unless all five elements were present. toModel parses each
 * date with the yyyyMMdd pattern and each time with HH:mm:ss, then joins each pair into a
 * LocalDateTime. Companion.serializer hands out the single shared serializer instance.
 */
package app.delivery;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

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

import app.preference.TimezoneItem;

public final class MatterPreferTimezoneResponse {

    public static final Companion Companion = new Companion(null);
    
    /**
     * DateTimeFormatter is immutable and thread-safe, so one static instance serves every toModel
     * call; the pattern expects eight digits, year then month then day, with no separators.
     */
    private static final DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("yyyyMMdd");
    /**
     * HH is the 0–23 hour with two digits, so "08:30:00" parses to 08:30, while "8:30" or a value
     * without seconds makes LocalTime.parse throw DateTimeParseException.
     */
    private static final DateTimeFormatter timeFormatter  = DateTimeFormatter.ofPattern("HH:mm:ss");
    
    /**
     * Element index 0 in the descriptor; toModel hands it to TimezoneItem unchanged.
     */
    private final int dispOrder;
    
    /**
     * Kept as raw text in the yyyyMMdd form; only toModel interprets it, so a malformed value is
     * accepted on decode and fails later at conversion.
     */
    private final String startDate;
    
    private final String startTime;
    
    private final String endDate;
    
    private final String endTime;

    // Used by the generated deserializer; seen0 is the bitmask of the decoded fields.
    public MatterPreferTimezoneResponse(int seen0, int dispOrder, String startDate, String startTime, String endDate, String endTime, SerializationConstructorMarker serializationConstructorMarker) {
        // Each element sets one bit as it is decoded (1, 2, 4, 8, 16), so 31 means all five were
        // seen. For example, seen0 = 29 (binary 11101) lacks bit 2, the startDate element; 29 & 31
        // = 29 ≠ 31, so a MissingFieldException naming that element is thrown.
        if (31 != (seen0 & 31)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 31, $serializer.INSTANCE.getDescriptor());
        }
        // Reached only when every bit of the mask is set.
        this.dispOrder = dispOrder;
        this.startDate = startDate;
        this.startTime = startTime;
        this.endDate = endDate;
        this.endTime = endTime;
    }

    /**
     * Writes the elements in descriptor index order 0 to 4, the same order the sequential branch
     * of deserialize reads them back in.
     */
    public static final void write$Self(MatterPreferTimezoneResponse self, CompositeEncoder output, SerialDescriptor serialDesc) {
        output.encodeIntElement(serialDesc, 0, self.dispOrder);
        output.encodeStringElement(serialDesc, 1, self.startDate);
        output.encodeStringElement(serialDesc, 2, self.startTime);
        output.encodeStringElement(serialDesc, 3, self.endDate);
        output.encodeStringElement(serialDesc, 4, self.endTime);
    }
    
   
    /**
     * Builds the model by parsing both ends of the window. Any of the four texts that does not
     * match its pattern makes this throw DateTimeParseException, so callers get either a full
     * TimezoneItem or an exception.
     */
    public final TimezoneItem toModel() {
        // Combines the parsed date with the parsed time; a startTime of "09:00:00" yields nine
        // o'clock on the parsed startDate.
        LocalDateTime startDateTime = LocalDateTime.of(LocalDate.parse(this.startDate, dateFormatter), LocalTime.parse(this.startTime, timeFormatter));
        LocalDateTime endDateTime   = LocalDateTime.of(LocalDate.parse(this.endDate, dateFormatter), LocalTime.parse(this.endTime, timeFormatter));
        return new TimezoneItem(startDateTime, endDateTime, this.dispOrder);
    }
        
    /**
     * Entry point for code that needs the KSerializer of this type; the public static Companion
     * field is created once through the marker constructor.
     */
    public static final class Companion {
        /**
         * The marker parameter only gives the private no-argument constructor a public form; the
         * static field passes null for it.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {}

        public final KSerializer serializer()
        {
            return MatterPreferTimezoneResponse.$serializer.INSTANCE;
        }
    }
     
    /**
     * Serializer for this type. It keeps one shared descriptor and is reached through INSTANCE or
     * Companion.serializer.
     */
    public static final class $serializer implements GeneratedSerializer {
        
        public static final $serializer INSTANCE = new $serializer();
        
        private static final PluginGeneratedSerialDescriptor descriptor;
        
        private $serializer() {
            super();
        }
        
        static {
            // The serial name and five elements are registered here; the order of the addElement
            // calls fixes indices 0–4 used in write$Self and deserialize, and false marks each
            // element as required.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("biz.sysazo.fleet.infra.connection.dto.schedule.MatterPreferTimezoneResponse", INSTANCE, 5);
            serialDescriptor.addElement("dispOrder", false);
            serialDescriptor.addElement("startDate", false);
            serialDescriptor.addElement("startTime", false);
            serialDescriptor.addElement("endDate", false);
            serialDescriptor.addElement("endTime", false);
            descriptor = serialDescriptor;
        }
        
        @Override
        public KSerializer[] childSerializers() {
            // Serializers listed by element index: int for 0, string for 1–4, none of them
            // nullable.
            return new KSerializer[] { IntSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE };
        }
        
        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }
        
        @Override
        public void serialize(Encoder encoder, Object value) {
            // The cast of value to this class throws ClassCastException when an object of another
            // type is passed.
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            encodeValue(encoder, (MatterPreferTimezoneResponse)value);
        }
        
        @Override
        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
             
        @Override
        public MatterPreferTimezoneResponse deserialize(Decoder decoder) {
            MatterPreferTimezoneResponse bufferedDecoder;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeDecoder decoder1 = decoder.beginStructure(descriptor);
            int index = 0;
            int dispOrder = 0;
            String startDate = null;
            String startTime = null;
            String endDate = null;
            String endTime = null;
            boolean isRunning = false;
            
            // When the format guarantees elements arrive in index order with none skipped, all
            // five are read directly and the mask is set to 31 in one step.
            if (decoder1.decodeSequentially()) {
                dispOrder = decoder1.decodeIntElement(descriptor, 0);
                startDate = decoder1.decodeStringElement(descriptor, 1);
                startTime = decoder1.decodeStringElement(descriptor, 2);
                endDate = decoder1.decodeStringElement(descriptor, 3);
                endTime = decoder1.decodeStringElement(descriptor, 4);
                index |= 31;
            } else {
                // Otherwise elements may arrive in any order, so the loop asks for the next index
                // until DECODE_DONE and records each one's bit in index.
                isRunning = true;
                while(isRunning) {
                    int updateTypeId = decoder1.decodeElementIndex(descriptor);
                    switch(updateTypeId) {
                        case 0:
                            dispOrder = decoder1.decodeIntElement(descriptor, 0);
                            index |= 1;
                            break;
                        case 1:
                            startDate = decoder1.decodeStringElement(descriptor, 1);
                            index |= 2;
                            break;
                        case 2:
                            startTime = decoder1.decodeStringElement(descriptor, 2);
                            index |= 4;
                            break;
                        case 3:
                            endDate = decoder1.decodeStringElement(descriptor, 3);
                            index |= 8;
                            break;
                        case 4:
                            endTime = decoder1.decodeStringElement(descriptor, 4);
                            index |= 16;
                            break;
                        // -1 is CompositeDecoder.DECODE_DONE: no elements remain in this
                        // structure.
                        case -1:
                            isRunning = false;
                            break;
                        // An index outside 0–4 cannot belong to this descriptor, so decoding stops
                        // with UnknownFieldException.
                        default:
                            throw new UnknownFieldException(updateTypeId);
                    }
                }
            }
            
            // The structure is closed before construction; the constructor then checks the mask
            // and throws if any element never arrived.
            decoder1.endStructure(descriptor);
            bufferedDecoder = new MatterPreferTimezoneResponse(index, dispOrder, startDate, startTime, endDate, endTime, null);
            return bufferedDecoder;
        }

        /**
         * Wraps write$Self between beginStructure and endStructure so the encoder sees one
         * complete object.
         */
        public void encodeValue(Encoder encoder, MatterPreferTimezoneResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDescriptor = this.getDescriptor();
            CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
            MatterPreferTimezoneResponse.write$Self(value, compositeEncoder, serialDescriptor);
            compositeEncoder.endStructure(serialDescriptor);
        }
    }
    
    
    /**
     * Shows the raw text fields as received, not the parsed date-times.
     */
    public String toString() {
        return "MatterPreferTimezoneResponse(dispOrder=" + this.dispOrder + ", startDate=" + this.startDate + ", startTime=" + this.startTime + ", endDate=" + this.endDate + ", endTime=" + this.endTime + ")";
    }
    
    /**
     * Folds the five fields in declaration order with the multiplier 31, matching the fields
     * equals compares so equal objects hash alike.
     */
    public int hashCode() {
        return ((((Integer.hashCode(this.dispOrder) * 31 + this.startDate.hashCode()) * 31 + this.startTime.hashCode()) * 31 + this.endDate.hashCode()) * 31) + this.endTime.hashCode();
    }
    
    /**
     * Compares the same five fields in turn and returns false at the first mismatch; text fields
     * are compared by value through Intrinsics.areEqual.
     */
    public boolean equals(Object object) {
        if(this == object) {
            return true;
        } else if(!(object instanceof MatterPreferTimezoneResponse)) {
            return false;
        } else {
            MatterPreferTimezoneResponse matterPreferTimezoneResponse = (MatterPreferTimezoneResponse)object;
            if(this.dispOrder != matterPreferTimezoneResponse.dispOrder) {
                return false;
            } else if(!Intrinsics.areEqual(this.startDate, matterPreferTimezoneResponse.startDate)) {
                return false;
            } else if(!Intrinsics.areEqual(this.startTime, matterPreferTimezoneResponse.startTime)) {
                return false;
            } else if(!Intrinsics.areEqual(this.endDate, matterPreferTimezoneResponse.endDate)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.endTime, matterPreferTimezoneResponse.endTime);
            }
        }
    }
}
