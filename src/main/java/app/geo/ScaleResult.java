package app.geo;

/**
 * A scale bar's reading: the distance the bar stands for and the length it is drawn at.
 */
public final class ScaleResult {
    private final Distance distance;
    private final float length;

    public ScaleResult(Distance distance, float length) {
        this.distance = distance;
        this.length = length;
    }

    public Distance getDistance() {
        return distance;
    }

    public float getLength() {
        return length;
    }
}
