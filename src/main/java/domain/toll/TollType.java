/*
 * Lists the two route toll types, FREE and TOLL, and exposes FREE as the default through the
 * companion.
 */
package domain.toll;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum TollType {
    /**
     * 無料区間のみ.
     */
    FREE,

    /**
     * 有料区間含む.
     */
    TOLL;

    public static final TollTypeCompanion Companion = new TollTypeCompanion(null);

    /**
     * Static shortcut that delegates to the companion, so both forms return FREE.
     */
    public static final TollType defaultType() {
        return Companion.defaultType();
    }

    public static final class TollTypeCompanion {
        private TollTypeCompanion() {
        }

        public TollTypeCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final TollType defaultType() {
            return TollType.FREE;
        }
    }
}
