/*
 * Holds one vehicle profile and moves it between Gson JSON (through the SerializedName keys), a
 * database row (the Cursor constructor and toContentValues), a Parcel (the Parcel constructor and
 * writeToParcel) and the route-search and vehicle-type objects built by toSearchCarSection and
 * toCarProfile. Sizes, load and displacement stay as strings and are parsed to ints only during
 * those two conversions. Most getters turn null or empty strings into "", so a saved or parcelled
 * copy holds "" where the original held null. The column names read from a row must match the keys
 * toContentValues writes, and the Parcel read order must match writeToParcel.
 */
package biz.sysazo.fleet.value;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sysazo.components.routesearch.search.NTCarSection;
import com.sysazo.components.routesearch.search.VehicleType;
import com.sysazo.components.routesearch.search.TollSegment;
import vehicle.type.BikeSpec;
import vehicle.type.CarSpec;
import vehicle.type.CarType;
import vehicle.type.Displacement;
import vehicle.type.RegulationType;
import vehicle.type.SwitchState;
import vehicle.type.VehicleSpec;
import vehicle.type.WeightClass;
import vehicle.type.WidePriority;

/**
 * 車両情報のバリュー。
 */
public class CarTypeValue implements Parcelable {

    @com.google.gson.annotations.SerializedName("carTypeId")
    private int mCarTypeId;

    @com.google.gson.annotations.SerializedName("carTypeCode")
    private String mCarTypeCode;

    @com.google.gson.annotations.SerializedName("carTypeName")
    private String mCarTypeName;

    /**
     * Raw regulation code; getRegulationType normalises it, but toSearchCarSection and
     * toCarProfile read this raw value directly.
     */
    @com.google.gson.annotations.SerializedName("regulationType")
    private int mRegulationType;

    /**
     * Raw toll code; getSegmentToll falls back to STANDARD, while toCarProfile hands the raw value
     * to WeightClass.fromCode.
     */
    @com.google.gson.annotations.SerializedName("segmentToll")
    private int mSegmentToll;

    /**
     * Height, like width, weight, length and load capacity, is kept as text; conversions turn null
     * or "" into 0 and pass anything else to Integer.parseInt, so "380" gives 380 and "3.8" throws
     * NumberFormatException.
     */
    @com.google.gson.annotations.SerializedName("carSpecHeight")
    private String mCarSpecHeight;

    @com.google.gson.annotations.SerializedName("carSpecWidth")
    private String mCarSpecWidth;

    @com.google.gson.annotations.SerializedName("carSpecWeight")
    private String mCarSpecWeight;

    /**
     * A boolean in JSON, but rows and Parcels hold it as the text "true" or "false", read back
     * with Boolean.parseBoolean, which gives false for null or any other text.
     */
    @com.google.gson.annotations.SerializedName("defaultFlg")
    private boolean mIsDefaultFlg;

    @com.google.gson.annotations.SerializedName("carSpecLength")
    private String mCarSpecLength;

    @com.google.gson.annotations.SerializedName("maxLoadingCapacity")
    private String mMaxLoadingCapacity;

    /**
     * Only the exact, case-sensitive text "ON" selects the strong restriction in getRoadAvoidance;
     * toCarProfile instead hands the text to SwitchState.fromValue.
     */
    @com.google.gson.annotations.SerializedName("unwarrantedRoad")
    private String mUnwarrantedRoad;

    @com.google.gson.annotations.SerializedName("widePriority")
    private int mWidePriority;

    // ユーザーのグループID
    @com.google.gson.annotations.SerializedName("groupId")
    private String mGroupId;

    // 危険品フラグ
    @com.google.gson.annotations.SerializedName("dangerousItemFlg")
    private int mHasDangerousItemFlg;

    // トラクター車体ID
    @com.google.gson.annotations.SerializedName("tractorCarBodyId")
    private String mTractorCarBodyId;

    // トラクター車体名称
    @com.google.gson.annotations.SerializedName("tractorCarBodyName")
    private String mTractorCarBodyName;

