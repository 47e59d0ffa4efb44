/*
 * Shows the settings menu list. When the activity is created, it builds a SettingMenuAdapter of
 * sections whose items pair a title with a target fragment; some sections depend on AppDataStore
 * flags. Clicking an item puts that item's fragment into the main fragment container and then logs
 * an analytics event named after the item. The list layout gets a spacer footer that cannot be
 * selected.
 */
package app.setting.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.ListFragment;

import app.util2.AnalyticsLogger;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.setting.AccountFragment;
import biz.sysazo.fleet.app.setting.AutoUpdateSettingFragment;
import biz.sysazo.fleet.app.setting.MapSettingFragment;
import biz.sysazo.fleet.app.setting.NavigationSettingFragment;
import biz.sysazo.fleet.app.setting.OverWorkAlarmSettingFragment;
import biz.sysazo.fleet.app.setting.RouteSearchSettingFragment;
import biz.sysazo.fleet.app.setting.ScheduleSettingFragment;
import biz.sysazo.fleet.app.setting.SyncMasterFragment;
import biz.sysazo.fleet.app.setting.WorkerStatusTimerSettingFragment;
import biz.sysazo.fleet.app.terms.TermsWebViewFragment;
import biz.sysazo.fleet.value.WorkTimeValue;
import app.opinion.fragment.FragmentCleanup;
import urls.ApiUrls;

import menu.SettingMenuAdapter;
import menu.SettingMenuItem;
import menu.SettingMenuSection;

import java.util.ArrayList;
import java.util.List;

/**
 * 設定(メニュー)
 */
public class SettingMenuFragment extends ListFragment {

    /**
     * Builds sections in a fixed order: master sync, the map and navigation group, an optional
     * work timer or alarm section, user manual, account, terms, and logout. Every item's target
     * fragment is created here, up front, each time the menu is built.
     */
    private SettingMenuAdapter buildMenuSections() {
        final FragmentActivity activity = getActivity();

        final List sections = new ArrayList<>();

        final SettingMenuItem[] masterSyncSectionItems = {
                new SettingMenuItem(getString(R.string.setting_menu_sync_master), new SyncMasterFragment()),
        };
        sections.add(new SettingMenuSection(activity, masterSyncSectionItems));

        final SettingMenuItem[] sectionTwdItems;

        // With navigation restricted, the group shrinks to map and schedule only; otherwise it
        // also lists route conditions, navigation and auto update, five items in all.
        if (AppDataStore.getInstance().isNaviRestricted()) {
            sectionTwdItems = new SettingMenuItem[]{
                    new SettingMenuItem(getString(R.string.setting_menu_map), new MapSettingFragment()),
                    new SettingMenuItem(getString(R.string.setting_menu_schedule), new ScheduleSettingFragment()),
            };
        } else {
            sectionTwdItems = new SettingMenuItem[]{
                    new SettingMenuItem(getString(R.string.setting_menu_route_condition), new RouteSearchSettingFragment()),
                    new SettingMenuItem(getString(R.string.setting_menu_navigation), new NavigationSettingFragment()),
                    new SettingMenuItem(getString(R.string.setting_menu_map), new MapSettingFragment()),
                    new SettingMenuItem(getString(R.string.setting_menu_schedule), new ScheduleSettingFragment()),
                    new SettingMenuItem(getString(R.string.setting_menu_auto_update), new AutoUpdateSettingFragment()),
            };
        }
        sections.add(new SettingMenuSection(activity, sectionTwdItems));

        // createTimerOrAlarmItem runs once for this check and again to fill the array. Each call
        // reads AppDataStore and creates its own target fragment.
        if (createTimerOrAlarmItem() != null) {
            final SettingMenuItem[] sectionWorkItems = {createTimerOrAlarmItem()};
            sections.add(new SettingMenuSection(activity, sectionWorkItems));
        }

        final SettingMenuItem[] userManualSectionsItems = {
                new SettingMenuItem(getString(R.string.setting_menu_user_manual), TermsWebViewFragment.newInstance(ApiUrls.userManualUrl())),
        };
        sections.add(new SettingMenuSection(activity, userManualSectionsItems));

        final SettingMenuItem[] accountSectionItems = {
                new SettingMenuItem(getString(R.string.setting_menu_account_info), new AccountFragment())
        };
        sections.add(new SettingMenuSection(activity, accountSectionItems));

        final SettingMenuItem[] infoSectionItems = {
                new SettingMenuItem(getString(R.string.setting_menu_terms_precaution), TermsWebViewFragment.newInstance(ApiUrls.precautionPageUrl())),
                new SettingMenuItem(getString(R.string.setting_menu_terms_privacy_policy), TermsWebViewFragment.newInstance(ApiUrls.privacyPolicyUrl())),
        };
        sections.add(new SettingMenuSection(activity, infoSectionItems));

        final SettingMenuItem[] loginSectionItems = {
                new SettingMenuItem(getString(R.string.setting_menu_logout), 17, new FragmentCleanup())
        };
        sections.add(new SettingMenuSection(activity, loginSectionItems));

        return new SettingMenuAdapter(sections);
    }

