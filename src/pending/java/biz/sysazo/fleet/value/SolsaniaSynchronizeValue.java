package biz.sysazo.fleet.value;

import android.text.TextUtils;

import java.util.List;

public class SolsaniaSynchronizeValue {

    @ik.c_2("templateListUpdateFlg")
    private String mTemplateListUpdateFlg;

    @ik.c_2("templateList")
    private List<TemplateValue> mTemplateValues;

    public List getTemplateValues() {
        return mTemplateValues;
    }

    /**
     * Only the exact string "1" counts as updated. A null or any other value means false.
     */
    public boolean isTemplateListUpdated() {
        return TextUtils.equals("1", mTemplateListUpdateFlg);
    }

}
