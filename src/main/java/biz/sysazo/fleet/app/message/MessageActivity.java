/*
 * Hosts the message screens. It starts with a message list, stacks further fragments on the back
 * stack, and keeps the action bar's up button and title in step with the stack depth. It handles
 * callbacks from the visit detail fragment, the reply-sending dialog and route value changes,
 * turning them into route search, map or spot-detail screens. onStart puts the shared footer's two
 * buttons in place. Each creation trims stored messages to fifty. A pending intent aimed at this
 * activity empties the back stack so the list shows again.
 */
package biz.sysazo.fleet.app.message;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.TWDApplication;
import biz.sysazo.fleet.app.TwdBaseActivity;
import biz.sysazo.fleet.app.footer.CommonFooterFragment;
import biz.sysazo.fleet.app.menu.MenuActivity;
import app.messagesend.MessageSendLoadingDialogFragment;
import biz.sysazo.fleet.app.normalmap.ui.activity.NormalMapActivity;
import biz.sysazo.fleet.app.routemap.ui.activity.RouteMapActivity;
import app.routemap2.StopType;
import app.routemap3.ValueChangeListener;
import app.routesearch.dialog.RouteSearchErrorDialog;
import app.routesearch.dialog.RouteSearchNavigationDialog;
import app.util2.AnalyticsLogger;
import app.visit2.Visit;
import biz.sysazo.fleet.content.MessageDataResolver;
import biz.sysazo.fleet.value.AbsSpotDetailValue;
import biz.sysazo.fleet.value.MessageValue;
import biz.sysazo.fleet.value.RouteSearchValue;
import biz.sysazo.fleet.value.VisitValue;

