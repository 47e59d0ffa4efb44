package biz.sysazo.fleet.value.CodeScan;

import com.google.gson.annotations.SerializedName;

/**
 * Code, key and value each have their own start and end pair, and nothing here relates one pair to
 * another.
 */
public class CodeScanMasterCustomFieldInfoValue {
    @c_2("code")
    private String mCode;
    @c_2("codeEnd")
    private int mCodeEnd;
    @c_2("codeStart")
    private int mCodeStart;
    @c_2("dispFlg")
    private boolean mDispFlg;
    @c_2("id")
    private int mId;
    @c_2("key")
    private String mKey;
    @c_2("keyEnd")
    private int mKeyEnd;
    @c_2("keyStart")
    private int mKeyStart;
    @c_2("updateType")
    private String mUpdateType;
    @c_2("valueEnd")
    private int mValueEnd;
    @c_2("valueStart")
    private int mValueStart;
}
