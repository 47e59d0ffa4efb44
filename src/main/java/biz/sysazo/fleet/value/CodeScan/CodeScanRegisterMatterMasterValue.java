/*
 * Reads the same JSON keys as the full code scan master but keeps only the apply condition, scan
 * id, code type and visit code range. Getters cover all of these except the scan id.
 */
package biz.sysazo.fleet.value.CodeScan;

import com.google.gson.annotations.SerializedName;

public class CodeScanRegisterMatterMasterValue {
    @SerializedName("applyCondition")
    private CodeScanMasterApplyConditionValue mApplyCondition;
    @SerializedName("codeScanId")
    private int mCodeScanId;
    @SerializedName("codeType")
    private String mCodeType;
    @SerializedName("visitCode")
    private CodeScanMasterRangeValue mVisitCodeRangeValue;

    public CodeScanMasterApplyConditionValue getApplyCondition() {
        return mApplyCondition;
    }

    public String getCodeType() {
        return mCodeType;
    }

    public CodeScanMasterRangeValue getVisitCodeRangeValue() {
        return mVisitCodeRangeValue;
    }
}
