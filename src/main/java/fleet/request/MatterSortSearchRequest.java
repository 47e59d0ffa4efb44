/*
 * Asks the server for an optimized order of matters for a trailer and tractor, with vehicle, road,
 * garage, heat and time options, and packs the reply into a Bundle. The Bundle holds the server's
 * "success" flag, the matter ids in returned order, arrival times reformatted to "HH:mm" by
 * formatArrivalTime, and totalTime and totalDistance.
 */
package fleet.request;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import urls.ApiUrls;
import app.network.DefaultNetworkConfig;
import app.network.NetworkRequest;
import app.network.ResponseListener;

import app.log.Logger;

public class MatterSortSearchRequest extends NetworkRequest {

    public MatterSortSearchRequest(Context context, String trailerId, String tractorId, String carTypeId, String roadTypes,
                                   String garageStatus, int heatMode, int optMinute, String extraParamsJson, ResponseListener listener) {
        super(context, ApiUrls.roundRouteSearchUrl(trailerId, tractorId, carTypeId, roadTypes, garageStatus,
                heatMode, optMinute, extraParamsJson), listener, false);

        DefaultNetworkConfig config = new DefaultNetworkConfig();
        setTagProvider(config);
    }

    private String formatArrivalTime(String timestamp) {
        // An empty value passes through unchanged. Any other value needs at least 12 characters,
        // with the hour at positions 8–9 and the minute at 10–11; otherwise substring throws
        // StringIndexOutOfBoundsException, which parseResponse does not catch.
        if (timestamp.isEmpty()) {
            return timestamp;
        }

        // "202001010935" -> "09:35"
        String hour = timestamp.substring(8, 10);
        String minute = timestamp.substring(10, 12);
        return hour + ":" + minute;
    }

    // result内のデータ本体を返す
    @Override
    protected Bundle parseResponse(JSONObject jsonObject) {
        try {
            Bundle resultBundle = new Bundle();
            resultBundle.putBoolean("success", jsonObject.getBoolean("success"));

            JSONObject resultObject = jsonObject.getJSONObject("result");

            ArrayList<String> matterIdOrderList = new ArrayList<>();
            JSONArray matterList = resultObject.optJSONArray("matterIdList");
            // Without "matterIdList" the whole parse returns null, even though "success" was
            // already read.
            if (matterList == null) {
                return null;
            }
            for (int i = 0; i < matterList.length(); i++) {
                matterIdOrderList.add(matterList.get(i).toString());
            }
            resultBundle.putStringArrayList("matterIdOrderList", matterIdOrderList);

            ArrayList<String> arrivalTimeList = new ArrayList<>();
            JSONArray arrivalTimeValue = resultObject.optJSONArray("arrivalTimeList");
            // Arrival times are optional; when they are absent the Bundle simply has no
            // "arrivalTimeList" key.
            if (arrivalTimeValue != null) {
                for (int i = 0; i < arrivalTimeValue.length(); i++) {
                    arrivalTimeList.add(formatArrivalTime(arrivalTimeValue.get(i).toString()));
                }
                resultBundle.putStringArrayList("arrivalTimeList", arrivalTimeList);
            }

            // optInt returns 0 when the key is missing or not numeric, so absent totals read as
            // zero.
            resultBundle.putInt("totalTime", resultObject.optInt("totalTime"));
            resultBundle.putInt("totalDistance", resultObject.optInt("totalDistance"));
            return resultBundle;
        } catch (JSONException | NullPointerException e) {
            Logger.logErrorWithThrowable("MatterSortSearchRequest", "convertJSONObjectToResult", e);
        }
        return null;
    }
}
