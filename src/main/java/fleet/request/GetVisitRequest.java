/*
 * Fetches one visit by its id and deserializes the response's "result" object into a VisitValue.
 */
package fleet.request;

import android.content.Context;
import android.util.Log;

import biz.sysazo.fleet.value.VisitValue;

import org.json.JSONObject;

import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;

public class GetVisitRequest extends NetworkRequest {

    public GetVisitRequest(Context context, String visitId, ResponseListener listener) {
        super(context, ApiUrls.visitUrl(visitId), listener);
    }

    @Override
    protected VisitValue parseResponse(JSONObject jsonObject) {
        try {
            // optJSONObject yields null when "result" is missing, so the toString call throws
            // NullPointerException and the catch returns null.
            JSONObject jsonResult = jsonObject.optJSONObject("result");
            return new com.google.gson.Gson().fromJson(jsonResult.toString(), VisitValue.class);
        } catch (NullPointerException e) {
            Log.e("GetVisitRequest", "convertJSONObjectToResult: ", e);
            return null;
        }
    }
}
