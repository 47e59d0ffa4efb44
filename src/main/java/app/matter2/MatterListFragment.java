/*
 * Shows a paged, checkable list of matters fetched by MatterListRequest, hides matters already in
 * the plan passed in the arguments, and lets the user search, re-sort, and either hand the checked
 * matters to PlanningActivity or send them with ConfirmRequest. The first page asks for 50 rows at
 * offset 0. Later pages ask for 51 rows that start on the last row already received, and that
 * repeated row is checked before anything is appended. The lock makes sure only one page load runs
 * at a time. The footer state and the result of a confirm request are kept in shared preferences.
 * A result that arrives after the instance state is saved is stored there and shown in onResume.
 */
package app.matter2;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.MenuItemCompat;

import api.ApiException;

import app.base.MainScreenCallback;
import app.dialog5.ConnectErrorDialog;
import app.dialog5.ForceLogoutDialog;
import app.dialog5.ForceUpdateDialog;
import app.dialog6.AssignMatterDialogFragment;
import app.dialog6.AssignMatterErrorDialogFragment;
import app.dialog6.AssignSuccessDialogFragment;
import app.dialog6.DeliveryOrderSelectDialogFragment;
import app.dialog6.InvalidLocationDialogFragment;
import app.dialog6.NoSelectMatterErrorDialogFragment;
import app.dialog6.PastDateSelectErrorDialogFragment;
import app.dialog6.ScheduleRequestDialogFragment;
import app.dialog6.SortSelectionDialogFragment;
import app.dialog6.UpdateMatterListErrorDialogFragment;
import app.matter3.AddMatterType;
import app.matter3.MatterSortOrder;
import app.network.ResponseListener;
import app.util2.DateFormatUtils;
import app.util2.LocationUtils;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.LimitedWhileDrivingSupportFragment;
import biz.sysazo.fleet.app.planning.MatterDetailFragment;
import biz.sysazo.fleet.app.planning.PlanningActivity;
import biz.sysazo.fleet.app.planning.dialog.AssignDateTimeSettingDialogFragment;
import biz.sysazo.fleet.content.LocationStore;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.value.DeliveryItemValue;
import biz.sysazo.fleet.value.DeliveryValue;
import biz.sysazo.fleet.value.MatterValue;
import biz.sysazo.fleet.view.planning.AddMatterListAdapter;
import biz.sysazo.fleet.view.planning.CheckableMatterAdapter;

import com.sysazo.components.common.location.NTGeoLocation;

