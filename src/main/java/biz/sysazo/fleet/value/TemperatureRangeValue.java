/*
 * Describes a named temperature detection range with an ID, display order and upper and lower
 * limits in degrees, and decides whether a reading falls outside it. Instances come from a
 * database cursor, a Parcel or the no-argument constructor. They go back to the database through
 * toContentValues under the same column names the cursor constructor reads. Integer.MAX_VALUE as
 * the upper limit and Integer.MIN_VALUE as the lower limit mean that side has no limit;
 * getDisplayString relies on these sentinels, and the shared UNSET instance has both. Equality and
 * hashing use the range ID alone.
 */
package biz.sysazo.fleet.value;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import biz.sysazo.fleet.R;
import com.google.gson.annotations.SerializedName;

/**
 * 温度検知幅を保持したデータ
 */
public class TemperatureRangeValue implements Parcelable {
    /** 設定なし時のデフォルト値を持った {@link TemperatureRangeValue} オブジェクト */
    public static final TemperatureRangeValue UNSET = new TemperatureRangeValue();

    /** ID */
    @SerializedName("rangeId")
    private int mRangeId;

    /** 表示順序 */
    @SerializedName("dispOrder")
    private int mDispOrder;

    /** 範囲名 */
    @SerializedName("rangeName")
    private String mRangeName;

    /** 上限 */
    @SerializedName("upper")
    private double mUpper;

    /** 下限 */
    @SerializedName("lower")
    private double mLower;

    /**
     * （{@link #UNSET} 初期化時に使用する）コンストラクタ
     */
    public TemperatureRangeValue() {
        // The int bounds are widened to double and serve as no-limit sentinels. With both in
        // place, isOutOfRange is false for any reading between about -2.1 billion and 2.1 billion.
        mRangeId = 0;
        mDispOrder = 0;
        mRangeName = "未設定";
        mUpper = Integer.MAX_VALUE;
        mLower = Integer.MIN_VALUE;
    }

    /**
     * （デフォルトの {@link Parcelable} オブジェクトのデシリアライズ用）コンストラクタ
     * @param in デシリアライズ対象の {@link Parcel} オブジェクト
     */
    public TemperatureRangeValue(final Parcel in) {
        // Field order must match writeToParcel exactly: ID, display order, name, upper, lower.
        mRangeId = in.readInt();
        mDispOrder = in.readInt();
        mRangeName = in.readString();
        mUpper = in.readDouble();
        mLower = in.readDouble();
    }

    /**
     * （関連DBテーブルからのデシリアライズ用）コンストラクタ
     * @param cursor 関連DBテーブルのレコード列の {@link Cursor}オブジェクト
     */
    public TemperatureRangeValue(final Cursor cursor) {
        // Column names here must stay identical to the keys in toContentValues, so that a stored
        // range reads back unchanged.
        mRangeId = cursor.getInt(cursor.getColumnIndex("range_id"));
        mDispOrder = cursor.getInt(cursor.getColumnIndex("disp_order"));
        mRangeName = cursor.getString(cursor.getColumnIndex("range_name"));
        mUpper = cursor.getDouble(cursor.getColumnIndex("upper"));
        mLower = cursor.getDouble(cursor.getColumnIndex("lower"));
    }

    /**
     * 範囲名を取得する
     * @return 範囲名
     */
    public String getRangeName() {
        return mRangeName;
    }

    /**
     * UI表示用の範囲表示文字列を生成する
     * @param context コンテキスト
     * @return 設定された範囲で生成された、表示文字列
     */
    public String getDisplayString(final Context context) {
        //未設定
        if (equals(TemperatureRangeValue.UNSET)) {
            // Because equals compares only the range ID, any range with ID 0 takes this branch
            // regardless of its limits or name.
            return context.getString(R.string.temperature_range_display_string_not_setting);
        }
        //上限のみ
        if (mLower == Integer.MIN_VALUE) {
            // With the lower sentinel present, only the upper limit is shown; String.valueOf on a
            // double gives text such as "8.0".
            return String.format(context.getString(R.string.temperature_range_display_string_only_upper), String.valueOf(mUpper));
        }
        //下限のみ
        if (mUpper == Integer.MAX_VALUE) {
            // Reached only when the lower limit is a real value, so just the lower value is shown.
            return String.format(context.getString(R.string.temperature_range_display_string_only_lower), String.valueOf(mLower));
        }
        //上限・下限の設定あり
        return String.format(context.getString(R.string.temperature_range_display_string), String.valueOf(mLower), String.valueOf(mUpper));
    }

    /**
     * 上限温度  を取得する
     * @return 上限温度(度単位)
     */
    public double getUpper() {
        return mUpper;
    }

    /**
     * {@link ContentValues} オブジェクトに変換する
     * @return 本 {@link TemperatureRangeValue} オブジェクトが保持する値を同じ内容の {@link ContentValues} オブジェクト
     */
    public ContentValues toContentValues() {
        final ContentValues content = new ContentValues();
        content.put("range_id", this.mRangeId);
        content.put("disp_order", this.mDispOrder);
        content.put("range_name", this.mRangeName);
        content.put("upper", this.mUpper);
        content.put("lower", this.mLower);
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TemperatureRangeValue)) {
            return false;
        }
        // Only the range ID is compared, so two ranges with the same ID but different limits or
        // names are equal; hashCode returns that same ID to stay consistent.
        return (mRangeId == (((TemperatureRangeValue) o).getRangeId()));
    }

    @Override
    public int hashCode() {
        return mRangeId;
    }

    /**
     * 保持する温度範囲に対し、渡された温度が範囲外かを調べる
     * @param temp 調べられる温度
     * @return 渡された温度が範囲外ならtrue、範囲内ならfalse
     */
    public boolean isOutOfRange(final double temp) {
        // Both comparisons are strict, so a reading equal to a limit counts as inside; for
        // example, with lower 2.0 and upper 8.0, 8.0 gives false and 8.1 gives true. A NaN reading
        // fails both comparisons and counts as in range.
        return temp < mLower || mUpper < temp;
    }

    /**
     * 下限温度  を取得する
     * @return 下限温度(度単位)
     */
    public double getLower() {
        return mLower;
    }

    /**
     * 範囲IDを取得する
     * @return 範囲ID
     */
    public int getRangeId() {
        return mRangeId;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The write order is the read order of the Parcel constructor; changing one without the
        // other puts values into the wrong fields.
        dest.writeInt(mRangeId);
        dest.writeInt(mDispOrder);
        dest.writeString(mRangeName);
        dest.writeDouble(mUpper);
        dest.writeDouble(mLower);
    }

    public static final Creator<TemperatureRangeValue> CREATOR =
            new Creator<TemperatureRangeValue>() {
                @Override
                public TemperatureRangeValue createFromParcel(final Parcel in) {
                    return new TemperatureRangeValue(in);
                }

                @Override
                public TemperatureRangeValue[] newArray(final int size) {
                    return new TemperatureRangeValue[size];
                }
            };
}
