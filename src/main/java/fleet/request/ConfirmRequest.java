/*
 * Sends a matter assignment with a phone number and a Base64 image, all encoded into the URL by
 * ApiUrls.assignMatterUrl; parsing never reads the response body and returns true.
 */
package fleet.request;

import android.content.Context;

import org.json.JSONObject;

import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;

public class ConfirmRequest extends NetworkRequest {

    public ConfirmRequest(Context context, String matterCode, String phoneNumber, String imageBase64, String editImageName, ResponseListener listener) {
        super(context, ApiUrls.assignMatterUrl(matterCode, phoneNumber, imageBase64, editImageName), listener);
    }

    @Override
    protected Boolean parseResponse(JSONObject jsonObject) {
        return true;
    }
}
