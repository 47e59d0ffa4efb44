/*
 * Lists the user's chat groups from the chatGroupList node. The fragment is its own
 * ValueEventListener, attached in onStart and detached in onStop. Every data change rebuilds the
 * summaries with toSummaries and installs a new adapter, and a tap opens the talk through
 * ChatContactTabFragment.openTalk.
 */
package app.chat.tab;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.chat.ChatSummaryAdapter;
import app.util2.FirebaseUtils;
import biz.sysazo.fleet.value.ChatSummaryValue;

/**
 * チャット(トークタブ). The user's chat groups with their last message, newest first, read from
 * the user's chatGroupList in the chat database; a tap opens that group's talk.
 */
public class ChatTalkTabFragment extends ListFragment implements ValueEventListener {

    private DatabaseReference groupListRef;

    /**
     * Each child of chatGroupList is keyed by the group id and holds groupName, message,
     * registerTimeInterval and unreadCount.
     */
    static List<ChatSummaryValue> toSummaries(Object groupList) {
        List<ChatSummaryValue> summaries = new ArrayList<>();
        // A value that is not a map, such as null when the node is absent, gives an empty list.
        if (!(groupList instanceof Map)) {
            return summaries;
        }
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) groupList).entrySet()) {
            // Children that are not maps are skipped rather than failing.
            if (!(entry.getValue() instanceof Map)) {
                continue;
            }
            Map<?, ?> group = (Map<?, ?>) entry.getValue();
            Object time = group.get("registerTimeInterval");
            Object count = group.get("unreadCount");
            // A missing time becomes "0", so the group sorts last. A missing unread count stays
            // null instead of becoming "0".
            summaries.add(new ChatSummaryValue((String) entry.getKey(), (String) group.get("groupName"),
                    (String) group.get("message"), time == null ? "0" : String.valueOf(time),
                    count == null ? null : String.valueOf(count)));
        }
        // The comparator takes b before a, so the order is descending: time 200 is listed before
        // 100.
        Collections.sort(summaries, (a, b) -> Long.compare(b.getLastRegisterTimeInterval(),
                a.getLastRegisterTimeInterval()));
        return summaries;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The reference is kept, so onStop can remove the same listener it added. Updates arrive
        // only between onStart and onStop.
        groupListRef = FirebaseUtils.getChatGroupListRef();
        groupListRef.addValueEventListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (groupListRef != null) {
            groupListRef.removeEventListener(this);
        }
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // A snapshot that arrives after the fragment is detached has no context and is dropped.
        if (getContext() == null) {
            return;
        }
        setListAdapter(new ChatSummaryAdapter(getContext(), 0, toSummaries(snapshot.getValue())));
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // The list keeps what it shows.
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        ChatSummaryValue item = (ChatSummaryValue) l.getItemAtPosition(position);
        if (item == null) {
            return;
        }
        // Uses the contacts tab's openTalk, so both tabs open a talk with the same transaction and
        // back-stack entry.
        ChatContactTabFragment.openTalk(this, item.getGroupId(), item.getGroupName());
    }
}
