/*
 * Holds one matter as flat string and boxed-number fields and converts between that flat form and
 * the domain types. Companion.fromStoreModel builds an entity from a MatterStoreModel by
 * formatting dates, times and working time into text. toMatterInfo, toVisitMatter and
 * toPreferCondition parse that text back with the same shared static formatters, and turn
 * unparseable date-times into null. Because of this, a pattern used for writing must match the
 * pattern used for reading. COMPARATOR orders entities by target date, then delivery order, then
 * matter order.
 */
package app.entity;

import kotlin.NoWhenBranchMatchedException;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import delivery2.DeliveryRalsaVanKey;
import app.matter4.Matter;
import app.matter4.MatterId;
import app.preference.Preference;
import app.preference.PreferDateTime;
import app.preference.PreferTimezone;
import schedule.ScheduleSummaryMatter;
import schedule.ScheduleSummaryVisit;
import app.schedule.model.MatterStoreModel;
import matter.TelvaNiaId;
import app.flow2.NumberChecks;
import app.visit3.VisitId;
import app.schedule.ui2.DurationParts;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

public final class MatterEntity {
   public static final MatterEntity.Companion Companion = new MatterEntity.Companion(null);
   /**
    * Both of these formatters use the yyyyMMdd pattern. This one formats targetDate and assignDate
    * in fromStoreModel, while DATE_FORMATTER reads and writes preferDate.
    */
   private static final DateTimeFormatter COMPACT_DATE_FORMATTER = DateTimeFormatter.ofPattern("yyyyMMdd");
   private static final DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ofPattern("yyyyMMdd");
   /**
    * Reads and writes preferTime with seconds, for example "09:30:00".
    */
   private static final DateTimeFormatter TIME_FORMATTER = DateTimeFormatter.ofPattern("HH:mm:ss");
   /**
    * Used for estimateArrivalDatetime in both directions. Seconds are dropped when writing, so
    * only minute precision survives a round trip.
    */
   private static final DateTimeFormatter DATE_TIME_MINUTE_FORMATTER = DateTimeFormatter.ofPattern("yyyyMMdd HH:mm");
   /**
    * Used for registerDatetime in both directions and keeps seconds.
    */
   private static final DateTimeFormatter DATE_TIME_SECOND_FORMATTER = DateTimeFormatter.ofPattern("yyyyMMdd HH:mm:ss");
   /** The yyyyMMdd form of targetDate. */
   public static final DateTimeFormatter TARGET_DATE_FORMATTER = COMPACT_DATE_FORMATTER;
   /**
    * Built through Companion during class initialization. This works only because Companion is
    * assigned above: static fields initialize in declaration order, so moving this line earlier
    * would leave Companion null.
    */
   public static final Comparator COMPARATOR = Companion.getSortComparator();
   private final long matterId;
   /**
    * When this equals matterId, isMerged reports true. toMatterInfo treats null as pointing at
    * this matter itself.
    */
   private final Long mergeMatterId;
   /**
    * Holds the integer value of the yyyyMMdd text, so numeric order follows date order for
    * four-digit years.
    */
   private final Integer targetDate;
   private final Integer deliveryOrder;
   private final String matterCode;
   private final String matterName;
   private final String matterContent;
   /**
    * Text of the form hours:minutes as written by fromStoreModel, or empty when there is no
    * working time.
    */
   private final String workingTime;
   private final String assignDate;
   private final String preferDate;
   private final String preferTime;
   /**
    * Either "date" or "timezone" when built by fromStoreModel; it selects the branch taken in
    * toPreferCondition.
    */
   private final String preferDateType;
   private final String registerDatetime;
   private final String estimateArrivalDatetime;
   private final Integer telvaNiaId;
   private final Integer matterOrder;
   private final String carTypeCode;
   private final String traffic;
   private final String smartIc;
   private final String expertRoute;
   private final String searchPriority;
   private final Long visitId;
   /**
    * Decimal text of the route key's set id, or null.
    */
   private final String ralsaVanSetId;
   /**
    * Comma-joined route line ids, or null.
    */
   private final String routeLineInfoList;

