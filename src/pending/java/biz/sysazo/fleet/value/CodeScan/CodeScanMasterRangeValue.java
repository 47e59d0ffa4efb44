package biz.sysazo.fleet.value.CodeScan;

import com.google.gson.annotations.SerializedName;

/**
 * The bounds are primitive ints, so an unset bound reads as 0, never null.
 */
public class CodeScanMasterRangeValue {
    @c_2("codeEnd")
    private int mCodeEnd;
    @c_2("codeStart")
    private int mCodeStart;
    @c_2("dispFlg")
    private boolean mDispFlg;

    public int getCodeEnd() {
        return mCodeEnd;
    }

    public int getCodeStart() {
        return mCodeStart;
    }
}
