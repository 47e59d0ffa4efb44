/*
 * Exercises the message screen against the fake server after a login. setUp empties the local
 * message store and delays every server answer by 300 ms, so rows arrive after the list and detail
 * fragments are shown. The tests fill the server with messages, open the list, and follow a row to
 * its detail and reply form. Afterwards they check through backend.server().message(id) what the
 * server holds. replyTo is the shared path to an open reply form with a send menu built, and shown
 * reads whichever fragment holds the container.
 */
package biz.sysazo.fleet.app.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.Window;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.normalmap.ui.activity.NormalMapActivity;
import biz.sysazo.fleet.content.MessageDataResolver;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;

/** Messages from the office: the list (newest, then an older page), a message, a reply, the visit it names. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        Driver.logIn();
        // Each test starts with no stored messages, so the list counts only what the server
        // returns.
        MessageDataResolver.getInstance().deleteAll();
        // The answers arrive after the stored rows are shown, as over a network: the list and the
        // detail watch their rows only once shown, and a write before that would go unseen.
        backend.server().setDelayMillis(300);
    }

    private static Fragment shown(MessageActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.twende_fragment_container);
    }

    @Test
    public void theListShowsTheNewestFiftyThenTheOlderPage() throws Exception {
        // Over fifty messages are sent, so the first load must stop at 50 and leave older ones for
        // the footer.
        for (int i = 0; i < 53; i++) {
            backend.server().sendMessage("101", "note " + i);
        }
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        MessageListFragment list = (MessageListFragment) shown(activity);
        Driver.waitFor(() -> list.getListAdapter() != null && list.getListAdapter().getCount() == 50);

        // The footer asks for older messages through message/GetOld. The count rising from 50 to
        // 55 shows that five rows were added, although the request's limit is 20.
        activity.findViewById(R.id.MessageListFooterContentLayout).performClick();
        Driver.waitFor(() -> list.getListAdapter().getCount() == 55);
        assertEquals("20", backend.server().received("message/GetOld").get(0).get("limit"));
    }

    @Test
    public void aMessageIsReadAndAnsweredWithAPredefinedSentence() throws Exception {
        String id = backend.server().sendMessage("101", "Is the load ready?");
        MessageActivity activity = replyTo("Is the load ready?");
        // Opening the message is enough to change the server's readingStatus to 2.
        assertEquals("2", backend.server().message(id).get("readingStatus").getAsString());
        ViewGroup sentences = activity.findViewById(R.id.predefinined_sentences_layout_input);
        // Child 1 is the second predefined sentence, which the assertion below expects to be
        // Arrived.
        sentences.getChildAt(1).performClick();
        // The send item exists only because replyTo built the options menu through
        // onCreatePanelMenu.
        shadowOf(activity).clickMenuItem(R.id.menu_send);
        Driver.waitFor(() -> backend.server().message(id).has("returnMessage"));
        assertEquals("Arrived.", backend.server().message(id).get("returnMessage").getAsString());
        assertEquals("2", backend.server().message(id).get("returnStatus").getAsString());
    }

    @Test
    public void aMessageIsAnsweredWithTypedText() throws Exception {
        String id = backend.server().sendMessage("101", "When will you arrive?");
        MessageActivity activity = replyTo("When will you arrive?");
        ((TextView) activity.findViewById(R.id.message_delivery_text)).setText("At 3 pm, 20% & more late");
        shadowOf(activity).clickMenuItem(R.id.menu_send);
        Driver.waitFor(() -> backend.server().message(id).has("returnMessage"));
        assertEquals("At 3 pm, 20% & more late", backend.server().message(id).get("returnMessage").getAsString());
        // After the send, the screen goes back to the message's detail.
        Driver.waitFor(() -> shown(activity) instanceof MessageDetailFragment);
    }

    @Test
    public void aReplyBeingTypedIsKeptAndSentAfterARotation() throws Exception {
        String id = backend.server().sendMessage("101", "Where are you now?");
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class).setup();
        replyTo(controller, "Where are you now?");
        ((TextView) controller.get().findViewById(R.id.message_delivery_text)).setText("Near the depot");
        // recreate stands in for a rotation, and the typed text must survive in the restored reply
        // form.
        MessageActivity rotated = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        // The menu is built again for the new activity, because the one made in replyTo belongs to
        // the destroyed instance.
        rotated.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, new RoboMenu(rotated));
        shadowOf(rotated).clickMenuItem(R.id.menu_send);
        Driver.waitFor(() -> backend.server().message(id).has("returnMessage"));
        assertEquals("Near the depot", backend.server().message(id).get("returnMessage").getAsString());
    }

    /** Opens the newest message, which reads text, and its reply (the send menu made as the window does). */
    private static MessageActivity replyTo(String text) throws Exception {
        return replyTo(Robolectric.buildActivity(MessageActivity.class).setup(), text);
    }

    /**
     * Takes a controller so that a caller can recreate the same activity afterwards. It waits for
     * at least one row, opens row 1, waits until the detail shows the text, then opens the reply
     * form.
     */
    private static MessageActivity replyTo(ActivityController<MessageActivity> controller, String text) throws Exception {
        MessageActivity activity = controller.get();
        MessageListFragment list = (MessageListFragment) shown(activity);
        Driver.waitFor(() -> list.getListAdapter() != null && list.getListAdapter().getCount() > 0);
        ListView rows = list.getListView();
        rows.performItemClick(rows.getChildAt(1), 1, 1); // row 0 is the header; the newest first
        Driver.waitFor(() -> text.contentEquals(((TextView) activity.findViewById(R.id.message_detail_text)).getText()));
        activity.findViewById(R.id.message_detail_reply_layout).performClick();
        // Idles so the reply fragment is attached before its menu is built.
        ShadowLooper.idleMainLooper();
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, new RoboMenu(activity));
        return activity;
    }

    @Test
    public void theVisitAMessageNamesOpensOnTheMap() throws Exception {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        MessageListFragment list = (MessageListFragment) shown(activity);
        Driver.waitFor(() -> list.getListAdapter() != null && list.getListAdapter().getCount() > 0);
        ListView rows = list.getListView();
        rows.performItemClick(null, 1, 1); // the seed's newest message names a visit
        // The attached-visit block may be missing or hidden until the detail's data arrives, so
        // the test waits for both conditions.
        Driver.waitFor(() -> activity.findViewById(R.id.message_attached_visiting_place_layout) != null
                && activity.findViewById(R.id.message_attached_visiting_place_layout).getVisibility() == View.VISIBLE);
        assertEquals("Green Grocer", ((TextView) activity.findViewById(R.id.message_attached_visiting_place_name)).getText().toString());

        activity.findViewById(R.id.message_attached_visiting_place_detail).performClick();
        ShadowLooper.idleMainLooper();
        // The visit detail opened by the previous click holds the button that starts the map.
        activity.findViewById(R.id.visit_detail_to_map_button).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife's click debouncing re-enables clicks (JVM-wide) on the next loop
        assertEquals(NormalMapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
