/*
 * Records one temperature reading from a temperature device, with where and when it was taken, the
 * device serial number, the battery level and whether it broke the device's configured range. A
 * reading is created from a location and TemperatureDevice at measurement time and stored through
 * toContentValues. It is read back through the Cursor constructor and passed between components as
 * a Parcel. The temperature, over flag and battery are kept as text; position is held in
 * milliseconds as doubles, and the time stamp in epoch milliseconds.
 */
package biz.sysazo.fleet.value;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.sysazo.components.common.location.NTGeoLocation;
import com.google.gson.annotations.SerializedName;
import device.ble.TemperatureDevice;

/**
 * 温度検知情報を保持したデータ
 */
public class TemperatureValue implements Parcelable {

    /** 取得位置の緯度(mSec) */
    @SerializedName("lat")
    private double mLat;

    /** 取得位置の経度(mSec) */
    @SerializedName("lon")
    private double mLon;

    /** 検知温度 */
    @SerializedName("temperature")
    private String mTemperature;

    /** 機器個別のシリアルナンバー */
    @SerializedName("serialNumber")
    private long mSerialNumber;

    /** 範囲外かどうか */
    @SerializedName("over")
    private String mOver;

    /** バッテリー残量 */
    @SerializedName("battery")
    private String mBattery;

    /** タイムスタンプ */
    @SerializedName("timeStamp")
    private long mTimeStamp;

    /**
     * （デフォルトの {@link Parcelable} オブジェクトのデシリアライズ用）コンストラクタ
     * @param in デシリアライズ対象の {@link Parcel} オブジェクト
     */
    public TemperatureValue(final Parcel in) {
        // Reads the seven fields in exactly the order writeToParcel writes them.
        mLat = in.readDouble();
        mLon = in.readDouble();
        mTemperature = in.readString();
        mSerialNumber = in.readLong();
        mOver = in.readString();
        mBattery = in.readString();
        mTimeStamp = in.readLong();
    }

    /**
     * コンストラクタ
     */
    public TemperatureValue() {

    }

    /**
     * コンストラクタ
     * @param location 緯度経度
     * @param temperature {@link TemperatureDevice}
     */
    public TemperatureValue(final NTGeoLocation location,
                            final TemperatureDevice temperature) {
        // Position is taken in milliseconds when the object is built, so the reading's location is
        // fixed here, not when it is stored.
        mLat = location.getLatitudeMillSec();
        mLon = location.getLongitudeMillSec();
        mTemperature = temperature.formatTemperature();
        mSerialNumber = temperature.getSerialNumber();
        // Double.valueOf parses the formatted temperature text back, and throws
        // NumberFormatException if that text is not a number. An out-of-range reading is stored as
        // "1" and an in-range one as "0"; for example, 9.5 against a 2.0 to 8.0 range gives "1".
        mOver = temperature.getTemperatureRange().isOutOfRange(Double.valueOf(mTemperature)) ? "1" : "0";
        // The battery level is stored as its String.valueOf text.
        mBattery = String.valueOf(temperature.getBatteryLevel());
        // The time stamp is the wall-clock time at construction, in milliseconds since the epoch.
        mTimeStamp = System.currentTimeMillis();
    }

    /**
     * コンストラクタ
     * @param cursor 温度検知DBのカーソル
     */
    public TemperatureValue(final Cursor cursor) {
        // Column names must match the keys used by toContentValues; the time stamp is stored under
        // "time" and the serial number under "serial_number".
        mLat = cursor.getDouble(cursor.getColumnIndex("lat"));
        mLon = cursor.getDouble(cursor.getColumnIndex("lon"));
        mTemperature = cursor.getString(cursor.getColumnIndex("temperature"));
        mSerialNumber = cursor.getLong(cursor.getColumnIndex("serial_number"));
        mOver = cursor.getString(cursor.getColumnIndex("over"));
        mBattery = cursor.getString(cursor.getColumnIndex("battery"));
        mTimeStamp = cursor.getLong(cursor.getColumnIndex("time"));
    }

    /**
     * 範囲を超過しているかどうかを取得する
     * @return 範囲を超過しているかどうか
     */
    public String getOver() {
        return mOver;
    }

    /**
     * 機器ごとのシリアルナンバーを取得する
     * @return シリアルナンバー
     */
    public long getSerialNumber() {
        return mSerialNumber;
    }

    /**
     * 検知温度を取得する
     * @return 検知温度
     */
    public String getTemperature() {
        return mTemperature;
    }

    /**
     * タイムスタンプを取得する
     * @return タイムスタンプ
     */
    public long getTimeStamp() {
        return mTimeStamp;
    }

    /**
     * {@link ContentValues} オブジェクトに変換する
     * @return 本 {@link TemperatureValue} オブジェクトが保持する値を同じ内容の {@link ContentValues} オブジェクト
     */
    public ContentValues toContentValues() {
        final ContentValues content = new ContentValues();
        // Keys are matched by name, so their order here can differ from the Cursor constructor
        // without effect.
        content.put("lat", getLat());
        content.put("lon", getLon());
        content.put("temperature", getTemperature());
        content.put("serial_number", getSerialNumber());
        content.put("battery", getBattery());
        content.put("over", getOver());
        content.put("time", getTimeStamp());
        return content;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * バッテリー残量情報を取得する
     * @return バッテリー残量情報
     */
    public String getBattery() {
        return mBattery;
    }

    /**
     * 取得位置の緯度(mSec)を取得する
     * @return 取得位置の緯度(mSec)
     */
    public double getLat() {
        return mLat;
    }

    /**
     * 取得位置の経度(mSec)を取得する
     * @return 取得位置の経度(mSec)
     */
    public double getLon() {
        return mLon;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // This order mirrors the Parcel constructor; both sides must change together.
        dest.writeDouble(getLat());
        dest.writeDouble(getLon());
        dest.writeString(getTemperature());
        dest.writeLong(getSerialNumber());
        dest.writeString(getOver());
        dest.writeString(getBattery());
        dest.writeLong(getTimeStamp());
    }

    public static final Creator<TemperatureValue> CREATOR =
            new Creator<TemperatureValue>() {
        @Override
        public TemperatureValue createFromParcel(final Parcel in) {
            return new TemperatureValue(in);
        }

        @Override
        public TemperatureValue[] newArray(final int size) {
            return new TemperatureValue[size];
        }
    };
}
