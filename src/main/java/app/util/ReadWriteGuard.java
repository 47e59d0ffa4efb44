/*
 * Runs each computation under an exclusive reentrant write lock, one at a time per guard, and
 * releases the lock even if compute throws.
 */
package app.util;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ReadWriteGuard {
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public Object runLocked(Computation computation) {
        lock.writeLock().lock();
        try {
            return computation.compute();
        } finally {
            lock.writeLock().unlock();
        }
    }

    public interface Computation {
        Object compute();
    }
}
