/*
 * Describes one uploaded file: its id, name, comment, status, register date, matter and visit ids,
 * and a flag for deletion from the device. It moves the file between three forms: JSON through
 * Gson, a Parcel, and a database row. toContentValues writes the row, and the nested cursor's peek
 * reads it back through the package-private static setters using the same column names. String
 * getters turn null into "", and both the parcel and the row store the deletion flag as the string
 * "1" or "". Equality and hashing depend only on the file id.
 */
package biz.sysazo.fleet.value;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.cursor.ValueCursor;

public class FileUploadValue implements Parcelable {
    public static final Parcelable.Creator<FileUploadValue> CREATOR = new Parcelable.Creator<FileUploadValue>() {
        @Override
        public FileUploadValue createFromParcel(Parcel in) {
            return new FileUploadValue(in);
        }

        @Override
        public FileUploadValue[] newArray(int size) {
            return new FileUploadValue[size];
        }
    };

    /**
     * ファイルID
     */
    @SerializedName("fileId")
    private long mFileId;

    /**
     * ファイル名
     */
    @SerializedName("fileName")
    private String mFileName;

    /**
     * コメント
     */
    @SerializedName("comment")
    private String mComment;

    /**
     * アップロード状態
     */
    @SerializedName("fileStatus")
    private int mFileStatus;

    /**
     * アップロード状態を表す文字列
     */
    @SerializedName("fileStatusCondition")
    private String mFileStatusDescription;

    /**
     * 登録日時
     */
    @SerializedName("registerDate")
    private String mRegisterDate;

    /**
     * 案件ID
     */
    @SerializedName("matterId")
    private long mMatterId;

    /**
     * 訪問先ID
     */
    @SerializedName("visitId")
    private long mVisitId;

    /**
     * 端末から削除されたかのフラグ
     */
    @SerializedName("deleteBySpFlg")
    private boolean mDeleteBySpFlg;

    /**
     * Only reachable inside this class; peek starts from it and then sets every field.
     */
    private FileUploadValue() {
    }

    /**
     * Mirrors writeToParcel field for field. The deletion flag comes back true only for the exact
     * string "1", so "" or null gives false.
     */
    private FileUploadValue(Parcel in) {
        mFileId = in.readLong();
        mFileName = in.readString();
        mComment = in.readString();
        mFileStatus = in.readInt();
        mFileStatusDescription = in.readString();
        mRegisterDate = in.readString();
        mMatterId = in.readLong();
        mVisitId = in.readLong();
        mDeleteBySpFlg = "1".equals(in.readString());
    }

    /**
     * The static setters take the target instance explicitly and are package-private; within this
     * file only peek calls them.
     */
    static void setFileStatus(FileUploadValue value, int fileStatus) {
        value.mFileStatus = fileStatus;
    }

    static void setFileStatusDescription(FileUploadValue value, String fileStatusDescription) {
        value.mFileStatusDescription = fileStatusDescription;
    }

    static void setMatterId(FileUploadValue value, long matterId) {
        value.mMatterId = matterId;
    }

    static void setRegisterDate(FileUploadValue value, String registerDate) {
        value.mRegisterDate = registerDate;
    }

    static void setVisitId(FileUploadValue value, long visitId) {
        value.mVisitId = visitId;
    }

    static void setComment(FileUploadValue value, String comment) {
        value.mComment = comment;
    }

    static void setDeleteBySpFlg(FileUploadValue value, boolean deleteBySpFlg) {
        value.mDeleteBySpFlg = deleteBySpFlg;
    }

    static void setFileId(FileUploadValue value, long fileId) {
        value.mFileId = fileId;
    }

