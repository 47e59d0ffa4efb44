/*
 * Loads the visits for a date and returns the JSON array in "result" as a List of VisitValue.
 */
package fleet.request;

import android.content.Context;

import biz.sysazo.fleet.value.VisitValue;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.gson.reflect.TypeToken;

import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;

public class VisitListRequest extends NetworkRequest {

    public VisitListRequest(Context context, String date, ResponseListener listener) {
        super(context, ApiUrls.visitListUrl(date), listener);
    }

    // result内のデータ本体を返す
    @Override
    protected List parseResponse(JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.optJSONArray("result");
        // A missing or non-array "result" gives null, while an empty array gives an empty list.
        if (jsonArray == null) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the generic type List<VisitValue> at runtime,
        // which Gson needs to build VisitValue elements.
        Type listType = new TypeToken<List<VisitValue>>() {
        }.getType();
        return (List) new com.google.gson.Gson().fromJson(jsonArray.toString(), listType);
    }
}
