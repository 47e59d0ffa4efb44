/*
 * Implements GpsRepository entirely through one SettingsStore: one-shot calls pass the
 * continuation through, and the two observe calls return the store's Flows without suspending.
 * getLastLocation and requestLocation return whatever the store returns, including the suspension
 * marker, while saveLocation and setLocationEnabled report Unit once the store finishes.
 */
package app.repository2;

import geo.RetryState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlin.jvm.internal.Intrinsics;
import repository.SettingsStore;
import kotlin.Unit;

public final class GpsRepositoryImpl implements GpsRepository {
   /**
    * Shared by every method and the only state kept, so the calls need no particular order.
    */
   private final SettingsStore gpsDataSource;

   public GpsRepositoryImpl(SettingsStore gpsDataSource) {
      Intrinsics.checkNotNullParameter(gpsDataSource, "gpsDataSource");
      this.gpsDataSource = gpsDataSource;
   }

   @Override
   public Object getLastLocation(Continuation continuation) {
      return this.gpsDataSource.loadSettings(continuation);
   }

   @Override
   public Flow observeLocation() {
      return this.gpsDataSource.observeSettings();
   }

   @Override
   public Flow observeLocationUpdates() {
      return this.gpsDataSource.observeDefaults();
   }

   @Override
   public Object requestLocation(Continuation continuation) {
      return this.gpsDataSource.resetSettings(continuation);
   }

   @Override
   public Object saveLocation(RetryState state, Continuation continuation) {
      Object result = this.gpsDataSource.saveSettings(state, continuation);
      // Hand the suspension marker back; otherwise the call has finished with Unit.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }

   @Override
   public Object setLocationEnabled(boolean enabled, Continuation continuation) {
      Object result = this.gpsDataSource.setSettingsFlag(enabled, continuation);
      // As in saveLocation, a setSettingsFlag call that completes at once has its value replaced
      // with Unit.INSTANCE.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }
}
