/*
 * Gson target for a code range: integer codeStart and codeEnd with getters, plus a dispFlg boolean
 * read from the JSON.
 */
package biz.sysazo.fleet.value.CodeScan;

import com.google.gson.annotations.SerializedName;

public class CodeScanMasterRangeValue {
    @SerializedName("codeEnd")
    private int mCodeEnd;
    @SerializedName("codeStart")
    private int mCodeStart;
    @SerializedName("dispFlg")
    private boolean mDispFlg;

    public int getCodeEnd() {
        return mCodeEnd;
    }

    public int getCodeStart() {
        return mCodeStart;
    }
}
