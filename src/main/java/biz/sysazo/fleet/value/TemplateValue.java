/*
 * Holds a template's ID and name as strings, loaded from a database row through the Cursor
 * constructor and written back by toContentValues under the same "_id" and "name" columns. It is
 * passed between components as a Parcel.
 */
package biz.sysazo.fleet.value;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * テンプレートデータ
 */
public class TemplateValue implements Parcelable {

    @SerializedName("templateId")
    private String mId;

    @SerializedName("templateName")
    private String mName;

    public TemplateValue() {

    }

    public TemplateValue(final Cursor cursor) {
        // The ID is read with getString from the "_id" column and kept as a string.
        mId = cursor.getString(cursor.getColumnIndex("_id"));
        mName = cursor.getString(cursor.getColumnIndex("name"));
    }

    protected TemplateValue(final Parcel in) {
        // Reads the ID and then the name, the order writeToParcel uses.
        mId = in.readString();
        mName = in.readString();
    }

    /**
     * {@link ContentValues} オブジェクトに変換する
     * @return 本 {@link TemplateValue} オブジェクトが保持する値を同じ内容の {@link ContentValues} オブジェクト
     */
    public ContentValues toContentValues() {
        final ContentValues content = new ContentValues();
        content.put("_id", this.getId());
        content.put("name", this.getName());
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * ＩＤを取得する。
     * @return ＩＤ
     */
    public String getId() {
        return mId;
    }

    /**
     * 項目名を取得する。
     * @return 項目名
     */
    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        // Returns the name alone, so text built from this object shows just the template name; it
        // is null when no name was set.
        return getName();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(mId);
        dest.writeString(mName);
    }

    public static final Parcelable.Creator<TemplateValue> CREATOR = new Parcelable.Creator<TemplateValue>() {
        @Override
        public TemplateValue createFromParcel(final Parcel in) {
            return new TemplateValue(in);
        }

        @Override
        public TemplateValue[] newArray(final int size) {
            return new TemplateValue[size];
        }
    };
}
