/*
 * Defines the menu entries shown on a schedule card and builds them from a ScheduleSummaryMatter.
 * Each nested class fixes its view id, title, icon and analytics resource ints in its constructor.
 * It also carries only the data its action needs: a matter id, a visit id held in a field named
 * matterId, a phone number or a coordinate. Nine of the classes also carry the merged summary
 * list, which they expose through IxroVikSource. Callers go through FACTORY, whose create switches
 * on a SpotActionType, reads the needed values from the matter or its visit summary and returns
 * one new instance. Each class builds equals and hashCode from that per-instance data only, so two
 * entries of the same kind built from equal data compare equal.
 */
package app.matter.menu;

import biz.sysazo.fleet.R;

import app.matter.description.MatterMenuType;
import app.matter4.MatterId;
import app.spotdetail.menu.SpotActionType;
import app.visit3.VisitId;
import kotlin.NoWhenBranchMatchedException;
import geo.GeoCoordinate;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import schedule.ScheduleSummaryMatter;
import schedule.ScheduleSummaryMergeMatter;

import java.util.List;

/**
 * 予定カードに表示されるメニューの種類
 */
public interface MatterCardMenu {
    /**
     * Navigation and RouteSearch hold this as a final true, so they always report selected. Every
     * other class keeps a non-final field that starts as false.
     */
    boolean isSelected();

    /**
     * Each implementation sets this and the other three resource getters once in its constructor
     * from constants, never from constructor arguments, so every instance of one class returns the
     * same four ints.
     */
    int getTitleRes();

    int getIconRes();

    /**
     * Ids differ per class, so a caller can tell which kind of entry it holds from this int alone,
     * without instanceof.
     */
    int getIdRes();

    /**
     * Gives the string resource that names this entry for analytics. Like the other resource ints,
     * it is left out of equals and hashCode.
     */
    int getAnalyticsRes();

    /**
     * ナビゲーションメニュー
     */
    final class Navigation implements MatterCardMenu {
        /**
         * The only per-instance data of Navigation. equals, hashCode and toString read nothing
         * else.
         */
        private final long matterId;
        private final int idRes;
        private final int titleRes;
        private final int iconRes;
        private final int analyticsRes;
        /**
         * Final and always true, unlike the mutable selected field of the classes that carry a
         * merged list.
         */
        private final boolean selected = true;

        /**
         * The marker argument is ignored and the factory passes null. Its only effect is to reach
         * the private constructor, which does all the work.
         */
        public Navigation(long matterId, DefaultConstructorMarker marker) {
            this(matterId);
        }

        /**
         * Stores the id and fills every resource int from constants. No argument is checked,
         * because a primitive long cannot be null.
         */
        private Navigation(long matterId) {
            this.matterId = matterId;
            this.idRes = R.id.matter_menu_navigation;
            this.titleRes = R.string.matter_menu_navigation;
            // The icon is set as an int literal, while the id, title and analytics values are
            // named resources. getIconRes returns it unchanged.
            this.iconRes = 2131231642;
            this.analyticsRes = R.string.firebase_analytics_schedule_quick_go;
        }

        @Override
        public boolean isSelected() {
            return selected;
        }

        @Override
        public int getTitleRes() {
            return titleRes;
        }

        public long getMatterId() {
            return matterId;
        }

        @Override
        public int getIconRes() {
            return iconRes;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            // The class is final, so this instanceof test admits only another Navigation. A
            // RouteSearch with the same matter id is therefore never equal.
            if (!(other instanceof Navigation)) return false;

            // Comparison is delegated to MatterId.areEqual on the raw longs. The resource ints and
            // selected are constants per class, so leaving them out does not split otherwise equal
            // entries.
            return MatterId.areEqual(this.matterId, ((Navigation) other).matterId);
        }

        @Override
        public int getIdRes() {
            return idRes;
        }

        @Override
        public int getAnalyticsRes() {
            return analyticsRes;
        }

        @Override
        public int hashCode() {
            // Uses the same id helper family as equals, so two Navigation objects that compare
            // equal also share this hash.
            return MatterId.hashOf(matterId);
        }

        @Override
        public String toString() {
            // The id is rendered by MatterId.stringOf, not by plain long concatenation.
            return "Navigation(matterId=" + MatterId.stringOf(matterId) + ")";
        }
    }

    /**
     * ルート検索メニュー
     */
    final class RouteSearch implements MatterCardMenu {
        /**
         * Filled by the factory from matter.getMatterId(), the same source as Navigation. Only the
         * class and its resource constants tell the two apart.
         */
        private final long matterId;
        private final int idRes;
        private final int titleRes;
        private final int iconRes;
        private final int analyticsRes;
        /**
         * Final and true, as in Navigation, so this entry also always reports selected.
         */
        private final boolean selected = true;

        /**
         * Same pattern as Navigation: the ignored marker argument routes to the private
         * constructor.
         */
        public RouteSearch(long matterId, DefaultConstructorMarker marker) {
            this(matterId);
        }

