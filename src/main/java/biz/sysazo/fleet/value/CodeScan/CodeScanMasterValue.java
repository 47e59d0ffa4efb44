/*
 * Gson model of one code scan master entry. It nests an apply condition, a list of custom field
 * entries, and separate ranges for the customer, matter, visit and duplicate-check codes, next to
 * the scan id, code type and misdelivery check type.
 */
package biz.sysazo.fleet.value.CodeScan;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * コード読み込み内容を定義する構造体
 */
public class CodeScanMasterValue {
    @SerializedName("applyCondition")
    private CodeScanMasterApplyConditionValue mApplyCondition;
    @SerializedName("codeScanId")
    private int mCodeScanId;
    @SerializedName("codeType")
    private String mCodeType;
    /**
     * Stays null, not an empty list, when customFieldInfo is absent from the JSON.
     */
    @SerializedName("customFieldInfo")
    private List<CodeScanMasterCustomFieldInfoValue> mCustomFieldInfoList;
    @SerializedName("customerCode")
    private CodeScanMasterRangeValue mCustomerCodeRangeValue;
    @SerializedName("duplicateCheckCode")
    private CodeScanMasterRangeValue mDuplicateCheckCode;
    @SerializedName("matterCode")
    private CodeScanMasterRangeValue mMatterCodeRangeValue;
    @SerializedName("misdeliveryCheckType")
    private String mMisdeliveryCheckType;
    @SerializedName("visitCode")
    private CodeScanMasterRangeValue mVisitCodeRangeValue;
}
