/*
 * Wraps any URL as a request whose parsed result is the response JSONObject itself, for callers
 * that read the fields on their own.
 */
package fleet.request;

import android.content.Context;

import app.network.NetworkRequest;
import app.network.ResponseListener;

import org.json.JSONObject;

/**
 * JSONObject をそのまま取り扱う NetworkRequest の実装.
 */
public class RawJsonRequest extends NetworkRequest {

    public RawJsonRequest(Context context, String url, ResponseListener listener) {
        // The short constructor passes true for checkSucess.
        this(context, url, listener, true);
    }

    public RawJsonRequest(Context context, String url, ResponseListener listener,
                          boolean checkSucess) {
        super(context, url, listener, checkSucess);
    }

    @Override
    protected JSONObject parseResponse(JSONObject jsonObject) {
        return jsonObject;
    }
}
