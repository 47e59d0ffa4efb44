package request;

import android.content.Context;

import com.android.volley.Request;
import com.sysazo.components.common.internal.net.volley.RequestQueueManager;

/**
 * The request queue that the online map loaders hand their requests to. A loader tags its
 * requests with itself, so that it can cancel them all.
 */
public class DateFormatUtil {

    private final RequestQueueManager queue;

    public DateFormatUtil(Context context) {
        queue = new RequestQueueManager(context);
    }

    public void add(Request<?> request) {
        queue.add(request);
    }

    public void cancelAll(Object tag) {
        queue.cancelAll(tag);
    }
}
