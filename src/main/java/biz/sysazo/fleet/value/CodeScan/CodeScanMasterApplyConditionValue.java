/*
 * Holds one apply condition that Gson reads from JSON: an integer start and end from codeStart and
 * codeEnd, and a string value. Each has a getter.
 */
package biz.sysazo.fleet.value.CodeScan;

import com.google.gson.annotations.SerializedName;

public class CodeScanMasterApplyConditionValue {
    @SerializedName("codeEnd")
    private int mCodeEnd;
    @SerializedName("codeStart")
    private int mCodeStart;
    @SerializedName("value")
    private String mValue;

    public int getCodeEnd() {
        return mCodeEnd;
    }

    public int getCodeStart() {
        return mCodeStart;
    }

    public String getValue() {
        return mValue;
    }
}
