/*
 * Sends a JSON string of temperature data as the single form parameter "temperatureData" to the
 * scheduled temperature URL; the response body is not read, and parsing returns true.
 */
package fleet.request;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;

public class TemperatureScheduledSendRequest extends NetworkRequest {

    private static final String TAG = "o0";

    public TemperatureScheduledSendRequest(Context context, String temperatureDataJson, ResponseListener listener) {
        super(context, ApiUrls.temperatureScheduledUrl(), listener);

        Map<String, String> form = new HashMap<>();
        form.put("temperatureData", temperatureDataJson);
        setFormParams(form);
        // Logs the full payload at debug level each time a request is built.
        Log.d(TAG, "TemperatureScheduledSendRequest: " + temperatureDataJson);
    }

    @Override
    protected Boolean parseResponse(JSONObject jsonObject) {
        return true;
    }
}
