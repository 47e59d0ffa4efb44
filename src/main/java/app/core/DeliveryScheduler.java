/*
 * Sends delivery registration and status-update requests and turns each outcome into a
 * DeliveryResult event on the default EventBus. A subscriber joins through register, then calls
 * registerDelivery, update or updateTimer and later receives the result on the bus. Each call
 * builds a DeliveryCallback that remembers the call's arguments. A successful response is saved to
 * ScheduleStore before its result is posted. A forced logout or forced update also cancels the
 * outstanding schedule requests.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import api.ApiException;
import app.network.NetworkClient;
import app.network.ResponseListener;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.value.DeliveryValue;
import biz.sysazo.fleet.value.ScheduleValue;
import fleet.request.ScheduleDetailRequest;
import fleet.request.ScheduleFetchRequest;

/**
 * Process-wide holder. Each schedule request outcome is wrapped in a DeliveryResult and handed to
 * client.post, carrying the original request arguments back.
 */
public class DeliveryScheduler {
    /**
     * Stays null until getInstance is called with a non-null context.
     */
    private static DeliveryScheduler instance;
    private static final Object lock = new Object();
    private final de.greenrobot.event.EventBus client;
    private final Context context;

    /**
     * NONE marks success; the other values name the way a request failed or what the server
     * required.
     */
    public enum ResultStatus {
        NONE,
        CONNECTION_ERROR,
        CONTENT_ERROR,
        MASTER_ERROR,
        DELIVERY_MAX_REGISTER_ERROR,
        FORCE_LOGOUT,
        FORCE_UPDATE
    }

    /**
     * Records which public method started the request, so subscribers can tell the results apart.
     */
    public enum DeliveryAction {
        REGISTER,
        UPDATE,
        TIMER_UPDATE
    }

    private DeliveryScheduler(Context context) {
        this.context = context;
        this.client = de.greenrobot.event.EventBus.getDefault();
    }

    /**
     * The fields map back to the call: targetId is the serviceId or slipId, count is the
     * serviceType, and note is the launchTime.
     */
    static class DeliveryCallback implements ResponseListener {
        protected final DeliveryAction action;
        protected final int count;
        protected final DeliveryValue.DeliveryStatus deliveryStatus;
        protected final DeliveryScheduler scheduler;
        protected final String targetId;
        protected final String note;

        public DeliveryCallback(DeliveryScheduler scheduler, DeliveryAction action, String targetId, int count, DeliveryValue.DeliveryStatus deliveryStatus, String note) {
            this.scheduler = scheduler;
            this.action = action;
            this.targetId = targetId;
            this.count = count;
            this.deliveryStatus = deliveryStatus;
            this.note = note;
        }

        /**
         * Saving comes before posting, so a subscriber that reacts to the NONE result can already
         * read the new schedules from ScheduleStore.
         */
        public void onSchedule(ScheduleValue schedule) {
            ScheduleStore.getInstance().saveSchedules(schedule);
            DeliveryResult data = new DeliveryResult(ResultStatus.NONE, this.action, this.targetId, this.count, this.deliveryStatus, this.note);
            DeliveryScheduler.getClient(this.scheduler).post(data);
        }

        @Override
        public void onError(Exception exception) {
            // Code "020" becomes MASTER_ERROR, "200" becomes DELIVERY_MAX_REGISTER_ERROR, and any
            // other ApiException becomes CONTENT_ERROR. Every exception that is not an
            // ApiException becomes CONNECTION_ERROR.
            ResultStatus status;
            if (exception instanceof ApiException) {
                String code = ((ApiException) exception).getCode();
                if (TextUtils.equals("020", code)) {
                    status = ResultStatus.MASTER_ERROR;
                } else if (TextUtils.equals("200", code)) {
                    status = ResultStatus.DELIVERY_MAX_REGISTER_ERROR;
                } else {
                    status = ResultStatus.CONTENT_ERROR;
                }
            } else {
                status = ResultStatus.CONNECTION_ERROR;
            }
            DeliveryResult data = new DeliveryResult(status, this.action, this.targetId, this.count, this.deliveryStatus, this.note);
            DeliveryScheduler.getClient(this.scheduler).post(data);
        }