    // トレーラー車体ID
    @com.google.gson.annotations.SerializedName("trailerCarBodyId")
    private String mTrailerCarBodyId;

    // トレーラー車体名称
    @com.google.gson.annotations.SerializedName("trailerCarBodyName")
    private String mTrailerCarBodyName;

    // 原動機排気量
    @com.google.gson.annotations.SerializedName("displacement")
    private String mDisplacement;

    /**
     * Reads one row by column name; each name must match the key put in toContentValues, including
     * "group_Id" as written. default_flg is text, so a stored "true" becomes true and anything
     * else, null included, becomes false.
     */
    public CarTypeValue(Cursor cursor) {
        mCarTypeId = cursor.getInt(cursor.getColumnIndex("_id"));
        mCarTypeCode = cursor.getString(cursor.getColumnIndex("code"));
        mCarTypeName = cursor.getString(cursor.getColumnIndex("name"));
        mRegulationType = cursor.getInt(cursor.getColumnIndex("regulation_type"));
        mSegmentToll = cursor.getInt(cursor.getColumnIndex("segment_toll"));
        mCarSpecHeight = cursor.getString(cursor.getColumnIndex("height"));
        mCarSpecWidth = cursor.getString(cursor.getColumnIndex("width"));
        mCarSpecWeight = cursor.getString(cursor.getColumnIndex("weight"));
        mIsDefaultFlg = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("default_flg")));
        mCarSpecLength = cursor.getString(cursor.getColumnIndex("length"));
        mMaxLoadingCapacity = cursor.getString(cursor.getColumnIndex("max_loading_capacity"));
        mUnwarrantedRoad = cursor.getString(cursor.getColumnIndex("unwarranted_road"));
        mWidePriority = cursor.getInt(cursor.getColumnIndex("wide_priority"));
        mGroupId = cursor.getString(cursor.getColumnIndex("group_Id"));
        mHasDangerousItemFlg = cursor.getInt(cursor.getColumnIndex("has_dangerous_item"));
        mTractorCarBodyId = cursor.getString(cursor.getColumnIndex("tractor_id"));
        mTractorCarBodyName = cursor.getString(cursor.getColumnIndex("tractor_name"));
        mTrailerCarBodyId = cursor.getString(cursor.getColumnIndex("trailer_id"));
        mTrailerCarBodyName = cursor.getString(cursor.getColumnIndex("trailer_name"));
        mDisplacement = cursor.getString(cursor.getColumnIndex("displacement"));
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (an int, two strings, two ints
     * and so on); changing one side alone shifts every later field.
     */
    public CarTypeValue(Parcel in) {
        mCarTypeId = in.readInt();
        mCarTypeCode = in.readString();
        mCarTypeName = in.readString();
        mRegulationType = in.readInt();
        mSegmentToll = in.readInt();
        mCarSpecHeight = in.readString();
        mCarSpecWidth = in.readString();
        mCarSpecWeight = in.readString();
        mIsDefaultFlg = Boolean.parseBoolean(in.readString());
        mCarSpecLength = in.readString();
        mMaxLoadingCapacity = in.readString();
        mUnwarrantedRoad = in.readString();
        mWidePriority = in.readInt();
        mGroupId = in.readString();
        mHasDangerousItemFlg = in.readInt();
        mTractorCarBodyId = in.readString();
        mTractorCarBodyName = in.readString();
        mTrailerCarBodyId = in.readString();
        mTrailerCarBodyName = in.readString();
        mDisplacement = in.readString();
    }

    /**
     * Null or empty becomes "", so neither toContentValues nor writeToParcel stores null for
     * width; the two private getters below do the same for height and weight.
     */
    private String getCarSpecWidth() {
        return TextUtils.isEmpty(mCarSpecWidth) ? "" : mCarSpecWidth;
    }

    private String getCarSpecHeight() {
        return TextUtils.isEmpty(mCarSpecHeight) ? "" : mCarSpecHeight;
    }

    private String getCarSpecWeight() {
        return TextUtils.isEmpty(mCarSpecWeight) ? "" : mCarSpecWeight;
    }

    /**
     * Any code that VehicleType.a maps to UNDEF becomes STANDARD. Because toContentValues and
     * writeToParcel use this getter, saving or parcelling stores STANDARD's code in place of the
     * unrecognised raw value.
     */
    public VehicleType getRegulationType() {
        VehicleType vehicleType = VehicleType.fromValue(mRegulationType);
        if (vehicleType == VehicleType.UNDEF) {
            return VehicleType.STANDARD;
        }
        return vehicleType;
    }

    public String getCarTypeCode() {
        return TextUtils.isEmpty(mCarTypeCode) ? "" : mCarTypeCode;
    }

    public int getCarTypeId() {
        return mCarTypeId;
    }

    public String getCarTypeName() {
        return TextUtils.isEmpty(mCarTypeName) ? "" : mCarTypeName;
    }

    /**
     * Builds a row keyed by the names the Cursor constructor reads. The toll code goes through
     * getSegmentToll, so an unknown toll code is saved as STANDARD's value, and null strings are
     * saved as "".
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", getCarTypeId());
        values.put("code", getCarTypeCode());
        values.put("name", getCarTypeName());
        values.put("regulation_type", getRegulationType().getValue());
        values.put("segment_toll", getSegmentToll().getValue());
        values.put("height", getCarSpecHeight());
        values.put("width", getCarSpecWidth());
        values.put("weight", getCarSpecWeight());
        values.put("default_flg", Boolean.toString(mIsDefaultFlg));
        values.put("length", getCarSpecLength());
        values.put("max_loading_capacity", getMaxLoadingCapacity());
        values.put("unwarranted_road", getUnwarrantedRoad());
        values.put("wide_priority", getWidePriority());
        values.put("group_Id", getGroupId());
        values.put("has_dangerous_item", getHasDangerousItemFlg());
        values.put("tractor_id", getTractorCarBodyId());
        values.put("tractor_name", getTractorCarBodyName());
        values.put("trailer_id", getTrailerCarBodyId());
        values.put("trailer_name", getTrailerCarBodyName());
        values.put("displacement", getDisplacement());
        return values;
    }

    /**
     * 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * TextUtils.equals is case-sensitive and treats null as unequal, so "ON" gives STRONG while
     * null, "", "OFF" or "on" all give WEAK.
     */
    public NTCarSection.UnwarrantedRoadRestriction getRoadAvoidance() {
        return TextUtils.equals(mUnwarrantedRoad, "ON") ? NTCarSection.UnwarrantedRoadRestriction.STRONG : NTCarSection.UnwarrantedRoadRestriction.WEAK;
    }

    /**
     * Returns "" for null or empty; the two converters below read the raw field instead of this
     * getter.
     */
    public String getDisplacement() {
        return TextUtils.isEmpty(mDisplacement) ? "" : mDisplacement;
    }

    public String getGroupId() {
        return TextUtils.isEmpty(mGroupId) ? "" : mGroupId;
    }

    public String getCarSpecLength() {
        return TextUtils.isEmpty(mCarSpecLength) ? "" : mCarSpecLength;
    }

    /**
     * Returned unchanged; both converters treat only 1 as carrying dangerous goods, so 0, 2 or -1
     * all count as false.
     */
    public int getHasDangerousItemFlg() {
        return mHasDangerousItemFlg;
    }

    public String getMaxLoadingCapacity() {
        return TextUtils.isEmpty(mMaxLoadingCapacity) ? "" : mMaxLoadingCapacity;
    }

    /**
     * Works from the raw fields, not the normalising getters, so an unknown regulation code is not
     * mapped to STANDARD; it simply falls into the non-bike branch.
     */
    public NTCarSection.CarSpec toSearchCarSection() {
        // バイク以外は排気量を設定しない
        if (mRegulationType != VehicleType.MOTORIZED_BICYCLE.getValue()
            && mRegulationType != VehicleType.SMALL_BIKE.getValue()
            && mRegulationType != VehicleType.STANDARD_BIKE.getValue()
            && mRegulationType != VehicleType.LARGE_BIKE.getValue()) {
            return new NTCarSection.CarSpecBuilder()
                    .height(TextUtils.isEmpty(mCarSpecHeight) ? 0 : Integer.parseInt(mCarSpecHeight))
                    .width(TextUtils.isEmpty(mCarSpecWidth) ? 0 : Integer.parseInt(mCarSpecWidth))
                    .weight(TextUtils.isEmpty(mCarSpecWeight) ? 0 : Integer.parseInt(mCarSpecWeight))
                    .length(TextUtils.isEmpty(mCarSpecLength) ? 0 : Integer.parseInt(mCarSpecLength))
                    .maxLoad(TextUtils.isEmpty(mMaxLoadingCapacity) ? 0 : Integer.parseInt(mMaxLoadingCapacity))
                    .dangerousGoods(mHasDangerousItemFlg == 1 ? true : false)
                    .build();
        } else {
            // Bike branch, taken only for the four bike codes: same dimensions plus displacement,
            // where null or "" becomes 1 rather than 0, "125" becomes 125 and a non-numeric value
            // makes parseInt throw.
            return new NTCarSection.CarSpecBuilder()
                    .height(TextUtils.isEmpty(mCarSpecHeight) ? 0 : Integer.parseInt(mCarSpecHeight))
                    .width(TextUtils.isEmpty(mCarSpecWidth) ? 0 : Integer.parseInt(mCarSpecWidth))
                    .weight(TextUtils.isEmpty(mCarSpecWeight) ? 0 : Integer.parseInt(mCarSpecWeight))
                    .length(TextUtils.isEmpty(mCarSpecLength) ? 0 : Integer.parseInt(mCarSpecLength))
                    .maxLoad(TextUtils.isEmpty(mMaxLoadingCapacity) ? 0 : Integer.parseInt(mMaxLoadingCapacity))
                    .dangerousGoods(mHasDangerousItemFlg == 1 ? true : false)
                    .displacement(TextUtils.isEmpty(mDisplacement) ? 1 : Integer.parseInt(mDisplacement))
                    .build();
        }
    }

    /**
     * Any code that TollSegment.fromValue maps to UNDEF becomes STANDARD, the same as getRegulationType.
     */
    public TollSegment getSegmentToll() {
        TollSegment vehicleSize = TollSegment.fromValue(mSegmentToll);
        if (vehicleSize == TollSegment.UNDEF) {
            return TollSegment.STANDARD;
        }
        return vehicleSize;
    }

    public String getTractorCarBodyId() {
        return TextUtils.isEmpty(mTractorCarBodyId) ? "" : mTractorCarBodyId;
    }

    public String getTractorCarBodyName() {
        return TextUtils.isEmpty(mTractorCarBodyName) ? "" : mTractorCarBodyName;
    }

    public String getTrailerCarBodyId() {
        return TextUtils.isEmpty(mTrailerCarBodyId) ? "" : mTrailerCarBodyId;
    }

    public String getTrailerCarBodyName() {
        return TextUtils.isEmpty(mTrailerCarBodyName) ? "" : mTrailerCarBodyName;
    }

    public String getUnwarrantedRoad() {
        return TextUtils.isEmpty(mUnwarrantedRoad) ? "" : mUnwarrantedRoad;
    }

    public int getWidePriority() {
        return mWidePriority;
    }

    /**
     * Required by Parcelable; rebuilds an instance through the Parcel constructor.
     */
    public static final Creator<CarTypeValue> CREATOR = new Creator<CarTypeValue>() {
        @Override
        public CarTypeValue createFromParcel(Parcel in) {
            return new CarTypeValue(in);
        }

        @Override
        public CarTypeValue[] newArray(int size) {
            return new CarTypeValue[size];
        }
    };

    public boolean isDefaultFlg() {
        return mIsDefaultFlg;
    }

    /**
     * An unknown regulation code becomes STANDARD. Here the bike decision comes from
     * RegulationType.isBike(), while toSearchCarSection compares against four VehicleType codes.
     */
    public CarType toCarProfile() {
        RegulationType regulationType = RegulationType.fromCode(mRegulationType);
        // This replacement must happen before regulationType.isBike() below, which would otherwise
        // be called on null.
        if (regulationType == null) {
            regulationType = RegulationType.STANDARD;
        }
        // These values get no digit check, unlike displacement, so "" gives 0 but "abc" throws
        // NumberFormatException.
        final int length = TextUtils.isEmpty(mCarSpecLength) ? 0 : Integer.parseInt(mCarSpecLength);
        final int width = TextUtils.isEmpty(mCarSpecWidth) ? 0 : Integer.parseInt(mCarSpecWidth);
        final int height = TextUtils.isEmpty(mCarSpecHeight) ? 0 : Integer.parseInt(mCarSpecHeight);
        final int weight = TextUtils.isEmpty(mCarSpecWeight) ? 0 : Integer.parseInt(mCarSpecWeight);
        final int maxLoadingCapacity = TextUtils.isEmpty(mMaxLoadingCapacity) ? 0 : Integer.parseInt(mMaxLoadingCapacity);
        final boolean hasDangerousItem = mHasDangerousItemFlg == 1;

        final VehicleSpec vehicleSpec;
        if (regulationType.isBike()) {
            // Parsed only when non-empty and all digits: "125" gives Displacement.of(125), while
            // null, "" or "12.5" give Undefined. toSearchCarSection instead uses 1 for an empty
            // value.
            final Displacement displacement = !TextUtils.isEmpty(mDisplacement) && TextUtils.isDigitsOnly(mDisplacement)
                ? Displacement.of(Integer.parseInt(mDisplacement))
                : Displacement.Undefined.INSTANCE;
            vehicleSpec = new BikeSpec(displacement, length, width, height, weight, maxLoadingCapacity, hasDangerousItem);
        } else {
            vehicleSpec = new CarSpec(length, width, height, weight, maxLoadingCapacity, hasDangerousItem);
        }
        // Unlike getSegmentToll, the raw toll code goes to WeightClass.fromCode with no STANDARD
        // fallback; the road text and wide-priority code are likewise passed raw.
        WeightClass tollSegment = WeightClass.fromCode(mSegmentToll);
        boolean shouldUseByDefault = isDefaultFlg();
        SwitchState unwarrantedRoad = SwitchState.fromValue(mUnwarrantedRoad);
        WidePriority widePriority = WidePriority.fromCode(mWidePriority);

        // The code is passed as the raw field, so a null code reaches CarType as null, not the ""
        // that getCarTypeCode would give.
        return new CarType(
                mCarTypeId,
                mCarTypeCode,
                vehicleSpec,
                regulationType,
                tollSegment,
                shouldUseByDefault,
                unwarrantedRoad,
                widePriority);
    }

    @Override
    public String toString() {
        // Returns "" for a missing name, so the string form is never null.
        return getCarTypeName();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order the Parcel constructor reads. Regulation and toll pass through their
        // normalising getters and null strings become "", so a parcelled copy can differ from the
        // original in those fields.
        dest.writeInt(getCarTypeId());
        dest.writeString(getCarTypeCode());
        dest.writeString(getCarTypeName());
        dest.writeInt(getRegulationType().getValue());
        dest.writeInt(getSegmentToll().getValue());
        dest.writeString(getCarSpecHeight());
        dest.writeString(getCarSpecWidth());
        dest.writeString(getCarSpecWeight());
        dest.writeString(Boolean.toString(mIsDefaultFlg));
        dest.writeString(getCarSpecLength());
        dest.writeString(getMaxLoadingCapacity());
        dest.writeString(getUnwarrantedRoad());
        dest.writeInt(getWidePriority());
        dest.writeString(getGroupId());
        dest.writeInt(getHasDangerousItemFlg());
        dest.writeString(getTractorCarBodyId());
        dest.writeString(getTractorCarBodyName());
        dest.writeString(getTrailerCarBodyId());
        dest.writeString(getTrailerCarBodyName());
        dest.writeString(getDisplacement());
    }
}