   /**
    * Stores every argument as given, without validation; every field except matterId may be null.
    */
   public MatterEntity(long matterId, Long mergeMatterId, Integer targetDate, Integer deliveryOrder, String matterCode, String matterName, String matterContent, String workingTime, String assignDate, String preferDate, String preferTime, String preferDateType, String registerDatetime, String estimateArrivalDatetime, Integer telvaNiaId, Integer matterOrder, String carTypeCode, String traffic, String smartIc, String expertRoute, String searchPriority, Long visitId, String ralsaVanSetId, String routeLineInfoList) {
      super();
      this.matterId = matterId;
      this.mergeMatterId = mergeMatterId;
      this.targetDate = targetDate;
      this.deliveryOrder = deliveryOrder;
      this.matterCode = matterCode;
      this.matterName = matterName;
      this.matterContent = matterContent;
      this.workingTime = workingTime;
      this.assignDate = assignDate;
      this.preferDate = preferDate;
      this.preferTime = preferTime;
      this.preferDateType = preferDateType;
      this.registerDatetime = registerDatetime;
      this.estimateArrivalDatetime = estimateArrivalDatetime;
      this.telvaNiaId = telvaNiaId;
      this.matterOrder = matterOrder;
      this.carTypeCode = carTypeCode;
      this.traffic = traffic;
      this.smartIc = smartIc;
      this.expertRoute = expertRoute;
      this.searchPriority = searchPriority;
      this.visitId = visitId;
      this.ralsaVanSetId = ralsaVanSetId;
      this.routeLineInfoList = routeLineInfoList;
   }

   /**
    * These static accessors expose the shared formatters, so other code reads and writes these
    * fields with the same patterns.
    */
   public static final DateTimeFormatter dateTimeMinuteFormatter() {
      return DATE_TIME_MINUTE_FORMATTER;
   }

   public static final DateTimeFormatter dateFormatter() {
      return DATE_FORMATTER;
   }

   public static final DateTimeFormatter timeFormatter() {
      return TIME_FORMATTER;
   }

   public static final DateTimeFormatter dateTimeSecondFormatter() {
      return DATE_TIME_SECOND_FORMATTER;
   }

   public static final DateTimeFormatter targetDateFormatter() {
      return TARGET_DATE_FORMATTER;
   }

   public static final MatterEntity fromStoreModel(MatterStoreModel storeModel) {
      return Companion.fromStoreModel(storeModel);
   }

   public static final DateTimeFormatter compactDateFormatter() {
      return COMPACT_DATE_FORMATTER;
   }

   // Parses a "hours:minutes" string into a duration; anything else yields null.
   private final Duration parseWorkingTime() {
      if (this.workingTime == null) {
         return null;
      }

      // Splits on every colon (limit 0). "08:30" gives ["08", "30"], "1:2:3" gives three parts,
      // and an empty string gives one empty part.
      List parts = StringsKt.split(this.workingTime, new String[]{":"}, false, 0);
      // Only exactly two parts that both pass NumberChecks.isNumeric are accepted.
      boolean valid = false;
      if (parts.size() == 2) {
         valid = true;
         for (Object part : parts) {
            if (!NumberChecks.isNumeric((String)part)) {
               valid = false;
               break;
            }
         }
      }

      if (valid) {
         // For "08:30" this passes 8 hours and 30 minutes to MatterDurations.workingTimeOf.
         return MatterDurations.workingTimeOf(Integer.parseInt((String)parts.get(0)), Integer.parseInt((String)parts.get(1)));
      } else {
         return null;
      }
   }

   public final long getMatterId() {
      return this.matterId;
   }

   public final Long getMergeMatterId() {
      return this.mergeMatterId;
   }

   public final Integer getTargetDate() {
      return this.targetDate;
   }

   /**
    * Returns the same value as getTargetDate.
    */
   public final Integer getTargetDateKey() {
      return this.targetDate;
   }

   public final Integer getDeliveryOrder() {
      return this.deliveryOrder;
   }

   public final String getMatterCode() {
      return this.matterCode;
   }