        @Override
        public void onForceLogout() {
            DeliveryResult data = new DeliveryResult(ResultStatus.FORCE_LOGOUT, this.action, this.targetId, this.count, this.deliveryStatus, this.note);
            DeliveryScheduler.getClient(this.scheduler).post(data);
            // Runs after the event is posted. It cancels the outstanding ScheduleFetchRequest and
            // ScheduleDetailRequest calls.
            this.scheduler.startSync();
        }

        @Override
        public void onForceUpdate() {
            DeliveryResult data = new DeliveryResult(ResultStatus.FORCE_UPDATE, this.action, this.targetId, this.count, this.deliveryStatus, this.note);
            DeliveryScheduler.getClient(this.scheduler).post(data);
            this.scheduler.startSync();
        }

        @Override
        public void onSuccess(Object result) {
            // A result that is not a ScheduleValue throws ClassCastException before anything is
            // saved or posted.
            onSchedule((ScheduleValue) result);
        }
    }

    public static class DeliveryResult {
        public final DeliveryAction action;
        public final int count;
        public final DeliveryValue.DeliveryStatus deliveryStatus;
        public final String note;
        public final ResultStatus status;
        public final String targetId;

        private DeliveryResult(ResultStatus status, DeliveryAction action, String targetId, int count, DeliveryValue.DeliveryStatus deliveryStatus, String note) {
            this.status = status;
            this.action = action;
            this.targetId = targetId;
            this.count = count;
            this.deliveryStatus = deliveryStatus;
            this.note = note;
        }
    }

    /**
     * Returns null until a call supplies a context. The application context is kept, not the
     * caller's context.
     */
    public static DeliveryScheduler getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                DeliveryScheduler deliveryScheduler = null;
                if (context != null) {
                    deliveryScheduler = new DeliveryScheduler(context.getApplicationContext());
                }
                instance = deliveryScheduler;
            }
            return instance;
        }
    }

    /**
     * Only cancels outstanding requests tagged with the two schedule request classes; it sends
     * nothing.
     */
    public synchronized void startSync() {
        NetworkClient networkClient = NetworkClient.INSTANCE;
        networkClient.cancelByTag(ScheduleFetchRequest.class);
        networkClient.cancelByTag(ScheduleDetailRequest.class);
    }

    /**
     * The isRegistered check makes registering the same subscriber twice harmless. unregister is
     * guarded the same way.
     */
    public void register(Object target) {
        if (!this.client.isRegistered(target)) {
            this.client.register(target);
        }
    }

    /**
     * Always returns true; success or failure arrives later only as a posted DeliveryResult. The
     * result's status is fixed to DELIVERY_START.
     */
    public synchronized boolean registerDelivery(String serviceId, int serviceType, String launchTime) {
        DeliveryCallback callback = new DeliveryCallback(this, DeliveryAction.REGISTER, serviceId, serviceType, DeliveryValue.DeliveryStatus.DELIVERY_START, launchTime);
        new ScheduleDetailRequest(this.context, serviceId, serviceType, launchTime, callback).execute();
        return true;
    }

    public synchronized boolean updateTimer(DeliveryValue.DeliveryStatus status, String slipId, int serviceType, String launchTime) {
        DeliveryCallback callback = new DeliveryCallback(this, DeliveryAction.TIMER_UPDATE, slipId, serviceType, status, launchTime);
        // The status is sent as its ordinal, so reordering the DeliveryStatus constants changes
        // the value that is sent.
        new ScheduleFetchRequest(this.context, slipId, serviceType, status.ordinal(), callback).execute();
        return true;
    }

    /**
     * Identical to updateTimer except for the action recorded on the result.
     */
    public synchronized boolean update(DeliveryValue.DeliveryStatus status, String slipId, int serviceType, String launchTime) {
        DeliveryCallback callback = new DeliveryCallback(this, DeliveryAction.UPDATE, slipId, serviceType, status, launchTime);
        new ScheduleFetchRequest(this.context, slipId, serviceType, status.ordinal(), callback).execute();
        return true;
    }

    public void unregister(Object target) {
        if (this.client.isRegistered(target)) {
            this.client.unregister(target);
        }
    }

    static de.greenrobot.event.EventBus getClient(DeliveryScheduler deliveryScheduler) {
        return deliveryScheduler.client;
    }
}
