/*
 * Gson target for one custom field entry of a code scan master. It maps the JSON keys code, key,
 * id, dispFlg and updateType, and the code, key and value start and end bounds, onto private
 * fields. A key missing from the JSON leaves its int at 0.
 */
package biz.sysazo.fleet.value.CodeScan;

import com.google.gson.annotations.SerializedName;

public class CodeScanMasterCustomFieldInfoValue {
    @SerializedName("code")
    private String mCode;
    @SerializedName("codeEnd")
    private int mCodeEnd;
    @SerializedName("codeStart")
    private int mCodeStart;
    @SerializedName("dispFlg")
    private boolean mDispFlg;
    @SerializedName("id")
    private int mId;
    @SerializedName("key")
    private String mKey;
    @SerializedName("keyEnd")
    private int mKeyEnd;
    @SerializedName("keyStart")
    private int mKeyStart;
    @SerializedName("updateType")
    private String mUpdateType;
    @SerializedName("valueEnd")
    private int mValueEnd;
    @SerializedName("valueStart")
    private int mValueStart;
}
