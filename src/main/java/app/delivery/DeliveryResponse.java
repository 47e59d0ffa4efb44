/*
 * Holds one delivery as it arrives over the wire, with kotlinx.serialization code that reads and
 * writes it as 22 required elements and a conversion into the scheduling model.
 * Serializer.deserialize collects each element plus a bit mask of the indices it saw, and the
 * constructor rejects the result unless all 22 bits are set. writeSelf emits the same indices in
 * the same order. toRouteSearchRequest is the public conversion: it maps every MatterResponse to
 * its fetch model and pairs that list with the Delivery built by toScheduleRequest, which parses
 * the date texts, ids and codes held here as strings and numbers. Instances are immutable; the
 * formatters and the child serializer table are static and shared.
 */
package app.delivery;

import connection.dto.matter.MatterResponse;

import delivery2.Delivery;
import delivery2.DeliveryRalsaVanKey;
import delivery2.DeliveryRouteSearchCondition;
import delivery2.DeliveryStatus;

import app.route.model.ExpertRouteUsing;
import app.route.model.SearchPriority;

import office.OfficeId;

import app.schedule.model.DeliveryFetchModel;

import app.flow2.DateTimeConverter;

import app.matter4.MatterId;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public final class DeliveryResponse {

    /**
     * Static entry point for callers that need the KSerializer for this class without naming the
     * nested Serializer.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Parses both estimate texts in toScheduleRequest: eight date digits, a space, then hour and
     * minute separated by a colon; any other shape makes LocalDateTime.parse throw
     * DateTimeParseException.
     */
    private static final DateTimeFormatter dateTimeFormat = DateTimeFormatter.ofPattern("yyyyMMdd HH:mm");
    /**
     * Parses scheduleLatestRequestDatetime as fourteen digits with no separators, running from
     * year down to second; unlike the estimate texts it has no empty-text escape, so an empty
     * value throws.
     */
    private static final DateTimeFormatter timestampFormat = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    /**
     * Indexed by element position; only slots 13 (matterList) and 19 (routeLineInfoList) hold
     * serializers because those are the two list elements, while every other index is encoded with
     * a fixed serializer named directly in writeSelf and deserialize, so its slot stays null.
     */
    private static final KSerializer[] $childSerializers = {null, null, null, null, null, null, null, null,
            null, null, null, null, null, new ArrayListSerializer(MatterResponse.MatterResponseSerializer.INSTANCE), null, null, null,
            null, null, new ArrayListSerializer(StringSerializer.INSTANCE), null, null
    };
    private final String yyyymmdd;
    private final int deliveryOrder;
    /**
     * Epoch milliseconds; toScheduleRequest turns a non-null value into a LocalDateTime through
     * DateTimeConverter and keeps null as null.
     */
    private final Long deliveryStartTime;
    private final int count;
    private final OfficeResponse orvOffice;
    private final OfficeResponse dnvOffice;
    /**
     * Decoded as a non-null string, so empty text rather than null is how an absent estimate
     * arrives.
     */
    private final String estimateOrvDateTime;
    private final String estimateDnvDateTime;
    private final String carTypeCode;
    private final boolean traffic;
    private final boolean smartIC;
    /**
     * Integer code read by mapExpartRoute: 0, 1 and 2 select specific ExpertRouteUsing values and
     * anything else falls back to the default.
     */
    private final int expartRoute;
    /**
     * Lower-case text key matched exactly by mapSearchPriority.
     */
    private final String searchPriority;
    private final List<MatterResponse> matterList;
    private final String templateId;
    /**
     * Only the exact text "1" counts as set when toScheduleRequest builds the Delivery.
     */
    private final String spRegisterFlg;
    private final String deliveryStatus;
    /**
     * Required and non-null on the wire; parsed with timestampFormat.
     */
    private final String scheduleLatestRequestDatetime;
    /**
     * Numeric text parsed with Integer.parseInt into the DeliveryRalsaVanKey; null stays null.
     */
    private final String ralsaVanSetId;
    /**
     * May be null on the wire; toScheduleRequest substitutes an empty list.
     */
    private final List<String> routeLineInfoList;
    private final int totalDistance;
    private final int totalTime;

    /**
     * Holder for the static serializer accessor; it carries no state of its own.
     */
    public static final class Companion {
        /**
         * The marker parameter only separates this constructor's signature from the private one;
         * it delegates straight to it.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Returns the single shared Serializer instance, so every caller gets the same descriptor.
         */
        public final KSerializer<DeliveryResponse> serializer() {
            return Serializer.INSTANCE;
        }
    }

    /**
     * Shared with Serializer.childSerializers and deserialize so the list serializers at indices
     * 13 and 19 exist only once.
     */
    public static final KSerializer[] getChildSerializers() {
        return $childSerializers;
    }

    /**
     * Deserialization constructor: seen carries one bit per element index that the decoder
     * actually read (bit 0 for yyyymmdd up to bit 21 for totalTime). The mask 4194303 is the sum
     * of those 22 bits, 2^22 − 1.
     */
    public DeliveryResponse(int seen, String yyyymmdd, int deliveryOrder, Long deliveryStartTime, int count, OfficeResponse orvOffice, OfficeResponse dnvOffice, String estimateOrvDateTime, String estimateDnvDateTime, String carTypeCode, boolean traffic, boolean smartIC, int expartRoute, String searchPriority, List matterList, String templateId, String spRegisterFlg, String deliveryStatus, String scheduleLatestRequestDatetime, String ralsaVanSetId, List routeLineInfoList, int totalDistance, int totalTime, SerializationConstructorMarker serializationConstructorMarker) {
        // every one of the 22 fields is required
        if (4194303 != (seen & 4194303)) {
            // The exception derives the missing element names from the descriptor. For example,
            // input lacking totalTime leaves bit 2097152 unset, so seen is 2097151 and the check
            // fails. A value that is present but null still sets its bit and passes.
            PluginExceptionsKt.throwMissingFieldException(seen, 4194303, Serializer.INSTANCE.getDescriptor());
        }
        this.yyyymmdd = yyyymmdd;
        this.deliveryOrder = deliveryOrder;
        this.deliveryStartTime = deliveryStartTime;
        this.count = count;
        this.orvOffice = orvOffice;
        this.dnvOffice = dnvOffice;
        this.estimateOrvDateTime = estimateOrvDateTime;
        this.estimateDnvDateTime = estimateDnvDateTime;
        this.carTypeCode = carTypeCode;
        this.traffic = traffic;
        this.smartIC = smartIC;
        this.expartRoute = expartRoute;
        this.searchPriority = searchPriority;
        this.matterList = matterList;
        this.templateId = templateId;
        this.spRegisterFlg = spRegisterFlg;
        this.deliveryStatus = deliveryStatus;
        this.scheduleLatestRequestDatetime = scheduleLatestRequestDatetime;
        this.ralsaVanSetId = ralsaVanSetId;
        this.routeLineInfoList = routeLineInfoList;
        this.totalDistance = totalDistance;
        this.totalTime = totalTime;
    }

    /**
     * Maps the numeric code to an ExpertRouteUsing. It is only called from toScheduleRequest, so
     * an unexpected code never throws here.
     */
    private final ExpertRouteUsing mapExpartRoute() {
        int expartRoute = this.expartRoute;
        if (expartRoute == 0) {
            return ExpertRouteUsing.NOT_USE;
        }
        if (expartRoute == 1) {
            return ExpertRouteUsing.USE_NORMAL;
        }
        if (expartRoute == 2) {
            return ExpertRouteUsing.USE_STRONG;
        }
        // Reached for any code other than 0, 1 or 2, for example 3 or −1.
        return ExpertRouteUsing.Companion.getDefault();
    }

    /**
     * Returns null both when the field is null and when its text is unknown, so callers cannot
     * tell those two cases apart.
     */
    private final SearchPriority mapSearchPriority() {
        String str = this.searchPriority;
        if (str == null) {
            return null;
        }
        // A switch on a String compares with equals, so matching is case-sensitive: "Free" or "
        // free" fall through to null.
        switch (str) {
            case "free":
                return SearchPriority.FREE;
            case "toll":
                return SearchPriority.TOLL;
            case "freestrong":
                return SearchPriority.FREE_STRONG;
            case "recommend":
                return SearchPriority.RECOMMEND;
            default:
                break;
        }
        // Unknown texts are not rejected; the route search condition simply receives a null
        // priority.
        return null;
    }

    /**
     * Builds the domain Delivery from this response. It throws on a non-empty estimate or
     * latest-request text in the wrong format, on a non-numeric ralsaVanSetId and on a
     * non-numeric matter id.
     */
    private final Delivery toScheduleRequest() {
        // empty date texts are treated as absent
        CharSequence orvText = this.estimateOrvDateTime;
        // Only an empty string is cleared; whitespace-only text reaches parse and throws.
        if (orvText.length() <= 0) {
            orvText = null;
        }
        // A non-empty estimate must match dateTimeFormat exactly, otherwise DateTimeParseException
        // leaves this method and toRouteSearchRequest.
        LocalDateTime orvDateTime = orvText != null ? LocalDateTime.parse(orvText, dateTimeFormat) : null;
        CharSequence dnvText = this.estimateDnvDateTime;
        if (dnvText.length() <= 0) {
            dnvText = null;
        }
        LocalDateTime dnvDateTime = dnvText != null ? LocalDateTime.parse(dnvText, dateTimeFormat) : null;
        String routeSetId = this.ralsaVanSetId;
        // Keeps DeliveryRalsaVanKey from receiving a null line list when the wire omitted the
        // value.
        List<String> routeLines = this.routeLineInfoList == null ? CollectionsKt.emptyList() : this.routeLineInfoList;
        // A non-null id must be plain decimal text within int range: "12" becomes 12, while "12a"
        // or "" throws NumberFormatException. carTypeCode is passed here and again to the search
        // condition.
        DeliveryRalsaVanKey deliveryRalsaVanKey = new DeliveryRalsaVanKey(routeSetId != null ? Integer.valueOf(Integer.parseInt(routeSetId)) : null, this.carTypeCode, routeLines);
        boolean useTraffic = this.traffic;
        boolean useSmartIC = this.smartIC;
        String carType = this.carTypeCode;
        // The two mappings run on each call and read only this instance's fields, so they have no
        // side effects to order.
        SearchPriority priority = mapSearchPriority();
        ExpertRouteUsing expertRouteUsing = mapExpartRoute();
        DeliveryRouteSearchCondition deliveryRouteSearchCondition = new DeliveryRouteSearchCondition(useTraffic, useSmartIC, carType, priority, expertRouteUsing);
        // This text has no empty or null guard, so it must always hold a valid timestamp for the
        // conversion to succeed.
        LocalDateTime latestFetchDatetime = LocalDateTime.parse(this.scheduleLatestRequestDatetime, timestampFormat);
        int order = this.deliveryOrder;
        OfficeResponse officeResponse = this.orvOffice;
        // A missing office leaves its id null; otherwise the id comes from
        // OfficeResponse.parseOfficeId.
        OfficeId orvOfficeId = officeResponse != null ? OfficeId.of(officeResponse.parseOfficeId()) : null;
        OfficeResponse officeResponse2 = this.dnvOffice;
        OfficeId dnvOfficeId = officeResponse2 != null ? OfficeId.of(officeResponse2.parseOfficeId()) : null;
        List<MatterResponse> list = this.matterList;
        // collectionSizeOrDefault presizes the list to matterList's size; the 10 is only used when
        // the argument is not a Collection.
        ArrayList matterIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (MatterResponse matterResponse : list) {
            // Ids keep the order of matterList. Each getMatterId text must parse as a long, so a
            // single bad id makes the whole conversion throw.
            matterIds.add(MatterId.box(MatterId.identity(Long.parseLong(matterResponse.getMatterId()))));
        }
        String status = this.deliveryStatus;
        // Null status stays null; a non-null text is resolved by
        // DeliveryStatus.companion.fromValue.
        DeliveryStatus deliveryStatusValue = status != null ? DeliveryStatus.companion.fromValue(status) : null;
        Long startTime = this.deliveryStartTime;
        // Converts epoch milliseconds to a LocalDateTime; null stays null.
        LocalDateTime startDateTime = startTime != null ? DateTimeConverter.fromEpochMillis(startTime.longValue()) : null;
        // Intrinsics.areEqual is null-tolerant, so a null flag, "0" or "true" all yield false and
        // only "1" yields true. totalTime is passed before totalDistance, which is the reverse of
        // the field order, so keep this order if the Delivery constructor changes.
        return new Delivery(order, orvOfficeId, dnvOfficeId, matterIds, deliveryStatusValue, latestFetchDatetime, deliveryRouteSearchCondition, orvDateTime, dnvDateTime, startDateTime, deliveryRalsaVanKey, this.templateId, this.totalTime, this.totalDistance, Intrinsics.areEqual(this.spRegisterFlg, "1"), null);
    }

    /**
     * Writes all 22 elements unconditionally, in index order. The indices and serializers must
     * match the descriptor, childSerializers() and deserialize, or round-trips would misplace or
     * reject values.
     */
    public static final void writeSelf(DeliveryResponse self, CompositeEncoder output, SerialDescriptor serialDesc) {
        KSerializer[] childSerializers = $childSerializers;
        // Nullable elements go through encodeNullableSerializableElement so that null is written
        // explicitly. That keeps the element present, which the all-bits-required constructor
        // check needs on read-back.
        output.encodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, self.yyyymmdd);
        output.encodeIntElement(serialDesc, 1, self.deliveryOrder);
        output.encodeNullableSerializableElement(serialDesc, 2, LongSerializer.INSTANCE, self.deliveryStartTime);
        output.encodeIntElement(serialDesc, 3, self.count);
        output.encodeNullableSerializableElement(serialDesc, 4, OfficeResponse.$serializer.INSTANCE, self.orvOffice);
        output.encodeNullableSerializableElement(serialDesc, 5, OfficeResponse.$serializer.INSTANCE, self.dnvOffice);
        // Both estimate texts and scheduleLatestRequestDatetime are non-nullable elements and are
        // written as plain strings.
        output.encodeStringElement(serialDesc, 6, self.estimateOrvDateTime);
        output.encodeStringElement(serialDesc, 7, self.estimateDnvDateTime);
        output.encodeNullableSerializableElement(serialDesc, 8, StringSerializer.INSTANCE, self.carTypeCode);
        output.encodeBooleanElement(serialDesc, 9, self.traffic);
        output.encodeBooleanElement(serialDesc, 10, self.smartIC);
        output.encodeIntElement(serialDesc, 11, self.expartRoute);
        output.encodeNullableSerializableElement(serialDesc, 12, StringSerializer.INSTANCE, self.searchPriority);
        // matterList is non-nullable and uses the shared list serializer at slot 13 directly.
        output.encodeSerializableElement(serialDesc, 13, childSerializers[13], self.matterList);
        output.encodeNullableSerializableElement(serialDesc, 14, StringSerializer.INSTANCE, self.templateId);
        output.encodeNullableSerializableElement(serialDesc, 15, StringSerializer.INSTANCE, self.spRegisterFlg);
        output.encodeNullableSerializableElement(serialDesc, 16, StringSerializer.INSTANCE, self.deliveryStatus);
        output.encodeStringElement(serialDesc, 17, self.scheduleLatestRequestDatetime);
        output.encodeNullableSerializableElement(serialDesc, 18, StringSerializer.INSTANCE, self.ralsaVanSetId);
        // routeLineInfoList is the one list that may be null, so the slot 19 serializer is used
        // through the nullable path.
        output.encodeNullableSerializableElement(serialDesc, 19, childSerializers[19], self.routeLineInfoList);
        output.encodeIntElement(serialDesc, 20, self.totalDistance);
        output.encodeIntElement(serialDesc, 21, self.totalTime);
    }

    public final OfficeResponse getDnvOffice() {
        return this.dnvOffice;
    }

    public final List<MatterResponse> getMatterList() {
        return this.matterList;
    }

    /**
     * Value equality over all 22 fields, including count and yyyymmdd, which the conversions never
     * read. It stays consistent with hashCode, which combines the same fields.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeliveryResponse)) {
            return false;
        }
        DeliveryResponse deliveryResponse = (DeliveryResponse) obj;
        // Intrinsics.areEqual treats two nulls as equal and null versus non-null as unequal, so
        // each nullable field needs no separate null check.
        if (!Intrinsics.areEqual(this.yyyymmdd, deliveryResponse.yyyymmdd)) {
            return false;
        }
        if (this.deliveryOrder != deliveryResponse.deliveryOrder) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deliveryStartTime, deliveryResponse.deliveryStartTime)) {
            return false;
        }
        if (this.count != deliveryResponse.count) {
            return false;
        }
        if (!Intrinsics.areEqual(this.orvOffice, deliveryResponse.orvOffice)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dnvOffice, deliveryResponse.dnvOffice)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.estimateOrvDateTime, deliveryResponse.estimateOrvDateTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.estimateDnvDateTime, deliveryResponse.estimateDnvDateTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.carTypeCode, deliveryResponse.carTypeCode)) {
            return false;
        }
        if (this.traffic != deliveryResponse.traffic) {
            return false;
        }
        if (this.smartIC != deliveryResponse.smartIC) {
            return false;
        }
        if (this.expartRoute != deliveryResponse.expartRoute) {
            return false;
        }
        if (!Intrinsics.areEqual(this.searchPriority, deliveryResponse.searchPriority)) {
            return false;
        }
        // List equality is element-wise and order-sensitive, so the same matters in a different
        // order make two responses unequal.
        if (!Intrinsics.areEqual(this.matterList, deliveryResponse.matterList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.templateId, deliveryResponse.templateId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.spRegisterFlg, deliveryResponse.spRegisterFlg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deliveryStatus, deliveryResponse.deliveryStatus)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.scheduleLatestRequestDatetime, deliveryResponse.scheduleLatestRequestDatetime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ralsaVanSetId, deliveryResponse.ralsaVanSetId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.routeLineInfoList, deliveryResponse.routeLineInfoList)) {
            return false;
        }
        if (this.totalDistance != deliveryResponse.totalDistance) {
            return false;
        }
        return this.totalTime == deliveryResponse.totalTime;
    }

    public final OfficeResponse getOrvOffice() {
        return this.orvOffice;
    }

    /**
     * Public conversion into the schedule fetch model. It maps every matter first and then calls
     * toScheduleRequest, so any parse failure in that method surfaces only after the matter list
     * was built and discards it.
     */
    public final DeliveryFetchModel toRouteSearchRequest() {
        List<MatterResponse> matterList = this.matterList;
        ArrayList matterDetails = new ArrayList(CollectionsKt.collectionSizeOrDefault(matterList, 10));
        // Order and count of the fetch models follow matterList; an empty list produces an empty
        // result rather than an error.
        for (MatterResponse matterResponse : matterList) {
            matterDetails.add(matterResponse.toFetchModel());
        }
        // Both parts are derived from the same instance; no state is kept between calls, so
        // repeated calls rebuild everything.
        return new DeliveryFetchModel(toScheduleRequest(), matterDetails);
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash over the same fields, in the same order, that equals
        // compares; null contributes 0 and booleans contribute 1 or 0.
        int hashCode = (this.yyyymmdd == null ? 0 : this.yyyymmdd.hashCode()) * 31 + Integer.hashCode(this.deliveryOrder);
        hashCode = hashCode * 31 + (this.deliveryStartTime == null ? 0 : this.deliveryStartTime.hashCode());
        hashCode = hashCode * 31 + Integer.hashCode(this.count);
        hashCode = hashCode * 31 + (this.orvOffice == null ? 0 : this.orvOffice.hashCode());
        hashCode = hashCode * 31 + (this.dnvOffice == null ? 0 : this.dnvOffice.hashCode());
        // The estimate texts, matterList and scheduleLatestRequestDatetime are hashed without a
        // null check, matching their non-nullable wire elements.
        hashCode = hashCode * 31 + this.estimateOrvDateTime.hashCode();
        hashCode = hashCode * 31 + this.estimateDnvDateTime.hashCode();
        hashCode = hashCode * 31 + (this.carTypeCode == null ? 0 : this.carTypeCode.hashCode());
        hashCode = hashCode * 31 + (this.traffic ? 1 : 0);
        hashCode = hashCode * 31 + (this.smartIC ? 1 : 0);
        hashCode = hashCode * 31 + Integer.hashCode(this.expartRoute);
        hashCode = hashCode * 31 + (this.searchPriority == null ? 0 : this.searchPriority.hashCode());
        hashCode = hashCode * 31 + this.matterList.hashCode();
        hashCode = hashCode * 31 + (this.templateId == null ? 0 : this.templateId.hashCode());
        hashCode = hashCode * 31 + (this.spRegisterFlg == null ? 0 : this.spRegisterFlg.hashCode());
        hashCode = hashCode * 31 + (this.deliveryStatus == null ? 0 : this.deliveryStatus.hashCode());
        hashCode = hashCode * 31 + this.scheduleLatestRequestDatetime.hashCode();
        hashCode = hashCode * 31 + (this.ralsaVanSetId == null ? 0 : this.ralsaVanSetId.hashCode());
        hashCode = hashCode * 31 + (this.routeLineInfoList == null ? 0 : this.routeLineInfoList.hashCode());
        hashCode = hashCode * 31 + Integer.hashCode(this.totalDistance);
        return hashCode * 31 + Integer.hashCode(this.totalTime);
    }

    /**
     * Lists every field in declaration order, including nested offices and matters through their
     * own toString.
     */
    @Override
    public String toString() {
        return "DeliveryResponse(yyyymmdd=" + this.yyyymmdd + ", deliveryOrder=" + this.deliveryOrder + ", deliveryStartTime=" + this.deliveryStartTime + ", count=" + this.count + ", orvOffice=" + this.orvOffice + ", dnvOffice=" + this.dnvOffice + ", estimateOrvDateTime=" + this.estimateOrvDateTime + ", estimateDnvDateTime=" + this.estimateDnvDateTime + ", carTypeCode=" + this.carTypeCode + ", traffic=" + this.traffic + ", smartIC=" + this.smartIC + ", expartRoute=" + this.expartRoute + ", searchPriority=" + this.searchPriority + ", matterList=" + this.matterList + ", templateId=" + this.templateId + ", spRegisterFlg=" + this.spRegisterFlg + ", deliveryStatus=" + this.deliveryStatus + ", scheduleLatestRequestDatetime=" + this.scheduleLatestRequestDatetime + ", ralsaVanSetId=" + this.ralsaVanSetId + ", routeLineInfoList=" + this.routeLineInfoList + ", totalDistance=" + this.totalDistance + ", totalTime=" + this.totalTime + ")";
    }

    /**
     * Serializer for DeliveryResponse. The descriptor built in the static block fixes element
     * names and indices, and serialize and deserialize both rely on those indices.
     */
    public static final class Serializer
            implements GeneratedSerializer {

        /**
         * Singleton returned by Companion.serializer(); its state is the immutable descriptor.
         */
        public static final Serializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        private Serializer() {
        }

        static {
            // INSTANCE is assigned before the descriptor is built because the descriptor
            // constructor receives this serializer.
            final Serializer serializer = new Serializer();
            INSTANCE = serializer;
            // Declares 22 elements; the count must equal the number of addElement calls below and
            // the width of the 4194303 mask.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("biz.sysazo.fleet.infra.connection.dto.schedule.DeliveryResponse", serializer, 22);
            // The second argument marks each element as not optional, so the library treats all 22
            // as required; this matches the full-mask check in the constructor. Call order fixes
            // the index: yyyymmdd is 0 and totalTime is 21.
            pluginGeneratedSerialDescriptor.addElement("yyyymmdd", false);
            pluginGeneratedSerialDescriptor.addElement("deliveryOrder", false);
            pluginGeneratedSerialDescriptor.addElement("deliveryStartTime", false);
            pluginGeneratedSerialDescriptor.addElement("count", false);
            pluginGeneratedSerialDescriptor.addElement("orvOffice", false);
            pluginGeneratedSerialDescriptor.addElement("dnvOffice", false);
            pluginGeneratedSerialDescriptor.addElement("estimateOrvDateTime", false);
            pluginGeneratedSerialDescriptor.addElement("estimateDnvDateTime", false);
            pluginGeneratedSerialDescriptor.addElement("carTypeCode", false);
            pluginGeneratedSerialDescriptor.addElement("traffic", false);
            pluginGeneratedSerialDescriptor.addElement("smartIC", false);
            pluginGeneratedSerialDescriptor.addElement("expartRoute", false);
            pluginGeneratedSerialDescriptor.addElement("searchPriority", false);
            pluginGeneratedSerialDescriptor.addElement("matterList", false);
            pluginGeneratedSerialDescriptor.addElement("templateId", false);
            pluginGeneratedSerialDescriptor.addElement("spRegisterFlg", false);
            pluginGeneratedSerialDescriptor.addElement("deliveryStatus", false);
            pluginGeneratedSerialDescriptor.addElement("scheduleLatestRequestDatetime", false);
            pluginGeneratedSerialDescriptor.addElement("ralsaVanSetId", false);
            pluginGeneratedSerialDescriptor.addElement("routeLineInfoList", false);
            pluginGeneratedSerialDescriptor.addElement("totalDistance", false);
            pluginGeneratedSerialDescriptor.addElement("totalTime", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        /**
         * Returns the shared descriptor built in the static block.
         */
        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Untyped bridge for the interface; it casts and delegates, so any argument that is not a
         * DeliveryResponse throws ClassCastException.
         */
        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (DeliveryResponse) value);
        }

        /**
         * The class has no type parameters, so the library default is used.
         */
        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        /**
         * Per-index serializers exposed to the library, in descriptor order.
         */
        @Override
        public KSerializer<?>[] childSerializers() {
            KSerializer[] childSerializers = DeliveryResponse.getChildSerializers();
            // Nullable elements are wrapped with getNullable, so this array mirrors which elements
            // writeSelf encodes on the nullable path. Index 19 wraps the shared list serializer,
            // while index 13 uses it unwrapped.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), IntSerializer.INSTANCE, BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE), IntSerializer.INSTANCE, BuiltinSerializersKt.getNullable(OfficeResponse.$serializer.INSTANCE), BuiltinSerializersKt.getNullable(OfficeResponse.$serializer.INSTANCE), StringSerializer.INSTANCE, StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE, IntSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), childSerializers[13], BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(childSerializers[19]), IntSerializer.INSTANCE, IntSerializer.INSTANCE};
        }

        /**
         * Reads one structure. Each element is decoded into a local variable, and a bit is set in
         * seen for each index read; the constructor then checks that every bit is set.
         */
        @Override
        public DeliveryResponse deserialize(Decoder decoder) {
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
            KSerializer[] childSerializers = DeliveryResponse.getChildSerializers();
            String yyyymmdd;
            int deliveryOrder;
            Long deliveryStartTime;
            int count;
            OfficeResponse orvOffice;
            OfficeResponse dnvOffice;
            String estimateOrvDateTime;
            String estimateDnvDateTime;
            String carTypeCode;
            boolean traffic;
            boolean smartIC;
            int expartRoute;
            String searchPriority;
            List matterList;
            String templateId;
            String spRegisterFlg;
            String deliveryStatus;
            String scheduleLatestRequestDatetime;
            String ralsaVanSetId;
            List routeLineInfoList;
            int totalDistance;
            int totalTime;
            int seen;
            // When the format guarantees elements arrive in index order, all 22 are read directly
            // and seen is set to the full mask without per-element tracking.
            if (beginStructure.decodeSequentially()) {
                yyyymmdd = beginStructure.decodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, null);
                deliveryOrder = beginStructure.decodeIntElement(serialDescriptor, 1);
                deliveryStartTime = beginStructure.decodeNullableSerializableElement(serialDescriptor, 2, LongSerializer.INSTANCE, null);
                count = beginStructure.decodeIntElement(serialDescriptor, 3);
                orvOffice = (OfficeResponse) beginStructure.decodeNullableSerializableElement(serialDescriptor, 4, OfficeResponse.$serializer.INSTANCE, null);
                dnvOffice = (OfficeResponse) beginStructure.decodeNullableSerializableElement(serialDescriptor, 5, OfficeResponse.$serializer.INSTANCE, null);
                estimateOrvDateTime = beginStructure.decodeStringElement(serialDescriptor, 6);
                estimateDnvDateTime = beginStructure.decodeStringElement(serialDescriptor, 7);
                carTypeCode = beginStructure.decodeNullableSerializableElement(serialDescriptor, 8, StringSerializer.INSTANCE, null);
                traffic = beginStructure.decodeBooleanElement(serialDescriptor, 9);
                smartIC = beginStructure.decodeBooleanElement(serialDescriptor, 10);
                expartRoute = beginStructure.decodeIntElement(serialDescriptor, 11);
                searchPriority = beginStructure.decodeNullableSerializableElement(serialDescriptor, 12, StringSerializer.INSTANCE, null);
                matterList = (List) beginStructure.decodeSerializableElement(serialDescriptor, 13, childSerializers[13], null);
                templateId = beginStructure.decodeNullableSerializableElement(serialDescriptor, 14, StringSerializer.INSTANCE, null);
                spRegisterFlg = beginStructure.decodeNullableSerializableElement(serialDescriptor, 15, StringSerializer.INSTANCE, null);
                deliveryStatus = beginStructure.decodeNullableSerializableElement(serialDescriptor, 16, StringSerializer.INSTANCE, null);
                scheduleLatestRequestDatetime = beginStructure.decodeStringElement(serialDescriptor, 17);
                ralsaVanSetId = beginStructure.decodeNullableSerializableElement(serialDescriptor, 18, StringSerializer.INSTANCE, null);
                routeLineInfoList = (List) beginStructure.decodeNullableSerializableElement(serialDescriptor, 19, childSerializers[19], null);
                totalDistance = beginStructure.decodeIntElement(serialDescriptor, 20);
                totalTime = beginStructure.decodeIntElement(serialDescriptor, 21);
                // Equal to the constructor's required mask, so this path always passes that check.
                seen = 4194303;
            } else {
                // Element-by-element path. Locals start at null, zero or false only so they are
                // initialised; a start value that is never overwritten is caught by the missing
                // bit, not passed silently.
                boolean readNext = true;
                yyyymmdd = null;
                deliveryOrder = 0;
                deliveryStartTime = null;
                count = 0;
                orvOffice = null;
                dnvOffice = null;
                estimateOrvDateTime = null;
                estimateDnvDateTime = null;
                carTypeCode = null;
                traffic = false;
                smartIC = false;
                expartRoute = 0;
                searchPriority = null;
                matterList = null;
                templateId = null;
                spRegisterFlg = null;
                deliveryStatus = null;
                scheduleLatestRequestDatetime = null;
                ralsaVanSetId = null;
                routeLineInfoList = null;
                totalDistance = 0;
                totalTime = 0;
                seen = 0;
                // Loops until the decoder reports index −1 (no more elements); the indices may
                // arrive in any order.
                while (readNext) {
                    int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
                    switch (decodeElementIndex) {
                        // End of structure; the loop stops and the mask is checked after
                        // endStructure.
                        case -1:
                            readNext = false;
                            break;
                        case 0:
                            // The previously decoded value is passed back in, so a repeated key is
                            // decoded again against it and sets the same bit again rather than
                            // failing.
                            yyyymmdd = beginStructure.decodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, yyyymmdd);
                            seen |= 1;
                            break;
                        case 1:
                            deliveryOrder = beginStructure.decodeIntElement(serialDescriptor, 1);
                            seen |= 2;
                            break;
                        case 2:
                            deliveryStartTime = beginStructure.decodeNullableSerializableElement(serialDescriptor, 2, LongSerializer.INSTANCE, deliveryStartTime);
                            seen |= 4;
                            break;
                        case 3:
                            count = beginStructure.decodeIntElement(serialDescriptor, 3);
                            seen |= 8;
                            break;
                        case 4:
                            orvOffice = beginStructure.decodeNullableSerializableElement(serialDescriptor, 4, OfficeResponse.$serializer.INSTANCE, orvOffice);
                            seen |= 16;
                            break;
                        case 5:
                            dnvOffice = beginStructure.decodeNullableSerializableElement(serialDescriptor, 5, OfficeResponse.$serializer.INSTANCE, dnvOffice);
                            seen |= 32;
                            break;
                        case 6:
                            estimateOrvDateTime = beginStructure.decodeStringElement(serialDescriptor, 6);
                            seen |= 64;
                            break;
                        case 7:
                            estimateDnvDateTime = beginStructure.decodeStringElement(serialDescriptor, 7);
                            seen |= 128;
                            break;
                        case 8:
                            carTypeCode = beginStructure.decodeNullableSerializableElement(serialDescriptor, 8, StringSerializer.INSTANCE, carTypeCode);
                            seen |= 256;
                            break;
                        case 9:
                            traffic = beginStructure.decodeBooleanElement(serialDescriptor, 9);
                            seen |= 512;
                            break;
                        case 10:
                            smartIC = beginStructure.decodeBooleanElement(serialDescriptor, 10);
                            seen |= 1024;
                            break;
                        case 11:
                            expartRoute = beginStructure.decodeIntElement(serialDescriptor, 11);
                            seen |= 2048;
                            break;
                        case 12:
                            searchPriority = beginStructure.decodeNullableSerializableElement(serialDescriptor, 12, StringSerializer.INSTANCE, searchPriority);
                            seen |= 4096;
                            break;
                        case 13:
                            // matterList is non-nullable, so an explicit null here fails inside
                            // the decoder instead of setting the bit.
                            matterList = beginStructure.decodeSerializableElement(serialDescriptor, 13, childSerializers[13], matterList);
                            seen |= 8192;
                            break;
                        case 14:
                            templateId = beginStructure.decodeNullableSerializableElement(serialDescriptor, 14, StringSerializer.INSTANCE, templateId);
                            seen |= 16384;
                            break;
                        case 15:
                            spRegisterFlg = beginStructure.decodeNullableSerializableElement(serialDescriptor, 15, StringSerializer.INSTANCE, spRegisterFlg);
                            seen |= 32768;
                            break;
                        case 16:
                            deliveryStatus = beginStructure.decodeNullableSerializableElement(serialDescriptor, 16, StringSerializer.INSTANCE, deliveryStatus);
                            seen |= 65536;
                            break;
                        case 17:
                            scheduleLatestRequestDatetime = beginStructure.decodeStringElement(serialDescriptor, 17);
                            seen |= 131072;
                            break;
                        case 18:
                            ralsaVanSetId = beginStructure.decodeNullableSerializableElement(serialDescriptor, 18, StringSerializer.INSTANCE, ralsaVanSetId);
                            seen |= 262144;
                            break;
                        case 19:
                            routeLineInfoList = beginStructure.decodeNullableSerializableElement(serialDescriptor, 19, childSerializers[19], routeLineInfoList);
                            seen |= 524288;
                            break;
                        case 20:
                            totalDistance = beginStructure.decodeIntElement(serialDescriptor, 20);
                            seen |= 1048576;
                            break;
                        case 21:
                            totalTime = beginStructure.decodeIntElement(serialDescriptor, 21);
                            seen |= 2097152;
                            break;
                        // Any index outside 0 to 21 stops decoding with UnknownFieldException.
                        default:
                            throw new UnknownFieldException(decodeElementIndex);
                    }
                }
            }
            // endStructure comes before construction, so a missing-field failure is raised only
            // after the whole input for this object was consumed.
            beginStructure.endStructure(serialDescriptor);
            // The constructor validates seen against the full mask and throws a missing-field
            // exception naming the absent elements.
            return new DeliveryResponse(seen, yyyymmdd, deliveryOrder, deliveryStartTime, count, orvOffice, dnvOffice, estimateOrvDateTime, estimateDnvDateTime, carTypeCode, traffic, smartIC, expartRoute, searchPriority, matterList, templateId, spRegisterFlg, deliveryStatus, scheduleLatestRequestDatetime, ralsaVanSetId, routeLineInfoList, totalDistance, totalTime, null);
        }

        /**
         * Typed serialization: it opens a structure, lets writeSelf emit the 22 elements, then
         * closes the structure.
         */
        public void serialize(Encoder encoder, DeliveryResponse value) {
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
            // writeSelf is static on DeliveryResponse so it can read the private fields directly.
            DeliveryResponse.writeSelf(value, beginStructure, serialDescriptor);
            beginStructure.endStructure(serialDescriptor);
        }
    }
}
