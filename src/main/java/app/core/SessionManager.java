/*
 * Runs a ChatGroupRequest and publishes its outcome as a SessionResult on the default EventBus.
 * requestSync starts the request, and its SessionCallback posts either the returned list with NONE
 * or a failure status with null data. Subscribers join and leave the bus through register and
 * unregister. A forced logout or forced update also cancels any outstanding ChatGroupRequest.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import api.ApiException;
import app.network.NetworkClient;
import app.network.ResponseListener;
import fleet.request.ChatGroupRequest;

import java.util.List;

/**
 * Process-wide holder. Each request outcome is wrapped in a SessionResult and handed to client.post.
 */
public class SessionManager {
    private static SessionManager instance;
    private static final Object lock = new Object();
    private final de.greenrobot.event.EventBus client;
    private final Context context;

    public enum SessionStatus {
        NONE,
        CONNECTION_ERROR,
        CONTENT_ERROR,
        MASTER_ERROR,
        FORCE_LOGOUT,
        FORCE_UPDATE
    }

    private SessionManager(Context context) {
        this.context = context;
        this.client = de.greenrobot.event.EventBus.getDefault();
    }

    static de.greenrobot.event.EventBus getClient(SessionManager manager) {
        return manager.client;
    }

    static class SessionCallback implements ResponseListener {
        protected final SessionManager manager;

        public SessionCallback(SessionManager manager) {
            this.manager = manager;
        }

        public void postResult(List result) {
            SessionResult data = new SessionResult(SessionStatus.NONE, result);
            SessionManager.getClient(this.manager).post(data);
        }

        @Override
        public void onError(Exception exception) {
            // Only code "020" is treated specially, as MASTER_ERROR. Other API codes become
            // CONTENT_ERROR, and exceptions that are not ApiException become CONNECTION_ERROR.
            SessionStatus status;
            if (exception instanceof ApiException) {
                String code = ((ApiException) exception).getCode();
                if (TextUtils.equals("020", code)) {
                    status = SessionStatus.MASTER_ERROR;
                } else {
                    status = SessionStatus.CONTENT_ERROR;
                }
            } else {
                status = SessionStatus.CONNECTION_ERROR;
            }
            // Failure results carry null data, so subscribers must check the status before reading
            // data.
            SessionResult data = new SessionResult(status, null);
            SessionManager.getClient(this.manager).post(data);
        }

        @Override
        public void onForceLogout() {
            SessionResult data = new SessionResult(SessionStatus.FORCE_LOGOUT, null);
            SessionManager.getClient(this.manager).post(data);
            this.manager.startSession();
        }

        @Override
        public void onForceUpdate() {
            SessionResult data = new SessionResult(SessionStatus.FORCE_UPDATE, null);
            SessionManager.getClient(this.manager).post(data);
            this.manager.startSession();
        }

        @Override
        public void onSuccess(Object result) {
            // A result that is not a List throws ClassCastException before anything is posted.
            postResult((List) result);
        }
    }

    public static class SessionResult {
        public final List data;
        public final SessionStatus status;

        private SessionResult(SessionStatus status, List data) {
            this.status = status;
            this.data = data;
        }
    }

    /**
     * Lazily created from the application context. Returns null while no call has supplied a
     * context.
     */
    public static SessionManager getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                SessionManager sessionManager = null;
                if (context != null) {
                    sessionManager = new SessionManager(context.getApplicationContext());
                }
                instance = sessionManager;
            }
            return instance;
        }
    }

    public synchronized void startSession() {
        NetworkClient networkClient = NetworkClient.INSTANCE;
        networkClient.cancelByTag(ChatGroupRequest.class);
    }

    public void register(Object target) {
        if (!this.client.isRegistered(target)) {
            this.client.register(target);
        }
    }

    /**
     * Returns true unconditionally; the outcome arrives only as a posted SessionResult.
     */
    public synchronized boolean requestSync() {
        SessionCallback callback = new SessionCallback(this);
        new ChatGroupRequest(this.context, callback).execute();
        return true;
    }

    public void unregister(Object target) {
        if (this.client.isRegistered(target)) {
            this.client.unregister(target);
        }
    }
}
