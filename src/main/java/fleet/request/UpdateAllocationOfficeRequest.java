/*
 * Updates the offices for a target date with a finish flag and request date, and returns the
 * ScheduleValue deserialized from the response's "result" object.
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

public final class UpdateAllocationOfficeRequest extends NetworkRequest {

    public UpdateAllocationOfficeRequest(Context context, String targetDate, int finishFlag,
                                         String orvOfficeId, String dnvOfficeId,
                                         String requestDate, ResponseListener responseListener) {
        super(context, ApiUrls.palletOfficeUpdateUrl(targetDate, finishFlag, orvOfficeId, dnvOfficeId, requestDate), responseListener);
    }

    @Override
    protected ScheduleValue parseResponse(JSONObject jsonObject) {
        try {
            String resultJson = jsonObject.getJSONObject("result").toString();
            ScheduleValue scheduleValue = new com.google.gson.Gson().fromJson(resultJson, ScheduleValue.class);

            // propagateTargetDate is called only on a non-null schedule, so a null from Gson is
            // returned unchanged.
            if (scheduleValue != null) {
                scheduleValue.propagateTargetDate();
            }

            return scheduleValue;
        } catch (JSONException e) {
            // A missing "result" object is logged, and the caller gets null.
            Logger.logErrorWithThrowable("UpdateAllocationOfficeRequest", "convertJSONObjectToResult", e);
            return null;
        }
    }
}
