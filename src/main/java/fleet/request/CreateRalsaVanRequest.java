/*
 * Builds a request from a car code, a pattern number and start and end times, and returns a Bundle
 * holding the success flag and, when mapping works, the result as a ScheduleValue under
 * "schedule".
 */
package fleet.request;

import android.content.Context;
import android.os.Bundle;

import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;
import biz.sysazo.fleet.value.ScheduleValue;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateRalsaVanRequest extends NetworkRequest {

    public CreateRalsaVanRequest(final Context context, final String carCd,
                                        final int ptnNo, final long startDatetimeMill,
                                        final long endDatetimeMill, final ResponseListener listener) {
        // The pattern's start and end visit ids are passed into the URL.
        super(context, ApiUrls.ralsaVanAssignUrl(carCd, ptnNo, startDatetimeMill, endDatetimeMill), listener);
    }

    @Override
    protected Bundle parseResponse(final JSONObject object) {
        try {
            final Bundle bundle = new Bundle();

            // success is stored first, but if result is then missing the catch returns null and
            // the Bundle with the flag is dropped.
            bundle.putBoolean("success", object.getBoolean("success"));

            final JSONObject result = object.getJSONObject("result");

            ScheduleValue value = new Gson().fromJson(result.toString(),
                    ScheduleValue.class);

            // A null mapping leaves the Bundle with only success; otherwise propagateTargetDate
            // runs before the value is parcelled.
            if (value != null) {
                value.propagateTargetDate();
                bundle.putParcelable("schedule", value);
            }

            return bundle;
        } catch (JSONException | NullPointerException e) {
            android.util.Log.e("CreateRalsaVan", "convertJSONObjectToResult: ", e);
        }

        return null;
    }
}
