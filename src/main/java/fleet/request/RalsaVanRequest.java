/*
 * Fetches a list of RalsaVanSetValue items, with extra JSON parameters encoded into the URL, from
 * a response whose "result" is itself a JSON array.
 */
package fleet.request;

import android.content.Context;
import android.util.Log;

import biz.sysazo.fleet.value.RalsaVanSetValue;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.gson.reflect.TypeToken;

import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;

public class RalsaVanRequest extends NetworkRequest {

    public RalsaVanRequest(Context context, String extraParamsJson, ResponseListener listener) {
        super(context, ApiUrls.ralsaVanUrl(extraParamsJson), listener);
    }

    @Override
    protected List parseResponse(JSONObject jsonObject) {
        try {
            // If "result" is missing or not an array, optJSONArray gives null and the toString
            // call throws NullPointerException, which the catch turns into a null result.
            JSONArray jsonArray = jsonObject.optJSONArray("result");
            Type listType = new TypeToken<List<RalsaVanSetValue>>() {
            }.getType();
            return (List) new com.google.gson.Gson().fromJson(jsonArray.toString(), listType);
        } catch (NullPointerException e) {
            Log.e("RalsaVanRequest", "convertJSONObjectToResult: ", e);
            return null;
        }
    }
}
