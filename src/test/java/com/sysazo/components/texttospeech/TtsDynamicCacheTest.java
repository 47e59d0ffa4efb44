/*
 * Runs CacheDbHandler against a real SQLite database in the app's cache directory, where inserted
 * clips are looked up by an equal parameter and an engine name, deleted, and trimmed to a size.
 * Separately, it checks that SynthesisManager refuses a request after terminate and reports the
 * failure on another thread.
 */
package com.sysazo.components.texttospeech;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local voice cache of synthesized clips, and a synthesis asked for before the cache is set up. */
@RunWith(RobolectricTestRunner.class)
public class TtsDynamicCacheTest {
    /**
     * Opens the writable database through TtsDynamicDbHelper and wraps it; openRawDb below opens
     * the same directory again so rows can be counted without going through the handler.
     */
    private static CacheDbHandler openDynamicCache() {
        String dir = RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath();
        SQLiteDatabase db = new TtsDynamicDbHelper(RuntimeEnvironment.getApplication(), dir).getWritableDatabase();
        return new CacheDbHandler(db);
    }

    @Test
    public void clipIsFoundByEngineAndVoiceValuesAndRemovedForEveryEngine() {
        CacheDbHandler cache = openDynamicCache();
        NTTtsParameter param = new NTTtsParameter("この先、右方向です", new NTGeoLocation(10, 20));
        // The 3 is the clip's system version, which getSysVer reads back.
        assertTrue(cache.insert(param, 3, "engineA", 1, new byte[] {1, 2}, "mp3"));

        TtsCacheEntry hit = cache.query(new NTTtsParameter("この先、右方向です", new NTGeoLocation(10, 20)), "engineA", false);
        assertArrayEquals(new byte[] {1, 2}, hit.getData());
        assertEquals(3, hit.getSysVer());
        // A lookup needs the same engine and an equal parameter: another engine misses, and so
        // does the same text without the spot.
        assertNull(cache.query(param, "engineB", false));
        assertNull(cache.query(new NTTtsParameter("この先、右方向です", null), "engineA", false));

        assertTrue(cache.deleteData(param));
        assertNull(cache.query(param, "engineA", false));
        // A second delete finds nothing and returns false.
        assertFalse(cache.deleteData(param));
    }

    @Test
    public void trimOnlyActsPastTheCapacityAndKeepsTheReducedCount() {
        CacheDbHandler cache = openDynamicCache();
        for (int i = 0; i < 4; i++) {
            cache.insert(new NTTtsParameter("案内" + i, null), 1, "e", 1, new byte[] {(byte) i}, "mp3");
        }
        // Four clips against a capacity of 4 is not over it, so nothing is removed.
        cache.trim(4, 2);
        assertEquals(4, new TtsCacheDao(openRawDb()).count());
        cache.insert(new NTTtsParameter("案内4", null), 1, "e", 1, new byte[] {4}, "mp3");
        // With five clips the capacity is passed, and the cache is cut down to at most 2.
        cache.trim(4, 2);
        assertTrue(new TtsCacheDao(openRawDb()).count() <= 2);
    }

    @Test
    public void synthesisBeforeInitializeFailsOnAnotherThread() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<SynthesisListener.SynthesisResult> result = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        SynthesisManager.terminate(); // the app's start initialized it
        boolean accepted = SynthesisManager.getInstance().synthesize(new NTTtsParameter("左です", null), new SynthesisListener() {
            @Override public void onSynthesizeSuccess(NTTtsParameter parameter) { done.countDown(); }
            @Override public void onSynthesizeFailed(NTTtsParameter parameter, SynthesisResult r) {
                result.set(r);
                thread.set(Thread.currentThread());
                done.countDown();
            }
        });
        assertFalse(accepted);
        // The test waits up to five seconds for the listener, because the false return alone does
        // not show that the failure callback ran.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertSame(SynthesisListener.SynthesisResult.SynthesizeFailedUnInitialized, result.get());
        // The callback must not run on the calling thread.
        assertFalse(thread.get() == Thread.currentThread());
    }

    private static SQLiteDatabase openRawDb() {
        String dir = RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath();
        return new TtsDynamicDbHelper(RuntimeEnvironment.getApplication(), dir).getReadableDatabase();
    }
}
