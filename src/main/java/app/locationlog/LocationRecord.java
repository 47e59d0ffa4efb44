/*
 * Holds one track point of a GPS log as a mutable, serializable bean and turns it into a fixed
 * binary layout with toBytes. LocationDatabase fills it from cursor columns and reads it back
 * through the getters, while the enum-based setters store each enum's numeric code. The two byte
 * arrays have fixed sizes and are only written by copying an input of exactly that size, which
 * copy relies on to give the duplicate its own arrays.
 */
package app.locationlog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

import app.codec.BinaryWriter;

public class LocationRecord implements Serializable {
    private int time;
    private int lon;  // 経度
    private int lat;  // 緯度
    private int altitude;  // 標高
    private short routeMatchType;
    private byte accuracy; // 測位精度
    private byte rssi; // RSSI
    /**
     * Sensor coordinates default to 0, while the road type, distance, direction and position error
     * fields below default to -1 until they are set.
     */
    private int sensorLon = 0;  // センサ経度
    private int sensorLat = 0;  // センサ緯度
    private short positionType;
    private short roadType = -1;  // 道路種別
    private short distance = -1;  // 距離
    private short direction = -1;  // 方位
    private int positionError = -1;  // 測位誤差
    /**
     * Fixed at 4 bytes; setMfProvider copies into this array rather than replacing it.
     */
    private byte[] mfProvider = new byte[4];
    private short mfUpdateMonth;
    private byte mfReleaseNumber;
    private byte mfConvertNumber;
    private int meshCode;
    private int linkId;
    /**
     * Fixed at 16 bytes and filled by setRouteUniqId the same way.
     */
    private byte[] routeUniqId = new byte[16];
    private byte rerouteCause;
    private byte routeSearchDevice;
    /**
     * Used as the database filter key and copied by copy, but not written by toBytes.
     */
    private long startTimeStamp;
    private int unixTime;

