/*
 * Binds chat group summary rows: group name, a date label for the last message, the last message
 * text, and an unread-count badge attached to the message view. Each row's holder creates its
 * badge once with a count of zero, and getView then reconfigures that same badge on every bind and
 * shows or hides it. formatDate picks a clock time, a localized yesterday string or a full date
 * from the day gap between now and the message time.
 */
package app.chat;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.value.ChatSummaryValue;
import biz.sysazo.fleet.view.BadgeView;

import app.util2.DateFormatUtils;

import butterknife.ButterKnife;

import java.util.Date;
import java.util.List;

/**
 * グループ一覧
 */
public class ChatSummaryAdapter extends ArrayAdapter {
    private LayoutInflater inflater;

    public ChatSummaryAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);//インフレータを取得
    }

    /**
     * Counts of zero or less hide the badge instead of showing it. Because the holder always
     * passes its pre-built badge, configureBadge only updates it here rather than creating a new
     * one.
     */
    private void showBadge(BadgeView badge, int count, TextView message) {
        if (count > 0) {
            BadgeView thisBadge = configureBadge(badge, count, message);
            thisBadge.show();
        } else {
            if (badge != null) {
                badge.hide();
            }
        }
    }

    /**
     * Creates a badge on parentView only when none is given, then applies text, size, color,
     * position and margin on every call, so a reused row's badge is fully reset.
     */
    private BadgeView configureBadge(BadgeView badge, int count, TextView parentView) {
        if (badge == null) {
            badge = new BadgeView(getContext(), parentView);
        }
        Resources resources = getContext().getResources();
        // 件数が多いならカンスト
        int max = resources.getInteger(R.integer.message_badge_count_display_max);
        // Counts above the resource maximum are capped: with a maximum of 99, a count of 150 shows
        // "99+" while 42 shows "42".
        if (count > max) {
            badge.setText(String.valueOf(max + "+"));
        } else {
            badge.setText(String.valueOf(count));
        }
        badge.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.message_badge_font_size));
        badge.setBadgeBackgroundColor(getContext().getResources().getColor(R.color.common_badge_blue_color));
        badge.setBadgePosition(2);
        badge.setBadgeMargin(resources.getDimensionPixelSize(R.dimen.message_badge_drawable_padding));
        return badge;
    }

    private String formatDate(Date date) {
        Date today = new Date();
        Date registerDate = date;

        // The gap is taken from now to the stored time; 0 gives the clock time, 1 gives the
        // yesterday string, and any other value, negatives included, falls through to the full
        // date.
        int diffDay = DateFormatUtils.daysBetween(today, registerDate);

        // 本日
        if (diffDay == 0) {
            return DateFormatUtils.formatDateOrBlank(registerDate, "HH:mm");
        }

        // 前日
        if (diffDay == 1) {
            return getContext().getString(R.string.chat_talk_date_yesterday);
        }

        // 過去
        return DateFormatUtils.formatDateOrBlank(registerDate, "yyyy/MM/dd");
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SummaryRowHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_chat_summary, null);
            holder = new SummaryRowHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SummaryRowHolder)convertView.getTag();
        }
        // As in the group list, a null item leaves a recycled row's earlier contents in place.
        ChatSummaryValue item = (ChatSummaryValue) getItem(position);
        if (item == null) {
            return convertView;
        }

        // グループ名
        holder.groupName.setText(item.getGroupName());

        // 日時
        holder.date.setText(formatDate(item.getLastRegisterTimeDate()));

        // メッセージ
        holder.message.setText(item.getLastMessage());

        // バッジ
        showBadge(holder.badge, item.getUnreadCount(), holder.message);

        return convertView;
    }

    // View保持用Holder
    private class SummaryRowHolder {
        TextView groupName;
        TextView date;
        TextView message;
        BadgeView badge;

        public SummaryRowHolder(View view) {
            this.groupName = ButterKnife.findById(view, R.id.chat_summary_group_name);
            this.date = ButterKnife.findById(view, R.id.chat_summary_date);
            this.message = ButterKnife.findById(view, R.id.chat_summary_message);
            // Builds the badge up front with a zero count so it already exists on the message
            // view; showBadge later updates and shows it.
            this.badge = configureBadge(null, 0, message);
        }
    }
}
