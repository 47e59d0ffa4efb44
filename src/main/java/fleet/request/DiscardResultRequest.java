/*
 * Posts an app status update for a matter at a timestamp, using a listener that ignores every
 * callback.
 */
package fleet.request;

import android.content.Context;

import org.json.JSONObject;

import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;

public class DiscardResultRequest extends NetworkRequest {

    public DiscardResultRequest(Context context, String matterId, String timestamp) {
        // The anonymous listener has empty bodies for success, error, force update and force
        // logout, so no outcome reaches the caller.
        super(context, ApiUrls.appStatusUpdateUrl(matterId, timestamp), new ResponseListener() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onForceUpdate() {

            }

            @Override
            public void onForceLogout() {

            }
        });
    }

    public DiscardResultRequest(Context context, String timestamp) {
        this(context, timestamp, null);
    }

    @Override
    protected Object parseResponse(JSONObject jsonObject) {
        return null;
    }
}
