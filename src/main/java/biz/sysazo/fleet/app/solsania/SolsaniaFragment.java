/*
 * Runs the screen for a worker's operation run, showing one of three states (start, pause, end),
 * the chosen course, a picker of working workers and, when road regulation clicks exist, a
 * departure board with a ticking clock. Clicks and bus events become DeliveryScheduler calls,
 * whose DeliveryResult events return to decide whether the host activity is told to start, pause
 * or end. Handlers share the date key, the AlertValue stored in AppDataStore and the cached
 * operationState, and refreshView redraws from them. Views, bus registration, pending requests and
 * the clock all live only between onCreateView and onDestroyView.
 */
package biz.sysazo.fleet.app.solsania;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import api.ApiException;
import app.base.MainScreenCallback;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.TwdBaseActivity;
import biz.sysazo.fleet.app.navigationmap.ui.activity.NavigationMapActivity;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.value.AlertValue;
import biz.sysazo.fleet.value.DeliveryValue;
import biz.sysazo.fleet.value.MatterValue;
import biz.sysazo.fleet.value.ScheduleValue;
import biz.sysazo.fleet.value.VisitValue;
import biz.sysazo.fleet.value.WorkerStatusValue;
import app.solsania.dialog.DeliveryRegistErrorDialog;
import app.solsania.dialog.DeliveryRegistMaxErrorDialog;
import app.solsania.dialog.DeliverySelectDialog;
import app.solsania.dialog.OperationalDateChangeDialog;
import app.solsania.dialog.OperationalEndDialog;
import app.solsania.dialog.RouteSearchErrorDialog;
import app.solsania.dialog.TemplateSelectDialog;
import app.core.DeliveryScheduler;
import app.core.TelvaNiaSendManager;
import app.core.NavigationPrefs;
import app.dialog5.ConnectErrorDialog;
import app.dialog5.SyncNotifyDialog;
import app.events.DialogEvents;
import app.events.Events;
import app.navigation2.NavigationListener;
import app.network.NetworkClient;
import app.network.ResponseListener;
import fleet.request.ScheduleRequest;
import fleet.request.SyncMasterDataRequest;
import app.dialog2.ScheduleConnectErrorDialogFragment;
import app.solsania.state.GuidanceType;
import app.solsania.state.OperationState;
import app.util2.AnalyticsLogger;
import app.util2.DateFormatUtils;
import app.util2.WorkerMatterUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implementing both dialog callbacks lets the template and end dialogs report back to this
 * instance, which is passed to them as their listener.
 */
public class SolsaniaFragment extends SolsaniaHiltFragment implements TemplateSelectDialog.OnTemplateSelectedListener, OperationalEndDialog.OnOperationalEndListener {

    @InjectView(R.id.solsania_operation_text)
    TextView mSolsaniaOperationText;
    @InjectView(R.id.solsania_contents_list)
    LinearLayout mSolsaniaContentsList;
    @InjectView(R.id.solsania_course_label)
    LinearLayout mSolsaniaCourseLabelView;
    @InjectView(R.id.solsania_body_empty)
    TextView mSolsaniaBodyEmptyView;
    @InjectView(R.id.solsania_body)
    ScrollView mSolsaniaBodyView;
    @InjectView(R.id.solsania_course_button)
    Button mCourseButton;
    @InjectView(R.id.solsania_departure_guidance_body)
    LinearLayout mSolsaniaDepartureGuidanceBody;
    @InjectView(R.id.solsania_now_time_area)
    LinearLayout mNowTimeArea;
    @InjectView(R.id.solsania_now_title)
    TextView mNowTimeTitleTextView;
    @InjectView(R.id.solsania_now_time_hhmm)
    TextView mNowTime_HHmm_TextView;
    @InjectView(R.id.solsania_now_time_ss)
    TextView mNowTime_ss_TextView;
    @InjectView(R.id.solsania_departure_list_first_text)
    TextView mDepartureListFirstTextView;
    @InjectView(R.id.solsania_departure_list_first_time)
    TextView mDepartureListFirstTimeTextView;
    @InjectView(R.id.solsania_departure_list_first_time_way_text)
    TextView mDepartureListFirstTimeWayTextView;
    @InjectView(R.id.solsania_departure_list_second_text)
    TextView mDepartureListSecondTextView;
    @InjectView(R.id.solsania_departure_list_second_time)
    TextView mDepartureListSecondTimeTextView;
    @InjectView(R.id.solsania_departure_list_third_text)
    TextView mDepartureLisThirdTextView;
    @InjectView(R.id.solsania_departure_list_third_time)
    TextView mDepartureListThirdTimeTextView;
    @InjectView(R.id.solsania_departure_list_last_text)
    TextView mDepartureListLastTextView;
    @InjectView(R.id.solsania_departure_list_last_time)
    TextView mDepartureListLastTimeTextView;
    @InjectView(R.id.solsania_congestion_body)
    LinearLayout mSolsaniaCongestionBody;
    @InjectView(R.id.solsania_congestion_list)
    RadioGroup mCongestionListView;
    @InjectView(R.id.solsania_next_operation_button)
    Button mNextOperationButton;
    @InjectView(R.id.solsania_end_operation_button)
    Button mEndOperationButton;
    /**
     * These three RadioButtons are inflated once per view in onCreateView. updateCongestionList
     * reuses them for the first workers, taking them off and putting them back into
     * mCongestionListView on every redraw.
     */
    RadioButton emptyCongestionButton;
    RadioButton notCrowdedCongestionButton;
    RadioButton crowdedCongestionButton;
    @InjectView(R.id.solsania_progress_bar)
    ProgressBar mProgressBar;

