package com.sysazo.components.positioning.location;

/**
 * The map match of one positioning result: the point on the matched road link.
 */
public class NTMapMatchResult {

    /** The matched point; its altitude is kept as the engine gives it. */
    public static class MatchingPoint {
        private final int rawAltitude;

        public MatchingPoint(int rawAltitude) {
            this.rawAltitude = rawAltitude;
        }

        public int getRawAltitude() {
            return rawAltitude;
        }
    }

    private final MatchingPoint matchingPoint;

    public NTMapMatchResult(MatchingPoint matchingPoint) {
        this.matchingPoint = matchingPoint;
    }

    public MatchingPoint getMatchingPoint() {
        return matchingPoint;
    }
}
