/*
 * Represents one status entry with its id, name, display order, type code and color. It converts
 * between JSON through Gson, database rows through the Cursor constructor and toContentValues,
 * Parcels, and Java serialization. The getters replace empty or null fields with defaults, and
 * toContentValues and writeToParcel write those normalized values. A null id or color therefore
 * comes back as "" or "#FFFFFF" after a round trip. The nested TelvaNiaType enum decodes the type
 * code.
 */
package biz.sysazo.fleet.value;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * ステータスのコンテナ.
 */
public class TelvaNiaValue implements Parcelable, Serializable {

    @com.google.gson.annotations.SerializedName("telvaNiaId")
    private String mId;
    @com.google.gson.annotations.SerializedName("telvaNiaName")
    private String mName;
    @com.google.gson.annotations.SerializedName("dispOrder")
    private int mDispOrder;
    @com.google.gson.annotations.SerializedName("matterType")
    private String mType;
    @com.google.gson.annotations.SerializedName("color")
    private String mColor;

    public TelvaNiaValue() {
    }

    /**
     * Reads the same _id, name, dsp_odr, type and color columns that toContentValues writes. The
     * stored values are kept as they are, without normalization.
     */
    public TelvaNiaValue(Cursor cursor) {
        mId = cursor.getString(cursor.getColumnIndex("_id"));
        mName = cursor.getString(cursor.getColumnIndex("name"));
        mDispOrder = cursor.getInt(cursor.getColumnIndex("dsp_odr"));
        mType = cursor.getString(cursor.getColumnIndex("type"));
        mColor = cursor.getString(cursor.getColumnIndex("color"));
    }

    public TelvaNiaValue(Parcel in) {
        mId = in.readString();
        mName = in.readString();
        mDispOrder = in.readInt();
        mType = in.readString();
        mColor = in.readString();
    }

    /**
     * Stores normalized values. For example, a null type is saved as "0" and an empty color as
     * "#FFFFFF".
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", getId());
        values.put("name", getName());
        values.put("dsp_odr", getDispOrder());
        values.put("type", getTypeCode());
        values.put("color", getColor());
        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares the raw type with "1", which matches the INIT code. A null or empty type gives
     * false.
     */
    public boolean isInit() {
        return TextUtils.equals("1", mType);
    }

    public String getColor() {
        return TextUtils.isEmpty(mColor) ? "#FFFFFF" : mColor;
    }

    /**
     * getStatusType can return null for an unrecognized code. The == comparison then gives false
     * instead of throwing.
     */
    public boolean isStartMove() {
        return TelvaNiaType.START_MOVE == getStatusType();
    }

    public boolean isStartWork() {
        return TelvaNiaType.START_WORK == getStatusType();
    }

    public int getDispOrder() {
        return mDispOrder;
    }

    public String getId() {
        return TextUtils.isEmpty(mId) ? "" : mId;
    }

    public String getName() {
        return TextUtils.isEmpty(mName) ? "" : mName;
    }

    /**
     * Maps a null or empty type to "0", so getStatusType yields UNKNOWN rather than null in that
     * case.
     */
    private String getTypeCode() {
        return TextUtils.isEmpty(mType) ? "0" : mType;
    }

    /**
     * Returns UNKNOWN for an empty type and null for an unmatched code such as "5".
     */
    public TelvaNiaType getStatusType() {
        return TelvaNiaType.fromTypeCode(getTypeCode());
    }

    /**
     * Returns the normalized name, so converting to a string gives "" rather than "null" when the
     * name is missing.
     */
    @Override
    public String toString() {
        return getName();
    }

    /**
     * Writes normalized values except the display order. Values read back from the Parcel never
     * contain a null id, name, type or color.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeString(getName());
        dest.writeInt(mDispOrder);
        dest.writeString(getTypeCode());
        dest.writeString(getColor());
    }

    public enum TelvaNiaType {
        UNKNOWN("0"),
        INIT("1"),
        START_WORK("2"),
        END_WORK("3"),
        START_MOVE("4"),
        OTHER("9");

        private final String value;

        TelvaNiaType(String value) {
            this.value = value;
        }

        /**
         * Matches codes exactly, checking each constant in turn. It returns null when nothing
         * matches, for example for "5" or "02".
         */
        static TelvaNiaType fromTypeCode(String code) {
            if (TextUtils.equals(UNKNOWN.value, code)) {
                return UNKNOWN;
            }
            if (TextUtils.equals(INIT.value, code)) {
                return INIT;
            }
            if (TextUtils.equals(START_WORK.value, code)) {
                return START_WORK;
            }
            if (TextUtils.equals(END_WORK.value, code)) {
                return END_WORK;
            }
            if (TextUtils.equals(START_MOVE.value, code)) {
                return START_MOVE;
            }
            if (TextUtils.equals(OTHER.value, code)) {
                return OTHER;
            }
            return null;
        }
    }

    public static final Parcelable.Creator<TelvaNiaValue> CREATOR = new Creator<TelvaNiaValue>() {

        @Override
        public TelvaNiaValue createFromParcel(Parcel in) {
            return new TelvaNiaValue(in);
        }

        @Override
        public TelvaNiaValue[] newArray(int size) {
            return new TelvaNiaValue[size];
        }
    };
}
