/*
 * Implements SyncRepository over a local AccountStore and a remote OrderStore. clearLocal,
 * loadLocal, observeSync and saveSyncState use only the local store, and pullRemote and pushRemote
 * use only the remote one, so nothing here copies data between them. Each call passes the caller's
 * continuation through.
 */
package app.repository2;

import geo.GeoCoordinate;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlin.jvm.internal.Intrinsics;
import repository.AccountStore;
import repository.OrderStore;
import weather.emergency.SyneLio;
import kotlin.Unit;

public final class SyncRepositoryImpl implements SyncRepository {
   private final AccountStore localDataSource;
   private final OrderStore remoteDataSource;

   public SyncRepositoryImpl(AccountStore localDataSource, OrderStore remoteDataSource) {
      Intrinsics.checkNotNullParameter(localDataSource, "localDataSource");
      Intrinsics.checkNotNullParameter(remoteDataSource, "remoteDataSource");
      this.localDataSource = localDataSource;
      this.remoteDataSource = remoteDataSource;
   }

   @Override
   public Object clearLocal(Continuation continuation) {
      Object result = this.localDataSource.clearAccount(continuation);
      // Hand the suspension marker back; otherwise the call has finished with Unit.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }

   @Override
   public Object loadLocal(Continuation continuation) {
      return this.localDataSource.loadAccount(continuation);
   }

   @Override
   public Flow observeSync() {
      return this.localDataSource.observeAccount();
   }

   @Override
   public Object pullRemote(GeoCoordinate coordinate, Continuation continuation) {
      // pullRemote calls placeOrder and pushRemote calls cancelOrder, each passing the coordinate
      // unchanged and returning the store's result or suspension marker.
      return this.remoteDataSource.placeOrder(coordinate, continuation);
   }

   @Override
   public Object pushRemote(GeoCoordinate coordinate, Continuation continuation) {
      return this.remoteDataSource.cancelOrder(coordinate, continuation);
   }

   @Override
   public Object saveSyncState(SyneLio emergency, Continuation continuation) {
      Object result = this.localDataSource.saveAccount(emergency, continuation);
      // When saveAccount suspends, the marker goes up and the later resume reaches the caller's
      // continuation directly, so the Unit mapping covers only the immediate case.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }
}
