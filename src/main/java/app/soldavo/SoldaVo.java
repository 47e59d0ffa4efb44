/*
 * Turns regulation records from map data into display objects that a UI reads through one
 * Parcelable interface. Each of the seven concrete types answers the same questions: an image, an
 * icon text, a title, and for each condition a has-check paired with a text getter. SoldaVoFactory
 * picks the type from the record's regulation type and replaces null strings with empty ones, so
 * each has-check only needs to test length. Defaults holds the fallback answers that every type
 * calls for the conditions it does not carry. Four types hold values and compare by them, and
 * three are shared single instances that come back as the same object after parceling.
 */
package app.soldavo;

import app.geo.LabelPair;
import app.geo.StringPair;
import app.map.core.MapStrings;
import app.traffic.model.MapTypes;
import kotlin.collections.CollectionsKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.resource.DrawableResource;
import app.text.TextResource;
import vehicle.type.RegulationType;

import android.os.Parcel;
import android.os.Parcelable;

import com.sysazo.components.map3.render.manager.soldavo.NTSoldaVoData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 * 道路規制表示データのラッパー.
 */
public interface SoldaVo extends Parcelable {

    /**
     * Image for the regulation category. It may be null: UnknownRegulation returns null, and every
     * other type here returns the image of its own SoldaVoType.
     */
    @Nullable
    DrawableResource getCategory();

    /**
     * Icon text. NoEntryRegulation and DangerousObjectsRegulation have their own icon resources,
     * UnknownRegulation returns empty text, and the other types share one regulation icon
     * resource.
     */
    @NotNull
    TextResource getIcon();

    /**
     * Title text. Each type returns its own title resource, and no type returns empty text here.
     */
    @NotNull
    TextResource getTitle();

    /**
     * Only WidthRegulation fills this, by formatting its width into a detail resource. Every other
     * type returns the empty text from Defaults.
     */
    @NotNull
    TextResource getDetail();

    /**
     * True only for a ClosedRegulation whose car regulation type is non-null. It pairs with
     * getTypeText, which gives empty text when this is false.
     */
    boolean hasCarType();

    @NotNull
    TextResource getTypeText();

    /**
     * Only HeightRegulation can return true, when its height string is non-empty. Its height text
     * comes from getSummary, not from getValueText.
     */
    boolean hasHeight();

    /**
     * Only WeightRegulation returns a value here, its weight formatted into a resource. Callers
     * decide whether to show it with hasWeight, since there is no has-check of its own.
     */
    @NotNull
    TextResource getValueText();

    /**
     * Only WidthRegulation can return true, and its width text is read through getDetail.
     */
    boolean hasWidth();

    /**
     * Only ClosedRegulation can return true, when its max-load string is non-empty. Check this
     * first, because getMaxLoadText formats the string even when it is empty.
     */
    boolean hasMaxLoad();

    @NotNull
    TextResource getMaxLoadText();

    /**
     * Only WeightRegulation can return true, when its weight string is non-empty. The matching
     * text is getValueText.
     */
    boolean hasWeight();

    /**
     * Only ClosedRegulation can return true, when its length string is non-empty.
     */
    boolean hasLength();

    /**
     * The text is always built from the format resource, so read it only after hasLength is true.
     */
    @NotNull
    TextResource getLengthText();

    /**
     * Only ClosedRegulation can return true, and only when both ends of the date range are
     * non-empty. A range with one end missing counts as absent.
     */
    boolean hasDate();

    /**
     * Formats both dates into one resource and does not check whether either is empty.
     */
    @NotNull
    TextResource getDateText();

    /**
     * Only ClosedRegulation can return true, when its day list has at least one entry.
     */
    boolean hasDayList();

    /**
     * For ClosedRegulation the entries are joined into a single format argument. Every other type
     * returns empty text.
     */
    @NotNull
    TextResource getDayText();

    /**
     * Only ClosedRegulation can return true, and both the start and the end time must be
     * non-empty.
     */
    boolean hasTime();

    /**
     * Formats the start and end time into one resource, with no emptiness check of its own.
     */
    @NotNull
    TextResource getTimeText();

    /**
     * True when the object carries at least one condition. ClosedRegulation ORs its six checks,
     * Width, Height and Weight reduce to their single check, and the other three types return
     * false from Defaults.
     */
    boolean hasConditions();

    /**
     * Every type delegates to Defaults.defaultDuration, so each one returns 4000.
     */
    long getDuration();

    /**
     * Only HeightRegulation returns a summary, its height formatted into a resource. Every other
     * type returns empty text.
     */
    @NotNull
    TextResource getSummary();

    /**
     * False only for UnknownRegulation. Every other type returns true from Defaults, even when
     * hasConditions is false.
     */
    boolean isDisplayable();

    /**
     * Interface fields are implicitly public static final, so SoldaVo.factory is the same object
     * as SoldaVoFactory.INSTANCE.
     */
    SoldaVoFactory factory = SoldaVoFactory.INSTANCE;

    /**
     * Stateless mapper from NTSoldaVoData to a SoldaVo, reached through SoldaVo.factory or
     * INSTANCE.
     */
    final class SoldaVoFactory {

        /**
         * Created once when the class initialises. Together with the private constructor, this
         * keeps a single instance.
         */
        static final SoldaVoFactory INSTANCE = new SoldaVoFactory();

        /**
         * Private, so no other instance than INSTANCE can be made.
         */
        private SoldaVoFactory() {

        }

