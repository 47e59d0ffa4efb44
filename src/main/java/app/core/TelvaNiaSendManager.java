/*
 * Sends matter status changes to the server and publishes every result on the default EventBus to
 * objects added through registerBus. Each send resolves the matter and its delivery, and joins the
 * ids of matters sharing its merge id into one list. When the status really changes, it cancels
 * in-flight requests for the same delivery and matter, then executes a request carrying a
 * MatterSendRequestTag. The request's listener saves any returned schedule, maps the outcome to a
 * SendStatusCode and posts a result. The navigation path posts SendOutcome, while the status path
 * posts SendOutcomeFlagged and may mark it forced. A forced logout or update cancels all pending
 * status requests.
 */
package app.core;

import android.content.Context;
import android.database.CursorIndexOutOfBoundsException;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api.ApiException;
import app.delivery.track.AutoUpdateController;
import app.log.Logger;
import app.network.NetworkClient;
import app.network.ResponseListener;
import app.util2.AnalyticsLogger;
import app.util2.TelvaNiaUtils;
import app.util2.WorkerMatterUtils;

import de.greenrobot.event.EventBus;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.content.LocationStore;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.value.AlertValue;
import biz.sysazo.fleet.value.DeliveryValue;
import biz.sysazo.fleet.value.LocationInfoValue;
import biz.sysazo.fleet.value.TelvaNiaAutoUpdateValue;
import biz.sysazo.fleet.value.TelvaNiaValue;
import biz.sysazo.fleet.value.MatterValue;
import biz.sysazo.fleet.value.ScheduleValue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import fleet.request.TelvaNiaUploadRequest;
import fleet.request.TelvaNiaUpdateRequest;

import okhttp3.Request;

public class TelvaNiaSendManager {

    private static final String TAG = TelvaNiaSendManager.class.getSimpleName();

    private static final Object instanceLock = new Object();
    private static TelvaNiaSendManager instance = null;

    private final Context context;
    private final EventBus sender;
    /**
     * Constant names are used as the trigger string. withAutoPrefix turns "arrival" into
     * "auto_arrival" and null into "auto_", which sendStatus recognises by the "auto" prefix.
     */
    public enum SendTrigger {
        manual, auto, navigation, intent, recovery;

        @NonNull
        public static String withAutoPrefix(@Nullable String reason) {
            return auto.name() + "_" + (reason == null ? "" : reason);
        }
    }

    /**
     * NONE means success. MASTER_ERROR comes from an ApiException with code "020", CONTENT_ERROR
     * from a false result flag, and CONNECTION_ERROR from any other error.
     */
    public enum SendStatusCode {
        NONE,
        CONNECTION_ERROR,
        CONTENT_ERROR,
        MASTER_ERROR,
        FORCE_LOGOUT,
        FORCE_UPDATE;
    }


    /**
     * Base of every event posted on the bus. Subscribers tell the navigation path (SendOutcome)
     * from the status path (SendOutcomeFlagged) by type. trigger stays null and forced false
     * unless a longer constructor is used.
     */
    public abstract static class SendResult {
        public final SendStatusCode status;
        public final String deliveryId;
        public final String matterId;
        public String trigger;
        public boolean forced;

        private SendResult(@NonNull SendStatusCode status, @NonNull String deliveryId, @NonNull String matterId) {
            this.status = status;
            this.deliveryId = deliveryId;
            this.matterId = matterId;
        }

        private SendResult(@NonNull SendStatusCode status, @NonNull String deliveryId, @NonNull String matterId, String trigger, boolean forced) {
            this.status = status;
            this.deliveryId = deliveryId;
            this.matterId = matterId;
            this.trigger = trigger;
            this.forced = forced;
        }

        private SendResult(@NonNull SendStatusCode status, @NonNull String deliveryId, @NonNull String matterId, String trigger) {
            this.status = status;
            this.deliveryId = deliveryId;
            this.matterId = matterId;
            this.trigger = trigger;
        }
    }

    public static class SendOutcome extends SendResult {

        private SendOutcome(@NonNull SendStatusCode status, @NonNull String deliveryId, @NonNull String matterId) {
            super(status, deliveryId, matterId);
        }
    }


