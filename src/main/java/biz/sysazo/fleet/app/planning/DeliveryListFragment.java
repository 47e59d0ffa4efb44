/*
 * Shows one day's deliveries as a list inside a parent planning fragment, and lets the user add a
 * delivery, page between days and toggle display of allocation offices. The day arrives as a
 * yyyyMMdd argument written by newInstance and read in onCreate. onCreateView binds views and
 * picks which buttons show, onActivityCreated creates the adapter and starts a loader for that
 * date, and onLoadFinished hands the cursor to updateDeliveryList. Several steps ask the parent
 * whether the date is before its deadline; if so, the list is emptied and add controls are hidden.
 * Item actions and navigation go to the host activity, which must implement the planning
 * interaction listener.
 */
package biz.sysazo.fleet.app.planning;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.LimitedWhileDrivingSupportFragment;
import biz.sysazo.fleet.app.footer.CommonFooterFragment;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.value.DeliveryValue;
import biz.sysazo.fleet.view.planning.DeliveryListAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import app.dialog2.HiddenScheduleDialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import androidx.loader.content.Loader;

import app.delivery2.DeliveryCursorLoader;

import app.core.SchedulePrefs;

import app.util2.AnalyticsLogger;
import app.util2.DateFormatUtils;

import app.dialog6.AllocationOfficeModifyDialog;
import app.dialog6.OfficeSelectDialog;

