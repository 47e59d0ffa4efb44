/*
 * Login entry point that either shows the login form or forwards a signed-in user straight on.
 * With no current user, it sets the login layout and adds `LoginFragment`. With a user, it clears
 * the schedule store, tags Crashlytics with the company and user ids, fetches remote config,
 * starts the next activity and finishes itself. Terms links from the EULA dialog push a web view
 * fragment onto the back stack, and `backStackListener` keeps the action bar title and up button
 * in step with that stack.
 */
package biz.sysazo.fleet.app.login;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.TwdBaseActivity;
import biz.sysazo.fleet.app.solsania.SolsaniaActivity;
import biz.sysazo.fleet.app.schedule.ScheduleActivity;
import biz.sysazo.fleet.app.terms.TermsWebViewFragment;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.value.WorkerValue;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.login.EulaDialog;

import app.util2.RemoteConfigHelper;

public class LoginActivity extends TwdBaseActivity implements EulaDialog.LinkClickListener {

    /**
     * Runs after each back stack change. The title comes from the breadcrumb of the topmost entry,
     * or the login title when the stack is empty. The up and home buttons are enabled only while
     * an entry exists. For example, one pushed terms page shows its link title with an up arrow,
     * and popping it restores the login title.
     */
    private final FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            ActionBar actionBar = getActionBar();
            if (actionBar == null) {
                return;
            }
            FragmentManager manager = getSupportFragmentManager();
            final boolean hasBackStackEntry = manager.getBackStackEntryCount() > 0;
            if (hasBackStackEntry) {
                // Title を直前の FragmentTransaction をBackスタックに積んだ時に指定したタイトルに変更
                actionBar.setTitle(manager.getBackStackEntryAt(manager.getBackStackEntryCount() - 1).getBreadCrumbTitle());
            } else {
                // Title を戻す
                actionBar.setTitle(R.string.actionbar_login_title);
            }
            // Homeアイコンがタップされた時に、前のBackStackへ戻るようにするかどうか
            actionBar.setDisplayHomeAsUpEnabled(hasBackStackEntry);
            actionBar.setHomeButtonEnabled(hasBackStackEntry);
        }
    };

    @Override
    protected void startMenuActivity() {
        // 何もしない
    }

    /**
     * Replaces the form with the terms page and records the link title as the breadcrumb, which
     * `backStackListener` shows as the action bar title. `addToBackStack` lets back return to the
     * previous fragment. `executePendingTransactions` applies the commit at once instead of
     * waiting for a later main-thread pass.
     */
    @Override
    public void onLinkClick(String title, String url) {
        TermsWebViewFragment terms = TermsWebViewFragment.newInstance(url);
        FragmentManager manager = getSupportFragmentManager();
        manager.beginTransaction()
                .replace(R.id.twende_fragment_container, terms)
                .setBreadCrumbTitle(title)
                .addToBackStack(null)
                .commit();
        manager.executePendingTransactions();
    }

    @Override
    protected boolean handleIntentAction() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any fragment is added, so every later back stack change reaches the
        // listener.
        getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
        if (AppDataStore.getInstance().getCurrentUser() == null) {
            // ユーザー未認証の場合
            setContentView(R.layout.activity_login);

            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setTitle(R.string.actionbar_login_title);
            }

            // Only on first creation; after recreation the fragment manager restores the existing
            // `LoginFragment`, and adding another would duplicate it.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.twende_fragment_container, new LoginFragment())
                        .commit();
            }
        } else {
            // ユーザー認証済みの場合
            ScheduleStore.getInstance().clearAll();

            WorkerValue currentUser = AppDataStore.getInstance().getCurrentUser();
            // Company and user ids are attached as custom keys, and the line below combines them
            // into the Crashlytics user id.
            FirebaseCrashlytics.getInstance().setCustomKey("companyId", currentUser.getCompanyId());
            FirebaseCrashlytics.getInstance().setCustomKey("userId", currentUser.getUserId());
            // 会社ID_ユーザーID を識別子として設定する
            FirebaseCrashlytics.getInstance().setUserId(currentUser.getCompanyId() + "_" + currentUser.getUserId());

            // Starts the remote config fetch before the activity hands off to the next screen.
            RemoteConfigHelper.INSTANCE.fetchConfig();

            // Market type one opens SolsaniaActivity; every other user opens ScheduleActivity.
            Class cls = AppDataStore.getInstance().isMarketTypeOne() ? SolsaniaActivity.class : ScheduleActivity.class;
            Intent intent = new Intent(getApplicationContext(), cls);
            startActivity(intent);
            // Finishing removes this activity from the task, so back from the next screen does not
            // return to login.
            finish();
        }
    }
}
