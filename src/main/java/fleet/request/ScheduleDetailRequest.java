/*
 * Fetches a single schedule identified by matter id, a numeric key and a delivery date-time, and
 * maps the result object to a ScheduleValue after propagateTargetDate. A missing result object is
 * logged and gives null.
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
 * スポットの配列を一件取得するリクエスト
 */
public class ScheduleDetailRequest extends NetworkRequest {

    /**
     * コンストラクタ
     *
     * @param context
     * @param matterId
     * @param telvaNiaKey
     * @param deliveryDatetime
     * @param listener
     */
    public ScheduleDetailRequest(final Context context, final String matterId,
                                 final int telvaNiaKey, final String deliveryDatetime,
                                 final ResponseListener listener) {
        // telvaNiaKey is sent as its decimal string, e.g. 3 becomes "3"; deliveryDatetime is
        // passed exactly as given.
        super(context, ApiUrls.deliveryRegisterUrl(matterId, String.valueOf(telvaNiaKey), deliveryDatetime), listener);
    }

    @Override
    protected ScheduleValue parseResponse(final JSONObject object) {
        try {
            JSONObject result = object.getJSONObject("result");

            ScheduleValue value = new Gson().fromJson(result.toString(), ScheduleValue.class);
            // The guard keeps a null mapping from throwing; the null value is then returned as it
            // is.
            if (value != null) {
                value.propagateTargetDate();
            }

            return value;
        } catch (JSONException e) {
            // Errors are logged under ScheduleRequest's class name, so log searches for this
            // request must use that tag.
            Logger.logErrorWithThrowable(ScheduleRequest.class.getSimpleName(),
                    "convertJSONObjectToResult", e);
            return null;
        }
    }
}
