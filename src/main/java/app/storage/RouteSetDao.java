package app.storage;

import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

/**
 * Route-set access keyed by worker id. Methods that take a Continuation are Kotlin suspend
 * functions. The raw List and Flow types give no element type.
 */
public interface RouteSetDao {
  @NonNull
  Flow observeById(long workerId);

  @NonNull
  Object deleteById(long workerId, @NonNull Continuation<? super Unit> continuation);

  @NonNull
  Flow observeAll(@NonNull List<Long> workerIds);

  @NonNull
  Object upsertAll(@NonNull List entities, @NonNull Continuation<? super Boolean> continuation);

  @NonNull
  Object deleteByIds(@NonNull List<Long> workerIds, @NonNull Continuation<? super Unit> continuation);

  @NonNull
  Object insertAll(@NonNull List entities, @NonNull Continuation<? super Unit> continuation);

  @NonNull
  Object deleteAll(@NonNull List<Long> workerIds, @NonNull Continuation<? super Unit> continuation);

  @NonNull
  Object updateAll(@NonNull List entities, @NonNull Continuation<? super Unit> continuation);

  @NonNull
  Flow observeOne(long workerId);
}
