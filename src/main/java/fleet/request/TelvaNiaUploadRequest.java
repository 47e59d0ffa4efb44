/*
 * Sends a status code for a matter together with a Base64 signature, a location and a departure
 * flag. It returns a Map holding the success flag under "result" and the returned ScheduleValue
 * under "schedule".
 */
package fleet.request;

import android.content.Context;

import biz.sysazo.fleet.value.ScheduleValue;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;

import biz.sysazo.fleet.value.LocationInfoValue;

import app.log.Logger;

public class TelvaNiaUploadRequest extends NetworkRequest {

    public TelvaNiaUploadRequest(Context context, String statusCode, String matterCode, String signatureBase64,
                                     LocationInfoValue locationInfo, boolean departureFlag, ResponseListener listener) {
        super(context, ApiUrls.telvaNiaUpdateUrl(statusCode, matterCode, signatureBase64, locationInfo, departureFlag), listener, false);
    }

    @Override
    protected Map parseResponse(JSONObject jsonObject) {
        Map<String, Object> resultMap;
        try {
            resultMap = new HashMap<>();
            String success = jsonObject.getString("success");
            resultMap.put("result", success.equalsIgnoreCase("true"));


            // Both "success" and a "result" object are required: if either is missing, getString
            // or getJSONObject throws and the method returns null instead of the Map.
            ScheduleValue schedule = new com.google.gson.Gson().fromJson(jsonObject.getJSONObject("result").toString(), ScheduleValue.class);
            if (schedule != null) {
                schedule.propagateTargetDate();
            }
            resultMap.put("schedule", schedule);

            return resultMap;
        } catch (JSONException e) {
            Logger.logErrorWithThrowable("TelvaNiaUploadRequest", "convertJSONObjectToResult", e);
        }
        return null;

    }

    public void logTag(Class aClass, Object o) {
        // Attaches a tag for the given type to the inherited request builder.
        requestBuilder.tag(aClass, o);
    }
}
