/*
 * Registers SearchHistoryContentProvider under its authority so ActionLogStore's queries reach it.
 * It then inserts three searches, two of them for the same word with different timestamps, and
 * reads them back with loadRecent.
 */
package biz.sysazo.fleet.content;

import static org.junit.Assert.assertEquals;

import biz.sysazo.fleet.value.SearchHistoryValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Map search history kept through SearchHistoryContentProvider. */
@RunWith(RobolectricTestRunner.class)
public class ActionLogStoreTest {
    @Before
    public void startProvider() {
        Robolectric.setupContentProvider(SearchHistoryContentProvider.class, "biz.sysazo.fleet.searchhistory");
    }

    @Test
    public void newestSearchComesBackFirstAndAWordIsKeptOnce() {
        ActionLogStore store = ActionLogStore.getInstance();
        store.insert2(new SearchHistoryValue("station", 1000L));
        store.insert2(new SearchHistoryValue("harbour", 2000L));
        // The repeated word does not add a third row, so the count is 2. Its row carries the later
        // timestamp, 3000.
        store.insert2(new SearchHistoryValue("station", 3000L));

        SearchHistoryValue.SearchHistoryCursor cursor = store.loadRecent(0);
        try {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            SearchHistoryValue newest = cursor.peek();
            assertEquals("station", newest.getFenmetia());
            assertEquals(3000L, newest.getTimestamp());
        } finally {
            cursor.close();
        }
    }
}
