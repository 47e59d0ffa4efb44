/*
 * Fetches several schedules for a user from result.pallete, maps them to ScheduleValue, runs
 * propagateTargetDate on each and saves them all into the ScheduleStore singleton before returning
 * the list. Saving happens inside parsing, so parsing a response also updates the store.
 */
package fleet.request;

import android.content.Context;

import app.log.Logger;
import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.value.ScheduleValue;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 複数配送データの取得に使用
 */
public class MultiScheduleRequest extends NetworkRequest {

    /**
     * コンストラクタ
     *
     * @param context
     * @param userId
     * @param listener
     */
    public MultiScheduleRequest(final Context context, final String userId, final ResponseListener listener) {
        super(context, ApiUrls.multiScheduleUrl(userId), listener);
    }

    @Override
    protected List<?> parseResponse(final JSONObject object) {
        JSONArray jsonArray;
        try {
            JSONObject result = object.getJSONObject("result");
            if (result == null) {
                return null;
            }

            // getJSONArray throws when pallete is missing, so that case goes to the catch and
            // returns null.
            if ((jsonArray = result.getJSONArray("pallete")) == null) {
                return null;
            }

            Type typeToken = new TypeToken<List<ScheduleValue>>() {
            }.getType();
            List<ScheduleValue> scheduleList = new Gson().fromJson(jsonArray.toString(), typeToken);
            // An empty pallete returns null rather than an empty list, and nothing is saved.
            if (scheduleList == null || scheduleList.isEmpty()) {
                return null;
            }
            // Each value is updated before the save, so the store receives the propagated dates.
            for (ScheduleValue scheduleValue : scheduleList) {
                scheduleValue.propagateTargetDate();
            }
            // 取得したスケジュールを保存
            ScheduleStore.getInstance().saveSchedules(scheduleList.toArray(new
                    ScheduleValue[scheduleList.size()]));

            // The list returned is the same one whose contents were saved as an array.
            return scheduleList;
        } catch (JSONException e) {
            Logger.logErrorWithThrowable(MultiScheduleRequest.class.getSimpleName(),
                    "convertJSONObjectToResult", e);
            return null;
        }
    }
}