        /**
         * Maps map data to the matching regulation type. Returns null when the data carries no
         * regulation type. Throws NoWhenBranchMatchedException for a type with no case below.
         * UnknownRegulation is never produced here.
         */
        public final SoldaVo create(NTSoldaVoData soldaVoData) {
            // Fails at once on a null record, before any getter is called on it.
            Intrinsics.checkNotNullParameter(soldaVoData, "soldaVoData");
            MapTypes.RegulationType regulationType = soldaVoData.getRegulationType();
            // A record without a regulation type skips the switch and yields null. Callers must
            // handle that null, because UnknownRegulation is not used as the fallback.
            if (regulationType != null) {
                SoldaVo soldaVo;
                switch (regulationType) {
                    case CLOSED:
                        // All field reading for this case happens in the companion. COMPANION is
                        // set in ClosedRegulation's static block, which runs when the class is
                        // first used, before this call returns.
                        soldaVo = ClosedRegulation.COMPANION.fromRegulationData(soldaVoData);
                        break;
                    case NO_ENTRY:
                        // Reads nothing from the record and returns the shared instance, so every
                        // no-entry result is the same object.
                        soldaVo = NoEntryRegulation.instance;
                        break;
                    case WIDTH:
                        String width = soldaVoData.getWidth();
                        // A null width becomes "", which makes hasWidth and hasConditions false.
                        // For example, getWidth() returning null gives WidthRegulation(""), and
                        // isDisplayable still returns true for it.
                        soldaVo =  new WidthRegulation(width != null ? width : "");
                        break;
                    case HEIGHT:
                        String height = soldaVoData.getHeight();
                        // The same null-to-empty rule as width: a null height gives hasHeight
                        // false and empty-argument summary text.
                        soldaVo =  new HeightRegulation(height != null ? height : "");
                        break;
                    case WEIGHT:
                        String weight = soldaVoData.getWeight();
                        // A null weight becomes "", so hasWeight is false, but getValueText still
                        // formats the empty string.
                        soldaVo =  new WeightRegulation(weight != null ? weight : "");
                        break;
                    case DANGEROUS_OBJECTS:
                        // Like NO_ENTRY, this reads nothing from the record and returns the shared
                        // instance.
                        soldaVo =  DangerousObjectsRegulation.instance;
                        break;
                    default:
                        // Reached for any RegulationType constant without a case above. A new
                        // constant therefore needs a case here, or create throws for it.
                        throw new NoWhenBranchMatchedException();
                }
                return soldaVo;
            }
            return null;
        }
    }

    /**
     * 各規制で共通の既定の実装.
     */
    abstract class Defaults {

        /**
         * UnknownRegulation is the only type that does not call this, returning false instead.
         */
        public static boolean defaultIsDisplayable(SoldaVo $this) {
            return true;
        }

        /**
         * Used by every type except ClosedRegulation, which maps its car regulation type to text
         * itself.
         */
        public static TextResource defaultTypeText(SoldaVo $this) {
            return TextResource.Companion.fromString("");
        }

        public static boolean defaultHasHeight(SoldaVo $this) {
            return false;
        }

        /**
         * Used by every type except WeightRegulation, the only one with a value text.
         */
        public static TextResource defaultValue(SoldaVo $this) {
            return TextResource.Companion.fromString("");
        }

        public static boolean defaultHasWidth(SoldaVo $this) {
            return false;
        }

        public static boolean defaultHasWeight(SoldaVo $this) {
            return false;
        }

        /**
         * Used by every type except ClosedRegulation.
         */
        public static TextResource defaultMaxLoadText(SoldaVo $this) {
            return TextResource.Companion.fromString("");
        }

        public static TextResource defaultLengthText(SoldaVo $this) {
            return TextResource.Companion.fromString("");
        }

        public static boolean defaultHasLength(SoldaVo $this) {
            return false;
        }

        public static TextResource defaultDateText(SoldaVo $this) {
            return TextResource.Companion.fromString("");
        }

        public static boolean defaultHasDate(SoldaVo $this) {
            return false;
        }

        public static boolean defaultHasDayList(SoldaVo $this) {
            return false;
        }

        public static TextResource defaultDayText(SoldaVo $this) {
            return TextResource.Companion.fromString("");
        }

        /**
         * Used by every type except WidthRegulation, which puts its width into the detail.
         */
        public static TextResource defaultDetail(SoldaVo $this) {
            return TextResource.Companion.fromString("");
        }

        /**
         * All seven types return this value from getDuration, so this is the single place it is
         * set.
         */
        public static long defaultDuration(SoldaVo $this) {
            return 4000L;
        }

        /**
         * Used by every type except HeightRegulation, which puts its height into the summary.
         */
        public static TextResource defaultSummary(SoldaVo $this) {
            return TextResource.Companion.fromString("");
        }

        /**
         * Used by NoEntryRegulation, UnknownRegulation and DangerousObjectsRegulation, which carry
         * no conditions. The other types compute hasConditions from their own fields.
         */
        public static boolean defaultHasConditions(SoldaVo $this) {
            return false;
        }

        public static TextResource defaultTimeText(SoldaVo $this) {
            return TextResource.Companion.fromString("");
        }

        public static boolean defaultHasTime(SoldaVo $this) {
            return false;
        }

        public static boolean defaultHasMaxLoad(SoldaVo $this) {
            return false;
        }

        public static boolean defaultHasCarType(SoldaVo $this) {
            return false;
        }
    }

    /**
     * The one type with several conditions: car type, length, max load, day list, date range and
     * time range. Every string is non-null, and an empty string means the condition is absent.
     * Equality, hash and parceling cover all eight fields.
     */
    final class ClosedRegulation implements SoldaVo {

        /**
         * The only nullable field. Null means no car-type condition, and the parcel writes a 0
         * marker for it.
         */
        @Nullable
        private final RegulationType carRegulationType;
        /**
         * Empty means no length condition, and hasLength tests exactly that.
         */
        @NotNull
        private final String length;
        /**
         * Empty means no max-load condition. The constructor rejects null, like every string field
         * here.
         */
        private final String maxLoad;
        /**
         * Raw List that is written with writeStringList and read back with createStringArrayList,
         * so its entries are expected to be strings.
         */
        private final List dayList;
        /**
         * Taken from the first element of the record's date range, or "" when the range or the
         * element is null.
         */
        private final String startDate;
        /**
         * Taken from the second element of the date range, with the same empty fallback.
         */
        private final String endDate;
        /**
         * Taken from the first element of the record's time range, or "".
         */
        private final String startTime;
        /**
         * Taken from the second element of the time range, or "".
         */
        private final String endTime;
        /**
         * Assigned in the static block below. SoldaVoFactory reaches fromRegulationData through
         * it.
         */
        public static final Companion COMPANION;
        /**
         * Rebuilds an instance by reading fields in the same order that writeToParcel writes them.
         */
        public static final Creator<ClosedRegulation> CREATOR;

        @Override
        @Nullable
        public DrawableResource getCategory() {
            // Builds a new DrawableResource on each call from the CLOSED type's icon id.
            return new DrawableResource(SoldaVoType.CLOSED.getIconId());
        }

        @Override
        @NotNull
        public TextResource getIcon() {
            return TextResource.Companion.fromResource(MapStrings.regulationIcon);
        }

        @Override
        @NotNull
        public TextResource getTitle() {
            return TextResource.Companion.fromResource(MapStrings.closedTitle);
        }

        @Override
        @NotNull
        public TextResource getDetail() {
            return Defaults.defaultDetail(this);
        }

