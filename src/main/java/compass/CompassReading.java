/*
 * Holds one gyroscope sample: three per-axis values fixed when it is built, plus a timestamp that
 * can still be set. clone gives a separate copy, whose timestamp can then change without touching
 * the original.
 */
package compass;

/**
 * A gyroscope sample: the summed turn around each axis and when it was taken.
 */
public class CompassReading implements Cloneable {
    private final float x;
    private final float y;
    private final float z;
    private long timestamp;

    public CompassReading(float x, float y, float z, long timestamp) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.timestamp = timestamp;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The class implements Cloneable, so super.clone cannot throw here; the AssertionError only
     * marks that path as unreachable.
     */
    @Override
    public CompassReading clone() {
        try {
            return (CompassReading) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
