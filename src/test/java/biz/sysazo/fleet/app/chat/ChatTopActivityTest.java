/*
 * Drives the chat screen under Robolectric against the Backend rule's server and the Firebase chat
 * database of one two-member group. setUp logs in, clears the group's messages and mirrors every
 * later change into stored, so tests check what actually reached the database as well as what the
 * screen shows. officePosts seeds a message and the group's summary before the activity is built,
 * openTalk builds the activity and taps the single group row to reach the talk, and send types
 * into the input and taps send. Each test then reads rows off the talk's list and searches stored
 * by field.
 */
package biz.sysazo.fleet.app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.chat.tab.ChatContactTabFragment;
import app.chat.tab.ChatTalkTabFragment;
import app.util2.FirebaseUtils;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.normalmap.ui.activity.NormalMapActivity;
import biz.sysazo.fleet.app.schedule.VisitDetailFragment;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Chat: the groups and contacts, a group's talk (typed or predefined, at most 300 characters), urgent jobs and visits posted in it. */
@RunWith(RobolectricTestRunner.class)
public class ChatTopActivityTest {
    /** The talk of drivers 101 and 102: a chat group is named by its members' ids. */
    private static final String GROUP = "101,102";
    /**
     * Gives the tests backend.server(), whose recorded requests the urgent-job test reads.
     */
    @Rule
    public final Backend backend = new Backend();
    /**
     * Set only by openTalk or by the contacts test, so tab and send can run only after one of
     * them.
     */
    private ChatTopActivity activity;
    /** What the chat database holds under the group's messages, as the other members' phones see it. */
    private final List<Map<String, Object>> stored = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The tests expect the logged-in driver's own messages under userId 101.
        Driver.logIn();
        DatabaseReference messages = FirebaseUtils.getChatGroupMessageRef(GROUP);
        // Clears messages left by an earlier test, so counts such as stored.size() == 1 start from
        // the office's posts alone.
        messages.setValue(null);
        // The listener gets the whole messages node on each change, not single children, so stored
        // is rebuilt from it every time.
        messages.addValueEventListener(new ValueEventListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onDataChange(DataSnapshot snapshot) {
                // Without this clear each change would append the full node again and duplicate
                // every message.
                stored.clear();
                // The value is null when the node is empty, as right after the clear above, and
                // stored then stays empty.
                if (snapshot.getValue() != null) {
                    // Children are keyed by push ids, and the order of values() is not relied on:
                    // tests find messages by userId, visitId or text, never by index.
                    for (Object message : ((Map<String, Object>) snapshot.getValue()).values()) {
                        stored.add((Map<String, Object>) message);
                    }
                }
            }

            // A cancelled listener leaves stored with its last content.
            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    /** The office (user 102 of the group) posts a message, as the chat server lists it for the driver. */
    private static void officePosts(String text, String visitId) {
        // push() creates a child under a new unique key; that key is copied into messageId so each
        // stored message carries its own id.
        DatabaseReference message = FirebaseUtils.getChatGroupMessageRef(GROUP).push();
        Map<String, Object> value = new HashMap<>();
        value.put("messageId", message.getKey());
        value.put("userId", "102");
        value.put("userName", "Driver Two");
        value.put("message", text);
        // Tests pass an empty visitId for plain text and "501" for a message that carries a visit.
        value.put("visitId", visitId);
        value.put("registerTimeInterval", System.currentTimeMillis());
        message.setValue(value);
        // Writes the group's row in the group list; without it the talk tab shows no group, and
        // openTalk waits for exactly one.
        Map<String, Object> summary = new HashMap<>();
        summary.put("groupName", "Driver Two");
        summary.put("message", text);
        summary.put("registerTimeInterval", System.currentTimeMillis());
        // The summary starts with one unread message, the one just posted.
        summary.put("unreadCount", 1);
        FirebaseUtils.getChatGroupListRef().child(GROUP).setValue(summary);
    }

    /**
     * Waits only until some fragment exists, not one of this type, then returns the first instance
     * found; a missing type fails with an AssertionError naming it.
     */
    private <T extends Fragment> T tab(Class<T> type) throws InterruptedException {
        Driver.waitFor(() -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Opens the chat and the talk of the group from the talk tab; gives the talk once it shows count rows. */
    private ChatTalkListFragment openTalk(int count) throws InterruptedException {
        activity = Robolectric.buildActivity(ChatTopActivity.class).setup().get();
        ChatTalkTabFragment talks = tab(ChatTalkTabFragment.class);
        // Waits for the adapter to list exactly one group, the one officePosts wrote.
        Driver.waitFor(() -> talks.getListAdapter() != null && talks.getListAdapter().getCount() == 1);
        ListView groups = talks.getListView();
        // A row view from the adapter with position 0 and id 0 stands in for a tap on that group.
        groups.performItemClick(groups.getAdapter().getView(0, null, groups), 0, 0);
        // Runs the fragment transaction the click queued, so the container below already holds the
        // talk.
        ShadowLooper.idleMainLooper();
        ChatTalkListFragment talk = (ChatTalkListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.twende_chat_container);
        // count is the number of messages expected on screen, such as 1 after one officePosts
        // call.
        Driver.waitFor(() -> talk.getListView().getCount() == count);
        return talk;
    }

    private void send(String text) throws InterruptedException {
        ((TextView) activity.findViewById(R.id.chat_talk_input_text)).setText(text);
        // Sending may post work to the main looper; it is run before returning, but the database
        // write still lands later, so callers wait on stored or the list.
        activity.findViewById(R.id.chat_talk_send_button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aGroupIsListedAndItsTalkReadAndAnswered() throws Exception {
        officePosts("Is the load ready?", "");
        ChatTalkListFragment talk = openTalk(1);
        // The office is user 102, so its message is drawn in the other-side view of the row.
        TextView row = (TextView) talk.getListView().getAdapter().getView(0, null, talk.getListView()).findViewById(R.id.chat_talk_other);
        assertEquals("Is the load ready?", row.getText().toString());
        assertEquals("Driver Two", activity.getActionBar().getTitle().toString()); // the talk's breadcrumb

        // Padded with spaces: the stored message is expected trimmed to "Loaded, leaving now".
        send("  Loaded, leaving now  ");
        Driver.waitFor(() -> talk.getListView().getCount() == 2);
        // get() fails the test if no message from user 101 was stored.
        Map<String, Object> sent = stored.stream().filter(m -> "101".equals(m.get("userId"))).findFirst().get();
        assertEquals("Loaded, leaving now", sent.get("message"));
        // Opening the talk marks the office's message read: its read list holds the reader's id,
        // 101.
        assertEquals(List.of("101"), stored.stream().filter(m -> "102".equals(m.get("userId"))).findFirst().get().get("read"));
    }

    /** The talk's rows as they stand on screen, top to bottom: the others' texts and the driver's own. */
    private static List<String> rowTexts(ListView rows) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            TextView other = row.findViewById(R.id.chat_talk_other);
            // A row has either the other-side view or the self view; when the first is absent the
            // driver's own text is read.
            texts.add((other != null ? other : (TextView) row.findViewById(R.id.chat_talk_self)).getText().toString());
        }
        return texts;
    }

    @Test
    public void theTalkShowsItsRowsInTheOrderSent() throws Exception {
        officePosts("Load at gate 3", "");
        officePosts("Then go to Blue Bakery", "");
        ChatTalkListFragment talk = openTalk(2);
        send("On it");
        Driver.waitFor(() -> talk.getListView().getCount() == 3);
        // The two office posts keep their posting order and the driver's reply comes last.
        assertEquals(List.of("Load at gate 3", "Then go to Blue Bakery", "On it"), rowTexts(talk.getListView()));
    }

    @Test
    public void theContactsTabListsTheContactsAndOpensTheirTalk() throws Exception {
        // Opens the activity with no message seeded; the contacts come from the backend.
        activity = Robolectric.buildActivity(ChatTopActivity.class).setup().get();
        ((TabWidget) activity.findViewById(android.R.id.tabs)).getChildTabViewAt(1).performClick();
        ChatContactTabFragment contacts = tab(ChatContactTabFragment.class);
        Driver.waitFor(() -> contacts.getListAdapter() != null);
        ListView list = contacts.getListView();
        // Two contacts are listed.
        assertEquals(2, list.getCount());
        // Taps the second contact, which opens the talk of group "101,102".
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        ShadowLooper.idleMainLooper();
        ChatTalkListFragment talk = (ChatTalkListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.twende_chat_container);
        assertEquals(GROUP, talk.getArguments().getString("groupId"));
    }

    @Test
    public void aPredefinedSentenceIsSentAndTooLongOrBlankTextIsNot() throws Exception {
        officePosts("Where are you?", "");
        ChatTalkListFragment talk = openTalk(1);
        // Five spaces, which is blank once trimmed.
        send(" ".repeat(5));
        // 301 characters, one over the 300-character limit.
        send("x".repeat(301));
        assertTrue(talk.getFragmentManager().findFragmentByTag("j2.c") != null);
        // Only the office's message is stored: neither rejected text reached the database.
        assertEquals(1, stored.size());

        activity.findViewById(R.id.chat_talk_defined_sentence_button).performClick();
        ((ViewGroup) activity.findViewById(R.id.defined_sentences_layout_input)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        // The predefined sentence reaches the database as a second message.
        Driver.waitFor(() -> stored.size() == 2);
        assertTrue(stored.stream().anyMatch(m -> "On my way.".equals(m.get("message"))));
    }

    @Test
    public void anUrgentJobPostedInChatIsAccepted() throws Exception {
        // A non-empty visitId gives the row its urgent-job accept button.
        officePosts("Urgent: Green Grocer", "501");
        ChatTalkListFragment talk = openTalk(1);
        ListView rows = talk.getListView();
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.chat_talk_other_emergency_accept).performClick();
        // Runs the click's work so the confirmation dialog is the latest dialog when its positive
        // button is pressed.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Accepting adds the driver's own message, so stored grows from one to two.
        Driver.waitFor(() -> stored.size() == 2);
        // The accept request carries the posted message's visit id to the server.
        assertEquals("501", backend.server().received("chat/CreateEmergencyAllocate").get(0).get("visitId"));
        Map<String, Object> urgent = stored.stream().filter(m -> "501".equals(m.get("visitId"))).findFirst().get();
        // After acceptance the office's urgent message holds an assignId.
        assertNotNull(urgent.get("assignId"));
        assertTrue(stored.stream().anyMatch(m -> "101".equals(m.get("userId"))
                && activity.getString(R.string.chat_talk_emergency_accepted_by).equals(m.get("message"))));
    }

    @Test
    public void aVisitPostedInChatOpensItsDetail() throws Exception {
        officePosts("Urgent: Green Grocer", "501");
        ChatTalkListFragment talk = openTalk(1);
        ListView rows = talk.getListView();
        // Tapping the row's body rather than its accept button opens the visit.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.chat_talk_other_container).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.twende_chat_container) instanceof VisitDetailFragment);
        TextView name = activity.findViewById(R.id.visit_detail_spot_name);
        // The detail fills in its spot name after the activity has shown the fragment, hence the
        // wait.
        Driver.waitFor(() -> name.getText().toString().contains("Green Grocer"));
        activity.findViewById(R.id.visit_detail_to_map_button).performClick();
        // The map button starts the map activity, read from the next started intent.
        assertEquals(NormalMapActivity.class.getName(), Driver.nextStarted(1000).getComponent().getClassName());
    }
}
