/*
 * Lets the user pick one route pattern from an expandable list loaded for a car type and submit it
 * as a new allocation. onCreate builds the shared progress dialog and starts the route load at
 * once; the load listener fills the list, or on failure calls showRoutes with null and then shows
 * a connect error or calls back into the activity. The menu action turns the selected group and
 * child into a set id plus start and end visit ids and sends the create request. Its outcome
 * becomes a result code kept in default SharedPreferences and shown only while resumed with state
 * not saved, so an outcome arriving in the background appears on the next onResume.
 */
package biz.sysazo.fleet.app.planning.ralsavan;

import api.ApiException;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.LimitedWhileDrivingSupportFragment;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.value.RalsaVanPatternValue;
import biz.sysazo.fleet.value.ScheduleValue;
import biz.sysazo.fleet.view.planning.RalsaVanListAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;

import app.base.MainScreenCallback;

import java.util.List;

import app.network.ResponseListener;

import fleet.request.CreateRalsaVanRequest;
import fleet.request.RalsaVanRequest;

import app.dialog5.ConnectErrorDialog;
import app.dialog5.ForceLogoutDialog;
import app.dialog5.ForceUpdateDialog;

import app.dialog6.RalsaVanErrorDialogFragment;
import app.dialog6.ProcessingErrorBackStackDialogFragment;

public class CreateAllocationRalsaVanFragment extends LimitedWhileDrivingSupportFragment {

	private MainScreenCallback listener;
	private SharedPreferences preferences;
	/**
	 * Created once in onCreate and reused for both the route load and the create request; the show
	 * and hide helpers tolerate it being null.
	 */
	ProgressDialog progressDialog;
	private View selectedView;
	private boolean stateSaved = false;
	/**
	 * Pending outcome of the last create request; NONE means nothing waits to be shown.
	 * saveRequestResult mirrors it into preferences so it survives recreation.
	 */
	private int requestResult = REQUEST_RESULT_NONE;
	/**
	 * Only onCreated takes this lock.
	 */
	private final Object lock = new Object();

	// 選択した定期行路の情報
	private int selectedGroup = -1;
	private int selectedChild = -1;

	/**
	 * Codes 5 to 10 all lead to the same processing error dialog carrying the server message; they
	 * differ only in which API code produced them.
	 */
	private static final int REQUEST_RESULT_NONE = 0;
	private static final int REQUEST_RESULT_SUCCESS = 1;
	private static final int REQUEST_RESULT_CONNECT_ERROR = 2;
	private static final int REQUEST_RESULT_FORCE_UPDATE = 3;
	private static final int REQUEST_RESULT_FORCE_LOGOUT = 4;
	private static final int REQUEST_RESULT_PROCESSING_ERROR_OPERATION = 5;
	private static final int REQUEST_RESULT_PROCESSING_ERROR_ALLOCATE = 6;
	private static final int REQUEST_RESULT_PROCESSING_ERROR_MACHING = 7;
	private static final int REQUEST_RESULT_PROCESSING_ERROR_ROUTE_ALREADY_MACHING = 8;
	private static final int REQUEST_RESULT_PROCESSING_ERROR_ROUTE_COUNT_LIMIT = 9;
	private static final int REQUEST_RESULT_PROCESSING_ERROR_OPERATION_ALL_PROCESSED = 10;

	private static final String SAVED_STATE_KEY_CREATE_REQUEST_RESULT = "createAllocationRalsaVanRequestResult";

	private RalsaVanListAdapter adapter;
	private String carTypeId;
	private String carTypeCode;
	private RalsaVanRequest ralsaVanLoadTask;
	private CreateRalsaVanRequest createTask;
	private String errorMessage;

	@InjectView(android.R.id.list)
	ExpandableListView mRalsaVanListView;

	@InjectView(android.R.id.empty)
	TextView mEmptyView;

