/*
 * Location fix value passed between components: it extends LocationInfo with a provider name, a
 * coarse accuracy level and several accuracy figures, and it is parcelable. setFromLocation copies
 * an android.location.Location into it and derives the accuracy level. isDefault stays true until
 * setFromLocation runs, so it separates a converted fix from one built only from coordinates,
 * another LocationInfo or a Parcel. Parcel writing and reading add this class's fields after the
 * parent's, in one fixed order.
 */
package app.location4;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;

import app.location5.LocationInfo;

public class GpsData extends LocationInfo {
    /**
     * Parcel uses this to rebuild instances; it delegates to the Parcel constructor, which must
     * read back exactly what writeToParcel wrote.
     */
    public static final Parcelable.Creator<GpsData> CREATOR;

    static {
        CREATOR = new Parcelable.Creator<GpsData>() {
            @Override
            public GpsData createFromParcel(Parcel parcel) {
                return new GpsData(parcel);
            }

            @Override
            public GpsData[] newArray(int i) {
                return new GpsData[i];
            }
        };
    }

    private String provider;
    private int accuracyLevel;
    private float accuracy2;
    private float altitude2;
    private float speed2;
    private float bearing2;
    private float bearing;
    private boolean isDefault;

    public GpsData() {
        this.provider = null;
        this.accuracyLevel = 0;
        // -1 marks an accuracy figure for which no value has been supplied.
        this.accuracy2 = -1f;
        this.altitude2 = -1f;
        this.speed2 = -1f;
        this.bearing2 = -1f;
        this.isDefault = true;
    }

    /**
     * A null Location leaves every default in place, including isDefault set to true.
     */
    public GpsData(Location location) {
        this.provider = null;
        this.accuracyLevel = 0;
        this.accuracy2 = -1f;
        this.altitude2 = -1f;
        this.speed2 = -1f;
        this.bearing2 = -1f;
        this.isDefault = true;
        if (location != null) {
            setFromLocation(location);
        }
    }

    public GpsData(LocationInfo info) {
        super(info);
        this.provider = null;
        this.accuracyLevel = 0;
        this.accuracy2 = -1f;
        this.altitude2 = -1f;
        this.speed2 = -1f;
        this.bearing2 = -1f;
        this.isDefault = true;
    }

    public GpsData(NTGeoLocation position) {
        super(position);
        this.provider = null;
        this.accuracyLevel = 0;
        this.accuracy2 = -1f;
        this.altitude2 = -1f;
        this.speed2 = -1f;
        this.bearing2 = -1f;
        this.isDefault = true;
    }

    /**
     * Throws NullPointerException for null only after the defaults are set. It copies position,
     * provider, timestamp, accuracy level, horizontal accuracy, altitude, speed and bearing
     * through the getters and setters, and leaves isDefault true.
     */
    public GpsData(GpsData originalData) {
        this.provider = null;
        this.accuracyLevel = 0;
        this.accuracy2 = -1f;
        this.altitude2 = -1f;
        this.speed2 = -1f;
        this.bearing2 = -1f;
        this.isDefault = true;
        if (originalData == null) {
            throw new NullPointerException("Null Original NTGPSData Object");
        }
        setLocation(originalData.getLocation());
        this.provider = originalData.getProvider();
        setTimestamp(originalData.getTimestamp());
        this.accuracyLevel = originalData.getAccuracyLevel();
        this.accuracy2 = originalData.getAccuracy2();
        setAltitude(originalData.getAltitude());
        setSpeed(originalData.getSpeed());
        setBearing(originalData.getBearing());
    }

    /**
     * Reads the parent's fields first through super(parcel), then this class's fields in the order
     * writeToParcel writes them; changing one side without the other shifts every later value.
     */
    public GpsData(Parcel parcel) {
        super(parcel);
        this.provider = null;
        this.accuracyLevel = 0;
        this.accuracy2 = -1f;
        this.altitude2 = -1f;
        this.speed2 = -1f;
        this.bearing2 = -1f;
        this.isDefault = true;
        this.provider = parcel.readString();
        this.accuracyLevel = parcel.readInt();
        this.accuracy2 = parcel.readFloat();
        this.altitude2 = parcel.readFloat();
        this.speed2 = parcel.readFloat();
        this.bearing2 = parcel.readFloat();
    }

    /**
     * Null input gives false; otherwise NTLocationUtil decides from the stored position.
     */
    public static boolean isLocationEnabled(GpsData gpsData) {
        if (gpsData == null) {
            return false;
        }
        return NTLocationUtil.isEnableLocation(gpsData.getLocation());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAccuracyLevel() {
        return this.accuracyLevel;
    }

    public float getAccuracy2() {
        return this.accuracy2;
    }

    public String getProvider() {
        return this.provider;
    }

    public float getAltitudeAccuracy() {
        return this.altitude2;
    }

    public float getBearingAccuracy() {
        return this.bearing2;
    }

    public float getBearing() {
        return this.bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public float getSpeedAccuracy() {
        return this.speed2;
    }

    public boolean isDefault() {
        return this.isDefault;
    }

    public void setAccuracyLevel(int accuracyLevel) {
        this.accuracyLevel = accuracyLevel;
    }

    public void setAccuracy2(float accuracy) {
        this.accuracy2 = accuracy;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    /**
     * The location must be non-null, since it is dereferenced at once. Optional Location fields
     * are copied only when their has-flag is set, so missing ones keep their previous values.
     */
    public void setFromLocation(Location location) {
        setTimestamp(location.getTime());
        setLocation(new NTGeoLocation(location.getLatitude(), location.getLongitude()));
        setProvider(location.getProvider());
        if (location.hasAccuracy()) {
            setAccuracy2(location.getAccuracy());
        }
        if (location.hasAltitude()) {
            setAltitude(location.getAltitude());
        }
        if (location.hasSpeed()) {
            setSpeed(location.getSpeed());
        }
        if (location.hasBearing()) {
            setBearing(location.getBearing());
        }

        // Buckets horizontal accuracy in metres: 30 gives level 0, 100 gives 1, 300 gives 4.
        // Without an accuracy the first test fails and Location.getAccuracy returns 0, so the
        // second test fails too and the level is 4.
        if (location.hasAccuracy() && 0.0f <= location.getAccuracy() && location.getAccuracy() <= 64.0f) {
            setAccuracyLevel(0);
        } else if (64.0f < location.getAccuracy() && location.getAccuracy() <= 256.0f) {
            setAccuracyLevel(1);
        } else {
            setAccuracyLevel(4);
        }

        // Only this method clears isDefault, marking the object as filled from a real fix.
        this.isDefault = false;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Parent fields go first, so the Parcel constructor's super(parcel) reads them back before
        // this class's fields.
        super.writeToParcel(parcel, i);
        parcel.writeString(this.provider);
        parcel.writeInt(this.accuracyLevel);
        parcel.writeFloat(this.accuracy2);
        parcel.writeFloat(this.altitude2);
        parcel.writeFloat(this.speed2);
        parcel.writeFloat(this.bearing2);
    }

}
