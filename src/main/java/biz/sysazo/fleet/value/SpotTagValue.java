/*
 * Carries a spot tag's ID, name and provider as immutable strings that move between components by
 * Parcel and convert to a SpotTag with toData. Equality, hashing and toString all use the three
 * fields, so two values with the same three strings, including matching nulls, are interchangeable
 * as map keys or set members. The nested Creator rebuilds instances from a Parcel in the order
 * writeToParcel writes them.
 */
package biz.sysazo.fleet.value;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.SpotTag;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * スポットタグデータ
 */
public final class SpotTagValue implements Parcelable {

    /**
     * Shared instance of the nested Creator class; Android looks up this static field by name to
     * unparcel the type.
     */
    public static final Parcelable.Creator<SpotTagValue> CREATOR = new Creator();

    @SerializedName("tagId")
    private final String tagId;
    @SerializedName("tagName")
    private final String tagName;
    @SerializedName("tagProvider")
    private final String tagProvider;

    /**
     * コンストラクタ
     * @param id ID
     * @param name 名称
     * @param provider プロバイダ名
     */
    public SpotTagValue(final String id, final String name, final String provider) {
        tagId = id;
        tagName = name;
        tagProvider = provider;
    }

    /**
     * スポットタグデータに変換する。
     * @return スポットタグデータ
     */
    public final SpotTag toData() {
        // Replaces each null field with an empty string, so SpotTag never receives null even
        // though this value may hold it.
        return new SpotTag(tagId != null ? tagId : "", tagName != null ? tagName : "", tagProvider != null ? tagProvider : "");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SpotTagValue)) {
            return false;
        }
        final SpotTagValue spotTagData = (SpotTagValue) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise uses equals, so null fields
        // compare without a NullPointerException.
        if (!Intrinsics.areEqual(this.tagId, spotTagData.tagId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tagName, spotTagData.tagName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tagProvider, spotTagData.tagProvider)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = 0;
        // Computes (h(id) * 31 + h(name)) * 31 + h(provider), with 0 for a null field; for
        // example, all three null gives 0, so equal values always hash equally.
        int result = (tagId != null ? tagId.hashCode() : 0) * 31;
        result += tagName != null ? tagName.hashCode() : 0;
        result = result * 31;
        if (tagProvider != null) {
            hashCode = tagProvider.hashCode();
        }
        return result + hashCode;
    }

    @Override
    public String toString() {
        return "SpotTagValue(tagId=" + tagId + ", tagName=" + tagName + ", tagProvider=" + tagProvider + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Null fields are written as null strings and read back as null, unlike toData, which maps
        // them to empty strings.
        out.writeString(tagId);
        out.writeString(tagName);
        out.writeString(tagProvider);
    }

    public static final class Creator implements Parcelable.Creator<SpotTagValue> {
        @Override
        public final SpotTagValue createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The three readString calls run left to right, matching the id, name, provider order
            // of writeToParcel.
            return new SpotTagValue(parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final SpotTagValue[] newArray(int size) {
            return new SpotTagValue[size];
        }
    }
}
