/*
 * Implements LocalCacheRepository by forwarding every call to one SyncQueue member, with no added
 * logic. The five suspending methods pass the caller's Continuation through and return the queue's
 * result unchanged, COROUTINE_SUSPENDED included. observe returns the queue's Flow as is.
 */
package app.repository2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;
import repository.SyncQueue;

public final class LocalCacheRepositoryImpl implements LocalCacheRepository {
    private final SyncQueue dataSource;

    public LocalCacheRepositoryImpl(SyncQueue dataSource) {
        // A null queue is rejected here with an exception naming dataSource.
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        this.dataSource = dataSource;
    }

    public Object refresh(Continuation $completion) {
        return this.dataSource.startQueue($completion);
    }

    public Object clear(Continuation $completion) {
        return this.dataSource.stopQueue($completion);
    }

    public Object load(Continuation $completion) {
        // Mapped to flushQueue, so calling load triggers that queue operation.
        return this.dataSource.flushQueue($completion);
    }

    public Object save(Continuation $completion) {
        return this.dataSource.retryQueue($completion);
    }

    public Object delete(Continuation $completion) {
        return this.dataSource.clearQueue($completion);
    }

    public Flow observe() {
        return this.dataSource.observeQueue();
    }
}
