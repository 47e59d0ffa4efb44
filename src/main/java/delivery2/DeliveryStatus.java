/*
 * Three-state delivery lifecycle where only FINISHED is terminal, plus a companion that maps
 * string codes to a status.
 */
package delivery2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum DeliveryStatus {
    INIT(false),
    STARTED(false),
    FINISHED(true);

    public static final DeliveryStatusCompanion companion = new DeliveryStatusCompanion(null);

    private final boolean terminal;

    DeliveryStatus(boolean terminal) {
        this.terminal = terminal;
    }

    public final boolean isTerminal() {
        return this.terminal;
    }

    public static final class DeliveryStatusCompanion {
        private DeliveryStatusCompanion() {
        }

        public /* synthetic */ DeliveryStatusCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final DeliveryStatus fromValue(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            // Only exactly "1" and "2" map to STARTED and FINISHED. Any other string falls back to
            // INIT rather than failing, and a null value is rejected first.
            return Intrinsics.areEqual(value, "1") ? DeliveryStatus.STARTED : Intrinsics.areEqual(value, "2") ? DeliveryStatus.FINISHED : DeliveryStatus.INIT;
        }
    }
}
