/*
 * Holds two string flags that Gson fills from the JSON keys "addVisitFlg" and
 * "editVisitPositionFlg". The class only exposes them through getters.
 */
package biz.sysazo.fleet.value;

import com.google.gson.annotations.SerializedName;

/**
 * 編集可能ポイント情報値
 */

class EditableVisitMasterValue {

    @SerializedName("addVisitFlg")
    private String mAddVisitFlag;

    @SerializedName("editVisitPositionFlg")
    private String mEditVisitPositionFlag;

    public EditableVisitMasterValue() {
    }

    public String getAddVisitFlag() {
        return mAddVisitFlag;
    }

    public String getEditVisitPositionFlag() {
        return mEditVisitPositionFlag;
    }

}
