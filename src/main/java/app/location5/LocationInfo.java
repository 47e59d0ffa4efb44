/*
 * Holds one location fix (geographic point, timestamp, speed, accuracy and altitude) and passes it
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor use the
 * same field order: timestamp, location, speed, accuracy, altitude. Both must change together, or
 * fields are read into the wrong slots. Fields that no constructor or setter fills keep their
 * initial values.
 */
package app.location5;

import android.os.Parcel;
import android.os.Parcelable;

import com.sysazo.components.common.location.NTGeoLocation;

public class LocationInfo implements Parcelable {
    /**
     * Parcelable requires this static creator; it rebuilds each instance through the Parcel
     * constructor.
     */
    public static final Creator<LocationInfo> CREATOR = new Creator() {
        public LocationInfo createFromParcel(Parcel in) {
            return new LocationInfo(in);
        }

        public LocationInfo[] newArray(int size) {
            return new LocationInfo[size];
        }
    };

    /**
     * Stays -1 unless setTimestamp, the copy constructor or a parcel supplies a value.
     */
    private long timestamp = -1L;

    /**
     * Every constructor replaces this null, but the Parcel constructor can still store null if
     * null was written.
     */
    private NTGeoLocation location = null;

    private float speed = 2.1474836E9F;

    private float accuracy = 2.1474836E9F;

    private double altitude = 2.147483647E9D;

    public LocationInfo() {
        this.location = new NTGeoLocation();
    }

    /**
     * Copies the scalar fields, but keeps the same NTGeoLocation reference returned by
     * source.getLocation(). The NTGeoLocation constructor instead passes its argument to new
     * NTGeoLocation(...).
     */
    public LocationInfo(LocationInfo source) {
        this.location = source.getLocation();
        this.timestamp = source.timestamp;
        this.speed = source.speed;
        this.accuracy = source.accuracy;
        this.altitude = source.altitude;
    }

    /**
     * Only the location is taken from the argument; timestamp, speed, accuracy and altitude keep
     * their field defaults.
     */
    public LocationInfo(NTGeoLocation location) {
        this.location = new NTGeoLocation(location);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. The location is loaded with
     * NTGeoLocation's class loader so its class can be resolved.
     */
    public LocationInfo(Parcel source) {
        this.timestamp = source.readLong();
        this.location = (NTGeoLocation)source.readParcelable(NTGeoLocation.class.getClassLoader());
        this.speed = source.readFloat();
        this.accuracy = source.readFloat();
        this.altitude = source.readDouble();
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * Stores the reference as given, null included.
     */
    public void setLocation(NTGeoLocation location) {
        this.location = location;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public double getAltitude() {
        return this.altitude;
    }

    public int describeContents() {
        return 0;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public float getSpeed() {
        return this.speed;
    }

    public NTGeoLocation getLocation() {
        return this.location;
    }

    public float getAccuracy() {
        return this.accuracy;
    }

    /**
     * The order of these writes is the contract with the Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.timestamp);
        dest.writeParcelable(this.location, flags);
        dest.writeFloat(this.speed);
        dest.writeFloat(this.accuracy);
        dest.writeDouble(this.altitude);
    }
}