	/**
	 * carTypeCode may be null, but it is the value later sent with the create request, and
	 * startCreate returns without sending when it is null.
	 */
	public static CreateAllocationRalsaVanFragment newInstance(String carTypeId, String carTypeCode) {
		if (carTypeId == null) {
			throw new IllegalStateException("Not set carTypeId value.");
		}
		final Bundle bundle = new Bundle();
		bundle.putSerializable("carTypeId", carTypeId);
		bundle.putSerializable("carTypeCode", carTypeCode);
		final CreateAllocationRalsaVanFragment fragment = new CreateAllocationRalsaVanFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	private ProgressDialog createProgressDialog() {
		ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setMessage(getString(R.string.planning_connecting_message));
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Back and search keys are consumed, so together with setCanceledOnTouchOutside(false)
		// only code can hide the spinner while a request runs.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;
				}
				return false;
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	private void showProgressDialog() {
		if (progressDialog != null) {
			progressDialog.show();
		}
	}

	private void hideProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * While paused or after onSaveInstanceState, showing a dialog fragment would commit on saved
	 * state, so the result stays in requestResult for onResume. Once shown, it is reset to NONE so
	 * it appears once. Example: API code "074" is stored as 8, which reaches the processing error
	 * case and shows errorMessage.
	 */
	private void showRequestResult() {
		if (!isResumed() || stateSaved) {
			return;
		}

		if (requestResult == REQUEST_RESULT_NONE) {
			return;
		}

		hideProgressDialog();

		switch (requestResult) {
			case REQUEST_RESULT_SUCCESS:
				Toast.makeText(getActivity(), R.string.toast_create_allocation_designated_route_success, Toast.LENGTH_SHORT).show();
				break;
			case REQUEST_RESULT_FORCE_LOGOUT:
				ForceLogoutDialog.show(getFragmentManager(), false);
				break;
			case REQUEST_RESULT_FORCE_UPDATE:
				ForceUpdateDialog.show(getFragmentManager(), false);
				break;
			case REQUEST_RESULT_CONNECT_ERROR:
				ConnectErrorDialog.show(getFragmentManager(), false);
				break;
			case REQUEST_RESULT_PROCESSING_ERROR_ALLOCATE:
			case REQUEST_RESULT_PROCESSING_ERROR_MACHING:
			case REQUEST_RESULT_PROCESSING_ERROR_ROUTE_ALREADY_MACHING:
			case REQUEST_RESULT_PROCESSING_ERROR_OPERATION:
			case REQUEST_RESULT_PROCESSING_ERROR_OPERATION_ALL_PROCESSED:
			case REQUEST_RESULT_PROCESSING_ERROR_ROUTE_COUNT_LIMIT:
				// isResumed() is always true here because of the guard at the top.
				ProcessingErrorBackStackDialogFragment.showDialog(getFragmentManager(), isResumed(), errorMessage);
				break;
			default:
				break;

		}
		saveRequestResult(REQUEST_RESULT_NONE);
	}

	private void startCreate(String carTypeId, int routeSetId, long startAt, long endAt) {
		// Zero means "not chosen" for the id and both visits, matching the defaults set in
		// onOptionsItemSelected.
		if (carTypeId == null || routeSetId == 0 || startAt == 0 || endAt == 0) {
			return;
		}
		createTask = new CreateRalsaVanRequest(getContext(), carTypeId, routeSetId, startAt, endAt, createListener);
		createTask.execute();
		showProgressDialog();
	}

	/**
	 * The spinner is shown after execute, and showRoutes hides it on every outcome of the load.
	 */
	private void loadDesignatedRoutes() {
		ralsaVanLoadTask = new RalsaVanRequest(getContext(), carTypeId, routeLoadListener);
		ralsaVanLoadTask.execute();
		showProgressDialog();
	}

	/**
	 * The adapter is built only on the first call; later calls keep it and ignore routeList. The
	 * child click listener is attached only when the adapter has data, so an empty list accepts no
	 * selection.
	 */
	private void showRoutes(List routeList) {
		if (adapter == null) {
			adapter = new RalsaVanListAdapter(getActivity(), routeList);
			mRalsaVanListView.setAdapter(adapter);
		}

		if (adapter.isEmpty()) {
			mEmptyView.setVisibility(View.VISIBLE);
		} else {
			mEmptyView.setVisibility(View.GONE);
			mRalsaVanListView.setOnChildClickListener(childClickListener);
		}

		adapter.notifyDataSetChanged();
		hideProgressDialog();
	}

	private void saveRequestResult(int result) {
		requestResult = result;
		// apply writes in the background; the in-memory field is what this instance reads.
		preferences.edit().putInt(SAVED_STATE_KEY_CREATE_REQUEST_RESULT, requestResult).apply();
	}

	private void selectItem(View v, int groupPosition, int childPosition) {
		// 選択した定期行路のスタイル設定
		adapter.setChildArrow(v, true);
		adapter.setSelection(groupPosition, childPosition);
		selectedView = v;

		// 選択した定期行路の情報の保持
		selectedGroup = groupPosition;
		selectedChild = childPosition;
	}

	private void clearSelectionView() {
		adapter.setChildArrow(selectedView, false);
		adapter.clearSelection();
		selectedView = null;
	}

	/**
	 * The previous highlight is cleared before the tapped child is marked, and true consumes the
	 * click.
	 */
	private ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
			clearSelectionView();
			adapter.setChildArrow(selectedView, false);
			selectItem(v, groupPosition, childPosition);
			return true;
		}
	};

	/**
	 * After state is saved, the error paths still update the list but skip the dialog and the
	 * activity callbacks, which would otherwise run on a stopped screen.
	 */
	private ResponseListener routeLoadListener = new ResponseListener() {
		public void onLoaded(List value) {
			showRoutes(value);
		}

		@Override
		public void onError(Exception e) {
			showRoutes(null);
			if (stateSaved) {
				return;
			}
			ConnectErrorDialog.show(getFragmentManager(), isResumed());
		}

		@Override
		public void onForceLogout() {
			showRoutes(null);
			if (stateSaved) {
				return;
			}
			listener.onReset();
		}

		@Override
		public void onForceUpdate() {
			showRoutes(null);
			if (stateSaved) {
				return;
			}
			listener.onResumeRequested();
		}

		@Override
		public void onSuccess(Object value) {
			onLoaded((List) value);
		}
	};

	private ResponseListener createListener = new ResponseListener() {
		public void onCreated(Bundle value) {
			synchronized (lock) {
				int requestResult;
				// A response with "success" false is reported the same way as a connect error.
				if (value.getBoolean("success")) {
					requestResult = REQUEST_RESULT_SUCCESS;
				} else {
					requestResult = REQUEST_RESULT_CONNECT_ERROR;
				}

				saveRequestResult(requestResult);
				// A schedule returned with the response is stored in the shared ScheduleStore
				// before the result is shown.
				final ScheduleValue schedule = value.getParcelable("schedule");
				if (schedule != null) {
					final ScheduleStore store = ScheduleStore.getInstance();
					store.saveSchedules(schedule);
				}
				showRequestResult();
			}
		}

		@Override
		public void onSuccess(Object value) {
			onCreated((Bundle) value);
		}

		@Override
		public void onError(Exception e) {
			// Known API codes map to specific processing error results; any other code, or an
			// exception that is not an ApiException, becomes a connect error. Example: code "075"
			// becomes 9, the route count limit. errorMessage is set for every ApiException, even
			// one that maps to a connect error.
			int requestResult;
			if (e instanceof ApiException) {
				final ApiException apiException = (ApiException) e;
				final String code = apiException.getCode();
				errorMessage = apiException.getMessage();
				switch (code) {
					case "070":
						requestResult = REQUEST_RESULT_PROCESSING_ERROR_OPERATION;
						break;
					case "071":
						requestResult = REQUEST_RESULT_PROCESSING_ERROR_ALLOCATE;
						break;
					case "073":
						requestResult = REQUEST_RESULT_PROCESSING_ERROR_MACHING;
						break;
					case "074":
						requestResult = REQUEST_RESULT_PROCESSING_ERROR_ROUTE_ALREADY_MACHING;
						break;
					case "075":
						requestResult = REQUEST_RESULT_PROCESSING_ERROR_ROUTE_COUNT_LIMIT;
						break;
					case "072":
						requestResult = REQUEST_RESULT_PROCESSING_ERROR_OPERATION_ALL_PROCESSED;
						break;
					default:
						requestResult = REQUEST_RESULT_CONNECT_ERROR;
						break;
				}
			} else {
				requestResult = REQUEST_RESULT_CONNECT_ERROR;
			}
			saveRequestResult(requestResult);
			showRequestResult();
		}

		@Override
		public void onForceLogout() {
			saveRequestResult(REQUEST_RESULT_FORCE_LOGOUT);
			showRequestResult();
		}

		@Override
		public void onForceUpdate() {
			saveRequestResult(REQUEST_RESULT_FORCE_UPDATE);
			showRequestResult();
		}
	};

	@Override
	public boolean isDrivingRestricted() {
		// Always true, so this screen is always treated as restricted while driving.
		return true;
	}

	/**
	 * The host activity must implement MainScreenCallback, because the route load listener calls
	 * onReset and onResumeRequested on it.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			listener = (MainScreenCallback) getActivity();
		} catch (ClassCastException e) {
			throw new ClassCastException(getActivity().toString() + " must implement OnFragmentInteractionListener");
		}
	}

	/**
	 * A null savedInstanceState means a fresh start, so a stale stored result is removed; on
	 * recreation the stored result is restored and onResume shows it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		carTypeId = getArguments().getString("carTypeId");
		carTypeCode = getArguments().getString("carTypeCode");
		progressDialog = createProgressDialog();
		loadDesignatedRoutes();

		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
		this.preferences = preferences;
		if (savedInstanceState == null) {
			preferences.edit().remove(SAVED_STATE_KEY_CREATE_REQUEST_RESULT).apply();
		} else {
			requestResult = preferences.getInt(SAVED_STATE_KEY_CREATE_REQUEST_RESULT, REQUEST_RESULT_NONE);
		}
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_create_designtaed_route, menu);
		menu.findItem(R.id.menu_create_designated_route)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.fragment_planning_designated_route_list, container, false);
		ButterKnife.inject(this, convertView);
		// A spacer footer is added below the list rows.
		mRalsaVanListView.addFooterView(
				inflater.inflate(R.layout.view_spacer_footer, mRalsaVanListView, false));
		return convertView;
	}

	/**
	 * -1 marks no selection, and zero ids mean "not chosen". Example: with no child tapped all
	 * three stay 0 and the error dialog appears instead of a request. The super result is returned
	 * in every case.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();

		if (itemId == R.id.menu_create_designated_route) {

			long startAt = 0;
			long endAt = 0;
			int routeSetId = 0;

			if (selectedGroup != -1 && selectedChild != -1) {
				// 選択した定期行路の取得
				routeSetId = adapter.getGroup(selectedGroup).getRalsaVanSetId();
				RalsaVanPatternValue value = adapter.getChild(selectedGroup, selectedChild);
				startAt = value.getStartVisitResponse().getVisitId();
				endAt = value.getEndVisitResponse().getVisitId();
			}

			if (routeSetId == 0 || startAt == 0 || endAt == 0) {
				// エラーダイアログ
				RalsaVanErrorDialogFragment.showDialog(getFragmentManager(), false);
			} else {
				// リクエスト実行
				startCreate(carTypeCode, routeSetId, startAt, endAt);
			}

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		// stateSaved is cleared before showRequestResult so a result that arrived while paused is
		// shown now.
		super.onResume();
		stateSaved = false;
		showRequestResult();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		stateSaved = true;
		super.onSaveInstanceState(outState);
	}

}
