/*
 * An x, y, z reading with final coordinates and a mutable timestamp. clone makes a shallow field
 * copy, so changing a copy's timestamp leaves the original unchanged. Because the class implements
 * Cloneable, the catch branch that returns null is not reached.
 */
package timer.points;

public class TimedPoint implements Cloneable {
    private long timestamp;
    private final float positionX;
    private final float positionY;
    private final float positionZ;

    public TimedPoint(float x, float y, float z, long timestamp) {
        this.positionX = x;
        this.positionY = y;
        this.positionZ = z;
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public float getPositionX() {
        return this.positionX;
    }

    public float getPositionY() {
        return this.positionY;
    }

    public float getPositionZ() {
        return this.positionZ;
    }

    @Override
    public TimedPoint clone() {
        try {
            return (TimedPoint) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