    /**
     * Set in onAttach from the host activity. Event handlers, button handlers and request
     * callbacks all use it to hand start, pause, end, reset and resume requests to the activity.
     */
    private OnSolsaniaFragmentInteractionListener listener;
    /**
     * The timer thread posts clock ticks to the main looper through this handler. stopClockTimer
     * removes every message it holds.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * The yyyyMMdd date key used for delivery and schedule lookups. It is reset in onResume, by a
     * working-worker StringEvent and by resetDate.
     */
    private String date;
    /**
     * True while the progress bar is hidden, because setProgressVisible(true) sets it to GONE. It
     * is false while a request or action is pending, and onPause uses it to tell whether a
     * schedule request needs cancelling.
     */
    private boolean progressShown = true;
    private Timer clockTimer;
    /**
     * Holds the matter name last shown as first departure, or the placeholder text. When it is
     * null, no comparison is made yet and no early sound plays.
     */
    private String lastFirstDepartureTime;
    private MediaPlayer mediaPlayer;
    private SyncMasterDataRequest syncRequest;
    /**
     * True from onSaveInstanceState until the next onResume. ScheduleLoadCallback.onError shows no
     * dialog during that window.
     */
    private boolean instanceSaved;
    /**
     * Stays null until refreshView or a StringEvent sets it, and refreshView overwrites it from
     * WorkerMatterUtils.getWorkStatus on every redraw. handleEndOperationClickEvent fills it
     * itself when it is null.
     */
    OperationState operationState;
    /**
     * A cache of working workers sorted by display order. Setting it to null, as onResume does,
     * makes updateCongestionList fetch and sort the list again.
     */
    List<WorkerStatusValue> workers;
    /**
     * Passed unchanged to NavigationMapActivity.createRouteIntent when a route is opened.
     */
    NavigationListener mapOption;

    /**
     * Unchecks are ignored. In a RadioGroup a new check also unchecks the previous button, and
     * only the newly checked worker is passed on. That worker is read from the view tag stored
     * under the solsania_congestion_list id.
     */
    private final CompoundButton.OnCheckedChangeListener congestionCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
            if (!isChecked) {
                return;
            }

