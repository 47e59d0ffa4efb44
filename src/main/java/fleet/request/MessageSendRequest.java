/*
 * Posts a reply to one message: the id goes into the URL and the text is sent as the returnMessage
 * form parameter.
 */
package fleet.request;

import android.content.Context;

import app.log.Logger;
import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MessageSendRequest extends NetworkRequest {

    /**
     * コンストラクタ
     *
     * @param context
     * @param messageId
     * @param returnMessage
     * @param listener
     */
    public MessageSendRequest(final Context context, final String messageId,
                              final String returnMessage, final ResponseListener listener) {
        super(context, ApiUrls.replyMessageUrl(messageId), listener);

        // フォームパラメータをセット
        final Map<String, String> paramMap = new HashMap<>();
        try {
            // The text is encoded as UTF-8 form data before it is stored, e.g. "a b" becomes
            // "a+b"; a null returnMessage makes URLEncoder throw NullPointerException out of the
            // constructor.
            paramMap.put("returnMessage", URLEncoder.encode(returnMessage, "UTF-8"));
            setFormParams(paramMap);
        } catch (final UnsupportedEncodingException ue) {
            Logger.logThrowable(MessageSendRequest.class.getSimpleName(), ue);
        }
    }

    @Override
    protected Boolean parseResponse(final JSONObject object) {
        // Any non-null parsed response counts as success; no success field is read.
        return object != null;
    }
}
