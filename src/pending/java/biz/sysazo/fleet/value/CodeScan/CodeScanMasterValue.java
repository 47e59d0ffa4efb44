package biz.sysazo.fleet.value.CodeScan;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * コード読み込み内容を定義する構造体
 */
public class CodeScanMasterValue {
    /**
     * The object-typed fields stay null when unset, while mCodeScanId defaults to 0.
     */
    @c_2("applyCondition")
    private CodeScanMasterApplyConditionValue mApplyCondition;
    @c_2("codeScanId")
    private int mCodeScanId;
    @c_2("codeType")
    private String mCodeType;
    /**
     * This list is null rather than empty when it was never assigned.
     */
    @c_2("customFieldInfo")
    private List<CodeScanMasterCustomFieldInfoValue> mCustomFieldInfoList;
    @c_2("customerCode")
    private CodeScanMasterRangeValue mCustomerCodeRangeValue;
    @c_2("duplicateCheckCode")
    private CodeScanMasterRangeValue mDuplicateCheckCode;
    @c_2("matterCode")
    private CodeScanMasterRangeValue mMatterCodeRangeValue;
    @c_2("misdeliveryCheckType")
    private String mMisdeliveryCheckType;
    @c_2("visitCode")
    private CodeScanMasterRangeValue mVisitCodeRangeValue;
}
