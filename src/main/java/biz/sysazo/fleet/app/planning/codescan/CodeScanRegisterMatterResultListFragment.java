/*
 * Lists scanned codes and turns them into visits added to the delivery plan. The menu's register
 * item opens a confirm dialog. Its OK result reaches onRegisterConfirmed, which sends the
 * comma-joined codes to VisitCodeListDialogFragment. That dialog calls back onVisitCodesLoaded.
 * When fewer visits come back than codes were scanned, a warning shows the shortfall and
 * registration waits for OK. Otherwise the visits go straight to registerVisits, which passes them
 * to the hosting PlanningActivity. The arguments from newInstance are read in onCreate and
 * onCreateView, and the footer controls stay hidden from onStart to onStop.
 */
package biz.sysazo.fleet.app.planning.codescan;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.LimitedWhileDrivingFragment;
import biz.sysazo.fleet.app.footer.CommonFooterFragment;
import biz.sysazo.fleet.app.planning.PlanningActivity;
import biz.sysazo.fleet.value.DeliveryItemValue;
import biz.sysazo.fleet.value.DeliveryValue;
import biz.sysazo.fleet.view.planning.CodeScanRegisterMatterResultListAdapter;
import app.confirm.ConfirmDialogFragment;
import app.log.Logger;
import visitcode.ScannedCode;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * スキャンしたコードの一覧を表示し、訪問先として登録する.
 */
public class CodeScanRegisterMatterResultListFragment extends LimitedWhileDrivingFragment implements VisitCodeListDialogFragment.OnVisitCodeListLoadedListener {

    @InjectView(R.id.backToCodeScanButton)
    Button mBackToCodeScanButton;
    @InjectView(R.id.codeScanResultList)
    ListView mCodeScanResultList;

    private DeliveryValue deliveryValue;
    private ArrayList planningValueList;
    /**
     * Scanned codes from the arguments, set in onCreateView; onRegisterConfirmed reads each
     * element as a ScannedCode.
     */
    private ArrayList codeScanValueList = null;

    /**
     * コードスキャン画面に戻るボタンの押下時.
     */
    @OnClick(R.id.backToCodeScanButton)
    void backToCodeScanButtonClick() {
        getFragmentManager().popBackStack();
    }

    private void registerConfirmListener() {
        // The key matches the positive-button request passed in showRegisterConfirmDialog. The
        // listener is tied to the view lifecycle, so it must be registered once the view exists,
        // which is why onViewCreated calls this.
        getChildFragmentManager().setFragmentResultListener("ConfirmDialogPositiveButtonRequest", getViewLifecycleOwner(), (action, bundle) -> onRegisterConfirmed(action, bundle));
    }

    private void onRegisterConfirmed(String action, Bundle bundle) {
        List<String> codeList = new ArrayList<>();
        // Codes are joined in list order, so scanned codes A1 and B2 become the string "A1,B2".
        for (ScannedCode value : (ArrayList<ScannedCode>) codeScanValueList) {
            codeList.add(value.getCode());
        }
        VisitCodeListDialogFragment.showVisitCodeList(getChildFragmentManager(), TextUtils.join(",", codeList), isResumed());
    }

    /**
     * 登録の確認ダイアログを開く.
     *
     * @param deliveryValue 配送の情報
     * @param codeListSize  スキャンしたコードの数
     */
    private void showRegisterConfirmDialog(DeliveryValue deliveryValue, int codeListSize) {
        int deliveryOrder = deliveryValue.getDeliveryOrder();
        // The string must have at least 8 characters in year, month, day order, or substring
        // throws StringIndexOutOfBoundsException.
        String targetDateFormat = deliveryValue.getTargetDateString();

        // 日付文字列を年・月・日に分けてメッセージに埋め込む.
        String message = String.format(getString(R.string.dialog_addvisit_codescan_confirm_message),
                targetDateFormat.substring(0, 4),
                targetDateFormat.substring(4, 6),
                targetDateFormat.substring(6, 8),
                deliveryOrder,
                codeListSize);

        // Only the OK button carries a request key, the one registerConfirmListener listens for;
        // Cancel passes null and just closes the dialog.
        ConfirmDialogFragment.showDialog(getChildFragmentManager(),
                getResources().getString(R.string.common_confirm),
                message,
                getResources().getString(R.string.common_ok),
                "ConfirmDialogPositiveButtonRequest",
                getResources().getString(R.string.common_cancel),
                null,
                isResumed());
    }

    @Override
    public boolean isDrivingRestricted() {
        return true;
    }

    /**
     * The keys here must match the reads in onCreate and onCreateView. The codes go in as a
     * Serializable, the delivery as a Parcelable and the plan as a Parcelable list.
     */
    public static CodeScanRegisterMatterResultListFragment newInstance(DeliveryValue deliveryValue, ArrayList planningValueList, ArrayList value) {
        CodeScanRegisterMatterResultListFragment fragment = new CodeScanRegisterMatterResultListFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("CodeScanRegisterMatterValueList", value);
        bundle.putParcelable("delivery_value", deliveryValue);
        bundle.putParcelableArrayList("planningValueList", planningValueList);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_code_scan_register_matter_result_list, container, false);
        ButterKnife.inject(this, root);

