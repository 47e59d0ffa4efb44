/*
 * Registers LoginEditContentProvider, then drives RecentIdStore's user and company id history
 * through it. The tests check that only the five newest user ids are kept, newest first, that an
 * empty company id is not stored, and that a URI naming no table is refused on insert, delete and
 * update.
 */
package biz.sysazo.fleet.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Login-form history kept through LoginEditContentProvider (declared in the manifest). */
@RunWith(RobolectricTestRunner.class)
public class RecentIdStoreTest {
    @Before
    public void startProvider() {
        // As at the app's start: the provider is created and hands its authority to the store.
        Robolectric.setupContentProvider(LoginEditContentProvider.class, "biz.sysazo.fleet.loginedit");
    }

    @Test
    public void keepsFiveIdsAndDropsTheOldest() throws InterruptedException {
        RecentIdStore store = RecentIdStore.getInstance();
        // Six ids are added with a 2 ms pause between them, so no two insertions fall in the same
        // clock millisecond.
        for (int i = 1; i <= 6; i++) {
            store.addUserId("U" + i);
            Thread.sleep(2);
        }
        ArrayList ids = store.getUserIds();
        // Of six ids, five remain in newest-first order. U1, the oldest, is dropped.
        assertEquals(Arrays.asList("U6", "U5", "U4", "U3", "U2"), ids);
    }

    @Test
    public void emptyIdIsNotStored() {
        RecentIdStore store = RecentIdStore.getInstance();
        store.addCompanyId("");
        // An empty company id is refused, so the store reports no entry for it.
        assertFalse(store.hasCompanyId(""));
    }

    @Test
    public void aUriWithoutTableIsRefused() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri noTable = Uri.parse("content://biz.sysazo.fleet.loginedit");
        ContentValues values = new ContentValues();
        values.put("_edit", "X");
        // Without a table in the URI, insert returns null, and delete and update return -1.
        assertNull(resolver.insert(noTable, values));
        assertEquals(-1, resolver.delete(noTable, null, null));
        assertEquals(-1, resolver.update(noTable, values, null, null));
    }
}
