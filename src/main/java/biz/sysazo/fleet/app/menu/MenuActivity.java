/*
 * Hosts a menu screen whose fragment container starts with a menu list and can switch to an
 * opinion form, with a shared footer whose right button either closes the activity or pops back to
 * the list. The right button's icon resource id serves as its mode: the back stack listener swaps
 * it by the top entry's breadcrumb title, and the click handler reads it to decide between finish
 * and popBackStack. Callbacks from the list, the send dialog and the opinion selectors are routed
 * to the form, looked up by its tag.
 */
package biz.sysazo.fleet.app.menu;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.TwdBaseActivity;
import biz.sysazo.fleet.app.footer.CommonFooterFragment;
import biz.sysazo.fleet.app.menu.appopinion.AppOpinionFragment;

import app.opinion.dialog.OpinionSelectListener;
import app.opinion.dialog.SendLoadingDialog;

public class MenuActivity extends TwdBaseActivity implements MenuListFragment.MenuActionListener, SendLoadingDialog.SendLoadingListener, OpinionSelectListener {

    /**
     * Left footer item; it is given an icon once and no click listener.
     */
    private final CommonFooterFragment.FooterButtonItem mFooterIcon =  new CommonFooterFragment.FooterButtonItem();
    /**
     * Right footer item, reused across back stack changes; its icon id is rewritten in place and
     * then re-pushed to the footer fragment.
     */
    private final CommonFooterFragment.FooterButtonItem mFooterButton = new CommonFooterFragment.FooterButtonItem();

    private void setupFooter() {
        mFooterIcon.setIconResId(2131231054);
        mFooterButton.setIconResId(R.drawable.selector_btn_common_foot_close);
        mFooterButton.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon id stands in for state: the close icon means the list is showing, so
                // finish; any other icon means the form is stacked, so pop back to the list.
                if (mFooterButton.getIconResId() == R.drawable.selector_btn_common_foot_close) {
                    finish();
                }
                else {
                    getSupportFragmentManager().popBackStack();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onStart so both footer items are filled when onStart hands them to the
        // footer fragment.
        setupFooter();
        setContentView(R.layout.activity_common);
        getSupportFragmentManager().addOnBackStackChangedListener(mBackStackListener);
        // On recreation the fragment manager restores the existing fragments, so adding a list
        // again here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.twende_fragment_container, new MenuListFragment()).commit();
        }

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Brings the footer icon in line with a back stack restored after recreation.
        mBackStackListener.onBackStackChanged();
        // The footer fragment is expected to come from the activity_common layout; if it is
        // absent, the footer items are simply not shown.
        CommonFooterFragment footerFragment = (CommonFooterFragment) getSupportFragmentManager().findFragmentById(R.id.twende_footer_container);
        if (footerFragment != null) {
            footerFragment.setLeftButtonItem(mFooterIcon);
            footerFragment.setRightButtonItem(mFooterButton);
        }
    }

    @Override
    protected void startMenuActivity() {
        // 必要なし
    }

    @Override
    public void onReviewRequested() {
        FragmentManager manager = getSupportFragmentManager();
        // The breadcrumb title set here is the marker the back stack listener checks to switch the
        // footer to the menu icon.
        manager.beginTransaction()
                .replace(R.id.twende_fragment_container, new AppOpinionFragment(), "appOpinionFragment")
                .setBreadCrumbTitle(R.string.app_opinion_title)
                .addToBackStack(AppOpinionFragment.class.getSimpleName())
                .commit();
        // Runs the replace at once so the form is findable by its tag as soon as the dialog
        // callbacks below arrive.
        manager.executePendingTransactions();
    }

    @Override
    public void onSendSuccess() {
        // If the form is not attached, the form is left alone but the success toast still shows.
        final AppOpinionFragment fragment = (AppOpinionFragment) getSupportFragmentManager().findFragmentByTag("appOpinionFragment");
        if (fragment != null) {
            fragment.clearForm();
        }
        Toast.makeText(MenuActivity.this, getString(R.string.toast_send_complete), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemSelected(int itemId) {
        final AppOpinionFragment fragment = (AppOpinionFragment) getSupportFragmentManager().findFragmentByTag("appOpinionFragment");
        if (fragment != null) {
            fragment.selectItem(itemId);
        }
    }

    @Override
    public void onGenreSelected(int itemId) {
        final AppOpinionFragment fragment = (AppOpinionFragment) getSupportFragmentManager().findFragmentByTag("appOpinionFragment");
        if (fragment != null) {
            fragment.selectGenre(itemId);
        }
    }

    /**
     * Example: after onReviewRequested the count is 1 and the top breadcrumb title matches, so the
     * button shows the menu icon; after a pop the count is 0 and it reverts to close. A top entry
     * with any other title leaves the icon unchanged.
     */
    private final FragmentManager.OnBackStackChangedListener mBackStackListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {

            final FragmentManager fragmentManager = getSupportFragmentManager();
            int stackCount = fragmentManager.getBackStackEntryCount();
            if (stackCount > 0) {
                // Only the newest entry decides the icon, since it is the screen now on display.
                FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() -1);
                int id = entry.getBreadCrumbTitleRes();
                if (id == R.string.app_opinion_title) {
                    mFooterButton.setIconResId(R.drawable.selector_btn_common_foot_menu);
                    CommonFooterFragment footerFragment = (CommonFooterFragment) fragmentManager.findFragmentById(R.id.twende_footer_container);
                    if (footerFragment != null) {
                        footerFragment.setRightButtonItem(mFooterButton);
                    }
                }
            }
            else {
                mFooterButton.setIconResId(R.drawable.selector_btn_common_foot_close);
                CommonFooterFragment footerFragment = (CommonFooterFragment) fragmentManager.findFragmentById(R.id.twende_footer_container);
                if (footerFragment != null) {
                    footerFragment.setRightButtonItem(mFooterButton);
                }
            }

        }
    };

}