   public final String getMatterName() {
      return this.matterName;
   }

   public final String getMatterContent() {
      return this.matterContent;
   }

   public final String getAssignDate() {
      return this.assignDate;
   }

   public final String getPreferDate() {
      return this.preferDate;
   }

   public final String getPreferTime() {
      return this.preferTime;
   }

   public final String getPreferDateType() {
      return this.preferDateType;
   }

   public final String getRegisterDatetime() {
      return this.registerDatetime;
   }

   public final String getEstimateArrivalDatetime() {
      return this.estimateArrivalDatetime;
   }

   public final Integer getMatterOrder() {
      return this.matterOrder;
   }

   public final String getCarTypeCode() {
      return this.carTypeCode;
   }

   public final String getTraffic() {
      return this.traffic;
   }

   public final String getSmartIc() {
      return this.smartIc;
   }

   public final String getExpertRoute() {
      return this.expertRoute;
   }

   public final String getSearchPriority() {
      return this.searchPriority;
   }

   public final Long getVisitId() {
      return this.visitId;
   }

   public final String getRalsaVanSetId() {
      return this.ralsaVanSetId;
   }

   public final String getRouteLineInfoList() {
      return this.routeLineInfoList;
   }

   public final Integer getTelvaNiaId() {
      return this.telvaNiaId;
   }

   public final String getWorkingTime() {
      return this.workingTime;
   }

   /**
    * True only when mergeMatterId is present and equals matterId. With matterId 5, a mergeMatterId
    * of 5 gives true, while 6 or null gives false.
    */
   public final boolean isMerged() {
      return this.mergeMatterId != null && this.matterId == this.mergeMatterId.longValue();
   }

   public final Matter toMatterInfo(Preference preferDate, List fileUploadIdList) {
      // visitId is required here; a null one throws IllegalStateException before any conversion
      // starts.
      if (this.visitId == null) {
         throw new IllegalStateException("Required value was null.".toString());
      }

      long matterId = MatterId.identity(this.matterId);
      // Null code, name and content become empty strings.
      String matterCode = this.matterCode == null ? "" : this.matterCode;
      String matterName = this.matterName == null ? "" : this.matterName;
      // A missing telvaNiaId falls back to TelvaNiaId's default value instead of failing.
      int telvaNiaId = this.telvaNiaId != null ? TelvaNiaId.constructorImpl(this.telvaNiaId.intValue()) : TelvaNiaId.Companion.getDefaultValue();
      long visitId = VisitId.of(this.visitId.longValue());
      // When no merge target is stored, the matter uses its own id as merge id, so a standalone
      // matter with id 5 gets mergeMatterId 5.
      long mergeMatterId = MatterId.identity(this.mergeMatterId != null ? this.mergeMatterId.longValue() : this.matterId);
      String matterContent = this.matterContent == null ? "" : this.matterContent;
      // Null unless the stored text is exactly two numeric colon-separated parts.
      Duration workingTime = this.parseWorkingTime();

      LocalDateTime estimateArrivalDateTime;
      // The parse is wrapped so that a null, empty or malformed string yields null instead of an
      // exception. The minute pattern must match what fromStoreModel wrote.
      try {
         estimateArrivalDateTime = LocalDateTime.parse(this.estimateArrivalDatetime, DATE_TIME_MINUTE_FORMATTER);
      } catch (Throwable e) {
         estimateArrivalDateTime = null;
      }

      LocalDateTime registerDateTime;
      try {
         // Uses the seconds pattern, matching how fromStoreModel writes registerDatetime.
         registerDateTime = LocalDateTime.parse(this.registerDatetime, DATE_TIME_SECOND_FORMATTER);
      } catch (Throwable e) {
         registerDateTime = null;
      }

      return new Matter(matterId, matterCode, matterName, preferDate, telvaNiaId, visitId, mergeMatterId, matterContent, workingTime, registerDateTime, estimateArrivalDateTime, fileUploadIdList, null);
   }

