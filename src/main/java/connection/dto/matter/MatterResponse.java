/*
 * Holds one matter record as it arrives on the wire, with 19 required elements. It reads and
 * writes that record through a kotlinx.serialization serializer and converts it into the domain
 * Matter and a MatterFetchModel. Deserialization goes through MatterResponseSerializer, which
 * builds a bit mask of the elements it has seen and passes it to the marker constructor; that
 * constructor rejects the record unless every bit is set. Serialization goes through writeSelf, in
 * the same element order as the descriptor. Conversion runs from toFetchModel to toMatter, which
 * parses the string-encoded ids, dates and times with the static formatters and uses
 * resolvePreferDate to pick the preference model from matterPreferDateType.
 */
package connection.dto.matter;

import app.delivery.MatterPreferTimezoneResponse;
import app.entity.MatterDurations;
import matter.TelvaNiaId;
import app.delivery.MatterPreferTimezoneResponseMapperKt;
import app.fileupload2.FileUploadId;
import app.flow2.NumberChecks;
import app.matter4.Matter;
import app.matter4.MatterId;
import app.preference.Preference;
import app.preference.PreferDateTime;
import app.schedule.model.MatterFetchModel;
import app.visit.VisitResponse;
import app.visit3.VisitId;
import fileupload.FileUploadMapper;
import fileupload.FileUploadResponse;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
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

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class MatterResponse {

    /**
     * Singleton reached as MatterResponse.Companion; its serializer() method is the way callers
     * get MatterResponseSerializer.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Used only for estimateArrivalDateTime. The formatters are immutable, so each static instance
     * is shared across every conversion. The pattern must match the whole text, so an arrival
     * string that carries seconds does not match and parse throws.
     */
    private static final DateTimeFormatter dateTimeMinuteFormatter = DateTimeFormatter.ofPattern("yyyyMMdd HH:mm");
    /**
     * Reads matterPreferDate in the "date" branch of resolvePreferDate: eight digits with no
     * separators.
     */
    private static final DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("yyyyMMdd");
    /**
     * Reads matterPreferTime in the "date" branch, so that field must carry seconds: "09:30:00"
     * parses, while "09:30" throws DateTimeParseException.
     */
    private static final DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern("HH:mm:ss");
    /**
     * Reads registerDatetime in toMatter, where a mismatch is caught and becomes null instead of
     * failing the conversion.
     */
    private static final DateTimeFormatter dateTimeSecondFormatter = DateTimeFormatter.ofPattern("yyyyMMdd HH:mm:ss");

    /**
     * A numeric id kept as a string. toMatter parses it with Long.parseLong, so a non-numeric
     * value throws NumberFormatException there; mergeMatterId goes through the same path.
     */
    private final String matterId;
    private final String mergeMatterId;
    /**
     * Nullable on the wire as element 2; toMatter substitutes an empty string for null, and does
     * the same for matterContent.
     */
    private final String matterCode;
    private final String matterName;
    private final String matterContent;
    /**
     * Expected to hold two colon-separated numeric parts; parseTimezoneOffset turns any other
     * shape into a null duration.
     */
    private final String workingTime;
    /**
     * An empty string means no date. A non-empty value is parsed with dateFormatter, and only when
     * matterPreferDateType is "date".
     */
    private final String matterPreferDate;
    private final String matterPreferTime;
    /**
     * Nullable list, element 8, that resolvePreferDate requires when matterPreferDateType is
     * "timezone".
     */
    private final List<MatterPreferTimezoneResponse> matterPreferTimezoneList;
    /**
     * Selects the preference branch. "date" and "timezone" are accepted; any other value,
     * including null, makes resolvePreferDate throw IllegalStateException.
     */
    private final String matterPreferDateType;
    private final int matterOrder;
    private final String registerDatetime;
    private final String telvaNiaId;
    /**
     * An empty string means no estimated arrival. A non-empty value must match
     * dateTimeMinuteFormatter, or toMatter throws.
     */
    private final String estimateArrivalDateTime;
    private final String carTypeCode;
    private final String sideFlg;
    private final VisitResponse visit;
    private final String matterAssignDate;
    /**
     * Read twice, both times in list order: toMatter maps it to file ids, and toFetchModel maps it
     * to upload requests.
     */
    private final List<FileUploadResponse> fileList;

    /**
     * Called only by deserialize. seen1 carries one bit per element in descriptor order, from bit
     * 0 for matterId to bit 18 for fileList, and 524287 is 2^19 − 1, the value with all 19 bits
     * set. For example, a payload missing only fileList gives seen1 = 524287 − 262144 = 262143, so
     * the masked comparison fails and throwMissingFieldException names the absent element from the
     * descriptor.
     */
    public MatterResponse(int seen1, String matterId, String mergeMatterId, String matterCode, String matterName,
                          String matterContent, String workingTime, String matterPreferDate, String matterPreferTime,
                          List matterPreferTimezoneList, String matterPreferDateType, int matterOrder,
                          String registerDatetime, String telvaNiaId, String estimateArrivalDateTime,
                          String carTypeCode, String sideFlg, VisitResponse visit, String matterAssignDate,
                          List fileList, SerializationConstructorMarker serializationConstructorMarker) {
        // every one of the 19 fields is required
        if ((seen1 & 524287) != 524287) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 524287, MatterResponseSerializer.INSTANCE.getDescriptor());
        }
        this.matterId = matterId;
        this.mergeMatterId = mergeMatterId;
        this.matterCode = matterCode;
        this.matterName = matterName;
        this.matterContent = matterContent;
        this.workingTime = workingTime;
        this.matterPreferDate = matterPreferDate;
        this.matterPreferTime = matterPreferTime;
        this.matterPreferTimezoneList = matterPreferTimezoneList;
        this.matterPreferDateType = matterPreferDateType;
        this.matterOrder = matterOrder;
        this.registerDatetime = registerDatetime;
        this.telvaNiaId = telvaNiaId;
        this.estimateArrivalDateTime = estimateArrivalDateTime;
        this.carTypeCode = carTypeCode;
        this.sideFlg = sideFlg;
        this.visit = visit;
        this.matterAssignDate = matterAssignDate;
        this.fileList = fileList;
    }

    /**
     * Holds the element serializers that cannot be plain String or Int serializers. Only indices 8
     * and 18, the two lists, are filled, each wrapping its element serializer in
     * ArrayListSerializer. The positions must stay aligned with the descriptor, because writeSelf,
     * childSerializers and deserialize all index this array by number.
     */
    private static final KSerializer[] serializers = new KSerializer[]{null, null, null, null, null, null, null, null,
            new ArrayListSerializer(MatterPreferTimezoneResponse.$serializer.INSTANCE),
            null, null, null, null, null, null, null, null, null,
            new ArrayListSerializer(FileUploadResponse.FileUploadResponseSerializer.INSTANCE)};

    /**
     * Returns the shared array itself, so a change to any entry is seen by every caller.
     */
    public static final KSerializer[] getSerializers() {
        return serializers;
    }

    /**
     * Builds the preference model from the matterPreferDateType string. In the "date" branch, the
     * date and the time each become null when their string is empty, so the result may hold either
     * one or neither. For example, matterPreferDate "" with matterPreferTime "09:30:00" gives a
     * null date and a 09:30 time. In the "timezone" branch the list is converted by toModels.
     */
    private final Preference resolvePreferDate() {
        Preference models;
        String preferDateType = this.matterPreferDateType;
        if (Intrinsics.areEqual(preferDateType, "date")) {
            String estimation = this.matterPreferDate;
            String text = ((CharSequence)estimation).length() > 0 ? estimation : null;
            // Only emptiness is checked. A non-empty but malformed string makes LocalDate.parse
            // throw DateTimeParseException, and the whole conversion fails.
            LocalDate date = text != null ? LocalDate.parse(text, dateFormatter) : null;
            String preferTime = this.matterPreferTime;
            text = ((CharSequence)preferTime).length() > 0 ? preferTime : null;
            models = (Preference)(new PreferDateTime(date, text != null ? LocalTime.parse(text, timeFormatter) : null));
        } else if (Intrinsics.areEqual(preferDateType, "timezone")) {
            List timezoneList = this.matterPreferTimezoneList;
            // The assignment inside the condition converts the list and tests for a null result in
            // one step; when the test passes, models already holds the value to return.
            if (timezoneList == null || (models = MatterPreferTimezoneResponseMapperKt.toModels(timezoneList)) == null) {
                throw new IllegalStateException("matterPreferTimezoneList shouldn't be null when matterPreferDateType is \"timezone\"");
            }
        } else {
            throw new IllegalStateException("matterPreferTimezoneList must be either \"date\" or \"timezone\"");
        }

        return models;
    }

    public final String getMatterId() {
        return matterId;
    }

    public final VisitResponse getVisit()
    {
        return visit;
    }

    /** Parses "HH:mm" into a duration, or null when it is not two numeric parts. */
    private final Duration parseTimezoneOffset() {
        // Splits on every colon with no limit. "1:2:3" gives three parts and fails the size test,
        // while "01:30" gives ["01", "30"].
        List parts = StringsKt.split(this.workingTime, new String[]{":"}, false, 0);
        boolean valid;
        if (parts.size() == 2) {
            boolean allNumeric;
            check: {
                Iterable iterable = (Iterable)parts;
                if (iterable instanceof Collection && ((Collection)iterable).isEmpty()) {
                    allNumeric = true;
                } else {
                    Iterator iterator = iterable.iterator();

                    // Stops at the first part that NumberChecks.isNumeric rejects and leaves
                    // allNumeric false; reaching the end of the iterator sets it true and exits
                    // the labelled block. For ["ab", "30"] the first check fails, so the result is
                    // null.
                    do {
                        if (!iterator.hasNext()) {
                            allNumeric = true;
                            break check;
                        }
                    } while(NumberChecks.isNumeric((String)iterator.next()));

                    allNumeric = false;
                }
            }

            valid = allNumeric;
        } else {
            valid = false;
        }

        Duration result;
        if (!valid) {
            result = null;
        } else {
            // Both parts have passed the numeric check here, so "01:30" becomes workingTimeOf(1,
            // 30) because Integer.parseInt drops leading zeros. parseInt still throws
            // NumberFormatException for a part beyond the int range.
            result = MatterDurations.workingTimeOf(Integer.parseInt((String)parts.get(0)), Integer.parseInt((String)parts.get(1)));
        }

        return result;
    }

    /**
     * Converts the wire strings into the domain Matter. Only failures on registerDatetime are
     * absorbed; malformed ids, preference dates and times, or arrival strings propagate as runtime
     * exceptions to the caller of toFetchModel.
     */
    private final Matter toMatter() {
        // Runs first, so a bad preference type or date stops the conversion before any id is
        // parsed.
        Preference preferDateTime = resolvePreferDate();
        String arrival = this.estimateArrivalDateTime;
        // Only emptiness is tested here; a non-empty string that does not match the minute pattern
        // throws.
        LocalDateTime arrivalDateTime = ((CharSequence)arrival).length() > 0 ? LocalDateTime.parse(arrival, dateTimeMinuteFormatter) : null;
        // collectionSizeOrDefault returns the list's size when it is a collection, so the array is
        // sized for one id per file without regrowing.
        ArrayList fileIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(this.fileList, 10));
        for (FileUploadResponse file : this.fileList) {
            // Each file id is wrapped by constructorImpl and then boxed, because the list holds
            // objects.
            fileIds.add(FileUploadId.box(FileUploadId.constructorImpl(file.getFileId())));
        }
        long id = MatterId.identity(Long.parseLong(this.matterId));
        String code = this.matterCode == null ? "" : this.matterCode;
        String name = this.matterName;
        // telvaNiaId is a string on the wire, so a non-numeric status fails here.
        int statusId = TelvaNiaId.constructorImpl(Integer.parseInt(this.telvaNiaId));
        long visitId = VisitId.of(this.visit.getVisitId());
        long mergeId = MatterId.identity(Long.parseLong(this.mergeMatterId));
        String content = this.matterContent == null ? "" : this.matterContent;
        Duration working = parseTimezoneOffset();
        // an unparsable register date becomes null
        LocalDateTime registered;
        // Because Throwable is caught, any parse failure, whether a null registerDatetime or a
        // pattern mismatch, yields a null registered time instead of stopping the conversion.
        try {
            registered = LocalDateTime.parse(this.registerDatetime, dateTimeSecondFormatter);
        } catch (Throwable e) {
            registered = null;
        }
        return new Matter(id, code, name, preferDateTime, statusId, visitId, mergeId, content, working, registered, arrivalDateTime, fileIds, null);
    }

    /**
     * Public entry point for conversion. It builds the Matter and pairs it with one upload request
     * per file from FileUploadMapper.toRequest, in fileList order. An empty fileList gives a
     * Matter with no file ids and an empty request list.
     */
    public final MatterFetchModel toFetchModel()
    {
        Matter matter = this.toMatter();
        Iterable files = (Iterable)this.fileList;
        ArrayList requests = new ArrayList(CollectionsKt.collectionSizeOrDefault(files, 10));

        for (Object file : files) {
            requests.add(FileUploadMapper.toRequest((FileUploadResponse)file));
        }

        MatterFetchModel model = new MatterFetchModel(matter, (List)requests);
        return model;
    }

    /**
     * Writes the 19 elements in descriptor index order. Required strings use encodeStringElement
     * and matterOrder uses encodeIntElement. Nullable elements go through
     * encodeNullableSerializableElement, so a null is written as null. visit and fileList use
     * non-null serializable encoding, and fileList takes its ArrayListSerializer from the shared
     * serializers array.
     */
    public static final void writeSelf(MatterResponse self, CompositeEncoder output, SerialDescriptor serialDesc) {
        KSerializer[] childSerializers = serializers;
        output.encodeStringElement(serialDesc, 0, self.matterId);
        output.encodeStringElement(serialDesc, 1, self.mergeMatterId);
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        output.encodeNullableSerializableElement(serialDesc, 2, stringSerializer, self.matterCode);
        output.encodeStringElement(serialDesc, 3, self.matterName);
        output.encodeNullableSerializableElement(serialDesc, 4, stringSerializer, self.matterContent);
        output.encodeStringElement(serialDesc, 5, self.workingTime);
        output.encodeStringElement(serialDesc, 6, self.matterPreferDate);
        output.encodeStringElement(serialDesc, 7, self.matterPreferTime);
        output.encodeNullableSerializableElement(serialDesc, 8, childSerializers[8], self.matterPreferTimezoneList);
        output.encodeNullableSerializableElement(serialDesc, 9, stringSerializer, self.matterPreferDateType);
        output.encodeIntElement(serialDesc, 10, self.matterOrder);
        output.encodeStringElement(serialDesc, 11, self.registerDatetime);
        output.encodeStringElement(serialDesc, 12, self.telvaNiaId);
        output.encodeStringElement(serialDesc, 13, self.estimateArrivalDateTime);
        output.encodeNullableSerializableElement(serialDesc, 14, stringSerializer, self.carTypeCode);
        output.encodeNullableSerializableElement(serialDesc, 15, stringSerializer, self.sideFlg);
        output.encodeSerializableElement(serialDesc, 16, VisitResponse.Serializer.INSTANCE, self.visit);
        output.encodeStringElement(serialDesc, 17, self.matterAssignDate);
        output.encodeSerializableElement(serialDesc, 18, childSerializers[18], self.fileList);
    }

    /**
     * The serializer singleton for MatterResponse; its descriptor, childSerializers, deserialize
     * and writeSelf must all agree on the same 19 element indices.
     */
    public static final class MatterResponseSerializer implements GeneratedSerializer {
        public static final MatterResponseSerializer INSTANCE = new MatterResponseSerializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        private MatterResponseSerializer() {
        }

        @Override
        public KSerializer[] childSerializers() {
            // Serializers by element index: StringSerializer for required strings, a
            // nullable-wrapped StringSerializer for indices 2, 4, 9, 14 and 15, IntSerializer for
            // matterOrder, and the list serializers from the shared array, where only index 8 is
            // wrapped as nullable.
            KSerializer[] childSerializers = MatterResponse.getSerializers();
            KSerializer[] result = new KSerializer[19];
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            result[0] = stringSerializer;
            result[1] = stringSerializer;
            result[2] = BuiltinSerializersKt.getNullable(stringSerializer);
            result[3] = stringSerializer;
            result[4] = BuiltinSerializersKt.getNullable(stringSerializer);
            result[5] = stringSerializer;
            result[6] = stringSerializer;
            result[7] = stringSerializer;
            result[8] = BuiltinSerializersKt.getNullable(childSerializers[8]);
            result[9] = BuiltinSerializersKt.getNullable(stringSerializer);
            result[10] = IntSerializer.INSTANCE;
            result[11] = stringSerializer;
            result[12] = stringSerializer;
            result[13] = stringSerializer;
            result[14] = BuiltinSerializersKt.getNullable(stringSerializer);
            result[15] = BuiltinSerializersKt.getNullable(stringSerializer);
            result[16] = VisitResponse.Serializer.INSTANCE;
            result[17] = stringSerializer;
            result[18] = childSerializers[18];
            return result;
        }

        @Override
        public MatterResponse deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = this.getDescriptor();
            // Every path below ends at endStructure before the constructor checks the seen mask,
            // so a missing element is reported only after the whole structure has been read.
            CompositeDecoder input = decoder.beginStructure(desc);
            KSerializer[] childSerializers = MatterResponse.getSerializers();
            String matterId;
            String mergeMatterId;
            Object matterCode;
            String matterName;
            Object matterContent;
            String workingTime;
            String matterPreferDate;
            String matterPreferTime;
            Object matterPreferTimezoneList;
            Object matterPreferDateType;
            int matterOrder;
            String registerDatetime;
            String telvaNiaId;
            String estimateArrivalDateTime;
            Object carTypeCode;
            Object sideFlg;
            Object visit;
            String matterAssignDate;
            Object fileList;
            int seen;
            // When the format decodes sequentially, all 19 elements are read in index order and
            // seen is set straight to 524287, because each element is read unconditionally.
            if (input.decodeSequentially()) {
                matterId = input.decodeStringElement(desc, 0);
                mergeMatterId = input.decodeStringElement(desc, 1);
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                matterCode = input.decodeNullableSerializableElement(desc, 2, stringSerializer, null);
                matterName = input.decodeStringElement(desc, 3);
                matterContent = input.decodeNullableSerializableElement(desc, 4, stringSerializer, null);
                workingTime = input.decodeStringElement(desc, 5);
                matterPreferDate = input.decodeStringElement(desc, 6);
                matterPreferTime = input.decodeStringElement(desc, 7);
                matterPreferTimezoneList = input.decodeNullableSerializableElement(desc, 8, childSerializers[8], null);
                matterPreferDateType = input.decodeNullableSerializableElement(desc, 9, stringSerializer, null);
                matterOrder = input.decodeIntElement(desc, 10);
                registerDatetime = input.decodeStringElement(desc, 11);
                telvaNiaId = input.decodeStringElement(desc, 12);
                estimateArrivalDateTime = input.decodeStringElement(desc, 13);
                carTypeCode = input.decodeNullableSerializableElement(desc, 14, stringSerializer, null);
                sideFlg = input.decodeNullableSerializableElement(desc, 15, stringSerializer, null);
                visit = input.decodeSerializableElement(desc, 16, VisitResponse.Serializer.INSTANCE, null);
                matterAssignDate = input.decodeStringElement(desc, 17);
                fileList = input.decodeSerializableElement(desc, 18, childSerializers[18], null);
                seen = 524287;
            } else {
                boolean reading = true;
                matterId = null;
                mergeMatterId = null;
                matterCode = null;
                matterName = null;
                matterContent = null;
                workingTime = null;
                matterPreferDate = null;
                matterPreferTime = null;
                matterPreferTimezoneList = null;
                matterPreferDateType = null;
                // Zero is only a placeholder. If matterOrder is missing, bit 1024 stays clear and
                // the constructor rejects the record anyway.
                matterOrder = 0;
                registerDatetime = null;
                telvaNiaId = null;
                estimateArrivalDateTime = null;
                carTypeCode = null;
                sideFlg = null;
                visit = null;
                matterAssignDate = null;
                fileList = null;
                seen = 0;
                // Here elements may arrive in any order. decodeElementIndex returns the next
                // index, or -1 when the structure is exhausted; each case ORs in the bit 1 <<
                // index, and any index outside 0..18 throws UnknownFieldException. A repeated
                // element overwrites the earlier value and keeps its bit set, and the serializable
                // cases pass the current value in as the previous one.
                while(reading) {
                    int index = input.decodeElementIndex(desc);
                    switch(index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            matterId = input.decodeStringElement(desc, 0);
                            seen |= 1;
                            break;
                        case 1:
                            mergeMatterId = input.decodeStringElement(desc, 1);
                            seen |= 2;
                            break;
                        case 2:
                            matterCode = input.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, matterCode);
                            seen |= 4;
                            break;
                        case 3:
                            matterName = input.decodeStringElement(desc, 3);
                            seen |= 8;
                            break;
                        case 4:
                            matterContent = input.decodeNullableSerializableElement(desc, 4, StringSerializer.INSTANCE, matterContent);
                            seen |= 16;
                            break;
                        case 5:
                            workingTime = input.decodeStringElement(desc, 5);
                            seen |= 32;
                            break;
                        case 6:
                            matterPreferDate = input.decodeStringElement(desc, 6);
                            seen |= 64;
                            break;
                        case 7:
                            matterPreferTime = input.decodeStringElement(desc, 7);
                            seen |= 128;
                            break;
                        case 8:
                            matterPreferTimezoneList = input.decodeNullableSerializableElement(desc, 8, childSerializers[8], matterPreferTimezoneList);
                            seen |= 256;
                            break;
                        case 9:
                            matterPreferDateType = input.decodeNullableSerializableElement(desc, 9, StringSerializer.INSTANCE, matterPreferDateType);
                            seen |= 512;
                            break;
                        case 10:
                            matterOrder = input.decodeIntElement(desc, 10);
                            seen |= 1024;
                            break;
                        case 11:
                            registerDatetime = input.decodeStringElement(desc, 11);
                            seen |= 2048;
                            break;
                        case 12:
                            telvaNiaId = input.decodeStringElement(desc, 12);
                            seen |= 4096;
                            break;
                        case 13:
                            estimateArrivalDateTime = input.decodeStringElement(desc, 13);
                            seen |= 8192;
                            break;
                        case 14:
                            carTypeCode = input.decodeNullableSerializableElement(desc, 14, StringSerializer.INSTANCE, carTypeCode);
                            seen |= 16384;
                            break;
                        case 15:
                            sideFlg = input.decodeNullableSerializableElement(desc, 15, StringSerializer.INSTANCE, sideFlg);
                            seen |= 32768;
                            break;
                        case 16:
                            visit = input.decodeSerializableElement(desc, 16, VisitResponse.Serializer.INSTANCE, visit);
                            seen |= 65536;
                            break;
                        case 17:
                            matterAssignDate = input.decodeStringElement(desc, 17);
                            seen |= 131072;
                            break;
                        case 18:
                            fileList = input.decodeSerializableElement(desc, 18, childSerializers[18], fileList);
                            seen |= 262144;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }

            input.endStructure(desc);
            // The casts restore the static types lost by holding values as Object. The constructor
            // then enforces the mask: seen = 524287 succeeds, and any cleared bit throws.
            return new MatterResponse(seen, matterId, mergeMatterId, (String)matterCode, matterName, (String)matterContent, workingTime, matterPreferDate, matterPreferTime, (List)matterPreferTimezoneList, (String)matterPreferDateType, matterOrder, registerDatetime, telvaNiaId, estimateArrivalDateTime, (String)carTypeCode, (String)sideFlg, (VisitResponse)visit, matterAssignDate, (List)fileList, (SerializationConstructorMarker)null);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridges the untyped interface method; a value that is not a MatterResponse fails
            // with ClassCastException at the cast.
            serialize(encoder, (MatterResponse)value);
        }

        public void serialize(Encoder encoder, MatterResponse value) {
            // Both arguments must be non-null; a null fails the check before anything is written.
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = this.getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            // writeSelf has to run between beginStructure and endStructure, and both calls use the
            // same descriptor.
            MatterResponse.writeSelf(value, output, desc);
            output.endStructure(desc);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // Uses the interface default, since MatterResponse has no type parameters to
            // serialize.
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        static {
            // Declares 19 elements. The order of the addElement calls fixes each name's index,
            // which encoding and decoding use by number, so inserting or reordering an element
            // here shifts every index. Passing false marks each element as not optional, which
            // matches the 524287 mask.
            PluginGeneratedSerialDescriptor elements = new PluginGeneratedSerialDescriptor("biz.sysazo.fleet.infra.connection.dto.matter.MatterResponse", INSTANCE, 19);
            elements.addElement("matterId", false);
            elements.addElement("mergeMatterId", false);
            elements.addElement("matterCode", false);
            elements.addElement("matterName", false);
            elements.addElement("matterContent", false);
            elements.addElement("workingTime", false);
            elements.addElement("matterPreferDate", false);
            elements.addElement("matterPreferTime", false);
            elements.addElement("matterPreferTimezoneList", false);
            elements.addElement("matterPreferDateType", false);
            elements.addElement("matterOrder", false);
            elements.addElement("registerDatetime", false);
            elements.addElement("telvaNiaId", false);
            elements.addElement("estimateArrivalDateTime", false);
            elements.addElement("carTypeCode", false);
            elements.addElement("sideFlg", false);
            elements.addElement("visit", false);
            elements.addElement("matterAssignDate", false);
            elements.addElement("fileList", false);
            descriptor = elements;
        }
    }

    public static final class Companion {
        /**
         * Returns the singleton serializer, the object to hand to a format for encoding or
         * decoding MatterResponse.
         */
        public final KSerializer serializer() {
            return MatterResponseSerializer.INSTANCE;
        }

        private Companion() {
        }

        /**
         * Ignores its marker argument and delegates to the private constructor; the static
         * Companion field is created through it with null.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
