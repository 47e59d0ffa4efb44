/*
 * Hosts the delivery-planning screens of this activity in a single fragment container, swapping
 * fragments in and out and routing callbacks from dialogs and child fragments to whichever
 * fragment should handle them. onCreate reads the target date, builds the footer button configs
 * and adds a PlanningFragment as the first screen; onStart then hands those configs to the footer
 * fragment. Selections from the planning list open a DeliveryEditFragment, either blank or filled
 * from a stored delivery, and each replace goes onto the back stack under a breadcrumb title.
 * onBackStackChanged reads that title into the action bar, and onBackPressed can block leaving the
 * edit or code-scan screens.
 */
package biz.sysazo.fleet.app.planning;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.TwdBaseActivity;
import biz.sysazo.fleet.app.footer.CommonFooterFragment;
import biz.sysazo.fleet.app.menu.MenuActivity;
import biz.sysazo.fleet.app.planning.codescan.CodeScanRegisterMatterFragment;
import biz.sysazo.fleet.app.planning.ralsavan.CreateAllocationRalsaVanFragment;
import biz.sysazo.fleet.app.planning.ralsavan.SelectCarTypeFragment;
import biz.sysazo.fleet.app.planning.dialog.AssignDateTimeSettingDialogFragment;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.value.DeliveryItemValue;
import biz.sysazo.fleet.value.DeliveryValue;
import biz.sysazo.fleet.value.OfficeValue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.attachment.MatterVisitDetailFragment;

import app.dialog2.FileUploadDownloadDialogFragment;

import app.matter2.MatterListFragment;

import app.dialog5.AlertDialogs;
import app.dialog5.MessageDialog;

import app.dialog6.AssignMatterDialogFragment;
import app.dialog6.MatterSortDialogFragment;
import app.dialog6.OfficeSelectDialog;
import app.dialog6.AllocationOfficeModifyDialog;
import app.dialog6.SortConfirmDialogFragment;

/**
 * 配達予定画面Activity
 *
 */
