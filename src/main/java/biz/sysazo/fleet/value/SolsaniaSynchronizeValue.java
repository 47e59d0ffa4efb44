/*
 * Gson-mapped synchronization response that carries a template list and an update flag. The list
 * counts as updated only when the flag is exactly "1". A null flag or any other value means it was
 * not updated.
 */
package biz.sysazo.fleet.value;

import android.text.TextUtils;

import java.util.List;

public class SolsaniaSynchronizeValue {

    @com.google.gson.annotations.SerializedName("templateListUpdateFlg")
    private String mTemplateListUpdateFlg;

    @com.google.gson.annotations.SerializedName("templateList")
    private List<TemplateValue> mTemplateValues;

    public List getTemplateValues() {
        return mTemplateValues;
    }

    public boolean isTemplateListUpdated() {
        return TextUtils.equals("1", mTemplateListUpdateFlg);
    }

}
