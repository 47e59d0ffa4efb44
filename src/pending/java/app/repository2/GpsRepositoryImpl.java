package app.repository2;

import geo.RetryState;
import gq.d_2;
import hq.b_2;
import kotlinx.coroutines.flow.f_2;
import pq.r_2;
import repository.SettingsStore;
import cq.f0_2;

/**
 * Every call goes to a single settings store, and both observe calls read from it too.
 */
public final class GpsRepositoryImpl implements GpsRepository {
   private final SettingsStore gpsDataSource;

   public GpsRepositoryImpl(SettingsStore gpsDataSource) {
      r_2.g(gpsDataSource, "gpsDataSource");
      this.gpsDataSource = gpsDataSource;
   }

   @Override
   public Object getLastLocation(d_2 continuation) {
      return this.gpsDataSource.loadSettings(continuation);
   }

   @Override
   public f_2 observeLocation() {
      return this.gpsDataSource.observeSettings();
   }

   @Override
   public f_2 observeLocationUpdates() {
      // This reads observeDefaults, a different source from the observeSettings used by
      // observeLocation.
      return this.gpsDataSource.observeDefaults();
   }

   @Override
   public Object requestLocation(d_2 continuation) {
      // requestLocation delegates to resetSettings and returns its result unchanged.
      return this.gpsDataSource.resetSettings(continuation);
   }

   @Override
   public Object saveLocation(RetryState state, d_2 continuation) {
      Object result = this.gpsDataSource.saveSettings(state, continuation);
      // Hand the suspension marker back; otherwise the call has finished with Unit.
      return result == b_2.c() ? result : f0_2.a;
   }

   @Override
   public Object setLocationEnabled(boolean enabled, d_2 continuation) {
      // As in saveLocation, the setSettingsFlag result is dropped unless the call suspended.
      Object result = this.gpsDataSource.setSettingsFlag(enabled, continuation);
      return result == b_2.c() ? result : f0_2.a;
   }
}
