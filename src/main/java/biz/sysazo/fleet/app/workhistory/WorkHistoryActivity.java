/*
 * Hosts the work-history screen: onCreate shows activity_common, sets the action bar title and, on
 * a fresh start only, adds a WorkHistoryWebViewFragment to the fragment container. Each onStart
 * puts the lazily built footer items into the footer fragment. reload() forwards to whatever
 * WorkHistoryWebViewFragment is in the container. A pending intent aimed at this activity is
 * consumed by unwinding the back stack rather than by starting a new instance.
 */
package biz.sysazo.fleet.app.workhistory;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.TWDApplication;
import biz.sysazo.fleet.app.TwdBaseActivity;
import biz.sysazo.fleet.app.footer.CommonFooterFragment;
import biz.sysazo.fleet.app.menu.MenuActivity;

/**
 * 作業履歴画面。
 *
 */
public class WorkHistoryActivity extends TwdBaseActivity implements WorkHistoryWebViewFragment.ReloadListener {

    /**
     * Built once by their getters on first use and reused on every onStart, so the footer gets the
     * same item objects each time.
     */
    private CommonFooterFragment.FooterButtonItem leftFooter;
    private CommonFooterFragment.FooterButtonItem menuFooter;

    /**
     * Only an icon is set on this item; no click listener is attached here.
     */
    private CommonFooterFragment.FooterButtonItem getLeftFooter() {
        if (leftFooter == null) {
            leftFooter = new CommonFooterFragment.FooterButtonItem();
            leftFooter.setIconResId(2131231054);
        }
        return leftFooter;
    }

    private CommonFooterFragment.FooterButtonItem getMenuFooter() {
        if (menuFooter == null) {
            menuFooter = new CommonFooterFragment.FooterButtonItem();
            menuFooter.setIconResId(R.drawable.selector_btn_common_foot_menu);
            // The click opens MenuActivity on top of this screen.
            menuFooter.setClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    Intent activityIntent = new Intent(WorkHistoryActivity.this.getApplicationContext(),
                            MenuActivity.class);
                    startActivity(activityIntent);
                }
            });
        }
        return menuFooter;
    }

    @Override protected boolean handleIntentAction() {
        // The pending intent is held by the application object; it is cleared only when it targets
        // this class, and any other intent is left for the base class to handle.
        Intent pendingIntent = ((TWDApplication) getApplication()).getPendingIntent();
        if (pendingIntent.getComponent() != null
                && WorkHistoryActivity.class.getName().equals(pendingIntent.getComponent().getClassName())) {
            ((TWDApplication) getApplication()).clearPendingIntent();

            // 自画面の起動要求なのでバックスタックを先頭まで戻すだけにする
            FragmentManager fm = getSupportFragmentManager();
            // Popping by the id of entry 0 with POP_BACK_STACK_INCLUSIVE removes every back-stack
            // entry. The fragment added in onCreate was never put on the back stack, so it stays.
            // With zero entries nothing is popped.
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            // Returning true tells the base class the intent was handled here.
            return true;
        } else {
            return super.handleIntentAction();
        }
    }

    @Override public void reload() {
        // Any other fragment in the container, or none, makes this a no-op.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.twende_fragment_container);
        if (fragment instanceof WorkHistoryWebViewFragment) {
            ((WorkHistoryWebViewFragment) fragment).reloadWebView();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.actionbar_work_history_title));
        }
        // On recreation the FragmentManager restores the existing fragment, so adding one here
        // again would stack a second copy.
        if (savedInstanceState == null) {
            WorkHistoryWebViewFragment fragment = new WorkHistoryWebViewFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.twende_fragment_container, fragment)
                    .commit();
        }
    }

    @Override protected void onStart() {
        super.onStart();

        // The footer fragment comes from the activity_common layout and is found by id; if it is
        // absent, no footer items are set.
        CommonFooterFragment footerFragment = (CommonFooterFragment) getSupportFragmentManager()
                .findFragmentById(R.id.twende_footer_container);
        if (footerFragment != null) {
            footerFragment.setLeftButtonItem(getLeftFooter());
            footerFragment.setRightButtonItem(getMenuFooter());
        }
    }

}
