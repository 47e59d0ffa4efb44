/*
 * Maps fixed earlier-departure choices, given in minutes, to offsets in seconds; lookup scans the
 * constants and falls back to NONE.
 */
package navigation.route;

public enum EarlierDeparture {
    NONE(0),
    EARLIER_3MIN(3),
    EARLIER_5MIN(5),
    EARLIER_10MIN(10),
    EARLIER_20MIN(20),
    EARLIER_30MIN(30);

    public static final Companion Companion = new Companion();
    private final int offsetSeconds;

    public static final class Companion {
        private Companion() {}

        /**
         * Linear scan in declaration order that returns the first exact match; e.g. 600 gives
         * EARLIER_10MIN, while 10 or 90 match nothing and give NONE.
         */
        public final EarlierDeparture fromOffsetSeconds(int offsetSeconds) {
            EarlierDeparture[] arrayOfEarlierDeparture = EarlierDeparture.values();
            int j = arrayOfEarlierDeparture.length;
            int i = 0;
            while (true) {
                if (i < j) {
                    EarlierDeparture earlierDeparture = arrayOfEarlierDeparture[i];
                    if (offsetSeconds == earlierDeparture.offsetSeconds)
                        return earlierDeparture;
                    i++;
                    continue;
                }
                return EarlierDeparture.NONE;
            }
        }
    }

    EarlierDeparture(int minutes) {
        this.offsetSeconds = minutes * 60;
    }

    /**
     * True when the given seconds reach this constant's offset, e.g. EARLIER_5MIN accepts 300 but
     * not 299.
     */
    public final boolean isAtLeast(int offsetSeconds) {
        return (offsetSeconds >= this.offsetSeconds);
    }
}