    static void setFileName(FileUploadValue value, String fileName) {
        value.mFileName = fileName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Column values come from the null-safe getters, so text columns hold "" rather than null. The
     * key names here must stay identical to those peek reads.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", mFileId);
        values.put("_fname", getFileName());
        values.put("_comment", getComment());
        values.put("_fstatus", mFileStatus);
        values.put("_fdescription", getFileStatusDescription());
        values.put("_regdate", getRegisterDate());
        values.put("_mid", mMatterId);
        values.put("_vid", mVisitId);
        // Stored as the text "1" or "" rather than as a boolean, matching how peek and the Parcel
        // constructor decode it.
        if (mDeleteBySpFlg) {
            values.put("_delflg", "1");
        } else {
            values.put("_delflg", "");
        }
        return values;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof FileUploadValue)) {
            return false;
        }
        // Two values with the same file id are equal even if every other field differs, e.g. two
        // records of file 5 with different statuses.
        return mFileId == ((FileUploadValue) obj).mFileId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high and low halves, consistent with
        // equals; for id 0x100000002 this gives 1 ^ 2 = 3.
        return (int) (mFileId ^ (mFileId >>> 32));
    }

    /**
     * ファイルコメントを取得
     *
     * @return コメント
     */
    public String getComment() {
        return mComment == null ? "" : mComment;
    }

    /**
     * ファイルIDを文字列で取得
     *
     * @return ID
     */
    public String getFileIdText() {
        // Ids of 0 or below give an empty string: 0 gives "", while 42 gives "42".
        return mFileId > 0 ? String.valueOf(mFileId) : "";
    }

    /**
     * ファイル名を取得
     *
     * @return ファイル名
     */
    public String getFileName() {
        return mFileName == null ? "" : mFileName;
    }

    /**
     * アップロード状態を表す文字列を取得
     *
     * @return アップロード状態を表す文字列
     */
    public String getFileStatusDescription() {
        return mFileStatusDescription == null ? "" : mFileStatusDescription;
    }

    /**
     * 案件IDを設定
     *
     * @param matterId
     */
    void updateMatterId(long matterId) {
        // Same effect as the static setMatterId, but as an instance method.
        mMatterId = matterId;
    }

    /**
     * 登録日時を取得
     *
     * @return 登録日時
     */
    public String getRegisterDate() {
        return mRegisterDate == null ? "" : mRegisterDate;
    }

    /**
     * アップロードが完了状態か
     *
     * @return 完了状態ならtrue
     */
    public boolean isCompleted() {
        // Only status 1 counts as complete; any other value, including the 0 a freshly created
        // instance holds, returns false.
        return mFileStatus == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mFileId);
        dest.writeString(getFileName());
        dest.writeString(getComment());
        dest.writeInt(mFileStatus);
        dest.writeString(getFileStatusDescription());
        dest.writeString(getRegisterDate());
        dest.writeLong(mMatterId);
        dest.writeLong(mVisitId);
        if (mDeleteBySpFlg) {
            dest.writeString("1");
        } else {
            dest.writeString("");
        }
    }

    /**
     * Turns rows of a Cursor into FileUploadValue objects for the ValueCursor base class; peek
     * reads the columns that toContentValues writes.
     */
    public static class FileUploadValueCursor extends ValueCursor<FileUploadValue> {
        public FileUploadValueCursor(Cursor cursor) {
            super(cursor);
        }

        @Override
        public FileUploadValue peek() {
            FileUploadValue val = new FileUploadValue();
            setFileId(val, getLong("_id", 0L));
            FileUploadValue.setFileName(val, getString("_fname", ""));
            FileUploadValue.setComment(val, getString("_comment", ""));
            FileUploadValue.setFileStatus(val, getInt("_fstatus", 0));
            FileUploadValue.setFileStatusDescription(val, getString("_fdescription", ""));
            FileUploadValue.setRegisterDate(val, getString("_regdate", ""));
            FileUploadValue.setMatterId(val, getLong("_mid", 0L));
            FileUploadValue.setVisitId(val, getLong("_vid", 0L));
            // Mirrors toContentValues: only a stored "1" restores a true deletion flag.
            FileUploadValue.setDeleteBySpFlg(val, "1".equals(getString("_delflg", "")));
            return val;
        }
    }
}
