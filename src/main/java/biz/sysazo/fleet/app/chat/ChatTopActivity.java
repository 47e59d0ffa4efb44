/*
 * Hosts the chat top screen: a two-tab TabHost kept in step with a ViewPager holding the talk and
 * contact tab fragments, a sliding indicator under the tabs, a shared footer with chat and menu
 * buttons, and an action bar whose title follows the fragment back stack. Tab taps move the pager
 * and page changes select the tab, each driving the other through listeners set up in initViews.
 * Callbacks from the visit detail screen open the route map, the normal map or openSpotDetail. A
 * pending intent aimed at this activity pops the back stack back to the tabs.
 */
package biz.sysazo.fleet.app.chat;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.chat.tab.ChatContactTabFragment;
import app.chat.tab.ChatTalkTabFragment;
import app.routemap2.StopType;
import app.routemap3.ValueChangeListener;
import app.routesearch.dialog.RouteSearchErrorDialog;
import app.routesearch.dialog.RouteSearchNavigationDialog;
import app.visit2.Visit;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.TWDApplication;
import biz.sysazo.fleet.app.TwdBaseActivity;
import biz.sysazo.fleet.app.footer.CommonFooterFragment;
import biz.sysazo.fleet.app.menu.MenuActivity;
import biz.sysazo.fleet.app.normalmap.ui.activity.NormalMapActivity;
import biz.sysazo.fleet.app.routemap.ui.activity.RouteMapActivity;
import biz.sysazo.fleet.app.schedule.VisitDetailFragment;
import biz.sysazo.fleet.value.RouteSearchValue;
import biz.sysazo.fleet.value.VisitValue;

/**
 * チャットトップ画面
 */