   /**
    * Returns null when preferDateType is neither "date" nor "timezone", including when it is null.
    * preferTimezoneEntityList is read only in the "timezone" case and must then be non-null.
    */
   public final Preference toPreferCondition(List preferTimezoneEntityList) {
      String preferDateType = this.preferDateType;
      Preference preference = null;
      if (Intrinsics.areEqual(preferDateType, "date")) {
         LocalDate date = null;
         // Null or empty text leaves the date null. Non-empty text that does not fit yyyyMMdd
         // throws DateTimeParseException, because this parse is not caught.
         if (this.preferDate != null && this.preferDate.length() > 0) {
            date = LocalDate.parse(this.preferDate, DATE_FORMATTER);
         }

         LocalTime time = null;
         if (this.preferTime != null && this.preferTime.length() > 0) {
            time = LocalTime.parse(this.preferTime, TIME_FORMATTER);
         }

         // Either part may be null, so a preference can carry only a date, only a time, or
         // neither.
         preference = new PreferDateTime(date, time);
      } else if (Intrinsics.areEqual(preferDateType, "timezone")) {
         ArrayList matching = new ArrayList();
         // Keeps only entities whose matterId equals this matter's and skips those with a null
         // matterId. If nothing matches, the result is a PreferTimezone with an empty list.
         for (Object entity : preferTimezoneEntityList) {
            Long entityMatterId = ((MatterPreferTimezoneEntity)entity).getMatterId();
            if (entityMatterId != null && entityMatterId.longValue() == this.matterId) {
               matching.add(entity);
            }
         }

         // Presized to the number of matches, since collectionSizeOrDefault returns the size of a
         // collection.
         ArrayList timezones = new ArrayList(CollectionsKt.collectionSizeOrDefault(matching, 10));
         for (Object entity : matching) {
            timezones.add(((MatterPreferTimezoneEntity)entity).toTimezone());
         }

         preference = new PreferTimezone(timezones);
      }

      return preference;
   }

   /**
    * Unlike toMatterInfo, this does not require visitId, because the visit comes from
    * visitSummary. registerDatetime is not used here.
    */
   public final ScheduleSummaryMatter toVisitMatter(Preference preferDate, ScheduleSummaryVisit visitSummary, List mergeMatterSummaryList) {
      long matterId = MatterId.identity(this.matterId);
      LocalDateTime estimateArrivalDateTime;
      try {
         // Same lenient parse as toMatterInfo: missing or malformed text gives null.
         estimateArrivalDateTime = LocalDateTime.parse(this.estimateArrivalDatetime, DATE_TIME_MINUTE_FORMATTER);
      } catch (Throwable e) {
         estimateArrivalDateTime = null;
      }

      Duration workingTime = this.parseWorkingTime();
      int telvaNiaId = this.telvaNiaId != null ? TelvaNiaId.constructorImpl(this.telvaNiaId.intValue()) : TelvaNiaId.Companion.getDefaultValue();
      return new ScheduleSummaryMatter(matterId, preferDate, estimateArrivalDateTime, workingTime, visitSummary, mergeMatterSummaryList, telvaNiaId, null);
   }

   @Override
   public String toString() {
      // Lists all 24 fields. Keep it in step with equals and hashCode whenever a field is added.
      return "MatterEntity(matterId=" + this.matterId + ", mergeMatterId=" + this.mergeMatterId + ", targetDate=" + this.targetDate + ", deliveryOrder=" + this.deliveryOrder + ", matterCode=" + this.matterCode + ", matterName=" + this.matterName + ", matterContent=" + this.matterContent + ", workingTime=" + this.workingTime + ", assignDate=" + this.assignDate + ", preferDate=" + this.preferDate + ", preferTime=" + this.preferTime + ", preferDateType=" + this.preferDateType + ", registerDatetime=" + this.registerDatetime + ", estimateArrivalDatetime=" + this.estimateArrivalDatetime + ", telvaNiaId=" + this.telvaNiaId + ", matterOrder=" + this.matterOrder + ", carTypeCode=" + this.carTypeCode + ", traffic=" + this.traffic + ", smartIc=" + this.smartIc + ", expertRoute=" + this.expertRoute + ", searchPriority=" + this.searchPriority + ", visitId=" + this.visitId + ", ralsaVanSetId=" + this.ralsaVanSetId + ", routeLineInfoList=" + this.routeLineInfoList + ")";
   }

