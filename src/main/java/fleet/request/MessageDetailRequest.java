/*
 * Fetches one message by its queue id and deserializes the "result" object into a
 * MessageDetailValue, returning null when "result" is missing or not an object.
 */
package fleet.request;

import android.content.Context;

import biz.sysazo.fleet.value.MessageDetailValue;

import org.json.JSONObject;

import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;

public class MessageDetailRequest extends NetworkRequest {

    public MessageDetailRequest(Context context, String messageQueueId, ResponseListener listener) {
        super(context, ApiUrls.messageDetailUrl(messageQueueId), listener);
    }

    @Override
    protected MessageDetailValue parseResponse(JSONObject jsonObject) {
        JSONObject jsonObjectResult = jsonObject.optJSONObject("result");
        if (jsonObjectResult == null) {
            return null;
        }
        // Gson fills fields by name, so fields that are absent from the JSON keep their default
        // values.
        return new com.google.gson.Gson().fromJson(jsonObjectResult.toString(), MessageDetailValue.class);
    }
}
