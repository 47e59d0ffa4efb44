/*
 * Sends one status update for an order and pallet and returns a Map with the server's success flag
 * under "result" and the returned ScheduleValue, or null, under "schedule". When the response
 * reports success but has no "result" object, the order number is stored instead as the TelvaNia
 * id of the locally saved matter, through ScheduleStore.
 */
package fleet.request;

import android.content.Context;

import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.value.LocationInfoValue;
import biz.sysazo.fleet.value.MatterValue;
import biz.sysazo.fleet.value.ScheduleValue;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;

import app.log.Logger;

/**
 * Status update for one matter. Unlike TelvaNiaUploadRequest, a response without a schedule
 * falls back to updating the stored matter locally.
 */
public class TelvaNiaUpdateRequest extends NetworkRequest {

    /**
     * Set from palletCarId and used as the key to load the stored matter in the fallback.
     */
    private String matterId;
    private String orderNumber;
    /**
     * Written while "success" is parsed and read in the fallback, so the first try block must run
     * before the second.
     */
    private boolean resultSuccess;

    public TelvaNiaUpdateRequest(Context context, String orderNumber, String palletCode,
                                     String palletCarId, LocationInfoValue locationInfo,
                                     boolean departureFlag, String memo, ResponseListener listener) {
        super(context, ApiUrls.telvaNiaUpdateV3Url(orderNumber, palletCode, palletCarId, locationInfo, departureFlag, memo), listener, false);

        this.matterId = palletCarId;
        this.orderNumber = orderNumber;
    }

    @Override
    protected Map parseResponse(JSONObject jsonObject) {
        Map<String, Object> resultMap = new HashMap<>();

        try {
            String success = jsonObject.getString("success");
            resultMap.put("result", resultSuccess = success.equalsIgnoreCase("true"));
        } catch (JSONException e) {
            Logger.logErrorWithThrowable("TelvaNiaUploadRequest", "convertJSONObjectToResult", e);
            // Without a "success" string the whole result is null, and no schedule is parsed.
            return null;
        }

        try {
            ScheduleValue schedule = new com.google.gson.Gson().fromJson(jsonObject.getJSONObject("result").toString(), ScheduleValue.class);

            if (schedule != null) {
                schedule.propagateTargetDate();
            }

            resultMap.put("schedule", schedule);
        } catch (JSONException e) {
            // No schedule in a successful response: update the stored matter's status locally
            if (resultSuccess) {
                MatterValue matterValue = ScheduleStore.getInstance().loadMatterById(matterId).peek();
                // orderNumber must be a decimal integer string; otherwise Integer.parseInt throws
                // NumberFormatException, which this catch does not handle.
                matterValue.setTelvaNiaId(Integer.parseInt(orderNumber));
                ScheduleStore.getInstance().updateMatter(matterValue);
            }

            resultMap.put("schedule", null);
        }

        return resultMap;
    }

    public void logTag(Class aClass, Object o) {
        // Attaches a tag for the given type to the inherited request builder.
        requestBuilder.tag(aClass, o);
    }
}
