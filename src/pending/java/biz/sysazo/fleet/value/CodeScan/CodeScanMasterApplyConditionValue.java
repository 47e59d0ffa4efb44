package biz.sysazo.fleet.value.CodeScan;

import com.google.gson.annotations.SerializedName;

/**
 * Only getters are exposed, and nothing here checks that codeStart is at most codeEnd.
 */
public class CodeScanMasterApplyConditionValue {
    @c_2("codeEnd")
    private int mCodeEnd;
    @c_2("codeStart")
    private int mCodeStart;
    @c_2("value")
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