import fleet.request.ConfirmRequest;
import fleet.request.MatterListRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class MatterListFragment
  extends LimitedWhileDrivingSupportFragment
{
  /**
   * Guards loadTask together with the load and result steps, so the check in loadMatters and the
   * clearing in onMattersLoaded and cancelLoading cannot overlap.
   */
  private final Object lock = new Object();
  /**
   * Text to search with while the search view is iconified. It is set when a query is submitted
   * and when the search item collapses.
   */
  protected String searchQuery = "";
  /**
   * Code of the AddMatterType from the arguments. It goes to the request, the adapter,
   * isSectionStart and ConfirmRequest.
   */
  private String addMatterType;
  private ProgressBar footerProgressBar;
  private LinearLayout reloadFooterLayout;
  private ProgressDialog progressDialog;
  private ConstraintLayout counterContainer;
  private TextView counterView;
  private SharedPreferences preferences;
  private DeliveryValue deliveryValue;
  /**
   * DeliveryItemValue entries already in the plan. Matters whose ids match one of them are
   * filtered out of each page.
   */
  private ArrayList planningValues;
  private MainScreenCallback listener;
  private MenuItem sortMenuItem;
  private MenuItem searchMenuItem;
  private SearchView searchView;
  /**
   * Last value given to setRefreshing. onCreateOptionsMenu applies it again when the menu is built
   * after a load has already started.
   */
  private boolean refreshEnabled;
  /**
   * Footer state: 0 means the last page has arrived, 1 means the spinner is shown and more can
   * load, 2 means the reload button is shown. It is persisted and restored in onCreate.
   */
  private int footerStatus;
  /**
   * When set, the next result replaces the adapter instead of being appended to it.
   */
  private boolean resetRequested;
  /**
   * Marks the current load as a load-more page. Only such a load switches the footer to the reload
   * button when it fails.
   */
  private boolean loadingMore;
  /**
   * Server rows received so far, counting rows that the plan filter removed. The next page starts
   * at this value minus one.
   */
  private int loadedRowCount;
  /**
   * Id of the last server row received. The first row of the next page must have this id.
   */
  private String lastRowId;
  /**
   * Size of the page just received, before filtering. A failed load gives 0.
   */
  private int lastPageSize;
  private String lastPageId;
  private int selectedCount;
  /**
   * True from onSaveInstanceState until onResume. While true, confirm results are only recorded
   * and are shown later.
   */
  private boolean stateSaved;
  /**
   * Pending confirm result: 0 none, 2 success, 3 error, 4 force update, 5 force logout. It is
   * persisted under its own key.
   */
  private int requestResult;
  private String sortType;
  private AddMatterListAdapter adapter;
  private MatterListRequest loadTask;
  private CheckableMatterAdapter.OnItemCheckedListener detailListener;
  private MenuItem.OnActionExpandListener searchExpandListener;
  private SearchView.OnQueryTextListener queryListener;
  private ResponseListener actionCallback;

  public MatterListFragment()
  {
    this.listener = null;
    this.refreshEnabled = true;
    this.footerStatus = 1;
    this.selectedCount = 0;
    this.stateSaved = false;
    this.requestResult = 0;
    this.adapter = null;
    this.loadTask = null;
    sortType = MatterSortOrder.DEFAULT.getCode();

    // Opens the detail screen for a matter in place of this fragment and adds the change to the
    // back stack, so Back returns to this list.
    detailListener = new CheckableMatterAdapter.OnItemCheckedListener() {
      @Override
      public void onChecked(MatterValue value, int index, boolean bool) {
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.twende_fragment_container, MatterDetailFragment.newInstance(value, index, bool))
                .setBreadCrumbTitle(R.string.actionbar_matter_detail_title)
                .addToBackStack(MatterDetailFragment.class.getSimpleName())
                .commit();
      }
    };
    searchExpandListener = new MenuItem.OnActionExpandListener() {
      @Override
      public boolean onMenuItemActionCollapse(MenuItem item) {
        // Keeps the typed text on collapse, because getSearchQuery reads this field once the view
        // is iconified.
        if (item.getItemId() == R.id.menu_addmatter_search && searchView != null) {
          searchQuery = String.valueOf(searchView.getQuery());
        }
        return true;
      }
      @Override
      public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
      }
    };
    queryListener = new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextChange(String newText) {
        // Returning false leaves typing to the SearchView's default handling, so nothing is loaded
        // until the query is submitted.
        return false;
      }
      @Override
      public boolean onQueryTextSubmit(String query) {
        searchQuery = query;
        searchView.clearFocus();
        // The load is cancelled first because loadMatters ignores the call while loadTask is set.
        // Without this, a running page load would swallow the new search.
        cancelLoading();
        resetRequested = true;
        loadingMore = false;
        loadMatters(50, 0, getSearchQuery(), sortType);
        return true;
      }
    };
    // Handles ConfirmRequest results. Each handler first records and persists its result code. If
    // the state has been saved, it stops there and onResume replays the result. Otherwise it
    // clears the code and acts at once.
    actionCallback = new ResponseListener() {
      @Override
      public void onForceLogout() {
        setRequestResult(5);
        if (stateSaved) return;
        setRequestResult(0);
        if (progressDialog != null) progressDialog.dismiss();
        listener.onReset();
      }
      @Override
      public void onForceUpdate() {
        setRequestResult(4);
        if (stateSaved) return;
        setRequestResult(0);
        if (progressDialog != null) progressDialog.dismiss();
        listener.onResumeRequested();
      }
      @Override
      public void onError(Exception e) {
        setRequestResult(3);
        if (stateSaved) return;
        setRequestResult(0);
        if (progressDialog != null) progressDialog.dismiss();
        if (e instanceof ApiException) {
          ApiException request = (ApiException)e;
          // An ApiException with code "400" gets the assign error dialog. Any other failure gets
          // the connection error dialog.
          if ("400".equals(request.getCode())) {
            AssignMatterErrorDialogFragment.showAssignMatterError(getFragmentManager(), isResumed());
          } else {
            ConnectErrorDialog.show(getFragmentManager(), isResumed());
          }
        } else {
          ConnectErrorDialog.show(getFragmentManager(), isResumed());
        }
      }
      public void handleSuccess(Boolean value) {
        setRequestResult(2);
        if (stateSaved) return;
        setRequestResult(0);
        if (progressDialog != null) progressDialog.dismiss();

        AssignSuccessDialogFragment.showAssignSuccess(getFragmentManager(), isResumed());

        // Each position returned by removeChecked is looked up in the list view, and the item
        // found there is removed from the adapter.
        if (adapter != null) {
          for (Integer position : (List<Integer>) adapter.removeChecked()) {
            AdapterView adapterView = getListView();
            adapter.remove(adapterView.getItemAtPosition(position));
          }
        }
      }
      @Override
      public void onSuccess(Object value) {
        handleSuccess((Boolean) value);
      }
    };
  }

  public static MatterListFragment newInstance(DeliveryValue value, ArrayList arrayList, AddMatterType type) {

    // A missing type fails here at once; a bundle without one would only fail later in onCreate.
    if (type == null) throw new IllegalStateException("Not set AddMatterType");

    MatterListFragment fragment = new MatterListFragment();
    Bundle bundle = new Bundle();
    bundle.putString("addMatterType", type.getCode());
    bundle.putParcelable("deliveryValue", value);
    bundle.putParcelableArrayList("planningValueList", arrayList);
    fragment.setArguments(bundle);

    return fragment;
  }

  private String getSearchQuery() {
    String s;
    // An expanded search view supplies its live text, even if it was never submitted. Otherwise
    // the stored query is used.
    if (searchView != null && !searchView.isIconified()) {
      s = String.valueOf(searchView.getQuery());
    } else {
      s = searchQuery;
    }

    return s;
  }

  /**
   * Drops every matter whose id already appears in planningValues, except the overlap row at the
   * start of a load-more page, so matters already in the plan
   * are not offered again. A null list, which is what the failure paths pass, is treated as an
   * empty page. Clearing loadTask here allows the next load to start.
   */
  private void onMattersLoaded(List matterList) {
    synchronized (lock) {
      List resultMatters = new ArrayList();
      // The size is taken before filtering, so paging offsets follow the server's rows and not the
      // displayed ones.
      lastPageSize = matterList == null ? 0 : matterList.size();
      if (matterList != null) {
        for (Iterator value = matterList.iterator(); value.hasNext(); ) {
          boolean notPlanned = true;
          MatterValue matter = (MatterValue)value.next();
          for (Object item : planningValues) {
            DeliveryItemValue plan = (DeliveryItemValue)item;
            if (!matter.getMatterIdString().equals(plan.getMatterId())) {
              continue;
            }
            notPlanned = false;
            break;
          }
          // The first row of a load-more page is the overlap row, kept for the check in updateMatterList.
          if (notPlanned || (adapter != null && !resetRequested && matter == matterList.get(0)))
            resultMatters.add(matter);
        }
        // This is the last row the server sent, even if the plan filter removed it, so the overlap
        // check matches the server list.
        if (lastPageSize > 0) lastPageId = ((MatterValue)matterList.get(lastPageSize - 1)).getMatterIdString();
      }
      updateMatterList(resultMatters);
      // Clearing the task lets the next loadMatters call proceed, and setRefreshing(true) takes
      // the progress view off the sort item.
      loadTask = null;
      setRefreshing(true);
    }
  }

  private void loadMatters(int result, int offset, String stringSearch, String sort) {
    synchronized (lock) {
      // Only one load may be in flight. Scroll callbacks that repeat while a page is loading are
      // dropped here, not queued.
      if (loadTask != null) return;
      setRefreshing(false);
      // The counter restarts at zero for each load. An appended page recounts through
      // updateSelectedCount.
      selectedCount = 0;

      NTGeoLocation location =  LocationStore.getInstance().getLatest().getLocation();
      // Sorting by distance without a valid location only shows a warning. The request is still
      // sent with that location.
      if (MatterSortOrder.fromCode(sort) == MatterSortOrder.VISIT_DISTANCE && !LocationUtils.isValidLocation(location))
      {
        InvalidLocationDialogFragment.showInvalidLocation(getFragmentManager(), isResumed());
      }

      loadTask = new MatterListRequest(
              getActivity(),
              String.valueOf(result),
              String.valueOf(offset),
              AddMatterType.fromCode(addMatterType),
              stringSearch,
              MatterSortOrder.fromCode(sort),
              location,
              new ResponseListener() {
                public void handleSuccess(List matters) {
                  onMattersLoaded(matters);
                }
                @Override
                public void onError(Exception e) {
                  ConnectErrorDialog.show(getFragmentManager(), isResumed());
                  // A failure is passed on as an empty page. This clears loadTask, and on a reset
                  // it replaces the list with an empty adapter.
                  onMattersLoaded(null);
                  // Only a failed load-more with the spinner still active switches the footer to
                  // the reload button.
                  if (loadingMore && footerStatus == 1) {
                    if (reloadFooterLayout != null && footerProgressBar != null) {
                      reloadFooterLayout.setVisibility(View.VISIBLE);
                      footerProgressBar.setVisibility(View.GONE);
                      footerStatus = 2;
                      preferences.edit().putInt("NotFinishedListFragmentFooterViewStatus", footerStatus).apply();
                    }
                  }
                }
                @Override
                public void onForceLogout() {
                  // Each forced result also calls onMattersLoaded(null), so loadTask is released
                  // and the spinner is removed.
                  listener.onReset();
                  onMattersLoaded(null);
                }
                @Override
                public void onForceUpdate() {
                  listener.onResumeRequested();
                  onMattersLoaded(null);
                }
                @Override
                public void onSuccess(Object value) {
                  handleSuccess((List)value);
                }

              }
      );
      loadTask.execute();
    }
  }

  private void cancelLoading() {
    synchronized (lock) {
      // After cancel, the field is cleared, so a later load can start even if the cancelled
      // request still calls back.
      if (loadTask != null && !loadTask.isCancelled()) loadTask.cancel();
      loadTask = null;
      setRefreshing(true);
    }
  }

  /**
   * The name reads inverted: true removes the progress view from the sort item, and false puts the
   * progress layout in its place while a load runs.
   */
  private void setRefreshing(boolean visible) {
    // A detached fragment has no activity to post to, so the call does nothing, not even the
    // stored state.
    if (!isAdded()) {
      return;
    }

    refreshEnabled = visible;
    if (sortMenuItem == null) {
      return;
    }
    final MenuItem menuItem = sortMenuItem;
    // Posted to the UI thread because this runs from request callbacks. The checks on the current
    // action view make repeated calls do nothing.
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        View menuItemView = MenuItemCompat.getActionView(menuItem);
        if (visible && menuItemView != null) {
          MenuItemCompat.collapseActionView(menuItem);
          MenuItemCompat.setActionView(menuItem, null);
        } else if (!visible && menuItemView == null) {
          MenuItemCompat.setActionView(menuItem, R.layout.menu_action_refresh_progress);
          MenuItemCompat.expandActionView(menuItem);
        }
      }
    });
  }

  private void updateMatterList(List resultMatters) {
    // Three lists that run parallel to resultMatters: checked flags (all false), matter ids, and
    // section-start flags. The adapter keeps them aligned by index.
    ArrayList selectedList = new ArrayList();
    ArrayList listA = new ArrayList();
    ArrayList listB = new ArrayList();
    counterView.setText(getString(R.string.addmatter_list_selected, selectedCount));
    if (resultMatters.size() == 0)
      counterContainer.setVisibility(View.GONE);
    else
      counterContainer.setVisibility(View.VISIBLE);
    int i = 0;
    int j = resultMatters.size();
    while (i < j) {
      selectedList.add(false);
      listA.add(((MatterValue)resultMatters.get(i)).getMatterIdString());

      MatterValue curr = (MatterValue)resultMatters.get(i);
      MatterValue prev = null;
      if (i > 0) prev = (MatterValue)resultMatters.get(i - 1);
      boolean status = isSectionStart(curr, prev, AddMatterType.fromCode(addMatterType), MatterSortOrder.fromCode(sortType));
      listB.add(status);
      i++;
    }

    // 1 to 49 rows means the last page (footer 0). 50 or more means more may follow (footer 1). 0
    // rows, from an empty page or a failure, leaves the footer as it is. For example, a full first
    // page of 50 keeps the spinner, and a load-more returning 30 rows ends paging.
    boolean checkListNotOk = (lastPageSize > 0) && (lastPageSize < 50);
    boolean checkListOk = lastPageSize >= 50;

    int visibility = checkListOk ? View.VISIBLE : footerProgressBar.getVisibility();
    int status = checkListOk ? 1 : footerStatus;
    footerProgressBar.setVisibility(checkListNotOk ? View.GONE : visibility);
    footerStatus = checkListNotOk ? 0 : status;
    if (checkListNotOk || checkListOk) {
      reloadFooterLayout.setVisibility(View.GONE);
      preferences.edit().putInt("NotFinishedListFragmentFooterViewStatus", footerStatus).apply();
    }

    // On reset the old adapter is emptied and dropped, so the branch below builds a new one from
    // this page alone.
    if (resetRequested && adapter != null) {
      adapter.clear();
      adapter.notifyDataSetChanged();
      adapter = null;
    }
    if (adapter == null) {
      adapter = new AddMatterListAdapter(getActivity(), resultMatters, addMatterType, sortType, listA, selectedList, listB);
      adapter.setListener(detailListener);
      setListAdapter(adapter);
      // Counts server rows, so the next offset stays right even when the plan filter removed some.
      loadedRowCount = lastPageSize;
      lastRowId = lastPageId;
    } else if (resultMatters.size() > 0) {
      // The first row of a load-more page must be the last server row already received. If it
      // is not, the server list changed since the last page, so nothing is appended and the footer
      // switches to the reload button (status 2).
      boolean lastMatter = ((MatterValue)resultMatters.get(0)).getMatterIdString().equals(lastRowId);
      if (!lastMatter) {
        reloadFooterLayout.setVisibility(View.VISIBLE);
        footerProgressBar.setVisibility(View.GONE);
        footerStatus = 2;
        preferences.edit().putInt("NotFinishedListFragmentFooterViewStatus", footerStatus).apply();
        UpdateMatterListErrorDialogFragment.showUpdateMatterListError(getFragmentManager(), isResumed());
        return;
      }
      // The overlap row is dropped from all four lists together, so the appended ids, flags and
      // rows stay aligned.
      resultMatters.remove(0);
      listA.remove(0);
      selectedList.remove(0);
      listB.remove(0);
      adapter.addAll(resultMatters);
      adapter.appendIds(listA);
      adapter.appendChecked(selectedList);
      adapter.appendFlags(listB);
      adapter.notifyDataSetChanged();
      updateSelectedCount();
      // The overlap row is counted once. For example, 50 rows and then 51 give 100, so the next
      // page starts at offset 99.
      loadedRowCount += lastPageSize - 1;
      lastRowId = lastPageId;
    }
  }

  private void setRequestResult(int result) {
    requestResult = result;
    // Persisted so that onCreate can read a result still pending after the fragment is recreated.
    preferences.edit().putInt("NotFinishedListFragmentRequestResult", result).apply();
  }

  /**
   * Decides whether a row starts a new section. Name and distance sorts have no sections.
   * Otherwise the first row always starts one, and a later row starts one when its date differs
   * from the previous row's. For example, prefer dates A, A, B give true, false, true. Types other
   * than the two below never start sections after the first row.
   */
  private boolean isSectionStart(MatterValue current, MatterValue prev, AddMatterType type, MatterSortOrder sortOrder) {
    if (sortOrder == MatterSortOrder.MATTER_NAME || sortOrder == MatterSortOrder.VISIT_DISTANCE) {
      return false;
    } else if (prev == null) {
      return true;
    } else if (type == AddMatterType.NOT_FINISHED_PAST_MATTER) {
      switch (sortOrder) {
          case REGISTER_DATE_TIME:
            return !current.isSameRegisterDate(prev);
          case MATTER_PREFER_TIME:
            return !current.getMatterPreferDate().equals(prev.getMatterPreferDate());
          default:
            return !current.getMatterAssignDate().equals(prev.getMatterAssignDate());
      }
    } else if (type == AddMatterType.NOT_ASSIGN_MATTER) {
      switch (sortOrder) {
        case REGISTER_DATE_TIME:
          return !current.isSameRegisterDate(prev);
        default:
          return !current.getMatterPreferDate().equals(prev.getMatterPreferDate());
      }
    }
    return false;
  }

  public void showTargetDateDialog(String targetDate, String date, int deliveryOrder) {
    if (adapter == null) {
      return;
    } else if (!TextUtils.isEmpty(targetDate) && !TextUtils.isEmpty(date)) {
      Date target = DateFormatUtils.parseDate(targetDate, "yyyyMMdd");
      Date prev = DateFormatUtils.parseDate(date, "yyyyMMdd");
      if (target.getTime() > prev.getTime()) {
        PastDateSelectErrorDialogFragment.showDialog(getFragmentManager(), isResumed());
        return;
      }
    }
    // A positive delivery count opens the dialog for choosing a delivery. Otherwise the assign
    // dialog opens with order 1. Both get the number of checked matters, counted from the
    // comma-separated ids, so "3,7,9" gives 3.
    if (deliveryOrder > 0) {
      DeliveryOrderSelectDialogFragment.showDeliveryOrderSelect(
              getFragmentManager(),
              date,
              deliveryOrder,
              adapter.getSelectedIds().split(",").length,
              isResumed()
      );
    } else {
      AssignMatterDialogFragment.showAssignMatter(
              getFragmentManager(),
              date,
              1,
              adapter.getSelectedIds().split(",").length,
              isResumed()
      );
    }
  }

  public void requestMatterAction(String date, int action) {
    if (adapter == null) {
      return;
    }
    // Sends the checked ids with the action code and date. actionCallback dismisses the progress
    // dialog, or onResume does when the result was deferred.
    ConfirmRequest request = new ConfirmRequest(
            getActivity(),
            adapter.getSelectedIds(),
            String.valueOf(action),
            date,
            addMatterType,
            actionCallback
    );
    request.execute();
    if (progressDialog != null) {
      progressDialog.show();
    }
  }

  public void showNoticeDialog(String message) {
    ScheduleRequestDialogFragment.showScheduleRequest(getFragmentManager(), message, isResumed());
  }

  public void setMatterChecked(int position, boolean checked) {
    if (adapter != null) {
      // Expects an adapter index, which is one less than the list view position because of the
      // header row.
      adapter.setChecked2(position, checked);
    }
  }

  public void updateSelectedCount() {
    if (adapter != null) {
      // Shows the counter and reads the checked count from the adapter again, so it stays right
      // after rows are appended or toggled.
      counterContainer.setVisibility(View.VISIBLE);
      selectedCount = adapter.getCheckedCount();
      counterView.setText(getString(R.string.addmatter_list_selected, selectedCount));
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      // The activity must implement MainScreenCallback. Its onReset and onResumeRequested handle
      // force logout and force update.
      listener = (MainScreenCallback)getActivity();
    } catch (ClassCastException e) {
      throw new ClassCastException(getActivity().toString() + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    Bundle args = getArguments();
    addMatterType = args.getString("addMatterType");
    deliveryValue = (DeliveryValue)getArguments().getParcelable("deliveryValue");
    planningValues = args.getParcelableArrayList("planningValueList");
    progressDialog = new ProgressDialog(this.getActivity());
    progressDialog.setMessage(getString(R.string.planning_connecting_message));
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    // Back and search keys are consumed and outside touches are ignored, so only a request result
    // can close the dialog.
    progressDialog.setOnKeyListener(new Dialog.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH);
      }
    });
    progressDialog.setCanceledOnTouchOutside(false);
    preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
    // A fresh start clears every persisted key. A restore reads back the pending result and the
    // footer state, and the footer defaults to 1 (spinner).
    if (savedInstanceState == null) {
      preferences.edit().remove("NotFinishedListFragmentRequestResult").apply();
      preferences.edit().remove("NotFinishedListFragmentRequestTargetDeliveryCount").apply();
      preferences.edit().remove("NotFinishedListFragmentRequestResultTargetDate").apply();
      preferences.edit().remove("NotFinishedListFragmentFooterViewStatus").apply();
      preferences.edit().remove("NotFinishedListFragmentRequestResultBusinessDate").apply();
    } else {
      requestResult = preferences.getInt("NotFinishedListFragmentRequestResult", 0);
      footerStatus = preferences.getInt("NotFinishedListFragmentFooterViewStatus", 1);
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_addmatter_list, menu);
    searchMenuItem = menu.findItem(R.id.menu_addmatter_search);
    searchMenuItem.setOnActionExpandListener(searchExpandListener);
    searchView = (SearchView)searchMenuItem.getActionView();
    if (searchView != null) {
      searchView.setOnQueryTextListener(queryListener);
    }
    sortMenuItem = menu.findItem(R.id.menu_addmatter_sort);
    sortMenuItem.setShowAsAction(MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
    // Applies the state that setRefreshing stored while the menu did not yet exist.
    setRefreshing(refreshEnabled);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_matter_list, container, false);
    Resources res = getResources();
    ProgressBar progressBar = (ProgressBar)root.findViewById(android.R.id.progress);
    ((View)progressBar.getParent()).setId(res.getInteger(R.integer.list_progress_container_id));

    ListView listView = (ListView)root.findViewById(android.R.id.list);
    ((View)listView.getParent()).setId(res.getInteger(R.integer.list_container_id));
    counterContainer = (ConstraintLayout)root.findViewById(R.id.add_with_counter);
    counterContainer.setVisibility(View.GONE);
    counterView = (TextView)counterContainer.findViewById(R.id.counter);
    counterView.setText(getString(R.string.addmatter_list_selected, selectedCount));
    counterContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // With nothing checked, an error dialog is shown. Otherwise the plan entries plus the
        // checked matters go to PlanningActivity with the delivery's target date, order and latest
        // request time.
        if (adapter == null || TextUtils.isEmpty(adapter.getSelectedIds())) {
          NoSelectMatterErrorDialogFragment.showDialog(getFragmentManager(), isResumed());
        } else {
          Activity activity = getActivity();
          if (activity != null && activity instanceof PlanningActivity) {
            ((PlanningActivity)activity).onPlanningValuesSelected(deliveryValue.getTargetDateString(), deliveryValue.getDeliveryOrder(), DeliveryItemValue.addMatters(planningValues, new ArrayList(adapter.getSelectedItems())), deliveryValue.getScheduleLatestRequestDatetime());
          }
        }
      }
    });
    listView.setEmptyView(root.findViewById(R.id.planning_no_matter_list_bg));
    // The header takes list position 0, so list positions are one ahead of adapter indexes.
    // onListItemClick subtracts one for this.
    listView.addHeaderView(inflater.inflate(R.layout.list_header_message, listView, false), null, false);
    listView.addFooterView(inflater.inflate(R.layout.addmatter_listview_footer, listView, false), null, false);
    footerProgressBar = (ProgressBar)root.findViewById(R.id.footer_addmatter_progress);
    reloadFooterLayout = (LinearLayout)root.findViewById(R.id.reload_linear_addmatter_footer);
    ((Button)root.findViewById(R.id.reload_button_addmatter_footer)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Starts the same overlap load as the scroll listener, first putting the footer back to
        // the spinner state (1).
        if (footerProgressBar != null && reloadFooterLayout != null  && adapter.getCount() > 0) {
          footerProgressBar.setVisibility(View.VISIBLE);
          reloadFooterLayout.setVisibility(View.GONE);
          footerStatus = 1;
          preferences.edit().putInt("NotFinishedListFragmentFooterViewStatus", footerStatus).apply();
          resetRequested = false;
          loadingMore = true;
          // Load-more asks for 51 rows starting at the last server row already received, so the first
          // row returned should repeat that row. With 50 rows received, this requests offset 49 and
          // count 51. updateMatterList uses the overlap to check the server list has not shifted.
          loadMatters(51, loadedRowCount - 1, getSearchQuery(), sortType);
        }
      }
    });
    listView.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {}
      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the last row is visible. Without an adapter this is the first load. Otherwise
        // it loads more only while the footer spinner is active (status 1), the list is not empty
        // and at least 50 server rows have been received.
        if (totalItemCount == firstVisibleItem + visibleItemCount) {
          if (adapter == null) {
            resetRequested = false;
            loadingMore = false;
            loadMatters(50, 0, getSearchQuery(), sortType);
          } else if (footerStatus == 1 && adapter.getCount() > 0 && loadedRowCount >= 50) {
            resetRequested = false;
            loadingMore = true;
            loadMatters(51, loadedRowCount - 1, getSearchQuery(), sortType);
          }
        }
      }
    });
    return root;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_addmatter_search:
        // Toggles the search view. On expand it shows the stored query again without submitting
        // it. This case falls through to the superclass.
        if (item.isActionViewExpanded()) {
          MenuItemCompat.collapseActionView(searchMenuItem);
        } else {
          MenuItemCompat.expandActionView(searchMenuItem);
          searchView.setQuery(searchQuery, false);
        }
        break;
      case R.id.menu_addmatter_sort:
        SortSelectionDialogFragment.showSortSelection(getFragmentManager(), isResumed(), addMatterType, sortType);
        return true;
      case R.id.menu_addmatter_assign:
        if (adapter == null || TextUtils.isEmpty(adapter.getSelectedIds())) {
          NoSelectMatterErrorDialogFragment.showDialog(getFragmentManager(), isResumed());
        } else {
          // Assigning needs at least one checked matter. The chosen date comes back through
          // changeDate.
          new AssignDateTimeSettingDialogFragment().show(getFragmentManager(), AssignDateTimeSettingDialogFragment.class.getSimpleName());
        }
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onListItemClick(ListView listView, View view, int position, long id) {
    try {
      CheckBox check = (CheckBox)view.findViewById(R.id.list_matter_checkbox);
      // The row's checkbox is toggled directly and then mirrored into the adapter. Any failure is
      // printed and the click is ignored.
      check.setChecked(!check.isChecked());
      if (adapter != null) {
        adapter.setChecked2(position - 1, check.isChecked());
      }
      updateSelectedCount();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // A pending page load is cancelled here. The scroll listener or a later action starts a new
    // one.
    cancelLoading();
  }

  @Override
  public void onResume() {
    super.onResume();
    stateSaved = false;
    if (AppDataStore.getInstance().getCurrentUser() != null) {
      AppDataStore.getInstance().hasAnyAddPermission();
    }
    // The footer views are set from the persisted footerStatus, because a recreated view starts
    // with its layout defaults.
    counterContainer.setVisibility(View.VISIBLE);
    if (footerStatus != 1 && footerProgressBar != null) {
      footerProgressBar.setVisibility(View.GONE);
    }
    if (footerStatus == 2 && reloadFooterLayout != null) {
      reloadFooterLayout.setVisibility(View.VISIBLE);
    }
    // Replays a confirm result recorded while the state was saved, then resets it to 0 so it is
    // handled only once.
    if (requestResult == 0) return;
    if (progressDialog != null) progressDialog.dismiss();

    switch (requestResult) {
      case 2:
        setRequestResult(0);
        if (adapter == null) {
          return;
        }
        AssignSuccessDialogFragment.showAssignSuccess(getFragmentManager(), isResumed());

        for (Integer position : (List<Integer>) adapter.removeChecked()) {
          AdapterView adapterView = getListView();
          adapter.remove(adapterView.getItemAtPosition(position));
        }
        break;
      case 3:
        ConnectErrorDialog.show(getFragmentManager(), true);
        setRequestResult(0);
      return;
      case 4:
        ForceUpdateDialog.show(getFragmentManager(), false);
        setRequestResult(0);
      return;
      case 5:
        ForceLogoutDialog.show(getFragmentManager(), false);
        setRequestResult(0);
      return;
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Set before saving because fragment transactions may not be committed after the state is
    // saved. The callbacks use this flag to defer their dialogs.
    stateSaved = true;
    super.onSaveInstanceState(outState);
  }

  @Override
  public boolean isDrivingRestricted() {
    return true;
  }

  public void changeSortOrder(MatterSortOrder sortOrder) {
    // The running load is cancelled so loadMatters does not skip the reload, and the new order
    // replaces the list from offset 0.
    sortType = sortOrder.getCode();
    cancelLoading();
    resetRequested = true;
    loadingMore = false;
    loadMatters(50, 0, getSearchQuery(), sortType);
  }

  /**
   * The matter request takes no date, so a changed schedule only reloads the list from offset 0.
   */
  public void updateSchedule(String date, String dnvOfficeId, int latestRequest) {
    // resetRequested makes the result replace the adapter. Without a cancel, a load already in
    // flight keeps running and this call is skipped.
    resetRequested = true;
    loadingMore = false;
    loadMatters(50, 0, getSearchQuery(), sortType);
  }

  /**
   * The date picked in the assign date dialog: checked against today, then the checked matters go
   * to a delivery of that date (one of those stored for it, or a new one).
   */
  public void changeDate(String date) {
    // Today's date, as yyyyMMdd, is checked against the picked date. The picked date's delivery
    // count then chooses between the order dialog and the assign dialog.
    showTargetDateDialog(DateFormatUtils.formatNowWithOffset("yyyyMMdd"), date, ScheduleStore.getInstance().countDeliveries(date));
  }
}
