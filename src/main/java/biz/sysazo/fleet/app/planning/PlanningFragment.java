/*
 * Shows a seven-page looping pager of delivery lists, where each page stands for one day and the
 * shared calendar holds the day of the current page. Drags, wraps at the ends and moveToNextPage
 * or moveToPreviousPage shift that calendar, and dateProvider derives each page's date from it.
 * Once the adapter first updates with pages present, page selections, resumes and refresh taps
 * call loadSchedule. That method cancels the previous ScheduleRequest, uses the date and the
 * ScheduleStore cache to decide whether to fetch, and drives the refresh indicator. Results arrive
 * through ScheduleUpdateCallback and are ignored once the current page shows another date.
 */
package biz.sysazo.fleet.app.planning;

import android.app.Activity;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.base.MainScreenCallback;
import app.dialog2.CalendarLowerLimitDialogFragment;
import app.dialog2.ScheduleConnectErrorDialogFragment;
import app.network.ResponseListener;
import fleet.request.ScheduleRequest;
import app.util2.AnalyticsLogger;
import app.util2.DateFormatUtils;
import planning.office.DeliveryPagerAdapter;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.value.DeliveryValue;
import biz.sysazo.fleet.value.ScheduleValue;
import biz.sysazo.fleet.view.LoopViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 配達データ表示メインフラグメント
 */
public class PlanningFragment extends Fragment {

    /**
     * 配達情報画面のコールバック
     */
    public interface OnPlanningFragmentInteractionListener extends MainScreenCallback {

        void onDeliverySelected(DeliveryValue delivery);

        void onScheduleSelected(String date, int meisaiNo, String namKnj);

        void onRefreshRequested();
    }

    private OnPlanningFragmentInteractionListener listener;
    private Date initialDate;
    /**
     * Holds the date of the page at the pager's current item. Every page date and every schedule
     * request is derived from it, so each page move must shift it by the same number of days.
     */
    private Calendar calendar = Calendar.getInstance();
    private DeliveryPagerAdapter pagerAdapter;
    /**
     * True between onSaveInstanceState and the next onResume; while it is set, load errors show no
     * dialog.
     */
    private boolean stateSaved;
    /**
     * The single running request; a new load, onPause while busy, and onDestroyView each cancel
     * it.
     */
    private ScheduleRequest loadTask;

    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Last requested indicator state, kept so that onCreateOptionsMenu can apply it to a newly
     * created menu.
     */
    private boolean refreshIdle = true;
    /**
     * Set once the adapter first updates with child views present. Until then page lookups return
     * null and page selections are ignored.
     */
    private boolean pagerReady = false;
    private MenuItem refreshMenuItem;
    /**
     * The page recorded when a drag starts, compared with the current page when settling begins.
     */
    private int currentPage = 0;

    @InjectView(R.id.planning_pager)
    LoopViewPager mViewPager;