        private RouteSearch(long matterId) {
            this.matterId = matterId;
            this.idRes = R.id.matter_menu_route_search;
            this.titleRes = R.string.matter_menu_route_search;
            this.iconRes = 2131231649;
            this.analyticsRes = R.string.firebase_analytics_schedule_route_search;
        }

        @Override
        public boolean isSelected() {
            return selected;
        }

        @Override
        public int getTitleRes() {
            return titleRes;
        }

        public long getMatterId() {
            return matterId;
        }

        @Override
        public int getIconRes() {
            return iconRes;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            // Only a RouteSearch can be equal here. A Navigation for the same matter is a
            // different menu entry.
            if (!(other instanceof RouteSearch)) return false;

            // Both RouteSearch and Navigation hash and compare only the matter id through MatterId
            // helpers.
            return MatterId.areEqual(this.matterId, ((RouteSearch) other).matterId);
        }

        @Override
        public int getIdRes() {
            return idRes;
        }

        @Override
        public int getAnalyticsRes() {
            return analyticsRes;
        }

        @Override
        public int hashCode() {
            return MatterId.hashOf(matterId);
        }

        @Override
        public String toString() {
            return "RouteSearch(matterId=" + MatterId.stringOf(matterId) + ")";
        }
    }

    /**
     * ビジットメニュー
     */
    final class Visit implements MatterCardMenu, IxroVikSource {
        /**
         * Despite its name, the factory fills this field with
         * matter.getVisitSummary().getVisitId(). It is compared, hashed and printed through the
         * VisitId helpers and read back through getVisitId.
         */
        private final long matterId;
        /**
         * Holds the caller's list as given. equals and hashCode read it on every call, so changing
         * the list after construction changes their results.
         */
        private final List<ScheduleSummaryMergeMatter> ixroVikList;
        private final int idRes;
        private final int titleRes;
        private final int iconRes;
        private final int analyticsRes;
        private final MatterMenuType type;
        /**
         * Not final and starts as false, unlike the constant true of Navigation and RouteSearch.
         */
        private boolean selected;

        public Visit(long matterId, List<ScheduleSummaryMergeMatter> ixroVikList, DefaultConstructorMarker marker) {
            this(matterId, ixroVikList);
        }

        private Visit(long matterId, List<ScheduleSummaryMergeMatter> ixroVikList) {
            // A null list fails here, through Kotlin's Intrinsics check, with an exception naming
            // the parameter. That is why equals and hashCode can call the list's methods without
            // null guards.
            Intrinsics.checkNotNullParameter(ixroVikList, "ixroVikList");
            this.matterId = matterId;
            this.ixroVikList = ixroVikList;
            this.idRes = R.id.matter_menu_visit;
            this.titleRes = R.string.matter_menu_visit;
            // The same literal as Parking's icon, so both entries return the same icon int.
            this.iconRes = 2131231779;
            this.analyticsRes = R.string.firebase_analytics_schedule_visit;
            // Fixed per class and returned by getType. It is not part of equals or hashCode.
            this.type = MatterMenuType.VISIT;
        }

        @Override
        public boolean isSelected() {
            return selected;
        }

        @Override
        public int getTitleRes() {
            return titleRes;
        }

        @Override
        public List<ScheduleSummaryMergeMatter> getIxroVikList() {
            // Returns the stored reference itself. The constructor keeps no separate copy.
            return ixroVikList;
        }

        @Override
        public MatterMenuType getType() {
            return type;
        }

        @Override
        public int getIconRes() {
            return iconRes;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Visit)) return false;

