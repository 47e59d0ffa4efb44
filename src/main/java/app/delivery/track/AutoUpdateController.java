/*
 * Runs automatic delivery-status updates for the current day. A cursor loader fills a
 * DeliveryArrivalTracker with that day's deliveries. The navigation observer passes each position
 * to the tracker, but only while the state is Start. The tracker's callbacks send status and
 * matter changes on to DeliveryScheduler and TelvaNiaSendManager. Toggle, worker, flag and
 * send-outcome events move the state between Start and Pause, and tryResume starts only when every
 * check in canResume passes. initialize must run before any other call, and release undoes it.
 */
package app.delivery.track;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.value.DeliveryValue;
import biz.sysazo.fleet.value.TelvaNiaAutoUpdateValue;
import biz.sysazo.fleet.value.TelvaNiaValue;
import biz.sysazo.fleet.value.MatterValue;
import biz.sysazo.fleet.value.OfficeValue;
import biz.sysazo.fleet.value.ScheduleValue;
import biz.sysazo.fleet.value.WorkerStatusValue;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.navi.navigation.RouteLocationState;
import com.sysazo.components.positioning.location.NTPositioningData;

import app.core.DeliveryScheduler;
import app.core.TelvaNiaSendManager;
import app.delivery2.DeliveryCursorLoader;
import app.events.Events;
import app.events.ToggleEvents;
import androidx.loader.content.Loader;
import app.navigation2.NavigationListener;
import app.navigation2.NavigationObserver;
import app.network.NetworkClient;
import app.network.ResponseListener;
import fleet.request.ScheduleRequest;
import app.util2.DateFormatUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AutoUpdateController implements Loader.OnLoadCompleteListener
{
    private Context context;
    /**
     * Current day as a yyyyMMdd string: it is the loader's delivery id and is compared with each
     * send outcome's deliveryId.
     */
    private String date;
    private DeliveryCursorLoader dataLoader;
    private DeliveryArrivalTracker updater = null;
    private NavigationObserver navigationListener;
    private NavigationListener navigator;
    private DeliveryArrivalTracker.DeliveryStatusListener deliveryListener;
    private DeliveryArrivalTracker.TelvaNiaListener matterListener;
    /**
     * Matter and status last sent automatically, both empty until the first send; they suppress
     * repeated notifications and select which send outcomes may resume tracking.
     */
    private String matterId = "";
    private String statusId = "";
    /**
     * Armed while the worker is outside, so the next worker event that is not outside runs the
     * date check and schedule fetch once.
     */
    private boolean needsLoad = true;
    private State state;
    /**
     * True from a failed strict load until the delayed reload completes; while set,
     * refreshDelivery ignores non-forced calls.
     */
    private boolean retryPending = false;
    /**
     * True once a load for the current date has completed; refreshIfDateChanged clears it when the
     * day changes.
     */
    private boolean retried = false;
    /**
     * Set by ScheduleCallback.onError and cleared before each schedule request.
     */
    private boolean scheduleFailed = false;
    /**
     * canResume refuses to start while this is true; release clears it.
     */
    private boolean busy;
    /**
     * Created lazily on the first retry; new Handler() binds to the looper of the thread that
     * calls onLoadComplete.
     */
    Handler handler;

    /**
     * Pauses first, so no more positions reach the tracker until something calls tryResume, and
     * then hands the status to DeliveryScheduler.
     */
    private DeliveryArrivalTracker.DeliveryStatusListener createDeliveryStatusListener() {
        return new DeliveryArrivalTracker.DeliveryStatusListener() {
            @Override
            public void onDeliveryStatus(final DeliveryValue.DeliveryStatus status, final String matterId, final int detail) {
                AutoUpdateController.this.setPaused();
                DeliveryScheduler.getInstance(AutoUpdateController.this.context).update(status, matterId,
                        detail, null);
            }
        };
    }

    private DeliveryArrivalTracker.TelvaNiaListener createTelvaNiaListener() {
        return new DeliveryArrivalTracker.TelvaNiaListener() {
            @Override
            public void onMatterChanged(final TelvaNiaValue status, final MatterValue matter) {
                // A repeat of the same matter and status returns here. For example, a second
                // notice for matter "12" with status "3" is dropped and does not pause.
                if (AutoUpdateController.this.matterId.equals(matter.getMatterIdString())
                        && AutoUpdateController.this.statusId.equals(status.getId())) {
                    return;
                }
                AutoUpdateController.this.setPaused();
                AutoUpdateController.this.matterId = matter.getMatterIdString();
                AutoUpdateController.this.statusId = status.getId();
                // Maps the configured update code to a mode: "0" gives RANDOM, "1" gives ORDER,
                // and any other code gives null, which becomes an empty name for withAutoPrefix.
                final String updateType = AppDataStore.getInstance().getTelvaNiaAutoUpdate().getMatterUpdateType();
                final AssignMode mode = AssignMode.fromCode(updateType);
                final TelvaNiaSendManager sender = TelvaNiaSendManager.getInstance(AutoUpdateController.this.context);
                sender.sendStatusUpdate(status, matter, true, TelvaNiaSendManager.SendTrigger.withAutoPrefix(mode != null ? mode.name() : ""));
            }
        };
    }

    private NavigationObserver createNavigationObserver() {
        return new NavigationObserver() {
            private int count = 0;
            @Override
            public void onNavigationState(final RouteLocationState state, final boolean isArrived) {
                // With market type one and guidance active, navigation-state positions are
                // skipped, but onLocationUpdate still forwards its positions.
                if (AppDataStore.getInstance().isMarketTypeOne() && AutoUpdateController.this.navigator.isGuidanceActive()) {
                    return;
                }
                if (AutoUpdateController.this.updater != null) {
                    if (AutoUpdateController.this.state == State.Start) {
                        // The base location is offered before the first position, and the tracker
                        // receives a fresh NTPositioningData filled by set instead of the
                        // navigator's own object.
                        AutoUpdateController.this.updater.setBaseLocationIfAbsent(state.getPositioningData().createLocation());
                        final NTPositioningData copy = new NTPositioningData();
                        copy.set(state.getPositioningData());
                        AutoUpdateController.this.updater.onPositionUpdate(copy);
                    }
                }
            }

            @Override
            public void onLocationUpdate(final NTPositioningData positioning, final boolean isMoving) {
                if (AutoUpdateController.this.updater != null) {
                    if (AutoUpdateController.this.state == State.Start) {
                        AutoUpdateController.this.updater.setBaseLocationIfAbsent(positioning.createLocation());
                        final NTPositioningData copy = new NTPositioningData();
                        copy.set(positioning);
                        AutoUpdateController.this.updater.onPositionUpdate(copy);
                    }
                }
            }

            @Override
            public void onPositioningStopped() {
            }

            @Override
            public void onNavigationEnd() {
            }
        };
    }

    /**
     * Uses DateFormatUtils' offset-adjusted current time, so the day boundary follows that offset
     * and not the raw device clock.
     */
    private String today() {
        final Date now = DateFormatUtils.getNowWithOffset();
        return DateFormatUtils.formatDateOrBlank(now, "yyyyMMdd");
    }

    /**
     * force is true only on the delayed retry. Any running load is cancelled before restarting
     * with the current date, and the call does nothing before initialize or after release because
     * dataLoader is then null.
     */
    public void refreshDelivery(final boolean force) {
        if (this.retryPending && !force) {
            return;
        }
        if (this.dataLoader != null) {
            this.dataLoader.cancelLoad();
            this.dataLoader.setDeliveryId(this.date);
            this.dataLoader.startLoading();
        }
    }

    /**
     * Builds the listeners before wiring the tracker and starts the loader last, so onLoadComplete
     * always finds updater set. needsLoad changes only when a current worker exists.
     */
    public void initialize(final Context context, final NavigationListener navigator) {
        this.context = context;
        this.navigator = navigator;
        this.navigationListener = this.createNavigationObserver();
        this.matterListener = this.createTelvaNiaListener();
        this.deliveryListener = this.createDeliveryStatusListener();
        (this.updater = new DeliveryArrivalTracker(context)).setMatterListener(this.matterListener);
        this.updater.setDeliveryListener(this.deliveryListener);
        final AppDataStore dataStore = AppDataStore.getInstance();
        final TelvaNiaAutoUpdateValue autoUpdateValue = dataStore.getTelvaNiaAutoUpdate();
        if (autoUpdateValue != null) {
            // The same settings are applied again when a FlagSource event reports done.
            this.updater.setRadius(Integer.valueOf(autoUpdateValue.getJudgeDistance()));
            this.updater.setStayTime(Integer.valueOf(autoUpdateValue.getJudgeStopTime()));
            this.updater.setStartMatterId(autoUpdateValue.getWorkStartStatusId());
            this.updater.setNextMatterId(autoUpdateValue.getWorkEndStatusId());
            this.updater.setDeliveryMode(autoUpdateValue.getMatterUpdateType());
            this.updater.setRequiredHitCount(autoUpdateValue.getWorkStartCheckCount());
            this.updater.setScanCount(autoUpdateValue.getWorkEndCheckCount());
        }
        // Always starts paused; only tryResume sets Start.
        this.state = State.Pause;
        navigator.addListener(this.navigationListener);
        final WorkerStatusValue worker = dataStore.getCurrentWorker();
        if (worker != null) {
            this.needsLoad = worker.isOutside();
        }
        ToggleEvents.postSticky(this);
        Events.postStickyIfAbsent(this);
        TelvaNiaSendManager.getInstance(context).registerBus(this);
        this.date = this.today();
        (this.dataLoader = new DeliveryCursorLoader(context, this.date)).registerListener(0, this);
        this.dataLoader.startLoading();
    }

    /**
     * Unregisters from events, detaches the observer, cancels the loader and releases the tracker,
     * then clears the references and leaves the state at Pause.
     */
    public void release() {
        ToggleEvents.removeSticky(this);
        Events.removeStickyIfPresent(this);
        TelvaNiaSendManager.getInstance(this.context).unregisterBus(this);
        this.navigator.removeListener(this.navigationListener);
        this.navigationListener = null;
        this.navigator = null;
        this.dataLoader.cancelLoad();
        this.dataLoader = null;
        this.updater.release();
        this.updater = null;
        this.state = State.Pause;
        this.busy = false;
        this.date = null;
        this.context = null;
    }

    /**
     * A disabled toggle only pauses. An enabled toggle still has to pass canResume.
     */
    public void onEvent(final ToggleEvents.ToggleEvent event) {
        if (!event.enabled) {
            this.setPaused();
        } else {
            this.tryResume();
        }
    }

    public void onEvent(final WorkerStatusValue worker) {
        // Returns early, so break status and resume are not considered while the worker is
        // outside.
        if (worker.isOutside()) {
            this.needsLoad = true;
            this.setPaused();
            return;
        }
        // Runs once after returning from outside: it reloads if the day has changed and requests
        // the schedule if none is stored for the date.
        if (this.needsLoad) {
            this.needsLoad = false;
            this.refreshIfDateChanged();
            this.fetchScheduleIfEmpty();
        }
        if (worker.isOnBreak()) {
            this.setPaused();
        } else {
            this.tryResume();
        }
    }

    public void onEvent(final Events.FlagSource event) {
        // When done, the auto-update settings are read again. If auto update is off, the method
        // pauses and returns, so isFinished is not checked in that call.
        if (event.isDone()) {
            final AppDataStore dataStore = AppDataStore.getInstance();
            final TelvaNiaAutoUpdateValue autoUpdateValue = dataStore.getTelvaNiaAutoUpdate();
            if (autoUpdateValue == null || !autoUpdateValue.isAutoUpdate()) {
                this.setPaused();
                return;
            }
            this.navigator.addListener(this.navigationListener);
            this.updater.setRadius(Integer.valueOf(autoUpdateValue.getJudgeDistance()));
            this.updater.setStayTime(Integer.valueOf(autoUpdateValue.getJudgeStopTime()));
            this.updater.setStartMatterId(autoUpdateValue.getWorkStartStatusId());
            this.updater.setNextMatterId(autoUpdateValue.getWorkEndStatusId());
            this.updater.setDeliveryMode(autoUpdateValue.getMatterUpdateType());
            this.updater.setRequiredHitCount(autoUpdateValue.getWorkStartCheckCount());
            this.updater.setScanCount(autoUpdateValue.getWorkEndCheckCount());
            this.tryResume();
        }
        // Checked on its own, so an event that is finished but not done still reloads when the day
        // has changed.
        if (event.isFinished()) {
            this.refreshIfDateChanged();
        }
    }

    public void onEvent(final TelvaNiaSendManager.SendOutcomeFlagged outcome) {
        // Outcomes for another day are ignored. A forced outcome ends the tracker's delivery even
        // if it belongs to a different matter than the last automatic send.
        if (!outcome.deliveryId.equals(this.date)) {
            return;
        }
        if (outcome.forced) {
            this.updater.notifyDeliveryFinish(null);
        }
        if (!outcome.matterId.equals(this.matterId)) {
            return;
        }
        // FORCE_LOGOUT, FORCE_UPDATE and MASTER_ERROR stay paused, since the matter listener
        // paused before sending. Every other status, including connection and content errors,
        // tries to resume.
        switch (outcome.status) {
            default: {
                this.tryResume();
                break;
            }
            case FORCE_LOGOUT:
            case FORCE_UPDATE:
            case MASTER_ERROR: {
                break;
            }
            case CONNECTION_ERROR:
            case CONTENT_ERROR: {
                this.tryResume();
                break;
            }
        }
        // The spoken announcement needs an automatic trigger and the TTS setting. Any exception
        // while reading the matter or list skips it silently.
        if (TextUtils.isEmpty(outcome.trigger) || !outcome.trigger.contains(TelvaNiaSendManager.SendTrigger.auto.name())) {
            return;
        }
        final boolean statusUpdateTts = AppDataStore.getInstance().isStatusAutoUpdateTts();
        if (!statusUpdateTts) {
            return;
        }
        try {
            final MatterValue value = ScheduleStore.getInstance().loadMatterById(outcome.matterId).peek();
            String statusName = "";
            final ArrayList<TelvaNiaValue> list = AppDataStore.getInstance().getTelvaNiaList();
            // Finds the status name whose id matches the matter's TelvaNia id; it stays empty if
            // nothing matches.
            for (final TelvaNiaValue item : list) {
                if (item.getId().equals(String.valueOf(value.getTelvaNiaId()))) {
                    statusName = item.getName();
                    break;
                }
            }
            // Replaces each <, >, ASCII space and full-width space with ':' in both names, so
            // "Main St" becomes "Main:St", before they fill the string resource.
            final String destName = value.getVisitValue().getVisitNameText().replaceAll("(<|>| |　)", ":");
            statusName = statusName.replaceAll("(<|>| |　)", ":");
            final String phrase = this.context.getString(R.string.auto_update_setting_update_phrase, destName, statusName);
            this.navigator.speak(phrase, 2);
        } catch (Exception ex) {
            // the announcement is skipped when the matter cannot be read
        }
    }

    /**
     * On a new day it clears retried, pauses, switches date and reloads. The reload is non-forced,
     * so it is skipped while a retry is pending.
     */
    private void refreshIfDateChanged() {
        final String today = this.today();
        if (!today.equals(this.date)) {
            this.retried = false;
            this.setPaused();
            this.date = this.today();
            this.refreshDelivery(false);
        }
    }

    private void fetchScheduleIfEmpty() {
        // Only when the date has no stored schedules; it cancels any earlier ScheduleRequest by
        // tag, so only the newest request is in flight.
        if (ScheduleStore.getInstance().countSchedules(this.date) <= 0) {
            this.scheduleFailed = false;
            NetworkClient.INSTANCE.cancelByTag(ScheduleRequest.class);
            new ScheduleRequest(this.context, this.date, new ScheduleCallback()).execute();
        }
    }

    /**
     * True only with a logged-in user, auto update enabled, a worker who is neither outside nor on
     * break, a tracker with an active delivery, and busy false.
     */
    private boolean canResume() {
        final AppDataStore dataStore = AppDataStore.getInstance();
        if (dataStore.getCurrentUser() == null) {
            return false;
        }
        final TelvaNiaAutoUpdateValue autoUpdateValue = dataStore.getTelvaNiaAutoUpdate();
        if (autoUpdateValue == null || !autoUpdateValue.isAutoUpdate()) {
            return false;
        }
        final WorkerStatusValue worker = dataStore.getCurrentWorker();
        return worker != null && !worker.isOutside() && !worker.isOnBreak() && this.updater != null && this.updater.hasActiveDelivery() && !this.busy;
    }

    private synchronized void setPaused() {
        this.state = State.Pause;
    }

    /**
     * Synchronized with setPaused. A call while already in Start changes nothing; otherwise
     * failing canResume sets Pause, and passing it sets Start and lets the tracker choose its
     * current delivery.
     */
    private synchronized void tryResume() {
        if (this.state.equals(State.Start)) {
            return;
        }
        if (!this.canResume()) {
            this.setPaused();
            return;
        }
        this.state = State.Start;
        this.updater.selectCurrentDelivery();
    }

    @Override
    public void onLoadComplete(final Loader rq, final Object rs) {
        // Pauses and clears the old deliveries before the new cursor is taken over.
        this.setPaused();
        this.updater.clearDeliveries();
        // On the delayed reload, loadDeliveries is used if an earlier load of this date already
        // completed (retried is true). Otherwise the list is handed over with addDeliveries.
        // Either way the retry ends here and is never rescheduled.
        if (this.retryPending) {
            if (this.retried) {
                this.updater.loadDeliveries((DeliveryValue.DeliveryCursor) rs);
            } else {
                this.updater.addDeliveries((DeliveryValue.DeliveryCursor) rs);
            }
            this.retryPending = false;
        } else {
            // A rejected strict load schedules one forced reload after 5000 ms and returns without
            // setting retried or resuming.
            final boolean loadDeliveries = this.updater.loadDeliveriesStrict((DeliveryValue.DeliveryCursor) rs);
            if (!loadDeliveries) {
                // reload once after a delay when the list could not be taken over
                this.retryPending = true;
                if (this.handler == null) {
                    this.handler = new Handler();
                }
                this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AutoUpdateController.this.refreshDelivery(true);
                    }
                }, 5000L);
                return;
            }
        }
        this.retried = true;
        this.tryResume();
    }

    /**
     * Static accessors that give package code read and write access to the controller's private
     * fields.
     */
    static DeliveryArrivalTracker getUpdater(final AutoUpdateController autoUpdateController) {
        return autoUpdateController.updater;
    }

    static Context getContext(final AutoUpdateController autoUpdateController) {
        return autoUpdateController.context;
    }

    static String getStatusId(final AutoUpdateController autoUpdateController) {
        return autoUpdateController.statusId;
    }

    static NavigationListener getNavigator(final AutoUpdateController autoUpdateController) {
        return autoUpdateController.navigator;
    }

    static String getMatterId(final AutoUpdateController autoUpdateController) {
        return autoUpdateController.matterId;
    }

    static State getState(final AutoUpdateController autoUpdateController) {
        return autoUpdateController.state;
    }

    static void setStatusId(final AutoUpdateController autoUpdateController, final String statusId) {
        autoUpdateController.statusId = statusId;
    }

    static void setMatterId(final AutoUpdateController autoUpdateController, final String matterId) {
        autoUpdateController.matterId = matterId;
    }

    static void setScheduleFailed(final AutoUpdateController autoUpdateController, final boolean scheduleFailed) {
        autoUpdateController.scheduleFailed = scheduleFailed;
    }

    static void requestPause(final AutoUpdateController autoUpdateController) {
        autoUpdateController.setPaused();
    }

    /**
     * On success the schedule is saved to ScheduleStore; on error only the failure flag is set,
     * and forced logout or update does nothing here.
     */
    private class ScheduleCallback implements ResponseListener
    {
        @Override
        public void onSuccess(final Object rs) {
            this.saveSchedule((ScheduleValue) rs);
        }

        public void saveSchedule(final ScheduleValue rs) {
            final ScheduleStore store = ScheduleStore.getInstance();
            store.saveSchedules(rs);
        }

        @Override
        public void onForceLogout() {
        }

        @Override
        public void onError(final Exception e) {
            AutoUpdateController.setScheduleFailed(AutoUpdateController.this, true);
        }

        @Override
        public void onForceUpdate() {
        }
    }

    enum State
    {
        Start, Pause
    }

    /**
     * fromCode compares with TextUtils.equals, so a null or unknown code returns null and not a
     * default mode.
     */
    public enum AssignMode
    {
        RANDOM("0"), ORDER("1");

        String code;

        private AssignMode(final String code) {
            this.code = code;
        }

        public static AssignMode fromCode(final String code) {
            final AssignMode[] values = values();
            for (int i = 0; i < values.length; ++i) {
                final AssignMode mode = values[i];
                if (TextUtils.equals(mode.getCode(), code)) {
                    return mode;
                }
            }
            return null;
        }

        public String getCode() {
            return this.code;
        }
    }

    /**
     * lastAttempt is -1 while no attempt has been recorded, and resetLastAttempt restores that
     * value.
     */
    static class PendingMatter
    {
        NTGeoLocation location;
        long lastAttempt;
        int retryCount;
        MatterValue matter;

        PendingMatter(final MatterValue matter) {
            this.lastAttempt = -1L;
            this.matter = matter;
        }

        void resetLastAttempt() {
            this.lastAttempt = -1L;
        }
    }

    /**
     * startedAt is -1 until the batch starts, and hasItems is true once items holds at least one
     * entry.
     */
    static class OfficeBatch
    {
        OfficeValue fromOffice;
        OfficeValue toOffice;
        int priority;
        String code;
        String note;
        Date date;
        List items;
        long startedAt;

        OfficeBatch() {
            this.items = new ArrayList();
            this.startedAt = -1L;
        }

        void resetStartedAt() {
            this.startedAt = -1L;
        }

        boolean hasItems() {
            return this.items.size() > 0;
        }
    }
}
