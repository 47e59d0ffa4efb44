package biz.sysazo.fleet.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import app.network.ResponseListener;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;
import biz.sysazo.fleet.value.MessageListValue;
import fleet.request.MessageListRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The message list's fetch of new messages (as MessageListFragment sends it, from the latest stored id) kept in
 * message.db through MessageContentProvider. MessageActivity itself stops at the common footer's placeholder layout.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageStoreJobTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        MessageDataResolver.getInstance().deleteAll();
    }

    @Test
    public void theMessageListKeepsTheNewMessages() throws Exception {
        Driver.logIn();
        MessageDataResolver messages = MessageDataResolver.getInstance();
        new MessageListRequest(RuntimeEnvironment.getApplication(), messages.getLatestId(),
                MessageListRequest.MessageType.NewMessage, new ResponseListener() {
                    @Override
                    public void onSuccess(Object result) {
                        messages.insertAll(((List<MessageListValue>) result).toArray(new MessageListValue[0]));
                    }

                    @Override
                    public void onError(Exception e) {
                    }

                    @Override
                    public void onForceLogout() {
                    }

                    @Override
                    public void onForceUpdate() {
                    }
                }).execute();
        for (int i = 0; i < 200 && !messages.hasMessage("1"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue(messages.hasMessage("1"));
        assertEquals("2", messages.getLatestId()); // the seed holds messages 1 and 2
        assertEquals("Office", messages.getSenderName("1"));
    }
}
