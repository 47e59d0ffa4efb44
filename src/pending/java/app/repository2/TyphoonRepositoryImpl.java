package app.repository2;

import gq.d_2;
import pq.r_2;
import repository.CacheStore;

public final class TyphoonRepositoryImpl implements TyphoonRepository {
   private final CacheStore typhoonDataSource;

   public TyphoonRepositoryImpl(CacheStore typhoonDataSource) {
      r_2.g(typhoonDataSource, "typhoonDataSource");
      this.typhoonDataSource = typhoonDataSource;
   }

   @Override
   public Object fetchTyphoons(d_2 continuation) {
      // Delegates to clearCache and returns its result unchanged, so a suspension marker passes
      // through too.
      return this.typhoonDataSource.clearCache(continuation);
   }
}
