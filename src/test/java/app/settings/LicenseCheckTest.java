/*
 * Checks that LicenseRenewalCheck resets the daily count to 0 when the last showing was on an
 * earlier business day. ItemStore is built as a dynamic Proxy that answers only four calls: the
 * count, the last display date, the day change time and the count setter. Any other call throws
 * and fails the test. The test stores 41 with a last date three days back, runs fetch inside
 * runBlocking, and expects the stored count to become 0.
 */
package app.settings;

import static org.junit.Assert.assertEquals;

import app.repository2.AppRepositoryImpl;
import app.repository2.AppRepositoryImpl2;
import java.lang.reflect.Proxy;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import repository.ItemStore;

/** The daily count of the road-regulation layer's showings starts from zero on a new business day (up on the same day, and the cap: MapSettingsAndRegulationCapTest). */
public class LicenseCheckTest {
    /**
     * This holds the count the proxy reports and the value written through totalClickCount.
     */
    private final AtomicInteger count = new AtomicInteger();
    /**
     * This is the last display date the proxy returns. The test moves it back in time.
     */
    private Date lastShown = new Date();

    /** The stored count, the last display date and a day change at 00:00. */
    private final ItemStore store = (ItemStore) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {ItemStore.class}, (proxy, method, args) -> {
                // Calls are matched by method name only, with no check on arguments.
                switch (method.getName()) {
                    case "soldaVoClickCount": return count.get();
                    case "lastDisplayedSoldaVoDate": return lastShown;
                    case "dateChange": return "00:00";
                    // The setter stores its first argument and returns Unit, as a Kotlin function
                    // returning Unit must.
                    case "totalClickCount": count.set((Integer) args[0]); return kotlin.Unit.INSTANCE;
                    default: throw new UnsupportedOperationException(method.getName());
                }
            });

    /**
     * This runs a suspend call from Java. The block receives the coroutine scope and continuation
     * that runBlocking supplies.
     */
    private Object run(kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Object>, Object> block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    @Test
    public void renewalRestartsTheCountOnANewBusinessDay() throws Exception {
        LicenseRenewalCheck renewal = new LicenseRenewalCheck(new AppRepositoryImpl2(store), new AppRepositoryImpl(store));
        count.set(41);
        // The 3L makes the product long arithmetic: 3 × 24 × 60 × 60 × 1000 is 259,200,000 ms,
        // exactly three days before now.
        lastShown = new Date(System.currentTimeMillis() - 3L * 24 * 60 * 60 * 1000);
        // The continuation from runBlocking is passed to fetch as its suspend parameter.
        run((s, c) -> renewal.fetch(c));
        assertEquals(0, count.get());
    }
}
