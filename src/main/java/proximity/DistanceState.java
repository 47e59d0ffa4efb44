package proximity;

/**
 * Whether the proximity sensor last moved nearer or farther.
 */
public class DistanceState {
    public enum Zone {
        NEAR,
        FAR
    }

    private final Zone zone;

    public DistanceState(Zone zone) {
        this.zone = zone;
    }
}
