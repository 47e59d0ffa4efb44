/*
 * Reports app, cargo and fuel status ids through the location update URL built by ApiUrls; parsing
 * ignores the body and returns true.
 */
package fleet.request;

import android.content.Context;

import org.json.JSONObject;

import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;

public class StatusUpdateRequest extends NetworkRequest {

    public StatusUpdateRequest(Context context, int appStatusId, int cargoStatusId, int fuelStatusId, ResponseListener listener) {
        super(context, ApiUrls.locationUpdateUrl(appStatusId, cargoStatusId, fuelStatusId), listener);
    }

    @Override
    protected Boolean parseResponse(JSONObject jsonObject) {
        return true;
    }
}
