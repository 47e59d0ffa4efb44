/*
 * Loads either newly arrived or past messages for a user, chosen by MessageType, and maps
 * result.messageList to MessageListValue items. When the response has notReadingCount, parsing
 * also pushes that unread count into ReceiveMessageManager before the list is returned.
 */
package fleet.request;

import android.content.Context;

import app.core.ReceiveMessageManager;
import urls.ApiUrls;
import app.network.NetworkRequest;
import app.network.ResponseListener;
import biz.sysazo.fleet.value.MessageListValue;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageListRequest extends NetworkRequest {

    public MessageListRequest(final Context context, final String userId,
                              final MessageType type, final ResponseListener listener) {

        super(context, createUrl(userId, type), listener);
    }

    /**
     * Static because it is evaluated inside the super call; PastMessage also passes the fixed
     * value 20 to oldMessagesUrl.
     */
    private static String createUrl(final String userId, final MessageType type) {
        switch (type) {
            case NewMessage:
                return ApiUrls.newlyArrivedMessagesUrl(userId);
            case PastMessage:
                return ApiUrls.oldMessagesUrl(userId, 20);
            default:
                return null;
        }
    }

    @Override
    protected List<?> parseResponse(JSONObject object) {
        JSONObject resultObj;
        if ((resultObj = object.optJSONObject("result")) == null) {
            return null;
        }

        JSONArray jsonArray;
        // A missing result or messageList returns null before the unread count is touched.
        if ((jsonArray = resultObj.optJSONArray("messageList")) == null) {
            return null;
        }

        // メッセージの未読数を保持
        if (resultObj.has("notReadingCount")) {
            ReceiveMessageManager.getInstance(appContext).setUnreadCount(resultObj.optInt("notReadingCount"));
        }

        Type typeToken = new TypeToken<List<MessageListValue>>() {
        }.getType();
        List<MessageListValue> list = new Gson().fromJson(jsonArray.toString(), typeToken);

        return list;
    }

    public enum MessageType {
        NewMessage,
        PastMessage
    }
}