public class PlanningActivity extends TwdBaseActivity implements
        FragmentManager.OnBackStackChangedListener,
        MatterDetailFragment.ScheduleChangeListener,
        AssignMatterDialogFragment.OnAssignMatterDialogFragmentInteractionListener,
        AssignDateTimeSettingDialogFragment.OnDateSelectedListener,
        PlanningFragment.OnPlanningFragmentInteractionListener,
        SortConfirmDialogFragment.OnSortConfirmListener,
        MatterSortDialogFragment.MatterSortListener,
        FileUploadDownloadDialogFragment.FileDownloadInteractionListener,
        MessageDialog.ResultListener,
        OfficeSelectDialog.OfficeSelectListener,
        AllocationOfficeModifyDialog.ScheduleListener {

    /**
     * Simple class names used as fragment tags; lookups by these tags only find a fragment that
     * was added with the same string, so the add/replace call and the lookup must keep using the
     * same constant.
     */
    public final static String codeScanFragmentTag = CodeScanRegisterMatterFragment.class.getSimpleName();

    public final static String createAllocationFragmentTag = CreateAllocationFragment.class.getSimpleName();

    public final static String planningListFragmentTag = MatterListFragment.class.getSimpleName();

    public static final String selectCarTypeFragmentTag = SelectCarTypeFragment.class.getSimpleName();

    public static final String ralsaVanFragmentTag = CreateAllocationRalsaVanFragment.class.getSimpleName();

    /**
     * Built once in setupFooter during onCreate and applied to the footer fragment in every
     * onStart, so the footer's left and right buttons are restored each time the activity becomes
     * visible.
     */
    private final CommonFooterFragment.FooterButtonItem footerLeftConfig = new CommonFooterFragment.FooterButtonItem();
    private final CommonFooterFragment.FooterButtonItem footerRightConfig = new CommonFooterFragment.FooterButtonItem();

    /**
     * Fetches the delivery for a date and delivery order from the schedule store, passing the
     * order as a string, e.g. order 3 becomes "3"; the value returned by peek may be null, which
     * callers check.
     */
    private DeliveryValue findDelivery(String date, int order) {
        return ScheduleStore.getInstance().loadDeliveryByOrder(date, String.valueOf(order)).peek();
    }

    /**
     * Only the right button gets a click listener here; the left button receives just its icon.
     */
    private void setupFooter() {
        // フッター左ボタン
        footerLeftConfig.setIconResId(R.drawable.selector_btn_common_foot_reload);

        // フッター右ボタン
        footerRightConfig.setIconResId(R.drawable.selector_btn_common_foot_menu);
        // Each tap starts a new MenuActivity from the application context.
        footerRightConfig.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Hands a chosen planning list back to the DeliveryEditFragment found by its tag, delivering
     * it through that fragment's onActivityResult with request code 1, result code 0 and the list
     * under the "planningValueList" extra.
     */
    private void returnPlanningValues(List planningList) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        String targetFragmentTag = DeliveryEditFragment.class.getSimpleName();
        DeliveryEditFragment fragment = (DeliveryEditFragment)fragmentManager.findFragmentByTag(targetFragmentTag);

        Intent data = new Intent();
        // The raw List is cast to ArrayList because putParcelableArrayListExtra accepts only an
        // ArrayList; a list of any other List type would fail this cast.
        data.putParcelableArrayListExtra("planningValueList", (ArrayList)planningList);
        fragment.onActivityResult(1, 0, data);

        // Pops back-stack entries down to and including the entry whose name equals
        // DeliveryEditFragment's simple name.
        fragmentManager.popBackStack(targetFragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onDeliverySelected(DeliveryValue delivery) {
        showExistingDeliveryEdit(delivery);
    }

    @Override
    public void onOfficeSelected(String date, int order, String dnvOfficeId, String dnvOfficeName, String orvOfficeId, String orvOfficeName) {
        // Office selection opens a blank edit screen with both office ids and names set and an
        // empty officeId argument.
        showNewDeliveryEdit(date, order, dnvOfficeId, dnvOfficeName, orvOfficeId, orvOfficeName, "");
    }

    @Override
    public void onScheduleSelected(String date, int order, String officeId) {
        // Schedule selection is the opposite case: office ids and names stay empty and only
        // officeId is passed.
        showNewDeliveryEdit(date, order, "", "", "", "", officeId);
    }

    /**
     * Opens DeliveryEditFragment for a new delivery with an empty item list, replacing whatever is
     * in the container and recording the step on the back stack so Back returns to the previous
     * screen.
     */
    private void showNewDeliveryEdit(String date, int order, String dnvOfficeId, String dnvOfficeName, String orvOfficeId, String orvOfficeName, String officeId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        DeliveryEditFragment deliveryEditFragment = DeliveryEditFragment.newInstance(date, order, new ArrayList<>(), dnvOfficeId, dnvOfficeName, orvOfficeId, orvOfficeName, officeId);
        fragmentManager.beginTransaction()
            .replace(R.id.twende_fragment_container, deliveryEditFragment, DeliveryEditFragment.class.getSimpleName())
            .setBreadCrumbTitle(R.string.actionbar_delivery_edit_title)
            .addToBackStack(MatterVisitDetailFragment.class.getSimpleName())
            .commit();

        // Runs the commit at once, so the new fragment is attached before this method returns
        // rather than on a later main-thread pass.
        fragmentManager.executePendingTransactions();
    }

    @Override
    public void onRefreshRequested() {
        // The stored car type decides which screen follows: an empty id sends the user to choose a
        // car type first, otherwise the allocation screen opens with that id and its looked-up
        // name.
        String carTypeId = AppDataStore.getInstance().getCarTypeId();
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (carTypeId.isEmpty()) {
            // 車種が未設定なら車種選択画面を表示する
            fragmentManager.beginTransaction()
                    .replace(R.id.twende_fragment_container, SelectCarTypeFragment.newInstance(), selectCarTypeFragmentTag)
                    .setBreadCrumbTitle(R.string.actionbar_allocate_designated_route_title)
                    .addToBackStack(SelectCarTypeFragment.class.getSimpleName())
                    .commit();
        } else {
            String carTypeName = AppDataStore.getInstance().getCarTypeName(carTypeId);
            fragmentManager.beginTransaction()
                    .replace(R.id.twende_fragment_container,
                            CreateAllocationRalsaVanFragment.newInstance(carTypeId, carTypeName), ralsaVanFragmentTag)
                    .setBreadCrumbTitle(R.string.actionbar_allocate_designated_route_title)
                    .addToBackStack(CreateAllocationRalsaVanFragment.class.getSimpleName())
                    .commit();
        }
    }

    /**
     * The date, order and office id are not used; only the list is passed back to the edit screen.
     */
    public void onPlanningValuesSelected(String date, int order, List planningList, String dnvOfficeId) {
        // 荷物編集画面に戻る
        returnPlanningValues(planningList);
    }

    /**
     * Forwards the refreshed schedule to the matter list fragment found by tag; if no fragment
     * carries that tag or it is another type, the update is dropped.
     */
    public void onScheduleUpdated(String date, String dnvOfficeId, int latestRequest) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        Fragment matterListFragment = fragmentManager.findFragmentByTag(planningListFragmentTag);
        if (matterListFragment instanceof MatterListFragment) {
            ((MatterListFragment)matterListFragment).updateSchedule(date, dnvOfficeId, latestRequest);
        }
    }

    /**
     * Pushes a new visit list into the allocation fragment when one is registered under
     * createAllocationFragmentTag; otherwise nothing happens.
     */
    public void updateAllocationList(List visitList) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(createAllocationFragmentTag);

        if (fragment instanceof CreateAllocationFragment) {
            CreateAllocationFragment createAllocationFragment = (CreateAllocationFragment)fragment;
            createAllocationFragment.setVisitList(visitList);
        }
    }

    @Override
    public void onScheduleSubmitted(String date, int order, boolean isResubmitted) {
        // A first submission leaves the screen as it is; only a resubmission reopens the edit
        // screen, and only when the store still holds a delivery for that date and order.
        if (!isResubmitted) {
            return;
        }

        DeliveryValue delivery = findDelivery(date, order);
        if (delivery != null) {
            showExistingDeliveryEdit(delivery);
        }
    }

    /**
     * 既存の配達予定の編集画面を表示する
     * @param delivery
     */
    private void showExistingDeliveryEdit(DeliveryValue delivery) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Items, date and order come straight from the stored delivery; for each office the name
        // and id text fall back to "" when that office is null.
        List items = DeliveryItemValue.fromDelivery(delivery);
        String date = delivery.getTargetDateString();
        int order = delivery.getDeliveryOrder();
        String officeId = delivery.getScheduleLatestRequestDatetime();
        OfficeValue orvOffice = delivery.getOrvOffice();
        OfficeValue dnvOffice = delivery.getDnvOffice();
        String dnvOfficeId = dnvOffice != null ? dnvOffice.getOfficeName() : "";
        String dnvOfficeCode = dnvOffice != null ? dnvOffice.getOfficeIdText() : "";
        String orvOfficeId = orvOffice != null ? orvOffice.getOfficeName() : "";
        String orvOfficeCode = orvOffice != null ? orvOffice.getOfficeIdText() : "";
        // The arguments go in the order orv name, orv id text, dnv name, dnv id text, officeId,
        // which the edit fragment's newInstance receives positionally.
        DeliveryEditFragment deliveryEditFragment = DeliveryEditFragment.newInstance(date, order, new ArrayList<>(items),
                orvOfficeId, orvOfficeCode, dnvOfficeId, dnvOfficeCode, officeId);
        fragmentManager.beginTransaction()
                .replace(R.id.twende_fragment_container, deliveryEditFragment, DeliveryEditFragment.class.getSimpleName())
                .setBreadCrumbTitle(R.string.actionbar_delivery_edit_title)
                .addToBackStack(PlanningFragment.class.getSimpleName())
                .commit();

        // Runs the replace immediately, as showNewDeliveryEdit does, so the edit fragment is in
        // place when this method returns.
        fragmentManager.executePendingTransactions();
    }

    @Override
    public void onDateSelected(String date) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Looks up by container rather than by tag, so the date change applies only while the
        // matter list is the screen currently shown.
        Fragment matterListFragment = fragmentManager.findFragmentById(R.id.twende_fragment_container);
        if (matterListFragment instanceof MatterListFragment) {
            ((MatterListFragment) matterListFragment).changeDate(date);
        }
    }

    @Override
    public void showSortResult(String date, String code, List sort1, List sortResult, int cargoCount, int packetCount, String status) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Sort results are delivered only when the edit screen is the one currently shown in the
        // container; if another screen is showing, the result is discarded.
        Fragment fragment = fragmentManager.findFragmentById(R.id.twende_fragment_container);

        if (fragment instanceof DeliveryEditFragment) {
            DeliveryEditFragment deliveryEditFragment = (DeliveryEditFragment)fragment;
            deliveryEditFragment.onCalcResult(date, code, sort1, sortResult, cargoCount, packetCount, status);
        }
    }

    @Override
    public void updateSelection() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Selection count and item check state both go to the matter list found by tag, so they
        // reach it only when it was added under planningListFragmentTag.
        Fragment matterListFragment = fragmentManager.findFragmentByTag(planningListFragmentTag);
        if (matterListFragment instanceof MatterListFragment) {
            ((MatterListFragment)matterListFragment).updateSelectedCount();
        }
    }

    @Override
    public void setItemChecked(int position, boolean isChecked) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        Fragment matterListFragment = fragmentManager.findFragmentByTag(planningListFragmentTag);
        if (matterListFragment instanceof MatterListFragment) {
            ((MatterListFragment)matterListFragment).setMatterChecked(position, isChecked);
        }
    }

    @Override
    public void onAssignMatter(String selectedDate, int deliveryOrder) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // The assign request is handled only if the matter list is the fragment currently in the
        // container.
        Fragment matterListFragment = fragmentManager.findFragmentById(R.id.twende_fragment_container);
        if (matterListFragment instanceof MatterListFragment) {
            ((MatterListFragment)matterListFragment).requestMatterAction(selectedDate, deliveryOrder);
        }
    }

    @Override
    public void onConfirm() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Confirming leaves the current screen by popping one back-stack entry; with an empty back
        // stack nothing is popped.
        fragmentManager.popBackStack();
    }

    @Override
    public void onSortConfirmed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.twende_fragment_container);

        if (fragment instanceof DeliveryEditFragment) {
            DeliveryEditFragment deliveryEditFragment = (DeliveryEditFragment) fragment;
            // Starts the edit screen's calculation in the "autoSort" mode once the sort is
            // confirmed.
            deliveryEditFragment.startCalculation("autoSort");
        }
    }

    @Override
    public void onLoadingDone(String message) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.twende_fragment_container);

        if (fragment instanceof DeliveryEditFragment) {
            DeliveryEditFragment deliveryEditFragment = (DeliveryEditFragment) fragment;
            // The loading message is passed to the edit screen's first calculation step when that
            // screen is showing.
            deliveryEditFragment.handleInitialCalc(message);
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        Fragment fragment = fragmentManager.findFragmentById(R.id.twende_fragment_container);
        if (fragment instanceof DeliveryEditFragment) {
            DeliveryEditFragment deliveryEditFragment = (DeliveryEditFragment)fragment;
            // Unsaved matter edits or a changed order trigger a confirmation instead of leaving;
            // OK pops the edit screen and Cancel stays on it, and the early return keeps the
            // default back handling from running as well.
            if (deliveryEditFragment.hasMatterEdits() || deliveryEditFragment.hasOrderChanged()) {
                AlertDialogs.show(
                        fragmentManager,
                        fragment,
                        getString(R.string.common_confirm),
                        getString(R.string.planning_confirm_message_no_update_delivery),
                        getString(R.string.common_ok),
                        getString(R.string.common_cancel),
                        new AlertDialogs.ButtonListener() {
                            @Override
                            public void onPositive() {
                                PlanningActivity.this.getSupportFragmentManager().popBackStack();
                            }

                            @Override
                            public void onNegative() {
                                // nothing to do
                            }
                        }, !isPaused());
                return;
            }
        }

        if (fragment instanceof CodeScanRegisterMatterFragment) {
            CodeScanRegisterMatterFragment codeScanFragment = (CodeScanRegisterMatterFragment)fragment;
            // While codes are still unregistered, Back is ignored on the scan screen: the method
            // returns without calling super.
            if (codeScanFragment.hasUnregisteredCodes()) {
                return;
            }
        }

        // In all other cases, the default handling pops the back stack or finishes the activity
        // when the stack is empty.
        super.onBackPressed();
    }

    @Override
    public void onCancel() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.twende_fragment_container);

        if (fragment instanceof CodeScanRegisterMatterFragment) {
            CodeScanRegisterMatterFragment codeScanFragment = (CodeScanRegisterMatterFragment)fragment;
            // Cancelling the dialog while the scan screen is showing clears its scanner so
            // scanning can resume.
            codeScanFragment.resetScanner();
        }
    }

    @Override
    public void onConfirm2() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.twende_fragment_container);

        if (fragment instanceof MatterDetailFragment) {
            MatterDetailFragment detailFragment = (MatterDetailFragment)fragment;
            // On confirm, the detail screen starts its download when it is the current fragment.
            detailFragment.requestDownload();
        }
    }

    @Override
    public void onBackStackChanged() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Up navigation is enabled only while at least one entry is on the back stack.
        boolean backEnabled = fragmentManager.getBackStackEntryCount() > 0;

        ActionBar actionBar = getActionBar();

        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(backEnabled);
            actionBar.setHomeButtonEnabled(backEnabled);

            // The title comes from the top entry's breadcrumb, or is blank if that entry has none;
            // for example, with two entries it is read from the entry at index 1, and with zero
            // entries the planning title is used.
            if (fragmentManager.getBackStackEntryCount() > 0) {
                FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1);
                if (!TextUtils.isEmpty(backStackEntry.getBreadCrumbTitle())) {
                    actionBar.setTitle(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getBreadCrumbTitle());
                } else {
                    actionBar.setTitle("");
                }
            } else {
                actionBar.setTitle(R.string.actionbar_planning_title);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 引数から対象日付を取得する
        Intent intent = getIntent();
        try {
            Date targetDate;
            // With no date extra the screen opens on today; otherwise the extra must match the
            // app's full-date format.
            String intentDateStr = intent.getStringExtra("intentRequestTargetDate");
            if (intentDateStr == null) {
                // 指定がなければ本日とする
                targetDate = new Date();
            } else {
                // 指定があれば受け取った日付の書式をパースする
                SimpleDateFormat format = new SimpleDateFormat(getResources().getString(R.string.date_format_full_date));
                targetDate = format.parse(intentDateStr);
            }

            Calendar targetDateCal = Calendar.getInstance();
            targetDateCal.setTime(targetDate);

            // フッターボタンを設定する
            setupFooter();

            setContentView(R.layout.activity_common);
            Fragment fragment = new PlanningFragment();
            Bundle arguments = new Bundle();

            // The date is handed to PlanningFragment as a Calendar under
            // "edit_schedule_target_date".
            arguments.putSerializable("edit_schedule_target_date", targetDateCal);
            fragment.setArguments(arguments);

            FragmentManager fragmentManager = getSupportFragmentManager();
            // Registered on every creation, including after recreation, so the action bar keeps
            // following back-stack changes.
            fragmentManager.addOnBackStackChangedListener(this);

            // On recreation the fragment manager restores the fragments it already had, so the
            // first fragment is added only on a fresh start to avoid adding a second copy.
            if (savedInstanceState == null) {
                fragmentManager.beginTransaction()
                        .add(R.id.twende_fragment_container, fragment)
                        .commit();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        FragmentManager fragmentManager = getSupportFragmentManager();
        CommonFooterFragment footer = (CommonFooterFragment) fragmentManager
                .findFragmentById(R.id.twende_footer_container);

        // The footer container may hold no CommonFooterFragment, so the configs are applied only
        // when one is found.
        if (footer != null) {
            footer.setLeftButtonItem(footerLeftConfig);
            footer.setRightButtonItem(footerRightConfig);
        }
    }
}
