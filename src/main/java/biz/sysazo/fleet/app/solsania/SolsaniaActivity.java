/*
 * Runs the solsania screen. onCreate sends the FCM register broadcast, places SolsaniaFragment in
 * the main container and keeps the screen awake. Each onStart looks up the footer fragment, gives
 * it the menu button, and pops any schedule page so the activity reopens at the root.
 * SolsaniaFragment reports operation changes through the listener methods, which refresh the
 * footer's worker status from AppDataStore. openSchedule pushes today's schedule onto the back
 * stack, and a back stack listener keeps the footer's right button, the up arrow and the action
 * bar title in step with the stack depth.
 */
package biz.sysazo.fleet.app.solsania;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.TwdBaseActivity;
import biz.sysazo.fleet.app.footer.CommonFooterFragment;
import biz.sysazo.fleet.app.menu.MenuActivity;
import biz.sysazo.fleet.service.fcm.FCMRegisterBroadcastReceiver;
import biz.sysazo.fleet.value.AlertValue;
import biz.sysazo.fleet.value.WorkerStatusValue;

import app.dialog5.AppExitDialog;
import navigation2.RouteGuidanceController;
import app.util2.WorkerMatterUtils;

/**
 * Hosts SolsaniaFragment and the shared footer, and pushes today's schedule onto the back stack when
 * openSchedule is called.
 */
public class SolsaniaActivity extends TwdBaseActivity implements SolsaniaFragment.OnSolsaniaFragmentInteractionListener {

    /**
     * Set in onStart from the footer container; the listener callbacks and the back stack listener
     * call it, so they depend on onStart having found a footer.
     */
    private CommonFooterFragment footerFragment;
    /**
     * Built lazily by createFooterMenuButton and reused for every footer configuration.
     */
    private CommonFooterFragment.FooterButtonItem footerButtonItem;
    private SolsaniaFragment solsaniaFragment;

    /**
     * Runs after each back stack change, whether from back press, the up button or onStart.
     * Example: openSchedule pushes one entry, so the count is 1, the right button hides, up is
     * shown and the title becomes that entry's breadcrumb title; popping it brings the count to 0,
     * which restores the solsania title and the footer.
     */
    private final FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            FragmentManager manager = getSupportFragmentManager();
            boolean hasBack = manager.getBackStackEntryCount() > 0;
            if (hasBack) {
                footerFragment.setRightButtonHidden(true);
            } else {
                footerFragment.setRightButtonHidden(false);
            }
            ActionBar actionBar = getActionBar();
            // Without an action bar only the footer button is updated; the title and the root
            // footer reconfiguration below are skipped.
            if (actionBar == null) {
                return;
            }
            actionBar.setDisplayHomeAsUpEnabled(hasBack);
            actionBar.setHomeButtonEnabled(hasBack);