    /**
     * Its three-argument constructor is public, unlike the SendOutcome constructor, so a flagged
     * result can also be built outside this class.
     */
    public static class SendOutcomeFlagged extends SendResult {

        public SendOutcomeFlagged(@NonNull SendStatusCode status, @NonNull String deliveryId, @NonNull String matterId) {
            super(status, deliveryId, matterId);
        }

        private SendOutcomeFlagged(@NonNull SendStatusCode status, @NonNull String deliveryId, @NonNull String matterId, String trigger, boolean forced) {
            super(status, deliveryId, matterId, trigger, forced);
        }

        private SendOutcomeFlagged(@NonNull SendStatusCode status, @NonNull String deliveryId, @NonNull String matterId, String trigger) {
            super(status, deliveryId, matterId, trigger);
        }
    }

    private TelvaNiaSendManager(@NonNull Context context) {
        this.context = context;
        this.sender = EventBus.getDefault();
    }

    /**
     * Attached to each request with logTag, so registerRequestTag can match in-flight requests by
     * delivery and matter id. The callbacks also copy its values into the posted result. matterId
     * here holds the merged id list built by mergeMatterIds.
     */
    private static class MatterSendRequestTag {
        final String deliveryId;
        final String matterId;
        final String trigger;
        public MatterSendRequestTag(@NonNull String deliveryId, @NonNull String matterId, String trigger) {
            this.deliveryId = deliveryId;
            this.matterId = matterId;
            this.trigger = trigger;
        }
    }

    /**
     * Callback for sendNavigationStatus. Every outcome is posted as a plain SendOutcome without
     * trigger or forced.
     */
    private ResponseListener createSendCallback(@NonNull MatterSendRequestTag tag) {

        return new ResponseListener() {
            @Override
            public void onSuccess(Object o) {
                handleResult((Map<String, Object>) o);
            }
            @Override
            public void onError(final Exception e) {
                // Only an ApiException with code "020" counts as a master error. Every other
                // exception, API or not, counts as a connection error.
                SendStatusCode status
                        = e instanceof ApiException && TextUtils.equals("020", ((ApiException) e).getCode())
                        ? SendStatusCode.MASTER_ERROR
                        : SendStatusCode.CONNECTION_ERROR
                ;
                sender.post(new SendOutcome(status, tag.deliveryId, tag.matterId));
            }


            void handleResult (Map<String, Object> requestResult) {
                // The success map must carry "schedule" and a boolean "result". A missing "result"
                // makes the unboxing cast throw.
                ScheduleValue schedule = (ScheduleValue) requestResult.get("schedule");
                ScheduleStore.getInstance().saveSchedules(schedule);
                boolean success = (boolean) requestResult.get("result");

                SendStatusCode code = success ? SendStatusCode.NONE : SendStatusCode.CONTENT_ERROR;
                sender.post(new SendOutcome(code, tag.deliveryId, tag.matterId));
            }


            @Override
            public void onForceLogout() {
                sender.post(new SendOutcome(SendStatusCode.FORCE_LOGOUT, tag.deliveryId, tag.matterId));
                // After the event is posted, every pending upload and update request is cancelled,
                // not only this matter's.
                cancelPendingRequests();
            }

            @Override
            public void onForceUpdate() {
                sender.post(new SendOutcome(SendStatusCode.FORCE_UPDATE, tag.deliveryId, tag.matterId));
                cancelPendingRequests();
            }

        };

    }

