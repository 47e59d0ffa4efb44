/*
 * Lists visits that can be added to a delivery plan, with a search menu, paged loading and check
 * boxes. A submitted query resets paging, clears the adapter and asks CalriVelDialog for page 1.
 * Scrolling to the end asks for the next page while the pages so far were full. setVisitList takes
 * each result list, building the adapter on the first page and appending to it afterwards. Tapping
 * the counter bar sends the checked visits, merged with the existing planning values, to a hosting
 * PlanningActivity.
 */
package biz.sysazo.fleet.app.planning;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.LimitedWhileDrivingSupportFragment;
import biz.sysazo.fleet.value.DeliveryItemValue;
import biz.sysazo.fleet.value.DeliveryValue;
import biz.sysazo.fleet.value.VisitValue;
import biz.sysazo.fleet.view.planning.CreateAllocationVisitListAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;

import kotlin.Unit;

import app.dialog6.NoSelectMatterErrorDialogFragment;

import java.util.ArrayList;
import java.util.List;

import app.matter2.SearchMenuProvider;

import app.calrivel.CalriVelDialog;

/**
 * 配送計画用贈地一覧画面。
 */
public class CreateAllocationFragment extends LimitedWhileDrivingSupportFragment implements
        AbsListView.OnScrollListener {

    @InjectView(R.id.planning_no_visit_list_bg)
    TextView mNoVisitBackGround;

    @InjectView(R.id.planning_visit_search_first_view)
    View mCalriVelFirstView;

    private DeliveryValue deliveryValue;
    private ArrayList planningValueList;

    private ConstraintLayout addCounterLayout;
    private TextView counterView;

    /**
     * Rows per page: onScroll asks for more only while the adapter holds at least pageSize *
     * pageNumber rows.
     */
    private final int pageSize = 15;
    private final String sortKey = "namecode";

    /**
     * Reused by every later page request until the next submit replaces it.
     */
    protected String searchQuery = "";
    private CreateAllocationVisitListAdapter visitListAdapter = null;

    private int pageNumber = 1;
    private int selectedCount = 0;

    private SearchMenuProvider searchController = null;
    /**
     * Cleared only by submitSearch and set again only by a focus gain, so a recreated search view
     * stays unfocused after a submit.
     */
    private boolean searchFocused = true;

    /**
     * A null adapter makes the next setVisitList build a fresh one, and it stops onScroll from
     * asking for pages until results arrive.
     */
    private void clearAdapter() {
        if (visitListAdapter != null) {
            visitListAdapter.clear();
            visitListAdapter.notifyDataSetChanged();
            visitListAdapter = null;
        }
    }

    /**
     * Create a new instance of CreateAllocationFragment
     */
    public static CreateAllocationFragment newInstance(DeliveryValue deliveryValue, ArrayList planningValueList) {
        // onCreate reads both keys back and throws IllegalStateException when a fragment has no
        // arguments at all.
        Bundle bundle = new Bundle();
        bundle.putParcelable("deliveryValue", deliveryValue);
        bundle.putParcelableArrayList("planningValueList", planningValueList);
        CreateAllocationFragment f = new CreateAllocationFragment();
        f.setArguments(bundle);
        return f;
    }

    private boolean popParentFragment() {
        // Pops the parent fragment manager's back stack; the false result goes back to the
        // SearchMenuProvider.
        getParentFragmentManager().popBackStack();
        return false;
    }

    /**
     * Re-applies the saved query without submitting when the view does not already show it. Focus is
     * cleared only if the last submit dropped it.
     */
    private Unit restoreSearchView(SearchView searchView) {
        if (!TextUtils.equals(searchQuery, searchView.getQuery())) {
            searchView.setQuery(searchQuery, false);
        }
        if (!searchFocused) {
            searchView.clearFocus();
        }
        return Unit.INSTANCE;
    }

    /**
     * Focus loss is ignored here; only a gain sets the flag.
     */
    private Unit markSearchFocused(boolean hadFocus) {
        if (hadFocus) {
            searchFocused = true;
        }
        return Unit.INSTANCE;
    }

    private boolean submitSearch(String query) {
        // Starts over at page 1 with no selection. The old adapter is cleared before the request,
        // so the results build a new list instead of being appended.
        searchQuery = query;
        pageNumber = 1;
        selectedCount = 0;
        clearAdapter();
        CalriVelDialog.showSearch(getChildFragmentManager(), searchQuery, sortKey, pageNumber, isResumed());
        SearchMenuProvider searchController = this.searchController;
        // Focus is recorded as lost only when a search controller exists to clear it.
        if (searchController != null) {
            searchController.clearSearchFocus();
            searchFocused = false;
        }
        return true;
    }

    @Override
    public boolean isDrivingRestricted() {
        return true;
    }

    private void updateVisitList(List<VisitValue> visitList) {
        // Parallel lists, one entry per visit in list order: an unchecked flag and the visit id as
        // a string, kept aligned with the adapter rows.
        ArrayList selectCust = new ArrayList<>();
        ArrayList selectId = new ArrayList<>();

        counterView.setText(getString(R.string.addmatter_list_selected, selectedCount));

        // An empty page hides the counter bar, which overrides the VISIBLE that setVisitList sets
        // just before this call.
        if (visitList.size() == 0) {
            addCounterLayout.setVisibility(View.GONE);
        }
        for (int i = 0; i < visitList.size(); i++) {
            selectCust.add(false);
            selectId.add(String.valueOf(visitList.get(i).getVisitId()));
        }

        if (visitListAdapter == null) {
            visitListAdapter = new CreateAllocationVisitListAdapter(getActivity(),
                    visitList, selectId, selectCust);
            setListAdapter(visitListAdapter);
        } else if (visitList.size() > 0) {
            visitListAdapter.addAll(visitList);
            visitListAdapter.appendNames(selectId);
            visitListAdapter.appendChecked(selectCust);
            visitListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arg = getArguments();
        // The "deliveryValue" lookup below goes through getArguments again, while the planning
        // values come from arg.
        if (arg == null) {
            throw new IllegalStateException("Not setting show schedule list date");
        }

        deliveryValue = getArguments().getParcelable("deliveryValue");
        planningValueList = arg.getParcelableArrayList("planningValueList");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_planning_visit_list, container, false);
        Resources res = getResources();
        final ListView lv = (ListView) v.findViewById(android.R.id.list);

        ((View) lv.getParent()).setId(res.getInteger(R.integer.list_container_id));

        addCounterLayout = (ConstraintLayout) v.findViewById(R.id.add_with_counter);
        addCounterLayout.setVisibility(View.GONE);
        counterView = (TextView) addCounterLayout.findViewById(R.id.counter);
        counterView.setText(getString(R.string.addmatter_list_selected, selectedCount));
        addCounterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing selected, or no list yet, shows the no-selection error dialog instead of
                // sending anything.
                if (visitListAdapter == null || TextUtils.isEmpty(visitListAdapter.getSelectedNames())) {
                    NoSelectMatterErrorDialogFragment.showDialog(getFragmentManager(),
                            isResumed());
                } else {
                    Activity activity = getActivity();
                    // Only a PlanningActivity host receives the selection; under any other host
                    // the tap does nothing.
                    if(activity != null && activity instanceof PlanningActivity) {
                        ((PlanningActivity) activity).onPlanningValuesSelected(
                                deliveryValue.getTargetDateString(),
                                deliveryValue.getDeliveryOrder(),
                                DeliveryItemValue.addVisits(
                                        planningValueList,
                                        new ArrayList<>(visitListAdapter.getSelectedItems())
                                ),
                                deliveryValue.getScheduleLatestRequestDatetime()
                        );
                    }
                }
            }
        });
        lv.setOnScrollListener(this);

        View v2 = inflater.inflate(R.layout.list_footer_planning_clear_allocation, lv, false);
        // The footer cannot be selected, but it still counts in totalItemCount in onScroll.
        lv.addFooterView(v2, null, false);

        // Fills mNoVisitBackGround and mCalriVelFirstView; setVisitList needs both.
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The four callbacks are: restore the saved query, pop the parent fragment, track focus
        // gains, and submit a search.
        searchController = new SearchMenuProvider(searchView -> {
            return restoreSearchView(searchView);
        }, () -> {
            return popParentFragment();
        }, hasFocus -> {
            return markSearchFocused(hasFocus);
        }, this::submitSearch);
        // Tied to the view lifecycle owner, so the menu provider is removed when the view is
        // destroyed.
        requireActivity().addMenuProvider(this.searchController, getViewLifecycleOwner());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // True when the last row, the footer included, is visible: with 16 rows (15 visits plus
        // the footer) and 8 visible from row 8, 16 - 8 == 8.
        boolean loadMore = (totalItemCount - visibleItemCount) == firstVisibleItem;
        boolean hasMore = visitListAdapter == null ? false :
                (visitListAdapter.getCount() >= (pageSize * pageNumber));

        if (loadMore && hasMore) {
            // The page number is raised before the results arrive. With 15 rows on page 1, the
            // check becomes 15 >= 30 and fails, so repeated scroll events do not ask twice. A page
            // 2 of 15 rows allows page 3, but one of 10 rows (25 < 45) stops paging.
            CalriVelDialog.showSearch(getFragmentManager(), searchQuery, sortKey, ++pageNumber, isResumed());
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        try {
            // A row without this check box throws inside the try, and the catch logs it, so
            // neither the adapter nor the counter changes.
            CheckBox check = (CheckBox) v.findViewById(R.id.list_visit_checkbox);
            check.setChecked(!check.isChecked());
            if (visitListAdapter != null) {
                // The adapter's flag at this position follows the check box's new state, and the
                // counter is then recounted from the adapter.
                visitListAdapter.setChecked2(position, check.isChecked());
            }

            updateSelectedCount();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setVisitList(List<VisitValue> visitList) {
        // A null list counts as empty and reaches updateVisitList as an empty list.
        int visitCount = visitList != null ? visitList.size() : 0;
        // On the first result (no adapter) an empty list shows the no-visit background. After
        // that, an empty page keeps its current visibility, so a later empty page does not show
        // the background over rows already listed.
        int visibility = visitListAdapter == null ? View.VISIBLE : mNoVisitBackGround.getVisibility();
        mCalriVelFirstView.setVisibility(View.GONE);
        mNoVisitBackGround.setVisibility(visitCount > 0 ? View.GONE : visibility);
        addCounterLayout.setVisibility(View.VISIBLE);
        updateVisitList(visitCount > 0 ? visitList : new ArrayList<>());
    }

    public void updateSelectedCount() {
        // Without an adapter the counter stays as it is; otherwise selectedCount is replaced by
        // the adapter's checked count.
        if(visitListAdapter != null) {
            addCounterLayout.setVisibility(View.VISIBLE);
            selectedCount = visitListAdapter.getCheckedCount();
            counterView.setText(getString(R.string.addmatter_list_selected, selectedCount));
        }
    }
}