    /**
     * Returns null when no work time is stored. The worker status timer takes precedence; the
     * over-work alarm is offered only when the timer is disabled and isOutWorkTimeAlert() is true.
     * If neither applies, null is returned and no work section is shown.
     */
    private SettingMenuItem createTimerOrAlarmItem() {
        final WorkTimeValue workTimeValue = AppDataStore.getInstance().getWorkTime();
        if (workTimeValue == null) {
            return null;
        } else if (workTimeValue.isWorkerStatusTimerEnabled()) {
            return new SettingMenuItem(getString(R.string.setting_menu_timer), new WorkerStatusTimerSettingFragment());
        } else if (AppDataStore.getInstance().isOutWorkTimeAlert()) {
            return new SettingMenuItem(getString(R.string.setting_menu_alert_over_work), new OverWorkAlarmSettingFragment());
        }
        return null;
    }

    @Override
    public void onListItemClick(final ListView l, final View v, final int pos, final long id) {
        final SettingMenuItem item = (SettingMenuItem) l.getItemAtPosition(pos);
        // Positions that carry no item return without any navigation or logging.
        if (item == null) {
            return;
        }
        final FragmentManager fragmentManager = getFragmentManager();
        final Object target = item.getTarget();
        final String itemTitle = item.toString();
        // FragmentCleanup is tested before the general Fragment branch because it is also cast to
        // Fragment. If the order were swapped, it would go down the replace path instead of being
        // added without a back-stack entry.
        if (target instanceof FragmentCleanup) {
            fragmentManager.beginTransaction()
                    .add(R.id.twende_fragment_container, (Fragment) target)
                    .commit();
        } else if (target instanceof Fragment) {
            // Replaces the menu and pushes a back-stack entry titled with the item, so Back
            // returns to this menu.
            fragmentManager.beginTransaction()
                    .replace(R.id.twende_fragment_container, (Fragment) target)
                    .setBreadCrumbTitle(itemTitle)
                    .addToBackStack(null)
                    .commit();
        }

        // Runs the transaction synchronously, before the analytics call. This also runs when the
        // target was neither kind of fragment and no transaction was started.
        fragmentManager.executePendingTransactions();

        // The event name joins the settings title and the item title with an underscore; for
        // example, title S and item T give S_T.
        AnalyticsLogger.logEvent(getContext(), getString(R.string.actionbar_setting_title) + "_" + itemTitle);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is built here because the sections need getActivity(). Building it on each
        // activity creation means the menu reflects the AppDataStore flags at that moment.
        setListAdapter(buildMenuSections());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // The root of fragment_setting must be a ListView, or this cast throws.
        final ListView view = (ListView)inflater.inflate(R.layout.fragment_setting, container,
                false);

        View spacer = inflater.inflate(R.layout.view_spacer_footer, view, false);
        // The footer has null data and isSelectable set to false, so the spacer cannot be selected
        // as a menu item.
        view.addFooterView(spacer, null, false);

        return view;
    }
}