        @Override
        public boolean hasCarType() {
            // Uses only nullness. A non-null type without a case in getTypeText still returns true
            // here while its text is empty.
            return this.carRegulationType != null;
        }

        @Override
        @NotNull
        public TextResource getTypeText() {
            // A null type gives empty text. A constant with no case below also gives empty text,
            // so a new RegulationType constant needs its own case here before it is shown.
            RegulationType type = this.carRegulationType;
            TextResource localTextResource;
            if (type == null) {
                localTextResource = TextResource.Companion.fromString("");
            } else {
                switch (type) {
                    case STANDARD:
                        localTextResource = TextResource.Companion.fromResource(MapStrings.carTypeStandard); break;
                    case MIDDLE:
                        localTextResource = TextResource.Companion.fromResource(MapStrings.carTypeMiddle); break;
                    case SPECIAL:
                        localTextResource = TextResource.Companion.fromResource(MapStrings.carTypeSpecial); break;
                    case LARGE:
                        localTextResource = TextResource.Companion.fromResource(MapStrings.carTypeLarge); break;
                    case STANDARD_TRUCK:
                        localTextResource = TextResource.Companion.fromResource(MapStrings.carTypeStandardTruck); break;
                    case SEMI_MIDDLE_TRUCK:
                        localTextResource = TextResource.Companion.fromResource(MapStrings.carTypeSemiMiddleTruck); break;
                    case MIDDLE_TRUCK:
                        localTextResource = TextResource.Companion.fromResource(MapStrings.carTypeMiddleTruck); break;
                    case SPECIAL_TRUCK:
                        localTextResource = TextResource.Companion.fromResource(MapStrings.carTypeSpecialTruck); break;
                    case LARGE_TRUCK:
                        localTextResource = TextResource.Companion.fromResource(MapStrings.carTypeLargeTruck); break;
                    default:
                        localTextResource = TextResource.Companion.fromString("");
                        break;
                }
            }
            return localTextResource;
        }

        @Override
        @NotNull
        public TextResource getValueText() {
            return Defaults.defaultValue(this);
        }

        @Override
        public boolean hasHeight() {
            return Defaults.defaultHasHeight(this);
        }

        @Override
        public boolean hasWidth() {
            return Defaults.defaultHasWidth(this);
        }

        @Override
        public boolean hasWeight() {
            return Defaults.defaultHasWeight(this);
        }

        @Override
        public boolean hasMaxLoad() {
            // Non-empty means present. getMaxLoadText does not repeat the check, so an empty max
            // load would give the format with an empty argument.
            return maxLoad.length() > 0;
        }

        @Override
        @NotNull
        public TextResource getMaxLoadText() {
            // Passes the raw max-load string as the only format argument.
            return TextResource.Companion.fromResourceWithArgs(MapStrings.maxLoadFormat, maxLoad);
        }

        @Override
        public boolean hasLength() {
            // Non-empty means present, with the same rule as maxLoad.
            return length.length() > 0;
        }

        @Override
        @NotNull
        public TextResource getLengthText() {
            return TextResource.Companion.fromResourceWithArgs(MapStrings.lengthFormat, length);
        }

        @Override
        public boolean hasDate() {
            // Both ends are needed. For example, startDate "a" with endDate "" gives false.
            return startDate.length() > 0 && endDate.length() > 0;
        }

        @Override
        @NotNull
        public TextResource getDateText() {
            // Passes the start date and then the end date as format arguments, in that order.
            return TextResource.Companion.fromResourceWithArgs(MapStrings.dateRangeFormat, startDate, endDate);
        }

        @Override
        public boolean hasDayList() {
            // True for any non-empty list, with no check on the entries.
            return (!(dayList.isEmpty()));
        }

        @Override
        @NotNull
        public TextResource getDayText() {
            // Entries are joined with "・" between them. The remaining arguments are passed to
            // CollectionsKt.join as given.
            return TextResource.Companion.fromResourceWithArgs(MapStrings.dayListFormat, CollectionsKt.joinToString(dayList, "・", "", "", -1, "...", null));
        }

        @Override
        public boolean hasTime() {
            // Both times are needed, as with the date range.
            return startTime.length() > 0 && endTime.length() > 0;
        }

        @Override
        @NotNull
        public TextResource getTimeText() {
            // Passes the start time and then the end time as format arguments.
            return TextResource.Companion.fromResourceWithArgs(MapStrings.timeRangeFormat, startTime, endTime);
        }

        @Override
        public boolean hasConditions() {
            // Short-circuit OR over the six checks of this type. For example, a record with only a
            // non-empty day list makes hasDayList true and so this returns true. A new condition
            // on this type must be added here too, because Defaults is not used.
            return hasCarType() || hasLength() || hasMaxLoad() || hasDayList() || hasDate() || hasTime();
        }

        @Override
        public long getDuration() {
            return Defaults.defaultDuration(this);
        }

        @Override
        @NotNull
        public TextResource getSummary() {
            return Defaults.defaultSummary(this);
        }

        @Override
        public boolean isDisplayable() {
            return Defaults.defaultIsDisplayable(this);
        }

        /**
         * Every argument except carRegulationType must be non-null, and a null one throws before
         * any field is assigned. The list reference is stored as given.
         */
        public ClosedRegulation(@Nullable RegulationType carRegulationType, @NotNull String length, String maxLoad, List dayList, String startDate, String endDate, String startTime, String endTime) {
            Intrinsics.checkNotNullParameter(length, "length");
            Intrinsics.checkNotNullParameter(maxLoad, "maxLoad");
            Intrinsics.checkNotNullParameter(dayList, "dayList");
            Intrinsics.checkNotNullParameter(startDate, "startDate");
            Intrinsics.checkNotNullParameter(endDate, "endDate");
            Intrinsics.checkNotNullParameter(startTime, "startTime");
            Intrinsics.checkNotNullParameter(endTime, "endTime");
            this.carRegulationType = carRegulationType;
            this.length = length;
            this.maxLoad = maxLoad;
            this.dayList = dayList;
            this.startDate = startDate;
            this.endDate = endDate;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written into the parcel.
            return 0;
        }

