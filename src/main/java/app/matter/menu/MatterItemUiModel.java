/*
 * Holds everything one schedule card needs for a matter, possibly merged from several, and works
 * out its display values once in the constructor. These are the status name, the '#'-prefixed
 * status colour, border colour and width, the merged count and its text, the address-accuracy
 * warning, coordinate validity, the end-of-work flag and the title resource of each menu item.
 * Companion.create is the way in: it reads a matter summary, looks up its status in the master,
 * and wraps each merged matter in an IxroVikListItemUiModel and each action type in a
 * MatterCardMenu. It then calls the public constructor with a null marker. The getters only return
 * stored values, and equals, hashCode and toString use the constructor inputs alone.
 */
package app.matter.menu;

import biz.sysazo.fleet.R;
import display.BorderColor;
import map.layout.BorderWidth;
import app.text.TextResource;
import app.matter4.MatterId;
import geo.GeoCoordinate;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import matter.TelvaNia;
import matter.TelvaNia.TelvaNiaType;
import matter.TelvaNiaMaster;
import schedule.ScheduleSummaryMatter;
import schedule.ScheduleSummaryMergeMatter;
import app.spotdetail.menu.SpotActionType;
import app.schedule.ui2.EstimatedDateTimeUiModel;
import app.schedule.ui2.PreferDateUiModel;
import app.schedule.ui2.WorkingTimeUiModel;
import app.visit3.AddressAccuracy;
import app.visit3.AlertLevels;
import app.visit3.VisitId;

import java.util.ArrayList;
import java.util.List;

public final class MatterItemUiModel {
    /**
     * Raw id value; equals, hashCode and toString go through MatterId helpers rather than plain
     * long operations.
     */
    private final long matterId;

    private final EstimatedDateTimeUiModel estimatedArrivalDateTime;

    private final PreferDateUiModel preferDate;

    private final WorkingTimeUiModel workingTime;

    private final TelvaNia telvaNia;

    private final boolean isFlagged;

    /**
     * Raw List; create fills it with one IxroVikListItemUiModel per merged matter, in summary
     * order, and getMatterList exposes it as that type.
     */
    private final List ixroVikList;

    private final int ixroVikCount;

    /**
     * True only for more than one merged matter: a count of 2 gives true, while 1 or 0 gives
     * false.
     */
    private final boolean isMerged;

    /**
     * Empty string when there is no status or it has no name, so this is never null.
     */
    private final String telvaNiaName;

    private final long visitId;

    private final String visitName;

    /**
     * '#' followed by the status colour code; with no status or no code it is just '#'.
     */
    private final BorderColor.BorderColorHex statusColorHex;

    /**
     * Status colour for START_MOVE or START_WORK, otherwise the common list border colour
     * resource.
     */
    private final BorderColor borderColor;

    /**
     * Bold dimension resource for the same two statuses, normal otherwise; chosen from the same
     * status test as borderColor.
     */
    private final BorderWidth.ResourceBorderWidth borderWidth;

    private final String visitAddress;

    private final String phoneNumber;

    private final AddressAccuracy visitAddressAccuracy;

    private final AddressAccuracy parkingAddressAccuracy;

    /**
     * True when either address accuracy maps to a warning alert level.
     */
    private final boolean hasAccuracyWarning;

    /**
     * Must be non-null: both hasValidCoordinate and hashCode call methods on it.
     */
    private final GeoCoordinate visitCoordinate;

    private final GeoCoordinate parkingCoordinate;

    /**
     * True when the visit coordinate is valid, or failing that when a parking coordinate exists
     * and is valid.
     */
    private final boolean hasValidCoordinate;

    private final List cardMenuItemList;

    /**
     * The id resource of each card menu item, in the same order as cardMenuItemList.
     */
    private final List cardMenuItemTitles;

    private final TextResource ixroVikCountText;

    public static final Companion Companion = new Companion(null);

