/*
 * An orientation sample whose angles and accuracy are fixed at construction while the timestamp
 * can be reset, so a clone can be restamped without touching the original.
 */
package heading;

/**
 * The device's orientation in whole degrees (heading, pitch, roll), the sensor accuracy and when
 * it was taken.
 */
public class HeadingData implements Cloneable {
    private final int heading;
    private final int pitch;
    private final int roll;
    private final int accuracy;
    /**
     * Not final, so setTimestamp can restamp a sample, for example a fresh clone.
     */
    private long timestamp;

    public HeadingData(int heading, int pitch, int roll, int accuracy, long timestamp) {
        this.heading = heading;
        this.pitch = pitch;
        this.roll = roll;
        this.accuracy = accuracy;
        this.timestamp = timestamp;
    }

    public int getHeading() {
        return heading;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public HeadingData clone() {
        try {
            // A shallow copy is enough here, since every field is a primitive.
            return (HeadingData) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot be reached, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