            final Visit that = (Visit) other;
            // Uses the VisitId helpers, where Sign, Photo and the other matter-keyed classes use
            // MatterId. This matches the visit id the factory passes in.
            if (!VisitId.valuesEqual(this.matterId, that.matterId)) return false;
            // Uses List.equals, which compares elements pairwise in order. The same summaries in a
            // different order make two Visit entries unequal.
            if (!this.ixroVikList.equals(that.ixroVikList)) return false;
            return true;
        }

        @Override
        public int getIdRes() {
            return idRes;
        }

        @Override
        public int getAnalyticsRes() {
            return analyticsRes;
        }

        @Override
        public int hashCode() {
            // Combines the two fields in the same order as equals. For example, if
            // VisitId.hashCodeOf returned 5 and the list were empty (an empty List hashes to 1),
            // the result is 31 * 5 + 1 = 156. Large values wrap around in int arithmetic.
            int result = VisitId.hashCodeOf(matterId);
            result = 31 * result + ixroVikList.hashCode();
            return result;
        }

        /**
         * The only public way to read the id. The value is the visit id the factory supplied,
         * stored in the field named matterId.
         */
        public long getVisitId() {
            return matterId;
        }

        @Override
        public String toString() {
            // Labels the value visitId in the text, matching getVisitId rather than the field
            // name.
            return "Visit(visitId=" + VisitId.toStringOf(matterId) + ", ixroVikList=" + ixroVikList + ")";
        }
    }

    /**
     * スペシャルインストラクション
     */
    final class SpecialInstruction implements MatterCardMenu, IxroVikSource {
        /**
         * As in Visit, the factory passes the visit summary's visit id here, not the matter id.
         */
        private final long matterId;
        private final List<ScheduleSummaryMergeMatter> ixroVikList;
        private final int idRes;
        private final int titleRes;
        private final int iconRes;
        private final int analyticsRes;
        private final MatterMenuType type;
        private boolean selected;

        public SpecialInstruction(long matterId, List<ScheduleSummaryMergeMatter> ixroVikList, DefaultConstructorMarker marker) {
            this(matterId, ixroVikList);
        }

        /**
         * Same construction steps as Visit: a null check on the list, then constant resources and
         * the SPECIAL_INSTRUCTION type.
         */
        private SpecialInstruction(long matterId, List<ScheduleSummaryMergeMatter> ixroVikList) {
            Intrinsics.checkNotNullParameter(ixroVikList, "ixroVikList");
            this.matterId = matterId;
            this.ixroVikList = ixroVikList;
            this.idRes = R.id.matter_menu_special_instruction;
            this.titleRes = R.string.matter_menu_special_instruction;
            // The same icon literal as AdditionalInfo, so these two entries return the same icon
            // int.
            this.iconRes = 2131231634;
            this.analyticsRes = R.string.firebase_analytics_schedule_special_instruction;
            this.type = MatterMenuType.SPECIAL_INSTRUCTION;
        }

        @Override
        public boolean isSelected() {
            return selected;
        }

        @Override
        public int getTitleRes() {
            return titleRes;
        }

        @Override
        public List<ScheduleSummaryMergeMatter> getIxroVikList() {
            return ixroVikList;
        }

        @Override
        public MatterMenuType getType() {
            return type;
        }

        @Override
        public int getIconRes() {
            return iconRes;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof SpecialInstruction)) return false;

            final SpecialInstruction that = (SpecialInstruction) other;
            // Visit id and list decide equality. A Visit entry with the same id and list is still
            // unequal, because of the instanceof test above.
            if (!VisitId.valuesEqual(this.matterId, that.matterId)) return false;
            if (!this.ixroVikList.equals(that.ixroVikList)) return false;
            return true;
        }

        @Override
        public int getIdRes() {
            return idRes;
        }

        @Override
        public int getAnalyticsRes() {
            return analyticsRes;
        }

        @Override
        public int hashCode() {
            // The same 31-multiplier scheme as Visit, so equal objects hash alike. The class is
            // not part of the hash, but equals keeps the classes apart.
            int result = VisitId.hashCodeOf(matterId);
            result = 31 * result + ixroVikList.hashCode();
            return result;
        }

        /**
         * Returns the visit id stored in the field named matterId, as in Visit.
         */
        public long getVisitId() {
            return matterId;
        }

        @Override
        public String toString() {
            return "SpecialInstruction(visitId=" + VisitId.toStringOf(matterId) + ", ixroVikList=" + ixroVikList + ")";
        }
    }

    /**
     * 駐車メニュー
     */
    final class Parking implements MatterCardMenu, IxroVikSource {
        private final long matterId;
        /**
         * Taken from the visit summary's hasParkingCoordinate() in the factory. It is the only
         * extra state Parking has beyond the fields of Visit.
         */
        private final boolean hasParking;
        private final List<ScheduleSummaryMergeMatter> ixroVikList;
        private final int idRes;
        private final int titleRes;
        private final int iconRes;
        private final int analyticsRes;
        private final MatterMenuType type;
        private boolean selected;

        public Parking(long matterId, boolean hasParking, List<ScheduleSummaryMergeMatter> ixroVikList, DefaultConstructorMarker marker) {
            this(matterId, hasParking, ixroVikList);
        }

        private Parking(long matterId, boolean hasParking, List<ScheduleSummaryMergeMatter> ixroVikList) {
            // Checks only the list. The primitive id and flag cannot be null.
            Intrinsics.checkNotNullParameter(ixroVikList, "ixroVikList");
            this.matterId = matterId;
            this.hasParking = hasParking;
            this.ixroVikList = ixroVikList;
            this.idRes = R.id.matter_menu_parking;
            this.titleRes = R.string.matter_menu_parking;
            // The same icon literal as Visit.
            this.iconRes = 2131231779;
            this.analyticsRes = R.string.firebase_analytics_schedule_parking;
            this.type = MatterMenuType.PARKING;
        }

        @Override
        public boolean isSelected() {
            return selected;
        }

        @Override
        public int getTitleRes() {
            return titleRes;
        }

        @Override
        public List<ScheduleSummaryMergeMatter> getIxroVikList() {
            return ixroVikList;
        }

        @Override
        public MatterMenuType getType() {
            return type;
        }

        @Override
        public int getIconRes() {
            return iconRes;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Parking)) return false;

            final Parking that = (Parking) other;
            if (!VisitId.valuesEqual(this.matterId, that.matterId)) return false;
            // Two Parking entries for the same visit and list are unequal when one has a parking
            // coordinate and the other does not.
            if (this.hasParking != that.hasParking) return false;
            if (!this.ixroVikList.equals(that.ixroVikList)) return false;
            return true;
        }

        @Override
        public int getIdRes() {
            return idRes;
        }

        @Override
        public int getAnalyticsRes() {
            return analyticsRes;
        }

        /**
         * Exposes the flag captured at construction. Later changes to the visit summary are not
         * reflected.
         */
        public boolean hasParking() {
            return hasParking;
        }

        @Override
        public int hashCode() {
            int result = VisitId.hashCodeOf(matterId);
            // The flag adds 1 or 0 between the id and the list. With an id hash of 5 and an empty
            // list, true gives (31 * 5 + 1) * 31 + 1 = 4837 and false gives (31 * 5 + 0) * 31 + 1
            // = 4806.
            result = 31 * result + (hasParking ? 1 : 0);
            result = 31 * result + ixroVikList.hashCode();
            return result;
        }

        /**
         * Returns the visit id the factory passed in, stored in the field named matterId.
         */
        public long getVisitId() {
            return matterId;
        }

        @Override
        public String toString() {
            // Prints hasParking, so two strings that differ only in the flag show which field
            // split them.
            return "Parking(visitId=" + VisitId.toStringOf(matterId) + ", hasParking=" + hasParking + ", ixroVikList=" + ixroVikList + ")";
        }
    }

    /**
     * 署名メニュー
     */
    final class Sign implements MatterCardMenu, IxroVikSource {
        /**
         * A real matter id here: the factory passes matter.getMatterId(), and all comparison goes
         * through MatterId helpers.
         */
        private final long matterId;
        private final List<ScheduleSummaryMergeMatter> ixroVikList;
        private final int idRes;
        private final int titleRes;
        private final int iconRes;
        private final int analyticsRes;
        private final MatterMenuType type;
        private boolean selected;

        public Sign(long matterId, List<ScheduleSummaryMergeMatter> ixroVikList, DefaultConstructorMarker marker) {
            this(matterId, ixroVikList);
        }

        /**
         * Same steps as the other list-carrying classes: a null check, constant resources, then
         * the SIGN type.
         */
        private Sign(long matterId, List<ScheduleSummaryMergeMatter> ixroVikList) {
            Intrinsics.checkNotNullParameter(ixroVikList, "ixroVikList");
            this.matterId = matterId;
            this.ixroVikList = ixroVikList;
            this.idRes = R.id.matter_menu_sign;
            this.titleRes = R.string.matter_menu_sign;
            this.iconRes = 2131231167;
            this.analyticsRes = R.string.firebase_analytics_schedule_sign;
            this.type = MatterMenuType.SIGN;
        }

        @Override
        public boolean isSelected() {
            return selected;
        }

        @Override
        public int getTitleRes() {
            return titleRes;
        }

        @Override
        public List<ScheduleSummaryMergeMatter> getIxroVikList() {
            return ixroVikList;
        }

        @Override
        public MatterMenuType getType() {
            return type;
        }

        @Override
        public int getIconRes() {
            return iconRes;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            // Final class plus instanceof: a Photo or CodeScan with the same matter id and list is
            // never equal to a Sign.
            if (!(other instanceof Sign)) return false;

            final Sign that = (Sign) other;
            // Matter id first, then the list. The constant fields are skipped, because they match
            // for every Sign.
            if (!MatterId.areEqual(this.matterId, that.matterId)) return false;
            if (!this.ixroVikList.equals(that.ixroVikList)) return false;
            return true;
        }

        @Override
        public int getIdRes() {
            return idRes;
        }

        @Override
        public int getAnalyticsRes() {
            return analyticsRes;
        }

        @Override
        public int hashCode() {
            // For example, with a matter id hash of 3 and an empty list, the result is 31 * 3 + 1
            // = 94.
            int result = MatterId.hashOf(matterId);
            result = 31 * result + ixroVikList.hashCode();
            return result;
        }

        public long getMatterId() {
            return matterId;
        }

        @Override
        public String toString() {
            return "Sign(matterId=" + MatterId.stringOf(matterId) + ", ixroVikList=" + ixroVikList + ")";
        }
    }

    /**
     * 電話メニュー
     */
    final class Tel implements MatterCardMenu, IxroVikSource {
        /**
         * The only key of Tel besides the list. It comes from the visit summary's phone number in
         * the factory.
         */
        private final String phoneNumber;
        private final List<ScheduleSummaryMergeMatter> ixroVikList;
        private final int idRes;
        private final int titleRes;
        private final int iconRes;
        private final int analyticsRes;
        private final MatterMenuType type;
        private boolean selected;

        /**
         * Unlike most classes, the constructor is public and takes no marker argument. It both
         * validates the arguments and fills the fields.
         */
        public Tel(String phoneNumber, List<ScheduleSummaryMergeMatter> ixroVikList) {
            // Both references are checked, so a visit summary with a null phone number makes the
            // factory's TEL case throw here.
            Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
            Intrinsics.checkNotNullParameter(ixroVikList, "ixroVikList");
            this.phoneNumber = phoneNumber;
            this.ixroVikList = ixroVikList;
            this.idRes = R.id.matter_menu_tel;
            this.titleRes = R.string.matter_menu_tel;
            this.iconRes = 2131231657;
            this.analyticsRes = R.string.firebase_analytics_schedule_tel;
            this.type = MatterMenuType.TEL;
        }

        @Override
        public boolean isSelected() {
            return selected;
        }

        @Override
        public int getTitleRes() {
            return titleRes;
        }

        @Override
        public List<ScheduleSummaryMergeMatter> getIxroVikList() {
            return ixroVikList;
        }

        @Override
        public MatterMenuType getType() {
            return type;
        }

        @Override
        public int getIconRes() {
            return iconRes;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Tel)) return false;

            final Tel that = (Tel) other;
            // String.equals compares the exact characters, so differently formatted versions of
            // the same number are unequal.
            if (!this.phoneNumber.equals(that.phoneNumber)) return false;
            if (!this.ixroVikList.equals(that.ixroVikList)) return false;
            return true;
        }

        @Override
        public int getIdRes() {
            return idRes;
        }

        @Override
        public int getAnalyticsRes() {
            return analyticsRes;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        @Override
        public int hashCode() {
            // Uses String.hashCode for the first term. For the number "1" (hash 49) and an empty
            // list, the result is 49 * 31 + 1 = 1520.
            int result = phoneNumber.hashCode();
            result = 31 * result + ixroVikList.hashCode();
            return result;
        }

        @Override
        public String toString() {
            // The full phone number appears in the text, since no id helper formats this class.
            return "Tel(phoneNumber=" + phoneNumber + ", ixroVikList=" + ixroVikList + ")";
        }
    }

    /**
     * メモ作成メニュー
     */
    final class MatterMemo implements MatterCardMenu, IxroVikSource {
        /**
         * Holds matter.getMatterId() from the factory. It is compared and hashed through MatterId
         * helpers.
         */
        private final long matterId;
        private final List<ScheduleSummaryMergeMatter> ixroVikList;
        private final int idRes;
        private final int titleRes;
        private final int iconRes;
        private final int analyticsRes;
        private final MatterMenuType type;
        private boolean selected;

        public MatterMemo(long matterId, List<ScheduleSummaryMergeMatter> ixroVikList, DefaultConstructorMarker marker) {
            this(matterId, ixroVikList);
        }

        /**
         * Same steps as the other list-carrying classes, ending with the MATTER_MEMO type.
         */
        private MatterMemo(long matterId, List<ScheduleSummaryMergeMatter> ixroVikList) {
            Intrinsics.checkNotNullParameter(ixroVikList, "ixroVikList");
            this.matterId = matterId;
            this.ixroVikList = ixroVikList;
            this.idRes = R.id.matter_menu_matter_memo;
            this.titleRes = R.string.matter_menu_matter_memo;
            this.iconRes = 2131231640;
            this.analyticsRes = R.string.firebase_analytics_schedule_matter_comment;
            this.type = MatterMenuType.MATTER_MEMO;
        }

        @Override
        public boolean isSelected() {
            return selected;
        }

        @Override
        public int getTitleRes() {
            return titleRes;
        }

        @Override
        public List<ScheduleSummaryMergeMatter> getIxroVikList() {
            return ixroVikList;
        }

        @Override
        public MatterMenuType getType() {
            return type;
        }

        @Override
        public int getIconRes() {
            return iconRes;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof MatterMemo)) return false;

            final MatterMemo that = (MatterMemo) other;
            // Equality needs the same matter id and an element-by-element equal list. The other
            // fields are constant for this class.
            if (!MatterId.areEqual(this.matterId, that.matterId)) return false;
            if (!this.ixroVikList.equals(that.ixroVikList)) return false;
            return true;
        }

        @Override
        public int getIdRes() {
            return idRes;
        }

        @Override
        public int getAnalyticsRes() {
            return analyticsRes;
        }

        @Override
        public int hashCode() {
            // Hashes with the same 31 scheme as Sign and Photo. Only equals, through its
            // instanceof test, keeps these classes from matching one another.
            int result = MatterId.hashOf(matterId);
            result = 31 * result + ixroVikList.hashCode();
            return result;
        }

        public long getMatterId() {
            return matterId;
        }

        @Override
        public String toString() {
            return "MatterMemo(matterId=" + MatterId.stringOf(matterId) + ", ixroVikList=" + ixroVikList + ")";
        }
    }

    /**
     * ストリートビュー表示用
     */
    final class StreetView implements MatterCardMenu {
        /**
         * The only state of StreetView. The factory takes it from the visit summary's visit
         * coordinate, and equality and hashing rely entirely on GeoCoordinate's own equals and
         * hashCode.
         */
        private final GeoCoordinate coordinate;
        private final int idRes;
        private final int titleRes;
        private final int iconRes;
        private final int analyticsRes;
        private boolean selected;

        /**
         * Public like Tel's constructor. A null coordinate fails the Intrinsics check before any
         * field is set.
         */
        public StreetView(GeoCoordinate coordinate) {
            Intrinsics.checkNotNullParameter(coordinate, "coordinate");
            this.coordinate = coordinate;
            this.idRes = R.id.matter_menu_street_view;
            this.titleRes = R.string.matter_menu_street_view;
            // The icon here comes from a named drawable rather than an int literal.
            this.iconRes = R.drawable.spotdetail_btn_street_view;
            this.analyticsRes = R.string.firebase_analytics_schedule_street_view;
        }

        @Override
        public boolean isSelected() {
            return selected;
        }

        @Override
        public int getTitleRes() {
            return titleRes;
        }

        public GeoCoordinate getCoordinate() {
            return coordinate;
        }

        @Override
        public int getIconRes() {
            return iconRes;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            // There is no IxroVikSource part and no list, so only the coordinate decides equality
            // among StreetView entries.
            if (!(other instanceof StreetView)) return false;

            final StreetView that = (StreetView) other;
            if (!this.coordinate.equals(that.coordinate)) return false;
            return true;
        }

        @Override
        public int getIdRes() {
            return idRes;
        }

        @Override
        public int getAnalyticsRes() {
            return analyticsRes;
        }

        @Override
        public int hashCode() {
            // Returns the coordinate's hash as is, consistent with equals using only the
            // coordinate.
            return coordinate.hashCode();
        }

        @Override
        public String toString() {
            return "StreetView(coordinate=" + coordinate + ")";
        }
    }

    /**
     *  スケジュールカードのメニュー表示でリストに詳細がある場合
     */
    interface IxroVikSource {
        /**
         * Implementations return the list they received in their constructor, already checked to
         * be non-null.
         */
        List<ScheduleSummaryMergeMatter> getIxroVikList();

        /**
         * Names the MatterMenuType the merged list is shown for. Each implementing class fixes it in
         * its constructor, for example Photo to PHOTO and Parking to PARKING.
         */
        MatterMenuType getType();
    }

    /**
     * 写真撮影メニュー
     */
    final class Photo implements MatterCardMenu, IxroVikSource {
        /**
         * Holds matter.getMatterId(). Of all the list-carrying classes, only PHOTO is fixed as the
         * type here.
         */
        private final long matterId;
        private final List<ScheduleSummaryMergeMatter> ixroVikList;
        private final int idRes;
        private final int titleRes;
        private final int iconRes;
        private final int analyticsRes;
        private final MatterMenuType type;
        private boolean selected;

        public Photo(long matterId, List<ScheduleSummaryMergeMatter> ixroVikList, DefaultConstructorMarker marker) {
            this(matterId, ixroVikList);
        }

        /**
         * Same steps as Sign: check the list, set the constant resources, then set the PHOTO type.
         */
        private Photo(long matterId, List<ScheduleSummaryMergeMatter> ixroVikList) {
            Intrinsics.checkNotNullParameter(ixroVikList, "ixroVikList");
            this.matterId = matterId;
            this.ixroVikList = ixroVikList;
            this.idRes = R.id.matter_menu_photo;
            this.titleRes = R.string.matter_menu_photo;
            this.iconRes = 2131231646;
            this.analyticsRes = R.string.firebase_analytics_schedule_photo;
            this.type = MatterMenuType.PHOTO;
        }

        @Override
        public boolean isSelected() {
            return selected;
        }

        @Override
        public int getTitleRes() {
            return titleRes;
        }

        @Override
        public List<ScheduleSummaryMergeMatter> getIxroVikList() {
            return ixroVikList;
        }

        @Override
        public MatterMenuType getType() {
            return type;
        }

        @Override
        public int getIconRes() {
            return iconRes;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Photo)) return false;

            final Photo that = (Photo) other;
            // Matter id through MatterId.areEqual, then list equality. The order of elements in
            // the list matters.
            if (!MatterId.areEqual(this.matterId, that.matterId)) return false;
            if (!this.ixroVikList.equals(that.ixroVikList)) return false;
            return true;
        }

        @Override
        public int getIdRes() {
            return idRes;
        }

        @Override
        public int getAnalyticsRes() {
            return analyticsRes;
        }

        @Override
        public int hashCode() {
            // As with the other matter-keyed classes, the id hash times 31 plus the list hash. An
            // empty list contributes 1.
            int result = MatterId.hashOf(matterId);
            result = 31 * result + ixroVikList.hashCode();
            return result;
        }

        public long getMatterId() {
            return matterId;
        }

        @Override
        public String toString() {
            return "Photo(matterId=" + MatterId.stringOf(matterId) + ", ixroVikList=" + ixroVikList + ")";
        }
    }

    /**
     * コードスキャンメニュー
     */
    final class CodeScan implements MatterCardMenu, IxroVikSource {
        /**
         * Holds matter.getMatterId() from the factory, like Sign and Photo.
         */
        private final long matterId;
        private final List<ScheduleSummaryMergeMatter> ixroVikList;
        private final int idRes;
        private final int titleRes;
        private final int iconRes;
        private final int analyticsRes;
        private final MatterMenuType type;
        private boolean selected;

        public CodeScan(long matterId, List<ScheduleSummaryMergeMatter> ixroVikList, DefaultConstructorMarker marker) {
            this(matterId, ixroVikList);
        }

        /**
         * Same steps as Photo, with the CODE_SCAN type.
         */
        private CodeScan(long matterId, List<ScheduleSummaryMergeMatter> ixroVikList) {
            Intrinsics.checkNotNullParameter(ixroVikList, "ixroVikList");
            this.matterId = matterId;
            this.ixroVikList = ixroVikList;
            this.idRes = R.id.matter_menu_code_scan;
            this.titleRes = R.string.matter_menu_code_scan;
            this.iconRes = 2131231629;
            this.analyticsRes = R.string.firebase_analytics_schedule_code_scan;
            this.type = MatterMenuType.CODE_SCAN;
        }

        @Override
        public boolean isSelected() {
            return selected;
        }

        @Override
        public int getTitleRes() {
            return titleRes;
        }

        @Override
        public List<ScheduleSummaryMergeMatter> getIxroVikList() {
            return ixroVikList;
        }

        @Override
        public MatterMenuType getType() {
            return type;
        }

        @Override
        public int getIconRes() {
            return iconRes;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof CodeScan)) return false;

            final CodeScan that = (CodeScan) other;
            // Matches only another CodeScan with the same matter id and an equal list.
            if (!MatterId.areEqual(this.matterId, that.matterId)) return false;
            if (!this.ixroVikList.equals(that.ixroVikList)) return false;
            return true;
        }

        @Override
        public int getIdRes() {
            return idRes;
        }

        @Override
        public int getAnalyticsRes() {
            return analyticsRes;
        }

        @Override
        public int hashCode() {
            // Kept in step with equals, so equal CodeScan objects always share a hash.
            int result = MatterId.hashOf(matterId);
            result = 31 * result + ixroVikList.hashCode();
            return result;
        }

        public long getMatterId() {
            return matterId;
        }

        @Override
        public String toString() {
            return "CodeScan(matterId=" + MatterId.stringOf(matterId) + ", ixroVikList=" + ixroVikList + ")";
        }
    }

    /**
     * 追加情報メニュー
     */
    final class AdditionalInfo implements MatterCardMenu, IxroVikSource {
        /**
         * Holds matter.getMatterId(). Equality and hashing use MatterId helpers, as the
         * matter-keyed classes do.
         */
        private final long matterId;
        private final List<ScheduleSummaryMergeMatter> ixroVikList;
        private final int idRes;
        private final int titleRes;
        private final int iconRes;
        private final int analyticsRes;
        private final MatterMenuType type;
        private boolean selected;

        public AdditionalInfo(long matterId, List<ScheduleSummaryMergeMatter> ixroVikList, DefaultConstructorMarker marker) {
            this(matterId, ixroVikList);
        }

        /**
         * Same steps as the other list-carrying classes, ending with the ADDITIONAL_INFO type.
         */
        private AdditionalInfo(long matterId, List<ScheduleSummaryMergeMatter> ixroVikList) {
            Intrinsics.checkNotNullParameter(ixroVikList, "ixroVikList");
            this.matterId = matterId;
            this.ixroVikList = ixroVikList;
            this.idRes = R.id.matter_menu_additional_info;
            this.titleRes = R.string.matter_menu_additional_info;
            // The same icon literal as SpecialInstruction.
            this.iconRes = 2131231634;
            this.analyticsRes = R.string.firebase_analytics_schedule_additional_info;
            this.type = MatterMenuType.ADDITIONAL_INFO;
        }

        @Override
        public boolean isSelected() {
            return selected;
        }

        @Override
        public int getTitleRes() {
            return titleRes;
        }

        @Override
        public List<ScheduleSummaryMergeMatter> getIxroVikList() {
            return ixroVikList;
        }

        @Override
        public MatterMenuType getType() {
            return type;
        }

        @Override
        public int getIconRes() {
            return iconRes;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof AdditionalInfo)) return false;

            final AdditionalInfo that = (AdditionalInfo) other;
            // Keyed by the matter id and the merged list only. The MatterMenuType type is fixed per
            // class and is not compared.
            if (!MatterId.areEqual(this.matterId, that.matterId)) return false;
            if (!this.ixroVikList.equals(that.ixroVikList)) return false;
            return true;
        }

        @Override
        public int getIdRes() {
            return idRes;
        }

        @Override
        public int getAnalyticsRes() {
            return analyticsRes;
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields that equals compares, in the same order.
            int result = MatterId.hashOf(matterId);
            result = 31 * result + ixroVikList.hashCode();
            return result;
        }

        public long getMatterId() {
            return matterId;
        }

        @Override
        public String toString() {
            // Prints the id through MatterId.stringOf and the list through its own toString.
            return "AdditionalInfo(matterId=" + MatterId.stringOf(matterId) + ", ixroVikList=" + ixroVikList + ")";
        }
    }

    /**
     * A stateless singleton. Callers reach it through FACTORY, and create holds no state between
     * calls.
     */
    final class MatterCardMenuFactory {

        /**
         * The only instance, because the constructor below is private. Its field is
         * package-private, while FACTORY in the interface is public.
         */
        static final MatterCardMenuFactory INSTANCE = new MatterCardMenuFactory();

        private MatterCardMenuFactory() {}

        /**
         * Each call returns a new object. Matter id, visit id, phone number or coordinate are read
         * from the matter or its visit summary, depending on the menu type.
         */
        public MatterCardMenu create(SpotActionType matterCardMenuType, ScheduleSummaryMatter matter) {
            // Both checks run before the switch, so a null type fails here with a named parameter
            // instead of failing inside the switch.
            Intrinsics.checkNotNullParameter(matterCardMenuType, "matterCardMenuType");
            Intrinsics.checkNotNullParameter(matter, "matter");

            MatterCardMenu newInstance;

            // Maps twelve SpotActionType constants to the twelve menu classes one-to-one. The
            // marker constructors get null as their last argument.
            switch (matterCardMenuType) {
                case NAVIGATION: {
                    // NAVIGATION and ROUTE_SEARCH take only the matter id and carry no merged
                    // list, which matches their not implementing IxroVikSource.
                    newInstance = new Navigation(matter.getMatterId(), null);
                    break;
                }
                case ROUTE_SEARCH: {
                    newInstance = new RouteSearch(matter.getMatterId(), null);
                    break;
                }
                // SIGN, CODE_SCAN, MATTER_MEMO, ADDITIONAL_INFO and PHOTO all pair
                // matter.getMatterId() with the merged list.
                case SIGN: {
                    newInstance = new Sign(
                            matter.getMatterId(),
                            matter.getMergeMatterSummaryList(),
                            null);
                    break;
                }
                case CODE_SCAN: {
                    newInstance = new CodeScan(
                            matter.getMatterId(),
                            matter.getMergeMatterSummaryList(),
                            null);
                    break;
                }
                // VISIT, PARKING and SPECIAL_INSTRUCTION read the id from the visit summary rather
                // than from the matter. That is why these classes compare through VisitId helpers.
                case VISIT: {
                    newInstance = new Visit(
                            matter.getVisitSummary().getVisitId(),
                            matter.getMergeMatterSummaryList(),
                            null);
                    break;
                }
                // Reads the visit summary three times: for the visit id, for whether it has a
                // parking coordinate, and the merged list comes from the matter itself.
                case PARKING: {
                    newInstance = new Parking(
                            matter.getVisitSummary().getVisitId(),
                            matter.getVisitSummary().hasParkingCoordinate(),
                            matter.getMergeMatterSummaryList(),
                            null);
                    break;
                }
                // Tel is the only list-carrying class built without a marker argument. A null
                // phone number from the visit summary fails in Tel's own check.
                case TEL: {
                    newInstance = new Tel(matter.getVisitSummary().getPhoneNumber(), matter.getMergeMatterSummaryList());
                    break;
                }
                // STREET_VIEW is the only case that passes no list and no id, just the visit
                // coordinate.
                case STREET_VIEW: {
                    newInstance = new StreetView(matter.getVisitSummary().getVisitCoordinate());
                    break;
                }
                // The merged list from the matter is passed through unchanged to the new menu
                // object.
                case MATTER_MEMO: {
                    newInstance = new MatterMemo(matter.getMatterId(), matter.getMergeMatterSummaryList(), null);
                    break;
                }
                case ADDITIONAL_INFO: {
                    newInstance = new AdditionalInfo(matter.getMatterId(), matter.getMergeMatterSummaryList(), null);
                    break;
                }
                case PHOTO: {
                    newInstance = new Photo(matter.getMatterId(), matter.getMergeMatterSummaryList(), null);
                    break;
                }
                // Uses the visit id, like VISIT and PARKING, even though the constructor parameter
                // is named matterId.
                case SPECIAL_INSTRUCTION: {
                    newInstance = new SpecialInstruction(matter.getVisitSummary().getVisitId(), matter.getMergeMatterSummaryList(), null);
                    break;
                }
                // Reached by any SpotActionType constant not listed above. The call then throws
                // instead of returning null.
                default:
                    throw new NoWhenBranchMatchedException();
            }

            // Never null: every listed case assigns a new instance, and every other case throws.
            return newInstance;
        }
    }

    /**
     * Interface fields are implicitly public, static and final, so
     * MatterCardMenu.FACTORY.create(...) is the public entry point to the package-private
     * INSTANCE.
     */
    MatterCardMenuFactory FACTORY = MatterCardMenuFactory.INSTANCE;
}
