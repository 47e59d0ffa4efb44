/*
 * Loads car types with DesignatedCarTypeListRequest when the view is created, on each search
 * submit, and whenever the query is cleared. Every successful response goes through showCarTypes,
 * which builds a new adapter and forgets any selection. A child tap marks that row and records its
 * view and indices. The next menu action reads the recorded child from the adapter and opens the
 * allocation screen on the back stack; without a usable id it shows an error dialog instead.
 * Request failures, forced logout and forced update each show their own dialog.
 */
package biz.sysazo.fleet.app.planning.ralsavan;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.SearchView;
import android.widget.TextView;

import app.dialog6.SelectCarTypeErrorDialogFragment;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.LimitedWhileDrivingFragment;
import biz.sysazo.fleet.app.planning.PlanningActivity;
import biz.sysazo.fleet.value.GroupedTrailerValue;
import biz.sysazo.fleet.view.planning.SelectCarTypeListAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;

import app.dialog5.ConnectErrorDialog;
import app.dialog5.ForceLogoutDialog;
import app.dialog5.ForceUpdateDialog;

import java.util.List;

import app.network.ResponseListener;

import fleet.request.DesignatedCarTypeListRequest;

/**
 * Lets the user pick one car type from a searchable, grouped list, then opens
 * CreateAllocationRalsaVanFragment with that type's id and name.
 */
public class SelectCarTypeFragment extends LimitedWhileDrivingFragment {

    @InjectView(android.R.id.list)
    ExpandableListView mCarTypeListView;
    @InjectView(android.R.id.empty)
    TextView mEmptyView;
    /**
     * Looked up by hand in onViewCreated rather than injected.
     */
    SearchView searchView;

    private SelectCarTypeListAdapter carTypeAdapter;
    /**
     * The row view last marked as selected; clearSelection uses it to remove the arrow, and
     * onResume reapplies it.
     */
    private View selectedView;
    /**
     * -1 in either index means nothing has been picked yet. select() sets them, always both
     * together, and showCarTypes resets both to -1 for each new list.
     */
    private int selectedGroup = -1;
    private int selectedChild = -1;


    public static SelectCarTypeFragment newInstance() {
        return new SelectCarTypeFragment();
    }

    public SelectCarTypeFragment() {
    }

