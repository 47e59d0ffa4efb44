/*
 * Shows a fixed menu of eight rows in a plain text list, each row built from a string resource
 * and, for all but the last, an activity class. A tap looks up the tapped row. It then starts that
 * row's activity, or, for the row with no activity, calls the host activity through
 * MenuActionListener. Every tap also logs an analytics event named after the row's title.
 */
package biz.sysazo.fleet.app.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import java.util.ArrayList;
import java.util.List;

import app.util2.AnalyticsLogger;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.chat.ChatTopActivity;
import biz.sysazo.fleet.app.iot.IotActivity;
import biz.sysazo.fleet.app.message.MessageActivity;
import biz.sysazo.fleet.app.normalmap.ui.activity.NormalMapActivity;
import biz.sysazo.fleet.app.schedule.ScheduleActivity;
import biz.sysazo.fleet.app.setting.SettingActivity;
import biz.sysazo.fleet.app.workhistory.WorkHistoryActivity;

/**
 * メニュー(一覧). Each row opens one of the main screens; the last one opens the app opinion form
 * inside MenuActivity through {@link MenuActionListener}.
 */
public class MenuListFragment extends ListFragment {

    /**
     * Implemented by the host activity.
     */
    public interface MenuActionListener {
        /**
         * Called only when the host activity implements this interface. Otherwise a tap on the
         * opinion row does nothing but log.
         */
        void onReviewRequested();
    }

    /**
     * One row: its title and the screen it starts. A null screen is the app opinion row.
     */
    static final class MenuItem {
        final int titleResId;
        final Class<? extends Activity> screen;
        private final String title;

        MenuItem(Context context, int titleResId, Class<? extends Activity> screen) {
            this.titleResId = titleResId;
            this.screen = screen;
            // The title is read once here, so an existing row keeps its text until buildMenuItems
            // runs again.
            this.title = context.getString(titleResId);
        }

        @Override
        public String toString() {
            // The list row displays this text, and the analytics event name is built from it.
            return title;
        }
    }

    /**
     * Insertion order is display order. A new list is built on each call, with the null-screen row
     * last.
     */
    static List<MenuItem> buildMenuItems(Context context) {
        final List<MenuItem> items = new ArrayList<>();
        items.add(new MenuItem(context, R.string.menu_item_schedule, ScheduleActivity.class));
        items.add(new MenuItem(context, R.string.actionbar_normal_map_title, NormalMapActivity.class));
        items.add(new MenuItem(context, R.string.actionbar_message_list_title, MessageActivity.class));
        items.add(new MenuItem(context, R.string.actionbar_chat_title, ChatTopActivity.class));
        items.add(new MenuItem(context, R.string.actionbar_work_history_title, WorkHistoryActivity.class));
        items.add(new MenuItem(context, R.string.menu_item_iot, IotActivity.class));
        items.add(new MenuItem(context, R.string.actionbar_setting_title, SettingActivity.class));
        items.add(new MenuItem(context, R.string.app_opinion_title, null));
        return items;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setListAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1,
                buildMenuItems(requireContext())));
    }

    @Override
    public void onListItemClick(final ListView l, final View v, final int pos, final long id) {
        // The cast holds because the adapter is given only MenuItem objects by buildMenuItems.
        final MenuItem item = (MenuItem) l.getItemAtPosition(pos);
        if (item == null) {
            return;
        }
        if (item.screen == null) {
            if (getActivity() instanceof MenuActionListener) {
                ((MenuActionListener) getActivity()).onReviewRequested();
            }
        } else {
            startActivity(new Intent(requireContext(), item.screen));
        }
        // The event name is "Menu_" plus the localized title, so the same row logs different names
        // under different languages.
        AnalyticsLogger.logEvent(getContext(), "Menu_" + item);
    }
}
