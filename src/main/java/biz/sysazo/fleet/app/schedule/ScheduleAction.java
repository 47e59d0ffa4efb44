/*
 * Holds the one-shot requests a schedule screen can receive, each as an immutable value with one
 * or two fields. The fields are a matter id, a visit id, a target date with a delivery order, a
 * list, a string or a coordinate, and each has a getter. Every variant is final, and each
 * variant's equals starts with an instanceof check against its own class, so two different
 * variants never compare equal, even when their fields match. Every variant keyed by a long id has
 * two constructors: a private one that stores the fields, and a public one that takes an extra
 * trailing marker and is the only way to build it from outside. ClearState carries no data at all.
 */
package biz.sysazo.fleet.app.schedule;

import geo.GeoCoordinate;
import java.time.LocalDate;
import java.util.List;
import app.matter4.MatterId;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.visit3.VisitId;

/**
 * Each implementation is one action that ScheduleActionViewModel emits on its actions flow. Every class
 * except ClearState compares by field values. Two actions built from the same arguments are equal
 * and hash alike.
 */
public interface ScheduleAction {

    /**
     * Singleton with a private constructor and no equals or hashCode override, so comparison is by
     * identity. Because INSTANCE is the only instance that can exist, any two ClearState
     * references are equal.
     */
    final class ClearState implements ScheduleAction {
        public static final ScheduleAction.ClearState INSTANCE = new ScheduleAction.ClearState();

        private ClearState() {}
    }

    /**
     * Pairs a matter id with a list of merge items. The list must be non-null but may be empty,
     * which is what the view model's default-argument bridge supplies when it replaces the list.
     */
    public static final class ShowMatterCustomField implements ScheduleAction {
        private final long matterId;

        private final List mergeItemList;

        /**
         * The marker is discarded. ScheduleActionViewModel always passes null here.
         */
        public ShowMatterCustomField(long matterId, List mergeItemList, DefaultConstructorMarker marker) {
            this(matterId, mergeItemList);
        }

        /**
         * The null check runs before either field is assigned, so every built instance has a
         * non-null list and hashCode can call mergeItemList.hashCode() without guarding against
         * null.
         */
        private ShowMatterCustomField(long matterId, List mergeItemList) {
            Intrinsics.checkNotNullParameter(mergeItemList, "mergeItemList");
            this.matterId = matterId;
            this.mergeItemList = mergeItemList;
        }

        public final long getMatterId() {
            return this.matterId;
        }

