/*
 * Checks two things through the application's content resolver and MessageDataResolver. A bare
 * authority URI is refused by insert, delete, update and query. The message store drops its oldest
 * entries when trimmed. The messages are built from JSON with Gson, and the message store is
 * emptied before and after its test.
 */
package biz.sysazo.fleet.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.google.gson.Gson;


import biz.sysazo.fleet.value.MessageListValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the stores rest on: a uri without a table, the kept number of messages. */
@RunWith(RobolectricTestRunner.class)
public class ContentProviderRulesTest {
    /**
     * Gson fills a MessageListValue from JSON, with the id as a string; for example, id 2 gives
     * messageId "2" and firstMessage "m2".
     */
    private static MessageListValue message(long id) {
        return new Gson().fromJson("{\"messageId\": \"" + id + "\", \"fromUserName\": \"Office\", \"firstMessage\": \"m" + id + "\"}",
                MessageListValue.class);
    }

    @Test
    public void aUriWithoutATableIsRefused() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri noTable = Uri.parse("content://biz.sysazo.fleet.master");
        ContentValues values = new ContentValues();
        values.put("name", "x");
        // With no table in the path, insert and query return null, and delete and update return -1
        // instead of a row count.
        assertNull(resolver.insert(noTable, values));
        assertEquals(-1, resolver.delete(noTable, null, null));
        assertEquals(-1, resolver.update(noTable, values, null, null));
        assertNull(resolver.query(noTable, null, null, null, null));
    }

    @Test
    public void theMessageScreenKeepsTheNewest() {
        MessageDataResolver messages = MessageDataResolver.getInstance();
        // Clearing first makes the insert count exact, and clearing again at the end leaves no
        // rows for other tests.
        messages.deleteAll();
        assertEquals(3, messages.insertAll(message(1), message(2), message(3)));
        // Trimming three messages to 2 removes 3 − 2 = 1 row, the one with id "1". Ids "2" and "3"
        // stay, and "3" is the latest.
        assertEquals(1, messages.trimOldest(2));
        assertFalse(messages.hasMessage("1"));
        assertTrue(messages.hasMessage("2"));
        assertEquals("3", messages.getLatestId());
        messages.deleteAll();
    }
}