        Bundle bundle = getArguments();
        // The same list backs the adapter and the register flow, so the displayed rows and the
        // codes sent for lookup match.
        codeScanValueList = (ArrayList) bundle.getSerializable("CodeScanRegisterMatterValueList");
        CodeScanRegisterMatterResultListAdapter codeScanResultListAdapter = new CodeScanRegisterMatterResultListAdapter(getContext(), codeScanValueList);
        mCodeScanResultList.setAdapter(codeScanResultListAdapter);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerConfirmListener();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is never invoked and the register item does not
        // appear.
        setHasOptionsMenu(true);

        Bundle args = getArguments();
        deliveryValue = args.getParcelable("delivery_value");
        planningValueList = args.getParcelableArrayList("planningValueList");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // アクションバーに登録のボタンを追加.
        inflater.inflate(R.menu.menu_codescan_registermatter, menu);
        menu.findItem(R.id.menu_codescan_register).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_codescan_register) {
            // With no codes, an information dialog with no request key is shown, so nothing
            // further happens. Otherwise the confirm dialog carries the code count.
            if (codeScanValueList.isEmpty()) {
                ConfirmDialogFragment.showDialog(getChildFragmentManager(),
                        getResources().getString(R.string.common_confirm),
                        getResources().getString(R.string.code_scan_no_result),
                        getResources().getString(R.string.common_ok),
                        null,
                        null,
                        null,
                        isResumed());
            } else {
                showRegisterConfirmDialog(deliveryValue, codeScanValueList.size());
            }
        }

        // The superclass result is returned for every item, including the register item handled
        // above.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hides the footer controls while this screen is started; onStop shows them again.
        setFooterState(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        setFooterState(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the user only when one is stored, skipping the call when no user is logged in.
        if (AppDataStore.getInstance().getCurrentUser() != null) {
            AppDataStore.getInstance().getCurrentUser().refresh();
        }
    }

    @Override
    public void onVisitCodesLoaded(List list) {
        // For example, 5 scanned codes and 3 returned visits give 2. The warning then shows 2, and
        // registration of the 3 waits for OK.
        int invalidVisitCount = codeScanValueList.size() - list.size();
        if (invalidVisitCount > 0) {
            // The listener is set before the dialog is shown so its OK result is received. The
            // lambda captures the loaded list for onInvalidVisitConfirmed.
            getChildFragmentManager().setFragmentResultListener("InvalidVisitCodeAlertDialogPositiveButtonRequest", getViewLifecycleOwner(), (action, bundle) -> onInvalidVisitConfirmed(list, action, bundle));
            ConfirmDialogFragment.showDialog(getChildFragmentManager(),
                    getResources().getString(R.string.common_confirm),
                    getResources().getString(R.string.code_scan_has_invalid_visit, invalidVisitCount),
                    getResources().getString(R.string.common_ok),
                    "InvalidVisitCodeAlertDialogPositiveButtonRequest",
                    null,
                    null,
                    isResumed());
        } else {
            registerVisits(list);
        }
        // Logged after either branch, even when registration is still waiting for the user.
        Logger.logMessage(getClass().getSimpleName(), "GetVisitList succeeded.");
    }

    private void onInvalidVisitConfirmed(List list, String action, Bundle bundle) {
        registerVisits(list);
    }

    private void registerVisits(final List visitList) {
        final FragmentActivity activity = getActivity();
        // The instanceof test also excludes null. Under any other host, the visits are dropped
        // without a message.
        if (activity != null && activity instanceof PlanningActivity) {
            List pValueList = planningValueList;
            // pValueList is the same object as planningValueList, so the field itself grows by the
            // converted visits.
            pValueList.addAll(DeliveryItemValue.fromVisits(visitList));

            ((PlanningActivity) activity).onPlanningValuesSelected(deliveryValue.getTargetDateString(),
                    deliveryValue.getDeliveryOrder(),
                    pValueList,
                    deliveryValue.getScheduleLatestRequestDatetime());
        }
    }

    /**
     * フッターの表示状態を切り替える.
     */
    private void setFooterState(boolean isCodeScan) {
        // The footer is found in the activity's fragment manager by its container id. If it is
        // absent, nothing changes.
        CommonFooterFragment footerFragment = (CommonFooterFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.twende_footer_container);
        if (footerFragment != null) {
            // True hides the right button, the left button and the worker status; false shows all
            // three.
            footerFragment.setRightButtonHidden(isCodeScan);
            footerFragment.setLeftButtonHidden(isCodeScan);
            footerFragment.setWorkerStatusHidden(isCodeScan);
        }
    }
}
