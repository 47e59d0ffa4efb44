/*
 * Implements TyphoonRepository by passing the continuation to CacheStore.clearCache and returning
 * its result or suspension marker unchanged.
 */
package app.repository2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import repository.CacheStore;

public final class TyphoonRepositoryImpl implements TyphoonRepository {
   private final CacheStore typhoonDataSource;

   /**
    * Throws at construction if the store is null.
    */
   public TyphoonRepositoryImpl(CacheStore typhoonDataSource) {
      Intrinsics.checkNotNullParameter(typhoonDataSource, "typhoonDataSource");
      this.typhoonDataSource = typhoonDataSource;
   }

   @Override
   public Object fetchTyphoons(Continuation continuation) {
      return this.typhoonDataSource.clearCache(continuation);
   }
}
