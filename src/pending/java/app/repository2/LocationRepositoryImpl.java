package app.repository2;

import geo.SelfLocation;
import cq.f0_2;
import gq.d_2;
import hq.b_2;
import kotlinx.coroutines.flow.f_2;
import pq.r_2;
import repository.ProfileStore;
import repository.Refreshable;

/**
 * Caching and observation use the in-memory source. getLocation alone goes to the refreshable
 * source.
 */
public final class LocationRepositoryImpl implements LocationRepository {
   private final Refreshable locationDataSource;
   private final ProfileStore inMemorySource;

   public LocationRepositoryImpl(Refreshable locationDataSource, ProfileStore inMemorySource) {
      r_2.g(locationDataSource, "locationDataSource");
      r_2.g(inMemorySource, "inMemorySource");
      this.locationDataSource = locationDataSource;
      this.inMemorySource = inMemorySource;
   }

   @Override
   public Object cacheLocation(SelfLocation location, d_2 continuation) {
      Object result = this.inMemorySource.saveProfile(location, continuation);
      // Hand the suspension marker back; otherwise the call has finished with Unit.
      return result == b_2.c() ? result : f0_2.a;
   }

   @Override
   public Object getLocation(d_2 continuation) {
      // This never reads the cached value and always calls refresh on the other source.
      return this.locationDataSource.refresh(continuation);
   }

   @Override
   public f_2 observeLocationChanges() {
      return this.inMemorySource.observeProfile();
   }
}
