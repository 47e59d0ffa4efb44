package app.positioning.store;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The positioning log sender's retry counters: counted per file, given up after the fourth retry, removed once sent. */
@RunWith(RobolectricTestRunner.class)
public class RetryStoreJobTest {

    @Test
    public void deleteRetryRemovesTheCounter() {
        RetryStore store = new RetryStore(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 4; i++) {
            assertTrue(store.recordRetry("log1.txt"));
        }
        assertFalse(store.recordRetry("log1.txt"));
        assertTrue(store.deleteRetry("log1.txt"));
        // a deleted counter starts again at 0
        assertTrue(store.recordRetry("log1.txt"));
        store.close();
    }
}