   @Override
   public int hashCode() {
      // Multiplies by 31 over the same 24 fields that equals compares, with each null field adding
      // 0, so equal entities always produce equal hashes.
      int result = Long.hashCode(this.matterId) * 31;
      result = (result + (this.mergeMatterId == null ? 0 : this.mergeMatterId.hashCode())) * 31;
      result = (result + (this.targetDate == null ? 0 : this.targetDate.hashCode())) * 31;
      result = (result + (this.deliveryOrder == null ? 0 : this.deliveryOrder.hashCode())) * 31;
      result = (result + (this.matterCode == null ? 0 : this.matterCode.hashCode())) * 31;
      result = (result + (this.matterName == null ? 0 : this.matterName.hashCode())) * 31;
      result = (result + (this.matterContent == null ? 0 : this.matterContent.hashCode())) * 31;
      result = (result + (this.workingTime == null ? 0 : this.workingTime.hashCode())) * 31;
      result = (result + (this.assignDate == null ? 0 : this.assignDate.hashCode())) * 31;
      result = (result + (this.preferDate == null ? 0 : this.preferDate.hashCode())) * 31;
      result = (result + (this.preferTime == null ? 0 : this.preferTime.hashCode())) * 31;
      result = (result + (this.preferDateType == null ? 0 : this.preferDateType.hashCode())) * 31;
      result = (result + (this.registerDatetime == null ? 0 : this.registerDatetime.hashCode())) * 31;
      result = (result + (this.estimateArrivalDatetime == null ? 0 : this.estimateArrivalDatetime.hashCode())) * 31;
      result = (result + (this.telvaNiaId == null ? 0 : this.telvaNiaId.hashCode())) * 31;
      result = (result + (this.matterOrder == null ? 0 : this.matterOrder.hashCode())) * 31;
      result = (result + (this.carTypeCode == null ? 0 : this.carTypeCode.hashCode())) * 31;
      result = (result + (this.traffic == null ? 0 : this.traffic.hashCode())) * 31;
      result = (result + (this.smartIc == null ? 0 : this.smartIc.hashCode())) * 31;
      result = (result + (this.expertRoute == null ? 0 : this.expertRoute.hashCode())) * 31;
      result = (result + (this.searchPriority == null ? 0 : this.searchPriority.hashCode())) * 31;
      result = (result + (this.visitId == null ? 0 : this.visitId.hashCode())) * 31;
      result = (result + (this.ralsaVanSetId == null ? 0 : this.ralsaVanSetId.hashCode())) * 31;
      return result + (this.routeLineInfoList == null ? 0 : this.routeLineInfoList.hashCode());
   }