    /**
     * Callback for sendStatus. It posts SendOutcomeFlagged, and on success it may show toasts and
     * set forced when the last matter of the last delivery has reached the status that the market
     * type or auto-update rules look for.
     */
    private ResponseListener createStatusCallback(@NonNull MatterSendRequestTag tag) {

        return new ResponseListener() {
            @Override
            public void onSuccess(Object o) {
                handleResult((Map<String, Object>) o);
            }
            @Override
            public void onError(final Exception e) {
                SendStatusCode status
                        = e instanceof ApiException && TextUtils.equals("020", ((ApiException) e).getCode())
                        ? SendStatusCode.MASTER_ERROR
                        : SendStatusCode.CONNECTION_ERROR
                ;
                sender.post(new SendOutcomeFlagged(status, tag.deliveryId, tag.matterId));
            }

            @Override
            public void onForceLogout() {
                sender.post(new SendOutcomeFlagged(SendStatusCode.FORCE_LOGOUT, tag.deliveryId, tag.matterId));
                cancelPendingRequests();
            }

            @Override
            public void onForceUpdate() {
                sender.post(new SendOutcomeFlagged(SendStatusCode.FORCE_UPDATE, tag.deliveryId, tag.matterId));
                cancelPendingRequests();
            }

            void handleResult (Map<String, Object> requestResult) {
                ScheduleValue schedule = (ScheduleValue) requestResult.get("schedule");
                ScheduleStore.getInstance().saveSchedules(schedule);
                boolean success = (boolean) requestResult.get("result");

                SendStatusCode code = success ? SendStatusCode.NONE : SendStatusCode.CONTENT_ERROR;
                // Carries the trigger so subscribers can see what started the send. It is replaced
                // below by a forced copy when a rule matches.
                SendOutcomeFlagged result = new SendOutcomeFlagged(code, tag.deliveryId, tag.matterId, tag.trigger);

                // A failed result is posted at once, never forced and without any toast.
                if (!success) {
                    sender.post(result);
                    return;
                }
                final AppDataStore appDataStore = AppDataStore.getInstance();
                // スケジュールが返らない場合は保存済みの最後の配達先を使う
                int deliveryCount;
                DeliveryValue delivery;
                // Without a returned schedule, the stored schedule count for this delivery id is
                // used as the order of the last delivery. For example, a count of 3 looks up order
                // "3".
                if (schedule == null) {
                    deliveryCount = ScheduleStore.getInstance().countSchedules(tag.deliveryId);
                    delivery = findDelivery(tag.deliveryId, String.valueOf(deliveryCount));
                } else {
                    deliveryCount = schedule.getDeliveryCount();
                    // Indexing with getDeliveryCount() - 1 needs a count of at least 1 that
                    // matches the size of the delivery list.
                    delivery = schedule.getDeliveryList().get(schedule.getDeliveryCount() - 1);
                }
                // The status checked below belongs to the last matter of that delivery, not
                // necessarily the matter just sent.
                // With no delivery found there is no last matter, and the outcome is not flagged forced.
                MatterValue targetmatter = delivery == null ? null : delivery.getMatterList().get(delivery.getMatterCount() - 1);
                // Null when there is no last matter or no stored status matches its status id.
                // That leaves both forced rules below unmet.
                TelvaNiaValue targetStatus = targetmatter == null ? null : appDataStore.getTelvaNia(targetmatter.getTelvaNiaIdString());
                // A send started by the recovery trigger always shows the recovery toast once the
                // server reports success.
                if (TextUtils.equals(tag.trigger, SendTrigger.recovery.name())) {
                    Toast.makeText(context.getApplicationContext(), R.string.solsania_matter_auto_update_recovery, Toast.LENGTH_LONG).show();
                }
                // Only when the work-end-hide setting is on: a completion toast is shown if the
                // first merged matter is stored in END_WORK status.
                if (isSessionEnabled()) {

                    String matterId = tag.matterId;

                    // String.split treats the delimiter resource as a regular expression. Only the
                    // first id of the merged list is looked up.
                    List<String> matterIds = Arrays.asList(matterId.split(context.getString(R.string.merged_matter_id_list_delimiter)));
                    try {
                        MatterValue.MatterCursor mcursor = ScheduleStore.getInstance().loadMatterById(matterIds.get(0));
                        if (mcursor != null) {
                            MatterValue mvalue;
                            try {
                                mvalue = mcursor.peek();
                            } finally {
                                mcursor.close();
                            }
                            if (TelvaNiaUtils.isMatterInStatus(mvalue, TelvaNiaValue.TelvaNiaType.END_WORK)) {
                                Toast.makeText(context.getApplicationContext(), R.string.toast_matter_status_work_end_send_complete_message, Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception ex) {
                        // Any failure while checking for the toast is only logged, so the result
                        // is still posted below.
                        Logger.logErrorWithThrowable(TAG, "toast error when work end matter hide is enabled", ex);
                    }
                }
                if (appDataStore.isMarketTypeOne()) {
                    // The alert value takes the template id and delivery order of each delivery
                    // holding a matter whose id equals tag.matterId. When several match, the last
                    // one wins, and it is saved even when none match.
                    if (schedule != null && deliveryCount > 0) {
                        AlertValue alertValue = appDataStore.getSolsaNiaValue();
                        for (DeliveryValue deliveryValue : schedule.getDeliveryList()) {
                            for (MatterValue matterValue : deliveryValue.getMatterList()) {
                                if (TextUtils.equals(matterValue.getMatterIdString(), tag.matterId)) {
                                    alertValue.setText(deliveryValue.getTemplateId());
                                    alertValue.setCount(deliveryValue.getDeliveryOrder());
                                }
                            }
                        }
                        appDataStore.setSolsaNiaValue(alertValue);

                    }

                    // Forced only when the last delivery's status string equals the DELIVERY_START
                    // ordinal written as text, and isWorkStatusChange accepts the last matter's
                    // status.
                    if (delivery != null && String.valueOf(DeliveryValue.DeliveryStatus.DELIVERY_START.ordinal()).equals(delivery.getDeliveryStatus()) && WorkerMatterUtils.isWorkStatusChange(targetStatus)) {
                        result = new SendOutcomeFlagged(code, tag.deliveryId, tag.matterId, tag.trigger, true);
                    }

                } else if (appDataStore.getTelvaNiaAutoUpdate() != null && AutoUpdateController.AssignMode.ORDER.getCode().equals(appDataStore.getTelvaNiaAutoUpdate().getMatterUpdateType())) {
                    TelvaNiaValue.TelvaNiaType type = TextUtils.isEmpty(appDataStore.getTelvaNiaAutoUpdate().getWorkEndStatusId())
                            ? TelvaNiaValue.TelvaNiaType.START_WORK
                            : TelvaNiaValue.TelvaNiaType.END_WORK;
                    if (targetStatus != null && type.equals(targetStatus.getStatusType())) {
                        result = new SendOutcomeFlagged(code, tag.deliveryId, tag.matterId, tag.trigger, true);
                    }
                }

                // Exactly one result is posted per successful response, forced or not.
                sender.post(result);
            }
        };
    }

    /**
     * Returns the first delivery row for this id and order, or null. An empty cursor that throws
     * CursorIndexOutOfBoundsException also gives null, and a non-null cursor is closed in finally
     * on every path.
     */
    private DeliveryValue findDelivery(String deliveryId, String order) {
        DeliveryValue.DeliveryCursor dvalues = null;
        try {
            dvalues = ScheduleStore.getInstance().loadDeliveryByOrder(deliveryId, order);
            if (dvalues != null) {
                DeliveryValue.DeliveryCursor dvalues2 = dvalues;
                return dvalues2.peek();
            }
            return null;

        } catch (CursorIndexOutOfBoundsException ex) {
            return null;
        } finally {
            if (dvalues != null) {
                dvalues.close();
            }
        }
    }

    public static TelvaNiaSendManager getInstance(@Nullable Context context) {
        synchronized (instanceLock){
            if (instance == null) {
                // Same pattern as the other managers: a null context on the first call returns
                // null without creating anything.
                instance = context == null ? null : new TelvaNiaSendManager(context.getApplicationContext());
            }
            return instance;
        }
    }

    /**
     * Joins, in list order, the ids of matters whose merge id equals type. For example, matters A,
     * B and C with merge ids x, y and x, and type "x", give "A", the delimiter, then "C". No match
     * gives "".
     */
    private String mergeMatterIds(List<MatterValue> matters, String type) {
        String ids = "";

        for (MatterValue matter : matters) {
            if (type.equals(matter.getMergeMatterIdString())) {
                if (TextUtils.isEmpty(ids)) ids = matter.getMatterIdString();
                else ids = ids + context.getString(R.string.merged_matter_id_list_delimiter) + matter.getMatterIdString();
            }
        }
        return ids;
    }

    private boolean isSessionEnabled() {
        SchedulePrefs schedulePrefs = SchedulePrefs.getInstance(context);
        // False both when no SchedulePrefs instance exists and when the work-end-hide setting is
        // off.
        return schedulePrefs != null && schedulePrefs.getWorkEndMatterHide();
    }

    /**
     * Returns true whenever statusId and matter are non-null, including when nothing is sent
     * because the matter already has that status. Synchronised with the other entry points so
     * cancelling and sending for one matter do not interleave.
     */
    private synchronized boolean sendStatus(String statusId, MatterValue matter, boolean useDefault, String from, boolean always) {

        boolean queued = false;

        if (statusId != null && matter != null) {

            String deliveryId = matter.getDeliveryDateString();
            String matterId = matter.getMatterIdString();
            String multiId = matter.getMergeMatterIdString();

            DeliveryValue delivery = findDelivery(deliveryId, Integer.toString(matter.getDeliveryOrder()));
            // Without a stored delivery only the matter's own id is used. Otherwise the id list
            // covers every matter sharing its merge id.
            String fullId = delivery == null ? matterId : mergeMatterIds(delivery.getMatterList(), multiId);
            queued = true;

            if (!TextUtils.equals(statusId, matter.getTelvaNiaIdString())) {

                // Cancels older in-flight requests for this delivery and matter first, so only the
                // newest request for that pair stays pending.
                registerRequestTag(deliveryId, matterId);

                MatterSendRequestTag callbackTag = new MatterSendRequestTag(deliveryId, fullId, from);
                LocationInfoValue location = LocationStore.getInstance().getLatest();


                // Market type one sends an update with the single matterId and the trigger. Other
                // types send an upload with the merged id list and no trigger.
                if (AppDataStore.getInstance().isMarketTypeOne()) {
                    TelvaNiaUpdateRequest request = new TelvaNiaUpdateRequest(
                            context, statusId, deliveryId, matterId, location, useDefault, from, createStatusCallback(callbackTag));
                    request.logTag(MatterSendRequestTag.class, callbackTag);
                    request.execute();
                } else {
                    TelvaNiaUploadRequest request = new TelvaNiaUploadRequest(
                            context, statusId, deliveryId, fullId, location, useDefault, createStatusCallback(callbackTag));
                    request.logTag(MatterSendRequestTag.class, callbackTag);
                    request.execute();
                }

                // Picks the analytics event by trigger. "auto" uses startsWith to cover
                // withAutoPrefix values, and recovery or any other trigger logs nothing.
                if (from.equals(SendTrigger.manual.name()))
                    AnalyticsLogger.logEvent(context, context.getResources().getString(R.string.firebase_analytics_update_matter_status_manual));
                else if (from.startsWith(SendTrigger.auto.name()))
                    AnalyticsLogger.logEvent(context, context.getResources().getString(R.string.firebase_analytics_update_matter_status_auto));
                else if (from.equals(SendTrigger.navigation.name()))
                    AnalyticsLogger.logEvent(context, context.getResources().getString(R.string.firebase_analytics_update_matter_status_navigation));
                else if (from.equals(SendTrigger.intent.name()))
                    AnalyticsLogger.logEvent(context, context.getResources().getString(R.string.firebase_analytics_update_matter_status_intent));
            }
        }

        return queued;
    }

    public synchronized void cancelPendingRequests() {
        final NetworkClient http = NetworkClient.INSTANCE;
        // Cancels by request class, so every queued upload and update is dropped whatever its
        // delivery or matter.
        http.cancelByTag(TelvaNiaUploadRequest.class);
        http.cancelByTag(TelvaNiaUpdateRequest.class);
    }

    public synchronized void registerRequestTag(String deliveryId, String matterId) {
        // Acts only on an 8-digit delivery id such as "12345678" and an all-digit matter id. Any
        // other input returns without cancelling.
        if (TextUtils.isEmpty(deliveryId) || !TextUtils.isDigitsOnly(deliveryId) || 8 != deliveryId.length()) return;
        if (TextUtils.isEmpty(matterId) || !TextUtils.isDigitsOnly(matterId)) return;

        // 同じ配達・案件の送信中リクエストを取り消す
        final NetworkClient http = NetworkClient.INSTANCE;
        // The filter runs against each pending request and cancels those whose tag matches both
        // ids.
        http.cancelByFilter(request -> isSameRequest(deliveryId, matterId, request));
    }

    private static Boolean isSameRequest(String deliveryId, String matterId, Request request) {
        try {
            // OkHttp returns null for a request with no tag of this type. The NullPointerException
            // that follows is caught, logged and treated as no match.
            MatterSendRequestTag tag = request.tag(MatterSendRequestTag.class);
            return TextUtils.equals(deliveryId, tag.deliveryId)
                    && TextUtils.equals(matterId, tag.matterId);
        } catch (ClassCastException | NullPointerException ex) {
            Logger.logErrorWithThrowable("TelvaNiaSendManager", "cancelMatterIdTelvaNiaSendRequest", ex);
            return Boolean.FALSE;
        }
    }

    public void registerBus(@NonNull Object object) {
        // greenrobot EventBus throws when one subscriber registers twice, so registration is
        // skipped if the object is already registered.
        if (sender.isRegistered(object)) return;
        sender.register(object);
    }

    public void unregisterBus(@NonNull Object object) {
        // Objects that are not registered are skipped, so calling this more than once is harmless.
        if (!sender.isRegistered(object)) return;
        sender.unregister(object);
    }
    /**
     * Sends the secondary status after navigation ends and returns true once the request is
     * executed. It returns false, sending nothing, when the matter is null, when auto-update
     * settings forbid a status change at navigation end, when no secondary status exists, or when
     * the matter already has it. Having no auto-update setting at all allows the send.
     */
    public synchronized boolean sendNavigationStatus(@Nullable MatterValue matter) {
        if (matter == null) return false;
        final TelvaNiaAutoUpdateValue telvaNiaAutoUpdate = AppDataStore.getInstance().getTelvaNiaAutoUpdate();
        if (telvaNiaAutoUpdate != null && !telvaNiaAutoUpdate.isChangeStatusOnFinishNavi()) return false;
        TelvaNiaValue status = AppDataStore.getInstance().getSecondaryTelvaNia();

        if (status == null) return false;
        String statusId = status.getId();

        String deliveryId = matter.getDeliveryDateString();
        String matterId = matter.getMatterIdString();

        if (TextUtils.equals(statusId, matter.getTelvaNiaIdString())) return false;

        registerRequestTag(deliveryId, matterId);
        String multiId = matter.getMergeMatterIdString();
        DeliveryValue delivery = findDelivery(deliveryId, Integer.toString(matter.getDeliveryOrder()));
        String fullId = delivery == null ? matterId : mergeMatterIds(delivery.getMatterList(), multiId);

        String from = SendTrigger.navigation.name();
        MatterSendRequestTag callbackTag = new MatterSendRequestTag(deliveryId, fullId, from);

        LocationInfoValue location = LocationStore.getInstance().getLatest();

        {
            // Always an update request with the merged id list and useDefault false, whatever the
            // market type, answered through createSendCallback.
            TelvaNiaUpdateRequest request = new TelvaNiaUpdateRequest(
                    context, statusId, deliveryId, fullId, location, false, from, createSendCallback(callbackTag));
            request.logTag(MatterSendRequestTag.class, callbackTag);
            request.execute();
        }
        return true;
    }

    public boolean sendStatusUpdate(TelvaNiaValue status, MatterValue matter, boolean useDefault, String from) {
        // status must be non-null because its id is read before any check.
        return sendStatus(status.getId(), matter, useDefault, from, false);
    }

    public boolean sendManualStatus(String statusId, long matterId) {
        MatterValue.MatterCursor mattersCursor = ScheduleStore.getInstance().loadMatterById(Long.toString(matterId));
        MatterValue mvalue;
        try {
            // A null cursor gives a null matter, which makes sendStatus return false without
            // sending.
            mvalue = mattersCursor != null ? mattersCursor.peek() : null;
        } finally {
            if (mattersCursor != null) {
                mattersCursor.close();
            }
        }
        // Manual sends never use the default flag and always carry the manual trigger, which
        // selects the manual analytics event.
        return sendStatus(statusId, mvalue, false, SendTrigger.manual.name(), false);
    }

}
