/*
 * Sends a visit's date, id, visit order and list order, then returns a Bundle holding the updated
 * VisitValue under "visitValue" and the response's success flag under "contentResult".
 */
package fleet.request;

import android.content.Context;
import android.os.Bundle;

import biz.sysazo.fleet.value.VisitValue;

import org.json.JSONException;
import org.json.JSONObject;

import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;

import app.log.Logger;

public class ObviNorRequest extends NetworkRequest {

    public ObviNorRequest(Context context, String date, String visitId, int visitOrder, int listOrder, ResponseListener listener) {
        super(context, ApiUrls.obviNorUrl(date, visitId, visitOrder, listOrder), listener, false);
    }

    @Override
    protected Bundle parseResponse(JSONObject jsonObject) {
        try {
            // A missing "result" object throws JSONException here, which is logged and gives null.
            JSONObject jsonResult = jsonObject.getJSONObject("result");
            VisitValue visit = new com.google.gson.Gson().fromJson(jsonResult.toString(), VisitValue.class);
            if (visit == null) {
                return null;
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("visitValue", visit);

            // optString gives an empty string when "success" is absent, so contentResult is then
            // false; only a case-insensitive "true" sets it.
            String success = jsonObject.optString("success");
            bundle.putBoolean("contentResult", success.equalsIgnoreCase("true"));

            return bundle;
        } catch (JSONException e) {
            Logger.logErrorWithThrowable("ObviNorRequest", "convertJSONObjectToResult", e);
        }
        return null;
    }
}
