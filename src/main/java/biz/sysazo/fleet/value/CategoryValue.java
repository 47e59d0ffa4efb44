/*
 * Carries one spot category (code, name and type code) through Gson, a Parcel and
 * app.poi.SpotCategory. The SpotCategory constructor and toCategory convert in both directions,
 * with the type held as its code string and turned back with SpotType.fromCode. Getters replace
 * null with "", so writeToParcel and toCategory never pass null on.
 */
package biz.sysazo.fleet.value;

import android.os.Parcel;
import android.os.Parcelable;

import app.poi.SpotCategory;
import app.poi.SpotType;

/**
 * カテゴリ情報のバリュー。
 */
public class CategoryValue implements Parcelable {

    public static final Creator<CategoryValue> CREATOR = new Creator<CategoryValue>() {
        @Override
        public CategoryValue createFromParcel(Parcel source) {
            return new CategoryValue(source);
        }

        @Override
        public CategoryValue[] newArray(int size) {
            return new CategoryValue[size];
        }
    };

    /**
     * GOAL_AROUND_PARKING shares the code "parking" with PARKING, so the code alone cannot tell
     * the two apart.
     */
    public enum CategoryType {
        VISIT("visit"),
        PARKING("parking"),
        GASSTATION("gasstation"),
        CONVENIENCE("convenience"),
        FASTFOOD("fastfood"),
        RESTAURANT("restaurant"),
        CARGOODS("cargoods"),
        GOAL_AROUND_PARKING("parking")
        ;

        private final String code;
        CategoryType(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        /**
         * Every constant is in values(), so this returns true for any non-null constant and false
         * only for null.
         */
        public static boolean contains(CategoryType type) {
            for (CategoryType categoryType : values()) {
                if (categoryType.equals(type)) return true;
            }
            return false;
        }
    }

    @com.google.gson.annotations.SerializedName("categoryCode")
    private String mCategoryCode;

    @com.google.gson.annotations.SerializedName("categoryName")
    private String mCategoryName;

    @com.google.gson.annotations.SerializedName("categoryType")
    private String mCategoryType;

    /**
     * Private, so Parcels are read only through CREATOR, in the order writeToParcel writes.
     */
    private CategoryValue(Parcel in) {
        mCategoryCode = in.readString();
        mCategoryName = in.readString();
        mCategoryType = in.readString();
    }

    public CategoryValue(SpotCategory category) {
        mCategoryCode = category.getCode();
        mCategoryName = category.getName();
        mCategoryType = category.getType().getCode();
    }

    /**
     * Only null is replaced; an empty string is returned as is.
     */
    public String getCode() {
        return mCategoryCode == null ? "" : mCategoryCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return mCategoryName == null ? "" : mCategoryName;
    }

    public String getType() {
        return mCategoryType == null ? "" : mCategoryType;
    }

    public SpotCategory toCategory() {
        final SpotType type = SpotType.fromCode(getType());
        return new SpotCategory(getCode(), getName(), type);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getCode());
        dest.writeString(getName());
        dest.writeString(getType());
    }
}