    /**
     * Public entry used by Companion.create; the marker is ignored and only makes this signature
     * differ from the private one.
     */
    public MatterItemUiModel(long matterId, EstimatedDateTimeUiModel estimatedArrivalDateTime, PreferDateUiModel preferDate, WorkingTimeUiModel workingTime, TelvaNia telvaNia, List ixroVikList, long visitId, String visitName, String visitAddress, String phoneNumber, AddressAccuracy visitAddressAccuracy, AddressAccuracy parkingAddressAccuracy, GeoCoordinate visitCoordinate, GeoCoordinate parkingCoordinate, List cardMenuItemList, DefaultConstructorMarker marker) {
        this(matterId, estimatedArrivalDateTime, preferDate, workingTime, telvaNia, ixroVikList, visitId, visitName, visitAddress, phoneNumber, visitAddressAccuracy, parkingAddressAccuracy, visitCoordinate, parkingCoordinate, cardMenuItemList);
    }

    private MatterItemUiModel(long matterId, EstimatedDateTimeUiModel estimatedArrivalDateTime, PreferDateUiModel preferDate, WorkingTimeUiModel workingTime, TelvaNia telvaNia, List ixroVikList, long visitId, String visitName, String visitAddress, String phoneNumber, AddressAccuracy visitAddressAccuracy, AddressAccuracy parkingAddressAccuracy, GeoCoordinate visitCoordinate, GeoCoordinate parkingCoordinate, List cardMenuItemList) {
        this.matterId = matterId;
        this.estimatedArrivalDateTime = estimatedArrivalDateTime;
        this.preferDate = preferDate;
        this.workingTime = workingTime;
        this.telvaNia = telvaNia;
        this.ixroVikList = ixroVikList;
        this.visitId = visitId;
        this.visitName = visitName;
        this.visitAddress = visitAddress;
        this.phoneNumber = phoneNumber;
        this.visitAddressAccuracy = visitAddressAccuracy;
        this.parkingAddressAccuracy = parkingAddressAccuracy;
        this.visitCoordinate = visitCoordinate;
        this.parkingCoordinate = parkingCoordinate;
        this.cardMenuItemList = cardMenuItemList;
        // ixroVikList must not be null, because its size is read here without a check.
        this.ixroVikCount = this.ixroVikList.size();
        String name;
        if (telvaNia != null) {
            name = telvaNia.getName();
        } else {
            name = null;
        }

        this.telvaNiaName = name == null ? "" : name;
        var colorCode =
                this.telvaNia != null ? this.telvaNia.getColor() : null;
        this.statusColorHex = new BorderColor.BorderColorHex('#' + (colorCode == null ? "" : colorCode));
        TelvaNia.TelvaNiaType type =
                this.telvaNia == null ? null : this.telvaNia.getType();
        // Cards of matters that are on the way or in progress are drawn in the status colour with a bold border
        boolean isTelvaNiaType =
                type == TelvaNiaType.START_MOVE || type == TelvaNiaType.START_WORK;
        this.borderColor =
                isTelvaNiaType ? this.statusColorHex : new BorderColor.LineFillResource(R.color.common_list_border_color);

        this.borderWidth =
                isTelvaNiaType ?
                        new BorderWidth.ResourceBorderWidth(R.dimen.schedule_list_item_matter_card_border_width_bold) : new BorderWidth.ResourceBorderWidth(R.dimen.schedule_list_item_matter_card_border_width_normal);
    this.isMerged = this.ixroVikCount > 1;
        // The merged count is the format argument, so three merged matters fill the resource's
        // placeholder with 3.
        this.ixroVikCountText = TextResource.Companion.fromFormat(R.string.merged_matter_count, this.ixroVikCount);
        this.hasAccuracyWarning = AlertLevels.alertLevelOf(visitAddressAccuracy).isWarning() || AlertLevels.alertLevelOf(parkingAddressAccuracy).isWarning();
        // The visit coordinate is checked first. For example, an invalid visit coordinate with a
        // null parking coordinate gives false, and an invalid visit coordinate with a valid
        // parking coordinate gives true.
        this.hasValidCoordinate = this.visitCoordinate.isValid() ? true : (this.parkingCoordinate == null || !this.parkingCoordinate.isValid() ? false : true);
        TelvaNia soldaFen = this.telvaNia;
        boolean flagged;
        // Flagged only when a status exists and reports that work has ended; no status means not
        // flagged.
        if (soldaFen != null) {
            flagged = soldaFen.isEndWork();
        } else {
            flagged = false;
        }
        this.isFlagged = flagged;
        // Each menu entry must be a MatterCardMenu or the cast throws; the list is presized to the
        // input size, or to 10 when the input is not a Collection.
        Iterable menuItems = (Iterable)cardMenuItemList;

        ArrayList array = new ArrayList(CollectionsKt.collectionSizeOrDefault(menuItems, 10));
        for (Object obj : menuItems) {


            var resValue = ((MatterCardMenu)(obj)).getIdRes();

            array.add(resValue);
        }

        this.cardMenuItemTitles = array;
    }