            listener.selectWorker((WorkerStatusValue) buttonView.getTag(R.id.solsania_congestion_list));
        }
    };

    /**
     * A worker status that is not working (a break, or work over) while a delivery is stored for
     * the current date key ends the run: the stored alert value is cleared, as pause and end do.
     * A working status (a congestion pick, the start) keeps the run. Views are refreshed by the
     * main-thread handler.
     */
    public void onEvent(WorkerStatusValue worker) {
        if (!worker.isWorking()) {
            if (WorkerMatterUtils.getDelivery(date) != null) {
                AppDataStore.getInstance().setSolsaNiaValue(new AlertValue());
            }
        }
    }

    /**
     * The same worker status event is also delivered to onEvent(WorkerStatusValue) above.
     * Redrawing is done here because views may only change on the main thread.
     */
    public void onEventMainThread(WorkerStatusValue worker) {
        refreshView();
    }

    public void onEventMainThread(TelvaNiaSendManager.SendOutcomeFlagged oucomeFlag) {
        refreshView();
    }

    /**
     * It calls onEvent first so that the date key it may reset is in place when refreshView reads
     * it.
     */
    public void onEventMainThread(DialogEvents.StringEvent event) {
        onEvent(event);
        refreshView();
    }

    /**
     * Only forced outcomes act. The toast is shown first, then finishDelivery sends
     * DELIVERY_FINISH using the stored count and text.
     */
    public void onEvent(TelvaNiaSendManager.SendOutcomeFlagged outcomeFlag) {
        if (outcomeFlag.forced) {
            Toast.makeText(getContext(), getString(R.string.dialog_solsania_delivery_finish_message),
                    Toast.LENGTH_LONG).show();
            finishDelivery();
        }
    }

    /**
     * The other handler runs first, so the stored AlertValue is updated and any activity callback
     * is made before this method picks a redraw or a dialog.
     */
    public void onEventMainThread(DeliveryScheduler.DeliveryResult event) {
        onEvent(event);
        // On success, only the START branch with a timer update redraws. Every other success
        // returns early and leaves the progress bar as it is.
        if (DeliveryScheduler.ResultStatus.NONE == event.status) {
            switch (operationState.next()) {
                case START:
                    if (DeliveryScheduler.DeliveryAction.TIMER_UPDATE == event.action) {
                        refreshView();
                    }
                    break;
            }
            return;
        }
        // For example, CONTENT_ERROR after REGISTER opens the register error dialog, after
        // TIMER_UPDATE shows nothing, and after any other action opens the connect error dialog.
        switch (event.status) {
            case CONTENT_ERROR:
                if (DeliveryScheduler.DeliveryAction.REGISTER == event.action) {
                    DeliveryRegistErrorDialog.showIfAbsent(getFragmentManager(), false);
                } else {
                    if (DeliveryScheduler.DeliveryAction.TIMER_UPDATE != event.action) {
                        ConnectErrorDialog.show(getFragmentManager(), false);
                    }
                }
                break;
            case CONNECTION_ERROR:
                ConnectErrorDialog.show(getFragmentManager(), false);
                break;
            case MASTER_ERROR:
                SyncNotifyDialog.showDialog(getFragmentManager(), false);
                break;
            case DELIVERY_MAX_REGISTER_ERROR:
                DeliveryRegistMaxErrorDialog.showIfAbsent(getFragmentManager(), false);
                break;
            case FORCE_LOGOUT:
                listener.onReset();
                break;
            case FORCE_UPDATE:
                listener.onResumeRequested();
                break;
        }
        // Hides the progress bar after every non-NONE status, including statuses no case above
        // matches.
        setProgressVisible(true);
    }

    public void onEvent(DialogEvents.StringEvent event) {
        // "0" clears the stored run value. A working worker's name restarts the delivery timer for
        // today. Any other value is ignored.
        if ("0".equals(event.value)) {
            AppDataStore.getInstance().setSolsaNiaValue(new AlertValue());
        } else if (WorkerMatterUtils.isWorkingWorkerName(event.value)) {
            // The state is set before updateTimer so the DeliveryResult it produces is read
            // through PAUSE's next() in both result handlers.
            operationState = OperationState.PAUSE;
            date = WorkerMatterUtils.getTodayDateKey();
            DeliveryValue delivery = WorkerMatterUtils.getDelivery(date);
            // With no stored delivery for today, the timer is updated with count 0 and a null
            // template id.
            int count = delivery == null ? 0 : delivery.getDeliveryOrder();
            String templateId = delivery == null ? null : delivery.getTemplateId();
            (DeliveryScheduler.getInstance(getActivity())).updateTimer(DeliveryValue.DeliveryStatus.DELIVERY_START, date, count, templateId);
        }
    }

    /**
     * On success, the state that operationState.next() returns decides the outcome. END and PAUSE
     * forward to the activity only for user actions, not timer updates. START always refreshes the
     * stored AlertValue.
     */
    public void onEvent(DeliveryScheduler.DeliveryResult event) {
        if (DeliveryScheduler.ResultStatus.NONE == event.status) {
            switch (operationState.next()) {
                case END:
                    if (DeliveryScheduler.DeliveryAction.TIMER_UPDATE != event.action) {
                        listener.endOperation();
                    }
                    break;
                case PAUSE:
                    if (DeliveryScheduler.DeliveryAction.TIMER_UPDATE != event.action) {
                        listener.pauseOperation();
                    }
                    break;
                case START:
                    // The stored AlertValue is changed in place and written back. Its date is
                    // parsed from event.targetId as yyyyMMdd, so targetId must be a date key.
                    AlertValue solsaNiaValue = AppDataStore.getInstance().getSolsaNiaValue();
                    solsaNiaValue.setFlagged(true);
                    solsaNiaValue.setDate(DateFormatUtils.parseDate(event.targetId, "yyyyMMdd"));
                    // A user action takes count and text from the event and starts the operation.
                    // A timer update takes them from the stored delivery instead, falling back to
                    // order 1 and an empty text when there is none.
                    if (DeliveryScheduler.DeliveryAction.TIMER_UPDATE != event.action) {
                        solsaNiaValue.setCount(event.count);
                        solsaNiaValue.setText(event.note);
                        AppDataStore.getInstance().setSolsaNiaValue(solsaNiaValue);
                        listener.startOperation();
                    } else {
                        DeliveryValue deliveryValue = WorkerMatterUtils.getDelivery(event.targetId);
                        solsaNiaValue.setCount(deliveryValue != null ? deliveryValue.getDeliveryOrder() : 1);
                        solsaNiaValue.setText(deliveryValue == null ? "" : deliveryValue.getTemplateId());
                        AppDataStore.getInstance().setSolsaNiaValue(solsaNiaValue);
                    }
                    break;
            }
            return;
        }
        // Among error statuses, only CONTENT_ERROR from a non-register action pauses here. The
        // dialogs are left to onEventMainThread.
        switch (event.status) {
            case CONTENT_ERROR:
                if (DeliveryScheduler.DeliveryAction.REGISTER != event.action) {
                    listener.pauseOperation();
                }
                break;
        }
    }

    @Override
    public void onTemplateSelected() {
        refreshView();
    }

    @OnClick(R.id.solsania_course_button)
    void handleCourseButtonClickEvent() {
        // With no routes loaded, the click does nothing, so no template dialog opens.
        List routeList = AppDataStore.getInstance().getRouteList();
        if (routeList.size() == 0) {
            return;
        }
        DeliveryValue delivery = WorkerMatterUtils.getDelivery(date);
        // Orders of 100 or more are refused. An order of 99 opens the template dialog, while 100
        // opens the max registration error dialog.
        if (delivery != null && delivery.getDeliveryOrder() >= 100) {
            DeliveryRegistMaxErrorDialog.showIfAbsent(getFragmentManager(), false);
            return;
        }
        TemplateSelectDialog.showIfAbsent(getFragmentManager(), false, this);
    }

    @OnClick(R.id.solsania_end_operation_button)
    void handleEndOperationClickEvent() {
        // Before the first refreshView the state is read directly. PAUSE ends at once with the
        // progress bar shown, START asks for confirmation first, and END does nothing.
        if (operationState == null) {
            operationState = WorkerMatterUtils.getWorkStatus();
        }
        if (OperationState.PAUSE.equals(operationState)) {
            setProgressVisible(false);
            listener.endOperation();
        } else if (OperationState.START.equals(operationState)) {
            OperationalEndDialog.showIfAbsent(getFragmentManager(), false, this);
        }
    }

    @OnClick(R.id.solsania_next_operation_button)
    void handleNextOperationClickEvent() {
        int schedOrder;
        setProgressVisible(false);
        switch (operationState) {
            case START:
                navigateToRoute();
                break;
            case PAUSE:
                String text = AppDataStore.getInstance().getSolsaNiaValue().getText();
                // An empty stored text means no course is chosen yet, so the delivery select
                // dialog opens instead of registering.
                if (text.isEmpty()) {
                    setProgressVisible(true);
                    DeliverySelectDialog.showIfAbsent(getFragmentManager(), false);
                    return;
                }
                DeliveryValue deliveryValue = WorkerMatterUtils.getDelivery(date);
                // A delivery that is already current is restarted by an update with its own order,
                // rather than registered again.
                if (WorkerMatterUtils.isCurrentDelivery(deliveryValue)) {
                    updateDelivery(date, deliveryValue.getDeliveryOrder(), DeliveryValue.DeliveryStatus.DELIVERY_START, text);
                    return;
                }
                // Example: no stored delivery and 3 deliveries in the schedule store gives i = 3,
                // so schedOrder = 4. A stored delivery with order 2 in DELIVERY_INIT status gives
                // schedOrder = 2, because that order is reused; in any other status it gives 3.
                int i = (deliveryValue == null) ? 0 : deliveryValue.getDeliveryOrder();
                if (i == 0) {
                    i = ScheduleStore.getInstance().countDeliveries(date);
                }
                if (deliveryValue == null || !TextUtils.equals(
                        String.valueOf(DeliveryValue.DeliveryStatus.DELIVERY_INIT.ordinal()),
                        deliveryValue.getDeliveryStatus())) {
                    schedOrder = i + 1;
                } else {
                    schedOrder = i;
                }
                registerDelivery(date, schedOrder, text);
                break;
            case END:
                // The end state starts over: the date key moves to now and the stored value is
                // cleared. Then master data is synced and the schedule for the new date is
                // requested.
                resetDate();
                loadMatter();
                loadSchedule();
                break;
        }
    }

    @Override
    public void onOperationalEnd() {
        setProgressVisible(false);
        finishDelivery();
        notifyActivity();
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement the interaction interface. The cast failure is rethrown with
            // a message naming the host activity.
            listener = (OnSolsaniaFragmentInteractionListener) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnSolsaniaFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_solsania, menu);
        // The schedule item is forced visible whatever its menu resource says, and shown in the
        // action bar when there is room.
        menu.findItem(R.id.menu_solsania_schedule)
                .setVisible(true)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.fragment_solsania, container,
                false);
        // Injection must happen before anything here touches a bound field.
        ButterKnife.inject(this, view);
        // Inflating with container but without attaching gives the buttons layout params from
        // their parent type. updateCongestionList adds them to the RadioGroup later.
        emptyCongestionButton = (RadioButton) inflater.inflate(
                R.layout.list_item_solsania_congestion_empty, container, false);
        notCrowdedCongestionButton = (RadioButton) inflater.inflate(
                R.layout.list_item_solsania_congestion_notcrowded, container, false);
        crowdedCongestionButton = (RadioButton) inflater.inflate(
                R.layout.list_item_solsania_congestion_crowded, container, false);

        // These four registrations are undone, in the same order, in onDestroyView. Any new bus
        // registration needs a matching removal there.
        Events.postStickyIfAbsent(this);
        DialogEvents.postSticky(this);
        TelvaNiaSendManager.getInstance(getActivity()).registerBus(this);
        DeliveryScheduler.getInstance(getActivity()).register(this);
        return view;
    }

    /**
     * The pending schedule request and master data sync are cancelled before the views are reset,
     * because their callbacks touch mProgressBar.
     */
    @Override
    public void onDestroyView() {
        NetworkClient.INSTANCE.cancelByTag(ScheduleRequest.class);
        if (syncRequest != null) {
            syncRequest.cancel();
            syncRequest = null;
        }
        ButterKnife.reset(this);
        // Unregistering follows ButterKnife.reset, after the requests are cancelled, so no event
        // handler is left attached to a fragment without views.
        Events.removeStickyIfPresent(this);
        DialogEvents.removeSticky(this);
        TelvaNiaSendManager.getInstance(getActivity()).unregisterBus(this);
        DeliveryScheduler.getInstance(getActivity()).unregister(this);
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The schedule item goes to the activity. Other items fall through to the default
        // handling.
        if (item.getItemId() == R.id.menu_solsania_schedule) {
            listener.openSchedule();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // While the bar is showing, a schedule request may still be pending. It is cancelled and
        // the bar hidden, so a later onResume starts clean.
        if (!progressShown) {
            NetworkClient.INSTANCE.cancelByTag(ScheduleRequest.class);
            setProgressVisible(true);
        }
        stopClockTimer();
        // The guidance sound is stopped and released here, so no player outlives the paused
        // screen.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onResume() {
        // Cleared before super.onResume so schedule error dialogs are allowed again from this
        // point on.
        instanceSaved = false;
        super.onResume();
        // Recomputing the key moves the screen to a new day after midnight. Clearing the caches
        // makes the first draw skip the early sound and reload the worker list.
        date = WorkerMatterUtils.getTodayDateKey();
        lastFirstDepartureTime = null;
        workers = null;
        // The screen is drawn first from stored data. ScheduleLoadCallback draws again once a
        // fetched schedule arrives.
        refreshView();
        loadSchedule();
        if (AppDataStore.getInstance().getCurrentUser() != null) {
            AppDataStore.getInstance().getCurrentUser().refresh();
        }
        if (AppDataStore.getInstance().getSolsaNiaValue() != null) {
            Date workDate = AppDataStore.getInstance().getSolsaNiaValue().getDate();
            // The date change dialog appears only if the stored work date exists, is not today by
            // the offset clock, and the run is in START.
            if (workDate == null ||
                    DateFormatUtils.isSameDay(workDate, DateFormatUtils.getNowWithOffset()) ||
                    operationState != OperationState.START) {
                return;
            }
            OperationalDateChangeDialog.showIfAbsent(getFragmentManager(), false);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        instanceSaved = true;
        super.onSaveInstanceState(outState);
    }

    /**
     * Request callbacks use this to ignore responses for a date the screen has since left.
     */
    private boolean equalsCurrentDate(final String date) {
        return TextUtils.equals(date, this.date);
    }

    private void finishDelivery() {
        // The stored AlertValue must exist here, since count and text come from it.
        AlertValue value = AppDataStore.getInstance().getSolsaNiaValue();
        updateDelivery(date, value.getCount(), DeliveryValue.DeliveryStatus.DELIVERY_FINISH,
                value.getText());
        // After the finish update is sent, a DIALOG_RESET event is posted.
        DialogEvents.postDialogEvent(DialogEvents.DialogEventWrapper.DialogEventKind.DIALOG_RESET);
    }

    private boolean hasSchedule() {
        return ScheduleStore.getInstance().hasDelivery(date);
    }

    private void registerDelivery(String targetId, int order, String note) {
        // startSync is called before each scheduler request, here and in updateDelivery.
        DeliveryScheduler.getInstance(getActivity()).startSync();
        DeliveryScheduler.getInstance(getActivity()).registerDelivery(targetId, order, note);
    }

    private void loadSchedule() {
        // Earlier schedule requests are cancelled in both branches, so a stale response cannot
        // overwrite the current date's data.
        NetworkClient.INSTANCE.cancelByTag(ScheduleRequest.class);
        if (!hasSchedule()) {
            // The date is captured now, so the callback can compare the date it asked for with the
            // fragment's date when the response arrives.
            String targetDate = date;
            (new ScheduleRequest(getActivity(), targetDate, new ScheduleLoadCallback(targetDate)))
                    .execute();
            AnalyticsLogger.logEvent(getContext(), getString(R.string.firebase_analytics_update_schedule));
        } else {
            // With a schedule already stored, no request is made. The stored delivery's template,
            // order and date are copied into the run value instead.
            DeliveryValue deliveryValue = WorkerMatterUtils.getDelivery(date);
            if (deliveryValue != null) {
                AlertValue solsaNiaValue = AppDataStore.getInstance().getSolsaNiaValue();
                solsaNiaValue.setText(deliveryValue.getTemplateId());
                solsaNiaValue.setCount(deliveryValue.getDeliveryOrder());
                solsaNiaValue.setDate(DateFormatUtils.parseDate(date, "yyyyMMdd"));
                AppDataStore.getInstance().setSolsaNiaValue(solsaNiaValue);
            }
        }
    }

    private void resetDate() {
        // Uses the same yyyyMMdd form that parseDate reads elsewhere, taken from the offset clock.
        date = DateFormatUtils.formatNowWithOffset("yyyyMMdd");
        AppDataStore.getInstance().setSolsaNiaValue(new AlertValue());
    }

    private void setProgressVisible(boolean visible) {
        progressShown = visible;
        // The mapping is inverted: true sets the bar GONE and false makes it VISIBLE.
        // setProgressVisible(false) therefore shows the spinner while work runs.
        mProgressBar.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    private void updateCongestionList() {
        // The same RadioButton instances are reused on every call, and a view can have only one
        // parent. Removing them first keeps addView below from failing.
        mCongestionListView.removeAllViews();

        if (workers == null) {
            workers = WorkerMatterUtils.getWorkingWorkers();
            // Sorted ascending by dispOrder. Display orders 3, 1 and 2 are shown as 1, 2, 3.
            // Sorting happens only when the list is reloaded.
            Collections.sort(workers, new Comparator<WorkerStatusValue>() {

                @Override
                public int compare(final WorkerStatusValue lhs,
                                   final WorkerStatusValue rhs) {
                    int lhsLevel = lhs.getDispOrder();
                    int rhsLevel = rhs.getDispOrder();

                    if (lhsLevel > rhsLevel) {
                        return 1;
                    } else if (lhsLevel == rhsLevel) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        }

        // Each button is checked when its position equals this index. An index that matches no
        // position leaves every button unchecked.
        int currentIndex = WorkerMatterUtils.indexOfCurrentWorker(workers);
        int size = workers.size();
        // The listener is attached before setChecked, so checking a button that was not already
        // checked calls selectWorker for that worker.
        if (size == 1) {
            WorkerStatusValue value = workers.get(0);
            notCrowdedCongestionButton.setText(value.getName());
            notCrowdedCongestionButton.setTag(R.id.solsania_congestion_list, value);
            notCrowdedCongestionButton.setOnCheckedChangeListener(congestionCheckListener);
            notCrowdedCongestionButton.setChecked(true);
            mCongestionListView.addView(notCrowdedCongestionButton);
        } else if (size == 2) {
            List<RadioButton> buttons = Arrays.asList(emptyCongestionButton, crowdedCongestionButton);
            for (int i = 0; i < size; i++) {
                RadioButton button = buttons.get(i);
                WorkerStatusValue value = workers.get(i);
                button.setText(value.getName());
                button.setTag(R.id.solsania_congestion_list, value);
                button.setOnCheckedChangeListener(congestionCheckListener);
                button.setChecked(i == currentIndex);
                mCongestionListView.addView(button);
            }
        } else {
            // Three or more workers reuse the three stored buttons first. Every later position
            // inflates a new base button on each call. With zero workers nothing is added.
            List<RadioButton> buttons = Arrays.asList(emptyCongestionButton,
                    notCrowdedCongestionButton, crowdedCongestionButton);
            for (int i = 0; i < size; i++) {
                RadioButton button;
                if (buttons.size() > i) {
                    button = buttons.get(i);
                } else {
                    button = (RadioButton) getLayoutInflater().inflate(
                            R.layout.list_item_solsania_congestion_base, mCongestionListView,
                            false);
                }
                WorkerStatusValue workerStatusValue = workers.get(i);
                button.setText(workerStatusValue.getName());
                button.setTag(R.id.solsania_congestion_list, workerStatusValue);
                button.setOnCheckedChangeListener(congestionCheckListener);
                button.setChecked(i == currentIndex);
                mCongestionListView.addView(button);
            }
        }
    }

    private void updateFirstDeparture() {
        // With no next matter, the first row and both clock texts show placeholders.
        // lastFirstDepartureTime takes the placeholder text, so the next real matter counts as a
        // change.
        MatterValue nextMatter = WorkerMatterUtils.findNextMatter(true);
        if (nextMatter == null) {
            mDepartureListFirstTextView.setText(getString(R.string.solsania_body_departure_guidance_init_text));
            mDepartureListFirstTimeTextView.setText(getString(R.string.schedule_list_item_time_default));
            mNowTime_HHmm_TextView.setText(getString(R.string.schedule_list_item_time_default));
            mNowTime_ss_TextView.setText(getString(R.string.solsania_body_departure_guidance_init_text));
            lastFirstDepartureTime = getString(R.string.solsania_body_departure_guidance_init_text);
            return;
        }
        // The first departure time is written before the sound check, because isTimeBefore reads
        // both times back from the text views.
        mDepartureListFirstTimeTextView.setText(WorkerMatterUtils.formatScheduleTime(getActivity(), nextMatter.getMatterPreferTime()));
        mNowTimeTitleTextView.setText(getString(R.string.solsania_body_departure_guidance_now_title));
        // the early guidance plays only when the first departure changed while resumed
        if (lastFirstDepartureTime == null || nextMatter.getMatterName().equals(lastFirstDepartureTime) || !isResumed()) {
        } else if (DateFormatUtils.isTimeBefore(getActivity(), mNowTime_HHmm_TextView.getText().toString(), mDepartureListFirstTimeTextView.getText().toString())) {
            // The player created here is released by updateDepartureGuidance or onPause.
            mediaPlayer = MediaPlayer.create(getActivity(), GuidanceType.EARLY.getResId());
            mediaPlayer.start();
            mNowTimeTitleTextView.setText(getString(R.string.solsania_body_departure_guidance_early_title));
        }
        mDepartureListFirstTextView.setText(nextMatter.getVisitValue().getName());
        // The matter name is stored so the next redraw can tell whether the first departure
        // changed.
        lastFirstDepartureTime = nextMatter.getMatterName();
    }

    private void updateLastDeparture() {
        MatterValue lastMatter = WorkerMatterUtils.getLastMatter();
        if (lastMatter == null) {
            mDepartureListLastTextView.setText(getString(R.string.solsania_body_departure_guidance_init_text));
            mDepartureListLastTimeTextView.setText(getString(R.string.schedule_list_item_time_default));
            return;
        }
        mDepartureListLastTextView.setText(lastMatter.getVisitValue().getName());
        mDepartureListLastTimeTextView.setText(WorkerMatterUtils.formatScheduleTime(getActivity(), lastMatter.getMatterPreferTime()));
    }

    private void updateNextDepartures() {
        // At most two upcoming matters are requested. Rows left without a matter show the
        // placeholder name and default time.
        List<MatterValue> upcomingMatters = WorkerMatterUtils.getUpcomingMatters(true, 2);
        int size = upcomingMatters.size();
        if (size == 0) {
            mDepartureListSecondTextView.setText(getString(R.string.solsania_body_departure_guidance_init_text));
            mDepartureListSecondTimeTextView.setText(getString(R.string.schedule_list_item_time_default));
            mDepartureLisThirdTextView.setText(getString(R.string.solsania_body_departure_guidance_init_text));
            mDepartureListThirdTimeTextView.setText(getString(R.string.schedule_list_item_time_default));
        } else if (size == 1) {
            MatterValue matterValue = upcomingMatters.get(0);
            mDepartureListSecondTextView.setText(matterValue.getVisitValue().getName());
            mDepartureListSecondTimeTextView.setText(WorkerMatterUtils.formatScheduleTime(getActivity(), matterValue.getMatterPreferTime()));
            mDepartureLisThirdTextView.setText(getString(R.string.solsania_body_departure_guidance_init_text));
            mDepartureListThirdTimeTextView.setText(getString(R.string.schedule_list_item_time_default));
        } else {
            MatterValue matterValue2 = upcomingMatters.get(0);
            mDepartureListSecondTextView.setText(matterValue2.getVisitValue().getName());
            mDepartureListSecondTimeTextView.setText(WorkerMatterUtils.formatScheduleTime(getActivity(), matterValue2.getMatterPreferTime()));
            MatterValue matterValue3 = upcomingMatters.get(1);
            mDepartureLisThirdTextView.setText(matterValue3.getVisitValue().getName());
            mDepartureListThirdTimeTextView.setText(WorkerMatterUtils.formatScheduleTime(getActivity(), matterValue3.getMatterPreferTime()));
        }
    }

    /**
     * Without road regulation clicks, the guidance rows are left as they are. Any sound still
     * playing is stopped and released before the rows are recomputed.
     */
    private void updateDepartureGuidance() {
        if (!AppDataStore.getInstance().hasSoldaVoClicks()) {
            return;
        }
        // A previous player is stopped and released before updateFirstDeparture may assign a new
        // one, so the field never drops a player that is still playing.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        updateFirstDeparture();
        updateNextDepartures();
        updateLastDeparture();
    }

    private void showEndOperationButton() {
        mEndOperationButton.setVisibility(View.VISIBLE);
        // The label comes from the current state. The gray background marks the button as the
        // secondary action.
        mEndOperationButton.setText(operationState.getThirdLabel());
        mEndOperationButton.setBackgroundResource(R.drawable.selector_btn_solsania_gray);
    }

    private void showNextOperationButton() {
        // The next button appears only when sequence navigation is enabled. This helper is called
        // only in START.
        if (AppDataStore.getInstance().isSequenceNaviEnabled()) {
            mNextOperationButton.setVisibility(View.VISIBLE);
            mNextOperationButton.setBackgroundResource(R.drawable.selector_btn_solsania_green);
        } else {
            mNextOperationButton.setVisibility(View.GONE);
        }
    }

    private void refreshView() {
        // Events and callbacks can arrive while the fragment is paused or its views are reset. The
        // redraw waits for the next onResume.
        if (!isResumed()) {
            return;
        }
        operationState = WorkerMatterUtils.getWorkStatus();
        mSolsaniaOperationText.setText(operationState.getLabel());
        mNextOperationButton.setText(operationState.getSecondLabel());
        switch (operationState) {
            case START:
                mSolsaniaCourseLabelView.setVisibility(View.VISIBLE);
                mSolsaniaBodyEmptyView.setVisibility(View.GONE);
                mSolsaniaBodyView.setVisibility(View.VISIBLE);
                mSolsaniaCongestionBody.setVisibility(View.VISIBLE);
                // The departure board shows only when road regulation clicks exist, matching the
                // guard in startClockUpdate and updateDepartureGuidance.
                mSolsaniaDepartureGuidanceBody.setVisibility(
                        AppDataStore.getInstance().hasSoldaVoClicks() ? View.VISIBLE : View.GONE);
                mCourseButton.setText(WorkerMatterUtils.getTemplateText(date));
                // The course cannot be changed while the run is started.
                mCourseButton.setClickable(false);
                mCourseButton.setEnabled(false);
                updateCongestionList();
                showNextOperationButton();
                showEndOperationButton();
                // The scroll bar is shown only when the content is taller than the scroll view.
                // Both heights are 0 before the first layout, which turns the bar off.
                mSolsaniaBodyView.setVerticalScrollBarEnabled(mSolsaniaContentsList.getHeight() > mSolsaniaBodyView.getHeight());
                updateDepartureGuidance();
                // Safe to call on every redraw, because startClockUpdate returns when a timer is
                // already running.
                startClockUpdate();
                break;
            case PAUSE:
                mSolsaniaCourseLabelView.setVisibility(View.VISIBLE);
                mSolsaniaBodyEmptyView.setVisibility(View.GONE);
                mSolsaniaBodyView.setVisibility(View.VISIBLE);
                mSolsaniaCongestionBody.setVisibility(View.GONE);
                mSolsaniaDepartureGuidanceBody.setVisibility(View.GONE);
                String templateText = WorkerMatterUtils.getTemplateText(date);
                // With no template chosen yet, the button asks the user to pick a delivery.
                mCourseButton.setText(templateText.isEmpty() ? getString(R.string.dialog_solsania_delivery_select_message) : templateText);
                mCourseButton.setClickable(true);
                mCourseButton.setEnabled(true);
                showEndOperationButton();
                mNextOperationButton.setVisibility(View.VISIBLE);
                mNextOperationButton.setBackgroundResource(R.drawable.selector_btn_solsania_orange);
                stopClockTimer();
                break;
            case END:
                mSolsaniaCourseLabelView.setVisibility(View.GONE);
                mSolsaniaBodyEmptyView.setVisibility(View.VISIBLE);
                mSolsaniaBodyView.setVisibility(View.GONE);
                mEndOperationButton.setVisibility(View.GONE);
                mNextOperationButton.setVisibility(View.VISIBLE);
                mNextOperationButton.setBackgroundResource(R.drawable.selector_btn_solsania_orange);
                stopClockTimer();
                break;
        }
        // Every state ends with the progress bar hidden.
        setProgressVisible(true);
    }

    private void navigateToRoute() {
        DeliveryValue deliveryValue = WorkerMatterUtils.getDelivery(date);
        if (deliveryValue == null || deliveryValue.getMatterList() == null) {
            return;
        }
        ArrayList<MatterValue> arrayList = new ArrayList<>();
        int size = deliveryValue.getMatterList().size();
        for (int i = 0; i < size; i++) {
            MatterValue matterValue = deliveryValue.getMatterList().get(i);
            // Matters whose status is a work status change are left out of the route.
            if (!WorkerMatterUtils.isWorkStatusChange(AppDataStore.getInstance().getTelvaNiaOrDefault(String.valueOf(matterValue.getTelvaNiaId())))) {
                // Example: for matters [A, B, C] where A's visit is a dummy definitive, the route
                // becomes B, labelled with its matter name, then C, labelled with its visit name
                // plus a fixed suffix.
                if (i == size - 1) {
                    matterValue.setVisitInfo(matterValue.getVisitValue().getName() + "(行き)");
                } else {
                    matterValue.setVisitInfo(matterValue.getMatterName());
                }
                if (i != 0 || !VisitValue.DefinitiveStatus.isDummyDefinitive(matterValue.getVisitValue().getDefinitiveFlg())) {
                    arrayList.add(matterValue);
                }
            }
        }
        // If every matter was filtered out, the bar is hidden and the route search error dialog
        // opens.
        if (arrayList.size() == 0) {
            setProgressVisible(true);
            RouteSearchErrorDialog.showIfAbsent(getFragmentManager(), false);
            return;
        }
        // These reroute settings are written before the navigation screen starts, so it reads them
        // on launch.
        NavigationPrefs.getInstance(getActivity()).setAutoReroute(true);
        NavigationPrefs.getInstance(getActivity()).setRealTimeReroute(false);
        startActivity(NavigationMapActivity.createRouteIntent(getActivity(), arrayList, mapOption));
    }

    private void startClockUpdate() {
        // The clock is started only when the departure board is enabled and no timer exists yet.
        // Repeated redraws therefore never stack timers.
        if (!AppDataStore.getInstance().hasSoldaVoClicks() || this.clockTimer != null) {
            return;
        }
        this.clockTimer = new Timer();
        this.clockTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so each tick is posted to the main
                // looper before touching views.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String[] split = DateFormatUtils.formatCurrentTime(getActivity()).split(" ");
                        // The formatted time must split on a space into exactly two parts, the
                        // first for the hours-and-minutes view and the second for the seconds
                        // view. Any other shape skips the tick.
                        if (split.length != 2) {
                            return;
                        }
                        mNowTime_HHmm_TextView.setText(split[0]);
                        mNowTime_ss_TextView.setText(split[1]);
                        // In guidance type 2, while now is before the first departure, the area
                        // switches to the early colours. The return skips the default colours
                        // below.
                        if (AppDataStore.getInstance().isDepartureGuidanceType2() && DateFormatUtils.isTimeBefore(getActivity(), split[0], mDepartureListFirstTimeTextView.getText().toString())) {
                            // These literals are packed ARGB colour ints, as setBackgroundColor
                            // and setTextColor take.
                            mNowTimeArea.setBackgroundColor(-256);
                            mNowTimeTitleTextView.setTextColor(-16777216);
                            mNowTimeTitleTextView.setText(getString(R.string.solsania_body_departure_guidance_early_title));
                            mNowTime_HHmm_TextView.setTextColor(-16777216);
                            mNowTime_ss_TextView.setTextColor(-16777216);
                            mDepartureListFirstTextView.setTextColor(-16777216);
                            mDepartureListFirstTimeTextView.setTextColor(-65536);
                            mDepartureListFirstTimeWayTextView.setTextColor(-65536);
                            return;
                        }
                        // Outside the early window, the default colours and the now title are
                        // reapplied on every tick.
                        mNowTimeArea.setBackgroundResource(R.color.solsania_departure_area_color_green);
                        mNowTimeTitleTextView.setTextColor(-1);
                        mNowTimeTitleTextView.setText(getString(R.string.solsania_body_departure_guidance_now_title));
                        mNowTime_HHmm_TextView.setTextColor(-1);
                        mNowTime_ss_TextView.setTextColor(-1);
                        mDepartureListFirstTextView.setTextColor(-1);
                        mDepartureListFirstTimeTextView.setTextColor(-1);
                        mDepartureListFirstTimeWayTextView.setTextColor(-1);
                    }
                });
            }
        }, 0, 1000);
    }

    private void notifyActivity() {
        ((TwdBaseActivity) getActivity()).stopNavigationIfRunning();
    }

    /**
     * Nulling the field lets startClockUpdate create a new timer next time. Ticks already posted
     * to the main looper go with it, so none runs after the views are reset.
     */
    private void stopClockTimer() {
        if (this.clockTimer != null) {
            this.clockTimer.cancel();
            this.clockTimer = null;
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    private void loadMatter() {
        // The request is kept in syncRequest so onDestroyView can cancel it.
        NetworkClient.INSTANCE.cancelByTag(ScheduleRequest.class);
        String solsaNiaSyncDate = AppDataStore.getInstance().getSolsaNiaSyncDate();
        syncRequest = new SyncMasterDataRequest(getActivity(), solsaNiaSyncDate, new DeliveryLoadCallback());
        syncRequest.execute();
    }

    private void updateDelivery(String targetId, int order, DeliveryValue.DeliveryStatus status, String note) {
        // Sends the status change for the given date key and order. The result comes back as a
        // DeliveryResult event.
        DeliveryScheduler.getInstance(getActivity()).startSync();
        DeliveryScheduler.getInstance(getActivity()).update(status, targetId, order, note);
    }

    /**
     * The host activity implements this to carry out run changes, worker selection and the
     * schedule screen. The onReset and onResumeRequested calls also used here come from
     * MainScreenCallback.
     */
    public interface OnSolsaniaFragmentInteractionListener extends MainScreenCallback {

        void endOperation();

        void pauseOperation();

        void startOperation();

        void selectWorker(WorkerStatusValue worker);

        void openSchedule();
    }

    /**
     * Keeps the date the request was made for. Inside this class, date is this field and
     * SolsaniaFragment.this.date is the fragment's current date key.
     */
    private class ScheduleLoadCallback implements ResponseListener {

        private final String date;

        public ScheduleLoadCallback(String date) {
            this.date = date;
        }

        public void onScheduleLoaded(ScheduleValue schedule) {
            // The fetched schedule is saved first, so the delivery lookup below can find it.
            ScheduleStore.getInstance().saveSchedules(schedule);
            AlertValue solsaNiaValue = AppDataStore.getInstance().getSolsaNiaValue();
            if (solsaNiaValue == null) {
                solsaNiaValue = new AlertValue();
            }
            // The delivery is looked up by the fragment's current date key, while the stored date
            // comes from the request's own date.
            DeliveryValue deliveryValue = WorkerMatterUtils.getDelivery(SolsaniaFragment.this.date);
            if (deliveryValue != null) {
                // Delivery statuses are compared as the string form of the enum ordinal, so only a
                // delivery stored in DELIVERY_START status flags the run.
                solsaNiaValue.setFlagged(TextUtils.equals(deliveryValue.getDeliveryStatus(),
                        String.valueOf(DeliveryValue.DeliveryStatus.DELIVERY_START.ordinal())));
                solsaNiaValue.setDate(DateFormatUtils.parseDate(date, "yyyyMMdd"));
                solsaNiaValue.setCount(deliveryValue.getDeliveryOrder());
                solsaNiaValue.setText(deliveryValue.getTemplateId());
            }
            AppDataStore.getInstance().setSolsaNiaValue(solsaNiaValue);
            refreshView();
            // The redraw happens before startOperation. The host is told to start only when the
            // run is flagged and the current worker is working.
            if (solsaNiaValue.isFlagged()) {
                WorkerStatusValue worker = AppDataStore.getInstance().getCurrentWorker();
                if (worker != null && worker.isWorking()) {
                    listener.startOperation();
                }
            }
        }

        @Override
        public void onError(Exception exception) {
            setProgressVisible(true);
            // Errors for an older date, and errors after the state was saved, hide the bar without
            // a dialog. A fragment transaction after onSaveInstanceState can throw.
            if (equalsCurrentDate(date) && !instanceSaved) {
                ScheduleConnectErrorDialogFragment.showIfAbsent(getFragmentManager(), isResumed());
            }
        }

        @Override
        public void onForceLogout() {
            setProgressVisible(true);
            // Forced logout and update are forwarded only for the date this screen still shows.
            if (equalsCurrentDate(date)) {
                listener.onReset();
            }
        }

        @Override
        public void onForceUpdate() {
            setProgressVisible(true);
            if (equalsCurrentDate(date)) {
                listener.onResumeRequested();
            }
        }

        @Override
        public void onSuccess(Object t) {
            // The response for a schedule request is expected to be a ScheduleValue.
            this.onScheduleLoaded((ScheduleValue) t);
        }
    }

    private class DeliveryLoadCallback implements ResponseListener {

        public void onDeliveryLoaded(Boolean isSuccess) {
            // The host is told to pause whether isSuccess is true or false.
            listener.pauseOperation();
        }

        @Override
        public void onError(Exception e) {
            setProgressVisible(true);
            // Only ApiException shows the connect error dialog. Other failures just hide the
            // progress bar.
            if (e instanceof ApiException) {
                ConnectErrorDialog.show(getFragmentManager(), false);
            }
        }

        @Override
        public void onForceLogout() {
            setProgressVisible(true);
            // A forced logout during the master data sync always resets the host, with no date
            // check.
            listener.onReset();
        }

        @Override
        public void onForceUpdate() {
            setProgressVisible(true);
            listener.onResumeRequested();
        }

        @Override
        public void onSuccess(Object t) {
            // The response for a master data sync is expected to be a Boolean.
            this.onDeliveryLoaded((Boolean) t);
        }
    }
}