        public final List getMergeItemList() {
            return this.mergeItemList;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ShowMatterCustomField)) {
                return false;
            }
            ShowMatterCustomField showMatterCustomField = (ShowMatterCustomField) other;
            // The id is compared through MatterId.areEqual rather than a raw comparison. The list
            // goes through Intrinsics.areEqual, which uses List.equals: the same elements in the
            // same order.
            if (!MatterId.areEqual(this.matterId, showMatterCustomField.matterId)) {
                return false;
            }
            return Intrinsics.areEqual(this.mergeItemList, showMatterCustomField.mergeItemList);
        }

        public int hashCode() {
            // Uses the usual 31-multiplier combination. For an id hash of 5 and an empty list,
            // whose List hash is 1, the result is 5*31+1 = 156. Int overflow wraps silently.
            return (MatterId.hashOf(this.matterId) * 31) + this.mergeItemList.hashCode();
        }

        public String toString() {
            // The id is rendered through MatterId.stringOf instead of as the raw long, and the
            // list prints through its own toString.
            String matterIdText = MatterId.stringOf(this.matterId);
            List list = this.mergeItemList;
            return "ShowMatterCustomField(matterId=" + matterIdText + ", mergeItemList=" + list + ")";
        }
    }

    /**
     * Has the same shape as ShowMatterCustomField but holds scan results. Because the classes
     * differ, an instance of each with the same id and the same list are still not equal.
     */
    public static final class ShowMatterCustomFieldScannedList implements ScheduleAction {
        private final long matterId;

        private final List scanResultList;

        public ShowMatterCustomFieldScannedList(long matterId, List scanResultList, DefaultConstructorMarker marker) {
            this(matterId, scanResultList);
        }

        /**
         * Rejects a null scan list up front, so hashCode can call scanResultList.hashCode()
         * without a null check.
         */
        private ShowMatterCustomFieldScannedList(long matterId, List scanResultList) {
            Intrinsics.checkNotNullParameter(scanResultList, "scanResultList");
            this.matterId = matterId;
            this.scanResultList = scanResultList;
        }

        public final long getMatterId() {
            return this.matterId;
        }

        public final List getScanResultList() {
            return this.scanResultList;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ShowMatterCustomFieldScannedList)) {
                return false;
            }
            ShowMatterCustomFieldScannedList showMatterCustomFieldScannedList = (ShowMatterCustomFieldScannedList) other;
            if (!MatterId.areEqual(this.matterId, showMatterCustomFieldScannedList.matterId)) {
                return false;
            }
            return Intrinsics.areEqual(this.scanResultList, showMatterCustomFieldScannedList.scanResultList);
        }

        public int hashCode() {
            // For an id hash of 7 and a single-element list whose element hashes to 2, the List
            // hash is 31*1+2 = 33, so the result is 7*31+33 = 250.
            return (MatterId.hashOf(this.matterId) * 31) + this.scanResultList.hashCode();
        }

        public String toString() {
            String matterIdText = MatterId.stringOf(this.matterId);
            List list = this.scanResultList;
            return "ShowMatterCustomFieldScannedList(matterId=" + matterIdText + ", scanResultList=" + list + ")";
        }
    }

    /**
     * Holds a single non-null phone number string, stored exactly as given. Equality and hash are
     * those of the string, so numbers that differ only in spacing or punctuation are different
     * actions.
     */
    public static final class GoToTel implements ScheduleAction {

        private final String phoneNumber;

        public GoToTel(String phoneNumber) {
            Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
            this.phoneNumber = phoneNumber;
        }

        public final String getPhoneNumber() {
            return this.phoneNumber;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof GoToTel) && Intrinsics.areEqual(this.phoneNumber, ((GoToTel) other).phoneNumber);
        }

        public int hashCode() {
            return this.phoneNumber.hashCode();
        }

        public String toString() {
            return "GoToTel(phoneNumber=" + this.phoneNumber + ")";
        }
    }

    /**
     * Keyed by a date and an int order. The order is not range-checked, so zero or negative values
     * are kept as given.
     */
    public static final class ShowArrivalOfficeNavigation implements ScheduleAction {
        private final int deliveryOrder;

        private final LocalDate targetDate;

        /**
         * Arguments come as (targetDate, deliveryOrder), and equals, hashCode and toString follow
         * that order, although the fields are declared the other way round.
         */
        public ShowArrivalOfficeNavigation(LocalDate targetDate, int deliveryOrder) {
            Intrinsics.checkNotNullParameter(targetDate, "targetDate");
            this.targetDate = targetDate;
            this.deliveryOrder = deliveryOrder;
        }

        public final int getDeliveryOrder() {
            return this.deliveryOrder;
        }

        public final LocalDate getTargetDate() {
            return this.targetDate;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ShowArrivalOfficeNavigation)) {
                return false;
            }
            ShowArrivalOfficeNavigation showArrivalOfficeNavigation = (ShowArrivalOfficeNavigation) other;
            // The date is matched through Intrinsics.areEqual, which uses LocalDate.equals, so
            // only the same calendar day matches. The order must then match exactly.
            return Intrinsics.areEqual(this.targetDate, showArrivalOfficeNavigation.targetDate) && this.deliveryOrder == showArrivalOfficeNavigation.deliveryOrder;
        }

        public int hashCode() {
            // Integer.hashCode(n) is n itself. For a date hashing to 100 and order 3, the result
            // is 100*31+3 = 3103.
            return (this.targetDate.hashCode() * 31) + Integer.hashCode(this.deliveryOrder);
        }

        public String toString() {
            LocalDate localDate = this.targetDate;
            int deliveryOrder = this.deliveryOrder;
            return "ShowArrivalOfficeNavigation(targetDate=" + localDate + ", deliveryOrder=" + deliveryOrder + ")";
        }
    }

    /**
     * Has the same fields and formulas as ShowArrivalOfficeNavigation. An instance of each with
     * the same date and order hashes alike but is not equal, because each equals checks its own
     * class.
     */
    public static final class ShowArrivalOfficeRouteSearch implements ScheduleAction {
        private final int deliveryOrder;

        private final LocalDate targetDate;

        public ShowArrivalOfficeRouteSearch(LocalDate targetDate, int deliveryOrder) {
            Intrinsics.checkNotNullParameter(targetDate, "targetDate");
            this.targetDate = targetDate;
            this.deliveryOrder = deliveryOrder;
        }

        public final int getDeliveryOrder() {
            return this.deliveryOrder;
        }

        public final LocalDate getTargetDate() {
            return this.targetDate;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ShowArrivalOfficeRouteSearch)) {
                return false;
            }
            ShowArrivalOfficeRouteSearch showArrivalOfficeRouteSearch = (ShowArrivalOfficeRouteSearch) other;
            // The date is compared first and the int order second; both must match.
            return Intrinsics.areEqual(this.targetDate, showArrivalOfficeRouteSearch.targetDate) && this.deliveryOrder == showArrivalOfficeRouteSearch.deliveryOrder;
        }

        public int hashCode() {
            return (this.targetDate.hashCode() * 31) + Integer.hashCode(this.deliveryOrder);
        }

        public String toString() {
            LocalDate localDate = this.targetDate;
            int deliveryOrder = this.deliveryOrder;
            return "ShowArrivalOfficeRouteSearch(targetDate=" + localDate + ", deliveryOrder=" + deliveryOrder + ")";
        }
    }

    /**
     * Holds a single matter id. Its hashCode is just the MatterId hash, so for the same id it
     * matches ShowSignature, ShowMatterDetail, ShowMatterMemo and ShowMatterVisitSpotMap, while
     * equals still separates them by class.
     */
    public static final class ShowCodeScan implements ScheduleAction {
        private final long matterId;

        /**
         * The marker is never read; the call goes straight to the private constructor. No null
         * check is needed there, since a primitive long cannot be null.
         */
        public ShowCodeScan(long matterId, DefaultConstructorMarker marker) {
            this(matterId);
        }

        private ShowCodeScan(long matterId) {
            this.matterId = matterId;
        }

        public final long getMatterId() {
            return this.matterId;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof ShowCodeScan) && MatterId.areEqual(this.matterId, ((ShowCodeScan) other).matterId);
        }

        public int hashCode() {
            return MatterId.hashOf(this.matterId);
        }

        public String toString() {
            return "ShowCodeScan(matterId=" + MatterId.stringOf(this.matterId) + ")";
        }
    }

    /**
     * Has the same fields, argument order and hash formula as the arrival-office variants, but
     * equals only accepts another ShowDeliveryCustomField.
     */
    public static final class ShowDeliveryCustomField implements ScheduleAction {
        private final int deliveryOrder;

        private final LocalDate targetDate;

        public ShowDeliveryCustomField(LocalDate targetDate, int deliveryOrder) {
            Intrinsics.checkNotNullParameter(targetDate, "targetDate");
            this.targetDate = targetDate;
            this.deliveryOrder = deliveryOrder;
        }

        public final int getDeliveryOrder() {
            return this.deliveryOrder;
        }

        public final LocalDate getTargetDate() {
            return this.targetDate;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ShowDeliveryCustomField)) {
                return false;
            }
            ShowDeliveryCustomField showDeliveryCustomField = (ShowDeliveryCustomField) other;
            return Intrinsics.areEqual(this.targetDate, showDeliveryCustomField.targetDate) && this.deliveryOrder == showDeliveryCustomField.deliveryOrder;
        }

        public int hashCode() {
            // A date hashing to 100 with order 0 gives 3100, and the same date with order 1 gives
            // 3101.
            return (this.targetDate.hashCode() * 31) + Integer.hashCode(this.deliveryOrder);
        }

        public String toString() {
            LocalDate localDate = this.targetDate;
            int deliveryOrder = this.deliveryOrder;
            return "ShowDeliveryCustomField(targetDate=" + localDate + ", deliveryOrder=" + deliveryOrder + ")";
        }
    }

    /**
     * Another date-and-order variant. ShowDeliveryMap(d, 3) and ShowDeliveryCustomField(d, 3)
     * share a hash but are never equal.
     */
    public static final class ShowDeliveryMap implements ScheduleAction {
        private final int deliveryOrder;

        private final LocalDate targetDate;

        public ShowDeliveryMap(LocalDate targetDate, int deliveryOrder) {
            Intrinsics.checkNotNullParameter(targetDate, "targetDate");
            this.targetDate = targetDate;
            this.deliveryOrder = deliveryOrder;
        }

        public final int getDeliveryOrder() {
            return this.deliveryOrder;
        }

        public final LocalDate getTargetDate() {
            return this.targetDate;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ShowDeliveryMap)) {
                return false;
            }
            ShowDeliveryMap showDeliveryMap = (ShowDeliveryMap) other;
            return Intrinsics.areEqual(this.targetDate, showDeliveryMap.targetDate) && this.deliveryOrder == showDeliveryMap.deliveryOrder;
        }

        public int hashCode() {
            return (this.targetDate.hashCode() * 31) + Integer.hashCode(this.deliveryOrder);
        }

        public String toString() {
            LocalDate localDate = this.targetDate;
            int deliveryOrder = this.deliveryOrder;
            return "ShowDeliveryMap(targetDate=" + localDate + ", deliveryOrder=" + deliveryOrder + ")";
        }
    }

    /**
     * Carries the memo text to edit together with its matter id. An empty string is accepted; only
     * null is rejected.
     */
    public static final class ShowEditMatterMemo implements ScheduleAction {
        private final long matterId;

        private final String matterMemo;

        public ShowEditMatterMemo(long matterId, String matterMemo, DefaultConstructorMarker marker) {
            this(matterId, matterMemo);
        }

        /**
         * Checks the memo for null before assigning, so hashCode can call matterMemo.hashCode()
         * without a guard.
         */
        private ShowEditMatterMemo(long matterId, String matterMemo) {
            Intrinsics.checkNotNullParameter(matterMemo, "matterMemo");
            this.matterId = matterId;
            this.matterMemo = matterMemo;
        }

        public final long getMatterId() {
            return this.matterId;
        }

        public final String getMatterMemo() {
            return this.matterMemo;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ShowEditMatterMemo)) {
                return false;
            }
            ShowEditMatterMemo showEditMatterMemo = (ShowEditMatterMemo) other;
            // Both parts must match: the id through MatterId.areEqual and the memo through
            // String.equals, which is case-sensitive.
            return MatterId.areEqual(this.matterId, showEditMatterMemo.matterId) && Intrinsics.areEqual(this.matterMemo, showEditMatterMemo.matterMemo);
        }

        public int hashCode() {
            return (MatterId.hashOf(this.matterId) * 31) + this.matterMemo.hashCode();
        }

        public String toString() {
            String matterIdText = MatterId.stringOf(this.matterId);
            String memo = this.matterMemo;
            return "ShowEditMatterMemo(matterId=" + matterIdText + ", matterMemo=" + memo + ")";
        }
    }

    /**
     * Visit-keyed counterpart of ShowEditMatterMemo. Its id is compared, hashed and printed
     * through the VisitId helpers rather than MatterId.
     */
    public static final class ShowEditSpecialInstruction implements ScheduleAction {

        private final String specialInstruction;
        private final long visitId;

        public ShowEditSpecialInstruction(long visitId, String specialInstruction, DefaultConstructorMarker marker) {
            this(visitId, specialInstruction);
        }

        private ShowEditSpecialInstruction(long visitId, String specialInstruction) {
            Intrinsics.checkNotNullParameter(specialInstruction, "specialInstruction");
            this.visitId = visitId;
            this.specialInstruction = specialInstruction;
        }

        public final String getSpecialInstruction() {
            return this.specialInstruction;
        }

        public final long getVisitId() {
            return this.visitId;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ShowEditSpecialInstruction)) {
                return false;
            }
            ShowEditSpecialInstruction showEditSpecialInstruction = (ShowEditSpecialInstruction) other;
            // Requires the same visit id through VisitId.valuesEqual and the same instruction
            // text, case-sensitive.
            return VisitId.valuesEqual(this.visitId, showEditSpecialInstruction.visitId) && Intrinsics.areEqual(this.specialInstruction, showEditSpecialInstruction.specialInstruction);
        }

        public int hashCode() {
            // For a visit-id hash of 4 and an instruction whose String hash is 0 (the empty
            // string), the result is 4*31+0 = 124.
            return (VisitId.hashCodeOf(this.visitId) * 31) + this.specialInstruction.hashCode();
        }

        public String toString() {
            String visitIdText = VisitId.toStringOf(this.visitId);
            String instruction = this.specialInstruction;
            return "ShowEditSpecialInstruction(visitId=" + visitIdText + ", specialInstruction=" + instruction + ")";
        }
    }

    /**
     * Holds a path string exactly as given. Nothing here checks that the path exists or is well
     * formed.
     */
    public static final class ShowFile implements ScheduleAction {

        private final String filePath;

        public ShowFile(String filePath) {
            Intrinsics.checkNotNullParameter(filePath, "filePath");
            this.filePath = filePath;
        }

        public final String getFilePath() {
            return this.filePath;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof ShowFile) && Intrinsics.areEqual(this.filePath, ((ShowFile) other).filePath);
        }

        public int hashCode() {
            return this.filePath.hashCode();
        }

        public String toString() {
            return "ShowFile(filePath=" + this.filePath + ")";
        }
    }

    /**
     * Single matter id, built only through the marker constructor, like ShowCodeScan.
     */
    public static final class ShowMatterVisitSpotMap implements ScheduleAction {
        private final long matterId;

        public ShowMatterVisitSpotMap(long matterId, DefaultConstructorMarker marker) {
            this(matterId);
        }

        private ShowMatterVisitSpotMap(long matterId) {
            this.matterId = matterId;
        }

        public final long getMatterId() {
            return this.matterId;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof ShowMatterVisitSpotMap) && MatterId.areEqual(this.matterId, ((ShowMatterVisitSpotMap) other).matterId);
        }

        public int hashCode() {
            return MatterId.hashOf(this.matterId);
        }

        public String toString() {
            return "ShowMatterVisitSpotMap(matterId=" + MatterId.stringOf(this.matterId) + ")";
        }
    }

    /**
     * Single visit id. Its hash is the bare VisitId hash, which it shares with
     * ShowSpecialInstruction for the same id.
     */
    public static final class ShowModifyVisitMap implements ScheduleAction {
        private final long visitId;

        public ShowModifyVisitMap(long visitId, DefaultConstructorMarker marker) {
            this(visitId);
        }

        private ShowModifyVisitMap(long visitId) {
            this.visitId = visitId;
        }

        public final long getVisitId() {
            return this.visitId;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof ShowModifyVisitMap) && VisitId.valuesEqual(this.visitId, ((ShowModifyVisitMap) other).visitId);
        }

        public int hashCode() {
            return VisitId.hashCodeOf(this.visitId);
        }

        public String toString() {
            return "ShowModifyVisitMap(visitId=" + VisitId.toStringOf(this.visitId) + ")";
        }
    }

    /**
     * Holds a visit id and a parking flag. Actions for the same visit with different flags are
     * distinct.
     */
    public static final class ShowModifyParkingMap implements ScheduleAction {
        private final boolean hasParking;
        private final long visitId;

        public ShowModifyParkingMap(long visitId, boolean hasParking, DefaultConstructorMarker marker) {
            this(visitId, hasParking);
        }

        private ShowModifyParkingMap(long visitId, boolean hasParking) {
            this.visitId = visitId;
            this.hasParking = hasParking;
        }

        public final boolean getHasParking() {
            return this.hasParking;
        }

        public final long getVisitId() {
            return this.visitId;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ShowModifyParkingMap)) {
                return false;
            }
            ShowModifyParkingMap showModifyParkingMap = (ShowModifyParkingMap) other;
            return VisitId.valuesEqual(this.visitId, showModifyParkingMap.visitId) && this.hasParking == showModifyParkingMap.hasParking;
        }

        public int hashCode() {
            // The flag adds 1 when true and 0 when false. For a visit-id hash of 10, the results
            // are 311 and 310.
            return (VisitId.hashCodeOf(this.visitId) * 31) + (this.hasParking ? 1 : 0);
        }

        public String toString() {
            String visitIdText = VisitId.toStringOf(this.visitId);
            boolean parking = this.hasParking;
            return "ShowModifyParkingMap(visitId=" + visitIdText + ", hasParking=" + parking + ")";
        }
    }

    /**
     * Holds a matter id and a flag. Equals needs both to match, so the same matter with the flag
     * flipped is a different action.
     */
    public static final class ShowMatterVisitSpotNavigation implements ScheduleAction {
        private final boolean needsSequenceNavi;
        private final long matterId;

        public ShowMatterVisitSpotNavigation(long matterId, boolean needsSequenceNavi, DefaultConstructorMarker marker) {
            this(matterId, needsSequenceNavi);
        }

        private ShowMatterVisitSpotNavigation(long matterId, boolean needsSequenceNavi) {
            this.matterId = matterId;
            this.needsSequenceNavi = needsSequenceNavi;
        }

        public final long getMatterId() {
            return this.matterId;
        }

        public final boolean getNeedsSequenceNavi() {
            return this.needsSequenceNavi;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ShowMatterVisitSpotNavigation)) {
                return false;
            }
            ShowMatterVisitSpotNavigation showMatterVisitSpotNavigation = (ShowMatterVisitSpotNavigation) other;
            return MatterId.areEqual(this.matterId, showMatterVisitSpotNavigation.matterId) && this.needsSequenceNavi == showMatterVisitSpotNavigation.needsSequenceNavi;
        }

        public int hashCode() {
            // The flag contributes 1 or 0. For a matter-id hash of 2, true gives 63 and false
            // gives 62.
            return (MatterId.hashOf(this.matterId) * 31) + (this.needsSequenceNavi ? 1 : 0);
        }

        public String toString() {
            String matterIdText = MatterId.stringOf(this.matterId);
            boolean sequenceNavi = this.needsSequenceNavi;
            return "ShowMatterVisitSpotNavigation(matterId=" + matterIdText + ", needsSequenceNavi=" + sequenceNavi + ")";
        }
    }

    /**
     * Same fields and formulas as ShowMatterVisitSpotNavigation, but the two never compare equal
     * because each checks its own class.
     */
    public static final class ShowMatterVisitSpotRouteSearch implements ScheduleAction {
        private final boolean needsSequenceNavi;
        private final long matterId;

        public ShowMatterVisitSpotRouteSearch(long matterId, boolean needsSequenceNavi, DefaultConstructorMarker marker) {
            this(matterId, needsSequenceNavi);
        }

        private ShowMatterVisitSpotRouteSearch(long matterId, boolean needsSequenceNavi) {
            this.matterId = matterId;
            this.needsSequenceNavi = needsSequenceNavi;
        }

        public final long getMatterId() {
            return this.matterId;
        }

        public final boolean getNeedsSequenceNavi() {
            return this.needsSequenceNavi;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ShowMatterVisitSpotRouteSearch)) {
                return false;
            }
            ShowMatterVisitSpotRouteSearch showMatterVisitSpotRouteSearch = (ShowMatterVisitSpotRouteSearch) other;
            return MatterId.areEqual(this.matterId, showMatterVisitSpotRouteSearch.matterId) && this.needsSequenceNavi == showMatterVisitSpotRouteSearch.needsSequenceNavi;
        }

        public int hashCode() {
            return (MatterId.hashOf(this.matterId) * 31) + (this.needsSequenceNavi ? 1 : 0);
        }

        public String toString() {
            String matterIdText = MatterId.stringOf(this.matterId);
            boolean sequenceNavi = this.needsSequenceNavi;
            return "ShowMatterVisitSpotRouteSearch(matterId=" + matterIdText + ", needsSequenceNavi=" + sequenceNavi + ")";
        }
    }

    /**
     * Single matter id, compared, hashed and printed through the MatterId helpers.
     */
    public static final class ShowSignature implements ScheduleAction {
        private final long matterId;

        public ShowSignature(long matterId, DefaultConstructorMarker marker) {
            this(matterId);
        }

        private ShowSignature(long matterId) {
            this.matterId = matterId;
        }

        public final long getMatterId() {
            return this.matterId;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof ShowSignature) && MatterId.areEqual(this.matterId, ((ShowSignature) other).matterId);
        }

        public int hashCode() {
            return MatterId.hashOf(this.matterId);
        }

        public String toString() {
            return "ShowSignature(matterId=" + MatterId.stringOf(this.matterId) + ")";
        }
    }

    /**
     * Visit-keyed single-id variant. It differs from ShowModifyVisitMap only by class, which
     * equals checks.
     */
    public static final class ShowSpecialInstruction implements ScheduleAction {
        private final long visitId;

        public ShowSpecialInstruction(long visitId, DefaultConstructorMarker marker) {
            this(visitId);
        }

        private ShowSpecialInstruction(long visitId) {
            this.visitId = visitId;
        }

        public final long getVisitId() {
            return this.visitId;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof ShowSpecialInstruction) && VisitId.valuesEqual(this.visitId, ((ShowSpecialInstruction) other).visitId);
        }

        public int hashCode() {
            return VisitId.hashCodeOf(this.visitId);
        }

        public String toString() {
            return "ShowSpecialInstruction(visitId=" + VisitId.toStringOf(this.visitId) + ")";
        }
    }

    /**
     * Holds a non-null coordinate. Its equality and hash come entirely from GeoCoordinate's own
     * equals and hashCode.
     */
    public static final class ShowStreetView implements ScheduleAction {

        private final GeoCoordinate coordinate;

        public ShowStreetView(GeoCoordinate coordinate) {
            Intrinsics.checkNotNullParameter(coordinate, "coordinate");
            this.coordinate = coordinate;
        }

        public final GeoCoordinate getCoordinate() {
            return this.coordinate;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof ShowStreetView) && Intrinsics.areEqual(this.coordinate, ((ShowStreetView) other).coordinate);
        }

        public int hashCode() {
            return this.coordinate.hashCode();
        }

        public String toString() {
            return "ShowStreetView(coordinate=" + this.coordinate + ")";
        }
    }

    /**
     * Single matter id, built only through the marker constructor.
     */
    public static final class ShowMatterDetail implements ScheduleAction {
        private final long matterId;

        public ShowMatterDetail(long matterId, DefaultConstructorMarker marker) {
            this(matterId);
        }

        private ShowMatterDetail(long matterId) {
            this.matterId = matterId;
        }

        public final long getMatterId() {
            return this.matterId;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof ShowMatterDetail) && MatterId.areEqual(this.matterId, ((ShowMatterDetail) other).matterId);
        }

        public int hashCode() {
            return MatterId.hashOf(this.matterId);
        }

        public String toString() {
            return "ShowMatterDetail(matterId=" + MatterId.stringOf(this.matterId) + ")";
        }
    }

    /**
     * Single matter id. For the same id it is equal only to another ShowMatterMemo, never to
     * ShowEditMatterMemo, which also carries memo text.
     */
    public static final class ShowMatterMemo implements ScheduleAction {
        private final long matterId;

        public ShowMatterMemo(long matterId, DefaultConstructorMarker marker) {
            this(matterId);
        }

        private ShowMatterMemo(long matterId) {
            this.matterId = matterId;
        }

        public final long getMatterId() {
            return this.matterId;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof ShowMatterMemo) && MatterId.areEqual(this.matterId, ((ShowMatterMemo) other).matterId);
        }

        public int hashCode() {
            return MatterId.hashOf(this.matterId);
        }

        public String toString() {
            return "ShowMatterMemo(matterId=" + MatterId.stringOf(this.matterId) + ")";
        }
    }
}
