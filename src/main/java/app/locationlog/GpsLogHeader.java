/*
 * Holds the fields of one location-log header and serializes them into a byte array in a fixed
 * field order. Callers fill it through setters, some of which take an enum and store its code, and
 * then call toBytes. copy produces an independent instance whose reserve array is copied rather
 * than shared.
 */
package app.locationlog;

import app.codec.BinaryWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

public class GpsLogHeader
implements Serializable
{

	private int version;          // 位置ログバージョン
	private int uniqueId;         // ユニークID
	private int intervalTime;     // 位置ログ書き込み間隔時間
	private int intervalDistance;   // 位置ログ書き込み間隔距離
	private int postNumber;          // ポスト番号
	private long startTimeStamp;    // 開始時刻
	private byte datum;             // 測地系
	private byte deviceType;                 // ナビ種別
	private int unitCount;
	private int sensorMask;       // センサ情報マスク
	private short logType;           // 記録種別
	/**
	 * Always 68 bytes: setReserve only copies arrays of exactly this length, and toBytes writes
	 * all of it, including zeros if it was never set.
	 */
	private byte reserve[] = new byte[68]; // 予備

	public GpsLogHeader()
	{
	}

	public void setIntervalTime(int intervalTime)
	{
		this.intervalTime = intervalTime;
	}

	public void setVersion(int version)
	{
		this.version = version;
	}

	/**
	 * Stores the enum's number, so VER_3 becomes 3.
	 */
	public void setVersion(FormatVersion version)
	{
		setVersion(version.getCode());
	}

	/**
	 * Copies every field. The reserve array goes through setReserve into the new object's own
	 * array, so later changes to one header's reserve leave the other unchanged.
	 */
	public GpsLogHeader copy()
	{
		GpsLogHeader copy = new GpsLogHeader();
		copy.version = version;
		copy.uniqueId = uniqueId;
		copy.intervalTime = intervalTime;
		copy.intervalDistance = intervalDistance;
		copy.postNumber = postNumber;
		copy.startTimeStamp = startTimeStamp;
		copy.datum = datum;
		copy.deviceType = deviceType;
		copy.unitCount = unitCount;
		copy.sensorMask = sensorMask;
		copy.logType = logType;
		copy.setReserve(reserve);
		return copy;
	}

	/**
	 * The write order below is the binary layout, so reordering or inserting a write changes the
	 * format for every reader. startTimeStamp is written twice: once formatted by
	 * PostUtils.formatTime with false before the datum-to-logType block, and once with true after
	 * it. Any exception is swallowed, and the method then returns null.
	 */
	public byte[] toBytes(){
		ByteArrayOutputStream baos = null;
		byte contains[] = null;
		try {
			baos = new ByteArrayOutputStream();
			baos.write(BinaryWriter.fromInt(version));
			baos.write(BinaryWriter.fromInt(uniqueId));
			baos.write(BinaryWriter.fromInt(intervalTime));
			baos.write(BinaryWriter.fromInt(intervalDistance));
			baos.write(BinaryWriter.fromInt(postNumber));

			baos.write(BinaryWriter.fromBytes(PostUtils.formatTime(startTimeStamp, false)));

			baos.write(BinaryWriter.fromByte(datum));
			baos.write(BinaryWriter.fromByte(deviceType));
			baos.write(BinaryWriter.fromInt(unitCount));
			baos.write(BinaryWriter.fromInt(sensorMask));
			baos.write(BinaryWriter.fromShort(logType));

			baos.write(BinaryWriter.fromBytes(PostUtils.formatTime(startTimeStamp, true)));

			baos.write(BinaryWriter.fromBytes(this.reserve));
			contains = baos.toByteArray();
		} catch (Exception e) {
		} finally {
			if(baos != null)
				try {baos.close();}catch(IOException ioe){}
		}
		return contains;
	}

	public byte getDatum(){
		return datum;
	}

	public byte getDeviceType(){
		return deviceType;
	}

	public int getPostNumber(){
		return postNumber;
	}

	public int getIntervalDistance(){
		return intervalDistance;
	}

	public short getLogType(){
		return logType;
	}

	public int getSensorMask(){
		return sensorMask;
	}

	/**
	 * Returns the internal array, so writes through it change this header and what toBytes emits.
	 */
	public byte[] getReserve(){
		return reserve;
	}

	public long getStartTimeStamp() {
		return startTimeStamp;
	}

	public int getIntervalTime() {
		return intervalTime;
	}

	public int getVersion() {
		return version;
	}

	public int getUniqueId(){
		return uniqueId;
	}

	public void setUniqueId(int uniqueId){
		this.uniqueId = uniqueId;
	}

	public void setDatum(byte datum){
		this.datum = datum;
	}

	public void setDatum(Datum datum){
		setDatum(datum.getCode());
	}

	public void setDeviceType(byte deviceType){
		this.deviceType = deviceType;
	}

	public void setDeviceType(DeviceType deviceType){
		setDeviceType(deviceType.getCode());
	}

	public void setPostNumber(int postNumber){
		this.postNumber = postNumber;
	}

	public void setIntervalDistance(int intervalDistance){
		this.intervalDistance = intervalDistance;
	}

	/**
	 * Stores the mode's code, so CAR becomes 3.
	 */
	public void setLogType(RouteMode logType){
		setLogType(logType.getCode());
	}

	public void setLogType(short logType){
		this.logType = logType;
	}

	public void setSensorMask(int sensorMask){
		this.sensorMask = sensorMask;
	}

	public void setUnitCount(int unitCount){
		this.unitCount = unitCount;
	}

	public void setRouteFlags(RouteFlags flags){
	}

	/**
	 * A null array or any length other than 68 is ignored without error, and the previous contents
	 * stay.
	 */
	public void setReserve(byte reserve[]){
		if(reserve != null && reserve.length == this.reserve.length)
			System.arraycopy(reserve, 0, this.reserve, 0, reserve.length);
	}

	public void setStartTimeStamp(long startTimeStamp){
		this.startTimeStamp = startTimeStamp;
	}
}