    public int getTime() {
        return time;
    }
    public void setTime(int time) {
        this.time = time;
    }
    public int getUnixTime() {
        return unixTime;
    }
    public void setUnixTime(int unixTime) {
        this.unixTime = unixTime;
    }
    public void setAccuracy(byte accuracy) {
        this.accuracy = accuracy;
    }
    /**
     * Stores the enum's code. As with the other enum setters, a null argument throws
     * NullPointerException because getCode is called on it.
     */
    public void setAccuracy(PositionFixType accuracy) {
        setAccuracy(accuracy.getCode());
    }
    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }
    public void setDirection(short direction) {
        this.direction = direction;
    }
    public void setDistance(short distance) {
        this.distance = distance;
    }
    public void setLat(int lat) {
        this.lat = lat;
    }
    public void setLon(int lon) {
        this.lon = lon;
    }
    public void setMeshCode(int meshCode) {
        this.meshCode = meshCode;
    }
    public void setMfConvertNumber(byte mfConvertNumber) {
        this.mfConvertNumber = mfConvertNumber;
    }
    /**
     * An input that is null or not exactly 4 bytes long is ignored and the previous contents stay,
     * so a blob of another length from the database leaves the array at its default zeros.
     */
    public void setMfProvider(byte[] mfProvider) {
        if (mfProvider != null && mfProvider.length == this.mfProvider.length) {
            System.arraycopy(mfProvider, 0, this.mfProvider, 0, mfProvider.length);
        }
    }
    public void setMfReleaseNumber(byte mfReleaseNumber) {
        this.mfReleaseNumber = mfReleaseNumber;
    }
    public void setMfUpdateMonth(short mfUpdateMonth) {
        this.mfUpdateMonth = mfUpdateMonth;
    }
    public void setLinkId(int linkId) {
        this.linkId = linkId;
    }
    public void setPositionError(int positionError) {
        this.positionError = positionError;
    }
    public void setPositionType(short positionType) {
        this.positionType = positionType;
    }
    /**
     * The position value is ORed with the source code, so their bits merge: a position of 0x0100
     * with a code of 0x0002 gives 0x0102. A null source falls back to PositionSource.UNKNOWN
     * instead of throwing.
     */
    public void setPositionAndSource(short position, PositionSource source) {
        setPositionType((short) (position | (source != null ? source : PositionSource.UNKNOWN).getCode()));
    }
    public void setRerouteCause(byte rerouteCause) {
        this.rerouteCause = rerouteCause;
    }
    public void setRerouteCause(RerouteCause cause) {
        setRerouteCause(cause.getCode());
    }
    public void setRoadType(short roadType) {
        this.roadType = roadType;
    }
    public void setRouteMatchType(RouteMatchState routeMatchType) {
        setRouteMatchType(routeMatchType.getCode());
    }
    public void setRouteMatchType(short routeMatchType) {
        this.routeMatchType = routeMatchType;
    }
    public void setRouteSearchDevice(byte routeSearchDevice) {
        this.routeSearchDevice = routeSearchDevice;
    }
    public void setRouteSearchDevice(SearchDevice device) {
        setRouteSearchDevice(device.getCode());
    }
    /**
     * Same rule as setMfProvider, with 16 bytes.
     */
    public void setRouteUniqId(byte[] routeUniqId) {
        if (routeUniqId != null && routeUniqId.length == this.routeUniqId.length) {
            System.arraycopy(routeUniqId, 0, this.routeUniqId, 0, routeUniqId.length);
        }
    }

    /**
     * Primitive fields are assigned directly, but the two arrays go through the setters so the
     * copy writes into its own arrays; later changes to the original's arrays do not reach the
     * copy.
     */
    public LocationRecord copy() {
        LocationRecord other = new LocationRecord();

        other.startTimeStamp = startTimeStamp;
        other.time = time;
        other.lon = lon;
        other.lat = lat;
        other.altitude = altitude;
        other.routeMatchType = routeMatchType;
        other.accuracy = accuracy;
        other.rssi = rssi;
        other.sensorLon = sensorLon;
        other.sensorLat = sensorLat;
        other.positionType = positionType;
        other.roadType = roadType;
        other.distance = distance;
        other.direction = direction;
        other.positionError = positionError;
        other.setMfProvider(mfProvider);
        other.mfUpdateMonth = mfUpdateMonth;
        other.mfReleaseNumber = mfReleaseNumber;
        other.mfConvertNumber = mfConvertNumber;
        other.meshCode = meshCode;
        other.linkId = linkId;
        other.setRouteUniqId(routeUniqId);
        other.rerouteCause = rerouteCause;
        other.routeSearchDevice = routeSearchDevice;
        other.unixTime = unixTime;

        return other;
    }

    /**
     * 計測時の測位精度を返します。
     * @return 測位精度インデックス
     */
    public byte getAccuracy() {
        return accuracy;
    }

    /**
     * 計測時の測位点種別を返します。
     * @return インデックス
     */
    public short getPositionType() {
        return positionType;
    }

    /**
     * 計測時の道路種別を返します。
     * @return 道路種別インデックス
     */
    public short getRoadType() {
        return roadType;
    }

    /**
     * 計測時のRSSIを設定します。
     * @param rssi RSSI
     */
    public void setRssi(byte rssi) {
        this.rssi = rssi;
    }

    /**
     * 計測時の標高を返します。
     * @return 標高
     */
    public int getAltitude() {
        return altitude;
    }

    /**
     * Stores the level's code, just as setRssi(byte) would.
     */
    public void setRssi(SignalLevel rssi) {
        setRssi(rssi.getCode());
    }

    /**
     * The write order below fixes the binary layout, so reordering changes the bytes any reader
     * expects. An exception while writing gives null instead of a partial array; closing a
     * ByteArrayOutputStream has no effect.
     */
    public byte[] toBytes() {
        ByteArrayOutputStream writer = new ByteArrayOutputStream();

        try {
            writer.write(BinaryWriter.writeInt(time));
            writer.write(BinaryWriter.writeInt(lon));
            writer.write(BinaryWriter.writeInt(lat));
            writer.write(BinaryWriter.writeInt(altitude));
            writer.write(BinaryWriter.writeShort(routeMatchType));
            writer.write(BinaryWriter.writeByte(accuracy));
            writer.write(BinaryWriter.writeByte(rssi));
            writer.write(BinaryWriter.writeInt(sensorLon));
            writer.write(BinaryWriter.writeInt(sensorLat));
            writer.write(BinaryWriter.writeShort(positionType));
            writer.write(BinaryWriter.writeShort(roadType));
            writer.write(BinaryWriter.writeShort(distance));
            writer.write(BinaryWriter.writeShort(direction));
            writer.write(BinaryWriter.writeInt(positionError));
            writer.write(BinaryWriter.writeBytes(mfProvider));
            writer.write(BinaryWriter.writeShort(mfUpdateMonth));
            writer.write(BinaryWriter.writeByte(mfReleaseNumber));
            writer.write(BinaryWriter.writeByte(mfConvertNumber));
            writer.write(BinaryWriter.writeInt(meshCode));
            writer.write(BinaryWriter.writeInt(linkId));
            writer.write(BinaryWriter.writeBytes(routeUniqId));
            writer.write(BinaryWriter.writeByte(rerouteCause));
            writer.write(BinaryWriter.writeByte(routeSearchDevice));
            // Two zero bytes sit between routeSearchDevice and unixTime; dropping them would shift
            // unixTime two bytes earlier.
            writer.write(new byte[2]); // reserve (2byte)
            writer.write(BinaryWriter.writeInt(unixTime));

            return writer.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                writer.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    public void setSensorLat(int sensorLat) {
        this.sensorLat = sensorLat;
    }

    public short getDirection() {
        return direction;
    }

    public void setSensorLon(int sensorLon) {
        this.sensorLon = sensorLon;
    }

    public short getDistance() {
        return distance;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public int getLat() {
        return lat;
    }

    public int getLon() {
        return lon;
    }

    public int getMeshCode() {
        return meshCode;
    }

    public byte getMfConvertNumber() {
        return mfConvertNumber;
    }

    /**
     * Returns the internal array, not a copy, so writes by the caller change this record.
     */
    public byte[] getMfProvider() {
        return mfProvider;
    }

    public byte getMfReleaseNumber() {
        return mfReleaseNumber;
    }

    public short getMfUpdateMonth() {
        return mfUpdateMonth;
    }

    public int getLinkId() {
        return linkId;
    }

    public int getPositionError() {
        return positionError;
    }

    public byte getRerouteCause() {
        return rerouteCause;
    }

    public short getRouteMatchType() {
        return routeMatchType;
    }

    public byte getRouteSearchDevice() {
        return routeSearchDevice;
    }

    /**
     * Like getMfProvider, this returns the record's own 16-byte array.
     */
    public byte[] getRouteUniqId() {
        return routeUniqId;
    }

    public byte getRssi() {
        return rssi;
    }

    public int getSensorLat() {
        return sensorLat;
    }

    public int getSensorLon() {
        return sensorLon;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }
}
