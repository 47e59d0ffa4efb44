/*
 * Fetches delivery counts from a given start month and returns them in a Bundle: the success flag,
 * plus "scheduleDeliveryCount" as a Parcelable ArrayList of DeliveryCountValue when
 * result.deliveryCountList is present.
 */
package fleet.request;

import android.content.Context;
import android.os.Bundle;

import app.log.Logger;
import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;
import biz.sysazo.fleet.value.DeliveryCountValue;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配送スケジュールの入っている配送件数のAPIのリクエストクラス
 */
public class ScheduleDeliveryCountRequest extends NetworkRequest {

    public ScheduleDeliveryCountRequest(final Context context, final String startMonth,
                                        final ResponseListener listener) {
        super(context, ApiUrls.deliveryCountListUrl(startMonth), listener);
    }

    @Override
    protected Bundle parseResponse(final JSONObject object) {
        try {
            final Bundle bundle = new Bundle();
            // A missing success key throws here and makes the whole result null, so this flag is
            // the one field the server must send.
            bundle.putBoolean("success", object.getBoolean("success"));

            JSONObject resultObject = object.optJSONObject("result");

            JSONArray array;
            // A missing result or list is not an error: the Bundle returns with only success, and
            // callers must handle the absent list key.
            if (resultObject == null
                    || (array = resultObject.optJSONArray("deliveryCountList")) == null) {
                return bundle;
            }

            Type typeToken = new TypeToken<List<DeliveryCountValue>>() {
            }.getType();

            // The cast requires fromJson to yield an ArrayList for this TypeToken, because
            // putParcelableArrayList accepts only ArrayList.
            ArrayList<DeliveryCountValue> scheduleDeliveryCount = (ArrayList<DeliveryCountValue>)
                    new Gson().fromJson(array.toString(), typeToken);

            // An empty array still produces an empty list under this key.
            bundle.putParcelableArrayList("scheduleDeliveryCount", scheduleDeliveryCount);

            return bundle;
        } catch (final JSONException e) {
            Logger.logErrorWithThrowable(ScheduleDeliveryCountRequest.class.getSimpleName()
                    , "convertJSONObjectToResult", e);
        }

        return null;
    }
}
