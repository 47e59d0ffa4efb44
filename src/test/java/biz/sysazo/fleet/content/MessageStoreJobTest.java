package biz.sysazo.fleet.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import app.network.ResponseListener;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.tools.Driver;
import biz.sysazo.fleet.value.MessageListValue;
import fleet.request.MessageListRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.BackendServer;

/**
 * The message list's fetch of new messages (as MessageListFragment sends it, from the latest stored id) kept in
 * message.db through MessageContentProvider. MessageActivity itself stops at the common footer's placeholder layout.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageStoreJobTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Driver.startBackend();
        AppDataStore.getInstance().reset(); // the stores outlive a test: start logged out, as the app's logout leaves it
        MessageDataResolver.getInstance().deleteAll();
    }

    @After
    public void tearDown() {
        server.stop();
        AppDataStore.getInstance().reset();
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
