/*
 * Holds a worker's record: company and user identifiers, contact details, the current worker
 * status id, a login flag, a work time and a company code. It moves as a Parcelable, is saved as a
 * database row by toContentValues and is read back by WorkerValueCursor. refresh copies the
 * session kept by SessionStore into an existing instance. Most setters normalize their input,
 * while the parcel constructor and the cursor store values as read.
 */
package biz.sysazo.fleet.value;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.cursor.ValueCursor;

public class WorkerValue implements Parcelable {

    public static final Creator<WorkerValue> CREATOR = new Creator<WorkerValue>() {
        @Override
        public WorkerValue createFromParcel(Parcel source) {
            return new WorkerValue(source);
        }

        @Override
        public WorkerValue[] newArray(int size) {
            return new WorkerValue[size];
        }
    };

    /**
     * String fields start as "" and the status id as "0", so a blank instance never returns null
     * from its getters.
     */
    private String companyId = "";
    private String userId = "";
    private String userName = "";
    private String userCode = "";
    private String mailAddress = "";
    private String workerStatusId = "0";
    private String phoneNumber = "";
    private boolean loggedIn = false;
    /**
     * 9 * 60 is 540, the same fallback that setWorkTime and the cursor apply.
     */
    private int workTime = 9 * 60;
    private String companyCode = "";

    /**
     * Package-private, so blank instances are made only within this package, such as by the cursor
     * below.
     */
    WorkerValue() {
    }

    /**
     * Reads fields in the order writeToParcel writes them, and login travels as a "true"/"false"
     * string.
     */
    public WorkerValue(Parcel in) {
        companyId = in.readString();
        userId = in.readString();
        userName = in.readString();
        userCode = in.readString();
        mailAddress = in.readString();
        workerStatusId = in.readString();
        phoneNumber = in.readString();
        loggedIn = Boolean.parseBoolean(in.readString());
        workTime = in.readInt();
        companyCode = in.readString();
    }

    /**
     * Reloads the stored values of the logged-in session into this worker (kept as is when no
     * session is stored).
     */
    public void refresh() {
        WorkerValue stored = biz.sysazo.fleet.content.SessionStore.getInstance().getSession();
        // When the stored session is this very instance, copying would change nothing, so it
        // returns early.
        if (stored == null || stored == this) {
            return;
        }
        // Copies every field one by one, so this instance then matches the stored session while
        // remaining a separate object.
        companyId = stored.companyId;
        userId = stored.userId;
        userName = stored.userName;
        userCode = stored.userCode;
        mailAddress = stored.mailAddress;
        workerStatusId = stored.workerStatusId;
        phoneNumber = stored.phoneNumber;
        loggedIn = stored.loggedIn;
        workTime = stored.workTime;
        companyCode = stored.companyCode;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("_cid", getCompanyId());
        values.put("_uid", getUserId());
        values.put("_uname", getUserName());
        values.put("_ucode", getUserCode());
        values.put("_spmail", getMailAddress());
        values.put("_wstatus", getWorkerStatusId());
        values.put("_tel", getPhoneNumber());
        // Login is saved as the string "true" or "false", which the cursor turns back with
        // parseBoolean.
        values.put("_login", Boolean.toString(this.loggedIn));
        values.put("_wtime", Integer.valueOf(getWorkTime()));
        // Writes the raw field, unlike getCompanyCode, which maps null to "".
        values.put("_ccode", this.companyCode);
        return values;
    }

    public String getCompanyCode() {
        return this.companyCode == null ? "" : this.companyCode;
    }

    public String getCompanyId() {
        return this.companyId;
    }

    public String getMailAddress() {
        return this.mailAddress;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public String getUserCode() {
        return this.userCode;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public int getWorkTime() {
        return this.workTime;
    }

    public String getWorkerStatusId() {
        return this.workerStatusId;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    void setCompanyId(String companyId2) {
        // Null or empty input is stored as "", as in the other string setters except
        // setCompanyCode, which stores its input as is.
        this.companyId = TextUtils.isEmpty(companyId2) ? "" : companyId2;
    }

    public void setLoggedIn(boolean flag) {
        this.loggedIn = flag;
    }

    public void setMailAddress(String mailAddress2) {
        this.mailAddress = TextUtils.isEmpty(mailAddress2) ? "" : mailAddress2;
    }

    public void setPhoneNumber(String phoneNumber2) {
        this.phoneNumber = TextUtils.isEmpty(phoneNumber2) ? "" : phoneNumber2;
    }

    public void setUserCode(String userCode2) {
        this.userCode = TextUtils.isEmpty(userCode2) ? "" : userCode2;
    }

    void setUserId(String userId2) {
        this.userId = TextUtils.isEmpty(userId2) ? "" : userId2;
    }

    public void setUserName(String userName2) {
        this.userName = TextUtils.isEmpty(userName2) ? "" : userName2;
    }

    public void setWorkTime(int workTime) {
        // Zero or negative input falls back to 540: 0 or -30 store 540, while 480 stays 480.
        if (workTime <= 0) {
            workTime = 540;
        }
        this.workTime = workTime;
    }

    public void setWorkerStatusId(String workerStatusId2) {
        // Keeps the id only when it is all digits: "12" stays "12", while null or "a1" becomes
        // "0".
        this.workerStatusId = workerStatusId2 == null || !TextUtils.isDigitsOnly(workerStatusId2) ? "0" : workerStatusId2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written directly, in the order the parcel constructor reads them.
        dest.writeString(this.companyId);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.userCode);
        dest.writeString(this.mailAddress);
        dest.writeString(this.workerStatusId);
        dest.writeString(this.phoneNumber);
        dest.writeString(Boolean.toString(this.loggedIn));
        dest.writeInt(this.workTime);
        dest.writeString(this.companyCode);
    }

    /**
     * Rebuilds a WorkerValue from a row written by toContentValues, using the same column names.
     */
    public static class WorkerValueCursor extends ValueCursor<WorkerValue> {
        public WorkerValueCursor(Cursor cursor) {
            super(cursor);
        }

        @Override
        public WorkerValue peek() {
            WorkerValue value = new WorkerValue();
            // Column values are stored as read, without the setters' checks
            value.companyId = getString("_cid", "");
            // Each read passes the field's own default as its second argument: "" for strings, "0"
            // for the status id and 540 for the work time.
            value.userId = getString("_uid", "");
            value.userCode = getString("_ucode", "");
            value.userName = getString("_uname", "");
            value.mailAddress = getString("_spmail", "");
            value.workerStatusId = getString("_wstatus", "0");
            value.phoneNumber = getString("_tel", "");
            // Only the string "true", in any letter case, gives true, and a missing value falls
            // back to "false".
            value.loggedIn = Boolean.parseBoolean(getString("_login", Boolean.FALSE.toString()));
            value.workTime = getInt("_wtime", 9 * 60);
            value.companyCode = getString("_ccode", "");
            return value;
        }
    }
}
