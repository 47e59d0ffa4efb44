package app.repository2;

import geo.GeoCoordinate;
import gq.d_2;
import hq.b_2;
import kotlinx.coroutines.flow.f_2;
import pq.r_2;
import repository.AccountStore;
import repository.OrderStore;
import weather.emergency.SyneLio;
import cq.f0_2;

/**
 * Clear, load, observe and save go to the local store. Only pullRemote and pushRemote reach the
 * remote store.
 */
public final class SyncRepositoryImpl implements SyncRepository {
   private final AccountStore localDataSource;
   private final OrderStore remoteDataSource;

   public SyncRepositoryImpl(AccountStore localDataSource, OrderStore remoteDataSource) {
      r_2.g(localDataSource, "localDataSource");
      r_2.g(remoteDataSource, "remoteDataSource");
      this.localDataSource = localDataSource;
      this.remoteDataSource = remoteDataSource;
   }

   @Override
   public Object clearLocal(d_2 continuation) {
      Object result = this.localDataSource.clearAccount(continuation);
      // Hand the suspension marker back; otherwise the call has finished with Unit.
      return result == b_2.c() ? result : f0_2.a;
   }

   @Override
   public Object loadLocal(d_2 continuation) {
      return this.localDataSource.loadAccount(continuation);
   }

   @Override
   public f_2 observeSync() {
      return this.localDataSource.observeAccount();
   }

   @Override
   public Object pullRemote(GeoCoordinate coordinate, d_2 continuation) {
      // pullRemote maps to placeOrder and pushRemote maps to cancelOrder. Both results pass
      // through unchanged.
      return this.remoteDataSource.placeOrder(coordinate, continuation);
   }

   @Override
   public Object pushRemote(GeoCoordinate coordinate, d_2 continuation) {
      return this.remoteDataSource.cancelOrder(coordinate, continuation);
   }

   @Override
   public Object saveSyncState(SyneLio emergency, d_2 continuation) {
      // As in clearLocal, the saveAccount result is dropped unless the call suspended.
      Object result = this.localDataSource.saveAccount(emergency, continuation);
      return result == b_2.c() ? result : f0_2.a;
   }
}