    public final BorderColor getBorderColor() {
        return this.borderColor;
    }

    public final BorderWidth.ResourceBorderWidth getBorderWidth() {
        return this.borderWidth;
    }

    public final List<MatterCardMenu> getCardMenuItemList() {
        return this.cardMenuItemList;
    }

    public final List<Integer> getCardMenuItemTitles() {
        return this.cardMenuItemTitles;
    }

    public final EstimatedDateTimeUiModel getEstimatedArrivalDateTime() {
        return this.estimatedArrivalDateTime;
    }

    /**
     * Compares only the constructor inputs, in declaration order, returning false at the first
     * difference. Derived fields follow from these, so they are not compared. Ids go through the
     * MatterId and VisitId helpers.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof MatterItemUiModel)) {
            return false;
        }

        MatterItemUiModel other2 = (MatterItemUiModel) other;

        long thisMatterId = this.matterId;
        long otherMatterId = other2.matterId;

        boolean isEqual = MatterId.areEqual(thisMatterId, otherMatterId);

        if (!isEqual) {
            return false;
        }

        if (!Intrinsics.areEqual(this.estimatedArrivalDateTime, other2.estimatedArrivalDateTime)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.preferDate, other2.preferDate)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.workingTime, other2.workingTime)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.telvaNia, other2.telvaNia)) {
            return false;
        }

        if (!(Intrinsics.areEqual(this.ixroVikList, other2.ixroVikList))) {
            return false;
        }
        long otherVisitId = other2.visitId;
        boolean visitIdEqual = VisitId.valuesEqual(this.visitId, otherVisitId);
        if (!visitIdEqual) {
            return false;
        }
        else {

            if (!Intrinsics.areEqual(this.visitName, other2.visitName)) {
                return false;
            }
            else if (!Intrinsics.areEqual(this.visitAddress, other2.visitAddress)) {
                return false;
            }
            else if (!Intrinsics.areEqual(this.phoneNumber, other2.phoneNumber)) {
                return false;
            }
            else if (this.visitAddressAccuracy != other2.visitAddressAccuracy) {
                return false;
            }
            else if (this.parkingAddressAccuracy != other2.parkingAddressAccuracy) {
                return false;
            }
            else if (!Intrinsics.areEqual(this.visitCoordinate, other2.visitCoordinate)) {
                return false;
            }
            else if (!Intrinsics.areEqual(this.parkingCoordinate, other2.parkingCoordinate)) {
                return false;
            }
            else if (!Intrinsics.areEqual(this.cardMenuItemList, other2.cardMenuItemList)) {
                return false;
            }

        }
        return true;
    }

    public final long getMatterId() {
        return this.matterId;
    }

    public final String getTelvaNiaName() {
        return this.telvaNiaName;
    }

    public final TextResource getIxroVikCountText() {
        return this.ixroVikCountText;
    }

    /**
     * Must cover the same fields as equals. Only telvaNia, both accuracies and
     * parkingCoordinate may be null here; a null in any other field throws.
     */
    public int hashCode() {
        // The matter id hash is scaled here so the next line completes id hash * 31 +
        // estimatedArrivalDateTime hash.
        int result = MatterId.hashOf(this.matterId) * 31;
        result += this.estimatedArrivalDateTime.hashCode();
        result = result * 31 + this.preferDate.hashCode();
        result = result * 31 + this.workingTime.hashCode();
        int telvaNiaHashCode = 0;
        TelvaNia status = this.telvaNia;

        if (status != null) {
            telvaNiaHashCode = status.hashCode();
        }

        // Adding the status hash before or after scaling is the same as result * 31 + hash; a null
        // status contributes 0.
        result = telvaNiaHashCode + result * 31;

        result = result * 31 + this.ixroVikList.hashCode();
        result = result * 31 + VisitId.hashCodeOf(this.visitId);
        result = result * 31 + this.visitName.hashCode();
        result = result * 31 + this.visitAddress.hashCode();
        result = result * 31 + this.phoneNumber.hashCode();

        int i;

        AddressAccuracy accuracy = this.visitAddressAccuracy;

        if ( accuracy == null) {
            i = 0;
        } else {
            i = accuracy.hashCode();
        }
        result = result * 31 + i;

        // The scale is applied here, and the parking accuracy hash e is added in the return
        // expression, continuing the same 31-based chain.
        result = result * 31;
        int e = 0;
        AddressAccuracy accuracy2 = this.parkingAddressAccuracy;
        if (accuracy2 != null) {
            e = accuracy2.hashCode();
        }
        GeoCoordinate parking = this.parkingCoordinate;
        // Folds in the visit coordinate, the parking coordinate (0 when null) and the menu list,
        // in the same order as equals.
        return (((e + result) * 31 + this.visitCoordinate.hashCode()) * 31 + (parking == null ? 0 : parking.hashCode())) * 31 + this.cardMenuItemList.hashCode();
    }

