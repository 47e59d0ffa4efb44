/*
 * Reports a worker's role and location, and returns the "workerStatusId" string from the
 * response's "result" object.
 */
package fleet.request;

import android.content.Context;

import biz.sysazo.fleet.value.LocationInfoValue;

import org.json.JSONException;
import org.json.JSONObject;

import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;

public class WorkerStatusRequest extends NetworkRequest {

    public WorkerStatusRequest(Context context, String esmRole, LocationInfoValue locationInfo, ResponseListener listener) {
        super(context, ApiUrls.workerStatusUpdateUrl(esmRole, locationInfo), listener);
    }

    @Override
    protected String parseResponse(JSONObject jsonObject) {
        // Stays null unless "result" and its "workerStatusId" are both present; a failure only
        // prints a stack trace before null is returned.
        String workerStatusId = null;

        try {
            JSONObject jsonResult = jsonObject.getJSONObject("result");
            workerStatusId = jsonResult.getString("workerStatusId");
        } catch (NullPointerException | JSONException e) {
            e.printStackTrace();
        }

        return workerStatusId;
    }
}