        @Override
        public void writeToParcel(@NotNull Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // Writes a presence marker, 0 for null and 1 otherwise, before the optional name.
            // createFromParcel reads the name only when the marker is non-zero, so the two must
            // stay in step.
            RegulationType carRegulationType = this.carRegulationType;
            if (carRegulationType == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                // Stores the enum by name, and the reader turns it back with
                // RegulationType.valueOf. A name that no longer matches a constant would throw on
                // read.
                out.writeString(carRegulationType.name());
            }
            // The seven remaining fields follow in constructor order. createFromParcel reads them
            // in that same order.
            out.writeString(this.length);
            out.writeString(this.maxLoad);
            // Pairs with createStringArrayList on the read side.
            out.writeStringList((this.dayList));
            out.writeString(this.startDate);
            out.writeString(this.endDate);
            out.writeString(this.startTime);
            out.writeString(this.endTime);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof ClosedRegulation)) {
                return false;
            } else {
                ClosedRegulation localClosedRegulation = (ClosedRegulation)other;
                // Enum constants are compared by reference, so a null type equals only a null
                // type.
                if (this.carRegulationType != localClosedRegulation.carRegulationType) {
                    return false;
                } else if (!Intrinsics.areEqual(this.length, localClosedRegulation.length)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.maxLoad, localClosedRegulation.maxLoad)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.dayList, localClosedRegulation.dayList)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.startDate, localClosedRegulation.startDate)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.endDate, localClosedRegulation.endDate)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.startTime, localClosedRegulation.startTime)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.endTime, localClosedRegulation.endTime)) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        @Override
        public int hashCode() {
            Object type = this.carRegulationType;
            // The usual 31-multiplier hash, with 0 for a null type. For example, with a null type,
            // all strings "" and an empty list (which hashes to 1 under the List contract), the
            // value steps 0, 31, 29791, 923521.
            int result = ((type == null ? 0 : type.hashCode()) * 31 + this.length.hashCode()) * 31 + this.maxLoad.hashCode();
            result = (result * 31 + this.dayList.hashCode()) * 31 + this.startDate.hashCode();
            result = (result * 31 + this.endDate.hashCode()) * 31 + this.startTime.hashCode();
            result = result * 31 + this.endTime.hashCode();
            return result;
        }

        @Override
        @NotNull
        public String toString() {
            @Nullable RegulationType carRegulationType = this.carRegulationType;
            String length = this.length;
            String maxLoad = this.maxLoad;
            List dayList = this.dayList;
            String startDate = this.startDate;
            String endDate = this.endDate;
            String startTime = this.startTime;
            // Lists all eight fields, prefixed with "Closed(".
            return "Closed(carRegulationType=" + carRegulationType + ", length=" + length + ", maxLoad=" + maxLoad + ", dayList=" + dayList + ", startDate=" + startDate + ", endDate=" + endDate + ", startTime=" + startTime + ", endTime=" + this.endTime + ")";
        }

        static {
            // Made through the marker constructor, which calls the private one. No other code
            // creates a Companion.
            COMPANION = new Companion((DefaultConstructorMarker)null);
            CREATOR = new Creator<ClosedRegulation>() {
                @Override
                @NotNull
                public final ClosedRegulation createFromParcel(@NotNull Parcel parcel) {
                    Intrinsics.checkNotNullParameter(parcel, "parcel");
                    // Java evaluates arguments left to right, so the reads happen in the order
                    // writeToParcel wrote them. A null string read from the parcel fails the
                    // constructor's non-null checks.
                    return new ClosedRegulation(parcel.readInt() == 0 ? (RegulationType)null : RegulationType.valueOf(parcel.readString()), parcel.readString(), parcel.readString(), parcel.createStringArrayList(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
                }

                @Override
                @NotNull
                public final ClosedRegulation[] newArray(int size) {
                    // Required by Parcelable.Creator. It returns an array of nulls of the given
                    // size.
                    return new ClosedRegulation[size];
                }
            };
        }

        public static final class Companion {

            /**
             * Builds a ClosedRegulation from a record. Each missing string becomes "", a missing
             * day list becomes an empty list, and a missing date or time range becomes two empty
             * strings.
             */
            @NotNull
            public final ClosedRegulation fromRegulationData(@NotNull NTSoldaVoData soldaVoData) {
                Intrinsics.checkNotNullParameter(soldaVoData, "soldaVoData");
                RegulationType.Companion typeCompanion = RegulationType.Companion;
                String carType = soldaVoData.getCarType();
                String emptyValue = "";
                // A non-null car type string is parsed as a decimal int, and a non-numeric value
                // throws NumberFormatException. For example, "3" passes 3 to fromCode, while null
                // passes null. Whatever fromCode returns, including null, becomes the car
                // regulation type.
                RegulationType carRegulationType = typeCompanion.fromCode(carType != null ? Integer.parseInt(carType) : null);
                String length = soldaVoData.getLength();
                if (length == null) {
                    length = emptyValue;
                }
                String maxLoad = soldaVoData.getMaxLoad();
                if (maxLoad == null) {
                    maxLoad = emptyValue;
                }
                List dayOfWeekList = soldaVoData.getDayOfWeekList();
                if (dayOfWeekList == null) {
                    // Replaces a null list with an empty one, so hasDayList is false and the
                    // constructor's non-null check passes.
                    dayOfWeekList = CollectionsKt.emptyList();
                }
                // Passes the list through CollectionsKt.toList before storing it in the new
                // object.
                List dayList = CollectionsKt.toList(dayOfWeekList);
                StringPair startDateRange = soldaVoData.getDateRange();
                // The date range is fetched again for the end date below. A null range gives ""
                // for both ends.
                String startDate = startDateRange != null ? startDateRange.getFirst() : null;
                if (startDate == null) {
                    startDate = emptyValue;
                }
                StringPair endDateRange = soldaVoData.getDateRange();
                String endDate = endDateRange != null ? endDateRange.getSecond() : null;
                if (endDate == null) {
                    endDate = emptyValue;
                }
                // Time ranges come as LabelPair, not StringPair, but are read the same way,
                // through first and second.
                LabelPair startTimeRange = soldaVoData.getTimeRange();
                String startTime = startTimeRange != null ? startTimeRange.getFirst() : null;
                if (startTime == null) {
                    startTime = emptyValue;
                }
                LabelPair endTimeRange = soldaVoData.getTimeRange();
                String endTime = endTimeRange != null ? endTimeRange.getSecond() : null;
                if (endTime == null) {
                    endTime = emptyValue;
                }
                // The argument order must match the constructor's parameter order, because the
                // types are mostly String and the compiler would not catch a swap.
                return new ClosedRegulation(carRegulationType, length, maxLoad, dayList, startDate, endDate, startTime, endTime);
            }

            private Companion() {
            }

            /**
             * Only the static block uses this. The marker argument is ignored, and the constructor
             * only calls the private one.
             */
            public Companion(DefaultConstructorMarker $constructor_marker) {
                this();
            }
        }
    }

    /**
     * A shared single instance with no fields. It has its own icon and title, every condition
     * comes from Defaults, and hasConditions is false.
     */
    final class NoEntryRegulation implements SoldaVo {

        @NotNull
        public static final NoEntryRegulation instance;
        public static final Creator<NoEntryRegulation> CREATOR;

        @Override
        @Nullable
        public DrawableResource getCategory() {
            // Uses the NO_ENTRY type's icon id, building a new DrawableResource per call.
            return new DrawableResource(SoldaVoType.NO_ENTRY.getIconId());
        }

        @Override
        @NotNull
        public TextResource getIcon() {
            return TextResource.Companion.fromResource(MapStrings.noEntryIcon);
        }

        @Override
        @NotNull
        public TextResource getTitle() {
            return TextResource.Companion.fromResource(MapStrings.noEntryTitle);
        }

        @Override
        @NotNull
        public TextResource getDetail() {
            return Defaults.defaultDetail(this);
        }

        @Override
        public boolean hasCarType() {
            return Defaults.defaultHasCarType(this);
        }

        @Override
        @NotNull
        public TextResource getTypeText() {
            return Defaults.defaultTypeText(this);
        }

        @Override
        public boolean hasHeight() {
            return Defaults.defaultHasHeight(this);
        }

        @Override
        @NotNull
        public TextResource getValueText() {
            return Defaults.defaultValue(this);
        }

        @Override
        public boolean hasWidth() {
            return Defaults.defaultHasWidth(this);
        }

        @Override
        public boolean hasWeight() {
            return Defaults.defaultHasWeight(this);
        }

        @Override
        public boolean hasMaxLoad() {
            return Defaults.defaultHasMaxLoad(this);
        }

        @Override
        @NotNull
        public TextResource getMaxLoadText() {
            return Defaults.defaultMaxLoadText(this);
        }

        @Override
        public boolean hasLength() {
            return Defaults.defaultHasLength(this);
        }

        @Override
        @NotNull
        public TextResource getLengthText() {
            return Defaults.defaultLengthText(this);
        }

        @Override
        public boolean hasDate() {
            return Defaults.defaultHasDate(this);
        }

        @Override
        @NotNull
        public TextResource getDateText() {
            return Defaults.defaultDateText(this);
        }

        @Override
        public boolean hasDayList() {
            return Defaults.defaultHasDayList(this);
        }

        @Override
        @NotNull
        public TextResource getDayText() {
            return Defaults.defaultDayText(this);
        }

        @Override
        public boolean hasTime() {
            return Defaults.defaultHasTime(this);
        }

        @Override
        @NotNull
        public TextResource getTimeText() {
            return Defaults.defaultTimeText(this);
        }

        @Override
        public boolean hasConditions() {
            return Defaults.defaultHasConditions(this);
        }

        @Override
        public long getDuration() {
            return Defaults.defaultDuration(this);
        }

        @Override
        @NotNull
        public TextResource getSummary() {
            return Defaults.defaultSummary(this);
        }

        @Override
        public boolean isDisplayable() {
            return Defaults.defaultIsDisplayable(this);
        }

        /**
         * Private, so instance is the only object of this type, and the default identity equals
         * works for it.
         */
        private NoEntryRegulation() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NotNull Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // Writes a single int that createFromParcel reads and discards. The value itself is
            // never checked.
            out.writeInt(1);
        }

        static {
            // The instance is created before CREATOR, so the creator can return it.
            NoEntryRegulation created = new NoEntryRegulation();
            instance = created;
            Creator<NoEntryRegulation> creator = new Creator<NoEntryRegulation>() {
                @Override
                @NotNull
                public final NoEntryRegulation createFromParcel(@NotNull Parcel parcel) {
                    Intrinsics.checkNotNullParameter(parcel, "parcel");
                    // Consumes the int that writeToParcel wrote, so later reads from the same
                    // parcel stay aligned.
                    parcel.readInt();
                    // Returns the shared instance instead of a new one, so an object read back
                    // from a parcel is identical to instance.
                    return NoEntryRegulation.instance;
                }

                @Override
                @NotNull
                public final NoEntryRegulation[] newArray(int size) {
                    return new NoEntryRegulation[size];
                }
            };
            CREATOR = creator;
        }
    }

    /**
     * The fallback type. It has a null image, an empty icon and a title resource, and it is the
     * only type for which isDisplayable is false. SoldaVoFactory never creates it.
     */
    final class UnknownRegulation implements SoldaVo {

        @NotNull
        public static final UnknownRegulation instance;
        public static final Creator<UnknownRegulation> CREATOR;

        @Override
        @Nullable
        public DrawableResource getCategory() {
            // The only null category among the seven types. Callers must check before drawing.
            return (DrawableResource)null;
        }

        @Override
        @NotNull
        public TextResource getIcon() {
            // Empty text instead of an icon resource.
            return TextResource.Companion.fromString("");
        }

        @Override
        @NotNull
        public TextResource getTitle() {
            return TextResource.Companion.fromResource(MapStrings.unknownRegulationTitle);
        }

        @Override
        @NotNull
        public TextResource getDetail() {
            return Defaults.defaultDetail(this);
        }

        @Override
        public boolean hasCarType() {
            return Defaults.defaultHasCarType(this);
        }

        @Override
        @NotNull
        public TextResource getTypeText() {
            return Defaults.defaultTypeText(this);
        }

        @Override
        public boolean hasHeight() {
            return Defaults.defaultHasHeight(this);
        }

        @Override
        @NotNull
        public TextResource getValueText() {
            return Defaults.defaultValue(this);
        }

        @Override
        public boolean hasWidth() {
            return Defaults.defaultHasWidth(this);
        }

        @Override
        public boolean hasWeight() {
            return Defaults.defaultHasWeight(this);
        }

        @Override
        public boolean hasMaxLoad() {
            return Defaults.defaultHasMaxLoad(this);
        }

        @Override
        @NotNull
        public TextResource getMaxLoadText() {
            return Defaults.defaultMaxLoadText(this);
        }

        @Override
        public boolean hasLength() {
            return Defaults.defaultHasLength(this);
        }

        @Override
        @NotNull
        public TextResource getLengthText() {
            return Defaults.defaultLengthText(this);
        }

        @Override
        public boolean hasDate() {
            return Defaults.defaultHasDate(this);
        }

        @Override
        @NotNull
        public TextResource getDateText() {
            return Defaults.defaultDateText(this);
        }

        @Override
        public boolean hasDayList() {
            return Defaults.defaultHasDayList(this);
        }

        @Override
        @NotNull
        public TextResource getDayText() {
            return Defaults.defaultDayText(this);
        }

        @Override
        public boolean hasTime() {
            return Defaults.defaultHasTime(this);
        }

        @Override
        @NotNull
        public TextResource getTimeText() {
            return Defaults.defaultTimeText(this);
        }

        @Override
        public boolean hasConditions() {
            return Defaults.defaultHasConditions(this);
        }

        @Override
        public long getDuration() {
            return Defaults.defaultDuration(this);
        }

        @Override
        @NotNull
        public TextResource getSummary() {
            return Defaults.defaultSummary(this);
        }

        @Override
        public boolean isDisplayable() {
            // Overrides the Defaults true, so this type is the one case that reports itself as not
            // displayable.
            return false;
        }

        private UnknownRegulation() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NotNull Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // Same one-int layout as the other single-instance types.
            out.writeInt(1);
        }

        static {
            UnknownRegulation created = new UnknownRegulation();
            instance = created;
            Creator<UnknownRegulation> creator = new Creator<UnknownRegulation>() {
                @Override
                @NotNull
                public final UnknownRegulation createFromParcel(@NotNull Parcel parcel) {
                    Intrinsics.checkNotNullParameter(parcel, "parcel");
                    // Reads the placeholder int and returns the shared instance.
                    parcel.readInt();
                    return UnknownRegulation.instance;
                }

                @Override
                @NotNull
                public final UnknownRegulation[] newArray(int size) {
                    return new UnknownRegulation[size];
                }
            };
            CREATOR = creator;
        }
    }

    /**
     * Holds a single width string, where "" means no width. The width is shown through getDetail.
     * Equality and hash use only that string.
     */
    final class WidthRegulation implements SoldaVo {

        public static final Creator<WidthRegulation> CREATOR;
        /**
         * Never null. The factory passes "" when the record has no width.
         */
        @NotNull
        private final String width;

        @Override
        @Nullable
        public DrawableResource getCategory() {
            return new DrawableResource(SoldaVoType.WIDTH.getIconId());
        }

        @Override
        @NotNull
        public TextResource getIcon() {
            return TextResource.Companion.fromResource(MapStrings.regulationIcon);
        }

        @Override
        @NotNull
        public TextResource getTitle() {
            return TextResource.Companion.fromResource(MapStrings.widthTitle);
        }

        @Override
        @NotNull
        public TextResource getDetail() {
            // Formats the width into the detail resource, even when the width is empty.
            return TextResource.Companion.fromResourceWithArgs(MapStrings.widthDetailFormat, this.width);
        }

        @Override
        public boolean hasCarType() {
            return Defaults.defaultHasCarType(this);
        }

        @Override
        @NotNull
        public TextResource getTypeText() {
            return Defaults.defaultTypeText(this);
        }

        @Override
        public boolean hasHeight() {
            return Defaults.defaultHasHeight(this);
        }

        @Override
        @NotNull
        public TextResource getValueText() {
            return Defaults.defaultValue(this);
        }

        @Override
        public boolean hasWidth() {
            // Non-empty means present, and hasConditions returns the same value.
            return this.width.length() > 0;
        }

        @Override
        public boolean hasWeight() {
            return Defaults.defaultHasWeight(this);
        }

        @Override
        public boolean hasMaxLoad() {
            return Defaults.defaultHasMaxLoad(this);
        }

        @Override
        @NotNull
        public TextResource getMaxLoadText() {
            return Defaults.defaultMaxLoadText(this);
        }

        @Override
        public boolean hasLength() {
            return Defaults.defaultHasLength(this);
        }

        @Override
        @NotNull
        public TextResource getLengthText() {
            return Defaults.defaultLengthText(this);
        }

        @Override
        public boolean hasDate() {
            return Defaults.defaultHasDate(this);
        }

        @Override
        @NotNull
        public TextResource getDateText() {
            return Defaults.defaultDateText(this);
        }

        @Override
        public boolean hasDayList() {
            return Defaults.defaultHasDayList(this);
        }

        @Override
        @NotNull
        public TextResource getDayText() {
            return Defaults.defaultDayText(this);
        }

        @Override
        public boolean hasTime() {
            return Defaults.defaultHasTime(this);
        }

        @Override
        @NotNull
        public TextResource getTimeText() {
            return Defaults.defaultTimeText(this);
        }

        @Override
        public boolean hasConditions() {
            // The only condition this type carries is width.
            return this.hasWidth();
        }

        @Override
        public long getDuration() {
            return Defaults.defaultDuration(this);
        }

        @Override
        @NotNull
        public TextResource getSummary() {
            return Defaults.defaultSummary(this);
        }

        @Override
        public boolean isDisplayable() {
            return Defaults.defaultIsDisplayable(this);
        }

        /**
         * Throws on a null width, including a null read back from a parcel.
         */
        public WidthRegulation(@NotNull String width) {
            Intrinsics.checkNotNullParameter(width, "width");
            this.width = width;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NotNull Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // The parcel holds just the width string, which createFromParcel reads back with
            // readString.
            out.writeString(this.width);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof WidthRegulation)) {
                return false;
            } else {
                WidthRegulation localWidthRegulation = (WidthRegulation)other;
                // Two instances are equal exactly when their width strings are equal.
                if (!Intrinsics.areEqual(this.width, localWidthRegulation.width)) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        @Override
        public int hashCode() {
            // Hashes only the width, in line with equals.
            return this.width.hashCode();
        }

        @Override
        @NotNull
        public String toString() {
            String width = this.width;
            return "Width(width=" + width + ")";
        }

        static {
            Creator<WidthRegulation> creator = new Creator<WidthRegulation>() {
                @Override
                @NotNull
                public final WidthRegulation createFromParcel(@NotNull Parcel parcel) {
                    Intrinsics.checkNotNullParameter(parcel, "parcel");
                    // A null from readString fails the constructor's check, so the width must have
                    // been written non-null.
                    return new WidthRegulation(parcel.readString());
                }

                @Override
                @NotNull
                public final WidthRegulation[] newArray(int size) {
                    return new WidthRegulation[size];
                }
            };
            CREATOR = creator;
        }
    }

    /**
     * Holds a single height string, where "" means no height. It is the only type that fills
     * getSummary. Equality and hash use only the height.
     */
    final class HeightRegulation implements SoldaVo {

        public static final Creator<HeightRegulation> CREATOR;
        /**
         * Never null. The factory passes "" when the record has no height.
         */
        @NotNull
        private final String height;

        @Override
        @Nullable
        public DrawableResource getCategory() {
            return new DrawableResource(SoldaVoType.HEIGHT.getIconId());
        }

        @Override
        @NotNull
        public TextResource getIcon() {
            return TextResource.Companion.fromResource(MapStrings.regulationIcon);
        }

        @Override
        @NotNull
        public TextResource getTitle() {
            return TextResource.Companion.fromResource(MapStrings.heightTitle);
        }

        @Override
        @NotNull
        public TextResource getDetail() {
            return Defaults.defaultDetail(this);
        }

        @Override
        public boolean hasCarType() {
            return Defaults.defaultHasCarType(this);
        }

        @Override
        @NotNull
        public TextResource getTypeText() {
            return Defaults.defaultTypeText(this);
        }

        @Override
        public boolean hasHeight() {
            // Non-empty means present, and hasConditions returns the same value.
            return this.height.length() > 0;
        }

        @Override
        @NotNull
        public TextResource getValueText() {
            return Defaults.defaultValue(this);
        }

        @Override
        public boolean hasWidth() {
            return Defaults.defaultHasWidth(this);
        }

        @Override
        public boolean hasWeight() {
            return Defaults.defaultHasWeight(this);
        }

        @Override
        public boolean hasMaxLoad() {
            return Defaults.defaultHasMaxLoad(this);
        }

        @Override
        @NotNull
        public TextResource getMaxLoadText() {
            return Defaults.defaultMaxLoadText(this);
        }

        @Override
        public boolean hasLength() {
            return Defaults.defaultHasLength(this);
        }

        @Override
        @NotNull
        public TextResource getLengthText() {
            return Defaults.defaultLengthText(this);
        }

        @Override
        public boolean hasDate() {
            return Defaults.defaultHasDate(this);
        }

        @Override
        @NotNull
        public TextResource getDateText() {
            return Defaults.defaultDateText(this);
        }

        @Override
        public boolean hasDayList() {
            return Defaults.defaultHasDayList(this);
        }

        @Override
        @NotNull
        public TextResource getDayText() {
            return Defaults.defaultDayText(this);
        }

        @Override
        public boolean hasTime() {
            return Defaults.defaultHasTime(this);
        }

        @Override
        @NotNull
        public TextResource getTimeText() {
            return Defaults.defaultTimeText(this);
        }

        @Override
        public boolean hasConditions() {
            // The only condition this type carries is height.
            return this.hasHeight();
        }

        @Override
        public long getDuration() {
            return Defaults.defaultDuration(this);
        }

        @Override
        @NotNull
        public TextResource getSummary() {
            // Formats the height into the summary resource, even when the height is empty.
            return TextResource.Companion.fromResourceWithArgs(MapStrings.heightSummaryFormat, this.height);
        }

        @Override
        public boolean isDisplayable() {
            return Defaults.defaultIsDisplayable(this);
        }

        public HeightRegulation(@NotNull String height) {
            Intrinsics.checkNotNullParameter(height, "height");
            this.height = height;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NotNull Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // The parcel holds just the height string.
            out.writeString(this.height);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof HeightRegulation)) {
                return false;
            } else {
                HeightRegulation localHeightRegulation = (HeightRegulation)other;
                if (!Intrinsics.areEqual(this.height, localHeightRegulation.height)) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        @Override
        public int hashCode() {
            // Hashes only the height, in line with equals.
            return this.height.hashCode();
        }

        @Override
        @NotNull
        public String toString() {
            String height = this.height;
            return "Height(height=" + height + ")";
        }

        static {
            Creator<HeightRegulation> creator = new Creator<HeightRegulation>() {
                @Override
                @NotNull
                public final HeightRegulation createFromParcel(@NotNull Parcel parcel) {
                    Intrinsics.checkNotNullParameter(parcel, "parcel");
                    // Reads the single string written by writeToParcel. A null fails the
                    // constructor's check.
                    return new HeightRegulation(parcel.readString());
                }

                @Override
                @NotNull
                public final HeightRegulation[] newArray(int size) {
                    return new HeightRegulation[size];
                }
            };
            CREATOR = creator;
        }
    }

    /**
     * Holds a single weight string, where "" means no weight. It is the only type that fills
     * getValueText. Equality and hash use only the weight.
     */
    final class WeightRegulation implements SoldaVo {

        public static final Creator<WeightRegulation> CREATOR;
        /**
         * Never null. The factory passes "" when the record has no weight.
         */
        @NotNull
        private final String weight;

        @Override
        @Nullable
        public DrawableResource getCategory() {
            return new DrawableResource(SoldaVoType.WEIGHT.getIconId());
        }

        @Override
        @NotNull
        public TextResource getIcon() {
            return TextResource.Companion.fromResource(MapStrings.regulationIcon);
        }

        @Override
        @NotNull
        public TextResource getTitle() {
            return TextResource.Companion.fromResource(MapStrings.weightTitle);
        }

        @Override
        @NotNull
        public TextResource getDetail() {
            return Defaults.defaultDetail(this);
        }

        @Override
        public boolean hasCarType() {
            return Defaults.defaultHasCarType(this);
        }

        @Override
        @NotNull
        public TextResource getTypeText() {
            return Defaults.defaultTypeText(this);
        }

        @Override
        public boolean hasHeight() {
            return Defaults.defaultHasHeight(this);
        }

        @Override
        @NotNull
        public TextResource getValueText() {
            // Formats the weight into the value resource. hasWeight, not a value check, tells
            // whether it is present.
            return TextResource.Companion.fromResourceWithArgs(MapStrings.weightValueFormat, this.weight);
        }

        @Override
        public boolean hasWidth() {
            return Defaults.defaultHasWidth(this);
        }

        @Override
        public boolean hasWeight() {
            // Non-empty means present, and hasConditions returns the same value.
            return this.weight.length() > 0;
        }

        @Override
        public boolean hasMaxLoad() {
            return Defaults.defaultHasMaxLoad(this);
        }

        @Override
        @NotNull
        public TextResource getMaxLoadText() {
            return Defaults.defaultMaxLoadText(this);
        }

        @Override
        public boolean hasLength() {
            return Defaults.defaultHasLength(this);
        }

        @Override
        @NotNull
        public TextResource getLengthText() {
            return Defaults.defaultLengthText(this);
        }

        @Override
        public boolean hasDate() {
            return Defaults.defaultHasDate(this);
        }

        @Override
        @NotNull
        public TextResource getDateText() {
            return Defaults.defaultDateText(this);
        }

        @Override
        public boolean hasDayList() {
            return Defaults.defaultHasDayList(this);
        }

        @Override
        @NotNull
        public TextResource getDayText() {
            return Defaults.defaultDayText(this);
        }

        @Override
        public boolean hasTime() {
            return Defaults.defaultHasTime(this);
        }

        @Override
        @NotNull
        public TextResource getTimeText() {
            return Defaults.defaultTimeText(this);
        }

        @Override
        public boolean hasConditions() {
            // The only condition this type carries is weight.
            return this.hasWeight();
        }

        @Override
        public long getDuration() {
            return Defaults.defaultDuration(this);
        }

        @Override
        @NotNull
        public TextResource getSummary() {
            return Defaults.defaultSummary(this);
        }

        @Override
        public boolean isDisplayable() {
            return Defaults.defaultIsDisplayable(this);
        }

        public WeightRegulation(@NotNull String weight) {
            Intrinsics.checkNotNullParameter(weight, "weight");
            this.weight = weight;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NotNull Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // The parcel holds just the weight string.
            out.writeString(this.weight);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof WeightRegulation)) {
                return false;
            } else {
                WeightRegulation localWeightRegulation = (WeightRegulation)other;
                if (!Intrinsics.areEqual(this.weight, localWeightRegulation.weight)) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        @Override
        public int hashCode() {
            // Hashes only the weight, in line with equals.
            return this.weight.hashCode();
        }

        @Override
        @NotNull
        public String toString() {
            String weight = this.weight;
            return "Weight(weight=" + weight + ")";
        }

        static {
            Creator<WeightRegulation> creator = new Creator<WeightRegulation>() {
                @Override
                @NotNull
                public final WeightRegulation createFromParcel(@NotNull Parcel parcel) {
                    Intrinsics.checkNotNullParameter(parcel, "parcel");
                    // Reads the single string back. A null fails the constructor's check.
                    return new WeightRegulation(parcel.readString());
                }

                @Override
                @NotNull
                public final WeightRegulation[] newArray(int size) {
                    return new WeightRegulation[size];
                }
            };
            CREATOR = creator;
        }
    }

    /**
     * A shared single instance with no fields, like NoEntryRegulation. It has its own icon and
     * title resources, and every condition comes from Defaults.
     */
    final class DangerousObjectsRegulation implements SoldaVo {

        @NotNull
        public static final DangerousObjectsRegulation instance;
        public static final Creator<DangerousObjectsRegulation> CREATOR;

        @Override
        @Nullable
        public DrawableResource getCategory() {
            // Uses the DANGEROUS_OBJECTS type's icon id.
            return new DrawableResource(SoldaVoType.DANGEROUS_OBJECTS.getIconId());
        }

        @Override
        @NotNull
        public TextResource getIcon() {
            // One of only two types with an icon resource of their own instead of the shared
            // regulation icon.
            return TextResource.Companion.fromResource(MapStrings.dangerousObjectsIcon);
        }

        @Override
        @NotNull
        public TextResource getTitle() {
            return TextResource.Companion.fromResource(MapStrings.dangerousObjectsTitle);
        }

        @Override
        @NotNull
        public TextResource getDetail() {
            return Defaults.defaultDetail(this);
        }

        @Override
        public boolean hasCarType() {
            return Defaults.defaultHasCarType(this);
        }

        @Override
        @NotNull
        public TextResource getTypeText() {
            return Defaults.defaultTypeText(this);
        }

        @Override
        public boolean hasHeight() {
            return Defaults.defaultHasHeight(this);
        }

        @Override
        @NotNull
        public TextResource getValueText() {
            return Defaults.defaultValue(this);
        }

        @Override
        public boolean hasWidth() {
            return Defaults.defaultHasWidth(this);
        }

        @Override
        public boolean hasWeight() {
            return Defaults.defaultHasWeight(this);
        }

        @Override
        public boolean hasMaxLoad() {
            return Defaults.defaultHasMaxLoad(this);
        }

        @Override
        @NotNull
        public TextResource getMaxLoadText() {
            return Defaults.defaultMaxLoadText(this);
        }

        @Override
        public boolean hasLength() {
            return Defaults.defaultHasLength(this);
        }

        @Override
        @NotNull
        public TextResource getLengthText() {
            return Defaults.defaultLengthText(this);
        }

        @Override
        public boolean hasDate() {
            return Defaults.defaultHasDate(this);
        }

        @Override
        @NotNull
        public TextResource getDateText() {
            return Defaults.defaultDateText(this);
        }

        @Override
        public boolean hasDayList() {
            return Defaults.defaultHasDayList(this);
        }

        @Override
        @NotNull
        public TextResource getDayText() {
            return Defaults.defaultDayText(this);
        }

        @Override
        public boolean hasTime() {
            return Defaults.defaultHasTime(this);
        }

        @Override
        @NotNull
        public TextResource getTimeText() {
            return Defaults.defaultTimeText(this);
        }

        @Override
        public boolean hasConditions() {
            // Always false, since this type carries no condition values.
            return Defaults.defaultHasConditions(this);
        }

        @Override
        public long getDuration() {
            return Defaults.defaultDuration(this);
        }

        @Override
        @NotNull
        public TextResource getSummary() {
            return Defaults.defaultSummary(this);
        }

        @Override
        public boolean isDisplayable() {
            return Defaults.defaultIsDisplayable(this);
        }

        /**
         * Private, so instance is the only object and identity equals holds after parceling.
         */
        private DangerousObjectsRegulation() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NotNull Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // Writes the same single placeholder int as the other single-instance types.
            out.writeInt(1);
        }

        static {
            DangerousObjectsRegulation created = new DangerousObjectsRegulation();
            instance = created;
            Creator<DangerousObjectsRegulation> creator = new Creator<DangerousObjectsRegulation>() {
                @Override
                @NotNull
                public final DangerousObjectsRegulation createFromParcel(@NotNull Parcel parcel) {
                    Intrinsics.checkNotNullParameter(parcel, "parcel");
                    // Consumes the placeholder int so later reads stay aligned.
                    parcel.readInt();
                    // Returns the shared instance, so the parcel round trip keeps identity.
                    return DangerousObjectsRegulation.instance;
                }

                @Override
                @NotNull
                public final DangerousObjectsRegulation[] newArray(int size) {
                    return new DangerousObjectsRegulation[size];
                }
            };
            CREATOR = creator;
        }
    }
}