    /**
     * Returns the raw list under a typed view; its elements are IxroVikListItemUiModel because
     * create puts them there.
     */
    public final List<IxroVikListItemUiModel> getMatterList() {
        return this.ixroVikList;
    }

    public final PreferDateUiModel getPreferDate() {
        return this.preferDate;
    }

    public final BorderColor.BorderColorHex getStatusColorHex() {
        return this.statusColorHex;
    }

    public final String getVisitAddress() {
        return this.visitAddress;
    }

    public final String getVisitName() {
        return this.visitName;
    }

    public final WorkingTimeUiModel getWorkingTime() {
        return this.workingTime;
    }


    public final boolean hasAccuracyWarning() {
        return this.hasAccuracyWarning;
    }

    public final boolean isFlagged() {
        return this.isFlagged;
    }

    public final boolean isMerged() {
        return this.isMerged;
    }
    public final boolean hasValidCoordinate() {
        return this.hasValidCoordinate;
    }


    /**
     * Lists the constructor inputs only, with ids rendered by their helpers; derived fields do not
     * appear.
     */
    public String toString() {
        String matterIdText = MatterId.stringOf(this.matterId);
        return "MatterItemUiModel(matterId=" + matterIdText + ", estimatedArrivalDateTime=" + this.estimatedArrivalDateTime + ", preferDate=" + this.preferDate + ", workingTime=" + this.workingTime + ", telvaNia=" + this.telvaNia + ", ixroVikList=" + this.ixroVikList + ", visitId=" + VisitId.toStringOf(this.visitId) + ", visitName=" + this.visitName + ", visitAddress=" + this.visitAddress + ", phoneNumber=" + this.phoneNumber + ", visitAddressAccuracy=" + this.visitAddressAccuracy + ", parkingAddressAccuracy=" + this.parkingAddressAccuracy + ", visitCoordinate=" + this.visitCoordinate + ", parkingCoordinate=" + this.parkingCoordinate + ", cardMenuItemList=" + this.cardMenuItemList + ')';
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Builds a model from a matter summary. Times and dates are wrapped in their UI models,
         * the status is looked up in the master, merged matters and action types are mapped in
         * order, and visit details come from the visit summary.
         */
        public final MatterItemUiModel create(ScheduleSummaryMatter matterSummary, TelvaNiaMaster telvaNiaMaster, List cardMenuTypeList) {

            long matterId = matterSummary.getMatterId();
            EstimatedDateTimeUiModel estimatedDateTimeUiModel =
                    new EstimatedDateTimeUiModel(matterSummary.getEstimateArrivalDateTime());

            PreferDateUiModel preferDateUiModel =
                    new PreferDateUiModel(matterSummary.getPreferDate());
            WorkingTimeUiModel countArrangedUiModel =
                    new WorkingTimeUiModel(matterSummary.getWorkingTime(), null);

            // If the lookup yields null, the constructor falls back to an empty name, a bare '#'
            // colour and a normal border, and the card is not flagged.
            TelvaNia statusId =
                    telvaNiaMaster.findById(matterSummary.getTelvaNiaId());

            Iterable matterSummaryArray =
                    (Iterable) matterSummary.getMergeMatterSummaryList();

            ArrayList combindedMatterSummaryList =
                    new ArrayList(CollectionsKt.collectionSizeOrDefault(matterSummaryArray, 10));

            // Each merged matter becomes one list item, keeping summary order; the count and
            // isMerged are derived from this list.
            for (ScheduleSummaryMergeMatter matter : (Iterable<ScheduleSummaryMergeMatter>) matterSummaryArray) {
                IxroVikListItemUiModel ixroVikListItemUiModel =
                        new IxroVikListItemUiModel(matter);
                    combindedMatterSummaryList.add(ixroVikListItemUiModel);

            }


            // Every visit detail is read from the same visit summary; the parking coordinate may
            // be null, since the constructor and hashCode allow that.
            var matterVisitId =
                    matterSummary.getVisitSummary().getVisitId();

            var matterVisitName =
                    matterSummary.getVisitSummary().getVisitName();

            var matterVisitAddress =
                    matterSummary.getVisitSummary().getAddress();

            var matterVisitPhoneNumber =
                    matterSummary.getVisitSummary().getPhoneNumber();

            var matterVisitAddressAccuracy =
                    matterSummary.getVisitSummary().getVisitAddressAccuracy();

            var matterParkingAddressAccuracy =
                    matterSummary.getVisitSummary().getParkingAddressAccuracy();

            var matterVisitCoordinate =
                    matterSummary.getVisitSummary().getVisitCoordinate();

            var matterParkingCoordinate =
                    matterSummary.getVisitSummary().getParkingCoordinate();

            Iterable cardMenuTypeArray =
                    (Iterable) cardMenuTypeList;

            ArrayList cardMenuItemList =
                    new ArrayList(CollectionsKt.collectionSizeOrDefault(cardMenuTypeArray, 10));

                // Each action type is turned into a menu item by the factory, which also receives
                // the whole summary.
                for (SpotActionType actionType : (Iterable<SpotActionType>) cardMenuTypeArray) {
                    MatterCardMenu fromType = MatterCardMenu.FACTORY.create(actionType, matterSummary);
                    cardMenuItemList.add(fromType);
                }

            // Passes null for the marker to reach the public constructor, which forwards to the
            // private one where all derived values are computed.
            return new MatterItemUiModel(matterId, estimatedDateTimeUiModel, preferDateUiModel, countArrangedUiModel, statusId, (List)combindedMatterSummaryList, matterVisitId, matterVisitName, matterVisitAddress, matterVisitPhoneNumber, matterVisitAddressAccuracy, matterParkingAddressAccuracy, matterVisitCoordinate, matterParkingCoordinate, (List)cardMenuItemList, null);
        }


    }
}
