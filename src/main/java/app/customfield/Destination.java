/*
 * Two immutable value types implement this marker interface: one holds only a long matter id, and
 * the other holds a target date plus an int ordering number. Each one builds its equality, hash
 * code and text form from all of its fields, so instances can be compared directly or used as map
 * keys.
 */
package app.customfield;

import java.time.LocalDate;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.matter4.MatterId;

public interface Destination {

    public static final class Matter implements Destination {
        private final long matterId;

        /**
         * This public constructor ignores its marker argument and forwards to the private
         * constructor, so the id is stored exactly as passed.
         */
        public Matter(long matterId, DefaultConstructorMarker defaultConstructorMarker) {
            this(matterId);
        }

        private Matter(long matterId) {
            this.matterId = matterId;
        }

        public final long getMatterId() {
            return this.matterId;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Matter)) {
                return false;
            }
            // Equality, hashing and text for the id all go through MatterId's static helpers
            // instead of plain long operations, so all three treat the raw long the same way.
            if (!MatterId.areEqual(this.matterId, ((Matter) other).matterId)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return MatterId.hashOf(this.matterId);
        }

        public String toString() {
            return "Matter(matterId=" + MatterId.stringOf(this.matterId) + ")";
        }
    }

    public static final class Delivery implements Destination {
        private final int deliveryOrder;
        private final LocalDate targetDate;

        public Delivery(LocalDate targetDate, int deliveryOrder) {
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
            if (!(other instanceof Delivery)) {
                return false;
            }
            Delivery delivery = (Delivery) other;
            if (!Intrinsics.areEqual(this.targetDate, delivery.targetDate)) {
                return false;
            }
            // Two deliveries match only when both the date and the order agree; the same date with
            // orders 1 and 2 gives two different values.
            if (this.deliveryOrder != delivery.deliveryOrder) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // For example, a date whose hash is 10 with order 3 gives 10 * 31 + 3 = 313.
            return (this.targetDate.hashCode() * 31) + Integer.hashCode(this.deliveryOrder);
        }

        public String toString() {
            return "Delivery(targetDate=" + this.targetDate + ", deliveryOrder=" + this.deliveryOrder + ")";
        }
    }
}
