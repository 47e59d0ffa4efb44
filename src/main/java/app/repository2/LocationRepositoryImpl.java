/*
 * Implements LocationRepository over two sources: writes and observation go to a ProfileStore,
 * while one-shot reads go to a Refreshable. A location saved through cacheLocation therefore
 * reaches observeLocationChanges collectors through the ProfileStore, whereas getLocation instead
 * calls refresh on the other source.
 */
package app.repository2;

import geo.SelfLocation;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlin.jvm.internal.Intrinsics;
import repository.ProfileStore;
import repository.Refreshable;

public final class LocationRepositoryImpl implements LocationRepository {
   /**
    * Used only by getLocation.
    */
   private final Refreshable locationDataSource;
   /**
    * Receives cacheLocation writes and backs observeLocationChanges.
    */
   private final ProfileStore inMemorySource;

   public LocationRepositoryImpl(Refreshable locationDataSource, ProfileStore inMemorySource) {
      Intrinsics.checkNotNullParameter(locationDataSource, "locationDataSource");
      Intrinsics.checkNotNullParameter(inMemorySource, "inMemorySource");
      this.locationDataSource = locationDataSource;
      this.inMemorySource = inMemorySource;
   }

   @Override
   public Object cacheLocation(SelfLocation location, Continuation continuation) {
      Object result = this.inMemorySource.saveProfile(location, continuation);
      // Hand the suspension marker back; otherwise the call has finished with Unit.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }

   @Override
   public Object getLocation(Continuation continuation) {
      // Passes the refresh result or suspension marker back unchanged.
      return this.locationDataSource.refresh(continuation);
   }

   @Override
   public Flow observeLocationChanges() {
      return this.inMemorySource.observeProfile();
   }
}
