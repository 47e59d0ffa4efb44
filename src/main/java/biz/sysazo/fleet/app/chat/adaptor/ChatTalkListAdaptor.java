/*
 * Mirrors the children reported by a Firebase query into two index-aligned lists, talks and
 * talkIds, and renders each talk as a chat row. The row's layout depends on whether the current
 * user wrote it. The ChildEventListener edits both lists and calls notifyDataSetChanged, and
 * getView reads them back through getItem. Each row is bound in up to three steps: message and
 * date header, read label for own talks, and the visit/emergency section. The constructor starts
 * listening at once and release detaches the listener; user actions leave through
 * ChatTalkActionListener.
 */
package biz.sysazo.fleet.app.chat.adaptor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.value.ChatTalkValue;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseError;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.BaseRequestOptions;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.Query;

import app.util2.DateFormatUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ChatTalkListAdaptor extends BaseAdapter {

    /**
     * getItemViewType returns one of these two values; ListView needs them below getViewTypeCount
     * to pick recycled rows.
     */
    private final static int ITEM_TYPE_OTHER = 0;
    private final static int ITEM_TYPE_SELF = 1;
    private final static int ITEM_TYPE_COUNT = 3;

    /**
     * Kept so release can remove the same listener the constructor added.
     */
    private Query query;

    /**
     * Read once at construction. Each talk's userId is compared against it to choose the self or
     * other layout and to decide whether to call markAsRead.
     */
    private String currentUserId;
    /**
     * talks and talkIds are parallel lists: talkIds.get(i) is the snapshot key of talks.get(i).
     * Every add, remove and move below touches both at the same index.
     */
    private List<ChatTalkValue> talks;
    private List<String> talkIds;
    private ChatTalkActionListener listener;

    private Context context;
    /**
     * userId to icon URL, used by bindMessage; its size also chooses the read label in bindRead.
     */
    private Map<String, String> userImageUrls;

    private LayoutInflater inflater;

    /**
     * Firebase calls these in query order, passing previousChildName as the key of the sibling
     * just before the child, or null when the child comes first.
     */
    private ChildEventListener childListener = new ChildEventListener() {
        @Override
        public void onChildRemoved(DataSnapshot dataSnapshot) {
            String key = dataSnapshot.getKey();

            // The key must already be tracked; for an unknown key indexOf gives -1 and remove(-1)
            // throws.
            int index = talkIds.indexOf(key);

            talkIds.remove(index);
            talks.remove(index);

            notifyDataSetChanged();
        }

        @Override
        public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
            ChatTalkValue value = dataSnapshot.getValue(ChatTalkValue.class);
            String key = dataSnapshot.getKey();

            // 自分以外のユーザーの新規の会話を受信したことをイベントとする。
            if (value != null && !TextUtils.equals(value.getUserId(), currentUserId)) {
                listener.markAsRead(value);
            }

            // Example: with talkIds [a, b], previous "b" gives index 2 == size, so append;
            // previous "a" gives index 1, so insert between a and b. A previous key not in the
            // list gives -1 + 1 = 0, the front.
            if (previousChildName == null) {
                talks.add(0, value);
                talkIds.add(0, key);
            } else {
                int previousIndex = talkIds.indexOf(previousChildName);
                int index = previousIndex + 1;
                if (index == talks.size()) {
                    talks.add(value);
                    talkIds.add(key);
                } else {
                    talks.add(index, value);
                    talkIds.add(index, key);
                }
            }

            notifyDataSetChanged();
        }

        @Override
        public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {
            String key = dataSnapshot.getKey();
            ChatTalkValue value = dataSnapshot.getValue(ChatTalkValue.class);

            // The moved entry is removed before the previousChildName lookup, so indices are
            // computed on the list without it. With [a, b, c], moving a after c removes a to leave
            // [b, c], finds c at 1, and appends to give [b, c, a].
            int index = talkIds.indexOf(key);
            talks.remove(index);
            talkIds.remove(index);

            if (previousChildName == null) {
                talks.add(0, value);
                talkIds.add(0, key);
            } else {
                int previousIndex = talkIds.indexOf(previousChildName);
                index = previousIndex + 1;
                if (index == talks.size()) {
                    talks.add(value);
                    talkIds.add(key);
                } else {
                    talks.add(index, value);
                    talkIds.add(index, key);
                }
            }

            notifyDataSetChanged();
        }

        @Override
        public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {
            // A change keeps the key and the position, since moves arrive through onChildMoved.
            // Only talks is updated and talkIds stays as is.
            String key = dataSnapshot.getKey();
            ChatTalkValue value = dataSnapshot.getValue(ChatTalkValue.class);
            int index = talkIds.indexOf(key);

            // Changes from other users also fire markAsRead, so the listener can get the same
            // talk on add and on each later change.
            if (value != null && !TextUtils.equals(value.getUserId(), currentUserId)) {
                listener.markAsRead(value);
            }

            talks.set(index, value);
            notifyDataSetChanged();
        }

        @Override
        public void onCancelled(DatabaseError firebaseError) {
            Log.e(this.getClass().getSimpleName(), "Listen was cancelled, no more updates will occur");
        }
    };


    /**
     * Needs a logged-in user in AppDataStore, since getCurrentUser() is dereferenced here. The
     * listener is added last, after the lists, currentUserId and listener that every callback
     * reads are set.
     */
    public ChatTalkListAdaptor(Activity activity, Query query,
                               Map<String, String> urls, ChatTalkActionListener listener) {
        this.context = activity;
        this.inflater = LayoutInflater.from(activity.getApplicationContext());
        this.userImageUrls = urls;
        this.currentUserId = AppDataStore.getInstance().getCurrentUser().getUserId();
        this.talks = new ArrayList<>();
        this.talkIds = new ArrayList<>();
        this.listener = listener;
        this.query = query;
        query.addChildEventListener(childListener);
    }

    /**
     * Detaches the constructor's listener and empties both lists; no method re-registers it, so a
     * new adapter is needed to listen again.
     */
    public void release() {
        query.removeEventListener(childListener);

        talks.clear();
        talkIds.clear();
    }

    @Override
    public ChatTalkValue getItem(int position) {
        return talks.get(position);
    }

    @Override
    public int getCount() {
        return talks.size();
    }

    /**
     * Positions shift on every insert or move, so these ids are not stable across updates.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // TextUtils.equals also treats two nulls as equal, so a talk with no userId counts as self
        // when currentUserId is null.
        return TextUtils.equals(getItem(position).getUserId(), currentUserId)
                ? ITEM_TYPE_SELF
                : ITEM_TYPE_OTHER;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Recycled views come from the same view type, so the holder in the tag matches the layout
        // for this position.
        if (view == null) {
            view = createView(getItemViewType(position), parent);
        }

        Object holder = view.getTag();

        // Self rows get the read label and no name (null name makes bindMessage skip it); other
        // rows get the author name.
        if (holder instanceof SelfViewHolder) {
            SelfViewHolder selfViewHolder = (SelfViewHolder) holder;

            bindMessage(position, selfViewHolder.image, selfViewHolder.text,
                    selfViewHolder.time, selfViewHolder.date, null);
            bindRead(position, selfViewHolder.read);
            bindEmergency(position, selfViewHolder.messageContainer,
                    selfViewHolder.emergencyContainer, selfViewHolder.emergencyAccept);
        } else {
            OtherViewHolder otherViewHolder = (OtherViewHolder) holder;
            bindMessage(position, otherViewHolder.image, otherViewHolder.text,
                    otherViewHolder.time, otherViewHolder.date, otherViewHolder.userName);
            bindEmergency(position, otherViewHolder.messageContainer,
                    otherViewHolder.emergencyContainer, otherViewHolder.emergencyAccept);
        }
        return view;
    }

    private View createView(int type, ViewGroup parent) {
        View view;
        BaseViewHolder holder;
        if (type == ITEM_TYPE_SELF) {
            view = inflater.inflate(R.layout.list_item_chat_talk_self, parent, false);
            holder = new SelfViewHolder(view);
        } else { // other
            view = inflater.inflate(R.layout.list_item_chat_talk_other, parent, false);
            holder = new OtherViewHolder(view);
        }

        // Storing the holder in the tag lets getView rebind a recycled row without looking views
        // up again.
        view.setTag(holder);
        return view;
    }

    /**
     * Both branches set visibility and the click listener, because a recycled row may still carry
     * the previous talk's state.
     */
    private void bindEmergency(final int position, LinearLayout messageContainer,
                               LinearLayout emergencyContainer, TextView emergencyAccept) {
        final ChatTalkValue talk = getItem(position);
        // TextUtils.isEmpty covers both a null and an empty visitId; either one hides the section
        // and removes the container's click handler.
        if (TextUtils.isEmpty(talk.getVisitId())) {
            messageContainer.setOnClickListener(null);
            emergencyContainer.setVisibility(View.GONE);
            return;
        }
        emergencyContainer.setVisibility(View.VISIBLE);

        messageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onVisitDetailRequested(talk);
            }
        });

        emergencyAccept.setText(talk.isAssigned()
                ? R.string.chat_talk_emergency_accepted
                : R.string.chat_talk_emergency_acceptable);
        emergencyAccept.setBackgroundResource(talk.isAssigned()
                ? R.drawable.shape_list_chat_textbox_accepted
                : R.drawable.shape_list_item_chat_textbox_self);
        // An assigned talk disables the button, and onClick checks isAssigned again on the talk
        // captured at bind time. onAllocateRequested therefore fires only for unassigned talks.
        emergencyAccept.setEnabled(!talk.isAssigned());
        emergencyAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!talk.isAssigned()) {
                    listener.onAllocateRequested(talk);
                }
            }
        });
    }

    /**
     * On a null read list, an empty one, or a count label, the text is always overwritten, so a
     * recycled row never shows a stale label.
     */
    private void bindRead(int position, TextView view) {
        ChatTalkValue talk = getItem(position);
        if (talk.getRead() == null) {
            view.setText("");
            return;
        }

        int count = talk.getRead().size();
        // Example: 3 readers with 4 entries in userImageUrls passes "3" into chat_talk_read. With
        // 2 entries it passes "", so the label appears without a count.
        if (count >= 1) {
            if (userImageUrls.size() > 2) {
                view.setText(context.getString(R.string.chat_talk_read, String.valueOf(talk.getRead().size())));
            } else {
                view.setText(context.getString(R.string.chat_talk_read, ""));
            }
        } else {
            view.setText("");
        }
    }

    private void bindMessage(int position, ImageView icon, TextView message, TextView time,
                             TextView date, TextView name) {
        ChatTalkValue talk = getItem(position);
        // Cancels any Glide load still targeting this recycled ImageView, so an earlier talk's
        // icon can't arrive after this bind.
        Glide.with(context).clear(icon);

        String userImageUrl = this.userImageUrls.get(talk.getUserId());
        // A missing or empty URL shows the no-image drawable directly. A URL that fails to load
        // falls back to the same drawable through error().
        if (userImageUrl == null || userImageUrl.isEmpty()) {
            icon.setImageDrawable(context.getResources().getDrawable(R.drawable.chat_user_no_img));
        } else {
            BaseRequestOptions requestOptions =
                    new RequestOptions().placeholder(R.drawable.chat_user_no_img).error(R.drawable.chat_user_no_img);
            Glide.with(context)
                    .load(userImageUrl)
                    .apply(requestOptions)
                    .into(icon);
        }

        if (name != null) {
            name.setText(talk.getUserName());
        }
        message.setText(talk.getMessage());
        time.setText(talk.getRegisterTimeConvertHHmm());

        // For row 0 the talk is compared with itself; the position == 0 check below then forces
        // the date header.
        ChatTalkValue previousTalk = position > 0
                ? getItem(position - 1)
                : talk;
        Date registerDate = talk.getRegisterDate();
        int daysAgo = DateFormatUtils.daysBetween(new Date(), registerDate);

        // The header shows only where a row's date differs from the row above, so a run of
        // same-day talks shares one header. daysAgo picks today, yesterday, or a month-day pattern
        // with literal unit characters.
        if (DateFormatUtils.daysBetween(registerDate, previousTalk.getRegisterDate()) > 0
                || position == 0) {
            date.setVisibility(View.VISIBLE);
            switch (daysAgo) {
                case 0:
                    date.setText(context.getString(R.string.chat_talk_date_today));
                    break;
                case 1:
                    date.setText(context.getString(R.string.chat_talk_date_yesterday));
                    break;
                default:
                    date.setText(DateFormatUtils.formatDateOrBlank(registerDate, "M'月'd'日'"));
                    break;
            }
        } else {
            date.setVisibility(View.GONE);
        }
    }


    /**
     * Views of a row written by the current user; it has read but no userName. Fields are filled
     * by ButterKnife in BaseViewHolder's constructor.
     */
    class SelfViewHolder extends BaseViewHolder {

        @InjectView(R.id.chat_author_self)
        ImageView image;
        @InjectView(R.id.chat_talk_self)
        TextView text;
        @InjectView(R.id.chat_talk_self_register_time)
        TextView time;
        @InjectView(R.id.chat_talk_self_date)
        TextView date;
        @InjectView(R.id.chat_talk_self_read)
        TextView read;

        @InjectView(R.id.chat_talk_self_container)
        LinearLayout messageContainer;
        @InjectView(R.id.chat_talk_self_emergency_container)
        LinearLayout emergencyContainer;
        @InjectView(R.id.chat_talk_self_emergency_accept)
        TextView emergencyAccept;

        SelfViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Views of a row from another user; it adds userName and has no read label.
     */
    class OtherViewHolder extends BaseViewHolder {

        @InjectView(R.id.chat_author_other)
        ImageView image;
        @InjectView(R.id.chat_author_name)
        TextView userName;
        @InjectView(R.id.chat_talk_other)
        TextView text;
        @InjectView(R.id.chat_talk_other_register_time)
        TextView time;
        @InjectView(R.id.chat_talk_other_date)
        TextView date;

        @InjectView(R.id.chat_talk_other_container)
        LinearLayout messageContainer;
        @InjectView(R.id.chat_talk_other_emergency_container)
        LinearLayout emergencyContainer;
        @InjectView(R.id.chat_talk_other_emergency_accept)
        TextView emergencyAccept;

        OtherViewHolder(View view) {
            super(view);
        }
    }

    private abstract class BaseViewHolder {

        public BaseViewHolder(View view) {
            // Runs before the subclass constructor body and fills that subclass's @InjectView
            // fields from the row view.
            ButterKnife.inject(this, view);
        }
    }

    /**
     * markAsRead is called from the add and change callbacks for other users' talks.
     * onAllocateRequested is called from the accept button of an unassigned talk, and
     * onVisitDetailRequested from tapping the message of a talk with a visitId.
     */
    public interface ChatTalkActionListener {
        void markAsRead(ChatTalkValue talk);

        void onAllocateRequested(ChatTalkValue talk);

        void onVisitDetailRequested(ChatTalkValue talk);
    }
}
