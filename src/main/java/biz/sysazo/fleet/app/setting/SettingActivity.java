/*
 * Hosts the settings screens. It starts with a SettingMenuFragment in the fragment container,
 * fills the shared footer with a left icon and a right menu button, and keeps the action bar in
 * step with the fragment back stack. onCreate prepares the footer items before setting the layout,
 * and onStart hands them to the footer fragment found in the footer container. On every back stack
 * change, onBackStackChanged shows the up button only for pushed screens. It titles the bar from
 * the top entry's breadcrumb title, or with the default settings title at the root.
 */
package biz.sysazo.fleet.app.setting;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.TwdBaseActivity;
import biz.sysazo.fleet.app.footer.CommonFooterFragment;
import biz.sysazo.fleet.app.menu.MenuActivity;

import app.setting.menu.SettingMenuFragment;

/**
 * 設定画面.
 */
public class SettingActivity extends TwdBaseActivity implements
        FragmentManager.OnBackStackChangedListener {

    private final CommonFooterFragment.FooterButtonItem leftFooter =
            new CommonFooterFragment.FooterButtonItem();
    private final CommonFooterFragment.FooterButtonItem rightFooter =
            new CommonFooterFragment.FooterButtonItem();

    /**
     * Only configures the two items; they reach the screen when onStart passes them to the footer
     * fragment. The right button opens MenuActivity.
     */
    private void setupFooter() {
        leftFooter.setIconResId(2131231054);

        rightFooter.setIconResId(R.drawable.selector_btn_common_foot_menu);
        rightFooter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupFooter();
        setContentView(R.layout.activity_common);

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(this);

        // On recreation the FragmentManager restores its own fragments, so adding the menu only
        // when there is no saved state avoids a second copy.
        if (savedInstanceState == null) {
            fragmentManager
                    .beginTransaction()
                    .add(R.id.twende_fragment_container, new SettingMenuFragment())
                    .commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        CommonFooterFragment footerFragment =
                (CommonFooterFragment) getSupportFragmentManager().findFragmentById(
                        R.id.twende_footer_container);
        // Null when no fragment sits in the footer container, in which case the footer buttons are
        // not set.
        if (footerFragment != null) {
            footerFragment.setLeftButtonItem(leftFooter);
            footerFragment.setRightButtonItem(rightFooter);
        }
    }

    @Override
    public void onBackStackChanged() {
        final FragmentManager manager = getSupportFragmentManager();
        // With zero entries the root menu is showing, so no up button is offered.
        boolean hasBackStack = (manager.getBackStackEntryCount() > 0);
        ActionBar actionbar = getActionBar();
        if (actionbar != null){
            actionbar.setDisplayHomeAsUpEnabled(hasBackStack);
            actionbar.setHomeButtonEnabled(hasBackStack);
            // Reads the top entry at index count minus one. With two pushed screens, entry 1's
            // breadcrumb title is shown, or an empty title when it has none.
            if (manager.getBackStackEntryCount() > 0) {
                if (!TextUtils.isEmpty(
                        manager.getBackStackEntryAt(
                                manager.getBackStackEntryCount() - 1).getBreadCrumbTitle())) {

                    actionbar.setTitle(
                            manager.getBackStackEntryAt(
                                    manager.getBackStackEntryCount() -1).getBreadCrumbTitle());
                } else {
                    actionbar.setTitle("");
                }
            } else {
                // Back at the root, the default settings title returns.
                actionbar.setTitle(R.string.actionbar_setting_title);
            }
        }
    }
}
