/*
 * Sends a status update for one schedule, identified by matter id and a numeric key together with
 * an action id, and returns the result object as a ScheduleValue with its target date propagated.
 */
package fleet.request;

import android.content.Context;

import app.log.Logger;
import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;
import biz.sysazo.fleet.value.ScheduleValue;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配送状況更新するAPI
 */
public class ScheduleFetchRequest extends NetworkRequest {

    /**
     * コンストラクタ
     *
     * @param context
     * @param matterId
     * @param telvaNiaKey
     * @param actionId
     * @param listener
     */
    public ScheduleFetchRequest(final Context context,
                                final String matterId,
                                final int telvaNiaKey,
                                final int actionId,
                                final ResponseListener listener) {
        // telvaNiaKey and actionId are converted with Integer.toString before URL building,
        // e.g. 12 becomes "12".
        super(context,
                ApiUrls.deliveryUpdateUrl(matterId, Integer.toString(telvaNiaKey),
                        Integer.toString(actionId))
                , listener);
    }

    @Override
    protected ScheduleValue parseResponse(final JSONObject object) {
        try {
            // A reply without result is logged and returns null, so callers can't tell it apart
            // from a null mapping.
            JSONObject result = object.getJSONObject("result");

            ScheduleValue value = new Gson().fromJson(result.toString(), ScheduleValue.class);

            if (value != null) {
                // Runs before the return, so callers never see the value before propagation.
                value.propagateTargetDate();
            }

            return value;
        } catch (JSONException e) {
            // Logged under ScheduleRequest's class name, not this class's name.
            Logger.logErrorWithThrowable(ScheduleRequest.class.getSimpleName(),
                    "convertJSONObjectToResult", e);
            return null;
        }
    }
}