    @Override
    public boolean isDrivingRestricted() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_planning_car_type_list, container, false);
        ButterKnife.inject(this, root);

        // 最後のlist itemが見切れないようにスペースをあける
        View spacer = inflater.inflate(R.layout.view_spacer_footer, mCarTypeListView, false);
        // The footer is added as not selectable, so tapping the spacer does nothing.
        mCarTypeListView.addFooterView(spacer, null, false);
        return root;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_select_car_type, menu);
        menu.findItem(R.id.menu_selected_car_type_next).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_ALWAYS);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String carTypeId = null;
        String carTypeCode = null;
        switch (item.getItemId()) {
            case R.id.menu_selected_car_type_next:
                // With nothing picked, carTypeId stays null and falls through to the error dialog,
                // as does a picked child whose id is empty.
                if (selectedGroup != -1 && selectedChild != -1) {
                    GroupedTrailerValue value = carTypeAdapter.getChild(selectedGroup, selectedChild);
                    carTypeId = value.getCarTypeId();
                    carTypeCode = value.getCarTypeCode();
                }

                if (TextUtils.isEmpty(carTypeId)) {
                    SelectCarTypeErrorDialogFragment.showDialog(getFragmentManager(),
                            false);
                    return false;
                }


                // The replace is tagged and put on the back stack, so Back returns to this list.
                getFragmentManager().beginTransaction()
                        .replace(R.id.twende_fragment_container, CreateAllocationRalsaVanFragment.newInstance(carTypeId, carTypeCode), PlanningActivity.createAllocationFragmentTag)
                        .setBreadCrumbTitle(R.string.actionbar_allocate_designated_route_title)
                        .addToBackStack(CreateAllocationRalsaVanFragment.class.getSimpleName())
                        .commit();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The empty query loads the full list, the same as clearing the search box.
        DesignatedCarTypeListRequest request = new DesignatedCarTypeListRequest(getContext(), "", carTypeLoadListener);
        request.execute();

        searchView = view.findViewById(R.id.searchView);

        // These platform-internal ids are looked up by name and may not exist, hence the null
        // checks before restyling.
        int searchPlateId = getResources().getIdentifier("android:id/search_plate", null, null);
        View searchPlateView = searchView.findViewById(searchPlateId);
        if (searchPlateView != null) {
            searchPlateView.setBackgroundResource(android.R.color.transparent);
        }
        int searchSrcTextId = getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView searchEditText = searchView.findViewById(searchSrcTextId);
        if (searchEditText != null) {
            searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.small_font_size));
        }

        // 入力変化のリスナー
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                DesignatedCarTypeListRequest request = new DesignatedCarTypeListRequest(getContext(), query, carTypeLoadListener);
                request.execute();
                // Returning true marks the query as handled, so SearchView does not start its own
                // search action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // 入力が空の場合は全件再検索
                if (TextUtils.isEmpty(query)) {
                    // Only clearing the text triggers a reload; non-empty typing waits for submit.
                    DesignatedCarTypeListRequest request = new DesignatedCarTypeListRequest(getContext(), "", carTypeLoadListener);
                    request.execute();
                }
                return true;
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the highlight with the stored indices when the fragment comes back to the
        // foreground.
        if (selectedView != null) {
            select(selectedView, selectedGroup, selectedChild);
        }
    }

    /**
     * A field initializer, so it already exists when onViewCreated sends the first request.
     */
    private ResponseListener carTypeLoadListener = new ResponseListener() {
        public void onLoadSuccess(List<GroupedTrailerValue> groupedCarTypeList) {
            showCarTypes(groupedCarTypeList);
        }

        @Override
        public void onError(Exception e) {
            // isResumed() is passed so the dialog helper knows whether the fragment is currently
            // resumed.
            ConnectErrorDialog.show(getFragmentManager(), isResumed());
        }

        @Override
        public void onForceLogout() {
            ForceLogoutDialog.show(getFragmentManager(), isResumed());
        }

        @Override
        public void onForceUpdate() {
            ForceUpdateDialog.show(getFragmentManager(), isResumed());
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onSuccess(Object response) {
            // The cast is unchecked; elements are only checked as GroupedTrailerValue when the
            // adapter reads them.
            onLoadSuccess((List<GroupedTrailerValue>) response);
        }
    };

    private void showCarTypes(List<GroupedTrailerValue> groupedCarTypeList) {
        // A new adapter means the old indices no longer refer to this data, so the selection is
        // reset right after.
        carTypeAdapter = new SelectCarTypeListAdapter(getActivity(), groupedCarTypeList);
        mCarTypeListView.setAdapter(carTypeAdapter);
        selectedView = null;
        selectedGroup = -1;
        selectedChild = -1;

        // The child click listener is set only once a non-empty list arrives, and it stays set for
        // later loads.
        if (carTypeAdapter.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mCarTypeListView.setOnChildClickListener(childClickListener);
        }
        carTypeAdapter.notifyDataSetChanged();
    }

    private ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // すでに選択状態の場合は解除する
            clearSelection();
            // タップされたリストの車種のみ選択
            select(v, groupPosition, childPosition);
            // Returning true consumes the click, so the list does no default handling for the
            // child.
            return true;
        }
    };

    private void clearSelection() {
        // Indices are not reset here, because select overwrites them immediately after in the
        // click path.
        carTypeAdapter.updateChildArrow(selectedView, false);
        carTypeAdapter.resetSelection();
        selectedView = null;
    }

    private void select(View v, int groupPosition, int childPosition) {
        carTypeAdapter.updateChildArrow(v, true);
        carTypeAdapter.setSelection(groupPosition, childPosition);

        selectedView = v;
        selectedGroup = groupPosition;
        selectedChild = childPosition;
    }

}
