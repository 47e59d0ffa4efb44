/*
 * Suspending cache operations in Kotlin continuation-passing form, plus one observable Flow.
 */
package app.repository2;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface LocalCacheRepository {

   Object refresh(Continuation continuation);

   Object clear(Continuation continuation);

   Object load(Continuation continuation);

   Object save(Continuation continuation);

   Object delete(Continuation continuation);

   Flow observe();
}
