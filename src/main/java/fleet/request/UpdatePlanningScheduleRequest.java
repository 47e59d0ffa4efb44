/*
 * Requests an updated planning schedule for an office, trailer and tractor, sent as form
 * parameters built by ApiUrls.deliveryListParams, and returns the ScheduleValue from the "result"
 * object.
 */
package fleet.request;

import android.content.Context;

import biz.sysazo.fleet.value.ScheduleValue;

import org.json.JSONException;
import org.json.JSONObject;

import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;

import app.log.Logger;

public class UpdatePlanningScheduleRequest extends NetworkRequest {

    public UpdatePlanningScheduleRequest(Context context, String officeId, String trailerId, String tractorId, ResponseListener listener) {
        super(context, ApiUrls.planningScheduleUpdateUrl(), listener);
        setFormParams(ApiUrls.deliveryListParams(officeId, trailerId, tractorId));
    }

    @Override
    protected ScheduleValue parseResponse(JSONObject jsonObject) {
        try {
            JSONObject jsonResult = jsonObject.getJSONObject("result");
            ScheduleValue schedule = new com.google.gson.Gson().fromJson(jsonResult.toString(), ScheduleValue.class);

            // Only a non-null schedule gets propagateTargetDate, so the method can return null
            // from Gson as well as from the catch.
            if (schedule != null) {
                schedule.propagateTargetDate();
            }

            return schedule;
        } catch (JSONException e) {
            // An absent "result" gives null after logging.
            Logger.logErrorWithThrowable("UpdatePlanningScheduleRequest", "convertJSONObjectToResult", e);
            return null;
        }
    }
}