   @Override
   public boolean equals(Object o) {
      // Compares every field by value, and Intrinsics.areEqual treats two nulls as equal. The
      // order of checks only decides which mismatch returns first.
      if (this == o) {
         return true;
      } else if (!(o instanceof MatterEntity)) {
         return false;
      } else {
         MatterEntity other = (MatterEntity)o;
         if (this.matterId != other.matterId) {
            return false;
         } else if (!Intrinsics.areEqual(this.mergeMatterId, other.mergeMatterId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.targetDate, other.targetDate)) {
            return false;
         } else if (!Intrinsics.areEqual(this.deliveryOrder, other.deliveryOrder)) {
            return false;
         } else if (!Intrinsics.areEqual(this.matterCode, other.matterCode)) {
            return false;
         } else if (!Intrinsics.areEqual(this.matterName, other.matterName)) {
            return false;
         } else if (!Intrinsics.areEqual(this.matterContent, other.matterContent)) {
            return false;
         } else if (!Intrinsics.areEqual(this.workingTime, other.workingTime)) {
            return false;
         } else if (!Intrinsics.areEqual(this.assignDate, other.assignDate)) {
            return false;
         } else if (!Intrinsics.areEqual(this.preferDate, other.preferDate)) {
            return false;
         } else if (!Intrinsics.areEqual(this.preferTime, other.preferTime)) {
            return false;
         } else if (!Intrinsics.areEqual(this.preferDateType, other.preferDateType)) {
            return false;
         } else if (!Intrinsics.areEqual(this.registerDatetime, other.registerDatetime)) {
            return false;
         } else if (!Intrinsics.areEqual(this.estimateArrivalDatetime, other.estimateArrivalDatetime)) {
            return false;
         } else if (!Intrinsics.areEqual(this.telvaNiaId, other.telvaNiaId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.matterOrder, other.matterOrder)) {
            return false;
         } else if (!Intrinsics.areEqual(this.carTypeCode, other.carTypeCode)) {
            return false;
         } else if (!Intrinsics.areEqual(this.traffic, other.traffic)) {
            return false;
         } else if (!Intrinsics.areEqual(this.smartIc, other.smartIc)) {
            return false;
         } else if (!Intrinsics.areEqual(this.expertRoute, other.expertRoute)) {
            return false;
         } else if (!Intrinsics.areEqual(this.searchPriority, other.searchPriority)) {
            return false;
         } else if (!Intrinsics.areEqual(this.visitId, other.visitId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.ralsaVanSetId, other.ralsaVanSetId)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.routeLineInfoList, other.routeLineInfoList);
         }
      }
   }

   public static final class Companion {
      /**
       * The marker constructor delegates to the private one; the single instance is stored in
       * MatterEntity.Companion.
       */
      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      private Companion() {
      }

      /**
       * These getters return the same shared formatters as the static accessors on MatterEntity.
       */
      public final DateTimeFormatter getDateFormatter() {
         return MatterEntity.dateFormatter();
      }

      public final DateTimeFormatter getTimeFormatter() {
         return MatterEntity.timeFormatter();
      }

      public final DateTimeFormatter getCompactDateFormatter() {
         return MatterEntity.compactDateFormatter();
      }

      /**
       * storeModel, its matter, target date and route search condition must all be non-null,
       * because each is dereferenced without a check.
       */
      public final MatterEntity fromStoreModel(MatterStoreModel storeModel) {
         Matter matter = storeModel.getMatter();
         // This target date text is reused both as the integer targetDate and as assignDate.
         String targetDateString = storeModel.getTargetDate().format(this.getCompactDateFormatter());
         Preference preference = matter.getPreferDate();
         // The preference must be a PreferDateTime or a PreferTimezone. Any other type, or null,
         // throws NoWhenBranchMatchedException.
         boolean isDateTime = preference instanceof PreferDateTime;
         String preferDateType;
         if (isDateTime) {
            preferDateType = "date";
         } else {
            if (!(preference instanceof PreferTimezone)) {
               throw new NoWhenBranchMatchedException();
            }

            preferDateType = "timezone";
         }

         // Formatting failures fall back to an empty string.
         String preferDate;
         if (isDateTime) {
            try {
               LocalDate date = ((PreferDateTime)preference).getDate();
               String formatted = date != null ? date.format(this.getDateFormatter()) : null;
               // A null date also becomes an empty string, which toPreferCondition reads back as
               // no date.
               preferDate = formatted == null ? "" : formatted;
            } catch (Throwable e) {
               preferDate = "";
            }
         } else {
            // Timezone preferences store no date or time text here; toPreferCondition rebuilds
            // them from the separate timezone entity list.
            preferDate = "";
         }

         String preferTime;
         if (isDateTime) {
            try {
               LocalTime time = ((PreferDateTime)preference).getTime();
               String formatted = time != null ? time.format(this.getTimeFormatter()) : null;
               preferTime = formatted == null ? "" : formatted;
            } catch (Throwable e) {
               preferTime = "";
            }
         } else {
            preferTime = "";
         }

         Duration matterWorkingTime = matter.getWorkingTime();
         String formattedWorkingTime;
         if (matterWorkingTime != null) {
            long hours = DurationParts.hoursOf(matterWorkingTime);
            int minutes = DurationParts.minutesOf(matterWorkingTime);
            // Zero-pads both parts. If hoursOf gives 1 and minutesOf gives 5, the text is "01:05",
            // which parseWorkingTime splits back into 1 and 5.
            formattedWorkingTime = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(hours), Integer.valueOf(minutes)}, 2));
         } else {
            formattedWorkingTime = null;
         }

         // A missing working time is stored as an empty string, which parseWorkingTime turns back
         // into null.
         String workingTime = formattedWorkingTime == null ? "" : formattedWorkingTime;
         long matterId = matter.getMatterId();
         Long mergeMatterId = matter.getMergeMatterId();
         // Parses the eight-digit yyyyMMdd text into an Integer, which gives the sort key used by
         // COMPARATOR.
         Integer targetDate = Integer.parseInt(targetDateString);
         Integer deliveryOrder = storeModel.getDeliveryOrder();
         String matterCode = matter.getCode();
         String matterName = matter.getName();
         String matterContent = matter.getContent();
         LocalDateTime registerDateTime = matter.getRegisterDateTime();
         // Written with seconds, while estimateArrivalDatetime below keeps minutes only; each
         // matches the parser used in toMatterInfo.
         String registerDatetime = registerDateTime != null ? registerDateTime.format(MatterEntity.dateTimeSecondFormatter()) : null;
         LocalDateTime estimateArrivalDateTime = matter.getEstimateArrivalDateTime();
         String estimateArrivalDatetime = estimateArrivalDateTime != null ? estimateArrivalDateTime.format(MatterEntity.dateTimeMinuteFormatter()) : null;
         Integer telvaNiaId = matter.getTelvaNiaId();
         Integer matterOrder = storeModel.getMatterOrder();
         String carTypeCode = storeModel.getRouteSearchCondition().getCarTypeCode();
         // Both route flags are stored as their String.valueOf text.
         String traffic = String.valueOf(storeModel.getRouteSearchCondition().getConsidersTraffic());
         String smartIc = String.valueOf(storeModel.getRouteSearchCondition().getConsidersSmartIc());
         String searchPriority = RouteTypeConverter.toSearchPriorityString(storeModel.getRouteSearchCondition().getSearchPriority());
         Long visitId = matter.getValue();

         DeliveryRalsaVanKey routeKey = storeModel.getRalsaVanKey();
         Integer routeSetId;
         String ralsaVanSetId;
         // Null when either the key or its set id is missing; otherwise the id's decimal text.
         if (routeKey != null && (routeSetId = routeKey.getRalsaVanSetId()) != null) {
            ralsaVanSetId = routeSetId.toString();
         } else {
            ralsaVanSetId = null;
         }

         DeliveryRalsaVanKey lineRouteKey = storeModel.getRalsaVanKey();
         List routeLineIdList;
         String routeLineInfoList;
         if (lineRouteKey != null && (routeLineIdList = lineRouteKey.getRouteLineIdList()) != null) {
            // Joins ids with commas, with no prefix, suffix or truncation (limit -1). Ids 3 and 7
            // give "3,7", and an empty list gives an empty string.
            routeLineInfoList = CollectionsKt.joinToString(routeLineIdList, ",", "", "", -1, "...", null);
         } else {
            routeLineInfoList = null;
         }

         // assignDate receives the target date text, and expertRoute is always null on this path.
         return new MatterEntity(matterId, mergeMatterId, targetDate, deliveryOrder, matterCode, matterName, matterContent, workingTime, targetDateString, preferDate, preferTime, preferDateType, registerDatetime, estimateArrivalDatetime, telvaNiaId, matterOrder, carTypeCode, traffic, smartIc, null, searchPriority, visitId, ralsaVanSetId, routeLineInfoList);
      }

      // Sorts by target date, then delivery order, then matter order.
      public final Comparator getSortComparator() {
         // Uses Kotlin's compareBy, so at each level a null key sorts before any non-null one, and
         // a later key only breaks ties left by the earlier ones.
         return ComparisonsKt.compareBy(TargetDateSelector.INSTANCE, DeliveryOrderSelector.INSTANCE, MatterOrderSelector.INSTANCE);
      }
   }
}