    private final LoopViewPager.LoopPageChangeListener pageChangeListener =
            new LoopViewPager.LoopPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    // State 1 and state 2 are the pager's dragging and settling states; the
                    // calendar moves only when settling begins on a different page.
                    int position = mViewPager.getCurrentItem();
                    if (i == 1) { // ドラッグ開始
                        currentPage = position;
                        return;
                    }
                    if (i != 2) { // 自動スクロール中以外
                        return;
                    }
                    if (currentPage == position) {
                        return;
                    }
                    // Pages 0 to 6 loop, so a wrap across the ends counts as one step. From 6 to 0
                    // gives 0 - 6 + 7 = +1 day, from 0 to 6 gives 6 - 0 - 7 = -1 day, and from 2
                    // to 3 gives +1 with no offset.
                    int offset = 0;
                    // 0->6の場合は-1
                    if (currentPage == 0 && position == 6) {
                        offset = -7;
                    } else if (currentPage == 6 && position == 0) {
                        offset = 7;
                    }
                    // OFFSET分の日数、実際の数字よりずらすことで移動してきたことを認識する
                    calendar.add(Calendar.DAY_OF_MONTH, position - currentPage + offset);
                }

                @Override
                public void onPageSelected(int i) {
                    if (!pagerReady) {
                        return;
                    }
                    // A page whose year is below calender_min_year is refused: the dialog is shown
                    // and the pager steps one page forward, moving the calendar one day later.
                    if (isPageBeforeMinYear(i)) {
                        CalendarLowerLimitDialogFragment.showIfAbsent(getFragmentManager(), isResumed());
                        moveToNextPage();
                        return;
                    }
                    loadSchedule(i, false);
                    refreshDeliveryList(i);
                }
            };

    private final DeliveryPagerAdapter.Callback dateProvider = new DeliveryPagerAdapter.Callback() {
        @Override
        public Date getDate(int position) {
            // Works on a clone, so building page dates never moves the shared calendar.
            Calendar clone = (Calendar) calendar.clone();
            int currentItem = mViewPager.getCurrentItem();
            //最初に移動してきた状態(=onPageScrolled後)の数字から0→6の場合は-1、6→0の場合は1ずれるため
            int offset = 0;
            // 0->6の場合は-1
            if (currentItem == 0 && position == 6) {
                offset = -7;
            } else if (currentItem == 6 && position == 0) {
                offset = 7;
            }
            // This uses the same wrap rule as page changes. With current item 0 holding day D,
            // position 6 is D - 1 and position 1 is D + 1; with current item 6, position 0 is D +
            // 1.
            clone.add(Calendar.DAY_OF_MONTH, position - currentItem + offset);
            return clone.getTime();
        }

        @Override
        public void onStartUpdate() {
            if (pagerReady) {
                return;
            }
            // The first update can come before the pager has any pages. Waiting for children lets
            // getDeliveryFragment find a real fragment for the initial load.
            int childCount = mViewPager.getChildCount();
            if (childCount == 0) {
                return;
            }
            pagerReady = true;
            loadSchedule(mViewPager.getCurrentItem(), false);
        }

        @Override
        public void onFinishUpdate() {
        }

    };

    private void initPager() {
        // A bound pager means this view is already set up; ButterKnife.reset in onDestroyView
        // clears the field, so a new view gets bound again.
        if (mViewPager != null) {
            return;
        }
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Content view not yet created");
        }
        ButterKnife.inject(this, view);

        mViewPager.setOnPageChangeListener(pageChangeListener);
        // The adapter is kept when the view is recreated; only the pager's binding to it is
        // renewed.
        if (pagerAdapter == null) {
            pagerAdapter = new DeliveryPagerAdapter(getChildFragmentManager(), 7, dateProvider);
        }
        mViewPager.setAdapter(pagerAdapter);
    }

    @Nullable
    private DeliveryListFragment getCurrentDeliveryFragment() {
        if (mViewPager == null) {
            return null;
        }
        return getDeliveryFragment(mViewPager.getCurrentItem());
    }

    @Nullable
    private DeliveryListFragment getDeliveryFragment(int position) {
        if (!pagerReady) {
            return null;
        }
        LoopViewPager viewPager = mViewPager;
        FragmentStatePagerAdapter adapter = pagerAdapter;
        if (viewPager == null || adapter == null) {
            return null;
        }
        // For a state pager adapter, instantiateItem returns the fragment it already holds for
        // that position, or creates one.
        return (DeliveryListFragment) adapter.instantiateItem(viewPager, position);
    }

    private boolean isPageBeforeMinYear(int position) {
        DeliveryListFragment deliveryFragment = getDeliveryFragment(position);
        if (deliveryFragment == null) {
            return false;
        }
        // An unparsable list date is not treated as too early, and only the year is compared.
        Date date = DateFormatUtils.parseDate(deliveryFragment.getListDate(), "yyyyMMdd");
        if (date == null) {
            return false;
        }

        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTime(date);
        //日付部分は厳密にみられていないので現状year単体での判定
        if (calendar.get(Calendar.YEAR) < getResources().getInteger(R.integer.calender_min_year)) {
            return true;
        }
        return false;
    }

    private void refreshDeliveryList(int position) {
        DeliveryListFragment deliveryFragment = getDeliveryFragment(position);
        if (deliveryFragment == null) {
            return;
        }
        deliveryFragment.updateAllocationOfficeCheckBox();
    }

    private void setRefreshIndicator(boolean idle) {
        refreshIdle = idle;
        final MenuItem item = this.refreshMenuItem;
        if (item == null) {
            return;
        }

        // Runs on the main thread, and checks the current action view so repeated calls with the
        // same state change nothing. Busy installs the progress layout as the action view; idle
        // removes it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                final View view = MenuItemCompat.getActionView(item);
                if (idle && view != null) {
                    item.collapseActionView();
                    item.setActionView(null);
                } else if (!idle && view == null) {
                    item.setActionView(R.layout.menu_action_refresh_progress);
                    item.expandActionView();
                }
            }
        });
    }

    private void loadSchedule(int position, boolean forceUpdate) {
        final DeliveryListFragment fragment = getDeliveryFragment(position);
        if (fragment == null) {
            return;
        }
        final String date = fragment.getListDate();
        if (TextUtils.isEmpty(date)) {
            return;
        }

        // すでに実行中のタスクをキャンセルして新しく実行する
        if (this.loadTask != null) {
            this.loadTask.cancel();
        }

        // Dates compare as yyyyMMdd integers, which keeps calendar order. Here today is the shared
        // calendar's date as an integer minus 1, not the device clock.
        final int targetDate = Integer.parseInt(date);
        final int today = Integer.parseInt(getCurrentDateString()) - 1;
        // When past schedules are hidden and this date is before the business date, the whole
        // cached store is dropped.
        if (isBeforeDeadline(date)) {
            ScheduleStore.getInstance().clearAll();
        }
        // 基準日の前日以降は取得済みでも更新する
        if (targetDate >= today) {
        } else if (!ScheduleStore.getInstance().hasDelivery(date) || forceUpdate) {
        } else {
            // An older date that is already cached and not forced skips the request. The earlier
            // task was already cancelled above, so the indicator is set idle.
            setRefreshIndicator(true);
            return;
        }

        // The callback keeps the requested date, so late answers for another page can be dropped.
        this.loadTask = new ScheduleRequest(getActivity(), date, new ScheduleUpdateCallback(date));
        this.loadTask.execute();
        setRefreshIndicator(false);
        AnalyticsLogger.logEvent(getContext(), getString(R.string.firebase_analytics_update_schedule));
    }

    /* package */ boolean isCurrentDate(String requestDate) {
        final DeliveryListFragment fragment = getCurrentDeliveryFragment();
        // An answer counts only while its date is still the list date of the current page.
        return fragment != null && TextUtils.equals(requestDate, fragment.getListDate());
    }

    /* package */ void moveToNextPage() {
        final int nowPage = mViewPager.getCurrentItem();
        // Page 6 wraps to 0, and the +7 offset makes the calendar advance exactly one day. The
        // calendar is shifted before the jump, so page dates are built from the new day.
        final int nextPage = nowPage == 6 ? 0 : nowPage + 1;
        int offset = 0;
        // 6-> 0の場合は1
        if (nowPage == 6) {
            offset = 7;
        }
        // OFFSET分の日数、実際の数字よりずらすことで移動してきたことを認識する
        calendar.add(Calendar.DAY_OF_MONTH, nextPage - nowPage + offset);
        mViewPager.setCurrentItem(nextPage, false);
    }

    /* package */ void moveToPreviousPage() {
        final int nowPage = mViewPager.getCurrentItem();
        // Page 0 wraps to 6, and the -7 offset moves the calendar back exactly one day.
        final int nextPage = nowPage == 0 ? 6 : nowPage - 1;
        int offset = 0;
        // 0-> 6の場合は-1
        if (nowPage == 0) {
            offset = -7;
        }
        // OFFSET分の日数、実際の数字よりずらすことで移動してきたことを認識する
        calendar.add(Calendar.DAY_OF_MONTH, nextPage - nowPage + offset);
        mViewPager.setCurrentItem(nextPage, false);
    }

    /* package */ String getCurrentDateString() {
        Date date = calendar.getTime();
        return DateFormatUtils.formatDateOrBlank(date, "yyyyMMdd");
    }

    public boolean isBeforeDeadline(String date) {
        Date setDate = DateFormatUtils.parseDate(date, "yyyyMMdd");
        // 業務日付を取得
        String businessDate = AppDataStore.getInstance().getBusinessDate();
        // Without a stored business date, no date counts as past.
        if (TextUtils.isEmpty(businessDate)) {
            return false;
        }
        Date businessDateValue = DateFormatUtils.parseDate(businessDate, "yyyyMMdd");

        // The business date comes from the last loaded schedule, which onScheduleLoaded stores.
        return AppDataStore.getInstance().isHidePastSchedule() && setDate.before(businessDateValue);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the callback; otherwise attaching fails with a
            // message that names it.
            listener = (OnPlanningFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnPlanningFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        Bundle arguments = getArguments();
        // Arguments replace the calendar with the serialized one stored under
        // edit_schedule_target_date; initialDate is set only when there are no arguments.
        if (arguments != null) {
            calendar = (Calendar) arguments.getSerializable("edit_schedule_target_date");
        } else {
            initialDate = DateFormatUtils.getNowWithOffset();
            calendar.setTime(initialDate);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_planning, menu);
        refreshMenuItem = menu.findItem(R.id.menu_refresh);
        refreshMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // The menu can be created after a load has begun, so the remembered indicator state is
        // applied again.
        setRefreshIndicator(refreshIdle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_planning, container, false);
    }

    @Override
    public void onDestroyView() {
        if (this.loadTask != null) {
            this.loadTask.cancel();
        }
        // Drops pending indicator posts that would touch the old view's menu item.
        handler.removeCallbacksAndMessages(null);
        ButterKnife.reset(this);
        pagerAdapter.clearObservers();
        // Cleared so that the first adapter update of a new view starts the initial load again.
        pagerReady = false;
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_refresh) {
            // 最新のデータを取ってくる
            loadSchedule(mViewPager.getCurrentItem(), true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A request still in flight is cancelled and the indicator reset, so onResume starts a
        // fresh load for the current page.
        if (!refreshIdle) {
            if (this.loadTask != null) {
                this.loadTask.cancel();
            }
            setRefreshIndicator(true);
        }
    }

    @Override
    public void onResume() {
        // Cleared before super, so error dialogs are allowed again once the fragment is resumed.
        stateSaved = false;
        super.onResume();
        if (AppDataStore.getInstance().getCurrentUser() != null) {
            AppDataStore.getInstance().getCurrentUser().refresh();
        }
        if (pagerReady) {
            // Each resume reloads the current page: recent dates always send a request, older ones
            // only when they are not cached.
            loadSchedule(mViewPager.getCurrentItem(), false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Marks the state as saved, so that onError does not show a dialog fragment afterwards.
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPager();
    }

    /**
     * Receives the outcome of one ScheduleRequest. Each handler first drops answers for a date no
     * longer on the current page, then sets the indicator idle.
     */
    private class ScheduleUpdateCallback implements ResponseListener {

        private final String targetDate;

        /**
         * コンストラクタ
         *
         * @param targetDate 取得対象の配送日
         */
        public ScheduleUpdateCallback(@NonNull String targetDate) {
            this.targetDate = targetDate;
        }

        public void onScheduleLoaded(ScheduleValue value) {
            if (!isCurrentDate(this.targetDate)) {
                return;
            }
            setRefreshIndicator(true);
            ScheduleStore.getInstance().saveSchedules(value);
            // The stored business date feeds isBeforeDeadline on later loads.
            AppDataStore.getInstance().setBusinessDate(value.getBusinessDate());
        }

        @Override
        public void onError(Exception exception) {
            if (!isCurrentDate(this.targetDate)) {
                return;
            }
            setRefreshIndicator(true);
            if (stateSaved) {
                return;
            }
            ScheduleConnectErrorDialogFragment.showIfAbsent(getFragmentManager(), isResumed());
        }

        @Override
        public void onForceUpdate() {
            if (!isCurrentDate(this.targetDate)) {
                return;
            }
            setRefreshIndicator(true);
            // A forced update passes control to the activity through onResumeRequested.
            listener.onResumeRequested();
        }

        @Override
        public void onForceLogout() {
            if (!isCurrentDate(this.targetDate)) {
                return;
            }
            setRefreshIndicator(true);
            // A forced logout asks the activity to reset through onReset.
            listener.onReset();
        }

        @Override
        public void onSuccess(Object response) {
            onScheduleLoaded((ScheduleValue) response);
        }
    }
}
