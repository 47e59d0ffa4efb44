/*
 * A count-down latch that cancel can release early, after which both await variants throw
 * CancelledException instead of returning. Because that exception is an InterruptedException,
 * callers that already catch interruption also catch cancellation.
 */
package app.route;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class CancellableLatch extends CountDownLatch {
    private boolean cancelled;

    public CancellableLatch(int i) {
        super(i);
    }

    @Override
    public void await() throws InterruptedException {
        super.await();
        if (cancelled) {
            throw new CancelledException();
        }
    }

    @Override
    public boolean await(long j, TimeUnit timeUnit) throws InterruptedException {
        boolean await = super.await(j, timeUnit);
        if (cancelled) {
            throw new CancelledException();
        }
        return await;
    }

    // Releases all waiting threads; their await then throws CancelledException.
    public void cancel() {
        // A latch already at zero is left unmarked, so cancelling after a normal release does not
        // make later awaits throw.
        if (getCount() != 0) {
            cancelled = true;
            while (getCount() > 0) {
                countDown();
            }
        }
    }

    static class CancelledException extends InterruptedException {
        public CancelledException() {
        }
    }
}
