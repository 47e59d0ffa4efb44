package biz.sysazo.fleet.app.footer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.Resources.NotFoundException;
import android.database.Observable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import api.ApiException;
import app.base.MainScreenCallback;
import app.core.ReceiveMessageManager;
import app.core.ReceiveMessageManager.OnUnreadCountListener;
import app.core.ReceiveMessageManager.OnUnreadFlagListener;
import app.core.ReceiveScheduleManager;
import app.core.ReceiveScheduleManager.OnScheduleTextListener;
import app.core.WorkerStatusUpdater;
import app.core.WorkerStatusUpdater.WorkerStatusCallback;
import app.dialog5.WorkoffPreventDialog;
import app.log.Logger;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.iot.IotActivity;
import biz.sysazo.fleet.value.WorkerStatusValue;
import biz.sysazo.fleet.view.BadgeView;
import biz.sysazo.fleet.view.BadgeView.BadgeState;
import workerstatus.dialog.SendErrorDialog;
import workerstatus.dialog.SyncMasterDataDialog;
import workerstatus.dialog.WorkerStatusListDialog;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

/**
 * 共通フッター用フラグメント.
 */
public class CommonFooterFragment extends Fragment implements WorkerStatusCallback {

    /**
     * Receives a callback each time a FooterButtonItem's icon or click listener actually changes.
     */
    static abstract class FooterButtonObserver {
        public abstract void onChanged();
    }

    /**
     * Describes what a footer image button shows and does. Setting a field to the value it already
     * holds sends no notification.
     */
    public static class FooterButtonItem {

        private final FooterButtonObservable observable = new FooterButtonObservable();
        private OnClickListener clickListener = null;
        private int iconResId = -1;

        public int getIconResId() {
            return iconResId;
        }

        /**
         * Returns null instead of throwing when the resource is missing. With the default
         * iconResId of -1 the lookup fails, so the button ends up with no image.
         */
        Drawable loadDrawable(final Resources resources) {
            try {
                return resources.getDrawable(iconResId);
            } catch (NotFoundException exception) {
                Logger.logErrorWithThrowable(FooterButtonItem.class.getSimpleName(), "Drawable Not Found", exception);
            } catch (NullPointerException exception) {
                Logger.logErrorWithThrowable(FooterButtonItem.class.getSimpleName(), "Null Pointer", exception);
            }
            return null;
        }

        void addObserver(final FooterButtonObserver observer) {
            observable.registerObserver(observer);
        }

        public void setIconResId(final int value) {
            final boolean changed = iconResId != value;
            iconResId = value;
            if (changed) {
                observable.notifyObservers();
            }
        }

        public void setClickListener(final OnClickListener value) {
            // Listeners are compared by identity, so an equal but distinct listener still counts
            // as a change.
            final boolean changed = clickListener != value;
            clickListener = value;
            if (changed) {
                observable.notifyObservers();
            }
        }

        void removeObserver(final FooterButtonObserver observer) {
            observable.unregisterObserver(observer);
        }
    }

    static final class FooterButtonObservable extends Observable<FooterButtonObserver> {

