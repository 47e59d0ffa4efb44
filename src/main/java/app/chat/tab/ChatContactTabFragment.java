package app.chat.tab;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.chat.ChatGroupAdapter;
import app.util2.FirebaseUtils;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.chat.ChatTalkListFragment;
import biz.sysazo.fleet.content.ContentProviderAccessor;
import biz.sysazo.fleet.value.ChatGroupValue;

/**
 * チャット(連絡先タブ). The contacts among the stored chat groups; a tap opens the talk with that
 * contact.
 */
public class ChatContactTabFragment extends ListFragment {

    /**
     * User id to photo URL for every stored chat group member, as the talk screen shows them.
     */
    static HashMap<String, String> buildUserImageMap(List<ChatGroupValue> groups) {
        HashMap<String, String> map = new HashMap<>();
        for (ChatGroupValue group : groups) {
            map.put(group.getUserId(), group.getUserPhotoUrl());
        }
        return map;
    }

    static List<ChatGroupValue> loadGroups() {
        List<ChatGroupValue> groups = ContentProviderAccessor.getInstance().getChatGroups();
        return groups == null ? new ArrayList<ChatGroupValue>() : groups;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        List<ChatGroupValue> contacts = new ArrayList<>();
        for (ChatGroupValue group : loadGroups()) {
            if (group.isContact()) {
                contacts.add(group);
            }
        }
        setListAdapter(new ChatGroupAdapter(requireContext(), 0, contacts));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        ChatGroupValue item = (ChatGroupValue) l.getItemAtPosition(position);
        if (item == null) {
            return;
        }
        // A talk with a contact is the group of the two user ids, as buildOtherMembersMap reads it.
        openTalk(this, FirebaseUtils.joinSortedIntIds(AppDataStore.getInstance().getCurrentUser().getUserId(),
                item.getUserId()), item.getUserName());
    }

    static void openTalk(ListFragment tab, String groupId, String groupName) {
        tab.getParentFragmentManager().beginTransaction()
                .replace(R.id.twende_chat_container, ChatTalkListFragment.newInstance(groupId,
                        groupName, buildUserImageMap(loadGroups())))
                .setBreadCrumbTitle(groupName)
                .addToBackStack(ChatTalkListFragment.class.getSimpleName())
                .commit();
    }
}