            // The title comes from the top entry, at index count - 1; an entry pushed without a
            // breadcrumb title leaves the title blank.
            if (manager.getBackStackEntryCount() > 0) {
                // BreadCrumbがある場合
                if (!TextUtils.isEmpty(manager.getBackStackEntryAt(manager.getBackStackEntryCount() - 1).getBreadCrumbTitle())) {
                    actionBar.setTitle(manager.getBackStackEntryAt(manager.getBackStackEntryCount() - 1).getBreadCrumbTitle());
                } else {
                    actionBar.setTitle("");
                }
            } else {
                actionBar.setTitle(R.string.actionbar_solsania_title);
                // Back at the root, the footer is configured again so the menu button and hidden
                // parts match the solsania screen.
                configureFooter(footerFragment);
            }
        }
    };

    /**
     * Clears any active route on the controller before building the intent, so the controller must
     * be non-null. REORDER_TO_FRONT brings an existing instance forward instead of starting
     * another one.
     */
    public static Intent newIntent(Context context, RouteGuidanceController routeGuidanceController) {
        if (context == null) {
            throw new IllegalStateException("not set Context or AbsSpotDetailValue");
        }
        routeGuidanceController.clearRoute();
        Intent intent = new Intent(context.getApplicationContext(), SolsaniaActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }

    private CommonFooterFragment.FooterButtonItem createFooterMenuButton() {
        if (footerButtonItem == null) {
            footerButtonItem = new CommonFooterFragment.FooterButtonItem();
            footerButtonItem.setIconResId(R.drawable.selector_btn_common_foot_menu);
            footerButtonItem.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getApplicationContext(), MenuActivity.class));
                }
            });
        }
        return footerButtonItem;
    }

    /**
     * Applied in onStart and whenever the stack returns to the root: menu button on the right,
     * left button and worker status hidden.
     */
    private void configureFooter(CommonFooterFragment fragment) {
        fragment.setRightButtonItem(createFooterMenuButton());
        fragment.setLeftButtonHidden(true);
        fragment.setWorkerStatusHidden(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // FCM更新
        sendBroadcast(new Intent(getApplicationContext(), FCMRegisterBroadcastReceiver.class)
                .setAction("biz.sysazo.fleet.fcm.register.START"));

        setContentView(R.layout.activity_common);

        FragmentManager manager = getSupportFragmentManager();
        // Registered once per creation, so stack changes from any later source reach the listener.
        manager.addOnBackStackChangedListener(backStackListener);

        // On recreation the fragment manager restores the existing SolsaniaFragment, and adding
        // again would put a second one in the container. The add is not put on the back stack, so
        // back never pops this root.
        if (savedInstanceState == null) {
            solsaniaFragment = new SolsaniaFragment();
            manager.beginTransaction()
                    .add(R.id.twende_fragment_container, solsaniaFragment)
                    .commit();
        }

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.actionbar_solsania_title);
        }

        // 画面スリープ不可
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 画面スリープ可
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The footer is looked up on every start; if it is absent the field becomes null.
        CommonFooterFragment fragment = (CommonFooterFragment) getSupportFragmentManager()
                .findFragmentById(R.id.twende_footer_container);
        if (fragment != null) {
            configureFooter(fragment);
        }
        footerFragment = fragment;
        // Every start drops the schedule entry and anything above it (INCLUSIVE pops the named
        // entry too), so the activity reopens on the solsania root.
        getSupportFragmentManager().popBackStack(SolsaniaTodayScheduleFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Back pops one page while any is stacked; at the root it shows the exit dialog instead of
     * finishing the activity.
     */
    @Override
    public void onBackPressed() {
        // BreadCrumb
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            AppExitDialog.show(getSupportFragmentManager(), true);
        }
    }

    @Override
    public void startOperation() {
        // Start shows the status of the first worker name, pause uses the first available worker,
        // and end looks up the fixed key "0".
        WorkerStatusValue value = AppDataStore.getInstance().getWorkerStatus(WorkerMatterUtils.getFirstWorkerName());
        footerFragment.refreshWorkerStatus(value);
    }

    @Override
    public void pauseOperation() {

        // Pause and end both reset the stored solsania alert to an empty AlertValue before
        // refreshing the footer.
        AppDataStore.getInstance().setSolsaNiaValue(new AlertValue());

        WorkerStatusValue value = AppDataStore.getInstance().getWorkerStatus(WorkerMatterUtils.getFirstAvailableWorkerName());
        footerFragment.refreshWorkerStatus(value);
    }

    @Override
    public void endOperation() {

        AppDataStore.getInstance().setSolsaNiaValue(new AlertValue());

        WorkerStatusValue value = AppDataStore.getInstance().getWorkerStatus("0");
        footerFragment.refreshWorkerStatus(value);
    }

    @Override
    public void selectWorker(WorkerStatusValue value) {
        // The fragment passes the chosen status directly, so no store lookup is needed.
        footerFragment.refreshWorkerStatus(value);
    }

    @Override
    public void openSchedule() {
        // Footer and title are set before the transaction so they change at once; the back stack
        // listener later applies the same breadcrumb title.
        footerFragment.setRightButtonHidden(true);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.actionbar_solsania_today_schedule_title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // runOnUiThread runs the block immediately when already on the UI thread, and otherwise
        // posts it there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FragmentManager manager = getSupportFragmentManager();
                SolsaniaTodayScheduleFragment fragment = new SolsaniaTodayScheduleFragment();

                // The back stack name must match the one popped in onStart, or starting the
                // activity again will no longer clear this page.
                manager.beginTransaction()
                        .replace(R.id.twende_fragment_container, fragment)
                        .setBreadCrumbTitle(R.string.actionbar_solsania_today_schedule_title)
                        .addToBackStack(SolsaniaTodayScheduleFragment.class.getSimpleName())
                        .commit();
                // Runs the queued replace right away instead of on a later main-loop pass, which
                // also fires the back stack listener.
                manager.executePendingTransactions();
            }
        });
    }


}
