/*
 * Fetches the current schedule for a user and maps the result object to one ScheduleValue, running
 * propagateTargetDate on it before returning; ScheduleDetailRequest and ScheduleFetchRequest log
 * under this class's name.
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
 * 配送状況の取得に使用
 */
public class ScheduleRequest extends NetworkRequest {

    /**
     * コンストラクタ
     *
     * @param context
     * @param userId
     * @param listener
     */
    public ScheduleRequest(final Context context, final String userId, final ResponseListener listener) {
        super(context, ApiUrls.scheduleUrl(userId), listener);
    }

    @Override
    protected ScheduleValue parseResponse(final JSONObject object) {
        try {
            // getJSONObject throws when result is absent, which the catch logs and turns into
            // null.
            JSONObject result = object.getJSONObject("result");

            ScheduleValue value = new Gson().fromJson(result.toString(), ScheduleValue.class);
            // A null mapping skips the call and is returned as null.
            if (value != null) {
                value.propagateTargetDate();
            }

            return value;
        } catch (JSONException e) {
            Logger.logErrorWithThrowable(ScheduleRequest.class.getSimpleName(),
                    "convertJSONObjectToResult", e);
            return null;
        }
    }
}
