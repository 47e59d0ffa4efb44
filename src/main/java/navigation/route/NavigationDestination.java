/*
 * Models the destination chosen when navigation starts as a closed set of four types: a visit; a
 * matter with its merged list, date and delivery order; an office with a date and order; or no
 * destination. Ids are kept as raw longs, and each type's equals, hashCode and toString route them
 * through static helpers on VisitId, MatterId and OfficeId. NoDestination is a single shared
 * instance rather than a value type.
 */
package navigation.route;

import java.time.LocalDate;
import java.util.List;
import java.util.Objects;

import app.matter4.MatterId;
import office.OfficeId;
import app.visit3.VisitId;

/**
 * ルート探索を使ったナビ開始時の目的地の種類を表します。
 */
public sealed interface NavigationDestination permits NavigationDestination.VisitDestination,
        NavigationDestination.MatterDestination, NavigationDestination.OfficeDestination, NavigationDestination.NoDestination {

    /**
     * 指定した訪問から開始する目的地を表します。
     *
     * @property visitId 訪問ID
     */
    final class VisitDestination implements NavigationDestination {
        /**
         * Raw long that is compared, hashed and printed only through VisitId helpers, never
         * directly.
         */
        private final long visitId;

        public VisitDestination(long visitId) {
            this.visitId = visitId;
        }

        public final long getVisitId() {
            return visitId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof VisitDestination)) {
                return false;
            }
            VisitDestination other = (VisitDestination) o;
            // Equality depends solely on visitId, so two destinations for the same visit are
            // interchangeable as map keys or in event comparisons.
            if (!VisitId.valuesEqual(visitId, other.visitId)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Must agree with VisitId.valuesEqual used in equals, so that destinations which
            // compare equal also hash alike.
            return VisitId.hashCodeOf(visitId);
        }

        @Override
        public String toString() {
            // The prefix is "Visit", not the class name, matching the short Matter and Office
            // forms below.
            return "Visit(visitId=" + VisitId.toStringOf(visitId) + ")";
        }
    }

    /**
     * 指定した案件から開始する目的地を表します。
     *
     * @property matterId 案件ID
     * @property ixroVikIdList マージされた案件IDリスト
     * @property visitId 訪問ID
     * @property targetDate 対象日
     * @property deliveryOrder 配送順
     */
    final class MatterDestination implements NavigationDestination {
        private final long matterId;
        /**
         * Raw List with no element type; equality uses List.equals, so the same ids in a different
         * order make a different destination.
         */
        private final List ixroVikIdList;
        private final long visitId;
        private final LocalDate targetDate;
        private final int deliveryOrder;

        /**
         * Values are stored as given without checks. ixroVikIdList and targetDate must be
         * non-null for hashCode, while equals accepts nulls.
         */
        public MatterDestination(long matterId, List ixroVikIdList, long visitId, LocalDate targetDate, int deliveryOrder) {
            this.matterId = matterId;
            this.ixroVikIdList = ixroVikIdList;
            this.visitId = visitId;
            this.targetDate = targetDate;
            this.deliveryOrder = deliveryOrder;
        }

        public final int getDeliveryOrder() {
            return deliveryOrder;
        }

        public final long getMatterId() {
            return matterId;
        }

        public final List getIxroVikIdList() {
            return ixroVikIdList;
        }

        public final LocalDate getTargetDate() {
            return targetDate;
        }

        public final long getVisitId() {
            return visitId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof MatterDestination)) {
                return false;
            }
            MatterDestination other = (MatterDestination) o;
            // All five fields take part in equality, so two MatterDestinations that differ only in
            // deliveryOrder are distinct.
            if (!MatterId.areEqual(matterId, other.matterId)) {
                return false;
            }
            // Objects.equals lets two null lists compare equal, and a null against a non-null list
            // returns false instead of throwing.
            if (!Objects.equals(ixroVikIdList, other.ixroVikIdList)) {
                return false;
            }
            if (!VisitId.valuesEqual(visitId, other.visitId)) {
                return false;
            }
            if (!Objects.equals(targetDate, other.targetDate)) {
                return false;
            }
            return deliveryOrder == other.deliveryOrder;
        }

        @Override
        public int hashCode() {
            // Fields are folded in the same order as equals, with multiplier 31;
            // Integer.hashCode(deliveryOrder) is just deliveryOrder, and int overflow wraps, which
            // is harmless for hashing.
            return (((MatterId.hashOf(matterId) * 31 + ixroVikIdList.hashCode()) * 31
                    + VisitId.hashCodeOf(visitId)) * 31 + targetDate.hashCode()) * 31 + Integer.hashCode(deliveryOrder);
        }

        @Override
        public String toString() {
            // The list and date are printed through string concatenation, so a null list or date
            // shows as "null" rather than failing.
            return "Matter(matterId=" + MatterId.stringOf(matterId) + ", ixroVikIdList=" + ixroVikIdList
                    + ", visitId=" + VisitId.toStringOf(visitId) + ", targetDate=" + targetDate
                    + ", deliveryOrder=" + deliveryOrder + ")";
        }
    }

    /**
     * 指定した事業所から開始する目的地を表します。
     *
     * @property officeId 事業所ID
     * @property targetDate 対象日
     * @property deliveryOrder 配送順
     */
    final class OfficeDestination implements NavigationDestination {
        /**
         * Same pattern as MatterDestination, without the visit and merged list. targetDate must be non-null
         * for hashCode.
         */
        private final long officeId;
        private final LocalDate targetDate;
        private final int deliveryOrder;

        public OfficeDestination(long officeId, LocalDate targetDate, int deliveryOrder) {
            this.officeId = officeId;
            this.targetDate = targetDate;
            this.deliveryOrder = deliveryOrder;
        }

        public final int getDeliveryOrder() {
            return deliveryOrder;
        }

        public final long getOfficeId() {
            return officeId;
        }

        public final LocalDate getTargetDate() {
            return targetDate;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof OfficeDestination)) {
                return false;
            }
            OfficeDestination other = (OfficeDestination) o;
            // Office ids are compared only through OfficeId.equalsImpl, and hashCode and toString
            // use the matching OfficeId helpers.
            if (!OfficeId.equalsImpl(officeId, other.officeId)) {
                return false;
            }
            if (!Objects.equals(targetDate, other.targetDate)) {
                return false;
            }
            // Two offices on the same date with different delivery orders are distinct
            // destinations.
            return deliveryOrder == other.deliveryOrder;
        }

        @Override
        public int hashCode() {
            // Example with officeId hash h, date hash d and order 2: (h*31 + d)*31 + 2.
            return (OfficeId.hashCodeImpl(officeId) * 31 + targetDate.hashCode()) * 31 + Integer.hashCode(deliveryOrder);
        }

        @Override
        public String toString() {
            return "Office(officeId=" + OfficeId.toStringImpl(officeId) + ", targetDate=" + targetDate
                    + ", deliveryOrder=" + deliveryOrder + ")";
        }
    }

    /**
     * 目的地が存在しないことを表します。
     */
    final class NoDestination implements NavigationDestination {
        /**
         * NoDestination has no fields and does not override equals, so comparisons rely on this one shared
         * instance.
         */
        public static final NoDestination INSTANCE = new NoDestination();

        /**
         * The private constructor leaves INSTANCE as the only object, which makes the inherited
         * identity equals and hashCode act as value equality; toString is not overridden either,
         * so it prints in the default Object form.
         */
        private NoDestination() {}
    }
}
