/*
 * Calls the logout URL built by ApiUrls; the response body is ignored, and parsing always returns
 * true.
 */
package fleet.request;

import android.content.Context;

import org.json.JSONObject;

import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;

public class VoidAckRequest extends NetworkRequest {

    public VoidAckRequest(Context context, ResponseListener listener) {
        super(context, ApiUrls.logoutUrl(), listener);
    }

    @Override
    protected Boolean parseResponse(JSONObject jsonObject) {
        return true;
    }
}