public class MessageActivity extends TwdBaseActivity implements FragmentManager.OnBackStackChangedListener,
        MessageVisitDetailFragment.OnMessageVisitFragmentInteractionListener,
        MessageSendLoadingDialogFragment.OnMessageSendLoadingListener,
        ValueChangeListener {

    /**
     * Built lazily and cached, so every onStart hands the same objects to the footer.
     */
    private CommonFooterFragment.FooterButtonItem mainFooter;
    private CommonFooterFragment.FooterButtonItem menuFooter;

    /**
     * The left item gets only an icon here; no click listener is set on it.
     */
    private CommonFooterFragment.FooterButtonItem getMainFooter() {
        if (mainFooter == null) {
            mainFooter = new CommonFooterFragment.FooterButtonItem();
            mainFooter.setIconResId(2131231054);
        }
        return mainFooter;
    }

    private CommonFooterFragment.FooterButtonItem getMenuFooter() {
        if (menuFooter == null) {
            menuFooter = new CommonFooterFragment.FooterButtonItem();
            menuFooter.setIconResId(R.drawable.selector_btn_common_foot_menu);
            // The listener is created once along with the item, and each tap opens the menu
            // screen.
            menuFooter.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
                    startActivity(intent);
                }
            });
        }
        return menuFooter;
    }

    /**
     * The spot is always routed as the goal stop. Callers get no result; each outcome opens a
     * dialog or a screen.
     */
    private void startRouteToSpot(AbsSpotDetailValue value) {
        // 走行中の場合は実行しない
        if (stateController.showWorkerStatus()) {
            return;
        }
        RouteSearchValue routeSearchValue = RouteMapActivity.createRouteSearchValue(this, value, StopType.GOAL);
        RouteSearchValue.RouteResultCode resultCode = routeSearchValue.getRouteResultCode();
        // Any code other than NONE is shown as an error dialog. After that, a navigation that is
        // running and not stopping goes through RouteSearchNavigationDialog instead of opening the
        // route screen directly.
        if (resultCode != RouteSearchValue.RouteResultCode.NONE) {
            RouteSearchErrorDialog.show(getSupportFragmentManager(), resultCode, true);
        } else if (isNavigationRunning() && !isNavigationStopping()) {
            RouteSearchNavigationDialog.show(getSupportFragmentManager(), routeSearchValue, true);
        } else {
            // 経路地点から経路選択画面を生成し、MapActivityを起動する。
            Intent intent = RouteMapActivity.createIntentFromSpot(this, value, StopType.GOAL);
            startActivity(intent);
        }
    }

    // 返信発信後表示 Fragment / onMessageSendLoadingListener
    @Override
    public void onSendSuccess(String messageId, String status) {
        // DBを更新
        MessageDataResolver.getInstance().updateReadStatus(messageId, MessageValue.ReadingState.REPLIED, status);

        Toast.makeText(getApplicationContext(), getString(R.string.toast_reply_message_send_completed), Toast.LENGTH_SHORT).show();

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Pops the top back stack entry, and onBackStackChanged then updates the action bar. The
        // pop is queued, so the analytics event below is logged before it takes effect.
        fragmentManager.popBackStack();
        AnalyticsLogger.logEvent(this, getString(R.string.firebase_analytics_message_reply));
    }

    // 目的地到着履歴詳細 Fragment / MessageVisitDetailFragment
    @Override
    public void onRouteSearchRequested(VisitValue value) {
        startRouteToSpot(value);
    }

    // ValueChangeListener
    @Override
    public void onValueChanged(final RouteSearchValue value) {
        // 経路地点から経路選択画面を生成し、MapActivityを起動する。
        Intent intent = RouteMapActivity.createIntent(this, value);
        startActivity(intent);
    }

    @Override
    protected boolean handleIntentAction() {
        Intent intent = ((TWDApplication) getApplication()).getPendingIntent();
        // Only a pending intent whose component is this activity is consumed here; any other goes
        // to the base class.
        if (intent.getComponent() != null
                && MessageActivity.class.getName().equals(intent.getComponent().getClassName())) {
            ((TWDApplication) getApplication()).clearPendingIntent();
            // 現在の表示を破棄
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager.getBackStackEntryCount() > 0) {
                // Popping inclusively from the first entry's id removes every entry. For example,
                // with three entries the count drops to zero, leaving the list fragment that
                // onCreate added outside the back stack.
                fragmentManager.popBackStackImmediate(fragmentManager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            return true;
        }
        return super.handleIntentAction();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 50件を超えるものを削除
        MessageDataResolver.getInstance().trimOldest(50L);

        setContentView(R.layout.activity_common);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.actionbar_message_list_title);
        }

        getSupportFragmentManager().addOnBackStackChangedListener(this);

        // On recreation the fragment manager restores the list fragment itself, so adding it again
        // would put two lists in the container.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment = new MessageListFragment();
            transaction.add(R.id.twende_fragment_container, fragment).commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The footer container may hold no fragment yet, in which case no buttons are set.
        CommonFooterFragment footer = (CommonFooterFragment) getSupportFragmentManager().findFragmentById(R.id.twende_footer_container);
        if (footer != null) {
            footer.setLeftButtonItem(getMainFooter());
            footer.setRightButtonItem(getMenuFooter());
        }
    }

    @Override
    public void onBackStackChanged() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        int backStackCount = fragmentManager.getBackStackEntryCount();
        final ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            return;
        }

        if (backStackCount > 0) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            // The title comes from the topmost entry. With two entries, for example, entry 1's
            // breadcrumb title is shown.
            actionBar.setTitle(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getBreadCrumbTitle());
        } else {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
            // An empty stack means the list is showing, so the up button is turned off and the
            // list title is restored.
            actionBar.setTitle(R.string.actionbar_message_list_title);
        }
    }

    // 目的地到着履歴詳細 Fragment / MessageVisitDetailFragment
    @Override
    public void onNavigationRequested(VisitValue value) {
        // Unlike onRouteSearchRequested, this goes through no driving check or route search.
        openSpotDetail(value, false);
    }

    // 目的地到着履歴詳細 Fragment / MessageVisitDetailFragment
    @Override
    public void onMapRequested(VisitValue value) {
        // The visit is converted to the Visit form that NormalMapActivity.createVisitIntent takes.
        Visit visit = value.toSpotValue();

        Intent intent = NormalMapActivity.createVisitIntent(getApplicationContext(), visit);

        startActivity(intent);
    }
}
