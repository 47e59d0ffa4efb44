/*
 * Requests the opinion-data URL and returns the top-level companyName string, or null when that
 * key is missing. The constructor passes false as NetworkRequest's fourth argument.
 */
package fleet.request;

import android.content.Context;

import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyNameRequest extends NetworkRequest {

    public CompanyNameRequest(final Context context, final ResponseListener listener) {
        super(context, ApiUrls.opinionDataUrl(), listener, false);
    }

    @Override
    protected String parseResponse(final JSONObject jsonObject) {
        String responseText = null;
        try {
            responseText = jsonObject.getString("companyName");
        } catch (final JSONException e) {
            return null;
        }
        return responseText;
    }
}