public class ChatTopActivity extends TwdBaseActivity implements FragmentManager.OnBackStackChangedListener,
        VisitDetailFragment.VisitDetailListener, ValueChangeListener {

    /**
     * Created lazily by the getters below and cached, so every onStart hands the footer the same
     * button objects.
     */
    private CommonFooterFragment.FooterButtonItem chatFooterButton;
    private CommonFooterFragment.FooterButtonItem menuFooterButton;
    private TabWidget tabWidget;
    private TabHost tabHost;
    private ViewPager viewPager;
    private View indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        initViews();
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.actionbar_chat_title);
        }
        // Registered so that onBackStackChanged keeps the action bar title and Up button in line
        // with the fragment stack.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The footer fragment may be missing from the container, in which case no buttons are set;
        // otherwise they are set again on every start.
        CommonFooterFragment footerFragment = (CommonFooterFragment) getSupportFragmentManager().findFragmentById(R.id.twende_footer_container);
        if (footerFragment != null) {
            footerFragment.setLeftButtonItem(getChatFooterButton());
            footerFragment.setRightButtonItem(getMenuFooterButton());
        }
    }

    /**
     * Unlike the menu button, this item gets only an icon and no click listener.
     */
    private CommonFooterFragment.FooterButtonItem getChatFooterButton() {
        if (chatFooterButton == null) {
            chatFooterButton = new CommonFooterFragment.FooterButtonItem();
            chatFooterButton.setIconResId(2131231054);
        }
        return chatFooterButton;
    }

    private CommonFooterFragment.FooterButtonItem getMenuFooterButton() {
        if (menuFooterButton == null) {
            menuFooterButton = new CommonFooterFragment.FooterButtonItem();
            menuFooterButton.setIconResId(R.drawable.selector_btn_common_foot_menu);
            menuFooterButton.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getApplicationContext(), MenuActivity.class));
                }
            });
        }
        return menuFooterButton;
    }

    /**
     * Exactly two pages: index 0 is the talk tab and any other index the contact tab. getItem
     * returns a new fragment whenever the pager asks for one.
     */
    private FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return getString(R.string.chat_header_talk_text);
            } else {
                return getString(R.string.chat_header_contact_text);
            }
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new ChatTalkTabFragment();
            }
            return new ChatContactTabFragment();
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        // Last scroll state reported by the pager, read in onPageSelected to decide whether the
        // indicator must be moved directly.
        private int scrollState = ViewPager.SCROLL_STATE_IDLE;

        // Gives the indicator the width of the tab at position and a left margin of that width
        // times (position + offset). With 200 px tabs, position 0 and offset 0.5 give a 100 px
        // margin, halfway between the tabs. The current tab's width is used for every step.
        private void updateIndicatorPosition(int position, float positionOffset) {
            int distance = tabWidget.getChildTabViewAt(position).getWidth();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) indicator.getLayoutParams();
            params.width = distance;
            params.setMargins((int) (distance * (position + positionOffset)), 0, 0, 0);
            indicator.setLayoutParams(params);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            updateIndicatorPosition(position, positionOffset);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
        }

        @Override
        public void onPageSelected(int position) {
            // When no drag or settle is in progress the indicator jumps to the page; otherwise
            // onPageScrolled is already moving it.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                updateIndicatorPosition(position, 0);
            }
            tabWidget.setCurrentTab(position);
        }
    };


    /**
     * TabHost.setup must run before addTab. Each tab's id is its page index as a string, so
     * onTabChanged can parse it back: tab "1" selects page 1.
     */
    private void initViews() {
        indicator = findViewById(R.id.indicator);
        tabWidget = (TabWidget) findViewById(android.R.id.tabs);
        tabWidget.setStripEnabled(false);
        tabWidget.setShowDividers(TabWidget.SHOW_DIVIDER_NONE);
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();

        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            TextView view = (TextView) inflater.inflate(R.layout.layout_tab_chat, tabWidget, false);
            view.setText(pagerAdapter.getPageTitle(i));
            tabHost.addTab(tabHost.newTabSpec(String.valueOf(i)).setIndicator(view).setContent(android.R.id.tabcontent));
        }
        // This listener is attached after the tabs are added. It reads viewPager, which is
        // assigned just below.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                viewPager.setCurrentItem(Integer.valueOf(tabId));
            }
        });

        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onValueChanged(RouteSearchValue routeSearchValue) {
        startActivity(RouteMapActivity.createIntent(this, routeSearchValue));
    }

    @Override
    public void onRouteSearch(VisitValue visitValue) {
        // Returns early whenever stateController.showWorkerStatus() returns true.
        if (stateController.showWorkerStatus()) {
            return;
        }
        RouteSearchValue routeSearchValue = RouteMapActivity.createRouteSearchValue(this, visitValue, StopType.GOAL);
        RouteSearchValue.RouteResultCode code = routeSearchValue.getRouteResultCode();
        // Any result code other than NONE means no usable route to the visit as goal, so the error
        // dialog is shown instead.
        if (code != RouteSearchValue.RouteResultCode.NONE) {
            RouteSearchErrorDialog.show(getSupportFragmentManager(), code, true);
            return;
        }
        // While navigation is running and not stopping, a dialog is offered with the new route;
        // otherwise the route map opens directly on the visit.
        if (isNavigationRunning() && !isNavigationStopping()) {
            RouteSearchNavigationDialog.show(getSupportFragmentManager(), routeSearchValue, true);
        } else {
            startActivity(RouteMapActivity.createIntentFromSpot(this, visitValue, StopType.GOAL));
        }
    }

    @Override
    protected boolean handleIntentAction() {
        Intent intent = ((TWDApplication) getApplication()).getPendingIntent();
        // Only a pending intent whose component is this activity is consumed here; it is cleared
        // so it is handled once, and any other intent goes to the base class.
        if (intent.getComponent() != null &&
                ChatTopActivity.class.getName().equals(intent.getComponent().getClassName())) {
            ((TWDApplication) getApplication()).clearPendingIntent();
            FragmentManager fm = getSupportFragmentManager();
            if (fm.getBackStackEntryCount() > 0) {
                // The flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the first entry is
                // popped too and the stack empties back to the tabs. onBackStackChanged then
                // restores the chat title.
                fm.popBackStack(fm.getBackStackEntryAt(0).getId(), 1);
            }
            return true;
        } else {
            return super.handleIntentAction();
        }
    }

    @Override
    public void onOpenMap(VisitValue spotValue) {
        Visit spot = spotValue.toSpotValue();
        startActivity(NormalMapActivity.createVisitIntent(getApplicationContext(), spot));
    }

    @Override
    public void onStartNavigation(VisitValue spot) {
        openSpotDetail(spot, false);
    }

    /*
     * バックスタック変更時にアクションバーを更新する
     */
    @Override
    public void onBackStackChanged() {


        final FragmentManager fm = getSupportFragmentManager();
        // The top entry's breadcrumb title (for example the visit detail title set by
        // ChatTalkListFragment) becomes the action bar title with Up enabled. An empty stack
        // restores the chat title and turns Up off.
        int backStackEntryCount = fm.getBackStackEntryCount();
        ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            return;
        }
        if (backStackEntryCount > 0) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getBreadCrumbTitle());
        } else {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setTitle(R.string.actionbar_chat_title);
        }

    }
}
