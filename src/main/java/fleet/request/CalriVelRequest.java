/*
 * Loads visits for one customer, date and search type, and returns the "visitList" array inside
 * "result" as a List of VisitValue.
 */
package fleet.request;

import android.content.Context;
import android.util.Log;

import biz.sysazo.fleet.value.VisitValue;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.gson.reflect.TypeToken;

import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;

public class CalriVelRequest extends NetworkRequest {

    public CalriVelRequest(Context context, String customerId, String date, int searchType, ResponseListener listener) {
        super(context, ApiUrls.calriVelUrl(customerId, date, searchType), listener);
    }

    @Override
    protected List parseResponse(JSONObject jsonObject) {
        try {
            // optJSONObject and optJSONArray return null instead of throwing, so a missing
            // "result" or "visitList" surfaces as a NullPointerException below, which the catch
            // turns into a null result.
            JSONObject jsonResult = jsonObject.optJSONObject("result");
            JSONArray jsonArray = jsonResult.optJSONArray("visitList");
            Type listType = new TypeToken<List<VisitValue>>() {
            }.getType();
            return (List) new com.google.gson.Gson().fromJson(jsonArray.toString(), listType);
        } catch (NullPointerException e) {
            Log.e("CalriVelRequest", "convertJSONObjectToResult: ", e);
            return null;
        }
    }
}
