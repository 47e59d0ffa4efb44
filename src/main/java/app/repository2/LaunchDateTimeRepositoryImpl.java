/*
 * Implements LaunchDateTimeRepository over one ConfigStore: observing returns the store's
 * observeConfig Flow directly, and saving hands the FirstLaunchDateTime to saveConfig and reports
 * Unit on completion.
 */
package app.repository2;

import app.firstlaunch.FirstLaunchDateTime;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlin.jvm.internal.Intrinsics;
import repository.ConfigStore;

public final class LaunchDateTimeRepositoryImpl implements LaunchDateTimeRepository {
   private final ConfigStore firstLaunchDateTimeDataSource;

   /**
    * Throws at construction if the store is null, naming the parameter in the error.
    */
   public LaunchDateTimeRepositoryImpl(ConfigStore firstLaunchDateTimeDataSource) {
      Intrinsics.checkNotNullParameter(firstLaunchDateTimeDataSource, "firstLaunchDateTimeDataSource");
      this.firstLaunchDateTimeDataSource = firstLaunchDateTimeDataSource;
   }

   @Override
   public Flow observeLaunchDateTime() {
      // Returns the store's Flow itself, so collectors see exactly what the store emits.
      return this.firstLaunchDateTimeDataSource.observeConfig();
   }

   @Override
   public Object saveLaunchDateTime(FirstLaunchDateTime dateTime, Continuation continuation) {
      Object result = this.firstLaunchDateTimeDataSource.saveConfig(dateTime, continuation);
      // Hand the suspension marker back; otherwise the call has finished with Unit.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }
}