        /**
         * Walks the list backwards so an observer can unregister itself during the callback
         * without another one being skipped.
         */
        public void notifyObservers() {
            synchronized (mObservers) {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    mObservers.get(i).onChanged();
                }
            }
        }
    }

    private MainScreenCallback fragmentListener = null;
    private WorkerStatusUpdater workerStatusManager = null;
    private ReceiveMessageManager messageManager = null;
    private ReceiveScheduleManager notificationManager = null;
    private BadgeView messageBadgeView;
    private boolean stateSaved = false;
    private Class<?> pendingFragmentClass;

    @InjectView(R.id.CommonFooterLeftButton) ImageButton mLeftImageButton;
    @InjectView(R.id.CommonFooterRightButton) ImageButton mRightImageButton;
    @InjectView(R.id.CommonFooterWorkerStatusLayout) View mWorkerStatusLayout;
    @InjectView(R.id.CommonFooterWorkerStatusText) TextView mStatusTextView;
    @InjectView(R.id.CommonFooterWorkerStatusLoadingLayout) View mCommonFooterWorkerStatusLoading;
    @InjectView(R.id.common_footer_layout) LinearLayout mCommonFooterLayout;
    @InjectView(R.id.CommonNotificationLayout) LinearLayout mCommonNotificationLayout;
    @InjectView(R.id.CommonNotificationText) TextView mCommonNotificationTextView;
    @InjectView(R.id.CommonNotificationCloseBtn) Button mCommonNotificationCloseBtn;
    @InjectView(R.id.CommonTemperatureAlertLayout) LinearLayout mCommonTemperatureAlertLayout;
    @InjectView(R.id.CommonTemperatureAlertCloseBtn) Button mCommonTemperatureAlertCloseBtn;
    @InjectView(R.id.CommonTemperatureAlertText) TextView mCommonTemperatureAlertText;

    /**
     * Listener callbacks may arrive off the main thread, so view updates are routed through this
     * handler. onDestroyView drops anything still queued.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final OnUnreadFlagListener badgeVisibilityListener = new OnUnreadFlagListener() {

        @Override
        public void onFlagChanged(final boolean flag) {
            // Updates arriving while the fragment is not visible are skipped. onResume re-reads
            // the unread state instead.
            if (!isVisible()) {
                return;
            }

            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (flag) {
                        updateBadgeState(BadgeState.Animation);
                    } else {
                        updateBadgeState(BadgeState.Hidden);
                    }
                }
            });
        }
    };

    private final OnUnreadCountListener badgeCountListener = new OnUnreadCountListener() {

        @Override
        public void onCountChanged(final int newCount) {
            if (messageManager.hasNewMessage()) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        updateBadgeState(BadgeState.Animation);
                    }
                });

            } else {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        updateBadgeState(BadgeState.Hidden);
                    }
                });
            }
        }
    };

    private final OnScheduleTextListener notificationListener = new OnScheduleTextListener() {

        @Override
        public void onTextChanged(final String text) {
            runOnMainThread(new Runnable() {

                @Override
                public void run() {
                    // An empty schedule text hides the notification, and any other text shows it.
                    // The shown text is rebuilt from the manager, not taken from this argument.
                    updateNotification(!text.equals(""));
                }
            });
        }
    };

    private final FooterButtonObserver leftButtonObserver = new FooterButtonObserver() {

        @Override
        public void onChanged() {
            // The button's tag holds the item currently bound to it. A null tag means no item, or
            // one being swapped out, so the change is ignored.
            final FooterButtonItem item = (FooterButtonItem)mLeftImageButton.getTag();
            if (item != null) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mLeftImageButton.setImageDrawable(item.loadDrawable(mLeftImageButton.getResources()));
                        mLeftImageButton.setOnClickListener(item.clickListener);
                    }
                });
            }
        }
    };

    private final FooterButtonObserver rightButtonObserver = new FooterButtonObserver() {

        @Override
        public void onChanged() {
            final FooterButtonItem item = (FooterButtonItem)mRightImageButton.getTag();
            if (item != null) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mRightImageButton.setImageDrawable(item.loadDrawable(mRightImageButton.getResources()));
                        mRightImageButton.setOnClickListener(item.clickListener);
                    }
                });
            }
        }
    };

    private final BroadcastReceiver workerStatusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            // Handles the same three actions, with the same effects, as onWorkerStatusBroadcast.
            if ("biz.sysazo.fleet.manager.UPDATE_WORKER_STATUS_LOADING".equals(action)) {
                setLoadingVisible(true);
                mWorkerStatusLayout.setClickable(false);

            } else if ("biz.sysazo.fleet.manager.UPDATE_WORKER_STATUS_ERROR".equals(action)) {
                setLoadingVisible(false);
                mWorkerStatusLayout.setClickable(true);

            } else if ("biz.sysazo.fleet.manager.UPDATE_WORKER_STATUS_COMPLETE".equals(action)) {
                final WorkerStatusValue status = (WorkerStatusValue) intent.getExtras()
                        .getParcelable("biz.sysazo.fleet.manager.BUNDLE_KEY_CHANGED_WORKER_STATUS");
                applyWorkerStatus(status);
                setLoadingVisible(false);
                mWorkerStatusLayout.setClickable(true);
            }
        }
    };

    /**
     * Runs the task inline when already on the main thread, so the view is updated before this
     * method returns. Otherwise the task is queued.
     */
    private void runOnMainThread(final Runnable task) {
        if (Thread.currentThread() == mainHandler.getLooper().getThread()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /**
     * Reuses the stored badge if there is one, otherwise builds a new one on the right button,
     * then refreshes its text and styling.
     */
    private BadgeView createMessageBadge() {
        BadgeView view = messageBadgeView;
        if (view == null) {
            view = new BadgeView(getActivity(), mRightImageButton);
        }

        final Resources resources = getResources();
        final int messageCount = messageManager.getUnreadCount();
        final int maxDisplayCount = resources.getInteger(R.integer.message_badge_count_display_max);
        // Counts above the display cap are shown as "<cap>+". For example, with a cap of 99, 150
        // unread messages show as "99+".
        if (messageCount > maxDisplayCount) {
            view.setText(String.valueOf(maxDisplayCount + "+"));
        } else {
            view.setText(String.valueOf(messageCount));
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.message_badge_font_size));
        view.setCompoundDrawablesWithIntrinsicBounds(2131231091, 0, 0, 0);
        view.setCompoundDrawablePadding(resources.getDimensionPixelSize(R.dimen.message_badge_drawable_padding));
        return view;
    }

    private void updateNotification(final boolean visible) {
        if (visible) {
            mCommonNotificationTextView.setText(notificationManager.buildNotificationText());
            mCommonNotificationLayout.setVisibility(View.VISIBLE);
        } else {
            mCommonNotificationLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Keeps the status text and the loading indicator mutually exclusive. When loading already has
     * the requested visibility, nothing is touched.
     */
    private void setLoadingVisible(final boolean visible) {
        final int loadingVisibility;
        if (visible) {
            loadingVisibility = View.VISIBLE;
        } else {
            loadingVisibility = View.GONE;
        }

        if (mCommonFooterWorkerStatusLoading.getVisibility() == loadingVisibility) {
            return;
        }
        mStatusTextView.setVisibility(visible ? View.GONE : View.VISIBLE);
        mCommonFooterWorkerStatusLoading.setVisibility(loadingVisibility);
    }

    /**
     * Only Create stores the badge in messageBadgeView. Show and Animation reuse that badge when
     * it exists, and Hidden and AnimationCancel do nothing until it does.
     */
    private void updateBadgeState(final BadgeState nextState) {
        switch (nextState) {
            case Create:
                messageBadgeView = createMessageBadge();
                break;
            case Show:
                final BadgeView showNewBadge = createMessageBadge();
                showNewBadge.show();
                break;
            case Hidden:
                if (messageBadgeView != null) {
                    messageBadgeView.hide();
                }
                break;
            case Animation:
                final BadgeView animationNewBadge = createMessageBadge();
                animationNewBadge.playAnimation();
                break;
            case AnimationCancel:
                if (messageBadgeView != null) {
                    messageBadgeView.clearAnimation();
                }
                break;
            default:
                break;
        }
    }

    private void applyWorkerStatus(final WorkerStatusValue status) {
        // Null is ignored. The identity check against the tag skips redrawing when the same status
        // object is applied twice.
        if (status != null && mWorkerStatusLayout.getTag() != status) {
            mWorkerStatusLayout.setTag(status);
            mWorkerStatusLayout.setBackgroundResource(status.isHighlighted()
                    ? R.drawable.selector_btn_common_foot_status_orange
                    : R.drawable.selector_btn_common_foot_status_gray);
            mStatusTextView.setText(status.getName());
            mStatusTextView.setCompoundDrawablesWithIntrinsicBounds(
                    (status.hasIcon() && !status.isHighlighted()) ? 2131231093 : 0, 0, 0, 0);
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // The host activity must implement MainScreenCallback, otherwise attaching fails.
        try {
            fragmentListener = (MainScreenCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
        workerStatusManager = WorkerStatusUpdater.getInstance(activity);
        messageManager = ReceiveMessageManager.getInstance(activity);
        notificationManager = ReceiveScheduleManager.getInstance(activity);
    }

    @Override
    public void onStarted() {
        fragmentListener.onResumeRequested();
        setLoadingVisible(false);
        mWorkerStatusLayout.setClickable(true);
    }

    public void onWorkerStatusBroadcast(final String action, final WorkerStatusValue extra) {
        if ("biz.sysazo.fleet.manager.UPDATE_WORKER_STATUS_LOADING".equals(action)) {
            setLoadingVisible(true);
            mWorkerStatusLayout.setClickable(false);

        } else if ("biz.sysazo.fleet.manager.UPDATE_WORKER_STATUS_ERROR".equals(action)) {
            setLoadingVisible(false);
            mWorkerStatusLayout.setClickable(true);

        } else if ("biz.sysazo.fleet.manager.UPDATE_WORKER_STATUS_COMPLETE".equals(action)) {
            applyWorkerStatus(extra);
            setLoadingVisible(false);
            mWorkerStatusLayout.setClickable(true);
        }
    }

    @Override
    public void onUpdated(final WorkerStatusValue status) {
        applyWorkerStatus(status);
        setLoadingVisible(false);
        mWorkerStatusLayout.setClickable(true);
    }

    @Override
    public void onCancelled() {
        fragmentListener.onReset();
        setLoadingVisible(false);
        mWorkerStatusLayout.setClickable(true);
    }

    @Override
    public void onError(final Exception exception) {
        final Class<?> fragmentClass;
        // API error code "020" maps to SyncMasterDataDialog and "050" to WorkoffPreventDialog.
        // Every other failure, including non-API exceptions, maps to SendErrorDialog.
        if (exception instanceof ApiException && TextUtils.equals("020", ((ApiException) exception).getCode())) {
            fragmentClass = SyncMasterDataDialog.class;
        } else if (exception instanceof ApiException && TextUtils.equals("050", ((ApiException) exception).getCode())) {
            fragmentClass = WorkoffPreventDialog.class;
        } else {
            fragmentClass = SendErrorDialog.class;
        }

        // After onSaveInstanceState, fragment transactions may not be committed, so the dialog is
        // stored and shown on the next onResume.
        if (stateSaved) {
            pendingFragmentClass = fragmentClass;
        } else if (fragmentClass == SyncMasterDataDialog.class) {
            SyncMasterDataDialog.show(getFragmentManager(), isResumed());
        } else if (fragmentClass == WorkoffPreventDialog.class) {
            WorkoffPreventDialog.show(getFragmentManager(), isResumed());
        } else if (fragmentClass == SendErrorDialog.class) {
            SendErrorDialog.show(getFragmentManager(), isResumed());
        }
        // Whatever the error, loading ends and the status layout can be tapped again.
        setLoadingVisible(false);
        mWorkerStatusLayout.setClickable(true);
    }

    /**
     * The click handler disables the layout before this is called. When no update starts, it has
     * to be re-enabled here. When an update starts, the worker-status callbacks re-enable it.
     */
    public void refreshWorkerStatus(final WorkerStatusValue status) {
        final boolean result = workerStatusManager.updateStatus(CommonFooterFragment.class.getName(), status);
        if (result) {
            mStatusTextView.setVisibility(View.GONE);
            mCommonFooterWorkerStatusLoading.setVisibility(View.VISIBLE);
        } else {
            mWorkerStatusLayout.setClickable(true);
        }
    }

    public void hideNotification() {
        mCommonNotificationLayout.setVisibility(View.INVISIBLE);
        notificationManager.resetSchedule();
    }

    public void hideTemperatureAlert() {
        AppDataStore.getInstance().deactivateTemperatureAlert();
        mCommonTemperatureAlertLayout.setVisibility(View.GONE);
    }

    public void showTemperatureAlert() {
        mCommonTemperatureAlertLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns false when the views are not bound, before onCreateView or after they are reset.
     */
    public boolean setLeftButtonHidden(final boolean hidden) {
        if (mLeftImageButton == null) {
            return false;
        }
        mLeftImageButton.setVisibility(hidden ? View.GONE : View.VISIBLE);
        return true;
    }

    public boolean setLeftButtonItem(final FooterButtonItem item) {
        if (mLeftImageButton == null) {
            return false;
        }

        // Items are compared by identity. Rebinding the same item is a no-op, and no second
        // observer is registered.
        final FooterButtonItem current = (FooterButtonItem)mLeftImageButton.getTag();
        if (current != item) {
            if (current != null) {
                current.removeObserver(leftButtonObserver);
            }

            // The tag is cleared first so the observer ignores changes while the binding is being
            // switched. The new item is tagged before its observer is added.
            mLeftImageButton.setTag(null);
            if (item != null) {
                mLeftImageButton.setImageDrawable(item.loadDrawable(mLeftImageButton.getResources()));
                mLeftImageButton.setOnClickListener(item.clickListener);
                mLeftImageButton.setTag(item);
                item.addObserver(leftButtonObserver);
            } else {
                mLeftImageButton.setImageDrawable(null);
                mLeftImageButton.setOnClickListener(null);
            }
        }
        return true;
    }

    @OnClick(R.id.CommonFooterWorkerStatusLayout)
    void handleWorkerStatusLayoutClickEvent(final View view) {
        if (isResumed()) {
            // Disabled so repeated taps cannot open the list dialog twice. The worker-status
            // callbacks turn it back on.
            view.setClickable(false);
            WorkerStatusListDialog.show(getFragmentManager(), true);
        }
    }

    public boolean setRightButtonHidden(final boolean hidden) {
        if (mRightImageButton == null) {
            return false;
        }
        mRightImageButton.setVisibility(hidden ? View.GONE : View.VISIBLE);

        final BadgeState nextBadgeState;
        // The badge is attached to the right button, so it is hidden whenever the button is
        // hidden, whatever the unread state.
        if (hidden || !messageManager.hasNewMessage()) {
            nextBadgeState = BadgeState.Hidden;
        } else {
            nextBadgeState = BadgeState.Show;
        }
        updateBadgeState(nextBadgeState);
        return true;
    }

    public boolean setRightButtonItem(final FooterButtonItem item) {
        if (mRightImageButton == null) {
            return false;
        }

        final FooterButtonItem current = (FooterButtonItem)mRightImageButton.getTag();
        if (current != item){
            if (current != null) {
                current.removeObserver(rightButtonObserver);
            }

            mRightImageButton.setTag(null);
            if (item != null) {
                mRightImageButton.setImageDrawable(item.loadDrawable(mRightImageButton.getResources()));
                mRightImageButton.setOnClickListener(item.clickListener);
                mRightImageButton.setTag(item);
                item.addObserver(rightButtonObserver);
            } else {
                mRightImageButton.setImageDrawable(null);
                mRightImageButton.setOnClickListener(null);
            }
        }
        return true;
    }

    public boolean setWorkerStatusHidden(final boolean hidden) {
        if (mWorkerStatusLayout == null) {
            return false;
        }
        mWorkerStatusLayout.setVisibility(hidden ? View.GONE : View.VISIBLE);
        return true;
    }

    public void setFooterVisible(final boolean visible) {
        if (visible) {
            mCommonFooterLayout.setVisibility(View.VISIBLE);
        } else {
            mCommonFooterLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each listener added here is removed in onDestroyView. Keep the two sets of calls
        // matched.
        messageManager.addUnreadFlagListener(badgeVisibilityListener);
        messageManager.addUnreadCountListener(badgeCountListener);
        notificationManager.addListener(notificationListener);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_common_footer, container, false);
        ButterKnife.inject(this, view);

        // Creates and stores the badge once the views are bound, because it anchors to
        // mRightImageButton.
        updateBadgeState(BadgeState.Create);
        return view;
    }

    @Override
    public void onDestroyView() {
        mainHandler.removeCallbacksAndMessages(null);
        setLeftButtonItem(null);
        setRightButtonItem(null);
        messageBadgeView = null;

        // The callback is keyed by class name, so another instance may have registered under the
        // same key since. Only this instance's own registration is removed.
        if (workerStatusManager.getCallback(CommonFooterFragment.class.getName()) == this) {
            workerStatusManager.unregisterCallback(CommonFooterFragment.class.getName());
        }

        messageManager.removeUnreadFlagListener(badgeVisibilityListener);
        messageManager.removeUnreadCountListener(badgeCountListener);
        notificationManager.removeListener(notificationListener);

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateBadgeState(BadgeState.AnimationCancel);
    }

    @Override
    public void onResume() {
        // Cleared before anything else so that later errors show their dialog immediately instead
        // of being deferred.
        stateSaved = false;
        super.onResume();

        if (mRightImageButton.getVisibility() == View.VISIBLE) {
            updateBadgeState(messageManager.hasNewMessage()
                    ? BadgeState.Show : BadgeState.Hidden);
        }

        updateNotification(!notificationManager.getAssignDate().equals(""));

        // A deferred dialog is shown at most once, and the pending value is cleared whatever it
        // held.
        if (pendingFragmentClass == SyncMasterDataDialog.class) {
            SyncMasterDataDialog.show(getFragmentManager(), true);
        } else if (pendingFragmentClass == WorkoffPreventDialog.class) {
            WorkoffPreventDialog.show(getFragmentManager(), true);
        } else if (pendingFragmentClass == SendErrorDialog.class) {
            SendErrorDialog.show(getFragmentManager(), true);
        }
        pendingFragmentClass = null;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Brings the clickable and loading state in line with any update already running before
        // this fragment started.
        final boolean isTaskRunning = workerStatusManager.isTaskRunning();
        mWorkerStatusLayout.setClickable(!isTaskRunning);
        setLoadingVisible(isTaskRunning);
        applyWorkerStatus(AppDataStore.getInstance().getCurrentWorker());
        workerStatusManager.registerCallback(CommonFooterFragment.class.getName(), this);

        mCommonNotificationCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                hideNotification();
            }
        });

        mCommonTemperatureAlertText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideTemperatureAlert();

                final Intent intent = new Intent(getActivity(), IotActivity.class);
                startActivity(intent);
            }
        });

        mCommonTemperatureAlertCloseBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideTemperatureAlert();
            }
        });
    }
}