public class DeliveryListFragment extends
        LimitedWhileDrivingSupportFragment implements LoaderManager.LoaderCallbacks, DeliveryListAdapter.OnDeliveryActionListener {

    /**
     * Bundle key for the list date as eight digits, year then month then day; onCreate throws when
     * it is missing.
     */
    private static final String ARG_LIST_DATE = "list_date";

    /**
     * Host activity cast in onAttach; item edits, schedule selection and refresh requests are
     * forwarded to it.
     */
    private PlanningFragment.OnPlanningFragmentInteractionListener mListener;

    private SchedulePrefs mSettings;

    @InjectView(R.id.schedule_list_container)
    View mListContainer;

    @InjectView(R.id.schedule_date_container)
    View mDateContainer;

    @InjectView(R.id.allocation_office_show_container)
    View mAllocationOfficeShowContainer;

    @InjectView(R.id.allocation_office_show_checkbox)
    CheckBox mAllocationOfficeShowCheckBox;

    @InjectView(R.id.schedule_restricted_bg)
    View mRestrictedView;

    @InjectView(R.id.schedule_no_task_bg)
    View mNoTaskView;

    @InjectView(R.id.add_delivery_container)
    LinearLayout mAddDeliveryContainer;

    @InjectView(R.id.add_delivery_btn)
    LinearLayout mAddDeliveryButton;

    @InjectView(R.id.create_allocation_from_designated_route_list_btn)
    LinearLayout mCreateAllocationFromRouteSetButton;

    /**
     * The date string from the arguments, used as the loader's key, the cache lookup key and the
     * input to the parent's deadline check.
     */
    private String listDate;

    public static DeliveryListFragment newInstance(Date date) {
        DeliveryListFragment fragment = new DeliveryListFragment();
        Bundle args = new Bundle();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        // A null date falls back to the current time, so newInstance(null) builds today's list.
        if (date == null) {
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            date = calendar.getTime();
        }
        args.putString(ARG_LIST_DATE, sdf.format(date));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAllocationOfficeSelected(DeliveryValue delivery) {
        AllocationOfficeModifyDialog.show(getChildFragmentManager(), delivery);
    }

    @Override
    public void onMatterEditSelected(DeliveryValue delivery) {
        mListener.onDeliverySelected(delivery);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Drops the cursor from the loader being reset so the adapter no longer refers to it.
        DeliveryListAdapter adapter = (DeliveryListAdapter) getListAdapter();
        adapter.setDeliveries(null);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
    }

    @Override
    public boolean isDrivingRestricted() {
        return true;
    }

    @OnClick(R.id.create_allocation_from_designated_route_list_btn)
    void createAllocationFromRalsaVanBtnClick() {
        // The route-set button only asks the host for a refresh through the listener.
        mListener.onRefreshRequested();
    }

    @Override
    public void onLoadFinished(Loader loader, Object object) {
        // onCreateLoader returns a DeliveryCursorLoader, and its result is cast to a
        // DeliveryCursor here.
        DeliveryValue.DeliveryCursor deliveries = (DeliveryValue.DeliveryCursor) object;
        updateDeliveryList(loader, deliveries);
    }

    int getItemCount() {
        DeliveryListAdapter adapter = (DeliveryListAdapter) getListAdapter();
        // Before onActivityCreated sets the adapter there is none, so the count is 0.
        if (adapter == null) {
            return 0;
        }
        return adapter.getCount();
    }

    /* package */@OnClick(R.id.add_delivery_btn)
    void handleClickAddDeliveryButton(LinearLayout view) {
        // Without a parent planning fragment the click is ignored, because the deadline check
        // needs it.
        PlanningFragment parent = (PlanningFragment) getParentFragment();
        if (parent == null) {
            return;
        }

        // While the date is before the deadline, a hidden-schedule dialog is shown instead, and
        // only if one is not already present.
        if (parent.isBeforeDeadline(listDate)) {
            HiddenScheduleDialogFragment.showIfAbsent(getFragmentManager(), isResumed());
            return;
        }

        if (view.getId() == R.id.add_delivery_btn) {
            DeliveryListAdapter adapter = (DeliveryListAdapter) getListAdapter();
            int itemCount = adapter.getCount();
            // The last row serves as the template, so the new delivery follows it. For example, a
            // last row with order 3 gives order 4 with that row's target date and latest request
            // time. With no template, the list date, order 1 and the current time as
            // yyyyMMddHHmmss are used.
            DeliveryValue deliveryTemplate = adapter.getItem(itemCount - 1);

            String targetDate = getListDate();
            int postDeliveryOrder = 1;
            String latestRequestDateTime = DateFormatUtils.formatNow("yyyyMMddHHmmss");
            if (deliveryTemplate != null) {
                targetDate = deliveryTemplate.getTargetDateString();
                postDeliveryOrder = deliveryTemplate.getDeliveryOrder() + 1;
                latestRequestDateTime = deliveryTemplate.getScheduleLatestRequestDatetime();
            }

            // When allocation offices can be edited, an office picker opens first; otherwise the
            // host receives the same three values directly.
            if (canAddDelivery()) {
                OfficeSelectDialog.showDialog(getChildFragmentManager(), targetDate, postDeliveryOrder, latestRequestDateTime);
            } else {
                mListener.onScheduleSelected(targetDate, postDeliveryOrder, latestRequestDateTime);
            }
        }
    }

    /* package */@OnClick(R.id.allocation_office_show_checkbox)
    void handleClickAllocationOfficeShowCheckbox(final CheckBox checkbox) {
        // The checkbox has already toggled when the click reaches this handler, so isChecked is
        // the new state.
        setAllocationOfficeShown(checkbox.isChecked());
    }

    /* package */@OnClick({ R.id.schedule_next_button, R.id.schedule_prev_button })
    void handleClickPageTransitionButton(final ImageButton button) {

        PlanningFragment parent = (PlanningFragment) getParentFragment();
        if (parent == null) {
            return;
        }

        // Any button other than previous counts as next.
        if (button.getId() == R.id.schedule_prev_button) {
            parent.moveToPreviousPage();
        } else {
            parent.moveToNextPage();
        }
    }

    String getListDate() {
        return this.listDate;
    }

    public boolean hasCachedDeliveries() {
        // Asks the shared schedule store for deliveries of this date; onActivityCreated uses this
        // to decide whether to show the list before loading finishes.
        return ScheduleStore.getInstance().hasDelivery(listDate);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // The id and args are ignored; the loader is always built for this fragment's date.
        return new DeliveryCursorLoader(getActivity(), this.listDate);
    }

    public void updateDeliveryList(Loader loader, DeliveryValue.DeliveryCursor data) {
        AdapterView listView = getListView();
        DeliveryListAdapter adapter = (DeliveryListAdapter) getListAdapter();
        PlanningFragment parent = (PlanningFragment) getParentFragment();
        // Before the deadline the load result is discarded and the restricted view becomes the
        // list's empty view, so it shows in place of rows.
        if (parent.isBeforeDeadline(listDate)) {
            // 発注期限前
            adapter.setDeliveries(null);
            listView.setEmptyView(mRestrictedView);
            mAddDeliveryContainer.setVisibility(View.GONE);
            mNoTaskView.setVisibility(View.GONE);
            mAddDeliveryContainer.setVisibility(View.GONE);
        } else {
            adapter.setDeliveries(data);
            // 配送タスクがある場合
            if (getItemCount() != 0) {
                mNoTaskView.setVisibility(View.GONE);
            }
        }
        // Each finished load reveals the container, undoing the INVISIBLE state set in
        // onActivityCreated.
        mListContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 配車ドライバフッタの表示・非表示を設定します.
     *
     * @param visible 表示
     */
    private void setFooterVisible(boolean visible) {
        // The footer lives in the activity's fragment manager. The flag goes straight to each
        // hidden setter, so onStart's call with false un-hides the right button, left button and
        // worker status.
        final CommonFooterFragment footer = (CommonFooterFragment) getActivity().getSupportFragmentManager()
                .findFragmentById(R.id.twende_footer_container);
        if (footer != null) {
            footer.setRightButtonHidden(visible);
            footer.setLeftButtonHidden(visible);
            footer.setWorkerStatusHidden(visible);
        }
    }

    private boolean canAddDelivery() {
        // Both the app-wide flag and the user's stored edit setting must be true.
        return AppDataStore.getInstance().isAllocationOfficeEnabled() && mSettings.getAllocationOfficeEdit();
    }

    private boolean isAllocationOfficeShown() {
        return mSettings.getAllocationOfficeShow();
    }

    private void setAllocationOfficeShown(boolean shown) {
        // The setting is stored before the adapter redraws, so rows drawn afterwards read the new
        // value; a separate analytics event is logged for on and for off.
        mSettings.setAllocationOfficeShow(shown);
        DeliveryListAdapter adapter = (DeliveryListAdapter) getListAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (shown) {
            AnalyticsLogger.logEvent(getContext(), getString(R.string.firebase_analytics_setting_schedule_allocation_office_show_on));
        } else {
            AnalyticsLogger.logEvent(getContext(), getString(R.string.firebase_analytics_setting_schedule_allocation_office_show_off));
        }
    }

    void updateAllocationOfficeCheckBox() {
        // Called from onStart so the checkbox reflects the stored setting each time the fragment
        // becomes visible.
        mAllocationOfficeShowCheckBox.setChecked(isAllocationOfficeShown());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Create the adapter
        DeliveryListAdapter adapter = (DeliveryListAdapter) getListAdapter();
        // If an adapter already exists, the container is shown at once only when the store has
        // cached deliveries for this date; otherwise only the date and loading spinner remain
        // until a load finishes.
        if (adapter == null) {
            adapter = new DeliveryListAdapter(getActivity(), this);
            setListAdapter(adapter);
            // 事前データが無い場合は日付とロードスピナーだけを表示します.
            mListContainer.setVisibility(View.INVISIBLE);
        } else {
            if (hasCachedDeliveries()) {
                // 事前データがある場合は表示します.
                mListContainer.setVisibility(View.VISIBLE);
            } else {
                // 事前データが無い場合は日付とロードスピナーだけを表示します.
                mListContainer.setVisibility(View.INVISIBLE);
            }
        }

        // The adapter also receives the list's scroll events.
        getListView().setOnScrollListener(adapter);

        // Create the delivery list loader
        LoaderManager
                .getInstance(this)
                .initLoader(0, null, this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // mSettings is only assigned when the cast succeeds; a failed cast is rethrown with a
            // message naming the activity.
            mListener = (PlanningFragment.OnPlanningFragmentInteractionListener) getActivity();
            mSettings = SchedulePrefs.getInstance(context);
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement OnScheduleFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // A fragment created without newInstance has no date, so creation stops here.
        if (args == null || !args.containsKey(ARG_LIST_DATE)) {
            throw new IllegalStateException("Not setting show schedule list date");
        }
        this.listDate = args.getString(ARG_LIST_DATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Handler handler = new Handler();

        View rootView = inflater.inflate(R.layout.fragment_planning_delivery_list, container, false);
        ButterKnife.inject(this, rootView);

        TextView dateTextView = (TextView) mDateContainer.findViewById(R.id.schedule_date_text_view);
        dateTextView.setText(formatDateTitle());

        PlanningFragment parent = (PlanningFragment) getParentFragment();
        // For market type four the add button is always hidden, and the route-set button shows
        // only when the list date matches the date string from formatNowWithOffset.
        if (AppDataStore.getInstance().isMarketTypeFour()) {
            mAddDeliveryButton.setVisibility(View.GONE);
            // 当日のみ指定ルートからの配車作成ボタンを表示
            String todayDate = DateFormatUtils.formatNowWithOffset("yyyyMMdd");
            if (this.listDate.equals(todayDate)) {
                mCreateAllocationFromRouteSetButton.setVisibility(View.VISIBLE);
            } else {
                mCreateAllocationFromRouteSetButton.setVisibility(View.GONE);
            }
        } else if (parent.isBeforeDeadline(listDate)) {
            // 発注期限前であれば非表示
            mAddDeliveryContainer.setVisibility(View.GONE);
            mAddDeliveryButton.setVisibility(View.GONE);
            mCreateAllocationFromRouteSetButton.setVisibility(View.GONE);
        } else {
            // Otherwise the add button shows if either adding or creating matters is enabled, and
            // the route-set button stays hidden.
            if (AppDataStore.getInstance().isAddMatterEnabled() || AppDataStore.getInstance().isCreateMatterEnabled()) {
                mAddDeliveryButton.setVisibility(View.VISIBLE);
            } else {
                mAddDeliveryButton.setVisibility(View.GONE);
            }

            mCreateAllocationFromRouteSetButton.setVisibility(View.GONE);
        }

        ListView listView = (ListView) rootView.findViewById(android.R.id.list);
        // A spacer view is appended below the last row.
        View listFoooterView = inflater.inflate(R.layout.view_spacer_footer, listView, false);
        listView.addFooterView(listFoooterView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Bound fields are cleared before the superclass tears down the view.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        setFooterVisible(false);
        updateAllocationOfficeCheckBox();
    }

    private String formatDateTitle() {

        // An empty or unparsable date yields a blank title rather than an error.
        if (TextUtils.isEmpty(listDate)) {
            return "";
        }

        Date mDate = DateFormatUtils.parseDate(listDate, "yyyyMMdd");
        if (mDate == null) {
            return "";
        }

        // The pattern yields year, month and day with the literals 年, 月 and 日, followed by the
        // weekday name in parentheses.
        return DateFormatUtils.formatDateOrBlank(mDate, "y'年'M'月'd'日('E')'");
    }
}
